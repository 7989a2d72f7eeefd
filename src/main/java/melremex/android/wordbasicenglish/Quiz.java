/*
 * Runs a picture quiz screen: a random word picture sits between previous and next arrows, with a
 * row of four answer buttons below it. The arrows and horizontal swipes all go through changePage,
 * which draws a question not yet asked in the current round, records it in
 * g_user_play_question_list, hands the new id to the picture view and rebuilds the answer row. The
 * correct answer for the current picture is stored as the text of the textViewMiniGameAnswer view,
 * and checkAnswer reads it back from there to choose which result dialog to show. displayWord
 * builds a fill-in row, with an EditText and a check button, that feeds the same checkAnswer. A
 * banner ad is loaded on creation and destroyed with the activity.
 */
package melremex.android.wordbasicenglish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Arrays;

public class Quiz extends MainActivity implements SimpleGestureFilter.SimpleGestureListener
{
	/**
	 * Receives every touch event from dispatchTouchEvent and reports swipes back through onSwipe.
	 */
	private SimpleGestureFilter detector;
	/**
	 * Picture view for the current question; onCreate gives it the first two ids, and changePage
	 * passes it each new id.
	 */
	private TransitionView g_pictureFrame; // layout object
	
	/**
	 * Highest valid index into TextQuizAnswer, used as the upper bound for every random question
	 * id.
	 */
	private final int g_maximum_word_quiz = MainActivity.TextQuizAnswer.length-1;
    /**
     * Answer row currently attached under LinearLayoutMiniGameText; changePage empties it and
     * replaces it.
     */
    LinearLayout g_linearLayout; // answer choice layout object
    private EditText g_editText;
	private ImageView g_check_answer_button;
	private ImageView g_image_next;
	private ImageView g_image_previous;
	
