/*
 * Runs on a worker thread to log in with the given email, password and device id. It fetches the
 * user's subscribed channels, stores the user in GlobalSettings, and posts a UI-thread launch of
 * the channel listing screen. Failures are posted to the handler as ERR_KEY-only bundles, which a
 * MessagesHandlerManager shows as an error dialog. The progress dialog is dismissed only on
 * success, by LaunchChannelListingScreenActivityManager.
 */
package com.solvirel.aarantvdroidtabapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvirel.aarantvdroidtabapp.ChannelListingScreenActivity;
import com.solvirel.aarantvdroidtabapp.dao.UserSessionManager;
import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.dto.UserSession;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

import java.util.ArrayList;

/***
 * This manager would be invoked when user manually logs in at Login Screen or when app is started from Splash Screen
 */
public class UserLoginManager implements Runnable {
	
	private Activity parentActivity;
	private Handler handler;
	private String email;
	private String password;
	private String deviceUDID;
	private ProgressDialog initializingDialog;
	
	public UserLoginManager(Activity parentActivity, Handler handler,
			String email, String password, String deviceUDID,
			ProgressDialog initializingDialog) {
		this.parentActivity = parentActivity;
		this.handler = handler;
		this.email = email;
		this.password = password;
		this.initializingDialog = initializingDialog;
		this.deviceUDID = deviceUDID;
	}
	
	public String getDeviceUDID() {
		return deviceUDID;
	}

	public void setDeviceUDID(String deviceUDID) {
		this.deviceUDID = deviceUDID;
	}

	@Override
	public void run() {
    	System.out.println("UserLoginManager::run(): " +
    			"logging...");
    	
    	// An empty email returns at once, without contacting the server or posting to the handler.
    	if(email.isEmpty() || email.equals("")) {
    		System.out.println("LaunchLoginActivity::run(): " +
        			"Exiting after Login Screen Activity Launched...");    		
    		return;
    	}

		Log.i("LaunchLoginActivity::run()", " Proceeding with login");

		// The id starts empty, so a null user from doUserLogin falls into the failure branch and
		// posts an empty error text.
		String sessionId="";
		/**
		 * Create UserSessionManager object and update with server response
		 **/
		UserSessionManager userSessionManager = UserSessionManager.getInstance(email, password, deviceUDID);
		UserSession user = userSessionManager.doUserLogin();
		if(user != null) /*can be null*/
			sessionId = user.getSessionID();
		Log.i("LaunchLoginActivity::run()", " sessionId " + sessionId);
		// Success needs a non-empty id that does not start with "Error". For example, a returned
		// value of "Error: bad password" is passed unchanged to the handler and becomes the text
		// of the dialog.
		if(!sessionId.isEmpty() && !sessionId.equals("") && !sessionId.startsWith("Error")) {
			// The channel list is attached before setUser, so the user stored globally already
			// carries it. A null list is treated as failure below.
			ArrayList<ChannelDTO> userSubscribedChannelsArray = userSessionManager.getUserSubscribedChannels(user);
			user.setUserSubscribedChannels(userSubscribedChannelsArray);

			/*
			 * Set GloabalSettings User
			 */
			GlobalSettings.setUser(user);
			
			if(userSubscribedChannelsArray != null) {
				// Clears the flag that UserLogoutManager sets and UserKeepAliveManager polls, so a
				// keep-alive loop started after this login is not stopped by an earlier logout.
				GlobalSettings.setLoggingOut(false); /*set it to false in any case*/
				Intent intent = new Intent(parentActivity, ChannelListingScreenActivity.class);
				parentActivity.runOnUiThread(new LaunchChannelListingScreenActivityManager(parentActivity, 
						initializingDialog, intent));
			} else {
				// If the channel fetch fails, the session just opened is logged out before the
				// GlobalSettings error text is reported.
				userSessionManager.doUserLogout(user);
				sendServerErrorToParentThreadHandler(GlobalSettings.getErrMessage());
			}
		}
		else
			sendServerErrorToParentThreadHandler(sessionId);

    	System.out.println("LaunchLoginActivity::run(): " +
    			"Exiting after Auto Login...");
	}

	/***
	 * Communicating error received from server back to parentActivity via handler
	 * @param error
	 */
	private void sendServerErrorToParentThreadHandler(String error) {
    	// Only ERR_KEY is set, so a MessagesHandlerManager reads CMD_KEY as ERROR and shows the
    	// text as an error dialog.
    	Bundle bundle = new Bundle();
    	bundle.putString(MessagesHandlerManager.ERR_KEY, error);
    	Message msg = new Message();
    	msg.setData(bundle);
    	handler.sendMessage(msg);
	}
}
