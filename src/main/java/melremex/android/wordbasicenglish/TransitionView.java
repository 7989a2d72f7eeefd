/*
 * Shows one picture from a chosen word list inside an ImageSwitcher that holds two ImageViews, and
 * plays that picture's sound when it is tapped. The constructor fills both views from the
 * MainActivity image and sound arrays chosen by the menu string. Each later page change loads the
 * new picture into whichever view is hidden, then flips the switcher to it, so the two views take
 * turns as front and back. _currentImage is the shared state: the word pages step it with
 * wrap-around, the quiz pages pick it at random or take it from the caller, and getCurrentImage
 * reports it.
 */
package melremex.android.wordbasicenglish;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TransitionView extends LinearLayout {

    /**
     * Set on every in and out animation after it is loaded, replacing whatever duration the
     * animation resources define, so each slide takes one second.
     */
    private final int ANIMATION_DURATION_MSEC = 1000;
    /**
     * Index into the image and sound arrays of the active menu; the word menus step it by one and
     * the quiz methods replace it.
     */
    private int _currentImage =0;
    /**
     * Read only by the constructor's quiz branch, where it selects the second picture.
     */
    private int _nextImage = 0;

    private ImageSwitcher  _imageSwitcher;
    private Context  g_context;
    /**
     * The two children of the switcher; at any moment one is shown and the other is the one the
     * next page change fills.
     */
    private ImageView _artView1;
    private ImageView _artView2;
    private TextView g_textView;
    private LayoutParams g_params;

    /**
     * For the named menus the second view is filled from index image_id + 1, so image_id must be
     * below the array length minus one; next_image_id is used only when the menu matches none of
     * the named keys and the quiz arrays are used.
     */
    public TransitionView(Context context, String menu, int image_id, int next_image_id)
    {
            super(context);

            g_context = context;
            _currentImage = image_id;
            _nextImage = next_image_id;

        // The starting animations are the same pair the page change methods use when pageRight is
        // true.
        Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);

         in.setDuration(ANIMATION_DURATION_MSEC);
         out.setDuration(ANIMATION_DURATION_MSEC);

        //--- create ImageSwitcher
        _imageSwitcher = new ImageSwitcher(context);
        _imageSwitcher.setInAnimation(in);
        _imageSwitcher.setOutAnimation(out);
        _imageSwitcher.setPadding(0,10,0,10);

        // create ImageView
        int _sound_resid1 = 0;
        int _sound_resid2 = 0;

        _artView1 = new ImageView(context);
        _artView2 = new ImageView(context);

        // Menu keys are compared ignoring case, so "Colour" and "colour" take the same branch.
        if (menu.equalsIgnoreCase("word_funny"))
        {
            _artView1.setImageResource(MainActivity.ImageWord[_currentImage]);
            _artView2.setImageResource(MainActivity.ImageWord[_currentImage + 1]);

            _sound_resid1 = MainActivity.SoundWord[_currentImage];
            _sound_resid2 = MainActivity.SoundWord[_currentImage + 1];
        }
        else if (menu.equalsIgnoreCase("colour"))
        {
            _artView1.setImageResource(MainActivity.ImageColour[_currentImage]);
            _artView2.setImageResource(MainActivity.ImageColour[_currentImage + 1]);

            _sound_resid1 = MainActivity.SoundColour[_currentImage];
            _sound_resid2 = MainActivity.SoundColour[_currentImage + 1];
        }
        else if (menu.equalsIgnoreCase("day"))
        {
            _artView1.setImageResource(MainActivity.ImageDay[_currentImage]);
            _artView2.setImageResource(MainActivity.ImageDay[_currentImage + 1]);

            _sound_resid1 = MainActivity.SoundDay[_currentImage];
            _sound_resid2 = MainActivity.SoundDay[_currentImage + 1];
        }
        else if (menu.equalsIgnoreCase("month"))
        {
            _artView1.setImageResource(MainActivity.ImageMonth[_currentImage]);
            _artView2.setImageResource(MainActivity.ImageMonth[_currentImage + 1]);

            _sound_resid1 = MainActivity.SoundMonth[_currentImage];
            _sound_resid2 = MainActivity.SoundMonth[_currentImage + 1];
        }
        else if (menu.equalsIgnoreCase("shape"))
        {
            _artView1.setImageResource(MainActivity.ImageShape[_currentImage]);
            _artView2.setImageResource(MainActivity.ImageShape[_currentImage + 1]);

            _sound_resid1 = MainActivity.SoundShape[_currentImage];
            _sound_resid2 = MainActivity.SoundShape[_currentImage + 1];
        }
        else if (menu.equalsIgnoreCase("weather"))
        {
            _artView1.setImageResource(MainActivity.ImageWeather[_currentImage]);
            _artView2.setImageResource(MainActivity.ImageWeather[_currentImage + 1]);

            _sound_resid1 = MainActivity.SoundWeather[_currentImage];
            _sound_resid2 = MainActivity.SoundWeather[_currentImage + 1];
        }
        else  {
            _artView1.setImageResource(MainActivity.ImageQuiz[_currentImage]);
            _artView2.setImageResource(MainActivity.ImageQuiz[_nextImage]);

            _sound_resid1 = MainActivity.SoundQuiz[_currentImage];
            _sound_resid2 = MainActivity.SoundQuiz[_nextImage];
        }

         // This one test on the first sound id decides whether both views get a tap listener; the
         // ids are copied into final locals because the anonymous listeners can capture only final
         // values.
         if (_sound_resid1 >= 0) {

             final int sound1 = _sound_resid1;
             // click effect

              _artView1.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                         playSound(sound1);
                  }
             });

              // click effect
             final int sound2 = _sound_resid2;
              _artView2.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      playSound(sound2);
                  }
              });


          }

         // set screen size
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(      ViewGroup.LayoutParams.FILL_PARENT,
                                                                                                ViewGroup.LayoutParams.WRAP_CONTENT   );

        // add imageview
        _imageSwitcher.addView(_artView1, 0, params);
        // Child 0 is _artView1 and child 1 is _artView2; the page change methods rely on this
        // order when they pick showNext or showPrevious.
        _imageSwitcher.addView(_artView2, 1,params);

        // Starts with _artView1 visible, so the first page change fills _artView2.
        _imageSwitcher.setDisplayedChild(0);


        // add switcher
        addView(_imageSwitcher, new LinearLayout.LayoutParams(    ViewGroup.LayoutParams.FILL_PARENT,
                                                                                       ViewGroup.LayoutParams.WRAP_CONTENT)   );

    }

    /**
     * Moves one step through the menu's list: pageRight goes back one index and slides the new
     * picture in from the left, otherwise it goes forward one index and slides in from the right.
     */
    public void changePageWordFunny(boolean pageRight, String menu)
    {
        Animation in;
        Animation out;

        if (pageRight)
        {
            in = AnimationUtils.loadAnimation(g_context, R.anim.slide_in_left);
            out = AnimationUtils.loadAnimation(g_context, R.anim.slide_out_right);
        }
        else
        {
            in = AnimationUtils.loadAnimation(g_context, R.anim.slide_in_right);
            out = AnimationUtils.loadAnimation(g_context, R.anim.slide_out_left);
        }

        in.setDuration(ANIMATION_DURATION_MSEC);
        out.setDuration(ANIMATION_DURATION_MSEC);
        
        _imageSwitcher.setInAnimation(in);
        _imageSwitcher.setOutAnimation(out);

         // The step is wrapped for each array below; with 10 entries, going back from 0 gives -1
         // and then 9, and going forward from 9 gives 10 and then 0.
         _currentImage = pageRight ?  _currentImage - 1 : _currentImage + 1;

        final int sound;
        int _image_resid;
        int _sound_resid;

        if (menu.equalsIgnoreCase("word_funny"))
        {
             if (_currentImage < 0) {
                _currentImage = MainActivity.ImageWord.length - 1;
             }
             else if (_currentImage >= MainActivity.ImageWord.length) {
                 _currentImage = 0;
             }

            _image_resid = MainActivity.ImageWord[_currentImage];
            _sound_resid = MainActivity.SoundWord[_currentImage];
        }
        else if (menu.equalsIgnoreCase("colour"))
        {
            if (_currentImage < 0) {
                _currentImage = MainActivity.ImageColour.length - 1;
            }
            else if (_currentImage >= MainActivity.ImageColour.length) {
                _currentImage = 0;
            }

            _image_resid = MainActivity.ImageColour[_currentImage];
            _sound_resid = MainActivity.SoundColour[_currentImage];
        }
        else if (menu.equalsIgnoreCase("day"))
        {
            if (_currentImage < 0) {
                _currentImage = MainActivity.ImageDay.length - 1;
            }
            else if (_currentImage >= MainActivity.ImageDay.length) {
                _currentImage = 0;
            }

            _image_resid = MainActivity.ImageDay[_currentImage];
            _sound_resid = MainActivity.SoundDay[_currentImage];
        }
        else if (menu.equalsIgnoreCase("month"))
        {
            if (_currentImage < 0) {
                _currentImage = MainActivity.ImageMonth.length - 1;
            }
            else if (_currentImage >= MainActivity.ImageMonth.length) {
                _currentImage = 0;
            }

            _image_resid = MainActivity.ImageMonth[_currentImage];
            _sound_resid = MainActivity.SoundMonth[_currentImage];
        }
        else if (menu.equalsIgnoreCase("shape"))
        {
             if (_currentImage < 0) {
                _currentImage = MainActivity.ImageShape.length - 1;
             }
             else if (_currentImage >= MainActivity.ImageShape.length) {
                 _currentImage = 0;
             }

            _image_resid = MainActivity.ImageShape[_currentImage];
            _sound_resid = MainActivity.SoundShape[_currentImage];
        }
         else if (menu.equalsIgnoreCase("weather"))
        {
            if (_currentImage < 0) {
                _currentImage = MainActivity.ImageWeather.length - 1;
            }
            else if (_currentImage >= MainActivity.ImageWeather.length) {
                _currentImage = 0;
            }

            _image_resid = MainActivity.ImageWeather[_currentImage];
            _sound_resid = MainActivity.SoundWeather[_currentImage];
        }
        else  {
            _image_resid = 0;
            _sound_resid = 0;
        }

        // The hidden view gets the new picture and a fresh listener holding its sound. With
        // exactly two children, showNext from child 0 and showPrevious from child 1 each reveal
        // the other view, so the call follows which view was just filled, not the paging
        // direction.
        if (_imageSwitcher.getCurrentView() == _artView1) {
             _artView2.setImageResource(_image_resid);

            // click effect
            sound = _sound_resid;

            _artView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    playSound(sound);
                }
            });

            _imageSwitcher.showNext();
        }
        else {
            _artView1.setImageResource(_image_resid);

            // click effect
            sound = _sound_resid;



            _artView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(sound);

                }
            });
            
            _imageSwitcher.showPrevious();
        }


    }

    public void changePageMiniGame(boolean pageRight)
    {

    }

    /**
     * Shows a random quiz picture that differs from the current one; pageRight only chooses the
     * slide direction.
     */
    public void changePageQuiz(boolean pageRight)
    {
        Animation in;
        Animation out;

        if (pageRight)
        {
            in = AnimationUtils.loadAnimation(g_context, R.anim.slide_in_left);
            out = AnimationUtils.loadAnimation(g_context, R.anim.slide_out_right);
        }
        else
        {
            in = AnimationUtils.loadAnimation(g_context, R.anim.slide_in_right);
            out = AnimationUtils.loadAnimation(g_context, R.anim.slide_out_left);
        }

        in.setDuration(ANIMATION_DURATION_MSEC);
        out.setDuration(ANIMATION_DURATION_MSEC);

        _imageSwitcher.setInAnimation(in);
        _imageSwitcher.setOutAnimation(out);

        // use random image
        int _previousImage = _currentImage;
        // Draws from 0 to 11 inclusive until the result differs from the previous index, so
        // ImageQuiz and SoundQuiz need at least 12 entries; each draw repeats the old index with a
        // chance of one in twelve.
        int index =_currentImage;

        while (index == _previousImage )
            index = Utility.RandomNumber(0,11);

        _currentImage = index;


        if (_imageSwitcher.getCurrentView() == _artView1) {
            _artView2.setImageResource(MainActivity.ImageQuiz[_currentImage]);

            _artView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the field _currentImage when tapped rather than a
                    // captured value, so it plays the sound for whatever index is current at tap
                    // time.
                    playSound(MainActivity.SoundQuiz[_currentImage]);
                }
            });

            _imageSwitcher.showNext();
        }
        else {
            _artView1.setImageResource(MainActivity.ImageQuiz[_currentImage]);
            _artView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(MainActivity.SoundQuiz[_currentImage]);
                }
            });
            _imageSwitcher.showPrevious();
        }


    }

    /**
     * Works like the random overload but shows the quiz entry the caller names; image_id must be a
     * valid index into ImageQuiz and SoundQuiz.
     */
    public void changePageQuiz(boolean pageRight, int image_id)
    {
        _currentImage = image_id;

        Animation in;
        Animation out;

        if (pageRight)
        {
            in = AnimationUtils.loadAnimation(g_context, R.anim.slide_in_left);
            out = AnimationUtils.loadAnimation(g_context, R.anim.slide_out_right);
        }
        else
        {
            in = AnimationUtils.loadAnimation(g_context, R.anim.slide_in_right);
            out = AnimationUtils.loadAnimation(g_context, R.anim.slide_out_left);
        }

        in.setDuration(ANIMATION_DURATION_MSEC);
        out.setDuration(ANIMATION_DURATION_MSEC);

        _imageSwitcher.setInAnimation(in);
        _imageSwitcher.setOutAnimation(out);

        if (_imageSwitcher.getCurrentView() == _artView1) {
            _artView2.setImageResource(MainActivity.ImageQuiz[_currentImage]);

            _artView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(MainActivity.SoundQuiz[_currentImage]);
                }
            });

            _imageSwitcher.showNext();
        }
        else {
            _artView1.setImageResource(MainActivity.ImageQuiz[_currentImage]);
            _artView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(MainActivity.SoundQuiz[_currentImage]);
                }
            });
            _imageSwitcher.showPrevious();
        }

    }


    /**
     * Creates a new MediaPlayer for each tap and releases it when playback completes, so quick
     * repeated taps play over each other on separate players. MediaPlayer.create returns null when
     * it cannot prepare the resource, and the exception that start then throws, like any other, is
     * logged and swallowed.
     */
    private void playSound( int resid)
    {
        try {
            MediaPlayer mp = MediaPlayer.create(getContext(), resid );
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
            });
        }
        catch (Exception e)
        {
            Log.d("basic_english", "MediaPlayer Error, " + e.getMessage() + "," + e.toString());
        }
    }

    /**
     * Callers can read the index after page changes, including values picked at random by
     * changePageQuiz.
     */
    public  int getCurrentImage()
    {
        return _currentImage;
    }
}
