/*
 * A UI-thread Runnable that ChannelDVRManager posts once a channel's DVR list is stored. It
 * dismisses the progress dialog and starts the DVR listing screen. Unlike the channel-listing
 * launcher it never finishes the parent, so the back key returns to the screen that asked for the
 * list.
 */
package com.solvirel.aarantvdroidtabapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

public class LaunchChannelsDVRListingScreenActivityManager implements Runnable {
	
	private Activity parentActivity;
	private Intent intentActivity;
	private ProgressDialog initializingDialog;
	
	/***
	 * @param parentActivity
	 */
	public LaunchChannelsDVRListingScreenActivityManager(Activity parentActivity) {
		this.parentActivity = parentActivity;
		intentActivity = null;
		initializingDialog = null;
	}
	
	/***
	 * @param parentActivity
	 * @param initializingDialog
	 */
	public LaunchChannelsDVRListingScreenActivityManager(Activity parentActivity, ProgressDialog initializingDialog) {
		this.parentActivity = parentActivity;
		this.initializingDialog = initializingDialog;
		intentActivity = null;
	}
	
	/***
	 * @param initializingDialog
	 * @param intentActivity
	 */
	public LaunchChannelsDVRListingScreenActivityManager(ProgressDialog initializingDialog, Intent intentActivity) {
		// With this constructor run can only dismiss the dialog, since no activity is there to
		// start the intent.
		parentActivity = null;
		this.intentActivity = intentActivity;
		this.initializingDialog = initializingDialog;
	}
	
	/***
	 * @param parentActivity
	 * @param initializingDialog
	 * @param intentActivity
	 */
	public LaunchChannelsDVRListingScreenActivityManager(Activity parentActivity, ProgressDialog initializingDialog, 
			Intent intentActivity) {
		this.parentActivity = parentActivity;
		this.intentActivity = intentActivity;
		this.initializingDialog = initializingDialog;
	}
	
	/**
	 * Must run on the UI thread, because it dismisses a dialog; callers post it with
	 * runOnUiThread.
	 */
	public void run() {
    	/**
    	 * Cleanup references
    	 */
		if(initializingDialog != null) {
			initializingDialog.dismiss();
			// Dropping the reference keeps a repeated run from dismissing the dialog twice.
			initializingDialog = null;
		}
		
		// Both the parent and the intent are required; if either is null, nothing is started.
		if(parentActivity != null && intentActivity != null)
			parentActivity.startActivity(intentActivity);
	}
	
	/**
	 * Same as the three-argument constructor.
	 */
	public static LaunchChannelsDVRListingScreenActivityManager getInstance(Activity parentActivity, ProgressDialog initializingDialog, 
			Intent intentActivity) {
		return new LaunchChannelsDVRListingScreenActivityManager(parentActivity, initializingDialog, intentActivity);
	}	
}
