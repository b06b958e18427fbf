/*
 * Checks what happens once ann taps a channel: which URL the VideoView is given, when ads give way
 * to the stream, and how the skip label counts down. No media really plays. The tests call the
 * VideoView shadow's prepared, completion and error listeners by hand and move its position with
 * seekTo, then idle the main looper so the activity reacts. Expected URLs start with
 * AppDriver.SERVICE, so they follow whatever host the service property names. Channel rows 1 and 5
 * open the player directly; row 2 opens a DVR grid of a live entry and two recordings.
 */
package com.solvirel.aarantvdroidtabapp;

import static com.solvirel.aarantvdroidtabapp.AppDriver.SERVICE;
import static com.solvirel.aarantvdroidtabapp.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The DVR list, playing a channel and a recording, Enter on an ad and a recreated player. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {

	@Before
	public void setUp() {
		AppDriver.resetApp();
	}

	/**
	 * The caller's type decides what is expected: a player for rows 1 and 5, the DVR grid for row
	 * 2.
	 */
	private static <T extends android.app.Activity> T tapChannel(ChannelListingScreenActivity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.channelsList);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		return next(screen);
	}

	private static ShadowVideoView player(VideoPlayerActivity activity) {
		return shadowOf((VideoView) activity.findViewById(R.id.player));
	}

	/** The device's player reports playback at this second. */
	private static void playAt(VideoPlayerActivity activity, int seconds) {
		VideoView video = (VideoView) activity.findViewById(R.id.player);
		// Prepared is reported before seeking, so for playAt(video, 30) the position becomes 30000
		// ms, and the one-second idle lets work posted to the main looper see it.
		player(activity).getOnPreparedListener().onPrepared(null);
		video.seekTo(seconds * 1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	@Test
	public void channelWithDvrListOpensRecordingsAndBackClosesThem() {
		ChannelListingScreenActivity screen = AppDriver.logIn("ann@example.com", "ann-pass");
		ChannelDVRListingScreenActivity dvr = tapChannel(screen, 2);
		GridView grid = (GridView) dvr.findViewById(R.id.dvr_list_view);
		ListAdapter recordings = grid.getAdapter();
		// Entry 0 is the live stream and entries 1 and 2 are recordings.
		assertEquals(3, recordings.getCount());
		assertEquals("Cup Final", ((TextView) recordings.getView(1, null, grid).findViewById(R.id.dvr_name)).getText().toString());
		// The greeting uses the first name from the session.
		assertEquals("Hi Ann", ((TextView) dvr.findViewById(R.id.txtFirstName)).getText().toString());
		dvr.findViewById(R.id.backBtn).performClick();
		assertTrue(dvr.isFinishing());
	}

	@Test
	public void channelWithPrerollPlaysAdThenStreamThenMidroll() {
		ChannelListingScreenActivity screen = AppDriver.logIn("ann@example.com", "ann-pass");
		VideoPlayerActivity video = tapChannel(screen, 1);
		assertEquals(SERVICE + "/ads/preroll-cinema.m3u8", player(video).getVideoURIString());
		assertEquals(View.VISIBLE, video.findViewById(R.id.ContainerSkipAdd).getVisibility());
		// The countdown starts at 5 seconds while the pre-roll plays.
		assertEquals("Skip Ad in 5 secs", ((TextView) video.findViewById(R.id.textSkipAddAfter)).getText().toString());

		// When the ad completes, the channel's stream starts and the skip box hides.
		player(video).getOnCompletionListener().onCompletion(null);
		assertEquals(SERVICE + "/hls/102/index.m3u8", player(video).getVideoURIString());
		assertEquals(View.INVISIBLE, video.findViewById(R.id.ContainerSkipAdd).getVisibility());

		playAt(video, 30);
		// At 30 seconds into the stream the mid-roll replaces it.
		assertEquals(SERVICE + "/ads/midroll-popcorn.m3u8", player(video).getVideoURIString());
	}

	@Test
	public void enterSkipsAdOnlyOnceAllowed() {
		ChannelListingScreenActivity screen = AppDriver.logIn("ann@example.com", "ann-pass");
		VideoPlayerActivity video = tapChannel(screen, 1);
		playAt(video, 2);
		video.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(SERVICE + "/ads/preroll-cinema.m3u8", player(video).getVideoURIString());
		// At 2 seconds Enter does nothing and the label shows 5 - 2 = 3 seconds.
		assertEquals("Skip Ad in 3 secs", ((TextView) video.findViewById(R.id.textSkipAddAfter)).getText().toString());

		playAt(video, 5);
		video.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// At 5 seconds the countdown has reached 0, so Enter switches to the stream.
		assertEquals(SERVICE + "/hls/102/index.m3u8", player(video).getVideoURIString());

		// A pre-roll that may not be skipped stays, though its skip seconds are 0
		ChannelDVRListingScreenActivity dvr = tapChannel(screen, 2);
		((GridView) dvr.findViewById(R.id.dvr_list_view)).performItemClick(null, 1, 0);
		VideoPlayerActivity cupFinal = next(dvr);
		playAt(cupFinal, 1);
		cupFinal.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Enter at 1 second leaves the Cup Final pre-roll playing.
		assertEquals(SERVICE + "/ads/preroll-sportswear.m3u8", player(cupFinal).getVideoURIString());
	}

	@Test
	public void failingMidrollFallsBackToStreamWhereItStopped() {
		ChannelListingScreenActivity screen = AppDriver.logIn("ann@example.com", "ann-pass");
		VideoPlayerActivity video = tapChannel(screen, 5);
		playAt(video, 20);
		// Row 5, Roma Musica, reaches its mid-roll at 20 seconds.
		assertEquals(SERVICE + "/ads/midroll-jingle.m3u8", player(video).getVideoURIString());

		player(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		// A failing ad shows no error dialog.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(SERVICE + "/hls/301/index.m3u8", player(video).getVideoURIString());
		player(video).getOnPreparedListener().onPrepared(null);
		// After preparing, the stream is put back at 20000 ms, where the ad interrupted it.
		assertEquals(20000, ((VideoView) video.findViewById(R.id.player)).getCurrentPosition());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// A further second does not start the mid-roll again.
		assertEquals(SERVICE + "/hls/301/index.m3u8", player(video).getVideoURIString());
	}

	@Test
	public void recreatedPlayerResumesRecordingWithoutItsPreroll() {
		ChannelListingScreenActivity screen = AppDriver.logIn("ann@example.com", "ann-pass");
		ChannelDVRListingScreenActivity dvr = tapChannel(screen, 2);
		((GridView) dvr.findViewById(R.id.dvr_list_view)).performItemClick(null, 1, 0);
		// The controller is built here instead of through next, so the same activity can be
		// recreated below.
		AppDriver.waitUntil(() -> shadowOf(dvr).peekNextStartedActivity() != null);
		ActivityController<VideoPlayerActivity> controller =
				Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(dvr).getNextStartedActivity()).setup();
		player(controller.get()).getOnCompletionListener().onCompletion(null);
		// The pre-roll is finished first, so the recording is what plays at 40 seconds.
		playAt(controller.get(), 40);

		VideoPlayerActivity recreated = controller.recreate().get();
		// The recreated player goes straight to the recording, not its pre-roll, and resumes at
		// 40000 ms once prepared.
		assertEquals(SERVICE + "/dvr/201/rec-2011.m3u8", player(recreated).getVideoURIString());
		player(recreated).getOnPreparedListener().onPrepared(null);
		assertEquals(40000, ((VideoView) recreated.findViewById(R.id.player)).getCurrentPosition());
	}

	@Test
	public void recordingPlaysItsStreamAndLiveHasNoSeekControls() {
		ChannelListingScreenActivity screen = AppDriver.logIn("ann@example.com", "ann-pass");
		ChannelDVRListingScreenActivity dvr = tapChannel(screen, 2);
		GridView grid = (GridView) dvr.findViewById(R.id.dvr_list_view);

		grid.performItemClick(null, 2, 0);
		VideoPlayerActivity recording = next(dvr);
		assertEquals(SERVICE + "/dvr/201/rec-2012.m3u8", player(recording).getVideoURIString());
		// A recording gets a MediaController for seeking; the live entry at index 0 gets none.
		assertNotNull(ReflectionHelpers.getField(recording.findViewById(R.id.player), "mMediaController"));

		grid.performItemClick(null, 0, 0);
		VideoPlayerActivity live = next(dvr);
		assertEquals(SERVICE + "/hls/201/live.m3u8", player(live).getVideoURIString());
		assertNull(ReflectionHelpers.getField(live.findViewById(R.id.player), "mMediaController"));
	}
}
