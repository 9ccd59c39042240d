/*
 * Plays a streamed video full screen and shows a banner ad over it. The link comes from the
 * launching intent's extras; if there are none, a built-in stream address is used. onCreate builds
 * the view, hands the link to playVideo, registers a call-state listener and loads the ad.
 * Playback starts in the prepared callback, which also hides the loader, wires buffering updates
 * and schedules the ad's close button to appear ten seconds later. A call pauses the video and
 * saves its position, the return to idle resumes from there, and onDestroy stops playback and
 * unregisters the listener.
 */
package com.pelrorex.cricket.ipl2014.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.pelrorex.cricket.ipl2014.R;
import com.pelrorex.cricket.ipl2014.common.constants.Constants;
import com.pelrorex.cricket.ipl2014.common.utils.GAnalytics;
import com.pelrorex.cricket.ipl2014.common.utils.MyLog;
import com.pelrorex.cricket.ipl2014.common.utils.Utils;

public class PlayerActivity extends Activity implements View.OnClickListener{

	protected static final String MSG_LOW_BAND = "Buffering low-band width Video";
	protected static final String MSG_HD_BAND = "Requesting for HD Video";
	protected static final String MSG_RECONNECTING = "pls wait, re-connecting to sever";
	protected static final String MSG_COMM_ERR = "Communications Error";
	protected static final String MSG_ERR = "An error occurred during the retrieval of the video. "
			+ "This could be due to network issues. Please try again later.";
	protected static final String MSG_HD_LINK_ERR = "HD Video link is broken or could not connect to server.";
	protected static final String MSG_HD_WAIT = "Pls wait, initial buffering of HD video will take some time..";
	private VideoView mVideoView;
	private LinearLayout mLoadingLayout;
	private TextView mProgressMessage;
	private MediaController mMediaController;
	private String title = "Testing";
	private String url = "rtsp://203.0.113.10:554/playlists/hotshots_hvga.hpl.3gp";
	private PhoneStateListener phoneStateListener;
	private TelephonyManager telephonyManager;
	/**
	 * Playback position in milliseconds, saved when a call pauses the video and used to seek back
	 * once the call ends.
	 */
	private int videoPos;
	/**
	 * Set only when a call paused a video that was playing, so the idle state resumes just what
	 * the call interrupted and not a video the user paused.
	 */
	private boolean isPausedInCall = false;
	private IMAdView mIMAdView;
	private IMAdRequest mAdRequest;
	private ImageButton closeAd;
	/**
	 * Created with the activity on the UI thread, so its messages are handled on the main looper,
	 * where the close button can be changed.
	 */
	private EnableCloseAdTimer closeButtonTimer = new EnableCloseAdTimer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title and show full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// setContentView must follow requestWindowFeature, because window features can't be
		// requested once content has been added.
		setContentView(R.layout.activity_player);

		mVideoView = findViewById(R.id.videoView);
		mLoadingLayout = findViewById(R.id.loading_layout);
		mProgressMessage = findViewById(R.id.progress_msg);
		closeAd = findViewById(R.id.closead);
		// Clicks on the close button go to onClick, which hides both the ad and the button.
		closeAd.setOnClickListener(this);

