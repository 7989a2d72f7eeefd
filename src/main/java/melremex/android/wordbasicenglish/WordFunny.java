/*
 * Shows a paged picture viewer with a previous button, a transition frame and a next button in one
 * row, plus a banner ad above or below. The frame is built from the "menu" extra and the inherited
 * APP_CURRENT_IMAGE index, and left or right swipes, caught by a gesture filter fed from
 * dispatchTouchEvent, or taps on the buttons all go through changePage. changePage moves the frame
 * and copies its new index back to APP_CURRENT_IMAGE. Back returns to WordCategory.
 */
package melremex.android.wordbasicenglish;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class WordFunny extends MainActivity implements SimpleGestureFilter.SimpleGestureListener 
{
	private ImageView g_image_next;
	private ImageView g_image_previous;
	/**
	 * Built in onCreate and used by changePage; it is the source of truth for the current image
	 * after each page change.
	 */
	private TransitionView g_pictureFrame;
	private AdView adView;
	/**
	 * Stays null if the starting intent has no extras.
	 */
	private String g_menu;
	private SimpleGestureFilter detector ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.word_funny);
	    
	    try
		{    	
	    	// The ad and both buttons must exist before the row is filled below, since addView
	    	// takes g_image_previous and g_image_next.
	    	showAdmob();
	    	createPrevious();
	    	createNext();
	    	Bundle extras = getIntent().getExtras();
	    	if (extras != null) 
	    	{  
	    		g_menu = extras.getString("menu");      	
	    	}    	    	
	    	// Starts on APP_CURRENT_IMAGE with the next index as the second image, so opening on
	    	// image 3 passes 3 and 4.
	    	g_pictureFrame = new TransitionView(this, g_menu, APP_CURRENT_IMAGE, APP_CURRENT_IMAGE + 1);
	    	LinearLayout linearLayoutWordFunnyImage = (LinearLayout) findViewById(R.id.LinearLayoutWordFunnyImage);
	    	linearLayoutWordFunnyImage.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);    	
	    	linearLayoutWordFunnyImage.addView(g_image_previous);
	    	linearLayoutWordFunnyImage.addView(g_pictureFrame, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	    	linearLayoutWordFunnyImage.addView(g_image_next);
	    
		} 
		catch (Exception e) 
		{
			// Any failure while building the row only shows an alert; the activity stays open and
			// the swipe detector is still set up below.
			Utility.showAlertDialog(this, R.string.transition_error_title, R.string.transition_error, false); 
		}    
	    // Swipe
	    detector = new SimpleGestureFilter(this,this);    	
	}    

	@Override
	public boolean dispatchTouchEvent(MotionEvent me)
	{
		// Every touch goes to the gesture filter before normal dispatch, so swipes are seen even
		// when they start on a child view such as a button.
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}	
	
    public void onDestroy() 
	{
		if (adView != null) 
		{
			// The banner is released before the activity's own teardown runs.
			adView.destroy();
		}
		super.onDestroy();
	}

	// Swipe gesture listener
	@Override
	public void onSwipe(int direction) 
	{
		// Only left and right swipes change the page. All other directions are ignored.
		switch (direction) 
		{
		case SimpleGestureFilter.SWIPE_LEFT : 	changePage(false); 
					break;
		case SimpleGestureFilter.SWIPE_RIGHT :  	changePage(true); 
		   			break;
		}
	}

	
	@Override
	public void onDoubleTap() 
	{
	}

	private void changePage(boolean slide_right)
	{
		if (slide_right) 
		{
			g_pictureFrame.changePageWordFunny(true, g_menu);		
		}
		else
		{
			g_pictureFrame.changePageWordFunny(false, g_menu);
		}
		// Reads the index back from the frame so the shared value follows every page change.
		APP_CURRENT_IMAGE = g_pictureFrame.getCurrentImage();    	
	}
	
	private void showAdmob()
	{
	    // ADMOB
	    adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID"); 
	    LinearLayout ll = (LinearLayout) findViewById(R.id.LinearLayoutWordFunnyAdMob); 
	    // Clears the ad container first so it only ever holds this single banner.
	    ll.removeAllViews();
	    ll.addView(adView);		

	    AdRequest adRequest = new AdRequest();
	    // Ad requests from the emulator are marked as test requests.
	    adRequest.addTestDevice(AdRequest.TEST_EMULATOR); 
	    adView.loadAd(adRequest);		
	}
	
	public void onBackPressed() 
	{
		Intent intent = new Intent(this, WordCategory.class);
		startActivity(intent); 
		// Finishing keeps this viewer from staying on the back stack under the new WordCategory
		// screen.
		finish();
	}	
	
    private void createNext()
    {
		LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		myParams.gravity = Gravity.CENTER; 
		// Fixed 100 by 100 pixel size overrides the WRAP_CONTENT values given above.
		myParams.width = 100;
		myParams.height = 100;
		
		g_image_next = new ImageView(this);
		g_image_next.setImageResource(R.drawable.ic_next_i);
		g_image_next.setLayoutParams(myParams);    
		g_image_next.setOnClickListener(new OnClickListener() 
	        {
		   		public void onClick(View v) 
		   		{
			   		// Same action as a left swipe.
			   		changePage(false);
			   	}
		});
        g_image_next.setOnTouchListener(new OnTouchListener() 
        {
        	public boolean onTouch(View v, MotionEvent event) 
        	{
        		// Swaps to the pressed icon on ACTION_DOWN and back on ACTION_UP; other actions
        		// leave the icon unchanged.
        		int action = event.getAction();
                switch (action) 
                {
                	case MotionEvent.ACTION_DOWN:	g_image_next.setImageResource(R.drawable.ic_next);	  								
                									break;
                	case MotionEvent.ACTION_UP:		g_image_next.setImageResource(R.drawable.ic_next_i);
                									break;
                }
                // Returning false leaves the event unconsumed so the click listener still fires.
                return false;
        	}
        });    
    }
    
    private void createPrevious()
    {
    	LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	myParams.gravity = Gravity.CENTER; 
    	myParams.width = 100;
    	myParams.height = 100;
		
    	g_image_previous = new ImageView(this);
    	g_image_previous.setImageResource(R.drawable.ic_previous_i);
    	g_image_previous.setLayoutParams(myParams);    
    	g_image_previous.setOnClickListener(new OnClickListener() 
        {
		   	public void onClick(View v) 
		   	{
		   		// Same action as a right swipe.
		   		changePage(true);
		   	}
		});
    	g_image_previous.setOnTouchListener(new OnTouchListener() 
    		    {
	   	        	public boolean onTouch(View v, MotionEvent event) 
	   	        	{
	   	        		int action = event.getAction();
	   	                switch (action) 
	   	                {
	   	                	case MotionEvent.ACTION_DOWN:	g_image_previous.setImageResource(R.drawable.ic_previous);	  								
	   	                									break;
	   	                	case MotionEvent.ACTION_UP:		g_image_previous.setImageResource(R.drawable.ic_previous_i);
	   	            									break;
	   	                }
	   	                // Not consuming the touch lets the tap reach the click listener above.
	   	                return false;
    	        	}
    	        });    
    }	
}
