/*
 * Drives the Menu screen under Robolectric against HTTP servers on loopback, which the app reaches
 * through the proxy settings that pointAt writes. serve starts a service that lists each call it
 * receives as a string through getRecords; serveOnly starts a bare server that answers every
 * request with one fixed XMLResponse code and counts the requests. The tests cover launching with
 * and without a network, the open-app stat and profile sent once per process, the more-apps link,
 * and what Back shows: an ad when one is served, otherwise an exit question. stopServers runs
 * after each test so that no server is left running into the next.
 */
package melremex.android.wordbasicenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import webservice.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTestSupport {
	private WebServiceStandIn service;
	private HttpServer other;
	private final AtomicInteger otherRequests = new AtomicInteger();

	@After
	public void stopServers() {
		if (service != null) {
			service.stop();
		}
		if (other != null) {
			other.stop(0);
		}
	}

	/**
	 * Port 0 lets the system pick a free port. pointAt then makes that port the HTTP proxy, so the
	 * app's requests to any host arrive here.
	 */
	private void serve() throws Exception {
		service = new WebServiceStandIn(0, Paths.get("stubs"));
		pointAt(service.getPort());
	}

	/** A web service that answers every call with the given code and no ads. */
	private void serveOnly(String code) throws Exception {
		XMLResponse response = new XMLResponse();
		response.setCode(code);
		// Built once, as bytes, so that their length can go into the headers before the body is
		// written.
		byte[] reply = response.getXMLResponse().getBytes(StandardCharsets.US_ASCII);
		// Port 0 picks a free port, which is read back and passed to pointAt below.
		other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		other.createContext("/", exchange -> {
			// Counted before replying, so a test can tell how many calls reached the server even
			// if the app gives up early.
			otherRequests.incrementAndGet();
			// The HTTP status is always 200; only the code inside the XML separates success from
			// failure.
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		other.start();
		pointAt(other.getAddress().getPort());
	}

	/**
	 * The alert follows a background request that fails, so it is waited for while main-thread
	 * tasks run, not expected at once.
	 */
	private static void assertTimeoutAlert(Activity menu) throws InterruptedException {
		waitFor("the connection-timeout alert", () -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals(menu.getString(R.string.connection_timeout),
				((TextView) alert.findViewById(R.id.TextViewAlertBox)).getText().toString());
	}

	private static void assertExitQuestion() throws InterruptedException {
		String text = "Are you sure you want to exit?";
		// String.valueOf keeps the check from failing on a dialog that has no message yet.
		waitFor("the exit question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& text.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(question.isShowing());
		// Declining closes the question, so the next Back can be checked for a new one.
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(question.isShowing());
	}

	@Test
	public void launcherStartsMenuWithItsButtons_noNetworkShowsTimeoutAlert() throws Exception {
		// With no active network the buttons are still laid out, and the alert comes without any
		// server running.
		noNetwork();
		Activity menu = launch();
		assertTrue(menu instanceof Menu);
		assertNotNull(menu.findViewById(R.id.imageView1));
		assertNotNull(menu.findViewById(R.id.imageView3));
		assertNotNull(menu.findViewById(R.id.imageViewMoreApp));
		assertTimeoutAlert(menu);
	}

	@Test
	public void firstOpenSendsTheStatThenTheProfile_onlyOncePerProcess() throws Exception {
		serve();
		// The profile record carries the model without the manufacturer name set just above at its
		// front, as the model=Tab7 prefix checks.
		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setModel("Acme Tab7");
		launch();
		waitFor("the profile", () -> service.getRecords().size() == 2);
		assertEquals("stat fnc=splash app_name=basic_english", service.getRecords().get(0));
		assertTrue(service.getRecords().get(1), service.getRecords().get(1).startsWith("profile manu=Acme model=Tab7 "));
		assertFalse(ShadowDialog.getLatestDialog() instanceof MyAlertDialog);
		// Both requests ran off the main thread, because none of their addresses was looked up
		// there.
		assertEquals(List.of(), onMainThread);

		// The second launch in the same process finds UPDATE_STAT_OPEN_APP already cleared, so
		// after a 300 ms pause the count must still be 2.
		launch();
		Thread.sleep(300);
		assertEquals(2, service.getRecords().size());
	}

	@Test
	public void failedOpenStatShowsTimeoutAlertAndSendsNoProfile() throws Exception {
		// A reply with code 500 counts as a failure: the alert shows and just one request arrives,
		// so no profile follows a failed stat.
		serveOnly("500");
		assertTimeoutAlert(launch());
		assertEquals("only the stat was sent", 1, otherRequests.get());

		// Resetting the flag makes the next launch send the stat again; port 9 has no listener, so
		// the failed connection must end in the same alert.
		MainActivity.UPDATE_STAT_OPEN_APP = true;
		pointAt(NOBODY);
		assertTimeoutAlert(launch());
	}

	@Test
	public void moreAppsOpensTheStoreSearch() throws Exception {
		// The store link opens even with no network.
		noNetwork();
		Activity menu = launch();
		menu.findViewById(R.id.imageViewMoreApp).performClick();
		Intent view = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/search?q=wordapp+studio&c=apps", view.getDataString());
	}

	@Test
	public void backShowsTheAdWithItsImage_downloadAndImageTapSendTheStatAndOpenIt() throws Exception {
		serve();
		// Cleared so that the launch sends no stat, and the two records counted below come only
		// from the ad.
		MainActivity.UPDATE_STAT_OPEN_APP = false;
		Activity menu = launch();
		menu.onBackPressed();
		waitFor("the ad", () -> ShadowDialog.getLatestDialog() instanceof MyAdDialog);
		Dialog ad = ShadowDialog.getLatestDialog();
		ImageView image = (ImageView) ad.findViewById(R.id.ImageViewAd);
		// The dialog comes up before its picture arrives, so the fetched 300-pixel image is waited
		// for on its own.
		waitFor("the stand-in's ad.png, 300 pixels wide", () -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 300);

		ad.findViewById(R.id.buttonDownload).performClick();
		ad.findViewById(R.id.ImageViewAd).performClick();
		// The download button and the image tap each send the same loadAds record and start one
		// ACTION_VIEW intent, so the loop reads two intents, and the ad stays open after both.
		waitFor("both ad stats", () -> service.getRecords().size() == 2);
		assertEquals(Arrays.asList("loadAds ads_id=12 app_id=7", "loadAds ads_id=12 app_id=7"), service.getRecords());
		assertEquals(List.of(), onMainThread);
		for (int i = 0; i < 2; i++) {
			Intent view = shadowOf(menu).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://www.wordapp.example/apps/picture-colours", view.getDataString());
		}
		assertTrue(ad.isShowing());
	}

	@Test
	public void backWithoutAnAdAsksBeforeExit() throws Exception {
		// Cleared before launch so that the only requests come from Back.
		MainActivity.UPDATE_STAT_OPEN_APP = false;
		Activity menu = launch();
		// Four ways of getting no ad follow: code 500, code 200 with no ads, no listener on the
		// port, and no network; each must end at the exit question.
		serveOnly("500");
		menu.onBackPressed();
		assertExitQuestion();

		// Stopped before serveOnly replaces the field; otherwise this server would be lost to
		// stopServers and keep running.
		other.stop(0);
		serveOnly("200");
		menu.onBackPressed();
		assertExitQuestion();

		pointAt(NOBODY);
		menu.onBackPressed();
		assertExitQuestion();

		noNetwork();
		menu.onBackPressed();
		assertExitQuestion();
		// Declining the question never starts another screen.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
