package com.solvirel.aarantvdroidtabapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.solvirel.aarantvdroidtabapp.IAsyncCommandHandler;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

public class LaunchNewActivityManager implements Runnable {
	
	private Intent intent;
	private Activity parentActivity;
	private ProgressDialog initializingDialog;
	
	public LaunchNewActivityManager(Intent intent, Activity parentActivity, ProgressDialog initializingDialog) {
		this.intent = intent;
		this.parentActivity = parentActivity;		
		this.initializingDialog = initializingDialog;
	}
	
	/**
	 * Runs on the UI thread. It starts the new activity, then removes the parent.
	 */
	public void run() {
    	/*
    	 * Cleanup references
    	 */
		if(initializingDialog != null) {
			initializingDialog.dismiss();
			initializingDialog = null;
		}
		
		int parentActivityScreenLevel = GlobalSettings.getScreenLevel();
		if(parentActivity != null) {
			parentActivity.startActivity(intent);
			// On the channel listing screen the parent must implement IAsyncCommandHandler, or the
			// cast throws. Its activityCleanup replaces finish there.
			if(parentActivityScreenLevel == GlobalSettings.CHANNELS_LISTING_SCREEN) /*Should be last screen for Cleanup*/
				((IAsyncCommandHandler)parentActivity).activityCleanup();
			else
				parentActivity.finish();
		}
	}
}
