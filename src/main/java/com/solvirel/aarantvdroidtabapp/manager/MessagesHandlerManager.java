/*
 * Receives messages from worker threads and dispatches them to the parent activity, chosen by the
 * int stored under CMD_KEY in the message bundle. SUCCESS, DISMISS and CLEANUP need the parent to
 * implement IAsyncCommandHandler. Every other value, or a missing key, needs IErrorHandler;
 * otherwise the cast throws ClassCastException.
 */
package com.solvirel.aarantvdroidtabapp.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvirel.aarantvdroidtabapp.IAsyncCommandHandler;
import com.solvirel.aarantvdroidtabapp.IErrorHandler;

public class MessagesHandlerManager extends Handler {
	public static final String CMD_KEY = "CMD_MSG";
	public static final String CMD_RESPONSE = "CMD_RESPONSE";
	public static final String ERR_KEY = "error_msg";
	public static final int ERROR = -1;
	public static final int SUCCESS = 1;
	public static final int DISMISS = 2;
	public static final int CLEANUP = 3;
	
	private Activity parentActivity;
	
	/**
	 * Uses the default Handler constructor, so messages are handled on the Looper of the thread
	 * that created this object.
	 */
	public MessagesHandlerManager(Activity parentActivity) {
		this.parentActivity = parentActivity;		
	}
	
	@Override
	public void handleMessage(Message messageObj) {
		if(messageObj != null) {
	    	Bundle bundle = messageObj.getData();
	    	if (bundle != null) {
	    		//default is -1 for error, 1 for success
				switch(bundle.getInt(CMD_KEY, ERROR)) {
					case SUCCESS:
						((IAsyncCommandHandler)parentActivity).successMessage(
								bundle.getString(CMD_RESPONSE));
						break;
					case DISMISS:
						((IAsyncCommandHandler)parentActivity).dismissDialog();
						break;
					case CLEANUP:
						((IAsyncCommandHandler)parentActivity).activityCleanup();
						break;						
					default:
						// If ERR_KEY is missing, the dialog shows an empty message.
						String serverResponse = bundle.getString(ERR_KEY, "");
						Log.i("MessagesHandlerManager::handleMessage(): ","ERR_KEY " + serverResponse);
						((IErrorHandler)parentActivity).showErrorDialog("Error", 
								serverResponse, "OK", null, parentActivity);
						break;
				}
	    	}
		}
	}
}
