/*
 * Main menu screen: it opens the word list, the quiz or a store search, and talks to a remote XML
 * API in the background. On a creation where the static open flag is still true,
 * GetAsynDataOpenApp posts an open-app stat. If the reply holds a 200 code, it then sends the
 * device profile on a plain thread. Back does not leave directly: when online, GetAsynDataAds
 * fetches ad XML, parserXML turns it into a ModelAdvertising, and MyAdDialog shows it. Every
 * failure ends in the close-program dialog. Both tasks share one spinner through showDialog and
 * closeDialog.
 */
package melremex.android.wordbasicenglish;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Menu extends MainActivity {
	/**
	 * Null until Back is pressed while online; kept so onDestroy can cancel it, and each Back
	 * press replaces it with a new task.
	 */
	private GetAsynDataAds task_ads = null;
	private GetAsynDataOpenApp task_open_app = null;
	/**
	 * One spinner shared by both tasks; showDialog creates it lazily and closeDialog only
	 * dismisses it, so later tasks reuse the same instance.
	 */
	private ProgressDialog g_spinnerDialog;
	

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_moreapp);
        
        //check if the app is already open.
        //Update stat only at first time after open app.
        if (MainActivity.UPDATE_STAT_OPEN_APP == true) {
        	// Cleared before the network check, so the open stat is tried at most once while the
        	// flag stays false, even when the device is offline now.
        	MainActivity.UPDATE_STAT_OPEN_APP = false;
        	
        	if (Utility.isNetworkAvailable(this)) {
        		task_open_app = new GetAsynDataOpenApp();
        		task_open_app.execute(new String[] {});
        		
        	} else {
        		//show dialog - require internet connection. 
        		Utility.showAlertDialog(this, R.string.connection_timeout_title, R.string.connection_timeout, true);
        		
        	}
        }
    }    
    
	/**
	 * A cancelled AsyncTask runs onCancelled instead of onPostExecute, so neither task shows
	 * dialogs on this activity once it is destroyed.
	 */
	@Override
	public void onDestroy() {

		//cancel asynchronizing operation when the application is closed.
		if (task_ads != null) {
			task_ads.cancel(true);
		}
		
		if (task_open_app != null) {
			task_open_app.cancel(true);
		}

		//a cancelled task does not close its spinner.
		closeDialog();

		//call super
		super.onDestroy();
	}

	/**
	 * Replaces the default Back behaviour: super is not called, so the activity stays open and the
	 * next step is left to the ad dialog or the close-program dialog.
	 */
	@Override
	public void onBackPressed() {

        if (Utility.isNetworkAvailable(this)) {        
			//connect to the service
        
        	//set server ip
        	String _server_ip = null;
        	// This literal comparison is always false, so the second host is always chosen; the
        	// same holds for every such test below.
        	if ("PRODUCTION".equalsIgnoreCase("TEST")) {
        		_server_ip = "192.168.1.100:8090/wordapp/peach_project";
        		
        	} else {
        		_server_ip = "www.wordapp.example/peach_project";
        		
        	}

			task_ads = new GetAsynDataAds();
			task_ads.execute(new String[] {_server_ip});
			
		} else {
			//show dialog with close program operation. 
			Utility.showCloseProgramBasicDialog(this);
			
		}

	}

	/**
	 * Runs on GetAsynDataOpenApp's background thread because getXmlFromUrl does network I/O. With
	 * the constant tests, _state is always "production", so the request branch is taken and the
	 * raw reply is returned for onPostExecute to check.
	 */
	private String updateStatOpenApp() {
		String _xml = null;
		String _server_ip = null;
		if ("PRODUCTION".equalsIgnoreCase("TEST")) {
			_server_ip = "192.168.1.100:8090/wordapp/peach_project";
			
		} else {
			_server_ip = "www.wordapp.example/peach_project";
			
		}
		
        String _state = null;
        if ("PRODUCTION".equalsIgnoreCase("TEST")) {
        	_state = "test";

        } else {
        	_state = "production";
        	
        }
        
        if (_state.equalsIgnoreCase("production")) {
	        //URL - open app stat      
	        String _url = "http://" + _server_ip + "/cms/wordFunny/api.php" +
	        		"?fnc=splash" +
	        		"&app_name=basic_english" +
	        		"&state=" + _state + 
	        		"&uid=STAT_UID" +
	        		"&pwd=STAT_PWD";
	        	        
	        //get xml result 
	        XMLParser parser = new XMLParser();        
	        _xml = parser.getXmlFromUrl(_url);
	        
	        return _xml;
        }
        
        return _xml;
		
	}

	/**
	 * Stat call that builds the API URL from the given function name and discards the reply; the
	 * request runs on the calling thread.
	 */
	private void updateStat(String function) {
        if (Utility.isNetworkAvailable(this)) {
			//set server ip
        	String _server_ip = null;
        	if ("PRODUCTION".equalsIgnoreCase("TEST")) {
        		_server_ip = "192.168.1.100:8090/wordapp/peach_project";
        		
        	} else {
        		_server_ip = "www.wordapp.example/peach_project";
        		
        	}

        	//send stats only in production state
            String _state = null;
            if ("PRODUCTION".equalsIgnoreCase("TEST")) {
            	_state = "test";

            } else {
            	_state = "production";
            	
            }
            
            if (_state.equalsIgnoreCase("production")) {
		        //URL - stat
            	String _url = "http://" + _server_ip + "/cms/wordFunny/api.php" +
        		"?fnc=" + function + 
        		"&app_name=magic_number" +
        		"&state=" + _state +
        		"&uid=STAT_UID" +
        		"&pwd=STAT_PWD";

            	//get xml result 
		        XMLParser parser = new XMLParser();        
		        parser.getXmlFromUrl(_url);
		        
            }
            
		} else {
			//do nothing on background. 
			
		}
	}

	/**
	 * Sends manufacturer, model, device id and account email to the profile API and ignores the
	 * reply. It is only called from the thread started in GetAsynDataOpenApp, and it rechecks the
	 * network itself, so offline it does nothing.
	 */
	private void updateUserProfile() {
        if (Utility.isNetworkAvailable(this)) {
			//set server ip
        	String _server_ip = null;
        	if ("PRODUCTION".equalsIgnoreCase("TEST")) {
        		_server_ip = "192.168.1.100:8090/wordapp/peach_project";
        		
        	} else {
        		_server_ip = "www.wordapp.example/peach_project";
        		
        	}

        	//send stats only in production state
            String _state = null;
            if ("PRODUCTION".equalsIgnoreCase("TEST")) {
            	_state = "test";

            } else {
            	_state = "production";
            	
            }
            
            if (_state.equalsIgnoreCase("production")) {
		        //URL - user profile
            	String _device_manufacturer = Utility.getDeviceManufacturer();
	            String _device_model = Utility.getDeviceModel();
	            String _device_id = Utility.getDeviceID(this);
	            String _email = Utility.getEmail(this); 

            	String _url = "http://" + _server_ip + "/cms/userProfile/api.php" +
        		"?app_name=basic_english" + 
        		"&fnc=update" +
        		"&uid=PROFILE_UID" + 
        		"&pwd=PROFILE_PWD" +
        		"&manu=" + Uri.encode(_device_manufacturer) +
        		"&model=" + Uri.encode(_device_model) +
        		"&dvID=" + Uri.encode(_device_id) +
        		"&email=" + Uri.encode(_email);
            	
		        XMLParser parser = new XMLParser();        
		        parser.getXmlFromUrl(_url);
		        
            } 

		} else {
			//do nothing on background
		}
		
	}
	
	/**
	 * Sets APP_CURRENT_IMAGE to 0, opens WordCategory and finishes the menu so it is not left on
	 * the back stack; the quiz handler below follows the same pattern.
	 */
	public void menuWordOnClickHandler(View view) {
		try { 
			//clear current image
			APP_CURRENT_IMAGE = 0;
			
			//go to next screen.
			Intent _intent = new Intent(this, WordCategory.class);
			startActivity(_intent);
			finish();
			
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			
		}
	}

	public void menuQuizOnClickHandler(View view) {
		try { 
			//go to next screen.
			Intent _intent = new Intent(this, Quiz.class);
			startActivity(_intent);
			finish();
			
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			
		}
	}
	
	/**
	 * ActivityNotFoundException is thrown when no installed app can handle the view intent; the
	 * outer catch reports any other failure.
	 */
	public void menuMoreAppOnClickHandler(View view) {
        try {
        	try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=wordapp+studio&c=apps")));

			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Connection Timed Out", Toast.LENGTH_LONG).show();
				
			}
        	
		} catch (Exception ex) {
			Toast.makeText(this, "error [more app]:" + ex.toString(), Toast.LENGTH_LONG).show();
			
		}
		
	}
	
	private ModelAdvertising parserXML(String xml, String server_ip) {	
		ModelAdvertising _advertising_obj = null;
		
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		InputSource inStream = new InputSource();
		XMLParser parser = new XMLParser();
		
		try {
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			inStream.setCharacterStream(new StringReader(xml));
			Document doc = dBuilder.parse(inStream);
			// normalize merges adjacent text nodes so each child value is read as one string.
			doc.getDocumentElement().normalize();
			 
			NodeList nList = doc.getElementsByTagName("item");
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					String _application_id = parser.getValue(eElement, "application_id");
					String _advertising_id = parser.getValue(eElement, "advertising_id");
					String _image_url = parser.getValue(eElement, "image_url");
					String _url = parser.getValue(eElement, "url");
					
					_advertising_obj = new ModelAdvertising();
					_advertising_obj.setApplicationId(_application_id);
					_advertising_obj.setAdvertisingId(_advertising_id);
					_advertising_obj.setImageUrl("http://" + server_ip + _image_url);
					_advertising_obj.setUrl(_url);
						
				} // end if

			} // end for
			 
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.d("basic_english", "ParserConfigurationException error, " + e.getMessage() + "," + e.toString());
			Toast.makeText(this, "ParserConfigurationException:" + e.toString() + "," + e.getMessage(), Toast.LENGTH_LONG).show();
			
		} catch (SAXException e) {
			e.printStackTrace();
			Log.d("basic_english", "SAXException error, " + e.getMessage() + "," + e.toString());
			Toast.makeText(this, "SAXException:" + e.toString() + "," + e.getMessage(), Toast.LENGTH_LONG).show();
			
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("basic_english", "IOException error, " + e.getMessage() + "," + e.toString());
			Toast.makeText(this, "IOException:" + e.toString() + "," + e.getMessage(), Toast.LENGTH_LONG).show();
			
		} catch (Exception e) {
			Toast.makeText(this, "Exception:" + e.toString() + "," + e.getMessage(), Toast.LENGTH_LONG).show();
			
		}
		
		return _advertising_obj;
		
	}

	/**
	 * Called from doInBackground, so the request stays off the main thread; any exception yields
	 * null, which onPostExecute treats as failure.
	 */
	private String GetAds(String server_ip) {
		String _xml = null;

		try {
			//URL - ADS      
			String _url = "http://" + server_ip + "/cms/advertising/api.php" +
					"?fnc=getAds" +
					"&app_name=basic_english" + 
					"&uid=ADS_UID" +
					"&pwd=ADS_PWD";
			
			///get xml result 
			XMLParser parser = new XMLParser();        
			_xml = parser.getXmlFromUrl(_url);
			
		} catch (Exception ex) { }
		
		return _xml;
	}

	/**
	 * The host arrives as the single parameter. doInBackground stores the reply and host in fields
	 * that AsyncTask guarantees are visible to onPostExecute afterwards; the returned string is
	 * unused.
	 */
	private class GetAsynDataAds extends AsyncTask<String, Void, String> {
		String g_xml_result = null;
		String g_server_ip = null;
		
		@Override
		protected String doInBackground(String... params) {
			//get ads xml
			g_server_ip = params[0];
			g_xml_result = GetAds(g_server_ip);

			return "";
			
		}
		
		@Override
		protected void onPreExecute() {
			showDialog();
			
		}

		@Override
		protected void onPostExecute(String result) {
			closeDialog();
			
			//cancel asynchronizing operation.
			task_ads.cancel(true);
			
			// Success needs a non-empty reply, a code="200" marker at an index above 0, a parsed
			// ad and a dialog that shows without error; failing any step shows the close-program
			// dialog.
			if (g_xml_result != null && g_xml_result != "") {
				//find status OK.
				if (g_xml_result.indexOf("code=\"200\"") > 0) {
					//get ads collection.
					ModelAdvertising _advertising_obj = parserXML(g_xml_result, g_server_ip);

					if (_advertising_obj != null) {
						//show advertising dialog!!
				 		try { 
				 			// Menu.this is required because inside the task, this is the
				 			// AsyncTask, not the activity context the dialog needs.
				 			MyAdDialog _adDialog = new MyAdDialog(Menu.this, _advertising_obj);
				 			_adDialog.show();
				 			
				 		} catch (Exception ex) {
					        //show close program dialog. 
				        	Utility.showCloseProgramBasicDialog(Menu.this);
				        	
				 		}
							
					} else {
				        //show close program dialog. 
			        	Utility.showCloseProgramBasicDialog(Menu.this);
			        	
					} 

				} else {
			        //show close program dialog. 
		        	Utility.showCloseProgramBasicDialog(Menu.this);
		        	
				}
											
			} else {
		        //show close program dialog. 
	        	Utility.showCloseProgramBasicDialog(Menu.this);
	        	
			}
					
		}
		
	}

	/**
	 * The open-app request is started from onCreate; onPostExecute chooses between sending the
	 * profile and showing the timeout alert.
	 */
	private class GetAsynDataOpenApp extends AsyncTask<String, Void, String> {
		String g_xml_result = null;
		
		@Override
		protected String doInBackground(String... params) {
			//update open app stat
			g_xml_result = updateStatOpenApp();

			return "";
			
		}
		
		@Override
		protected void onPreExecute() {
			showDialog();
			
		}

		@Override
		protected void onPostExecute(String result) {
			closeDialog();
			
			//cancel asynchronizing operation.
			task_open_app.cancel(true);
			
			if (g_xml_result != null && g_xml_result != "" ) {
				//find status OK.
				if (g_xml_result.indexOf("code=\"200\"") > 0) {
					//update user profile, off the main thread.
			        new Thread() {
			        	@Override
			        	public void run() {
			        		updateUserProfile();
			        	}
			        }.start();
				            	
				} else {
			        //show dialog - connection timeout. 
		        	Utility.showAlertDialog(Menu.this, R.string.connection_timeout_title, R.string.connection_timeout, true);
		        	
				}
				
			} else {
		        //show dialog - connection timeout. 
	        	Utility.showAlertDialog(Menu.this, R.string.connection_timeout_title, R.string.connection_timeout, true);
	        	
			}
					
		}
		
    }
    
	/**
	 * Does nothing when no spinner was ever created.
	 */
	private void closeDialog() {
		if (g_spinnerDialog != null) {
			g_spinnerDialog.dismiss();

		}
			
	}
	
    /**
     * Creates the spinner on first use and later only re-shows it if hidden, so overlapping calls
     * never stack two spinners; it is cancelable while a task still runs.
     */
    public void showDialog() {
    	if (g_spinnerDialog == null) {
	        //show dialog
	        g_spinnerDialog = new ProgressDialog(Menu.this);
	        g_spinnerDialog.setIndeterminate(true);
	        g_spinnerDialog.setMessage("Loading...");
	        g_spinnerDialog.setCancelable(true);
	        g_spinnerDialog.show();
    	} else if (!g_spinnerDialog.isShowing()) {
    		g_spinnerDialog.show();

    	}
    	
    }
     
}
