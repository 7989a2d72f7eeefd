/*
 * Answer-feedback pop-up: onCreate picks the valid or invalid icon, text and sound from the
 * Boolean given at construction, and a touch-down hides it.
 */
package melremex.android.wordbasicenglish;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

public class MyCustomDialog extends Dialog {
	 private ReadyListener readyListener;
	 private Boolean g_validAnswer;
	 
	 /**
	  * validAnswer must not be null, because onCreate unboxes it in its if test and would throw
	  * NullPointerException.
	  */
	 public MyCustomDialog(Context context, Boolean validAnswer, ReadyListener readyListener) {
		 super(context);
		 
		 g_validAnswer = validAnswer;
		 this.readyListener = readyListener;
	 }
	 
	 public interface ReadyListener {
		 public void ready(String value);
		 
	 }
	 
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);

		 setContentView(R.layout.answer_box);
		 
		 TextView textView = (TextView) findViewById(R.id.TextViewMiniGameAnswerDesc);
		 ImageView imageView = (ImageView) findViewById(R.id.ImageViewMiniGameAnswerIcon);

		 if (g_validAnswer) {
			 imageView.setImageResource(R.drawable.ic_valid);
			 textView.setText(R.string.answer_valid);
			 
			 //play music
			 playSound(R.raw.answer_good);

		 } else {
			 imageView.setImageResource(R.drawable.ic_invalid);
			 textView.setText(R.string.answer_invalid);
			 
			 //play music
			 playSound(R.raw.answer_oops);
			 
		 }
		 
	 }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventaction = event.getAction();
		
		switch (eventaction) {
			case MotionEvent.ACTION_DOWN: 
				// hide keeps the dialog instance, unlike dismiss, so the same object can be shown
				// again; every touch is consumed by returning true.
				this.hide();
				break;
	
			default:
				break;
		}
		
		return true;
		
	}
	
	/**
	 * Creates a new MediaPlayer per call and releases it in the completion callback.
	 * MediaPlayer.create returns null when the clip cannot be prepared, so start would throw; the
	 * catch only logs it and the dialog still shows.
	 */
	private void playSound(int resid) {
		try {
			//play music
			MediaPlayer mp = MediaPlayer.create(getContext(), resid);
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release(); //release media
					
				}
			});
		
		} catch (Exception ex) { 
			Log.d("basic_english", "MediaPlayer Error, " + ex.getMessage() + "," + ex.toString());
			
		}
		
	}
	
}
