/*
 * An ImageView that, when clicked, toggles a channel's favorite state. A click flips the channel's
 * "true"/"false" string flag and updates the local favorites through
 * ChannelFilterationAndSearchManager. It then shows an indeterminate progress dialog on the
 * listing screen and starts a UserManageFavoritesManager on a new thread, passing this view and
 * the dialog. The view implements the handler interfaces given to that manager. dismissDialog,
 * reached directly or through showErrorDialog, posts a refresh of both list adapters to the UI
 * thread when the favorites filter is active, and then dismisses the dialog. The isFocused flag
 * shadows View's own focus and only picks between focused and plain icons.
 */
package com.solvirel.aarantvdroidtabapp.custom_comps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.solvirel.aarantvdroidtabapp.ChannelListingScreenActivity;
import com.solvirel.aarantvdroidtabapp.IAsyncCommandHandler;
import com.solvirel.aarantvdroidtabapp.IErrorHandler;
import com.solvirel.aarantvdroidtabapp.R;
import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.manager.ChannelFilterationAndSearchManager;
import com.solvirel.aarantvdroidtabapp.manager.MessagesHandlerManager;
import com.solvirel.aarantvdroidtabapp.manager.UserManageFavoritesManager;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

public class FavoritesImageView extends ImageView implements View.OnClickListener,IErrorHandler,IAsyncCommandHandler {

	private Context myContext;

	/**
	 * A flag of the view's own, returned by the isFocused override instead of real input focus.
	 */
	private boolean isFocused;

	/**
	 * Left null by three constructors; it must be set before rendering or clicking, since both
	 * dereference it.
	 */
	private ChannelDTO assignedChannel;

	private MessagesHandlerManager handler;

	private static String tagAppClass = "FavoritesImageView";

	/**
	 * Row position set by the adapter; it is used to scroll the favorites list after a refresh.
	 */
	private int myIndexInList;

	/**
	 * The dialog shown while the server call runs; it is cleared to null once dismissed.
	 */
	protected ProgressDialog initializingDialog = null;
	
	public FavoritesImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		this.myContext = context;

		assignedChannel = null;

		this.isFocused = false;

