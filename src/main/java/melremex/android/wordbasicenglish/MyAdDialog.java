/*
 * Pop-up for one ModelAdvertising: its image is fetched asynchronously into the ad view. Tapping
 * the image or the download button logs a load stat on a background thread and then opens the ad's
 * URL. The exit button ends the process, and touches are consumed so the pop-up stays open.
 */
package melremex.android.wordbasicenglish;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class MyAdDialog extends Dialog implements android.view.View.OnClickListener {
	Context g_context;
	ModelAdvertising g_advertising_obj;
	
	public MyAdDialog(Context context, ModelAdvertising advertising) {
		super(context);
		
		g_context = context;
		g_advertising_obj = advertising;
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must precede setContentView; Android throws if it is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ad_box);

		showImage(g_advertising_obj.getImageUrl());

		Button button_download = (Button) findViewById(R.id.buttonDownload);
		Button button_exit = (Button) findViewById(R.id.buttonExit);
		button_download.setOnClickListener(this);
		button_exit.setOnClickListener(this);
		// The image itself is clickable and triggers the same action as the download button.
		findViewById(R.id.ImageViewAd).setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		switch (id) {
			case R.id.ImageViewAd:
				//update open ads stat.
				updateStat(g_advertising_obj.getAdvertisingId(), g_advertising_obj.getApplicationId());
				
				//go to url.
				openAdUrl();
				break;
			case R.id.buttonDownload:
				//update open ads stat.
				updateStat(g_advertising_obj.getAdvertisingId(), g_advertising_obj.getApplicationId());

				//go to url.
				openAdUrl();
				
				break;
			// System.exit ends the process at once, so activity callbacks such as Menu.onDestroy
			// do not run.
			case R.id.buttonExit:
				//exit app.
				System.exit(0);
				
				break;
			default:
				break;
		}
		
	}

	/**
	 * Clearing the component and selector leaves only the URL and BROWSABLE category to resolve
	 * the target; it is started through the context given to the constructor.
	 */
	private void openAdUrl() {
		Intent _intent = new Intent(Intent.ACTION_VIEW, Uri.parse(g_advertising_obj.getUrl()));
		_intent.addCategory(Intent.CATEGORY_BROWSABLE);
		_intent.setComponent(null);
		_intent.setSelector(null);
		g_context.startActivity(_intent);
		
	}

	/**
	 * Exceptions from the view lookup or fetch are swallowed, so image trouble never stops the
	 * dialog from opening.
	 */
	private void showImage(String imageURL) {
		try {
			ImageView imageView = (ImageView) findViewById(R.id.ImageViewAd);
			DrawableManager.getInstance().fetchDrawableOnThread(imageURL, imageView, R.drawable.default_ads);
			
		} catch (Exception ex) { }
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventaction = event.getAction();
		
		switch (eventaction) {
			case MotionEvent.ACTION_DOWN: 
				break;
	
			default:
				break;
		}
		
		/*** Returning true keeps the popup open when tapped outside ***/
		return true;
		
	}

	/**
	 * Network calls are not allowed on the main thread where onClick runs, so the request goes to
	 * a new thread; the reply is ignored.
	 */
	private void updateStat(String advertising_id, String application_id) {
		//set server ip
    	String _server_ip = "www.wordapp.example/peach_project";
                
        //URL - ads stat
    	final String _url = "http://" + _server_ip + "/cms/advertising/api.php" +
		"?fnc=loadAds" + 
		"&ads_id=" + advertising_id +
		"&app_id=" + application_id +
		"&uid=ADS_UID" +
		"&pwd=ADS_PWD";

    	//get xml result, off the main thread
        new Thread() {
        	@Override
        	public void run() {
        		XMLParser parser = new XMLParser();        
        		parser.getXmlFromUrl(_url);
        	}
        }.start();
        
	}

	
}
