/*
 * Plays one HLS stream in a VideoView, either a channel or a recording picked through
 * GlobalSettings, and can put a pre-roll ad clip before it and a mid-roll ad clip inside it.
 * configurePlayer reads the selected item, fills the ad path lists and flags, and loads either a
 * pre-roll or the actual stream. onPrepared seeks and starts playback. Completion, the skip button
 * and ad errors all switch path back to actualStreamPath. A Runnable polled every 500 ms from
 * onResume tracks currentPosition, hides the buffering bar, starts the mid-roll at its configured
 * second and counts down the skip label. Positions live in static fields shared between instances
 * and are carried across recreation under the "position" bundle key.
 */
package com.solvirel.aarantvdroidtabapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.dto.DVRDTO;
import com.solvirel.aarantvdroidtabapp.util.Dialogs;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

import java.util.ArrayList;

public class VideoPlayerActivity extends Activity implements
		MediaPlayer.OnCompletionListener, IErrorHandler, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnVideoSizeChangedListener {

	/**
	 * Incremented on every ad pick and taken modulo 3, so successive picks rotate through the
	 * three path slots; starting from 0, the first pick uses slot 1.
	 */
	private static int launchCounter = 0;
	private static String tagAppClass = "VideoPlayerActivity";
	/**
	 * Static and starting as true, so the first showBufferProgressBar leaves the bar as laid out
	 * and the first hideBufferProgressBar really hides it.
	 */
	private static boolean isShowingProgressBar = true;
	/**
	 * Playback position in milliseconds of whatever path is playing. The polling Runnable writes
	 * it, and onPrepared, onInfo and the skip countdown read it.
	 */
	public static int currentPosition = 0;
	/**
	 * Position in milliseconds of the actual stream at the moment a mid-roll took over; it is
	 * copied back into currentPosition when the ad ends or fails.
	 */
	public static int dvrInterruptedPosition = 0;
	/**
	 * Snapshot of currentPosition taken each time the buffering bar is shown; the poller hides the
	 * bar once playback has moved away from it.
	 */
	public static int stopPosition = 0;
	private VideoView videoPlayer;
	private static boolean isStopped = false;
	private static boolean isStarted = false;
	private MediaController mcontroller;
	private Button mPauseButton;
	private Button mRewButton;
	private Button mFfwdButton;
	private ProgressBar bufferProgBar;
	/**
	 * URI currently loaded in videoPlayer; comparing it with the ad paths and actualStreamPath is
	 * how the callbacks tell what just ended or failed.
	 */
	private String path;
	private String actualStreamPath;
	private boolean isPlayingAd;
	private boolean isPreRoll;
	private boolean isMidRoll;
	private boolean isPreRollSkipable;
	private boolean isMidRollSkipable;
	private View viewSkipAdd;
	/**
	 * Second of the actual stream at which the mid-roll starts; 0 when the configured value does
	 * not parse.
	 */
	private int midRollStartTimeSeconds;
	private ArrayList<ChannelDTO> channelsList;
	private ChannelDTO currChannel;
	private AudioManager am;
	private AudioFocusChangedHandler audioFocusChangeHandler;
	private Handler autoPlayBarHider = new Handler();
	/**
	 * While true, a Back press only clears it and the hider's pending callbacks instead of closing
	 * the player.
	 */
	private boolean isShowingPBar;
	/**
	 * False from onPause until onResume, after an error dialog and on Back; this stops the poller
	 * from rescheduling and makes focus changes be ignored.
	 */
	private boolean isUserOnPlayer;
	private CurrentPlaybackTimeFetcher runnableCurrPlaybckTimeFetcher;
	private Handler handlerCurrentPlaybackTimeFetcher;
	/**
	 * True for channels and for recordings whose id is LIVE; it blocks the extra seek on rendering
	 * start.
	 */
	private boolean isLive;
	private ArrayList<String> preRollStreamPaths;
	private ArrayList<String> midRollStreamPaths;
	private String preRollStreamPath;
	private String midRollStreamPath;

	private View viewContainerSkipAdd;
	private Button btnSkipAdd;
	private TextView textViewSkipAddAfter;
	/**
	 * Seconds into the current ad before skipping is allowed; 0 means at once.
	 */
	private int skipAfterSeconds;
	private DVRDTO currDvrItem;

	@Override
	public void onCreate(Bundle icicle) {
		Log.i(tagAppClass, "onCreate():: Called");
		super.onCreate(icicle);
		setContentView(R.layout.video_player_activity);
		// The screen stays on for the life of the window while video plays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		isLive = false;
		isUserOnPlayer = true;
		GlobalSettings.setScreenLevel(GlobalSettings.VIDEO_PLAYER_SCREEN);
		isShowingPBar = false;
		channelsList = GlobalSettings.getArrayActiveChannelsList();
		videoPlayer = (VideoView) findViewById(R.id.player);
		bufferProgBar = (ProgressBar) findViewById(R.id.progressBar1);
		viewContainerSkipAdd = findViewById(R.id.ContainerSkipAdd);
		viewSkipAdd = findViewById(R.id.viewSkipAdd);

		textViewSkipAddAfter = (TextView) findViewById(R.id.textSkipAddAfter);
		audioFocusChangeHandler = new AudioFocusChangedHandler();

		// Shown before any URI is set so the bar covers the first buffering.
		showBufferProgressBar();
		videoPlayer.setOnPreparedListener(this);

		isStopped = false;

		// Created here because configurePlayer appends to them and the poller indexes them later.
		preRollStreamPaths = new ArrayList<String>();
		midRollStreamPaths = new ArrayList<String>();
		handlerCurrentPlaybackTimeFetcher = new Handler();
		runnableCurrPlaybckTimeFetcher = new CurrentPlaybackTimeFetcher();
		// The static positions would otherwise carry a value from an earlier instance into this
		// one.
		currentPosition = 0;
		dvrInterruptedPosition = 0;
		// A nonzero restored position makes configurePlayer skip the pre-roll and makes onPrepared
		// seek to it.
		if (icicle != null)
			currentPosition = icicle.getInt("position");

		configurePlayer();
		Log.i(tagAppClass, "onCreate():: Exiting");
	}

	/**
	 * Also reached with a null view from onKeyDown on Enter or D-pad center while an ad plays.
	 */
	public void onBtnClickSkipAdv(View view) {
		Log.i(tagAppClass,
				"onBtnClickSkipAdv:: Called with (currentPosition / 1000) "
						+ (currentPosition / 1000) + " skipAfterSeconds "
						+ skipAfterSeconds);
		// The mid-roll skippable flag is used when path is the mid-roll clip, otherwise the
		// pre-roll flag.
		if (isPlayingAd && (path.equalsIgnoreCase(midRollStreamPath) ? isMidRollSkipable : isPreRollSkipable)) {
			// Whole seconds of the ad are compared: with skipAfterSeconds 5, 4900 ms gives 4 and
			// does nothing, while 5000 ms gives 5 and skips.
			if ((currentPosition / 1000) >= skipAfterSeconds) {
				Log.i(tagAppClass,
						"onBtnClickSkipAdv():: IS PREROLL/MIDROLL so Just starting actual Video... ");
				isPlayingAd = false;
				// Skipping reuses the end-of-clip logic, which moves on to the actual stream.
				onPlaybackInterrupted();
			}
		}
		Log.i(tagAppClass, "onBtnClickSkipAdv():: Exiting");
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.i(tagAppClass, "onError():: Called what " + what + " extra "
				+ extra);

		// This code is treated as a passing fault; returning true keeps VideoView from showing its
		// own error dialog.
		if (what == Integer.MIN_VALUE) {
			Log.i(tagAppClass,
					"onError():: ERROR ABOUT IO DELAY I GUESS, CONTINUE PLAYING");
			return true;
		}

		if (isPreRoll || isMidRoll) {
			Log.i(tagAppClass, "onError():: IS PREROLL ");
			// A failure of the actual stream ends the session, because the dialog's button
			// finishes the activity.
			if (path.equalsIgnoreCase(actualStreamPath)) {
				Log.i(tagAppClass,
						"onCompletion():: PLAYING ACTUAL STREAM SO NEED TO SHOW ERROR ");
				// Cleared so the poller stops while the dialog is up.
				isUserOnPlayer = false;
				showErrorDialog("", "", "", null, VideoPlayerActivity.this);
			} else {
				// An ad failed, so fall back to the actual stream; after a mid-roll, where it stopped
				Log.i(tagAppClass,
						"onError():: IS PREROLL/MIDROLL so Just starting actual Video... ");
				isPlayingAd = false;
				hideSkipAddView();
				// Only a failed mid-roll restores the saved stream position; after a failed
				// pre-roll currentPosition is left as it is.
				if (path.equalsIgnoreCase(midRollStreamPath)) {
					isMidRoll = false;
					currentPosition = dvrInterruptedPosition;
				}
				path = actualStreamPath;
				videoPlayer.stopPlayback();
				videoPlayer.setVideoURI(Uri.parse(path));
				showBufferProgressBar();
			}
		} else {
			Log.i(tagAppClass, "onError():: NO PREROLL JUST SHOW ERROR");
			isUserOnPlayer = false;
			showErrorDialog("", "", "", null, VideoPlayerActivity.this);
		}

		return true;
	}

	/**
	 * Loads actualStreamPath into the player; onPrepared later seeks to currentPosition when it is
	 * above zero.
	 */
	private void startActualStreamPlayback(boolean resumePosition) {
		Log.i(tagAppClass, "startActualStreamPlayback():: Called ");
		path = actualStreamPath;
		// The previous clip is stopped before the new URI is set, so only one stream is open at a
		// time.
		videoPlayer.stopPlayback();
		videoPlayer.setVideoURI(Uri.parse(path));
		showBufferProgressBar();
		// Passing true keeps currentPosition for resuming, while false restarts from zero.
		if (!resumePosition)
			currentPosition = 0;
		Log.i(tagAppClass, "startActualStreamPlayback():: Exiting ");
	}

	/**
	 * Plays whatever path holds from the start; the mid-roll switch uses it.
	 */
	private void startSetStreamPlayback() {
		Log.i(tagAppClass, "startSetStreamPlayback():: Called with Path" + path);
		videoPlayer.stopPlayback();
		GlobalSettings.isPlayingDVR();
		// Reset so onPrepared does not seek the ad to the stream's position and the skip countdown
		// counts from the ad's start.
		currentPosition = 0;
		videoPlayer.setVideoURI(Uri.parse(path));
		showBufferProgressBar();
		Log.i(tagAppClass, "startSetStreamPlayback():: Exiting ");
	}

	/**
	 * Loads the mid-roll skip delay from the recording or the channel, picked by
	 * GlobalSettings.isPlayingDVR.
	 */
	private void setMidRollSkipAfterSeconds() {
		Log.i(tagAppClass, "setMidRollSkipAfterSeconds():: Called");
		if (GlobalSettings.isPlayingDVR()) {
			Log.i(tagAppClass,
					"setMidRollSkipAfterSeconds():: DVR_LISTING_SCREEN ");
			// skipAfterSeconds is only overwritten when the item is mid-roll skippable: with the
			// value, or with 0 when it does not parse. Otherwise it keeps its previous value.
			if (currDvrItem.getIsAdMidRollSkipable().compareToIgnoreCase(
					"true") == 0)
				try {
					skipAfterSeconds = Integer.parseInt(currDvrItem
							.getSkipMidRollAfterSecs());
				} catch (Exception e) {
					skipAfterSeconds = 0;
				}
		} else {
			Log.i(tagAppClass,
					"setMidRollSkipAfterSeconds():: CHANNELS_LISTING_SCREEN ");
			if (currChannel.getIsAdMidRollSkipable().compareToIgnoreCase(
					"true") == 0)
				try {
					skipAfterSeconds = Integer.parseInt(currChannel
							.getSkipMidRollAfterSecs());
				} catch (Exception e) {
					skipAfterSeconds = 0;
				}
		}
		Log.i(tagAppClass, "setMidRollSkipAfterSeconds():: Exiting ");
	}

	/**
	 * Decides what follows the end or skip of the current clip. With no ads configured the player
	 * closes. After a pre-roll the stream starts from zero. After a mid-roll it resumes at the
	 * saved position, and after the stream itself the player closes.
	 */
	private void onPlaybackInterrupted() {
		Log.i(tagAppClass,
				"onPlaybackInterrupted():: Called isMidRoll " + isMidRoll
						+ " isPreRoll " + isPreRoll);

		if (!isPreRoll && !isMidRoll) {
			Log.i(tagAppClass,
					"onPlaybackInterrupted():: Finishing VideoPlayerActivity ");
			finish();
		} else {
			Log.i(tagAppClass, "onCompletion():: IS PREROLL ");
			// Path is matched case-insensitively against the stored ad paths to know which clip
			// ended.
			if (path.equalsIgnoreCase(this.preRollStreamPath)) {
				isPlayingAd = false;
				Log.i(tagAppClass,
						"onPlaybackInterrupted():: Finished PLAYING PREROLL ");
				hideSkipAddView();
				startActualStreamPlayback(false);
				// Cleared first because setMidRollSkipAfterSeconds leaves the value untouched for
				// a non-skippable mid-roll, so that case ends up with 0.
				skipAfterSeconds = 0;
				setMidRollSkipAfterSeconds();
			} else if (path.equalsIgnoreCase(this.midRollStreamPath)) {
				Log.i(tagAppClass,
						"onPlaybackInterrupted():: Finished PLAYING MIDROLL ");
				isPlayingAd = false;
				// Clearing isMidRoll stops the poller from starting the mid-roll again when the
				// stream passes the same second.
				isMidRoll = false;
				hideSkipAddView();
				// Set before startActualStreamPlayback(true), which keeps it, so onPrepared seeks
				// the stream back to where the ad cut in.
				currentPosition = dvrInterruptedPosition;
				startActualStreamPlayback(true);
			} else if (path.equalsIgnoreCase(actualStreamPath)) {
				Log.i(tagAppClass,
						"onPlaybackInterrupted():: Finishing VideoPlayerActivity ");
				finish();
			}
		}
		Log.i(tagAppClass, "onPlaybackInterrupted():: Exiting ");
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.i(tagAppClass, "onCompletion():: Called ");
		onPlaybackInterrupted();

	}

	/**
	 * With a delay of 0 the activated look shows at once. Otherwise a countdown label shows, for
	 * example "Skip Ad in 1 sec" for 1 or "Skip Ad in 5 secs" for 5.
	 */
	private void showSkipAddView() {
		Log.i(tagAppClass, "showSkipAddView():: Called ");
		if (skipAfterSeconds == 0) {
			viewSkipAdd.setBackgroundResource(R.drawable.skip_ad_view_activated);
			textViewSkipAddAfter.setText("Skip Ad >");
		} else {
			viewSkipAdd.setBackgroundResource(R.drawable.skip_ad_view);
			textViewSkipAddAfter.setTypeface(null, Typeface.NORMAL);
			String secSuffix = " sec";
			if (skipAfterSeconds > 1)
				secSuffix = " secs";
			textViewSkipAddAfter.setText("Skip Ad in "
					+ String.valueOf(skipAfterSeconds) + secSuffix);
		}
		// Brought in front of the VideoView and focused so D-pad users can reach it.
		viewContainerSkipAdd.bringToFront();
		viewContainerSkipAdd.setVisibility(View.VISIBLE);
		viewSkipAdd.requestFocus();
		Log.i(tagAppClass, "showSkipAddView():: Exiting ");
	}

	private void hideSkipAddView() {
		// INVISIBLE rather than GONE, so the layout keeps its space.
		viewContainerSkipAdd.setVisibility(View.INVISIBLE);
		viewSkipAdd.clearFocus();
	}

	private void configurePlayer() {

		int selectedChannelIndex = GlobalSettings.getSelectedChannel();
		int selectedChannelDVRItem = GlobalSettings.getSelectedDVRItem();
		Log.i("VideoPlayerActivity::configurePlayer()", " selectedChannelIndex "
				+ selectedChannelIndex + " selectedChannelDVRItem "
				+ selectedChannelDVRItem);

		// The skip view starts hidden; it is shown below only for a skippable pre-roll.
		hideSkipAddView();
		boolean isPlayingDVR = GlobalSettings.isPlayingDVR();
		if (isPlayingDVR) {
			Log.i(tagAppClass, "configurePlayer():: DVR_LISTING_SCREEN ");
			// A recording is found by the selected channel index and then by its index inside that
			// channel's DVR list.
			currChannel = GlobalSettings
					.getArrayActiveChannelsList().get(selectedChannelIndex);
			currDvrItem = currChannel.getDvrList().get(
					selectedChannelDVRItem);
			if (currDvrItem != null) {
				isPreRollSkipable = Boolean.parseBoolean(currDvrItem
						.getIsAdPreRollSkipable());
				actualStreamPath = currDvrItem.getDvrHLSStreamURL();

				// Get Pre and Mid Roll Stream Paths
				preRollStreamPaths.add(currDvrItem.getPrerollPath1());
				preRollStreamPaths.add(currDvrItem.getPrerollPath2());
				preRollStreamPaths.add(currDvrItem.getPrerollPath3());
				midRollStreamPaths.add(currDvrItem.getMidrollPath1());
				midRollStreamPaths.add(currDvrItem.getMidrollPath2());
				midRollStreamPaths.add(currDvrItem.getMidrollPath3());

				isPreRoll = Boolean.parseBoolean(currDvrItem.getIsPreroll());

				isMidRoll = Boolean.parseBoolean(currDvrItem.getIsMidroll());

				isPreRollSkipable = Boolean
						.parseBoolean(currDvrItem.getIsAdPreRollSkipable());

				isMidRollSkipable = Boolean
						.parseBoolean(currDvrItem.getIsAdMidRollSkipable());

				// A null or non-numeric value falls back to 0, which makes the pre-roll skippable
				// at once.
				try {
					skipAfterSeconds = Integer.parseInt(currDvrItem
							.getSkipPreRollAfterSecs());
				} catch (Exception e) {
					skipAfterSeconds = 0;
				}

				try {
					midRollStartTimeSeconds = Integer.parseInt(currDvrItem
							.getShowMidRollAfterSecs());
				} catch (Exception e) {
					midRollStartTimeSeconds = 0;
				}

				// A recording whose id is LIVE is played like a channel, with no controller and no
				// rendering-start seek.
				if (currDvrItem.getDvrId().equalsIgnoreCase("LIVE")) {
					videoPlayer.setMediaController(null);
					isLive = true;
				} else {
					// Recorded items get seek controls anchored to the player.
					MediaController controller = new MediaController(this);
					videoPlayer.setMediaController(controller);
					controller.setAnchorView(videoPlayer);
				}
			}
		} else {
			Log.i(tagAppClass,
					"configurePlayer():: CHANNELS_LISTING_SCREEN ");

			currChannel = channelsList.get(selectedChannelIndex);
			if (currChannel != null) {
				actualStreamPath = currChannel.getChannelHLSStreamURL();

				// Get Pre and Mid Roll Stream Paths
				preRollStreamPaths.add(currChannel.getPrerollPath1());
				preRollStreamPaths.add(currChannel.getPrerollPath2());
				preRollStreamPaths.add(currChannel.getPrerollPath3());
				midRollStreamPaths.add(currChannel.getMidrollPath1());
				midRollStreamPaths.add(currChannel.getMidrollPath2());
				midRollStreamPaths.add(currChannel.getMidrollPath3());

				isPreRoll = Boolean.parseBoolean(currChannel.getIsPreroll());

				isMidRoll = Boolean.parseBoolean(currChannel.getIsMidroll());

				isPreRollSkipable = Boolean
						.parseBoolean(currChannel.getIsAdPreRollSkipable());

				isMidRollSkipable = Boolean
						.parseBoolean(currChannel.getIsAdMidRollSkipable());

				Log.i(tagAppClass,
						"configurePlayer():: currChannel.getSkipPreRollAfterSecs() "
								+ currChannel.getSkipPreRollAfterSecs());
				try {
					skipAfterSeconds = Integer.parseInt(currChannel
							.getSkipPreRollAfterSecs());
				} catch (Exception e) {
					Log.i(tagAppClass,
							"configurePlayer():: Caught Exception while Setting PreRoll Skip time...");
					skipAfterSeconds = 0;
				}

				try {
					midRollStartTimeSeconds = Integer.parseInt(currChannel
							.getShowMidRollAfterSecs());
				} catch (Exception e) {
					midRollStartTimeSeconds = 0;
				}
			}
			// Channels get no media controller and are treated as live.
			videoPlayer.setMediaController(null);
			isLive = true;
		}

		Log.i(tagAppClass, "configurePlayer():: isPreRoll " + isPreRoll
				+ " isMidRoll " + isMidRoll + " skipAfterSeconds "
				+ skipAfterSeconds);

		Log.i(tagAppClass, "configurePlayer():: preRollStreamPaths "
				+ preRollStreamPaths);
		Log.i(tagAppClass, "configurePlayer():: midRollStreamPaths "
				+ midRollStreamPaths);

		// The pre-roll plays only when no position is being resumed, so a recreated player goes
		// straight back to the stream.
		if (isPreRoll && currentPosition == 0) {
			isPlayingAd = true;
			// Each try advances launchCounter and rejects a null path or one shorter than 7
			// characters. Tries 0 through 3 allow four picks; with launchCounter at 0 the slots
			// checked are 1, 2, 0, 1, and if none qualifies the last one checked stays in
			// preRollStreamPath.
			int counterIndex = 0;
			int tries = 0;
			// Rotate through the pre-roll paths, skipping unusable ones
			do {
				++launchCounter;
				counterIndex = launchCounter % 3;
				preRollStreamPath = preRollStreamPaths.get(counterIndex);
				if ((preRollStreamPath != null)
						&& (preRollStreamPath.length() >= 7))
					break;

			} while (++tries <= 3);
			// When a pre-roll is configured and no saved position is resumed, playback starts on
			// the ad and actualStreamPath is held back until onPlaybackInterrupted switches to it.
			path = preRollStreamPath;
			if (isPreRollSkipable)
				showSkipAddView();
		} else
			path = actualStreamPath;

		// The prepared listener was set in onCreate; the remaining listeners are attached here
		// along with the first URI.
		videoPlayer.setVideoURI(Uri.parse(path));
		videoPlayer.setOnErrorListener(this);
		videoPlayer.setOnCompletionListener(this);
		videoPlayer.setOnInfoListener(this);

		Log.i(tagAppClass, "configurePlayer():: Exiting...");

	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.i(tagAppClass, "onInfo():: Called with " + what + " " + extra);
		switch (what) {
		// Buffering start shows the bar again and records stopPosition through
		// showBufferProgressBar.
		case android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START:
			Log.i(tagAppClass,
					"onInfo()::MEDIA_INFO_BUFFERING_START and stopPosition "
							+ stopPosition);
			showBufferProgressBar();
			break;
		case android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END:
			Log.i(tagAppClass, "onInfo()::MEDIA_INFO_BUFFERING_END");
			// The bar is not hidden here; the poller hides it once the position moves past
			// stopPosition.
			bufferProgBar.setProgress(100);
			break;

		case android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			Log.i(tagAppClass,
					"onInfo()::MEDIA_INFO_VIDEO_RENDERING_START and stopPosition "
							+ stopPosition + " currentPosition "
							+ currentPosition);
			// A second seek once frames render, for recordings that are resuming, on top of the
			// one in onPrepared.
			if (currentPosition > 0 && !isLive) {
				Log.i(tagAppClass, "onInfo():: SEEKING TO " + currentPosition);
				videoPlayer.seekTo(currentPosition);
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * The error dialog's button closes the player.
	 */
	private class ServerConnectionDialogListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			Log.i("VideoPlayerActivity:ServerConnectionDialogListener::onClick()",
					" Exiting App...");
			VideoPlayerActivity.this.finish();
		}
	}

	@Override
	public void showErrorDialog(String title, String message,
			String buttonTitle, DialogInterface.OnClickListener onClickListener, Context ctx) {
		Log.i("VideoPlayerActivity::showErrorDialog()",
				" showing Error Dialog");
		// A fixed title, message and listener are used whatever the caller passes; only ctx comes
		// from the arguments.
		Dialogs.errorDialogOneButton("Playback Error",
				"Error in playing video", "OK",
				new ServerConnectionDialogListener(), ctx).show();
	}

	/**
	 * Only logs the message.
	 */
	public void successMessage(String msg) {
		Log.i(tagAppClass, "successMessage():: Called with message " + msg);
	}

	@Override
	public void onBackPressed() {
		Log.i(tagAppClass, "onBackPressed():: Called");
		super.onBackPressed();
		Log.i(tagAppClass, "onBackPressed():: Exiting");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		Log.i(tagAppClass, "onKeyDown():: Called with " + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Enter and center try a skip only during an ad; the key still reaches super below.
			if (isPlayingAd) {
				Log.i(tagAppClass,
						"onKeyDown():: Handling KEYCODE_ENTER||KEYCODE_DPAD_CENTER");
				onBtnClickSkipAdv(null);
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			Log.i(tagAppClass, "onKeyDown():: Handling KEY_CODE_BACK");
			if (isShowingPBar) {
				isShowingPBar = false;
				autoPlayBarHider.removeCallbacksAndMessages(null);
				return true;
			}

			// Back marks the user as gone and cancels the poller before finishing, and the key is
			// consumed.
			isUserOnPlayer = false;
			hideBufferProgressBar();
			handlerCurrentPlaybackTimeFetcher.removeCallbacksAndMessages(null);
			finish();
			return true;
		default:
			break;
		}
		Log.i(tagAppClass, "onKeyDown():: Exiting...");
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.i(tagAppClass, "onVideoSizeChanged called  and stopPosition "
				+ stopPosition);
		// A zero dimension is ignored; the flag is set only for a real size.
		if (width == 0 || height == 0) {
			Log.i(tagAppClass, "invalid video width(" + width + ") or height("
					+ height + ")");
			return;
		}
		mVideoSizeIsSet = true;
	}

	public void hideBufferProgressBar() {
		Log.i(tagAppClass, "hideBufferProgressBar():: Called");
		// The static flag makes repeated calls do nothing until the bar is shown again.
		if (isShowingProgressBar) {

			isShowingProgressBar = false;
			bufferProgBar.setVisibility(View.INVISIBLE);
			bufferProgBar.setEnabled(false);
		}
		Log.i(tagAppClass, "hideBufferProgressBar():: Exiting");
	}

	public void showBufferProgressBar() {
		Log.i(tagAppClass, "showBufferProgressBar():: Called");
		// Taken on every call, even when the bar is already visible, so the poller waits for
		// progress past the latest buffering point.
		stopPosition = currentPosition;
		if (!isShowingProgressBar) {
			isShowingProgressBar = true;
			bufferProgBar.bringToFront();
			bufferProgBar.setVisibility(View.VISIBLE);
			bufferProgBar.setEnabled(true);
		}
		Log.i(tagAppClass, "showBufferProgressBar():: Exiting");
	}

	private boolean mVideoSizeIsSet = false;

	private boolean mMediaPlayerIsPrepared = false;

	/**
	 * Player handed over in onPrepared; onPause and onResume pause and start it directly while
	 * set, and onStop clears it.
	 */
	private MediaPlayer mediaPlayer;

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.i(tagAppClass,
				"onPrepared():: Called and stopPosition " + stopPosition
						+ " currentPosition " + currentPosition);
		mediaPlayer = mp;
		if (!isLive) {
			int fileDuration = videoPlayer.getDuration();
			Log.i(tagAppClass, "onPrepared():: fileDuration " + fileDuration);
		}

		mMediaPlayerIsPrepared = true;

		// Start playback from the current timer position.
		videoPlayer.requestFocus();
		// Seeks before starting, which covers resuming after a mid-roll and restoring a saved
		// state.
		if (currentPosition > 0) {
			Log.i(tagAppClass, "onInfo():: SEEKING TO " + currentPosition);
			videoPlayer.seekTo(currentPosition);
		}

		videoPlayer.start();

		Log.i(tagAppClass, "onPrepared()::Exiting");
	}

	/**
	 * Polling loop started from onResume after 1000 ms that reposts itself every 500 ms while
	 * isUserOnPlayer holds. It updates currentPosition, the buffering bar, the mid-roll switch and
	 * the skip countdown.
	 */
	private class CurrentPlaybackTimeFetcher implements Runnable {

		private static final String tagAppClass = "CurrentPlaybackTimeFetcher";

		@Override
		public void run() {
			if (isUserOnPlayer) {
				if (videoPlayer != null) {
					if (videoPlayer.isPlaying()) {
						int playbackPosition = videoPlayer.getCurrentPosition();
						// A position of 0 is ignored, so a freshly loaded clip does not reset the
						// stored position.
						if (playbackPosition > 0) {
							if (isUserOnPlayer) {
								// Differing from the position noted at the last buffering start
								// means playback is moving, so the bar goes away.
								if (playbackPosition != stopPosition
										&& isUserOnPlayer
										&& isShowingProgressBar)
									hideBufferProgressBar();
								currentPosition = playbackPosition;
								Log.i(tagAppClass,
										"run():: Setting Current Position to "
												+ playbackPosition);

								// Logic to check Mid Roll and Skip should start
								// if there is Any to Adjust
								int curSec = currentPosition / 1000;
								// If not already playing an Ad and Mid Roll is
								// true
								if (!isPlayingAd && isMidRoll
										&& curSec >= midRollStartTimeSeconds
										&& curSec < midRollStartTimeSeconds + 2) {
									// Then Switch play the MidRoll Add
									Log.i(tagAppClass,
											"run():: Reached MidRoll Time Position to "
													+ playbackPosition);
									isPlayingAd = true;

									// The stream position is saved before startSetStreamPlayback
									// resets currentPosition to 0.
									dvrInterruptedPosition = currentPosition;

									setMidRollSkipAfterSeconds();
									int counterIndex = 0;
									int tries = 0;
									// Same rotation and length check as the pre-roll pick, sharing
									// launchCounter.
									do {
										++launchCounter;
										counterIndex = launchCounter % 3;
										midRollStreamPath = midRollStreamPaths
												.get(counterIndex);
										if ((midRollStreamPath != null)
												&& (midRollStreamPath.length() >= 7))
											break;

									} while (++tries <= 3);
									path = midRollStreamPath;
									if (isMidRollSkipable) {
										showSkipAddView();
										// Zeroed so the countdown below measures from the ad's
										// start rather than the stream's time.
										curSec = 0;
									}
									startSetStreamPlayback();
								}

								// Runs while the remaining wait is not negative. With
								// skipAfterSeconds 5, curSec 3 shows "Skip Ad in 2 secs" and
								// curSec 5 shows the bold activated label. After that the label is
								// left unchanged.
								if (isUserOnPlayer
										&& isPlayingAd
										&& ((skipAfterSeconds - curSec) >= 0)) {
									int skipSeconds = skipAfterSeconds
											- curSec;
									if (skipSeconds == 0) {
										viewSkipAdd
												.setBackgroundResource(R.drawable.skip_ad_view_activated);
										textViewSkipAddAfter.setTypeface(null,
												Typeface.BOLD);
										textViewSkipAddAfter.setText("Skip Ad >");
									} else {
										String secSuffix = " sec";
										if (skipSeconds > 1)
											secSuffix = " secs";
										textViewSkipAddAfter.setText("Skip Ad in "
												+ String.valueOf(skipSeconds)
												+ secSuffix);
									}
								}
							}
						}
					}
				}
			}
			// Rescheduling stops once isUserOnPlayer is false; onResume posts the Runnable again.
			if (isUserOnPlayer && (runnableCurrPlaybckTimeFetcher != null))
				handlerCurrentPlaybackTimeFetcher.postDelayed(
						runnableCurrPlaybckTimeFetcher, 500);

			Log.i(tagAppClass, "run():: Exiting and Current Position"
					+ currentPosition);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(tagAppClass,
				"onResume():: Called and stopPosition " + stopPosition
						+ " currentPosition " + currentPosition);
		// The bar covers the restart until the poller sees the position move.
		showBufferProgressBar();
		isUserOnPlayer = true;
		// Audio focus given up in onPause is asked for again.
		am.requestAudioFocus(audioFocusChangeHandler, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		// isStarted is set by onStart, so after a full stop videoPlayer.resume() reopens the
		// stream; after a pause alone the kept MediaPlayer is simply started again.
		if ((mediaPlayer != null) && (!isStarted))
			mediaPlayer.start();
		else
			videoPlayer.resume();
		isStarted = false;
		handlerCurrentPlaybackTimeFetcher.postDelayed(
				runnableCurrPlaybckTimeFetcher, 1000);
		Log.i(tagAppClass, "onResume():: Exiting");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(tagAppClass, "onPause():: Called");
		// The poller stops on its next tick, and focus callbacks are ignored until onResume.
		isUserOnPlayer = false;
		am.abandonAudioFocus(audioFocusChangeHandler);
		if (videoPlayer.isPlaying()) {
			Log.i(tagAppClass, "onPause():: PLAYING");
			if (mediaPlayer != null)
				mediaPlayer.pause();
			else
				videoPlayer.pause();
		}
		Log.i(tagAppClass, "onPause():: Exiting with currentPosition "
				+ currentPosition);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(tagAppClass, "onStop():: Called currentPosition "
				+ currentPosition);
		isStopped = true;
		// Cleared so the next onResume goes through videoPlayer.resume() instead of a player that
		// has been stopped.
		mediaPlayer = null;

		if (videoPlayer.isPlaying()) {
			Log.i(tagAppClass, "onStop():: StopPlayback on Video Player");
			videoPlayer.stopPlayback();
		}
		Log.i(tagAppClass, "onStop():: Exiting currentPosition "
				+ currentPosition);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(tagAppClass, "onStart():: Called currentPosition "
				+ currentPosition);
		isStarted = true;
		// The AudioManager is fetched here, before onResume and onPause use it; the focus result
		// is only logged.
		am = (AudioManager) getApplicationContext().getSystemService(
				Context.AUDIO_SERVICE);
		int audioFocusGranted = am.requestAudioFocus(audioFocusChangeHandler,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if (audioFocusGranted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			Log.i(tagAppClass,
					"onStart():: AUDIO FOCUS RECEIVED, STARTING PLAYBACK");
		}
		Log.i(tagAppClass, "onStart():: Exiting currentPosition "
				+ currentPosition);
	}

	@Override
	public void onRestoreInstanceState(Bundle state) {
		Log.i(tagAppClass, "onRestoreInstanceState():: Called");
		if (state != null) {
			// The saved value goes only to stopPosition; the position used for seeking was already
			// read into currentPosition in onCreate.
			stopPosition = state.getInt("position");
			Log.i(tagAppClass, "onRestoreInstanceState():: stopPosition "
					+ stopPosition);
		}
		Log.i(tagAppClass,
				"onRestoreInstanceState():: Exiting with stopPosition "
						+ stopPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outBundle) {
		Log.i(tagAppClass, "onSaveInstanceState():: Called");
		super.onSaveInstanceState(outBundle);
		// The stream's position survives recreation: during an ad, where a mid-roll interrupted it,
		// which is 0 during a pre-roll. onCreate resumes from it.
		outBundle.putInt("position", isPlayingAd ? dvrInterruptedPosition : currentPosition);
		Log.i(tagAppClass,
				"onSaveInstanceState():: Exiting with stopPosition "
						+ stopPosition);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(tagAppClass, "onDestroy():: Called");
		isUserOnPlayer = false;
		// Static position is cleared so nothing leaks to the next instance.
		currentPosition = 0;
		if (videoPlayer.isPlaying()) {
			Log.i(tagAppClass, "onDestroy():: StopPlayback on Video Player");
			videoPlayer.stopPlayback();
			videoPlayer.suspend();
		}
		handlerCurrentPlaybackTimeFetcher = null;
		Log.i(tagAppClass, "onDestroy():: Exiting");
	}

	/**
	 * Ignores changes while the user is off the player. A transient loss pauses and a gain
	 * resumes. A permanent loss gives up focus and stops playback.
	 */
	private class AudioFocusChangedHandler implements AudioManager.OnAudioFocusChangeListener {
		@Override
		public void onAudioFocusChange(int focusChange) {
			Log.i(tagAppClass,
					"onAudioFocusChange():: Called with focusChange "
							+ focusChange);
			if (!isUserOnPlayer) {
				Log.i(tagAppClass,
						"onAudioFocusChange():: Exiting from top");
				return;
			}
			if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
				Log.i(tagAppClass,
						"onAudioFocusChange():: AUDIOFOCUS_LOSS_TRANSIENT");
				videoPlayer.pause();
			} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
				Log.i(tagAppClass, "onAudioFocusChange():: AUDIOFOCUS_GAIN");
				videoPlayer.resume();
			} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
				am.abandonAudioFocus(audioFocusChangeHandler);
				Log.i(tagAppClass, "onAudioFocusChange():: AUDIOFOCUS_LOSS");
				if (videoPlayer.isPlaying()) {
					Log.i(tagAppClass,
							"onAudioFocusChange():: STOPPING VIDEO PLAYBACK");
					videoPlayer.stopPlayback();
				}
			}
			Log.i(tagAppClass, "onAudioFocusChange():: Exiting");
		}
	}

}
