/*
 * Runs SplashActivity end to end against a local feed host and checks when it opens
 * HomePageActivity. The download runs off the main thread, so the tests poll the database or the
 * started intents in real time. Meanwhile the paused main looper holds back the 2 s splash delay
 * until a test advances it. The first test covers a first start that downloads everything, a
 * same-day start that skips the download, and a new day whose download hangs and then fails; the
 * second covers starting offline.
 */
package com.pelrorex.cricket.ipl2014.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.pelrorex.cricket.ipl2014.common.utils.PreferenceUtils;
import com.pelrorex.cricket.ipl2014.common.utils.Utils;
import com.pelrorex.cricket.ipl2014.db.CategoryDAO;
import com.pelrorex.cricket.ipl2014.db.ItemDAO;
import com.pelrorex.cricket.ipl2014.db.PromoItemDAO;
import com.sun.net.httpserver.HttpServer;

import feedhost.FeedHost;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** Serves the sample feed to the app through the JVM's proxy settings. */
	static HttpServer serveSampleFeed() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below.
		HttpServer server = FeedHost.start(new File("stubs/feed"), 0);
		// These are JVM-wide settings, so every plain HTTP request the app makes, whatever its
		// host, goes to this server. They stay set after the test ends.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	@Test
	public void refreshesTheFeedOnceADayThenOpensHome() throws Exception {
		HttpServer server = serveSampleFeed();
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			ItemDAO items = new ItemDAO(splash);
			long deadline = System.currentTimeMillis() + 10000;
			// Waits up to 10 s of real time for the download to fill the item table. The extra 100
			// ms gives the download thread time to finish after the items land.
			while (items.getAllItemObj().isEmpty() && System.currentTimeMillis() < deadline) {
				Thread.sleep(20);
			}
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			// The looper has not been advanced, so the 2 s splash is still pending and nothing has
			// opened yet.
			assertNull(shadowOf(splash).getNextStartedActivity());

			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(HomePageActivity.class.getName(),
					shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
			// "none" matches no promo url, so every stored promo is returned.
			assertEquals(2, new PromoItemDAO(splash).getAllPromoObj("none").size());
			assertEquals("Live TV", new CategoryDAO(splash).getFirstCategory().getTitle());
			assertEquals(3, items.getAllItemObj().size());
			assertEquals(Utils.getCurrentDay(), PreferenceUtils.getPromoDataUpdatedDay(splash));
		} finally {
			server.stop(0);
		}

		// Same day, data stored: home opens at once, with no feed host to ask.
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent home = shadowOf(again).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(again.isFinishing());

		// A new day with a feed host that has not answered yet: the 2 s pass, home waits for the
		// download, then opens once it ends.
		PreferenceUtils.commitPromoDataUpdatedDay(again, -1);
		// The promo day set to -1, the value of a day never stored, makes this start download
		// again. A backlog of 1 lets the connection open, but nothing is ever answered, so the
		// download blocks until the socket closes.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(later).getNextStartedActivity());
		// Closing the socket makes the pending download fail, and home still opens afterwards.
		silent.close();
		Intent opened = null;
		// Runs the looper on each pass, because the failure arrives from the download thread at an
		// unknown moment.
		for (long end = System.currentTimeMillis() + 10000; opened == null
				&& System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			opened = shadowOf(later).getNextStartedActivity();
		}
		assertEquals(HomePageActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void offlineShowsTheErrorDialogWhoseButtonClosesTheSplash() {
		Context context = RuntimeEnvironment.getApplication();
		// A null active network makes Utils.isNetworkAvailable report offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 3 s is past the splash delay, yet nothing opens while offline.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash).getNextStartedActivity());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}
}
