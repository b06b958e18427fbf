package com.solvirel.aarantvdroidtabapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start, with Robolectric as its host: starts the activity the manifest marks
 * MAIN/LAUNCHER, runs the main looper through the posted auto-login step, follows the screens it
 * opens and prints the one that stays with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		AppDriver.resetApp();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
		long end = System.currentTimeMillis() + 20000;
		// Stops once the app leaves the splash screen, after 20 seconds, or when an error dialog
		// shows.
		while (activity instanceof LaunchSplashScreenActivity && System.currentTimeMillis() < end
				&& !errorShown()) {
			// Each step advances the looper by 100 ms so the posted auto-login step can run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Follows the next screen only once the splash screen has started one.
			if (shadowOf(activity).peekNextStartedActivity() != null)
				activity = AppDriver.next(activity);
			Thread.sleep(20);
		}
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		for (String text : AppDriver.texts(activity.getWindow().getDecorView()))
			System.out.println("  " + text);
		if (errorShown())
			System.out.println("Dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static boolean errorShown() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A progress dialog is also an AlertDialog; excluding it keeps the login wait from
		// counting as an error.
		return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
	}
}
