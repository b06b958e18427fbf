/*
 * Stand-in for the Android support library's android.support.v4.app.ActivityCompat, which no
 * registry here serves: only the member the app calls, handed on to the platform.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Build;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		// Below 23 this stub does nothing, unlike the support library, which still reports results
		// to the activity's callback.
		if (Build.VERSION.SDK_INT >= 23)
			activity.requestPermissions(permissions, requestCode);
	}
}
