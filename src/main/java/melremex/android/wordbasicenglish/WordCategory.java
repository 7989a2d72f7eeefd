/*
 * Category picker screen: it shows the word_category layout, and each category handler resets the
 * shared MainActivity.APP_CURRENT_IMAGE to 0, opens WordFunny with a "menu" extra naming the
 * category, then finishes itself. The extra values are the same strings TransitionView branches
 * on. Back leads to the Menu activity rather than to whatever was below on the stack.
 */
package melremex.android.wordbasicenglish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class WordCategory extends MainActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_category);

    }

    public  void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Starts Menu explicitly and then finishes, so this screen does not stay in the back stack.
     */
    public void onBackPressed() {

        Intent _intent = new Intent(WordCategory.this, Menu.class);
        startActivity(_intent);
        finish();

    }

    public void menuCategoryWordOnClickHandler(View view) {
        try {

            // The shared index is reset before starting WordFunny so the chosen category opens at
            // index 0; the "menu" value is one of the keys TransitionView compares, ignoring case.
            MainActivity.APP_CURRENT_IMAGE = 0;
            Intent _intent = new Intent(WordCategory.this, WordFunny.class);
            _intent.putExtra("menu", "word_funny");

            startActivity(_intent);
            // finish() removes this picker from the back stack once WordFunny has been started.
            finish();
        }
        catch(Exception ex)
        {
            // Any exception from building or starting the intent is shown as a long Toast tagged
            // with the category.
            Toast.makeText(this,"error [category_word]:"+ ex.toString(), android.widget.Toast.LENGTH_LONG).show();
        }




    }


    public void menuCategoryColourOnClickHandler(View view) {
        try {

            MainActivity.APP_CURRENT_IMAGE = 0;
            Intent _intent = new Intent(WordCategory.this, WordFunny.class);
            _intent.putExtra("menu", "colour");

            startActivity(_intent);
            finish();
        }
        catch(Exception ex)
        {
            Toast.makeText(this,"error [category_colour]:"+ ex.toString(), android.widget.Toast.LENGTH_LONG).show();
        }
    }

    public void menuCategoryDayOnClickHandler(View view) {
        try {

            MainActivity.APP_CURRENT_IMAGE = 0;
            Intent _intent = new Intent(WordCategory.this, WordFunny.class);
            _intent.putExtra("menu", "day");

            startActivity(_intent);
            finish();
        }
        catch(Exception ex)
        {
            Toast.makeText(this,"error [category_day]:"+ ex.toString(), android.widget.Toast.LENGTH_LONG).show();
        }
    }

    public void menuCategoryMonthOnClickHandler(View view) {
        try {

            MainActivity.APP_CURRENT_IMAGE = 0;
            Intent _intent = new Intent(WordCategory.this, WordFunny.class);
            _intent.putExtra("menu", "month");

            startActivity(_intent);
            finish();
        }
        catch(Exception ex)
        {
            Toast.makeText(this,"error [category_month]:"+ ex.toString(), android.widget.Toast.LENGTH_LONG).show();
        }
    }

    public void menuCategoryShapeOnClickHandler(View view) {
        try {

            MainActivity.APP_CURRENT_IMAGE = 0;
            Intent _intent = new Intent(WordCategory.this, WordFunny.class);
            _intent.putExtra("menu", "shape");

            startActivity(_intent);
            finish();
        }
        catch(Exception ex)
        {
            Toast.makeText(this,"error [category_shape]:"+ ex.toString(), android.widget.Toast.LENGTH_LONG).show();
        }
    }

    public void menuCategoryWeatherOnClickHandler(View view) {
        try {

            MainActivity.APP_CURRENT_IMAGE = 0;
            Intent _intent = new Intent(WordCategory.this, WordFunny.class);
            _intent.putExtra("menu", "weather");

            startActivity(_intent);
            finish();
        }
        catch(Exception ex)
        {
            Toast.makeText(this,"error [category_weather]:"+ ex.toString(), android.widget.Toast.LENGTH_LONG).show();
        }
    }

}
