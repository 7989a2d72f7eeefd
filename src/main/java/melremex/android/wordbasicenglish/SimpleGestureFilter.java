/*
 * Receives touch events through onTouchEvent, lets a GestureDetector built on itself recognise
 * them, and passes flings on to the listener as one of four swipe codes and double taps as
 * onDoubleTap. A fling counts only along the axis it moved further on, and it must cover at least
 * 100 pixels at 100 pixels per second or more on that axis; otherwise onFling returns false and
 * the listener hears nothing.
 */
package melremex.android.wordbasicenglish;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches an activity hands it into swipes and double taps for its listener.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {
	public static final int SWIPE_UP = 1;
	public static final int SWIPE_DOWN = 2;
	public static final int SWIPE_LEFT = 3;
	public static final int SWIPE_RIGHT = 4;

	private static final int SWIPE_MIN_DISTANCE = 100;
	private static final int SWIPE_MIN_VELOCITY = 100;

	private final GestureDetector g_detector;
	private final SimpleGestureListener g_listener;

	public interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();
	}

	public SimpleGestureFilter(Activity context, SimpleGestureListener listener) {
		g_detector = new GestureDetector(context, this);
		g_listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return g_detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The first event can be null; with no start point there is nothing to measure, so the
		// fling is ignored.
		if (e1 == null) {
			return false;
		}
		float _dx = e2.getX() - e1.getX();
		float _dy = e2.getY() - e1.getY();

		// Ties go horizontal: a move of 120 across and 120 down reports LEFT or RIGHT.
		if (Math.abs(_dx) >= Math.abs(_dy)) {
			if (Math.abs(_dx) < SWIPE_MIN_DISTANCE || Math.abs(velocityX) < SWIPE_MIN_VELOCITY) {
				return false;
			}
			g_listener.onSwipe(_dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);

		} else {
			if (Math.abs(_dy) < SWIPE_MIN_DISTANCE || Math.abs(velocityY) < SWIPE_MIN_VELOCITY) {
				return false;
			}
			g_listener.onSwipe(_dy < 0 ? SWIPE_UP : SWIPE_DOWN);

		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		g_listener.onDoubleTap();
		return true;
	}
}