	// questions already asked in the current round
	private String[] g_user_play_question_list = null;
	/**
	 * Next free slot in g_user_play_question_list, which is also the number of questions asked in
	 * this round.
	 */
	private int g_user_play_question_list_index = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.mini_game);
	    
	    try 
	    {
	    	// The arrow views must exist before they are added to the image layout below, so both
	    	// are created before the layout is built.
	    	showAdmob();
	    	createPrevious();
			createNext();
			
			// The array must be allocated before the first question id is stored in it.
			resetUserPlayQuestionList();
						
	    	// image id.
			int _rnd = Utility.RandomNumber(0,g_maximum_word_quiz);
			// The first question id is passed to TransitionView together with a different next id
			// found by the loop below.
			int _image_id = _rnd;
			// next image must differ from the current one
			for(_rnd = Utility.RandomNumber(0,g_maximum_word_quiz);_image_id ==_rnd;)
			{
				_rnd = Utility.RandomNumber(0,g_maximum_word_quiz);
			}
			
			int _next_image_id = _rnd;
			
			// add first user play question list.
			g_user_play_question_list[g_user_play_question_list_index] = Integer.toString(_image_id);
			g_user_play_question_list_index++;
			
			// create and initial quiz image.
			g_pictureFrame = new TransitionView(this, "quiz", _image_id, _next_image_id);
			LinearLayout _linearLayoutMiniGameImage = (LinearLayout) findViewById(R.id.LinearLayoutMiniGameImage);
			_linearLayoutMiniGameImage.setGravity(Gravity.CENTER);
			_linearLayoutMiniGameImage.addView(g_image_previous);
			_linearLayoutMiniGameImage.addView(g_pictureFrame);
			_linearLayoutMiniGameImage.addView(g_image_next);
			
			// displayChoice builds the buttons from TextQuizChoice for this id; the hidden answer
			// view set below is what checkAnswer compares the clicked text against.
			g_linearLayout = displayChoice(_image_id,MainActivity.TextQuizAnswer[_image_id]);
			
	    	LinearLayout _linearLayoutMiniGameAnswerList = (LinearLayout) findViewById(R.id.LinearLayoutMiniGameText);
			_linearLayoutMiniGameAnswerList.addView(g_linearLayout, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			
			TextView _textView = (TextView) findViewById(R.id.textViewMiniGameAnswer);
			_textView.setText(MainActivity.TextQuizAnswer[_image_id]);
		} 
	    catch (Exception e) 
	    {
			Utility.showAlertDialog(Quiz.this, R.string.transition_error_title, R.string.transition_error, false);
		}
	    
	    // The gesture filter is created outside the try block, so swipes are still wired up even
	    // if the initial build failed and showed the error dialog.
	    detector = new SimpleGestureFilter(this,this);
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent me){
    // Call onTouchEvent of SimpleGestureFilter class
     this.detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }
	
	@Override
	public void onSwipe(int direction) 
	{
		switch (direction) 
		{
			// A right swipe acts like the previous button and a left swipe like the next button.
			// Other directions are ignored.
			case SimpleGestureFilter.SWIPE_RIGHT :
												  changePage(true);
												  break;
			case SimpleGestureFilter.SWIPE_LEFT :
												  changePage(false);
												  break;
        }
	}
	
	/**
	 * Double taps have no effect on this screen.
	 */
	@Override
	public void onDoubleTap() 
	{
	}
	
	private void resetUserPlayQuestionList()
	{
		// One slot for each answer, so every question id can be recorded once per round.
		g_user_play_question_list = new String[MainActivity.TextQuizAnswer.length];
		g_user_play_question_list_index = 0;
	}
	
	private void changePage(boolean slide_right)
	{
		// start a new round once every question has been asked
		if(g_user_play_question_list_index > g_maximum_word_quiz )
		{
			resetUserPlayQuestionList();
		}
		
		int _rnd = Utility.RandomNumber(0,g_maximum_word_quiz);
		
		try
		{
			// pick a question not yet asked in this round
			for(;Arrays.asList(g_user_play_question_list).contains(Integer.toString(_rnd));)
			{
				_rnd = Utility.RandomNumber(0,g_maximum_word_quiz);
			}
			
			g_user_play_question_list[g_user_play_question_list_index] = Integer.toString(_rnd);
			g_user_play_question_list_index++;
			
			if(slide_right)
			{
				g_pictureFrame.changePageQuiz(true,_rnd);
			}
			else
			{
				g_pictureFrame.changePageQuiz(false,_rnd);
			}
			
			// Only the children are removed, so the emptied old row stays inside
			// LinearLayoutMiniGameText and the new row is added after it.
			g_linearLayout.removeAllViews();
			g_linearLayout = displayChoice(_rnd,MainActivity.TextQuizAnswer[_rnd]);
			LinearLayout _LinearLayoutMiniGameText = (LinearLayout) findViewById(R.id.LinearLayoutMiniGameText);
			_LinearLayoutMiniGameText.addView(g_linearLayout, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			
			TextView _textView = (TextView) findViewById(R.id.textViewMiniGameAnswer);
			// Updating the hidden answer text here changes what checkAnswer treats as correct for
			// the new question.
			_textView.setText(MainActivity.TextQuizAnswer[_rnd]);
		}
		catch(Exception e)
		{
		}
	}
  
	//ads
	private AdView adView;
	
	private void showAdmob() 
	{
		// The ad view is created and attached before the request is sent, so the banner has a
		// place to appear once loadAd completes.
		this.adView = new AdView(this,AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutMiniGameAdMob);
		layout.removeAllViews();
		layout.addView(this.adView);
		AdRequest _adRequest = new AdRequest();
		_adRequest.addTestDevice(AdRequest.TEST_EMULATOR); // Emulator
		this.adView.loadAd(_adRequest);
	}
	
	@Override
	public void onDestroy() 
	{
		// The ad view is released before the activity is torn down, and only if showAdmob got far
		// enough to create it.
		if (this.adView != null) 
		{
			this.adView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() 
	{
	    // The menu is started explicitly and the quiz is finished, so going back does not leave
	    // this activity on the stack.
	    Intent _intent = new Intent(Quiz.this,Menu.class);
	    startActivity(_intent);
	    finish();
	}
	
	/**
	 * Receives the name returned by MyCustomDialog and shows it in a long toast.
	 */
	private class OnReadyListener implements  MyCustomDialog.ReadyListener 
	{
       @Override
       public void ready(String name) 
       {
    	   Toast.makeText(Quiz.this, name, Toast.LENGTH_LONG).show();
       }
	}
	
	private LinearLayout displayChoice(final int current_image_id, final String correct_answer)
	{
		LinearLayout _linearLayout = new LinearLayout(this);
		_linearLayout.setGravity(Gravity.CENTER);
		_linearLayout.setOrientation(LinearLayout.HORIZONTAL); 
		
		// sub choice id : 10, 11, 12, 13 
		int _rnd = Utility.RandomNumber(0,3);
		try
    	{
    		switch(_rnd)
    		{
	    		case 0:
	    		{	
	    			_linearLayout.addView(createButtonAnswer(10,MainActivity.TextQuizChoice[current_image_id][0]));
					_linearLayout.addView(createButtonAnswer(11,MainActivity.TextQuizChoice[current_image_id][1]));
					_linearLayout.addView(createButtonAnswer(12,MainActivity.TextQuizChoice[current_image_id][2]));
					_linearLayout.addView(createButtonAnswer(13,MainActivity.TextQuizChoice[current_image_id][3]));
					break;
	    		}
	    		case 1:
				{
					_linearLayout.addView(createButtonAnswer(11,MainActivity.TextQuizChoice[current_image_id][1]));
					_linearLayout.addView(createButtonAnswer(10,MainActivity.TextQuizChoice[current_image_id][0]));
					_linearLayout.addView(createButtonAnswer(12,MainActivity.TextQuizChoice[current_image_id][2]));
					_linearLayout.addView(createButtonAnswer(13,MainActivity.TextQuizChoice[current_image_id][3]));
					break;
				}
				case 2:
				{
					_linearLayout.addView(createButtonAnswer(11,MainActivity.TextQuizChoice[current_image_id][1]));
					_linearLayout.addView(createButtonAnswer(12,MainActivity.TextQuizChoice[current_image_id][2]));
					_linearLayout.addView(createButtonAnswer(10,MainActivity.TextQuizChoice[current_image_id][0]));
					_linearLayout.addView(createButtonAnswer(13,MainActivity.TextQuizChoice[current_image_id][3]));
					break;
				}
				case 3:
				{
					_linearLayout.addView(createButtonAnswer(11,MainActivity.TextQuizChoice[current_image_id][1]));
					_linearLayout.addView(createButtonAnswer(12,MainActivity.TextQuizChoice[current_image_id][2]));
					_linearLayout.addView(createButtonAnswer(13,MainActivity.TextQuizChoice[current_image_id][3]));
					_linearLayout.addView(createButtonAnswer(10,MainActivity.TextQuizChoice[current_image_id][0]));
					break;
				}
    		}
    	}
    	catch(Exception e)
    	{Toast.makeText(this, "DisplayChoice:"+e.getMessage(), Toast.LENGTH_LONG).show();}
		
		// If building the buttons throws, a toast shows the message and the row is returned with
		// whatever buttons were added before the error.
		return _linearLayout;
	}
	
	private FrameLayout createButtonAnswer(int id,final String text)
	{
		FrameLayout _layout = new FrameLayout(this);
		// The wrapper frame gets the button id plus 200 (210 to 213), so it cannot clash with the
		// button ids 10 to 13.
		_layout.setId(id+200);
		_layout.setPadding(10,2,0,2);
				
		final Button _button_answer = new Button(this);
		_button_answer.setId(id);
		_button_answer.setGravity(Gravity.CENTER);
		// The label is upper-cased. Answer matching still works because checkAnswer ignores case.
		_button_answer.setText(text.toUpperCase());
		_button_answer.setTextSize(13);
		
		// The width grows with the label length. For example, "ELEPHANT" has 8 characters and gets
		// 210, while "CAT" gets 135.
		if(text.length() >= 11) { _button_answer.setWidth(245); }
		else if(text.length() >= 8) { _button_answer.setWidth(210); }
		else if(text.length() > 5) { _button_answer.setWidth(170); }
		else { _button_answer.setWidth(135); }
		
		_button_answer.setOnClickListener(new View.OnClickListener() 
		{
			@Override
		    public void onClick(View v) 
			{
				// The button's own label is sent as the answer, so the choice is judged by its
				// text and not by its id.
				final String _user_answer = (String)_button_answer.getText();
				checkAnswer(_user_answer);
				
			}
		});
		
		_layout.addView(_button_answer);
		return _layout;
	}
	
	public LinearLayout displayWord(final String text)
    {
    	// The check button is created before createEditText runs, because the EditText watcher
    	// changes this button's image on every edit.
    	g_check_answer_button = new ImageView(this);
		g_check_answer_button.setImageResource(R.drawable.ic_check_answer);
    	// This swaps in the pressed image while the finger is down. Returning false lets the click
    	// listener below still fire.
    	g_check_answer_button.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eventaction = arg1.getAction();
				switch (eventaction) 
				{
					case MotionEvent.ACTION_DOWN: g_check_answer_button.setImageResource(R.drawable.ic_check_answer_onclick); break;
					case MotionEvent.ACTION_UP:
										  g_check_answer_button.setImageResource(R.drawable.ic_check_answer);
										  break;
				}
				
				return false;
			}
		});
        	
		g_check_answer_button.setOnClickListener(new View.OnClickListener() {  
	 		
		    @Override
		    public void onClick(View v) {
		        String _answer = g_editText.getText().toString();
		    	checkAnswer(_answer);
	       }  
	    });
		
        LinearLayout _linearLayout = new LinearLayout(this);
        _linearLayout.setGravity(Gravity.CENTER);
        
        // The underscore marks the blank. The text on each side becomes a TextView, and the
        // EditText goes where the underscore was. For example, "I _ a cat" gives pos 2, then "I ",
        // the input, then " a cat".
        int _pos = text.indexOf("_");
        
        // sub [textview],[edittext],[textview]
        if(_pos == 0)
        {
        	try
        	{
		        createEditText();
				_linearLayout.addView(g_editText);
				
				TextView _textView = createText(text.substring(_pos+1),20);
		        _linearLayout.addView(_textView);
        	}
        	catch(Exception e)
        	{
        		Toast.makeText(this, "pos=0; error: "+e.getMessage(), Toast.LENGTH_LONG).show();
        	}
        }
        else if(_pos < text.length())
        {
        	// text in middle.
        	try
        	{
        		TextView _textView = createText(text.substring(0,_pos),20);
				_linearLayout.addView(_textView);
        		
        		createEditText();
		        _linearLayout.addView(g_editText);
		        
		        _textView = createText(text.substring(_pos+1),21);
		        _linearLayout.addView(_textView);
        	}
        	catch(Exception e)
        	{
        		Toast.makeText(this, "pos < text.length(); error: "+e.getMessage(), Toast.LENGTH_LONG).show();
        	}
        }
        else
        {
        	// text at the end.
        	try
        	{
        		TextView _textView = createText(text.substring(0,_pos),20);
        		_linearLayout.addView(_textView);
        		
        		createEditText();
        		_linearLayout.addView(g_editText);
        	}
        	catch(Exception e)
        	{
        		Toast.makeText(this, "pos = text.length(); error: "+e.getMessage(), Toast.LENGTH_LONG).show();
        	}
        }
        
        // The check button is always added last, after whichever layout branch ran.
        _linearLayout.addView(g_check_answer_button);
        
        return _linearLayout;
    }
    
    public void checkAnswer(String user_answer)
    {
    	TextView _textView = (TextView)findViewById(R.id.textViewMiniGameAnswer);
    	String _real_answer = (String)_textView.getText();
    	// Both strings are lower-cased and then compared ignoring case, so an upper-cased button
    	// label like "CAT" matches the answer "cat".
    	if(user_answer.toLowerCase().equalsIgnoreCase(_real_answer.toLowerCase()))
		{
    		// The boolean passed to MyCustomDialog is the only difference between the right-answer
    		// and wrong-answer dialogs; the title is the same.
    		MyCustomDialog myDialog = new MyCustomDialog(Quiz.this, true, new OnReadyListener());
			myDialog.setTitle(R.string.mini_game_answer_title);
			myDialog.show();
		}
		else
		{
			MyCustomDialog myDialog = new MyCustomDialog(Quiz.this, false, new OnReadyListener());
			myDialog.setTitle(R.string.mini_game_answer_title);
			myDialog.show();
		}
    }
    
    private TextView createText(String text, final int id)
    {
    	TextView _textView = new TextView(this);
    	_textView.setId(id);
        _textView.setText(text);
        _textView.setTextColor(Color.BLUE);
        _textView.setTextSize(34);
        
        return _textView;
    }
	
	private void createEditText()
    {
    	g_editText = new EditText(this);
        g_editText.setText("");
        // The field is two ems wide, sized for a short fill-in.
        g_editText.setEms(2);
        g_editText.setGravity(Gravity.CENTER);
        // highlight the check button once the user types
        g_editText.addTextChangedListener(new TextWatcher() 
        {
			@Override
			public void beforeTextChanged(CharSequence charSequence,int i, int i1,int i2) {
			}
			
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1,int i2) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) 
			{
				// Any edit switches the check button to its pressed image. That image stays until
				// the button's next ACTION_UP.
				g_check_answer_button.setImageResource(R.drawable.ic_check_answer_onclick);
			}
		});
    }
	
	private void createNext()
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// Fixed 100 by 100 size overrides the WRAP_CONTENT values passed to the constructor.
		params.width = 100;
		params.height = 100;
		g_image_next = new ImageView(this);
		g_image_next.setImageResource(R.drawable.ic_next);
		g_image_next.setLayoutParams(params);
		g_image_next.setOnClickListener(new View.OnClickListener() {  
	 		
		    @Override
		    public void onClick(View v) {		        
		        // The next arrow calls changePage(false), the same path as a left swipe.
		        changePage(false);
	       }  
	    });
		
		g_image_next.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eventaction = arg1.getAction();
				switch (eventaction) 
				{
					case MotionEvent.ACTION_DOWN: g_image_next.setImageResource(R.drawable.ic_next_i); break;
					case MotionEvent.ACTION_UP:
										  g_image_next.setImageResource(R.drawable.ic_next);
										  break;
				}
				
				// Returning false leaves the event unconsumed, so the click listener above still
				// runs after the image swap.
				return false;
			}
		});

	}
	
	private void createPrevious()
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.width = 100;
		params.height = 100;
		g_image_previous = new ImageView(this);
		g_image_previous.setImageResource(R.drawable.ic_previous);
		g_image_previous.setLayoutParams(params);
		g_image_previous.setOnClickListener(new View.OnClickListener() {  
	 		
		    @Override
		    public void onClick(View v) {		        
		        // The previous arrow calls changePage(true), the same path as a right swipe. It
		        // shows another random unasked question, not the one shown before.
		        changePage(true);
	       }  
	    });
		
		g_image_previous.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eventaction = arg1.getAction();
				switch (eventaction) 
				{
					// The alternate arrow image is shown while the finger is down, and ACTION_UP
					// restores the normal one.
					case MotionEvent.ACTION_DOWN: g_image_previous.setImageResource(R.drawable.ic_previous_i); break;
					case MotionEvent.ACTION_UP:
										  g_image_previous.setImageResource(R.drawable.ic_previous);
										  break;
				}
				
				return false;
			}
		});

	}
}
