/*
 * Holds process-wide static state that the screens read and write, and the resource tables each
 * category pages through. Within a category the Image array and the Sound array run in parallel,
 * so index i gives one picture and the sound played for it; WordBookTest checks this by tapping
 * colour page i and expecting SoundColour[i]. The quiz reads ImageQuiz, TextQuizAnswer and
 * TextQuizChoice at one shared index, so the four quiz arrays must keep the same length, 20, and
 * the same order. Static fields last as long as the process, which is why the tests reset
 * UPDATE_STAT_OPEN_APP and APP_CURRENT_IMAGE before each case.
 */
package melremex.android.wordbasicenglish;

import android.app.Activity;

/**
 * Base activity of the app's screens. It holds the state they share in the process and the
 * pictures, sounds and quiz words of each category, index for index.
 */
public class MainActivity extends Activity {
	/** True when the process starts; Menu sends the open-app stat once and clears it. */
	public static boolean UPDATE_STAT_OPEN_APP = true;

	/** The page of the word book shown last. */
	public static int APP_CURRENT_IMAGE = 0;

	/**
	 * 26 pictures, paired index for index with the 26 sounds of SoundWord; adding or moving one
	 * entry means doing the same in the other array.
	 */
	public static final int[] ImageWord = {
		R.drawable.w_a, R.drawable.w_b, R.drawable.w_c, R.drawable.w_d, R.drawable.w_e, R.drawable.w_f,
		R.drawable.w_g, R.drawable.w_h, R.drawable.w_i, R.drawable.w_j, R.drawable.w_k, R.drawable.w_l,
		R.drawable.w_m, R.drawable.w_n, R.drawable.w_o, R.drawable.w_p, R.drawable.w_q, R.drawable.w_r,
		R.drawable.w_s, R.drawable.w_t, R.drawable.w_u, R.drawable.w_v, R.drawable.w_w, R.drawable.w_x,
		R.drawable.w_y, R.drawable.w_z };

	public static final int[] SoundWord = {
		R.raw.w_a, R.raw.w_b, R.raw.w_c, R.raw.w_d, R.raw.w_e, R.raw.w_f,
		R.raw.w_g, R.raw.w_h, R.raw.w_i, R.raw.w_j, R.raw.w_k, R.raw.w_l,
		R.raw.w_m, R.raw.w_n, R.raw.w_o, R.raw.w_p, R.raw.w_q, R.raw.w_r,
		R.raw.w_s, R.raw.w_t, R.raw.w_u, R.raw.w_v, R.raw.w_w, R.raw.w_x,
		R.raw.w_y, R.raw.w_z };

	/**
	 * 11 pictures. The array's length sets where paging wraps: back from page 0 lands on page 10,
	 * and forward from page 10 lands on page 0.
	 */
	public static final int[] ImageColour = {
		R.drawable.c01, R.drawable.c02, R.drawable.c03, R.drawable.c04, R.drawable.c05, R.drawable.c06,
		R.drawable.c07, R.drawable.c08, R.drawable.c09, R.drawable.c10, R.drawable.c11 };

	/**
	 * Must follow ImageColour's order: the picture at index 0 plays the sound at index 0, and so
	 * on up to index 10.
	 */
	public static final int[] SoundColour = {
		R.raw.c01_red, R.raw.c02_pink, R.raw.c03_yellow, R.raw.c04_orange, R.raw.c05_grey, R.raw.c06_blue,
		R.raw.c07_violet, R.raw.c08_black, R.raw.c09_brown, R.raw.c10_green, R.raw.c11_white };

	/**
	 * 7 pictures, matched one to one with the 7 sounds of SoundDay.
	 */
	public static final int[] ImageDay = {
		R.drawable.d01, R.drawable.d02, R.drawable.d03, R.drawable.d04, R.drawable.d05, R.drawable.d06,
		R.drawable.d07 };

	public static final int[] SoundDay = {
		R.raw.d01_sunday, R.raw.d02_monday, R.raw.d03_tuesday, R.raw.d04_wednesday, R.raw.d05_thursday, R.raw.d06_friday,
		R.raw.d07_saturday };

