package melremex.android.wordbasicenglish;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads pictures from the web into image views without holding up the screen.
 */
public class DrawableManager {
	private static DrawableManager g_instance = null;

	public static synchronized DrawableManager getInstance() {
		if (g_instance == null) {
			g_instance = new DrawableManager();
		}
		return g_instance;
	}

	/**
	 * Shows defaultResId at once, fetches url on a thread of its own, and shows the picture
	 * when it arrives; when it does not, the default stays.
	 */
	public void fetchDrawableOnThread(final String url, final ImageView imageView, int defaultResId) {
		imageView.setImageResource(defaultResId);
		final Handler _handler = new Handler(Looper.getMainLooper());

		new Thread() {
			@Override
			public void run() {
				final Drawable _drawable = fetchDrawable(url);
				if (_drawable != null) {
					_handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageDrawable(_drawable);
						}
					});
				}
			}
		}.start();
	}

	private Drawable fetchDrawable(String url) {
		try {
			HttpURLConnection _connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream _in = _connection.getInputStream();
			Drawable _drawable = Drawable.createFromStream(_in, url);
			_in.close();
			return _drawable;

		} catch (Exception e) {
			return null;

		}
	}
}
