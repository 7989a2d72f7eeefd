/*
 * Checks the Quiz screen by walking its view tree: the picture frame is the middle child of the
 * image row, the next arrow is its third child, and the answer buttons sit one per wrapper in the
 * last child of the text column. question reads the index the frame shows and asserts that the
 * picture, the four button labels and the answer text all match that index in MainActivity's quiz
 * arrays. A change to the layout's child order breaks these lookups.
 */
package melremex.android.wordbasicenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends AppTestSupport {

	/** The question shown: the picture's index, checked against the four answer buttons. */
	private static int question(Activity quiz) {
		ViewGroup row = (ViewGroup) quiz.findViewById(R.id.LinearLayoutMiniGameImage);
		TransitionView frame = (TransitionView) row.getChildAt(1);
		int index = frame.getCurrentImage();
		ImageView picture = (ImageView) ((ImageSwitcher) frame.getChildAt(0)).getCurrentView();
		assertEquals(MainActivity.ImageQuiz[index], shown(picture));
		List<String> labels = new ArrayList<>();
		for (Button button : buttons(quiz)) {
			// Lower-cased because the quiz tables are lower case and the comparison should ignore
			// how the buttons spell their labels.
			labels.add(button.getText().toString().toLowerCase());
		}
		List<String> choices = new ArrayList<>(List.of(MainActivity.TextQuizChoice[index]));
		// containsAll together with a size of 4 accepts the four choices in any order, but none
		// missing or shown twice.
		assertTrue(labels + " for " + choices, labels.containsAll(choices) && labels.size() == 4);
		assertEquals(MainActivity.TextQuizAnswer[index], ((TextView) quiz.findViewById(R.id.textViewMiniGameAnswer)).getText());
		return index;
	}

	private static List<Button> buttons(Activity quiz) {
		ViewGroup text = (ViewGroup) quiz.findViewById(R.id.LinearLayoutMiniGameText);
		ViewGroup choices = (ViewGroup) text.getChildAt(text.getChildCount() - 1);
		List<Button> buttons = new ArrayList<>();
		for (int i = 0; i < choices.getChildCount(); i++) {
			buttons.add((Button) ((ViewGroup) choices.getChildAt(i)).getChildAt(0));
		}
		return buttons;
	}

	private void assertAnswer(Activity quiz, boolean right) {
		int index = question(quiz);
		for (Button button : buttons(quiz)) {
			// When right is false, the first button whose label differs from the answer is the one
			// clicked.
			if (button.getText().toString().equalsIgnoreCase(MainActivity.TextQuizAnswer[index]) == right) {
				button.performClick();
				break;
			}
		}
		Dialog answer = ShadowDialog.getLatestDialog();
		assertTrue(answer instanceof MyCustomDialog && answer.isShowing());
		assertEquals(right ? R.drawable.ic_valid : R.drawable.ic_invalid,
				shown((ImageView) answer.findViewById(R.id.ImageViewMiniGameAnswerIcon)));
		assertEquals(quiz.getString(right ? R.string.answer_valid : R.string.answer_invalid),
				((TextView) answer.findViewById(R.id.TextViewMiniGameAnswerDesc)).getText().toString());
		// played reads the newest player the app created, so the answer sound must be the last one
		// started.
		assertEquals(right ? R.raw.answer_good : R.raw.answer_oops, played());
		// Dismissed so that the next call finds its own dialog as the latest.
		answer.dismiss();
	}

	private static void nextArrow(Activity quiz) {
		((ViewGroup) quiz.findViewById(R.id.LinearLayoutMiniGameImage)).getChildAt(2).performClick();
	}

	@Test
	public void quizButtonOpensTheQuiz_backReturnsToMenu() throws Exception {
		Activity quiz = fromMenu(R.id.imageView3);
		assertTrue(quiz instanceof Quiz);
		assertTrue(back(quiz) instanceof Menu);
	}

	@Test
	public void rightAndWrongAnswersGetTheirDialogs() throws Exception {
		Activity quiz = fromMenu(R.id.imageView3);
		assertAnswer(quiz, true);
		assertAnswer(quiz, false);
	}

	@Test
	public void arrowsAndSwipesAskEachQuestionOnceARound() throws Exception {
		Activity quiz = fromMenu(R.id.imageView3);
		// Each round makes 19 moves for 20 questions, alternating the arrow and a left swipe, and
		// every question must be new within its round. The arrow after the inner loop starts the
		// next round with an empty set.
		int questions = MainActivity.TextQuizAnswer.length;
		for (int round = 0; round < 2; round++) {
			Set<Integer> asked = new HashSet<>();
			asked.add(question(quiz));
			for (int i = 1; i < questions; i++) {
				if (i % 2 == 0) {
					swipe(quiz, 400, 50);
				} else {
					nextArrow(quiz);
				}
				assertTrue("asked again in this round", asked.add(question(quiz)));
			}
			nextArrow(quiz);
		}
	}
}
