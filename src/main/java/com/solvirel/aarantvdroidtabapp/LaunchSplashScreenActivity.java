/*
 * Splash screen that clears any previous session, loads saved preferences and records the device
 * id, then decides after a 300 ms delay whether to auto-login or open the login screen. onCreate
 * posts LaunchActivityBasedOnSavedPreferences on a MessagesHandlerManager. That runnable shows a
 * progress dialog and then does one of two things. It either starts UserLoginManager on a new
 * thread with the handler and the dialog, or runs LaunchNewActivityManager on the UI thread to
 * open UserLoginScreenActivity. Errors come back through showErrorDialog, whose OK button opens
 * the login screen after an auto-login or a same-account conflict and otherwise closes this
 * screen.
 */
package com.solvirel.aarantvdroidtabapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.solvirel.aarantvdroidtabapp.manager.ChannelFilterationAndSearchManager;
import com.solvirel.aarantvdroidtabapp.manager.LaunchNewActivityManager;
import com.solvirel.aarantvdroidtabapp.manager.MessagesHandlerManager;
import com.solvirel.aarantvdroidtabapp.manager.UserLoginManager;
import com.solvirel.aarantvdroidtabapp.util.AppPreferencesSolvirel;
import com.solvirel.aarantvdroidtabapp.util.Dialogs;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

public class LaunchSplashScreenActivity extends Activity implements IErrorHandler, IAsyncCommandHandler
{
   /**
    * Read from preferences in the runnable; the error dialog's button reads it again to choose the
    * login screen over exiting.
    */
   private boolean isAutoLoginSet = false;
   private static String tagAppClass = "LaunchSplashScreenActivity";
   private String android_id;
   /**
    * Static, so it outlives a single instance. onCreate nulls it first, which makes the null check
    * below always true and posts a fresh auto-login run on every create.
    */
   private static MessagesHandlerManager handler; 
   /**
    * Also static and reset in onCreate; the runnable creates it only when it is null.
    */
   protected static ProgressDialog initializingDialog;
   /**
    * Set when the error text says the account is logged in on another device, and cleared when OK
    * then opens the login screen.
    */
   private boolean isUserAlreadyLoggedIn = false;
   private Intent intent = null;
   
   @Override
   protected void onCreate(Bundle savedInstanceState) 
   {
      super.onCreate(savedInstanceState);
      Log.i(tagAppClass,"onCreate():: Called" );
      
      //Reset any prev pending states
      handler = null;
      initializingDialog = null;
      // When a user is still held from a prior run, their subscribed channels and the search and
      // filter state are dropped so the new session starts empty.
      if(GlobalSettings.getUser() != null)
      {
    	 Log.i(tagAppClass,"onCreate():: Cleaning last logged in user" );
         GlobalSettings.getUser().unSetUserSubscribedChannels(); //free any current data
         //DeInitialize ChannelFilterationAndSearchManager Class hence current search and filter results too
         ChannelFilterationAndSearchManager.deInitializeChannelFilterationAndSearchManager();
      }
      
      setContentView(R.layout.activity_launch_splash_screen);
    
      //Initialize application preferences here using Application Shared/Saved Prefs
      AppPreferencesSolvirel.initializeAppPreference(this);
    
      GlobalSettings.setScreenLevel(GlobalSettings.SPLASH_SCREEN);
    
      //Set the device id in global settings
      this.android_id = Settings.Secure.getString( this.getContentResolver(), Settings.Secure.ANDROID_ID); 
      // Stored globally and also kept in android_id, which the runnable passes to
      // UserLoginManager.
      GlobalSettings.setDeviceUDID(android_id);
    
      if( null  == handler )
      {
         //Create a channel listing handler to pass messages async from other user classes and communicate with this activity class
         handler = new MessagesHandlerManager(this);
      
         //Post Delayed an Auto login in 300 milliseconds
         handler.postDelayed(new LaunchActivityBasedOnSavedPreferences(), 300);
      }
      
      Log.i(tagAppClass,"onCreate():: Exiting" );
   }

