/*
 * Drives PlayerActivity under Robolectric, where the VideoView never plays by itself. The tests
 * fire its prepared and error listeners by hand through the shadow, and they feed buffering
 * updates straight into the listener the activity set on the MediaPlayer. They cover the loading
 * overlay, the delayed close button for the ad, pausing for a phone call and resuming from the
 * saved position, and the error dialog that finishes the activity.
 */
package com.pelrorex.cricket.ipl2014.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelrorex.cricket.ipl2014.R;
import com.pelrorex.cricket.ipl2014.common.constants.Constants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

	private static final String LINK = "http://streams.example/live/one.m3u8";

	private PlayerActivity player;
	private VideoView video;
	/**
	 * Passed to onPrepared so the activity can attach its buffering listener. JUnit makes a new
	 * one for each test.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();

	private void launch(String link) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
				.putExtra(Constants.BUNDLE_TV_LINK, link);
		player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		video = player.findViewById(R.id.videoView);
	}

	private void prepare() {
		// Fires the prepared callback by hand; until it runs, the loading overlay stays up.
		shadowOf(video).getOnPreparedListener().onPrepared(mediaPlayer);
	}

	private int visibility(int id) {
		return player.findViewById(id).getVisibility();
	}

	private void assertErrorDialogClosesThePlayer(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the click posted to the main looper before checking that the activity is
		// finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.isFinishing());
	}

	@Test
	public void playsTheLinkShowsBufferingAndLetsTheAdBeClosedAfterTenSeconds() {
		launch(LINK);
		assertEquals(LINK, shadowOf(video).getVideoURIString());
		assertEquals(View.VISIBLE, visibility(R.id.loading_layout));
		prepare();
		assertEquals(View.GONE, visibility(R.id.loading_layout));
		assertTrue(video.isPlaying());

		// Readable only after prepare(), because the activity attaches this listener to the player
		// it got in onPrepared.
		MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(mediaPlayer,
				"mOnBufferingUpdateListener");
		// While the video plays, updates keep the overlay hidden. Only a paused video shows the
		// percentage: 40 gives "Buffering : 40 %", and 100 hides the overlay again.
		buffering.onBufferingUpdate(mediaPlayer, 40);
		assertEquals(View.GONE, visibility(R.id.loading_layout));
		video.pause();
		buffering.onBufferingUpdate(mediaPlayer, 40);
		assertEquals(View.VISIBLE, visibility(R.id.loading_layout));
		assertEquals("Buffering : 40 %",
				((TextView) player.findViewById(R.id.progress_msg)).getText().toString());
		buffering.onBufferingUpdate(mediaPlayer, 100);
		assertEquals(View.GONE, visibility(R.id.loading_layout));
		// This 50 arrives while still paused and playback then starts, so the 60 that follows must
		// leave the overlay hidden.
		buffering.onBufferingUpdate(mediaPlayer, 50);
		video.start();
		buffering.onBufferingUpdate(mediaPlayer, 60);
		assertEquals(View.GONE, visibility(R.id.loading_layout));

		// The ad timer follows the looper's clock, not real time: at 9 s the close button is still
		// gone, and at 10 s it shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(View.GONE, visibility(R.id.closead));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, visibility(R.id.closead));
		player.findViewById(R.id.closead).performClick();
		assertEquals(View.GONE, visibility(R.id.closead));
		assertEquals(View.GONE, visibility(R.id.imAdview));
	}

	@Test
	public void aCallPausesAndTheIdleLineResumesFromTheSavedPosition() {
		launch(LINK);
		prepare();
		// 5000 ms is the position the activity must remember when the phone rings.
		video.seekTo(5000);
		TelephonyManager telephony = player.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(video.isPlaying());

		// Moving to 0 while paused proves that the resume seeks back to the saved 5000.
		video.seekTo(0);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(video.isPlaying());
		assertEquals(5000, video.getCurrentPosition());
		assertEquals(PlayerActivity.MSG_RECONNECTING,
				((TextView) player.findViewById(R.id.progress_msg)).getText().toString());
	}

	@Test
	public void aPlayerErrorShowsTheErrorDialog() {
		launch(LINK);
		shadowOf(video).getOnErrorListener().onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertErrorDialogClosesThePlayer(PlayerActivity.MSG_ERR);
	}

	@Test
	public void anEmptyLinkShowsTheLinkErrorAndTheErrorDialog() {
		// A null link never reaches the VideoView; the link error text and the error dialog come
		// up during launch.
		launch(null);
		assertEquals(PlayerActivity.MSG_HD_LINK_ERR,
				((TextView) player.findViewById(R.id.progress_msg)).getText().toString());
		assertErrorDialogClosesThePlayer(PlayerActivity.MSG_ERR);
	}
}
