/*
 * A UI-thread Runnable that UserLoginManager posts after a successful login. It dismisses the
 * progress dialog, starts the given intent, and finishes the parent when the channel listing was
 * reached from the splash screen. Each constructor may leave some references null, and run skips
 * whatever is absent.
 */
package com.solvirel.aarantvdroidtabapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

/***
 * This manager would be invoked if user logs in or already logges into app
 */
public class LaunchChannelListingScreenActivityManager implements Runnable {
	
	private Activity parentActivity;
	private Intent intentActivity;
	private ProgressDialog initializingDialog;
	
	/***
	 * @param parentActivity
	 */
	public LaunchChannelListingScreenActivityManager(Activity parentActivity) {
		this.parentActivity = parentActivity;
		intentActivity = null;
		initializingDialog = null;
	}
	
	/***
	 * @param parentActivity
	 * @param initializingDialog
	 */
	public LaunchChannelListingScreenActivityManager(Activity parentActivity, ProgressDialog initializingDialog) {
		this.parentActivity = parentActivity;
		this.initializingDialog = initializingDialog;
		intentActivity = null;
	}
	
	/***
	 * @param initializingDialog
	 * @param intentActivity
	 */
	public LaunchChannelListingScreenActivityManager(ProgressDialog initializingDialog, Intent intentActivity) {
		// With no parent activity, run only dismisses the dialog; the intent is never started.
		parentActivity = null;
		this.intentActivity = intentActivity;
		this.initializingDialog = initializingDialog;
	}
	
	public LaunchChannelListingScreenActivityManager(Activity parentActivity, ProgressDialog initializingDialog, 
			Intent intentActivity) {
		this.parentActivity = parentActivity;
		this.intentActivity = intentActivity;
		this.initializingDialog = initializingDialog;
	}
	
	/**
	 * The dialog is dismissed first, while the parent that owns its window is still alive;
	 * finish() comes only after that.
	 */
	public void run() {
		/***
		 * Cleanup references
		 */
		if(initializingDialog != null) {
			initializingDialog.dismiss();
			// Clearing the field means a second call to run does not dismiss the same dialog
			// again.
			initializingDialog = null;
		}
		
		if(parentActivity != null) {
			if(intentActivity != null)
				parentActivity.startActivity(intentActivity);
			
			// The parent is finished only on the splash path, so the back key cannot return to
			// that screen. On the other path the parent stays on the back stack.
			if(GlobalSettings.isChannelListingLoadedFromSplashScreen()) {
				Log.i("LaunchChannelListingScreenActivityManager::run()", "Finishing parent as started by Splash..");
				parentActivity.finish();
			}
		}
	}
	
	/**
	 * Same as the three-argument constructor.
	 */
	public static LaunchChannelListingScreenActivityManager getInstance(Activity parentActivity, ProgressDialog initializingDialog, 
			Intent intentActivity) {
		return new LaunchChannelListingScreenActivityManager(parentActivity, initializingDialog, intentActivity);
	}
}
