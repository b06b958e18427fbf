/*
 * Checks the rules the app's jobs rest on, without going through the login screens. The XML parser
 * turns plist answers into sessions, status strings, channel lists and recording lists. Parsing
 * channels also fills the static filter manager, and a failed parse leaves its reason in
 * GlobalSettings. The filter manager groups, counts and searches the current user's channels. The
 * message handler acts on the command number in a message's bundle. The session manager turns
 * failed requests into an error string or null.
 */
package com.solvirel.aarantvdroidtabapp;

import static com.solvirel.aarantvdroidtabapp.AppDriver.SERVICE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;

import com.solvirel.aarantvdroidtabapp.dao.UserSessionManager;
import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.dto.DVRDTO;
import com.solvirel.aarantvdroidtabapp.dto.UserSession;
import com.solvirel.aarantvdroidtabapp.manager.ChannelFilterationAndSearchManager;
import com.solvirel.aarantvdroidtabapp.manager.MessagesHandlerManager;
import com.solvirel.aarantvdroidtabapp.service_access_layer.SolvirelClient;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;
import com.solvirel.aarantvdroidtabapp.util.XMLParserSolvirelService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the jobs rest on: the parser, filtering and search, message dispatch, failed requests. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {

	@Before
	public void setUp() {
		// Runs before each test because the assertions read static state, such as favourite counts
		// and the error message, that the parser and managers fill.
		AppDriver.resetApp();
	}

	/**
	 * Wraps a body in the XML prolog and plist root element the parser reads, encoded as UTF-8.
	 */
	private static InputStream xml(String body) {
		return new ByteArrayInputStream(("<?xml version=\"1.0\"?><plist>" + body + "</plist>").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Builds a dict from alternating keys and values, putting one newline between each key and its
	 * string and between entries. For example, dict("a", "1") gives
	 * <dict><key>a</key>\n<string>1</string></dict>. Values are not escaped, and the argument
	 * count must be even, or keysAndValues[i + 1] runs past the end.
	 */
	private static String dict(String... keysAndValues) {
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			entries.add("<key>" + keysAndValues[i] + "</key>\n<string>" + keysAndValues[i + 1] + "</string>");
		return "<dict>" + String.join("\n", entries) + "</dict>";
	}

	/**
	 * The country icon URL carries a space, which the channel tests expect back as %20.
	 */
	private static String channel(String id, String name, String country, String category, String favorite) {
		return dict("id", id, "name", name, "country", country, "category", category, "isFavorite", favorite,
				"countryIcon", "http://logos/" + country + " flag.png");
	}

	@Test
	public void sessionParserReadsKeysErrorsAndEmptyAnswers() {
		UserSession session = XMLParserSolvirelService.parseUserSessionServerResponse(
				xml(dict("loginSessionID", "ab12", "userFirstName", "Ann")));
		// The session ID comes back as sent, and the first name comes back with "Hi " put in
		// front.
		assertEquals("ab12", session.getSessionID());
		assertEquals("Hi Ann", session.getFirstName());

		// An Error answer is expected inside the session ID itself, prefixed "Error: ".
		session = XMLParserSolvirelService.parseUserSessionServerResponse(xml(dict("Error", "Invalid email or password")));
		assertEquals("Error: Invalid email or password", session.getSessionID());

		// A document with no dict and a document cut off mid-element must both give an empty
		// session ID rather than an exception.
		session = XMLParserSolvirelService.parseUserSessionServerResponse(xml("<array></array>"));
		assertEquals("", session.getSessionID());
		session = XMLParserSolvirelService.parseUserSessionServerResponse(xml("<dict><key>loginSessionID"));
		assertEquals("", session.getSessionID());
	}

	@Test
	public void statusParsersReturnValueOrPrefixedError() {
		assertEquals("true", XMLParserSolvirelService.parseUserKeepAliveServerResponse(xml(dict("UserIsAlive", "true"))));
		assertEquals("Error: Session expired", XMLParserSolvirelService.parseUserKeepAliveServerResponse(xml(dict("Error", "Session expired"))));
		assertEquals("ann@example.com", XMLParserSolvirelService.parseUserLogoutServerResponse(xml(dict("loggedOutUser", "ann@example.com"))));
		// Input that is not XML is expected to yield the bare prefix "Error:" with no message
		// after it.
		assertEquals("Error:", XMLParserSolvirelService.parseUserLogoutServerResponse(xml("not xml")));
		assertEquals("added", XMLParserSolvirelService.parseUserAddRemoveFavoritesServerResponse(xml(dict("favoritesStatus", "added"))));
		assertEquals("Error: Not in plan", XMLParserSolvirelService.parseUserAddRemoveFavoritesServerResponse(xml(dict("Error", "Not in plan"))));
	}

	@Test
	public void channelParserFillsListAndFilterManager() {
		ArrayList<ChannelDTO> channels = XMLParserSolvirelService.parseUserSubscribedChanelsServerResponse(xml("<array>"
				+ channel("1", "Zeta", "Spain", "News", "true") + "\n"
				+ channel("2", "Alpha", "Spain", "Sports", "false") + "\n"
				+ channel("3", "Beta", "Chile", "News", "true") + "</array>"));
		assertEquals(3, channels.size());
		// Alpha sits at index 1, so the list keeps document order and is not sorted by name.
		assertEquals("Alpha", channels.get(1).getChannelName());
		// The space in the country icon URL comes back encoded as %20.
		assertEquals("http://logos/Spain%20flag.png", channels.get(0).getChannelCountryLogoURL());
		// Parsing alone fills the filter manager. The countries are compared as sets, so order and
		// the repeated Spain don't matter. Spain gets News and Sports, and the two isFavorite true
		// entries give a count of 2.
		assertEquals(Set.of("Spain", "Chile"), ChannelFilterationAndSearchManager.getAvailableCountries());
		assertEquals(Set.of("News", "Sports"), ChannelFilterationAndSearchManager.getAvailableCategoriesForCountry("Spain"));
		assertEquals(2, ChannelFilterationAndSearchManager.getTotalFavorites());
		assertEquals("http://logos/Chile%20flag.png", ChannelFilterationAndSearchManager.getCountryLogoURLForCountry("Chile"));
	}

	@Test
	public void channelAndDvrParsersReportErrorsThroughGlobalSettings() {
		// A failed parse returns null and puts the reason in GlobalSettings. That reason is the
		// Error value itself when one was sent, or a fixed connection message when the root holds
		// only a string.
		assertNull(XMLParserSolvirelService.parseUserSubscribedChanelsServerResponse(xml(dict("Error", "Session expired"))));
		assertEquals("Session expired", GlobalSettings.getErrMessage());
		assertNull(XMLParserSolvirelService.parseUserSubscribedChanelsServerResponse(xml("<string>nothing</string>")));
		assertEquals("Error: In conecting to Server!!!", GlobalSettings.getErrMessage());

		assertNull(XMLParserSolvirelService.parseChannelsDvrListServerResponse(xml(dict("Error", "No recordings"))));
		assertEquals("No recordings", GlobalSettings.getErrMessage());
		// The first recording carries a stream URL with a space, and the second has no stream URL
		// at all.
		ArrayList<DVRDTO> dvrs = XMLParserSolvirelService.parseChannelsDvrListServerResponse(xml("<array>"
				+ dict("id", "LIVE", "name", "Live", "HlsStreamURL", "http://s/live stream.m3u8") + "\n"
				+ dict("id", "r1", "name", "Final") + "</array>"));
		assertEquals(2, dvrs.size());
		assertEquals("http://s/live%20stream.m3u8", dvrs.get(0).getDvrHLSStreamURL());
		assertEquals("r1", dvrs.get(1).getDvrId());
	}

	@Test
	public void filterManagerGroupsCountsFavouritesAndSearchesNames() {
		ArrayList<ChannelDTO> channels = XMLParserSolvirelService.parseUserSubscribedChanelsServerResponse(xml("<array>"
				+ channel("1", "Zeta News", "Spain", "News", "false") + "\n"
				+ channel("2", "Alpha News", "Spain", "News", "false") + "\n"
				+ channel("3", "Beta Sport", "Chile", "Sports", "true") + "</array>"));
		// Puts the parsed channels on the current user, whose list the queries below are asserted
		// against.
		UserSession user = new UserSession();
		user.setUserSubscribedChannels(channels);
		GlobalSettings.setUser(user);

		// Within a category the result is ordered by name, so Alpha News (index 1) comes before
		// Zeta News (index 0).
		List<ChannelDTO> news = ChannelFilterationAndSearchManager.getChannelsForCategoryInCountry("Spain", "News");
		assertEquals(List.of(channels.get(1), channels.get(0)), news);
		// The one-argument form with the country in lower case still finds the Chile channel, so
		// the country match ignores case.
		assertEquals(List.of(channels.get(2)), ChannelFilterationAndSearchManager.getChannelsForCategoryInCountry("chile"));

		// Adding the same channel twice leaves the count at 2: the parsed favourite plus this one.
		// Removing a channel that is not a favourite changes nothing. Removing the parsed
		// favourite then leaves only channel 0.
		ChannelFilterationAndSearchManager.addChannelToFavorites(channels.get(0));
		ChannelFilterationAndSearchManager.addChannelToFavorites(channels.get(0));
		assertEquals(2, ChannelFilterationAndSearchManager.getTotalFavorites());
		ChannelFilterationAndSearchManager.removeChannelFromFavorites(channels.get(1));
		assertEquals(2, ChannelFilterationAndSearchManager.getTotalFavorites());
		ChannelFilterationAndSearchManager.removeChannelFromFavorites(channels.get(2));
		assertEquals(List.of(channels.get(0)), ChannelFilterationAndSearchManager.getArrayFavorites());

		// The search ignores case, matches both News names in list order, and an empty query
		// matches all three channels.
		assertEquals(List.of(channels.get(0), channels.get(1)), ChannelFilterationAndSearchManager.getChannelsMatchingTitleOrDescription("NEWS"));
		assertEquals(3, ChannelFilterationAndSearchManager.getChannelsMatchingTitleOrDescription("").size());
	}

	@Test
	public void messagesHandlerDispatchesOnCommandKey() {
		UserLoginScreenActivity login = Robolectric.buildActivity(UserLoginScreenActivity.class).setup().get();
		MessagesHandlerManager handler = new MessagesHandlerManager(login);

		// DISMISS is expected to dismiss the activity's initializing dialog and set the field to
		// null.
		login.initializingDialog = ProgressDialog.show(login, "", "");
		handler.handleMessage(command(MessagesHandlerManager.DISMISS, null));
		assertNull(login.initializingDialog);

		// Any other command, here -5, shows the bundle's error text in an alert. A message with no
		// bundle data falls back to the fixed login-failure text.
		handler.handleMessage(command(-5, "Session expired"));
		assertEquals("Session expired", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		handler.handleMessage(new Message());
		assertEquals("Login failed, please try again!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// CLEANUP is expected to finish the activity.
		handler.handleMessage(command(MessagesHandlerManager.CLEANUP, null));
		assertTrue(login.isFinishing());
	}

	/**
	 * Builds a Message whose data bundle carries the command under CMD_KEY and the error text
	 * under ERR_KEY. A null error is stored as null.
	 */
	private static Message command(int command, String error) {
		Bundle bundle = new Bundle();
		bundle.putInt(MessagesHandlerManager.CMD_KEY, command);
		bundle.putString(MessagesHandlerManager.ERR_KEY, error);
		Message message = new Message();
		message.setData(bundle);
		return message;
	}

	@Test
	public void failedRequestsGiveConnectionErrors() {
		// Logging out with no session gives an error string rather than throwing, and a DVR list
		// from a URL that cannot be loaded gives null.
		assertEquals("Error:: No User logged in", UserSessionManager.getInstance().doUserLogout(null));
		assertNull(UserSessionManager.getInstance().getChannelsDVRList(new UserSession(), "http://localhost:9/dvr/1.xml"));
	}

	@Test
	public void sharedClientServesOverlappingAndFailedRequests() {
		// The password holds &, # and %, which in a raw query string would split a parameter, cut
		// off the rest, or start an escape. The login still has to succeed for the later calls to
		// have a session.
		UserSession cy = UserSessionManager.getInstance("cy@example.com", "c&y #1 100%", AppDriver.DEVICE_ID).doUserLogin();
		// A channel list still being read while the favourites request runs
		InputStream channels = SolvirelClient.getUserChannels(cy.getSessionID());
		ChannelDTO leJournal = new ChannelDTO();
		leJournal.setChannelId("101");
		assertEquals("Channel added to favorites", UserSessionManager.getInstance().addChannelToFavorites(leJournal, cy));
		// The stream opened before the favourites call still yields all three channels once that
		// call is done.
		assertEquals(3, XMLParserSolvirelService.parseUserSubscribedChanelsServerResponse(channels).size());
		// Three failed DVR requests in a row each give null. The channel request afterwards must
		// still work, so a failed request must not leave the shared client unusable.
		for (int i = 0; i < 3; i++)
			assertNull(UserSessionManager.getInstance().getChannelsDVRList(cy, SERVICE + "/dvr/gone.txt"));
		assertEquals(3, UserSessionManager.getInstance().getUserSubscribedChannels(cy).size());
	}
}
