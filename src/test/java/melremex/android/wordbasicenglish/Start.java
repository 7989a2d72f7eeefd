package melremex.android.wordbasicenglish;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric: Menu from the manifest's launcher intent, as a new process
 * opens it, and what it then shows. Run by hand (README); the web service is where
 * http.proxyHost and http.proxyPort point.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Activity menu = AppTestSupport.launch();
		AppTestSupport.waitFor("the first open", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		System.out.println("started: " + menu.getClass().getSimpleName() + ", its word, quiz and more-app buttons shown: "
				+ (menu.findViewById(R.id.imageView1).isShown() && menu.findViewById(R.id.imageView3).isShown()
						&& menu.findViewById(R.id.imageViewMoreApp).isShown()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof MyAlertDialog) {
			System.out.println("alert: " + ((TextView) dialog.findViewById(R.id.TextViewAlertBox)).getText());
		} else {
			System.out.println("no alert: the open-app stat and the profile went to the web service");
		}
	}
}
