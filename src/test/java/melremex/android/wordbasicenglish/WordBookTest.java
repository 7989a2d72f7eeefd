/*
 * Covers the word book: WordCategory opened from the menu, each of its six buttons starting
 * WordFunny with its category name in the menu extra, and paging through the colour category.
 * assertPage ties three things to one index: the picture shown, APP_CURRENT_IMAGE, and the sound
 * that plays when the picture is tapped.
 */
package melremex.android.wordbasicenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WordBookTest extends AppTestSupport {
	private static final int[] BUTTONS = { R.id.imageViewWord, R.id.imageViewColour, R.id.imageViewDay,
			R.id.ImageViewMonth, R.id.ImageViewShape, R.id.ImageViewWeather };
	/**
	 * Parallel to BUTTONS: the menu extra that the button at the same index must send.
	 */
	private static final String[] MENUS = { "word_funny", "colour", "day", "month", "shape", "weather" };

	private static ImageView picture(Activity wordFunny) {
		ViewGroup row = (ViewGroup) wordFunny.findViewById(R.id.LinearLayoutWordFunnyImage);
		// The switcher is the first child of the middle child of the image row; arrow uses
		// children 0 and 2 of that row as back and next.
		return (ImageView) ((ImageSwitcher) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getCurrentView();
	}

	private static void arrow(Activity wordFunny, int index) {
		((ViewGroup) wordFunny.findViewById(R.id.LinearLayoutWordFunnyImage)).getChildAt(index).performClick();
	}

	private void assertPage(Activity wordFunny, int page) {
		ImageView picture = picture(wordFunny);
		assertEquals(MainActivity.ImageColour[page], shown(picture));
		assertEquals(page, MainActivity.APP_CURRENT_IMAGE);
		picture.performClick();
		assertEquals(MainActivity.SoundColour[page], played());
	}

	@Test
	public void wordButtonOpensTheCategories_backReturnsToMenu() throws Exception {
		Activity categories = fromMenu(R.id.imageView1);
		assertTrue(categories instanceof WordCategory);
		assertTrue(back(categories) instanceof Menu);
	}

	@Test
	public void eachCategoryButtonOpensWordFunnyAtItsFirstPicture() throws Exception {
		for (int i = 0; i < BUTTONS.length; i++) {
			Activity categories = fromMenu(R.id.imageView1);
			// Set to a nonzero page so the check below shows that the button resets it to 0.
			MainActivity.APP_CURRENT_IMAGE = 3;
			categories.findViewById(BUTTONS[i]).performClick();
			// peek leaves the intent queued, so next can still start it.
			Intent intent = shadowOf(categories).peekNextStartedActivity();
			assertEquals(WordFunny.class.getName(), intent.getComponent().getClassName());
			assertEquals(MENUS[i], intent.getStringExtra("menu"));
			assertEquals(0, MainActivity.APP_CURRENT_IMAGE);
			assertTrue(next(categories) instanceof WordFunny);
		}
	}

	@Test
	public void arrowsSwipesAndTapsPageThroughACategory() throws Exception {
		Activity categories = fromMenu(R.id.imageView1);
		categories.findViewById(R.id.imageViewColour).performClick();
		Activity wordFunny = next(categories);
		assertPage(wordFunny, 0);
		arrow(wordFunny, 2);
		assertPage(wordFunny, 1);
		// From page 1, two steps back reach 0 and then wrap round to the last page, 10.
		arrow(wordFunny, 0);
		arrow(wordFunny, 0);
		assertPage(wordFunny, MainActivity.ImageColour.length - 1);
		// From the last page a left swipe wraps forward to 0, and the right swipe after it wraps
		// back to 10.
		swipe(wordFunny, 400, 50);
		assertPage(wordFunny, 0);
		swipe(wordFunny, 50, 400);
		assertPage(wordFunny, MainActivity.ImageColour.length - 1);

		assertTrue(back(wordFunny) instanceof WordCategory);
	}

	@Test
	public void withoutACategoryWordFunnyShowsTheTransitionError_okOrBackClosesIt() throws Exception {
		for (boolean ok : new boolean[] { true, false }) {
			// Started with no menu extra, WordFunny raises the transition_error alert; both OK and
			// Back close it, and Back on the screen then goes to WordCategory, not to Menu.
			Activity wordFunny = start(new Intent(app, WordFunny.class));
			Dialog alert = ShadowDialog.getLatestDialog();
			assertTrue(alert instanceof MyAlertDialog);
			assertEquals(wordFunny.getString(R.string.transition_error),
					((TextView) alert.findViewById(R.id.TextViewAlertBox)).getText().toString());
			if (ok) {
				alert.findViewById(R.id.buttonAlertBoxOK).performClick();
			} else {
				alert.onBackPressed();
			}
			assertFalse(alert.isShowing());
			assertTrue(back(wordFunny) instanceof WordCategory);
		}
	}
}
