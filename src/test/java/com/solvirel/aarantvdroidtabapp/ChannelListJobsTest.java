/*
 * Checks the channel list screen end to end. Each test starts from resetApp and logs in through
 * the real login screen with AppDriver.logIn, then drives the screen by clicks, key events and
 * configuration changes. Expected names, categories, favourites and logos are what the service
 * returns for the two accounts used: ann, with six plan channels, and bob, whose favourites start
 * empty. rowTexts reads every adapter position, while getChildAt in the star tests reaches only
 * rows already laid out, so those tests idle the main looper first. Favourite changes go to the
 * service, which is why one test checks them again after a second login.
 */
package com.solvirel.aarantvdroidtabapp;

import static com.solvirel.aarantvdroidtabapp.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.solvirel.aarantvdroidtabapp.dao.UserSessionManager;
import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The channel list, search, categories, favourites, remote keys and rotation. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListJobsTest {

	/**
	 * resetApp clears the app's statics, so one test's login, filter, favourites and search state
	 * cannot leak into the next.
	 */
	@Before
	public void setUp() {
		AppDriver.resetApp();
	}

	/**
	 * Passes a null convertView, so the adapter inflates a fresh row for each position and
	 * off-screen rows are read as well; id picks which TextView of the row is read.
	 */
	private static List<String> rowTexts(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		return texts;
	}

	/**
	 * Returns the drawable resource the star was made from, so assertions compare against
	 * R.drawable ids rather than images.
	 */
	private static int starOf(View row) {
		ImageView star = (ImageView) row.findViewById(R.id.imgFavoritesIcon);
		return shadowOf(star.getDrawable()).getCreatedFromResId();
	}

	/**
	 * The progress dialog is captured right after the click, then the main looper runs until it
	 * closes, which is when the service call behind the star has come back.
	 */
	private static void tapStarAndWait(View row) {
		row.findViewById(R.id.imgFavoritesIcon).performClick();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		waitUntil(() -> !progress.isShowing());
	}

	@Test
	public void channelListShowsPlanChannelsAndAsksForStorage() {
		ChannelListingScreenActivity screen = AppDriver.logIn("ann@example.com", "ann-pass");
		ListView list = (ListView) screen.findViewById(R.id.channelsList);
		assertEquals(List.of("Le Journal", "Cine Paris", "Berlin Sport", "Kinder Welt", "Nachrichten 24", "Roma Musica"),
				rowTexts(list, R.id.channel_name));
		assertEquals("Movies", rowTexts(list, R.id.channel_category).get(1));
		// Row 3, Kinder Welt, is one of ann's favourites; row 0, Le Journal, is not.
		assertEquals(R.drawable.in_favorites1, starOf(list.getAdapter().getView(3, null, list)));
		assertEquals(R.drawable.not_favorite, starOf(list.getAdapter().getView(0, null, list)));
		ImageView logo = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.channel_logo);
		// ImageLoader shows no_logo first and posts the downloaded bitmap to the main looper,
		// which waitUntil keeps running until the logo replaces it.
		waitUntil(() -> shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.no_logo);
		ImageView noLogo = (ImageView) list.getAdapter().getView(4, null, list).findViewById(R.id.channel_logo);
		// ImageLoader keeps the placeholder when the url is null or empty or no bitmap could be
		// decoded, which is the case for row 4, Nachrichten 24.
		assertEquals(R.drawable.no_logo, shadowOf(noLogo.getDrawable()).getCreatedFromResId());
		// AppDriver.next drops this permission request, since its intent names no screen.
		assertArrayEquals(new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
				shadowOf(screen).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void searchNarrowsListAndCancelRestoresAll() {
		ChannelListingScreenActivity screen = AppDriver.logIn("ann@example.com", "ann-pass");
		ListView list = (ListView) screen.findViewById(R.id.channelsList);
		// The same button opens the search header here and closes it at the end of the test.
		screen.findViewById(R.id.btnSearch).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.searchHeader).getVisibility());
		((EditText) screen.findViewById(R.id.txtSearch)).setText("no such channel");
		screen.findViewById(R.id.btnPerfomrSearch).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewNoSearchResults).getVisibility());

		((EditText) screen.findViewById(R.id.txtSearch)).setText("pARis");
		screen.findViewById(R.id.btnPerfomrSearch).performClick();
		assertEquals(List.of("Cine Paris"), rowTexts(list, R.id.channel_name));
		assertEquals(View.GONE, screen.findViewById(R.id.textViewNoSearchResults).getVisibility());

		// Back from another tab shows the results again, and a tap plays the one shown
		screen.findViewById(R.id.btnFavoritesList).performClick();
		// Back from the favourites tab returns to the filtered results, not to all six channels.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(List.of("Cine Paris"), rowTexts(list, R.id.channel_name));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		VideoPlayerActivity video = AppDriver.next(screen);
		// Cine Paris starts with its pre-roll ad, not its stream.
		assertTrue(shadowOf((VideoView) video.findViewById(R.id.player)).getVideoURIString().endsWith("/ads/preroll-cinema.m3u8"));

		screen.findViewById(R.id.btnSearch).performClick();
		// Closing search restores the full list of six.
		assertEquals(6, list.getAdapter().getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.searchHeader).getVisibility());
	}

	@Test
	public void categoriesListCountriesAndCategoryTapFiltersChannels() {
		ChannelListingScreenActivity screen = AppDriver.logIn("ann@example.com", "ann-pass");
		screen.findViewById(R.id.btnCategoriesList).performClick();
		ExpandableListView categories = (ExpandableListView) screen.findViewById(R.id.expandableListCategories);
		ExpandableListAdapter adapter = categories.getExpandableListAdapter();
		List<String> groups = new ArrayList<>();
		for (int i = 0; i < adapter.getGroupCount(); i++)
			groups.add(((TextView) adapter.getGroupView(i, false, null, categories).findViewById(R.id.country_name)).getText().toString());
		// The first group has spaces around its text.
		assertEquals(List.of(" All Channels ", "France", "Germany", "Italy"), groups);
		// Child 2 of group 2, Germany, is News.
		assertEquals("News", ((TextView) adapter.getChildView(2, 2, false, null, categories).findViewById(R.id.category_name)).getText().toString());

		// getFlatListPosition only counts children of expanded groups, so the group is expanded
		// and laid out first; with only group 2 open, child 2 sits at flat position 2 + 1 + 2 = 5.
		categories.expandGroup(2);
		shadowOf(Looper.getMainLooper()).idle();
		categories.performItemClick(null, categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 2)), 0);
		// Tapping a category returns to the channel filter and lists just that country's channels
		// in that category.
		assertEquals(ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CHANNEL, ChannelListingScreenActivity.getSelectedFilter());
		assertEquals(List.of("Nachrichten 24"), rowTexts((ListView) screen.findViewById(R.id.channelsList), R.id.channel_name));
	}

	@Test
	public void starTogglesFavouriteOnServiceAndFavoritesTab() {
		ChannelListingScreenActivity screen = AppDriver.logIn("bob@example.com", "bob-pass");
		screen.findViewById(R.id.btnFavoritesList).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewNoFavorites).getVisibility());

		screen.findViewById(R.id.btnChannelsList).performClick();
		ListView list = (ListView) screen.findViewById(R.id.channelsList);
		// getChildAt needs laid-out rows, which appear only after the looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		tapStarAndWait(list.getChildAt(0));
		screen.findViewById(R.id.btnFavoritesList).performClick();
		ListView favorites = (ListView) screen.findViewById(R.id.listViewFavorites);
		assertEquals(List.of("Le Journal"), rowTexts(favorites, R.id.channel_name));

		// The next channel list from the service says so
		screen = AppDriver.logIn("bob@example.com", "bob-pass");
		list = (ListView) screen.findViewById(R.id.channelsList);
		assertEquals(R.drawable.in_favorites1, starOf(list.getAdapter().getView(0, null, list)));

		shadowOf(Looper.getMainLooper()).idle();
		tapStarAndWait(list.getChildAt(0));
		// Reads the service's list directly instead of the screen, and the favourite flag arrives
		// as the string "false".
		ArrayList<ChannelDTO> fromService = UserSessionManager.getInstance().getUserSubscribedChannels(GlobalSettings.getUser());
		assertEquals("false", fromService.get(0).getChannelIsFavorite());
	}

	@Test
	public void backLeavesTabThenAsksToLogOut() {
		ChannelListingScreenActivity screen = AppDriver.logIn("ann@example.com", "ann-pass");
		screen.findViewById(R.id.btnCategoriesList).performClick();
		// Back on a non-channel tab is consumed and returns to the channel filter without any
		// dialog.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CHANNEL, ChannelListingScreenActivity.getSelectedFilter());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());

		screen.findViewById(R.id.btnSearch).requestFocus();
		// DPAD_DOWN from the search button moves focus to the Channels tab button.
		screen.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		assertTrue(screen.findViewById(R.id.btnChannelsList).isFocused());

		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Are you sure you want to log out?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void dpadMoveOnScrolledListResetsStarOfRowLeft() {
		ChannelListingScreenActivity screen = AppDriver.logIn("ann@example.com", "ann-pass");
		ListView list = (ListView) screen.findViewById(R.id.channelsList);
		// Leaves touch mode so the list keeps a selected row, which D-pad moves need.
		ReflectionHelpers.callInstanceMethod(screen.getWindow().getDecorView().getViewRootImpl(), "ensureTouchModeLocally",
				ReflectionHelpers.ClassParameter.from(boolean.class, false));
		list.requestFocus();
		list.setSelectionFromTop(3, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The case under test needs a scrolled list, where a row's adapter position differs from
		// its child index.
		assertTrue(list.getFirstVisiblePosition() > 0);
		int left = list.getSelectedItemPosition();
		View row = list.getSelectedView();
		// Row 3, Kinder Welt, is ann's favourite, so moving right focuses its star and shows the
		// focused variant.
		screen.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(R.drawable.in_favorites1_focused, starOf(row));

		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		shadowOf(Looper.getMainLooper()).idle();
		// Going up from row 3 selects row 2, and the row just left must drop back to the plain
		// favourite star.
		assertEquals(left - 1, list.getSelectedItemPosition());
		assertEquals(R.drawable.in_favorites1, starOf(row));
	}

	@Test
	public void landscapeKeepsListPositionInFullScreen() {
		ChannelListingScreenActivity screen = AppDriver.logIn("ann@example.com", "ann-pass");
		ListView list = (ListView) screen.findViewById(R.id.channelsList);
		list.setSelectionFromTop(2, 0);
		shadowOf(Looper.getMainLooper()).idle();
		int first = list.getFirstVisiblePosition();
		assertTrue(first > 0);

		Configuration landscape = new Configuration(screen.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Called directly rather than recreating the screen, so the same ListView must keep its
		// first visible row while the window turns full screen.
		screen.onConfigurationChanged(landscape);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(first, list.getFirstVisiblePosition());
		assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}
}
