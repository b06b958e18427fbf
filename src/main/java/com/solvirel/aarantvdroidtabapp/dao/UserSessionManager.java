/*
 * Wraps the app's server calls for login, logout, favorites, the channel list, DVR lists and
 * keep-alive behind one shared object. Each call asks SolvirelClient for an InputStream and passes
 * it to the matching XMLParserSolvirelService parser. If the stream is null, the call returns an
 * "Error: ..." string, an error-carrying UserSession, or null. The three-argument getInstance must
 * run before doUserLogin, because login reads the email, password and deviceUDID fields. Calls
 * tied to a session first copy the UserSession's id into sessionId, so that field holds the id of
 * the last such call.
 */
package com.solvirel.aarantvdroidtabapp.dao;

import android.util.Log;

import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.dto.DVRDTO;
import com.solvirel.aarantvdroidtabapp.dto.UserSession;
import com.solvirel.aarantvdroidtabapp.service_access_layer.SolvirelClient;
import com.solvirel.aarantvdroidtabapp.util.XMLParserSolvirelService;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Holds the login credentials and the last session id used, behind one shared instance;
 * getInstance() is not synchronized, so two threads seeing instance as null at once could each
 * create one.
 */
public class UserSessionManager
{
	private static UserSessionManager instance;
	private String email;
	private String password;
	/**
	 * Overwritten by every call that takes a UserSession; doUserLogin and sendKeepAlive neither
	 * read nor write it.
	 */
	private String sessionId;
	/**
	 * Set only by the three-argument constructor or setDeviceUDID, so it stays null after the
	 * no-argument getInstance.
	 */
	private String deviceUDID;
	
	/**
	 * Fields of a new object start null, so email, password and sessionId each become an empty
	 * string here while deviceUDID stays null.
	 */
	private UserSessionManager()
	{
		if(sessionId==null)
			sessionId= "";
		if(email==null)
			email= "";
		if(password==null)
			password= "";
	}
	
	/**
	 * Sets the two credentials but leaves deviceUDID null.
	 */
	private UserSessionManager(String email, String password)
	{
		this.email= email;
		this.password= password;
		if(sessionId==null)
			sessionId= "";
	}
	
	private UserSessionManager(String email, String password, String deviceUDID)
	{
		this.email= email;
		this.password= password;
		if(sessionId==null)
			sessionId= "";
		this.deviceUDID = deviceUDID;
	}
	
	/**
	 * Returns the existing object unchanged if there is one; only the first call ever creates it,
	 * with blank credentials.
	 */
	public static UserSessionManager getInstance() 
	{   
	      if (instance == null) 
	    	  instance= new UserSessionManager();  

	      return instance;  
	}
	
	/**
	 * On later calls the existing object's credentials are overwritten in place instead of a new
	 * object being made, so every holder of the instance sees the new email, password and UDID.
	 */
	public static UserSessionManager getInstance(String email, String password, String deviceUDID) 
	{   
		if (instance == null) 
			instance= new UserSessionManager(email, password, deviceUDID);  
		else
		{
			instance.setEmail(email);
			instance.setDeviceUDID(deviceUDID);
			instance.setPassword(password);
		}
	    return instance;  
	}
	
	/**
	 * This method calls the login service through SolvirelClient
	 * and parses the XML response accordingly and encapsulates the same into UserSession
	 * object.
	 */
	public UserSession doUserLogin()
	{
		UserSession userSession= null;
		// Sends whatever credentials the shared object holds at this moment.
		InputStream is= SolvirelClient.loginUser(this.email, this.password, this.deviceUDID);
		if(is != null)
		{
			userSession= XMLParserSolvirelService.parseUserSessionServerResponse(is);
			// The parsed session receives this manager's email and password, so it carries
			// credentials alongside the server's answer.
			userSession.setEmail(this.email);
			userSession.setPassword(this.password);
			Log.i("UserSessionManager", "doUserLogin(): server response parsed");
		}
		else
			userSession= new UserSession(this.email, this.password, "Error: Error in connecting to Server");
		return userSession;
	}