		// Each constructor registers the view as its own click listener, so a tap anywhere on it
		// toggles the favorite.
		this.setOnClickListener(this);

	}

	public FavoritesImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.myContext = context;

		assignedChannel = null;

		this.isFocused = false;

		this.setOnClickListener(this);

	}

	public FavoritesImageView(Context context) {
		super(context);

		this.myContext = context;

		assignedChannel = null;

		this.isFocused = false;

		this.setOnClickListener(this);

	}

	public FavoritesImageView(Context context, ChannelDTO chAssigned) {
		super(context);

		this.myContext = context;

		this.assignedChannel = chAssigned;

		this.isFocused = false;

		this.setOnClickListener(this);

	}

	/**
	 * @return the myContext
	 */
	public Context getMyContext() {
		return myContext;
	}

	/**
	 * @param myContext
	 *            the myContext to set
	 */
	public void setMyContext(Context myContext) {
		this.myContext = myContext;
	}

	/**
	 * @return the isFocused
	 */
	@Override
	public boolean isFocused() {
		return isFocused;
	}

	/**
	 * @param isFocused
	 *            the isFocused to set
	 */
	public void setFocused(boolean isFocused) {
		this.isFocused = isFocused;
	}

	/**
	 * @return the assignedChannel
	 */
	public ChannelDTO getAssignedChannel() {
		return assignedChannel;
	}

	/**
	 * @param assignedChannel
	 *            the assignedChannel to set
	 */
	public void setAssignedChannel(ChannelDTO assignedChannel) {
		this.assignedChannel = assignedChannel;
	}

	public void renderIconBasedOnChannelsState() {

		// Redraws using the current flag; both branches below also store the flag again.
		if (isFocused) {

			showAsFocused();

		} else {

			showAsUnFocused();

		}

	}

	public void showAsFocused() {
		this.isFocused = true;

		// The flag is compared to "true" ignoring case, so any other value shows the not-favorite
		// icon. getChannelIsFavorite must not return null.
		if (assignedChannel.getChannelIsFavorite().equalsIgnoreCase("true")) {

			this.setImageResource(R.drawable.in_favorites1_focused);

		} else {

			this.setImageResource(R.drawable.not_favorite_focused);

		}

	}

	public void showAsUnFocused() {
		this.isFocused = false;

		if (assignedChannel.getChannelIsFavorite().equalsIgnoreCase("true")) {

			this.setImageResource(R.drawable.in_favorites1);

		} else {

			this.setImageResource(R.drawable.not_favorite);

		}

	}

	/**
	 * Invoked when the favorites button toggles between Active and InActive
	 * state
	 * 
	 * @param view
	 */
	public void onBtnFavoritesTogglesClicked(View view) {

		// parseBoolean also ignores case, which matches the checks in showAsFocused and
		// showAsUnFocused.
		if (Boolean.parseBoolean(assignedChannel.getChannelIsFavorite())) {

			// The icon, the channel flag and the local favorites change before the server call is
			// made.
			this.setImageResource(R.drawable.not_favorite_focused);

			assignedChannel.setChannelIsFavorite("false");

			ChannelFilterationAndSearchManager
					.removeChannelFromFavorites(assignedChannel);
			
			// Launching Initializing Dialog
			initializingDialog = ProgressDialog.show(GlobalSettings.getRefActivityChListingScreen(),
					"Removing From Favorites ", "Attempting to Remove Channel from Favorites...",
					true);
			
			// Calling User Manage Favorites
			
			// Logging
			Log.i("LaunchLoginActivity::run()",
					" Proceeding with server removal call");
			
			// false asks the manager to remove the channel; the other branch passes true to add
			// it. Both use the logged-in user's session ID.
			UserManageFavoritesManager activeThreadForRemovingChannelFromFavorites = new UserManageFavoritesManager(
					this,
					GlobalSettings.getUser().getSessionID(),
					this.initializingDialog,
					false ,
		            assignedChannel);
			
			Thread threadManageFavorites = new Thread(
					activeThreadForRemovingChannelFromFavorites);

			// The server call runs off the UI thread while the indeterminate dialog is shown.
			threadManageFavorites.start();

		} else {

			this.setImageResource(R.drawable.in_favorites1_focused);

			assignedChannel.setChannelIsFavorite("true");

			ChannelFilterationAndSearchManager
					.addChannelToFavorites(assignedChannel);
            
			// Launching Initializing Dialog
			initializingDialog = ProgressDialog.show(GlobalSettings.getRefActivityChListingScreen(),
					"Adding to Favorites ", "Attempting to Add Channel to Favorites...",
					true);
			
			// Calling User Manage Favorites
			
			// Logging
			Log.i("LaunchLoginActivity::run()",
					" Proceeding with server Addition call");
			
			UserManageFavoritesManager activeThreadForAddingChannelsToFavorites = new UserManageFavoritesManager(
					this,
					GlobalSettings.getUser().getSessionID(),
					this.initializingDialog,
					true,
		            assignedChannel);
			
			Thread threadManageFavorites = new Thread(activeThreadForAddingChannelsToFavorites);

			threadManageFavorites.start();
			

		}

	}

	@Override
	public void onClick(View v) {

		onBtnFavoritesTogglesClicked(v);

	}
	
	@Override
	public void showErrorDialog(String errorTitle, String errorMessage,
			String strBtnTxt, DialogInterface.OnClickListener btnListener,
			Context ctxContainingActivity) {

		// The title, message, button text and listener are all ignored; every error ends in
		// dismissDialog.
		Log.i("UserLoginScreenActivity::showErrorDialog()", " showing Error Dialog");

		dismissDialog();
		
	}

	@Override
	public void successMessage(String successMessage) {
		
		
	}

	public int getMyIndexInList() {
		return myIndexInList;
	}

	public void setMyIndexInList(int myIndexInList) {
		this.myIndexInList = myIndexInList;
	}

	@Override
	public void dismissDialog() {
		Log.i(tagAppClass,"dismissDialog():: Called");

        // The lists are refreshed only while the favorites filter is selected.
        if(ChannelListingScreenActivity.getSelectedFilter()==ChannelListingScreenActivity.EFilterType.FILTER_TYPE_FAVORITES){
        	
        	Log.i(tagAppClass,"dismissDialog:: NEED TO RELOAD THE FAVORITES LIST AGAIN");

        	try{
        		
        		GlobalSettings.getRefActivityChListingScreen().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						ChannelListingScreenActivity chScreen = GlobalSettings.getRefActivityChListingScreen();
						
						chScreen.getFavoritesAdapter().notifyDataSetChanged();
						
						chScreen.getChAdapter().notifyDataSetChanged();
						
						// Scrolls to one row above the toggled row, clamped at 0. For example,
						// index 5 gives 4, and index 0 stays 0.
						int indexForScrolling = myIndexInList-1;
						
						if(indexForScrolling<0){
							indexForScrolling=0;
						}
						
						chScreen.getListViewFavorites().smoothScrollToPosition(indexForScrolling);
						
					}
				});
        		
        		// runOnUiThread returns at once; this sleep holds the calling thread for 300 ms
        		// before the dialog is dismissed below.
        		Thread.sleep(300);
        		
        	}catch(InterruptedException ie){
        		
        		ie.printStackTrace();
        		
        	}
        	
        }
		
		// Setting the dialog to null after dismissing it means a second call skips this step.
		if (initializingDialog != null) {

			initializingDialog.dismiss();
			initializingDialog = null;
		}

		Log.i(tagAppClass,"dismissDialog():: Called");
	}

	@Override
	public void activityCleanup() {
		// Dismisses the dialog without the favorites refresh done in dismissDialog.
		if (initializingDialog != null) {

			initializingDialog.dismiss();
			initializingDialog = null;
		}
		
	}
}