	/**
	 * 12 pictures, matched one to one with the 12 sounds of SoundMonth.
	 */
	public static final int[] ImageMonth = {
		R.drawable.m01, R.drawable.m02, R.drawable.m03, R.drawable.m04, R.drawable.m05, R.drawable.m06,
		R.drawable.m07, R.drawable.m08, R.drawable.m09, R.drawable.m10, R.drawable.m11, R.drawable.m12 };

	public static final int[] SoundMonth = {
		R.raw.m01_january, R.raw.m02_february, R.raw.m03_march, R.raw.m04_april, R.raw.m05_may, R.raw.m06_june,
		R.raw.m07_july, R.raw.m08_august, R.raw.m09_september, R.raw.m10_october, R.raw.m11_november, R.raw.m12_december };

	/**
	 * 10 pictures, matched one to one with the 10 sounds of SoundShape.
	 */
	public static final int[] ImageShape = {
		R.drawable.s01, R.drawable.s02, R.drawable.s03, R.drawable.s04, R.drawable.s05, R.drawable.s06,
		R.drawable.s07, R.drawable.s08, R.drawable.s09, R.drawable.s10 };

	public static final int[] SoundShape = {
		R.raw.s01_rectangle, R.raw.s02_square, R.raw.s03_circle, R.raw.s04_oval, R.raw.s05_trapezoid, R.raw.s06_triangle,
		R.raw.s07_parallelogram, R.raw.s08_hexagon, R.raw.s09_rhombus, R.raw.s10_octagon };

	/**
	 * 5 pictures, matched one to one with the 5 sounds of SoundWeather.
	 */
	public static final int[] ImageWeather = {
		R.drawable.wt01, R.drawable.wt02, R.drawable.wt03, R.drawable.wt04, R.drawable.wt05 };

	public static final int[] SoundWeather = {
		R.raw.wt01_rainy, R.raw.wt02_spring, R.raw.wt03_summer, R.raw.wt04_autumn, R.raw.wt05_winter };

	/**
	 * 20 pictures. QuizTest reads the index the quiz frame shows and expects this picture,
	 * TextQuizAnswer and TextQuizChoice to all agree at that same index.
	 */
	public static final int[] ImageQuiz = {
		R.drawable.q01, R.drawable.q02, R.drawable.q03, R.drawable.q04, R.drawable.q05, R.drawable.q06,
		R.drawable.q07, R.drawable.q08, R.drawable.q09, R.drawable.q10, R.drawable.q11, R.drawable.q12,
		R.drawable.q13, R.drawable.q14, R.drawable.q15, R.drawable.q16, R.drawable.q17, R.drawable.q18,
		R.drawable.q19, R.drawable.q20 };

	/** The quiz pictures have no sound: -1 marks them silent. */
	public static final int[] SoundQuiz = {
		-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	/** The word each quiz picture shows. */
	public static final String[] TextQuizAnswer = {
		"apple", "ball", "bird", "book", "cake", "car", "cat", "chair", "cup", "dog",
		"egg", "fish", "hat", "house", "key", "moon", "pen", "shoe", "sun", "tree" };

	/** The four choices of each quiz picture: [i][0] is the right answer. */
	public static final String[][] TextQuizChoice = {
		{ "apple", "ball", "cup", "tree" },
		{ "ball", "egg", "moon", "hat" },
		{ "bird", "fish", "dog", "cat" },
		{ "book", "pen", "chair", "key" },
		{ "cake", "egg", "apple", "cup" },
		{ "car", "house", "shoe", "ball" },
		{ "cat", "dog", "bird", "fish" },
		{ "chair", "book", "house", "tree" },
		{ "cup", "cake", "hat", "key" },
		{ "dog", "cat", "bird", "car" },
		{ "egg", "ball", "moon", "sun" },
		{ "fish", "bird", "cat", "shoe" },
		{ "hat", "shoe", "cup", "book" },
		{ "house", "car", "chair", "tree" },
		{ "key", "pen", "book", "egg" },
		{ "moon", "sun", "egg", "ball" },
		{ "pen", "key", "book", "cake" },
		{ "shoe", "hat", "car", "fish" },
		{ "sun", "moon", "apple", "house" },
		{ "tree", "house", "bird", "apple" } };
}
