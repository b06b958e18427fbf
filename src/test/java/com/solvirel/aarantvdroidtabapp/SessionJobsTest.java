/*
 * Drives the app's screens through Robolectric for launch, login, keep-alive and logout. Each test
 * checks which activity starts next, what dialog or text shows, and what the preferences and the
 * session service hold afterwards. Background work is awaited with AppDriver.waitUntil, and the
 * next started activity is taken with AppDriver.next. A test that logs an account in from another
 * device logs it out in finally, so the account is free for later tests.
 */
package com.solvirel.aarantvdroidtabapp;

import static com.solvirel.aarantvdroidtabapp.AppDriver.next;
import static com.solvirel.aarantvdroidtabapp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirel.aarantvdroidtabapp.dao.UserSessionManager;
import com.solvirel.aarantvdroidtabapp.dto.UserSession;
import com.solvirel.aarantvdroidtabapp.manager.UserKeepAliveManager;
import com.solvirel.aarantvdroidtabapp.util.AppPreferencesSolvirel;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Launch, login, keep-alive and logout against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

	@Before
	public void setUp() {
		AppDriver.resetApp();
	}

	private static LaunchSplashScreenActivity launch() {
		LaunchSplashScreenActivity splash = Robolectric.buildActivity(LaunchSplashScreenActivity.class).setup().get();
		// Runs main-looper tasks due within the next 300 ms, so whatever the splash screen
		// schedules in that window has run before the test looks for the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return splash;
	}

	/**
	 * Waits for a showing alert that is not a ProgressDialog, then returns its message.
	 * ProgressDialog is itself an AlertDialog, so without the check a progress dialog could be
	 * read as the error.
	 */
	private static String shownError() {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void launchWithoutRememberMeOpensLoginScreen() {
		LaunchSplashScreenActivity splash = launch();
		// With no remembered login, the splash screen finishes and hands over to the login screen.
		UserLoginScreenActivity login = next(splash);
		assertTrue(splash.isFinishing());
		assertNotNull(login.findViewById(R.id.txtEmail));
	}

	@Test
	public void launchWithRememberMeLogsInByItself() {
		// Remember-me with a saved email and password makes the launch log in by itself and skip
		// the login screen.
		AppPreferencesSolvirel.setRememberMe(true);
		AppPreferencesSolvirel.setEmail("ann@example.com");
		AppPreferencesSolvirel.setPassword("ann-pass");
		LaunchSplashScreenActivity splash = launch();
		ChannelListingScreenActivity channels = next(splash);
		assertEquals("Hi Ann", ((TextView) channels.findViewById(R.id.txtFirstName)).getText().toString());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void autoLoginClashWithAnotherDeviceLeadsToLoginScreen() {
		// Logs the same account in under a different device ID first, so the automatic login meets
		// the "another device" error.
		UserSession otherDevice = UserSessionManager.getInstance("bob@example.com", "bob-pass", "other-device").doUserLogin();
		try {
			AppPreferencesSolvirel.setRememberMe(true);
			AppPreferencesSolvirel.setEmail("bob@example.com");
			AppPreferencesSolvirel.setPassword("bob-pass");
			LaunchSplashScreenActivity splash = launch();
			assertTrue(shownError().contains("logged in on another device"));
			// Confirming the error is expected to lead to the login screen.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			UserLoginScreenActivity login = next(splash);
			assertNotNull(login);
		} finally {
			UserSessionManager.getInstance().doUserLogout(otherDevice);
		}
	}

	@Test
	public void loginWithRememberMeOpensChannelListAndSavesDetails() {
		UserLoginScreenActivity login = Robolectric.buildActivity(UserLoginScreenActivity.class).setup().get();
		((EditText) login.findViewById(R.id.txtEmail)).setText("ann@example.com");
		((EditText) login.findViewById(R.id.txtPassword)).setText("ann-pass");
		((CheckBox) login.findViewById(R.id.chkRememberPassword)).setChecked(true);
		login.findViewById(R.id.buttonLogIn).performClick();
		ChannelListingScreenActivity channels = next(login);
		assertEquals("Hi Ann", ((TextView) channels.findViewById(R.id.txtFirstName)).getText().toString());
		// Unlike the splash screen, the login screen stays open beneath the channel list. The
		// checked box saves the email and password in the preferences.
		assertFalse(login.isFinishing());
		assertTrue(AppPreferencesSolvirel.getRememberMe(false));
		assertEquals("ann@example.com", AppPreferencesSolvirel.getEmail(""));
		assertEquals("ann-pass", AppPreferencesSolvirel.getPassword(""));
	}

	@Test
	public void loginSendsPasswordWithQuerySignsAsTyped() {
		// The password holds &, # and %, and the greeting proves the service accepted it as typed.
		ChannelListingScreenActivity channels = AppDriver.logIn("cy@example.com", "c&y #1 100%");
		assertEquals("Hi Cy", ((TextView) channels.findViewById(R.id.txtFirstName)).getText().toString());
	}

	@Test
	public void loginWithWrongPasswordShowsServiceText() {
		UserLoginScreenActivity login = Robolectric.buildActivity(UserLoginScreenActivity.class).setup().get();
		((EditText) login.findViewById(R.id.txtEmail)).setText("ann@example.com");
		((EditText) login.findViewById(R.id.txtPassword)).setText("wrong");
		login.findViewById(R.id.buttonLogIn).performClick();
		// The service's own error text reaches the dialog, and no activity is started.
		assertTrue(shownError().contains("Invalid email or password"));
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void loginWithEmptyFieldSendsNothing() {
		UserLoginScreenActivity login = Robolectric.buildActivity(UserLoginScreenActivity.class).setup().get();
		((EditText) login.findViewById(R.id.txtEmail)).setText("ann@example.com");
		// With the password empty, the click shows an alert straight away rather than a progress
		// dialog, and the email is not saved.
		login.findViewById(R.id.buttonLogIn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(dialog instanceof ProgressDialog);
		assertTrue(dialog.isShowing());
		assertFalse(AppPreferencesSolvirel.getEmail("").equals("ann@example.com"));
	}

	@Test
	public void keepAliveAnswersForLiveSessionAndEndsOnError() throws Exception {
		ChannelListingScreenActivity channels = AppDriver.logIn("ann@example.com", "ann-pass");
		// Logging in is expected to have started the keep-alive thread and stored it in
		// GlobalSettings.
		Thread started = GlobalSettings.getUserKeepAliveThread();
		assertTrue(started.isAlive());
		assertEquals("true", UserSessionManager.getInstance().sendKeepAlive(GlobalSettings.getUser().getSessionID()));

		// Stops the login's thread and runs one for a session ID the service doesn't know, so its
		// ping gets an error.
		GlobalSettings.stopUserKeepAliveThread();
		Thread unknown = new Thread(new UserKeepAliveManager(channels, new Handler(Looper.getMainLooper()), "no-such-session"));
		GlobalSettings.setUserKeepAliveThread(unknown);
		unknown.start();
		// An interrupt that is no logout makes the loop ping at once
		unknown.interrupt();
		// Waits up to 10 seconds, because the thread is expected to end on the error and clear
		// itself from GlobalSettings.
		unknown.join(10000);
		assertFalse(unknown.isAlive());
		assertNull(GlobalSettings.getUserKeepAliveThread());
	}

	@Test
	public void logoutEndsSessionAndReturnsToLoginScreen() {
		UserLoginScreenActivity login = Robolectric.buildActivity(UserLoginScreenActivity.class).setup().get();
		((EditText) login.findViewById(R.id.txtEmail)).setText("bob@example.com");
		((EditText) login.findViewById(R.id.txtPassword)).setText("bob-pass");
		login.findViewById(R.id.buttonLogIn).performClick();
		ChannelListingScreenActivity channels = next(login);
		String session = GlobalSettings.getUser().getSessionID();

		channels.findViewById(R.id.logoutBtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to log out?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Logout finishes the channel list and leaves the login screen below it open. The old
		// session ID then gets an Error answer, so the session also ended on the service.
		waitUntil(channels::isFinishing);
		assertFalse(login.isFinishing());
		assertTrue(UserSessionManager.getInstance().sendKeepAlive(session).startsWith("Error"));
	}
}
