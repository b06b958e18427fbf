/*
 * Implements Runnable so that adding a channel to, or removing it from, the user's favorites can
 * run as one task. The flag given to the constructor picks the branch, and
 * UserManageFavoritesManager asks the UserSessionManager singleton to make the change. It then
 * logs the server's reply and asks the command handler to dismiss its dialog.
 */
package com.solvirel.aarantvdroidtabapp.manager;

import android.app.ProgressDialog;
import android.util.Log;

import com.solvirel.aarantvdroidtabapp.IAsyncCommandHandler;
import com.solvirel.aarantvdroidtabapp.dao.UserSessionManager;
import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

public class UserManageFavoritesManager implements Runnable {
	
	private IAsyncCommandHandler commandHandler;
	private String sessionId;
	private ProgressDialog initializingDialog;
	private boolean isAdding;
	private ChannelDTO channel;
	
	public UserManageFavoritesManager(IAsyncCommandHandler commandHandler,
			String sessionId, ProgressDialog initializingDialog, boolean isAdding,ChannelDTO channel) {
		super();
		this.commandHandler = commandHandler;
		this.sessionId = sessionId;
		this.initializingDialog = initializingDialog;
		this.isAdding = isAdding;
		this.channel = channel;
	}

	public void run() {
		System.out.println("UserManageFavoritesManager::run(): Called for isAdding " + isAdding);
		if(isAdding)
		{
			Log.i("UserManageFavoritesManager::run()"," Proceeding with Adding to Favorites");
			// The user passed to the server comes from GlobalSettings when run executes, not from
			// any value given to the constructor.
			String addToFavServerResponse = UserSessionManager.getInstance()
					.addChannelToFavorites(channel, GlobalSettings.getUser());
			Log.i("UserManageFavoritesManager::run()"," addToFavServerResponse " + addToFavServerResponse);
			System.out.println("UserManageFavoritesManager::run(): Exiting after Adding to Favorites...");
		}
		else
		{
			Log.i("UserManageFavoritesManager::run()"," Proceeding with Removal from Favorites");
			String addToFavServerResponse = UserSessionManager.getInstance()
					.removeChannelFromFavorites(channel, GlobalSettings.getUser());
			Log.i("UserManageFavoritesManager::run()"," removeFromFavServerResponse " + addToFavServerResponse);
			System.out.println("UserManageFavoritesManager::run(): Exiting after Removal From Favorites...");
		}
		
		// Both branches reach this call, so the dialog is dismissed after an add or a removal. It
		// is skipped only if the server call throws.
		commandHandler.dismissDialog();
		System.out.println("UserManageFavoritesManager::run(): Exiting...");
	}
}
