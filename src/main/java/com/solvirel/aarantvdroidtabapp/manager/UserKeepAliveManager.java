package com.solvirel.aarantvdroidtabapp.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvirel.aarantvdroidtabapp.dao.UserSessionManager;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

/***
 * This manager would be invoked when the main login thread is donw <br/>
 * And it would be used as keep alive thread
 */
public class UserKeepAliveManager implements Runnable {
	
	private Activity parentActivity;
	private Handler handler;
	private String sessionId;
	
	/***
	 * @param parentActivity
	 * @param handler
	 * @param sessionId
	 */
	public UserKeepAliveManager(Activity parentActivity, Handler handler,
			String sessionId) {
		this.parentActivity = parentActivity;
		this.handler = handler;
		this.sessionId = sessionId;
	}

	public void run() {
		UserSessionManager userSessionManager = UserSessionManager.getInstance();
    	System.out.println("UserKeepAliveManager::run(): starting...");

    	// An empty session id skips the loop and reports "Error:" through the handler.
    	if(!sessionId.isEmpty() && !sessionId.equals("")) {
        	while(true) {
            	/*sleep for a minute*/
            	try {
					// Pings once a minute. An interrupt during the sleep ends the loop only when a
					// logout is in progress; otherwise a ping is sent early.
					Thread.sleep(60000L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					/*
					 * Check if user has requested logout
					 * apart from checking for below status code in a while clause
					 */
					if(GlobalSettings.isLoggingOut())
						return;
				}
            	Log.i("UserKeepAliveManager::run()", " Sending/Checking... ");
    			String serverResponse = userSessionManager.sendKeepAlive(sessionId);
    			Log.i("UserKeepAliveManager::run()", " serverResponse " + serverResponse);
    			// Any response containing "Error" ends keep-alive. A null response would throw
    			// here.
    			if(serverResponse.contains("Error"))
    				break;

    			if(GlobalSettings.isLoggingOut())
    				break;
        	}
		}
		else
			sendServerErrorToParentThreadHandler("Error:");

		// Clears the global reference on every exit path, so a new keep-alive thread can be
		// registered.
		GlobalSettings.setUserKeepAliveThread(null);

    	System.out.println("LaunchLoginActivity::run(): " +
    			"Exiting after Auto Login...");
		
	}

	/***
	 * @param error
	 */
	private void sendServerErrorToParentThreadHandler(String error) {
    	Bundle bundle = new Bundle();
    	bundle.putString(MessagesHandlerManager.ERR_KEY, error);
    	Message msg = new Message();
    	msg.setData(bundle);
    	handler.sendMessage(msg);
	}
}