   @Override
   public void onResume() 
   {
      Log.i(tagAppClass,"onResume():: Called" );
      super.onResume();
      Log.i(tagAppClass,"onResume():: Exiting" );
   }
   
   @Override
   protected void onPause() 
   {
      Log.i(tagAppClass,"onPause():: Called" );
      super.onPause();
      Log.i(tagAppClass,"onPause():: Exiting" );
   }
   
   @Override
   protected void onDestroy() 
   {
      Log.i(tagAppClass,"onDestroy():: Exiting" );
      super.onDestroy();
      Log.i(tagAppClass,"onDestroy():: Exiting" );
   }

   private class LaunchActivityBasedOnSavedPreferences implements Runnable
   {
      public void run() 
      {
         Log.i(tagAppClass,"LaunchActivityBasedOnSavedPreferences():: Called" );
         
         // Shown only when no dialog is open; the same dialog object is then handed to
         // UserLoginManager or to LaunchNewActivityManager.
         if(initializingDialog == null) 
         {
            initializingDialog =  ProgressDialog.show(LaunchSplashScreenActivity.this, "Initializing Application","Please wait...",true);
         }
         
         //Check if Auto Login isSet from start
         isAutoLoginSet = AppPreferencesSolvirel.getRememberMe(false);
       
         // Remember-me defaults to false, so without a saved preference the login screen opens.
         if(isAutoLoginSet)
         {
            // Empty strings are the defaults for an email or password that was never saved, and
            // they are passed on unchecked.
            String autoLoginEmail =  AppPreferencesSolvirel.getEmail("");
            String autoLoginPassword=  AppPreferencesSolvirel.getPassword("");
            
            Log.i(tagAppClass,"LaunchActivityBasedOnSavedPreferences():: Auto logging in user with email " +autoLoginEmail);
            
            //Mark the channel listing as loaded from the Splash Screen
            GlobalSettings.setChannelListingLoadedFromSplashScreen(true);
            
            // Login runs off the UI thread and receives the handler for reporting back along with
            // the dialog created above.
            new Thread( new UserLoginManager(LaunchSplashScreenActivity.this,handler,autoLoginEmail,autoLoginPassword,android_id,initializingDialog)).start();
         }
         else
         {
            Log.i(tagAppClass,"LaunchActivityBasedOnSavedPreferences():: Launching User Login Screen Activity");
            intent =  new Intent(LaunchSplashScreenActivity.this, UserLoginScreenActivity.class);      
            // runOnUiThread runs the launcher at once when already on the UI thread and posts it
            // otherwise.
            runOnUiThread(new LaunchNewActivityManager(intent,LaunchSplashScreenActivity.this,initializingDialog));
         }
         
         Log.i(tagAppClass,"LaunchActivityBasedOnSavedPreferences():: exiting");
      }
      
   }
   /*All below part of common UI for all application to implement Error/Success Classes*/
   
   /* (non-Javadoc)
    * @see com.solvirel.aarantvdroidtabapp.IErrorHandler#showErrorDialog(java.lang.String, java.lang.String, java.lang.String, android.content.DialogInterface.OnClickListener, android.content.Context)
    */
   @Override
   public void showErrorDialog(String errorTitle,
                               String errorMessage,
                               String positiveButtonTitle,
                               DialogInterface.OnClickListener positiveBtnHandler,
                               Context callingContext) 
   {
      Log.i("LaunchSplashScreenActivity::showErrorDialog()"," showing Error Dialog");
      initializingDialog.dismiss();
      
      // Example: a message containing "logged in on another device" sets the flag, so OK opens the
      // login screen, while an empty message is replaced with the default channel-pull text. The
      // match is case-sensitive, and a null message throws here.
      if(errorMessage.contains("logged in on another device"))
      {
         setUserAlreadyLoggedIn(true);
      }
      else
      {
         if(errorMessage.isEmpty())
         {
            errorMessage="Error in Pulling Channels, please try again!";
         }
      }
      // The passed button title and handler are not used: the button is labelled OK and its click
      // goes to ServerConnectionDialogListener.
      Dialogs.errorDialogOneButton(errorTitle, errorMessage, "OK", new ServerConnectionDialogListener(), callingContext).show();
   }

