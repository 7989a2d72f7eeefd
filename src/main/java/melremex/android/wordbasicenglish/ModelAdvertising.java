/*
 * Plain holder for one ad, filled by Menu.parserXML and read by MyAdDialog; fields start null and
 * setters store values as given.
 */
package melremex.android.wordbasicenglish;

public class ModelAdvertising {
	private String g_application_id = null;
	private String g_advertising_id = null;
	/**
	 * Holds a full URL, because parserXML prefixes the scheme and server path before setting it.
	 */
	private String g_image_url = null;
	private String g_url = null;

	public String getApplicationId() {
		return g_application_id;
	}

	public String getAdvertisingId() {
		return g_advertising_id;
	}	

	public String getImageUrl() {
		return g_image_url;
	}	
	
	public String getUrl() {
		return g_url;
	}

	public void setApplicationId(String value) {
		g_application_id = value;
	}

	public void setAdvertisingId(String value) {
		g_advertising_id = value;
	}	

	public void setImageUrl(String value) {
		g_image_url = value;
	}	
	
	public void setUrl(String value) {
		g_url = value;
	}

}