	/**
	 * This method calls the logout service through SolvirelClient
	 * and parses the XML response accordingly and returns logout success message/error message
	 * to user
	 */
	public String doUserLogout(UserSession userSess)
	{
		String logoutStatus= "";
		// A null session ends the call here, with no request sent and the shared sessionId left as
		// it was.
		if(userSess == null)
			return "Error:: No User logged in";
	
		this.sessionId= userSess.getSessionID();
		InputStream is= SolvirelClient.logoutUser(this.sessionId);
		if(is != null)
		{
			logoutStatus= XMLParserSolvirelService.parseUserLogoutServerResponse(is);
			// The caller's session id is cleared only after the server answered; if the connection
			// fails, the id is kept.
			userSess.setSessionID("");
			Log.i("UserSessionManager", "doUserLogout(): " + logoutStatus);
		}
		else
			logoutStatus= "Error: Error in connecting to Server";
		return logoutStatus;
	}
	
	public String addChannelToFavorites(ChannelDTO channelDTO, UserSession userSess)
	{
		String status= "";
		// Unlike doUserLogout, there is no null check here: a null userSess or channelDTO throws
		// NullPointerException.
		this.sessionId= userSess.getSessionID();
		InputStream is= SolvirelClient.addChannelToFavorites(this.sessionId, channelDTO.getChannelId());
		if(is != null)
		{
			// Adding and removing a favorite share one response parser, so both return status text
			// in the same form.
			status= XMLParserSolvirelService.parseUserAddRemoveFavoritesServerResponse(is);
			Log.i("UserSessionManager", "addChannelToFavorites(): " + status);
		}
		else
			status= "Error: Error in connecting to Server";
		return status;
	}
	
	public String removeChannelFromFavorites(ChannelDTO channelDTO, UserSession userSess)
	{
		String status= "";
		this.sessionId= userSess.getSessionID();
		InputStream is= SolvirelClient.removeChannelFromFavorites(this.sessionId, channelDTO.getChannelId());
		if(is != null)
		{
			status= XMLParserSolvirelService.parseUserAddRemoveFavoritesServerResponse(is);
			Log.i("UserSessionManager", "removeChannelFromFavorites(): " + status);
		}
		else
			status= "Error: Error in connecting to Server";
		return status;
	}
	
	public ArrayList<ChannelDTO> getUserSubscribedChannels(UserSession userSess)
	{
		ArrayList<ChannelDTO> channelList= new ArrayList<ChannelDTO>();
		this.sessionId= userSess.getSessionID();
		InputStream is= SolvirelClient.getUserChannels(this.sessionId);
		if(is != null)
		{
			channelList= XMLParserSolvirelService.parseUserSubscribedChanelsServerResponse(is);
		}
		else
			channelList = null;
		return channelList;
	}
	
	public ArrayList<DVRDTO> getChannelsDVRList(UserSession userSess, String dvrListURL)
	{
		ArrayList<DVRDTO> dvrList= null;
		this.sessionId= userSess.getSessionID();
		// The DVR list URL comes from the caller and is not built here.
		InputStream is= SolvirelClient.getDVRListForChannel(this.sessionId, dvrListURL);
		if(is != null)
		{
			dvrList= XMLParserSolvirelService.parseChannelsDvrListServerResponse(is);
			// The count is logged only when the parser returned a list.
			if(dvrList != null)
				Log.i("UserSessionManager::getChannelsDVRList():", String.valueOf(dvrList.size()));
		}
		else
			dvrList = null;
		return dvrList;
	}
	
	/**
	 * Uses the id it is given and leaves the shared sessionId field untouched.
	 */
	public String sendKeepAlive(String sesId)
	{
		String serverResponse= null;
		InputStream is= SolvirelClient.keepAliveUser(sesId);
		if(is != null)
		{
			serverResponse= XMLParserSolvirelService.parseUserKeepAliveServerResponse(is);
			Log.i("sendKeepAlive(): response", serverResponse);
		}
		else
			serverResponse= "Error: Error in connecting to Server";
		return serverResponse;
	}


	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}
	
	public String getPassword()
	{
		return password;
	}
	
	public void setPassword(String password)
	{
		this.password = password;
	}
	
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	public String getDeviceUDID() {
		return deviceUDID;
	}

	public void setDeviceUDID(String deviceUDID) {
		this.deviceUDID = deviceUDID;
	}

	/**
	 * deviceUDID is not part of this text.
	 */
	@Override
	public String toString() {
		return "UserSessionManager [email=" + email + ", password="
				+ password + ", sessionId=" + sessionId + "]";
	}

}
