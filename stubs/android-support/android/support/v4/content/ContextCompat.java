/*
 * Stand-in for the Android support library's android.support.v4.content.ContextCompat, which no
 * registry here serves: only the member the app calls, handed on to the platform.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
