package com.solvirel.aarantvdroidtabapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirel.aarantvdroidtabapp.manager.ChannelFilterationAndSearchManager;
import com.solvirel.aarantvdroidtabapp.util.AppPreferencesSolvirel;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app under Robolectric as a user would: screens are started as the app starts them,
 * and the main looper runs while the app's worker threads talk to the stand-in service.
 */
public final class AppDriver {

	public static final String DEVICE_ID = "robolectric-device";

	/** The stand-in service's address, without the service path. */
	public static final String SERVICE = System.getProperty("solvirel.service.url").replaceAll("(http://[^/]+)/.*", "$1");

	private AppDriver() {
	}

	/** The app keeps its state in statics that outlive one test's Android process. */
	public static void resetApp() {
		// The flag is raised only while the keep-alive thread stops, and lowered before the next
		// test logs in.
		GlobalSettings.setLoggingOut(true);
		GlobalSettings.stopUserKeepAliveThread();
		GlobalSettings.setLoggingOut(false);
		GlobalSettings.setUser(null);
		GlobalSettings.setArrayActiveChannelsList(null);
		GlobalSettings.setErrMessage("");
		GlobalSettings.setDeviceUDID(DEVICE_ID);
		GlobalSettings.setPlayingDVR(false);
		ChannelFilterationAndSearchManager.deInitializeChannelFilterationAndSearchManager();
		ChannelListingScreenActivity.setSelectedFilter(ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CHANNEL);
		// The system device id and the app's device id are kept equal, so both report the same
		// device.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, DEVICE_ID);
		AppPreferencesSolvirel.initializeAppPreference(RuntimeEnvironment.getApplication());
		// No credentials saved by an earlier test carry over into this one.
		AppPreferencesSolvirel.setRememberMe(false);
		AppPreferencesSolvirel.setEmail("");
		AppPreferencesSolvirel.setPassword("");
	}

	/** Runs the main looper until the condition holds; the app's worker threads post to it. */
	public static void waitUntil(BooleanSupplier condition) {
		// Gives up after 20 seconds with an AssertionError.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for the app");
			// Advancing the looper clock runs delayed posts. The short real sleep gives worker
			// threads time to finish.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Runs anything still queued, so the caller sees the state after the last post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts the screen that the given one started, as the system would. Robolectric records all
	 * started intents in one queue; the permission request of a channel list names no screen.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		waitUntil(() -> {
			Intent started = shadowOf(from).peekNextStartedActivity();
			// An intent without a component is dropped, so it cannot block the screen start behind
			// it.
			if (started != null && started.getComponent() == null)
				shadowOf(from).getNextStartedActivity();
			return started != null && started.getComponent() != null;
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// Built from the recorded intent, so its extras reach the new screen.
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return (T) Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Logs in through the login screen and returns the channel list it opens. */
	public static ChannelListingScreenActivity logIn(String email, String password) {
		UserLoginScreenActivity login = Robolectric.buildActivity(UserLoginScreenActivity.class).setup().get();
		((EditText) login.findViewById(R.id.txtEmail)).setText(email);
		((EditText) login.findViewById(R.id.txtPassword)).setText(password);
		// The login runs on a worker thread; next() waits for the screen it opens.
		login.findViewById(R.id.buttonLogIn).performClick();
		return next(login);
	}

	/** The texts a screen shows, in layout order, hints of empty fields included. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// Hidden views add nothing, and neither do their children.
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field shows as its hint in brackets, e.g. "[Email]".
			if (text.getText().length() > 0)
				texts.add(text.getText().toString());
			else if (text.getHint() != null)
				texts.add("[" + text.getHint() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}
}