   private class ServerConnectionDialogListener implements DialogInterface.OnClickListener 
   {

      public void onClick(DialogInterface dialog, int which) 
      {
         Log.i("LaunchSplashScreenActivity:ServerConnectionDialogListener::onClick()"," Exiting App...");
         
         // Either flag sends the user back to the login screen to try again, clearing the device
         // flag first; when neither is set, the splash screen finishes.
         if(isUserAlreadyLoggedIn() || isAutoLoginSet)
         {
            //Launch login activity
            setUserAlreadyLoggedIn(false);
            //Launch User Login Screen
            intent =  new Intent(LaunchSplashScreenActivity.this, UserLoginScreenActivity.class);
            runOnUiThread(new LaunchNewActivityManager(intent,LaunchSplashScreenActivity.this,initializingDialog)); 
         }
         else
         {
            finish();
         }
      }
   }

   /* (non-Javadoc)
    * @see com.solvirel.aarantvdroidtabapp.IAsyncCommandHandler#successMessage(java.lang.String)
    */
   @Override
   public void successMessage(String successMessage) 
   {   
   }

   /* (non-Javadoc)
    * @see com.solvirel.aarantvdroidtabapp.IAsyncCommandHandler#dismissDialog()
    */
   @Override
   public void dismissDialog()
   {
      // Nulls the static field as well, so the next runnable run creates a new dialog.
      if(initializingDialog != null)
      {
         initializingDialog.dismiss();
         initializingDialog = null;
      }
   }

   /* (non-Javadoc)
    * @see com.solvirel.aarantvdroidtabapp.IAsyncCommandHandler#activityCleanup()
    */
   @Override
   public void activityCleanup() 
   {
     if(initializingDialog != null)
     {
         initializingDialog.dismiss();
         initializingDialog = null;
     }    
     finish();
   }
   
   /**
    * Same window handling as the DVR listing screen, plus a call to one of the two orientation
    * hooks below.
    */
   @SuppressLint("NewApi")
   @Override
   public void onConfigurationChanged( Configuration newConfig )
   {
	   Log.d( tagAppClass, "onConfigurationChanged():: Called..." );
	   super.onConfigurationChanged( newConfig );
	   
	   if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) 
	   {
		   getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		   getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		   if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) 
		   {
			   getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LOW_PROFILE );
		   }
		   
		   Log.d( tagAppClass, "onConfigurationChanged():: LANDSCAPE ORIENTATION" );
		   handleUILandscapeOrientationChange();
	   } 
	   else 
	   {
		   getWindow().setFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
		   getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );

		   if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) 
		   {
			   getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE );
		   }
		   
		   Log.d(tagAppClass, "onConfigurationChanged():: PORTRAIT ORIENTATION" );
		   handleUIPortraitOrientationChange();
	   }
   }
   
   /**
    * Both orientation hooks only log their entry and exit.
    */
   public void handleUIPortraitOrientationChange() 
   {
	   Log.i(tagAppClass,"handleUIPortraitOrientationChange() Called..." );
	   
	   Log.i(tagAppClass,"handleUIPortraitOrientationChange() Exiting..." );
   }
   
   public void handleUILandscapeOrientationChange() 
   {
	   Log.i(tagAppClass,"handleUILandscapeOrientationChange() Called..." );
	      
	   Log.i(tagAppClass,"handleUILandscapeOrientationChange() Exiting..." );
   }

   /**
    * @return the isUserAlreadyLoggedIn
    */
   public boolean isUserAlreadyLoggedIn()
   {
      return isUserAlreadyLoggedIn;
   }

   /**
    * @param isUserAlreadyLoggedIn the isUserAlreadyLoggedIn to set
    */
   public void setUserAlreadyLoggedIn(boolean isUserAlreadyLoggedIn)
   {
      this.isUserAlreadyLoggedIn = isUserAlreadyLoggedIn;
   }
   
}//end of Class LaunchSplashScreenActivity
