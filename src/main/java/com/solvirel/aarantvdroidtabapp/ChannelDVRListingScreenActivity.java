/*
 * Shows the recordings of the previously selected channel in a grid and opens the video player
 * when a recording with a stream address is tapped. onCreate reads the user, the selected channel
 * index and the active channel list from GlobalSettings. It builds a DVRListingAdapter over that
 * channel's recording list and keeps the same list so the click listener can look items up by
 * position. The click listener writes the chosen position and a playing flag back to
 * GlobalSettings before starting VideoPlayerActivity with an intent that carries no extras. The
 * back button, the back key and the error dialog's button all end in activityCleanup, which
 * dismisses the progress dialog and finishes.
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
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.solvirel.aarantvdroidtabapp.dto.DVRDTO;
import com.solvirel.aarantvdroidtabapp.manager.MessagesHandlerManager;
import com.solvirel.aarantvdroidtabapp.util.Dialogs;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

import java.util.ArrayList;

public class ChannelDVRListingScreenActivity extends Activity implements IErrorHandler, IAsyncCommandHandler
{
   private TextView firstNameText;
   private GridView dvrGridView;
   /**
    * Same list object the adapter renders, so a grid position indexes both in the same way.
    */
   private ArrayList<DVRDTO> selectedChannelsDVRList;
   private DVRListingAdapter dvrAdapter;
   private static String tagAppClass = "ChannelDVRListingScreenActivity";
   /**
    * Created and held here; other classes pass messages to this activity through it.
    */
   private Handler handler;
   /**
    * dismissDialog and activityCleanup dismiss it only when it is non-null and then null it, so a
    * repeated call skips the dismiss.
    */
   protected ProgressDialog initializingDialog = null;
   
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);     
      setContentView(R.layout.channel_dvr_listing);
      // Same level that onBackClick and onKeyDown set again on the way out, so the stored level
      // stays DVR_LISTING_SCREEN while this screen is open or closing.
      GlobalSettings.setScreenLevel(GlobalSettings.DVR_LISTING_SCREEN);
      
      //Create a channel listing handler to pass messages async from other user classes and communicate with this activity class
      handler = new MessagesHandlerManager(this);

      firstNameText = (TextView) findViewById(R.id.txtFirstName);
      dvrGridView = (GridView) findViewById(R.id.dvr_list_view);
      // Without a logged-in user or subscribed channels there is nothing to list, so the screen
      // finishes at once. The check does not cover the active channel list or the selected index,
      // and get(selectedChannel) throws IndexOutOfBoundsException if the index falls outside that
      // list.
      if(GlobalSettings.getUser() != null && GlobalSettings.getUser().getUserSubscribedChannels() != null)
      {
	      int selectedChannel = GlobalSettings.getSelectedChannel();
	      // Example: a selected channel of 2 takes the recording list of the third entry in the
	      // active channels list.
	      selectedChannelsDVRList = GlobalSettings.getArrayActiveChannelsList().get(selectedChannel).getDvrList();
	      dvrAdapter = new DVRListingAdapter(ChannelDVRListingScreenActivity.this,selectedChannelsDVRList);
	      firstNameText.setText(GlobalSettings.getUser().getFirstName());
	      dvrGridView.setAdapter(dvrAdapter);
	      dvrGridView.setFocusable(true);
	      // Gives the grid focus so key navigation can move through the items without a touch
	      // first.
	      dvrGridView.requestFocus();
	      dvrGridView.setOnItemClickListener(new HandleChannelPlayClickSelectionListener());
      }
      else
      {
    	  finish();
      }
   }

   @Override
   protected void onResume() {
       super.onResume();
       Log.i("ChannelDVRListingScreenActivity::onResume()","Exiting");
   }

   private class HandleChannelPlayClickSelectionListener implements AdapterView.OnItemClickListener
   {   
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position,long id)
      {
         Log.i("HandleChannelPlayClickSelectionListener::onItemClick()"," Playing Item at Position "+position );
         // The position and the playing flag are stored before the null and URL checks, so they
         // change even when nothing is launched.
         GlobalSettings.setSelectedDVRItem(position);
         GlobalSettings.setPlayingDVR(true);
         DVRDTO currDVRToPlay = selectedChannelsDVRList.get(position);
         // Only a non-null item with a non-empty HLS URL starts playback; any other tap leaves the
         // screen as it is.
         if(currDVRToPlay != null && currDVRToPlay.getDvrHLSStreamURL() != null && !currDVRToPlay.getDvrHLSStreamURL().isEmpty())
         {
            Log.i("HandleChannelPlayClickSelectionListener::onItemClick()"," Playing URL " + currDVRToPlay.getDvrHLSStreamURL());
            Intent handleIntent = new Intent(ChannelDVRListingScreenActivity.this, VideoPlayerActivity.class);
            startActivityForResult(handleIntent,0);
         }
      }

   }//end of HandleChannelPlayClickSelectionListener Listener
   
   /**
    * Leaves by the same steps as the back key, so the two must stay in step if the exit steps
    * change.
    */
   public void onBackClick(View v) 
   {
      Log.i("ChannelDVRListingScreenActivity::onBackClick()","Exiting");
      GlobalSettings.setScreenLevel(GlobalSettings.DVR_LISTING_SCREEN);
      activityCleanup();
   }//end of onBackClick()
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Other keys go straight to the default handling; the back key also reaches
       // super.onKeyDown, but only after cleanup has already called finish.
       if ((keyCode == KeyEvent.KEYCODE_BACK)) {
           Log.i("ChannelDVRListingScreenActivity::onKeyDown()","Back key pressed Exiting");
           GlobalSettings.setScreenLevel(GlobalSettings.DVR_LISTING_SCREEN);
           activityCleanup();
       }
       return super.onKeyDown(keyCode, event);
   }//end of onKeyDown()
   
   /**
    * Attached to the error dialog's single OK button; clicking it closes this screen.
    */
   private class ServerConnectionDialogListener implements DialogInterface.OnClickListener  
   {
      public void onClick(DialogInterface dialog, int which) 
      {
         Log.i("ChannelDVRListingScreenActivity:ServerConnectionDialogListener::onClick()"," Exiting App...");
         activityCleanup();
      }
   }//end of ServerConnectionDialogListener


   /* (non-Javadoc)
    * @see com.solvirel.aarantvdroidtabapp.IErrorHandler#showErrorDialog(java.lang.String, java.lang.String, java.lang.String, android.content.DialogInterface.OnClickListener, android.content.Context)
    */
   @Override
   public void showErrorDialog(String title,
                               String errorMessage,
                               String positiveBtnTitle,
                               DialogInterface.OnClickListener positiveBtnHandler,
                               Context callingContext) 
   {
      Log.i("ChannelDVRListingScreenActivity::showErrorDialog()"," showing Error Dialog");
      // The passed button title and handler are not used: the button is always labelled OK and its
      // click always goes to ServerConnectionDialogListener.
      Dialogs.errorDialogOneButton(title, errorMessage, "OK", new ServerConnectionDialogListener(), callingContext);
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
     // Same dismissal as in dismissDialog, followed by finish.
     if(initializingDialog != null)
     {
         initializingDialog.dismiss();
         initializingDialog = null;
     }  
     finish();
   }
   
   /**
    * NewApi is suppressed for setSystemUiVisibility, which the SDK checks below guard.
    */
   @SuppressLint("NewApi")
   @Override
   public void onConfigurationChanged( Configuration newConfig )
   {
	   Log.d( tagAppClass, "onConfigurationChanged():: Called..." );
	   super.onConfigurationChanged( newConfig );
	   
	   // Landscape hides the status bar and dims the system bars; every other orientation value,
	   // including square or undefined, takes the portrait branch.
	   if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) 
	   {
		   // FORCE_NOT_FULLSCREEN is cleared first because it overrides FLAG_FULLSCREEN while it
		   // is set.
		   getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		   getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		   if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) 
		   {
			   getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LOW_PROFILE );
		   }
		   
		   Log.d( tagAppClass, "onConfigurationChanged():: LANDSCAPE ORIENTATION" );
	   } 
	   else 
	   {
		   // Reverses the landscape branch: it forces the status bar back and restores normal
		   // system UI visibility.
		   getWindow().setFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
		   getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );

		   if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) 
		   {
			   getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE );
		   }
	       
		   Log.d(tagAppClass, "onConfigurationChanged():: PORTRAIT ORIENTATION" );
	   }
   }
   
}//end of ChannelDVRListingScreenActivity class
