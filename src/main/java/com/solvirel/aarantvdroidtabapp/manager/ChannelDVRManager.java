/*
 * Runs on a worker thread to fetch the DVR entries of one channel from the server and keep them on
 * that channel. On success it hands off to the UI thread to dismiss the progress dialog and open
 * the DVR listing screen. On a null result it posts the global error text to the given handler.
 * The bundle it posts has only ERR_KEY, so a MessagesHandlerManager reads CMD_KEY as its default
 * ERROR and shows an error dialog.
 */
package com.solvirel.aarantvdroidtabapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvirel.aarantvdroidtabapp.ChannelDVRListingScreenActivity;
import com.solvirel.aarantvdroidtabapp.dao.UserSessionManager;
import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.dto.DVRDTO;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

import java.util.ArrayList;

/***
 * This manager would be invoked when channel DVR details are pulled from the server
 */
public class ChannelDVRManager implements Runnable {
	
	private Activity parentActivity;
	private Handler handler;
	private ChannelDTO channel;
	private ProgressDialog initializingDialog;
	
	/***
	 * @param parentActivity
	 * @param handler
	 * @param channel
	 * @param initializingDialog
	 */
	public ChannelDVRManager(Activity parentActivity, Handler handler,
			ChannelDTO channel, ProgressDialog initializingDialog) {
		this.parentActivity = parentActivity;
		this.handler = handler;
		this.channel = channel;
		this.initializingDialog = initializingDialog;
	}

	public void run() {
    	System.out.println("ChannelDVRManager::run(): " +
    			"Pulling DVR list...");    	
    	// When the channel or its URL is null or empty, the method only prints a console line:
    	// nothing is posted to the handler and the dialog is left showing.
    	if(channel != null && channel.getChannelDVRListURL() != null 
    			&& !channel.getChannelDVRListURL().isEmpty()) {
    		Log.i("ChannelDVRManager::run()", " Proceeding with pulling DVR & URL " + channel.getChannelDVRListURL());
    		// The fetch runs on this worker thread. A null list counts as failure, and the reason
    		// is read afterwards from GlobalSettings.getErrMessage().
    		ArrayList<DVRDTO> dvrList = UserSessionManager.getInstance().getChannelsDVRList(
    				GlobalSettings.getUser(), channel.getChannelDVRListURL());
    		if(dvrList != null) {
    			Log.i("ChannelDVRManager::run()", " dvrList size is " + dvrList.size());
    			// The list is stored on the shared ChannelDTO instance, because the intent built
    			// below carries no extras.
    			channel.setDvrList(dvrList);

    			Intent intent = new Intent(parentActivity, ChannelDVRListingScreenActivity.class);
				// Dismissing the dialog touches a window, which Android allows only on the UI
				// thread, so the launch is posted there rather than done here.
				parentActivity.runOnUiThread(new LaunchChannelsDVRListingScreenActivityManager(parentActivity, 
						initializingDialog, intent));
    			Log.i("ChannelDVRManager::run()", " Exiting after launch attempt");    			
    		} else
    			sendServerErrorToParentThreadHandler(GlobalSettings.getErrMessage());
        	System.out.println("ChannelDVRManager::run(): Exiting after pulling DVR list...");
    	} else
    		System.out.println("ChannelDVRManager::run(): Exiting after Login Screen Activity Launched...");
	}

	/***
	 * @param error
	 */
	private void sendServerErrorToParentThreadHandler(String error) {
    	// Only ERR_KEY is set and Message.what stays 0, so a MessagesHandlerManager takes its
    	// default branch and shows this text in an error dialog.
    	Bundle bundle = new Bundle();
    	bundle.putString(MessagesHandlerManager.ERR_KEY, error);
    	Message msg = new Message();
    	msg.setData(bundle);
    	handler.sendMessage(msg);
	}
}
