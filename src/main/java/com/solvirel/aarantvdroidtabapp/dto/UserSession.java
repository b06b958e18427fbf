package com.solvirel.aarantvdroidtabapp.dto;

import java.util.ArrayList;

/**
 * Holds the logged-in user: the credentials used, the session id the server gave (or the
 * "Error: ..." text in its place), the greeting first name and the channels of the user's plan.
 */
public class UserSession
{
	private String email;
	private String password;
	private String sessionID;
	private String firstName;
	private ArrayList<ChannelDTO> userSubscribedChannels;
	
	/**
	 * Session id and first name start empty rather than null; the channel list stays null until
	 * set.
	 */
	public UserSession()
	{
		this.sessionID = "";
		this.firstName = "";
	}
	
	/**
	 * The first name stays empty until the server's greeting name is set.
	 */
	public UserSession(String email, String password, String sessionID)
	{
		this.email = email;
		this.password = password;
		this.sessionID = sessionID;
		this.firstName = "";
	}

	public String getSessionID() 
	{
		return sessionID;
	}

	public void setSessionID(String sessionID) 
	{
		this.sessionID = sessionID;
	}

	public String getFirstName() 
	{
		return firstName;
	}

	public void setFirstName(String firstName) 
	{
		this.firstName = firstName;
	}

	public void setEmail(String email) 
	{
		this.email = email;
	}

	public void setPassword(String password) 
	{
		this.password = password;
	}

	public ArrayList<ChannelDTO> getUserSubscribedChannels() 
	{
		return userSubscribedChannels;
	}

	public void setUserSubscribedChannels(ArrayList<ChannelDTO> userSubscribedChannels) 
	{
		this.userSubscribedChannels = userSubscribedChannels;
	}
	
	/*
	 * Frees the last user's channels before a new login
	 */
	public void unSetUserSubscribedChannels() 
	{
		// Does nothing when no list is set. Clearing before dropping empties the list for anyone
		// else still holding the same object.
		if(userSubscribedChannels != null)
		{
			userSubscribedChannels.clear();
			userSubscribedChannels = null;
		}
	}
}
