/*
 * Keeps app-wide state in static fields reached only through static accessors. That state covers
 * the user session, the current screen code, the selected channel and DVR indices, the active
 * channel list, playback flags, the device id, the last error message, one channel-listing
 * activity and the keep-alive thread. Only the keep-alive thread and logging-out accessors are
 * synchronized, so those are the only fields read and written under the class lock.
 */
package com.solvirel.aarantvdroidtabapp.util;

import com.solvirel.aarantvdroidtabapp.ChannelListingScreenActivity;
import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.dto.UserSession;

import java.util.ArrayList;

public final class GlobalSettings {

	/**
	 * Screen codes run from 1 to 5. setScreenLevel accepts any int and does not check that it is
	 * one of them.
	 */
	public final static int SPLASH_SCREEN = 0x000001;
	public final static int LOGIN_SCREEN = 0x000002;
	public final static int CHANNELS_LISTING_SCREEN = 0x00003;
	public final static int DVR_LISTING_SCREEN = 0x00004;
	public final static int VIDEO_PLAYER_SCREEN = 0x00005;
	
	
	
	private static UserSession user;
	private static int screenLevel;
	private static int selectedChannel; //Selected Channel-Index in the respective Channels List
	private static int selectedDVRItem; //Selected DVR-Item-Index in the respective DVR list
	/**
	 * Starts as an empty string, so getErrMessage returns non-null until a caller stores null.
	 */
	private static String errMessage = "";
	/**
	 * Null until setArrayActiveChannelsList runs.
	 */
	private static ArrayList<ChannelDTO> arrayActiveChannelsList ;
	private static Thread userKeepAliveThread;
	private static boolean isPlayingDVR;
	private static boolean loggingOut;
	/**
	 * Empty until setDeviceUDID runs.
	 */
	private static String deviceUDID = "";
	private static boolean isPlayingFavorites;
	
	/**
	 * Null until setRefActivityChListingScreen stores an activity, which is then held until
	 * replaced.
	 */
	private static ChannelListingScreenActivity refActivityChListingScreen;
	
	
	private static boolean isChannelListingLoadedFromSplashScreen;
	
	
	public static boolean isChannelListingLoadedFromSplashScreen() {
		return isChannelListingLoadedFromSplashScreen;
	}

	public static void setChannelListingLoadedFromSplashScreen(
			boolean isChannelListingLoadedFromSplashScreen) {
		GlobalSettings.isChannelListingLoadedFromSplashScreen = isChannelListingLoadedFromSplashScreen;
	}

	public static ChannelListingScreenActivity getRefActivityChListingScreen() {
		return refActivityChListingScreen;
	}

	public static void setRefActivityChListingScreen(
			ChannelListingScreenActivity refActivityChListingScreen) {
		GlobalSettings.refActivityChListingScreen = refActivityChListingScreen;
	}

	public final static UserSession getUser() {
		return user;
	}

	public final static void setUser(UserSession us) {
		GlobalSettings.user = us;
	}

	public final static int getScreenLevel() {
		return screenLevel;
	}

	public final static void setScreenLevel(int screenLevel) {
		GlobalSettings.screenLevel = screenLevel;
	}

	public final static int getSelectedChannel() {
		return selectedChannel;
	}

	public final static void setSelectedChannel(int selectedChannel) {
		GlobalSettings.selectedChannel = selectedChannel;
	}
	
	public final static int getSelectedDVRItem() {
		return selectedDVRItem;
	}
	
	public final static void setSelectedDVRItem(int selectedDVRItem) {
		GlobalSettings.selectedDVRItem = selectedDVRItem;
	}
	
	public static String getErrMessage() {
		return errMessage;
	}

	public static void setErrMessage(String errMessage) {
		GlobalSettings.errMessage = errMessage;
	}
	
	//Holds the single Thread Instance for the keep-alive Operation
	public static synchronized Thread getUserKeepAliveThread() {
		return userKeepAliveThread;
	}
	/**
	 * Replacing the reference does not interrupt a thread already stored. stopUserKeepAliveThread
	 * does that.
	 */
	public static synchronized void setUserKeepAliveThread(
			Thread userKeepAliveThread) {
		GlobalSettings.userKeepAliveThread = userKeepAliveThread;
	}

	/**
	 * interrupt only sets the thread's interrupt status, and the thread ends only if its own code
	 * reacts to that status. The reference is then cleared, so a second call does nothing and
	 * getUserKeepAliveThread returns null.
	 */
	public static synchronized void stopUserKeepAliveThread() {
		if(userKeepAliveThread != null)
		{
			userKeepAliveThread.interrupt();
			userKeepAliveThread=null;
		}
	}
	
	public static void unSetArrayActiveChannelsList() {
	}
	
	public final static boolean isPlayingDVR() {
		return isPlayingDVR;
	}

	public final static void setPlayingDVR(boolean isPlayingDVR) {
		GlobalSettings.isPlayingDVR = isPlayingDVR;
	}
	/**
	 * Synchronized with the setter, so a flag set on one thread is seen by another that reads it
	 * here.
	 */
	public static synchronized boolean isLoggingOut() {
		return loggingOut;
	}
	public static synchronized void setLoggingOut(boolean loggingOut) {
		GlobalSettings.loggingOut = loggingOut;
	}

	public static String getDeviceUDID() {
		return deviceUDID;
	}

	public static void setDeviceUDID(String deviceUDID) {
		GlobalSettings.deviceUDID = deviceUDID;
	}

	public static boolean isPlayingFavorites() {
		return isPlayingFavorites;
	}

	public static void setPlayingFavorites(boolean isPlayingFavorites) {
		GlobalSettings.isPlayingFavorites = isPlayingFavorites;
	}

	/**
	 * Returns the stored list itself, so changes made through it are seen by every later caller.
	 */
	public static ArrayList<ChannelDTO> getArrayActiveChannelsList() {
		return arrayActiveChannelsList;
	}

	public static void setArrayActiveChannelsList(
			ArrayList<ChannelDTO> arrayActiveChannelsList) {
		GlobalSettings.arrayActiveChannelsList = arrayActiveChannelsList;
	}
	
}