		Utils.isNetworkAvailable(this);
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			// When an extras bundle lacks this key, getString returns null and url becomes null
			// instead of keeping the default.
			url = extra.getString(Constants.BUNDLE_TV_LINK);
		}

		startVideo(url);
		handleInComingCalls();
		loadInmobiAd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mVideoView != null) {
			// Runs on every resume, including the first one after onCreate, so a video paused by
			// onStop starts again on return.
			mVideoView.start();
		}
		GAnalytics.Log(this, getString(R.string.app_name) +  "/PlayerScreen");
	}

	@Override
	protected void onDestroy() {
		if (mVideoView != null) {
			mVideoView.stopPlayback();
			mVideoView = null;
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (phoneStateListener != null) {
			// LISTEN_NONE unregisters the call listener, so it stops acting on this activity's
			// views once the activity is destroyed.
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mVideoView != null) {
			mVideoView.pause();
		}
	}

	private void startVideo(String url) {
		try {
			playVideo(url, false);
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.Log("Exception: PlayerActivity -> " + e.toString());
		}
	}

	private void playVideo(final String vLink, boolean hd) {
		try {
			if(TextUtils.isEmpty(vLink)) {
				updateProgressMsg(MSG_HD_LINK_ERR);
			}
			Uri data = Uri.parse(vLink);
			mVideoView.setVideoURI(data);
			mVideoView
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						public void onCompletion(MediaPlayer mp) {
						}
					});
			mVideoView
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp) {
							// Playback starts only here, once the stream is prepared, and the
							// loader is hidden at the same time.
							mVideoView.start();
							mLoadingLayout.setVisibility(View.GONE);
							// The buffering listener is set on the MediaPlayer this callback
							// receives, not on the VideoView, so it is wired again each time a
							// player is prepared.
							mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

								public void onBufferingUpdate(MediaPlayer mp,
										int percent) {
									// While the video isn't playing, an update shows the loader with
									// the percentage; it hides at 100 or once playback runs.
									if (mLoadingLayout != null && !mVideoView.isPlaying()) {
										mLoadingLayout
												.setVisibility(View.VISIBLE);
										mProgressMessage.setText("Buffering : "
												+ percent + " %");
									}
									// Example: an update of 40 while the video is paused shows
									// "Buffering : 40 %", and a later update of 100 hides the
									// loader even if playback has not resumed.
									if (mLoadingLayout != null
											&& (percent == 100 || mVideoView.isPlaying())) {
										mLoadingLayout
												.setVisibility(View.GONE);
									}
								}
							});
							// This callback runs after playVideo has returned, and by then
							// mMediaController has been assigned further down in that method.
							mMediaController.show(10000);
							// Message 1 arrives 10000 ms after preparation, and EnableCloseAdTimer
							// then makes the ad's close button visible.
							closeButtonTimer.sendEmptyMessageDelayed(1, 10000); //10sec
						}
					});
			mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					showErrorAlert(MSG_ERR);
					// Returning true marks the error as handled, so VideoView shows no error
					// dialog of its own and only this alert appears.
					return true;
				}
			});
			// show a media controller
			mMediaController = new MediaController(this);
			mMediaController.show(10000);
			mVideoView.setMediaController(mMediaController);
			mVideoView.requestFocus();
		} catch (Exception e) {
			// Any exception while wiring the view ends in the same alert, whose Back button closes
			// the activity.
			showErrorAlert(MSG_ERR);
		}
	}

	private void toastVideoName() {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(PlayerActivity.this, "Now Playing: " + title,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void updateProgressMsg(String progressMsg) {
		try {
			// Exceptions from updating the views are swallowed, so callers need no error handling
			// of their own.
			mProgressMessage.setText(progressMsg);
			mLoadingLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	private void showErrorAlert(String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					PlayerActivity.this);
			// Because the alert is cancelable, the back key only dismisses it, and only the Back
			// button finishes the activity.
			builder.setCancelable(true);
			builder.setIcon(null);
			builder.setTitle(null);
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setPositiveButton("Back",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
							dialog.dismiss();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			MyLog.Log("Problem showing error dialog: " + e.toString());
		}
	}

	private void handleInComingCalls() {
		try {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			phoneStateListener = new PhoneStateListener() {
				public void onCallStateChanged(int state, String incomingNumber) {
					switch (state) {
					case TelephonyManager.CALL_STATE_IDLE:
						if (mVideoView != null && isPausedInCall) {
							isPausedInCall = false;
							if (!mVideoView.isPlaying()) {
								if (mMediaController != null)
									mMediaController.show(10000);
								if (mLoadingLayout != null)
									mLoadingLayout.setVisibility(View.VISIBLE);
								updateProgressMsg(MSG_RECONNECTING);
								// Example: a call at 45000 ms saves that position, and on idle the
								// video seeks to 45000 and starts; a saved position of 0 just
								// starts it.
								if (videoPos > 0) {
									mVideoView.seekTo(videoPos);
									mVideoView.start();
								} else
									mVideoView.start();
							}
						}
						break;
					case TelephonyManager.CALL_STATE_RINGING:
					// RINGING and OFFHOOK share one branch, so a call that rings and is then
					// answered pauses the video once; the second state finds it already paused and
					// keeps the saved position.
					case TelephonyManager.CALL_STATE_OFFHOOK:
						if (mVideoView != null && mVideoView.isPlaying()) {
							videoPos = mVideoView.getCurrentPosition();
							mVideoView.pause();
							isPausedInCall = true;
						}
						break;
					default:
						break;
					}
				}
			};
			// Register the listener wit the telephony manager
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
		}
	}

	private void loadInmobiAd(){
		mIMAdView = findViewById(R.id.imAdview);
		mAdRequest = new IMAdRequest();
		// The same request object is set on the view and passed to the first load.
		mIMAdView.setIMAdRequest(mAdRequest);
		mIMAdView.loadNewAd(mAdRequest);
	}


	final class EnableCloseAdTimer extends Handler {

		public void handleMessage(Message msg) {
			// Posting to the same handler puts the change on a later pass of the main queue, and
			// the null check covers a button that was never bound.
			post(new Runnable() {
				public void run() {
					if(closeAd != null){
						closeAd.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	};

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.closead){
			mIMAdView.setVisibility(View.GONE);
			closeAd.setVisibility(View.GONE);
		}
	}
}
