/*
 * Logs the user out on a worker thread. It stops the keep-alive thread, sends the logout to the
 * server, then either opens the login screen on the UI thread or asks the parent to clean up. The
 * logging-out flag is set in the constructor, so a UserKeepAliveManager loop can see it even
 * before run starts.
 */
package com.solvirel.aarantvdroidtabapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvirel.aarantvdroidtabapp.IAsyncCommandHandler;
import com.solvirel.aarantvdroidtabapp.UserLoginScreenActivity;
import com.solvirel.aarantvdroidtabapp.dao.UserSessionManager;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

/***
 * This manager would be invoked when logout button is clicked at Channelising screen or above
 */
public class UserLogoutManager implements Runnable {
	
	private Activity parentActivity;
	private Handler handler;
	private String sessionId;
	private ProgressDialog initializingDialog;
	
	/***
	 * @param parentActivity
	 * @param handler
	 * @param sessionId
	 * @param initializingDialog
	 */
	public UserLogoutManager(Activity parentActivity, Handler handler,
			String sessionId,
			ProgressDialog initializingDialog) {
		this.parentActivity = parentActivity;
		this.handler = handler;
		this.sessionId = sessionId;
		this.initializingDialog = initializingDialog;
		// Set at construction time, not in run, so the keep-alive loop can stop at its next check.
		GlobalSettings.setLoggingOut(true);
	}

	public void run() {
    	System.out.println("UserLogoutManager::run(): " +
    			"logging out... " + sessionId);
    	// An empty session id posts a fixed error text and returns without contacting the server;
    	// the logging-out flag stays true.
    	if(sessionId.isEmpty() || sessionId.equals("")) {
	       	Bundle bundle = new Bundle();
	       	bundle.putString(MessagesHandlerManager.ERR_KEY, "Error in logging user out!!!");
	       	Message msg = new Message();
	       	msg.setData(bundle);
	       	handler.sendMessage(msg);
	    	System.out.println("LaunchLoginActivity::run(): " +
    			"Exiting after Login Screen Activity Launched...");    		
    		return;
    	}

		Log.i("UserLogoutManager::run()", " Proceeding with logout/");
		
		/*stop keep alive*/
		GlobalSettings.stopUserKeepAliveThread();
		
		// The server response is only logged; what follows does not depend on it.
		String logoutServerResponse = UserSessionManager.getInstance().doUserLogout(
				GlobalSettings.getUser());
		Log.i("UserLogoutManager::run()", " logoutServerResponse " + 
				logoutServerResponse);

		// On the splash path, LaunchNewActivityManager dismisses the dialog, starts the login
		// screen, and finishes or cleans up the parent. Otherwise activityCleanup is called
		// directly on this worker thread, the dialog is not dismissed here, and the parent must
		// implement IAsyncCommandHandler.
		if(GlobalSettings.isChannelListingLoadedFromSplashScreen()) {
			/*start activity by launching Login Activity*/
			Intent intent = new Intent(parentActivity, UserLoginScreenActivity.class);
			parentActivity.runOnUiThread(new LaunchNewActivityManager(intent, parentActivity, initializingDialog));
		} else {
			/*Clean up current activity*/
			((IAsyncCommandHandler)parentActivity).activityCleanup();
		}
    	System.out.println("LaunchLoginActivity::run(): " +
    			"Exiting after Auto Login...");
	}
}
