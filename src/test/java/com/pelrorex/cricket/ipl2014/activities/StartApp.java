/*
 * Steps the splash forward in small slices of both real time and looper time. The download happens
 * on another thread, while the 2 s delay passes only when the looper is advanced. It then builds
 * the home screen from the very intent the splash sent.
 */
package com.pelrorex.cricket.ipl2014.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrorex.cricket.ipl2014.R;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as its host: serves the sample feed in stubs/feed, launches
 * SplashActivity as the launcher does, runs the main looper through the download and the 2 s
 * splash, and prints the screen that opened and the rows of its two lists. It asserts nothing.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer server = SplashActivityTest.serveSampleFeed();
		Intent next = null;
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			long deadline = System.currentTimeMillis() + 10000;
			// Each pass sleeps 20 ms for the download thread and advances the looper 100 ms. It
			// stops at the first started activity or after 10 s of real time.
			while (next == null && System.currentTimeMillis() < deadline) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(splash).getNextStartedActivity();
			}
		} finally {
			// Stopped before printing, because the home screen reads only from the database the
			// splash has filled.
			server.stop(0);
		}
		System.out.println("Android SDK " + Build.VERSION.SDK_INT + ", splash opened: "
				+ (next == null ? "nothing" : next.getComponent().getShortClassName()));
		if (next == null) {
			// With no started activity there is no screen to print, so the run ends after the
			// first line.
			return;
		}
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
		print("Categories", home.findViewById(R.id.categoryList));
		print("Items of the first category", home.findViewById(R.id.itemList));
	}

	private static void print(String heading, ListView list) {
		System.out.println(heading + ":");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView row = list.getAdapter().getView(i, null, list)
					.findViewById(R.id.itemTitle);
			System.out.println("  " + row.getText());
		}
	}
}
