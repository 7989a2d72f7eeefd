/*
 * Message pop-up with one OK button whose text comes from a String or a string resource. OK and
 * Back share one rule: while g_close_app_on_back_press is true, its default, they exit the
 * process; otherwise they only dismiss. Outside touches are consumed.
 */
package melremex.android.wordbasicenglish;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MyAlertDialog extends Dialog implements android.view.View.OnClickListener {
	Context g_context;
	int g_resid;
	String g_message;
	boolean g_close_app_on_back_press = true;
	
	public MyAlertDialog(Context context, int resid) {
		super(context);
		
		g_context = context;
		g_resid = resid;
	}

	public MyAlertDialog(Context context, String message) {
		super(context);

		g_context = context;
		g_message = message;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.alert_box);
		
		//set text.
		TextView _textView = (TextView) findViewById(R.id.TextViewAlertBox);
		// A message set through the String constructor wins; otherwise the resource id from the
		// other constructor is shown.
		if (g_message != null && g_message != "") {
			_textView.setText(g_message);
			
		} else {
			_textView.setText(g_resid);

		}
		
		Button button_ok = (Button) findViewById(R.id.buttonAlertBoxOK);
		button_ok.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		if (g_close_app_on_back_press) {
			System.exit(0);
		} else {
			dismiss();
		}
		
	}
	
	/**
	 * Must be set before the user taps OK or presses Back, since both read the flag at that
	 * moment; it governs OK as well.
	 */
	public void setCloseAppOnBackPress(boolean closeAppOnBackPress) {
		g_close_app_on_back_press = closeAppOnBackPress;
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

	@Override
	public void onBackPressed() {
		if (g_close_app_on_back_press) {
			System.exit(0);
		} else {
			dismiss();
		}
		
	}
	
}
