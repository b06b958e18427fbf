/*
 * Holds one channel as read from the server. It carries its identity, country and category, logo
 * and stream URLs, favorite flag, DVR list URL, preroll and midroll ad settings, and an attached
 * list of DVRDTO entries. Every value, including flags, second counts and frequencies, is stored
 * as a String, so any conversion to numbers or booleans is left to the reader. Two channels count
 * as equal when both id and name match, which lets hash-based collections and list lookups treat
 * them as one. Sorting uses the name alone.
 */
package com.solvirel.aarantvdroidtabapp.dto;

import java.util.ArrayList;

public class ChannelDTO implements Comparable<ChannelDTO>
{
	private String channelName;
	/**
	 * Used as the key when UserSessionManager adds or removes this channel from favorites.
	 */
	private String channelId;
	private String channelCountry;
	private String channelCountryLogoURL;
	private String channelCategory;
	private String channelCategoryLogoURL;
	/**
	 * Kept as text rather than a boolean; nothing in UserSessionManager updates it after a
	 * favorite is added or removed.
	 */
	private String channelIsFavorite;
	private String channelHDLogoURL;
	private String channelSDLogoURL;
	private String channelHLSStreamURL;
	private String channelRTSPStreamURL;
	/**
	 * Address from which this channel's DVR entries can be fetched.
	 */
	private String channelDVRListURL;
	//Ad params: preroll and midroll
	//Preroll params
	private String isPreroll;
	/**
	 * Up to three preroll slots, each a path paired with a URL; unused slots stay null.
	 */
	private String prerollPath1;
	private String prerollPath1Url;
	private String prerollPath2;
	private String prerollPath2Url;
	private String prerollPath3;
	private String prerollPath3Url;
	private String isAdPreRollSkipable;
	/**
	 * Held as text; whoever reads it must turn it into a number.
	 */
	private String skipPreRollAfterSecs;
	private String preRollFrequencyPerDay;
	//Midroll params
	private String isMidroll;
	private String isAdMidRollSkipable;
	/**
	 * Midroll ads use the same three path-and-URL slots as preroll.
	 */
	private String midrollPath1;
	private String midrollPath1Url;
	private String midrollPath2;
	private String midrollPath2Url;
	private String midrollPath3;
	private String midrollPath3Url;
	private String showMidRollAfterSecs;
	private String skipMidRollAfterSecs;
	/**
	 * Text like the other ad settings; no unit conversion happens in this class.
	 */
	private String midRollFrequencyMinute;
	
	//list of DVRDTO objects
	private ArrayList<DVRDTO> dvrList;
	
	/*
	 * Holds a channel and its attributes, including
	 * preroll and midroll (video advertisement) settings
	 */
	
	public ChannelDTO()
	{
		
	}
	
	
	public String getChannelName()
	{
		return channelName;
	}
	public void setChannelName(String channelName)
	{
		this.channelName = channelName;
	}
	/**
	 * May be null; equals and hashCode treat two null ids as matching.
	 */
	public String getChannelId() 
	{
		return channelId;
	}
	public void setChannelId(String channelId) 
	{
		this.channelId = channelId;
	}
	public String getChannelCountry()
	{
		return channelCountry;
	}
	public void setChannelCountry(String channelCountry)
	{
		this.channelCountry = channelCountry;
	}
	public String getChannelCountryLogoURL() 
	{
		return channelCountryLogoURL;
	}
	public void setChannelCountryLogoURL(String channelCountryLogoURL) 
	{
		this.channelCountryLogoURL = channelCountryLogoURL;
	}
	public String getChannelCategory() 
	{
		return channelCategory;
	}
	public void setChannelCategory(String channelCategory) 
	{
		this.channelCategory = channelCategory;
	}
	public String getChannelCategoryLogoURL()
	{
		return channelCategoryLogoURL;
	}
	public void setChannelCategoryLogoURL(String channelCategoryLogoURL) 
	{
		this.channelCategoryLogoURL = channelCategoryLogoURL;
	}
	public String getChannelIsFavorite()
	{
		return channelIsFavorite;
	}
	/**
	 * Stored exactly as given, with no normalising of the flag's text.
	 */
	public void setChannelIsFavorite(String channelIsFavorite) 
	{
		this.channelIsFavorite = channelIsFavorite;
	}
	public String getChannelHDLogoURL()
	{
		return channelHDLogoURL;
	}
	public void setChannelHDLogoURL(String channelHDLogoURL) 
	{
		this.channelHDLogoURL = channelHDLogoURL;
	}
	public String getChannelSDLogoURL()
	{
		return channelSDLogoURL;
	}
	public void setChannelSDLogoURL(String channelSDLogoURL) 
	{
		this.channelSDLogoURL = channelSDLogoURL;
	}
	public String getChannelHLSStreamURL()
	{
		return channelHLSStreamURL;
	}
	public void setChannelHLSStreamURL(String channelHLSStreamURL) 
	{
		this.channelHLSStreamURL = channelHLSStreamURL;
	}
	public String getChannelRTSPStreamURL() 
	{
		return channelRTSPStreamURL;
	}
	public void setChannelRTSPStreamURL(String channelRTSPStreamURL) 
	{
		this.channelRTSPStreamURL = channelRTSPStreamURL;
	}
	/**
	 * Null until set; UserSessionManager.getChannelsDVRList takes such a URL from its caller.
	 */
	public String getChannelDVRListURL() 
	{
		return channelDVRListURL;
	}
	public void setChannelDVRListURL(String channelDVRListURL) 
	{
		this.channelDVRListURL = channelDVRListURL;
	}
	//setters and getters for Preroll params
	public String getIsPreroll() 
	{
		return isPreroll;
	}
	public void setIsPreroll(String isPreroll) 
	{
		this.isPreroll = isPreroll;
	}
	public String getPrerollPath1() 
	{
		return prerollPath1;
	}
	public void setPrerollPath1(String prerollPath1) 
	{
		this.prerollPath1 = prerollPath1;
	}
	public String getPrerollPath1Url() 
	{
		return prerollPath1Url;
	}
	public void setPrerollPath1Url(String prerollPath1Url) 
	{
		this.prerollPath1Url = prerollPath1Url;
	}
	public String getPrerollPath2() 
	{
		return prerollPath2;
	}
	public void setPrerollPath2(String prerollPath2) 
	{
		this.prerollPath2 = prerollPath2;
	}
	public String getPrerollPath2Url() 
	{
		return prerollPath2Url;
	}
	public void setPrerollPath2Url(String prerollPath2Url)
	{
		this.prerollPath2Url = prerollPath2Url;
	}
	public String getPrerollPath3()
	{
		return prerollPath3;
	}
	public void setPrerollPath3(String prerollPath3)
	{
		this.prerollPath3 = prerollPath3;
	}
	public String getPrerollPath3Url() 
	{
		return prerollPath3Url;
	}
	public void setPrerollPath3Url(String prerollPath3Url) 
	{
		this.prerollPath3Url = prerollPath3Url;
	}
	public String getIsAdPreRollSkipable() 
	{
		return isAdPreRollSkipable;
	}
	public void setIsAdPreRollSkipable(String isAdPreRollSkipable) 
	{
		this.isAdPreRollSkipable = isAdPreRollSkipable;
	}
	public String getSkipPreRollAfterSecs() 
	{
		return skipPreRollAfterSecs;
	}
	public void setSkipPreRollAfterSecs(String skipPreRollAfterSecs) 
	{
		this.skipPreRollAfterSecs = skipPreRollAfterSecs;
	}
	public String getPreRollFrequencyPerDay() 
	{
		return preRollFrequencyPerDay;
	}
	public void setPreRollFrequencyPerDay(String preRollFrequencyPerDay) 
	{
		this.preRollFrequencyPerDay = preRollFrequencyPerDay;
	}
	
	//Midroll getters and setters
	
	public String getIsMidroll() 
	{
		return isMidroll;
	}


	public void setIsMidroll(String isMidroll) 
	{
		this.isMidroll = isMidroll;
	}


	public String getIsAdMidRollSkipable()
	{
		return isAdMidRollSkipable;
	}


	public void setIsAdMidRollSkipable(String isAdMidRollSkipable) 
	{
		this.isAdMidRollSkipable = isAdMidRollSkipable;
	}


	public String getMidrollPath1() 
	{
		return midrollPath1;
	}


	public void setMidrollPath1(String midrollPath1) 
	{
		this.midrollPath1 = midrollPath1;
	}


	public String getMidrollPath1Url() 
	{
		return midrollPath1Url;
	}


	public void setMidrollPath1Url(String midrollPath1Url) 
	{
		this.midrollPath1Url = midrollPath1Url;
	}


	public String getMidrollPath2() 
	{
		return midrollPath2;
	}


	public void setMidrollPath2(String midrollPath2)
	{
		this.midrollPath2 = midrollPath2;
	}


	public String getMidrollPath2Url() 
	{
		return midrollPath2Url;
	}


	public void setMidrollPath2Url(String midrollPath2Url)
	{
		this.midrollPath2Url = midrollPath2Url;
	}


	public String getMidrollPath3() 
	{
		return midrollPath3;
	}


	public void setMidrollPath3(String midrollPath3)
	{
		this.midrollPath3 = midrollPath3;
	}


	public String getMidrollPath3Url() 
	{
		return midrollPath3Url;
	}


	public void setMidrollPath3Url(String midrollPath3Url) 
	{
		this.midrollPath3Url = midrollPath3Url;
	}


	public String getShowMidRollAfterSecs()
	{
		return showMidRollAfterSecs;
	}


	public void setShowMidRollAfterSecs(String showMidRollAfterSecs) 
	{
		this.showMidRollAfterSecs = showMidRollAfterSecs;
	}


	public String getSkipMidRollAfterSecs() 
	{
		return skipMidRollAfterSecs;
	}


	public void setSkipMidRollAfterSecs(String skipMidRollAfterSecs)
	{
		this.skipMidRollAfterSecs = skipMidRollAfterSecs;
	}


	public String getMidRollFrequencyMinute()
	{
		return midRollFrequencyMinute;
	}


	public void setMidRollFrequencyMinute(String midRollFrequencyMinute)
	{
		this.midRollFrequencyMinute = midRollFrequencyMinute;
	}


	/**
	 * Null until setDvrList is called; no empty list is created by default.
	 */
	public ArrayList<DVRDTO> getDvrList() 
	{
		return dvrList;
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show through this object.
	 */
	public void setDvrList(ArrayList<DVRDTO> dvrList) 
	{
		this.dvrList = dvrList;
	}
	
	/*
	 * For performing checking of duplicate items in list
	 */
	@Override
	public int hashCode()
	{
		// Mixes id then name with the usual multiplier 31; a null field contributes 0.
		final int prime = 31;
		int result = 1;
		// Example: id "1" and null name gives 31*1+49 = 80 here, then 31*80+0 = 2480 after the
		// next line.
		result = prime * result + ((channelId == null) ? 0 : channelId.hashCode());
		// Uses the same two fields as equals, so equal channels always produce the same hash.
		result = prime * result  + ((channelName == null)? 0: channelName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, so an instance of a subclass never equals a
		// ChannelDTO.
		if (getClass() != obj.getClass())
			return false;
		ChannelDTO other = (ChannelDTO) obj;
		// Two null ids count as matching; a null id against a non-null one does not.
		if (channelId == null) 
		{
			if (other.channelId != null)
				return false;
		} 
		else if (!channelId.equals(other.channelId))
			return false;
		
		// The name must also match, case-sensitively: id "5" with "News" and id "5" with "news"
		// are not equal.
		if (channelName == null) 
		{
			if (other.channelName != null)
				return false;
		} 
		else if (!channelName.equals(other.channelName))
			return false;
		return true;
	}
	
	/*
	 * sort the channel DTO elements
	 */
	@Override
	public int compareTo(ChannelDTO another) 
	{
		// Case-sensitive String order, so "Zee" sorts before "abc". It returns 0 for two channels
		// with the same name even when their ids differ. A null name on either side throws
		// NullPointerException.
		return this.channelName.compareTo(another.getChannelName());
	}


	@Override
	public String toString() {
		// The DVR list is printed through each DVRDTO's own toString.
		return "ChannelDTO [channelName=" + channelName + ", channelId="
				+ channelId + ", channelCountry=" + channelCountry
				+ ", channelCountryLogoURL=" + channelCountryLogoURL
				+ ", channelCategory=" + channelCategory
				+ ", channelCategoryLogoURL=" + channelCategoryLogoURL
				+ ", channelIsFavorite=" + channelIsFavorite
				+ ", channelHDLogoURL=" + channelHDLogoURL
				+ ", channelSDLogoURL=" + channelSDLogoURL
				+ ", channelHLSStreamURL=" + channelHLSStreamURL
				+ ", channelRTSPStreamURL=" + channelRTSPStreamURL
				+ ", channelDVRListURL=" + channelDVRListURL + ", isPreroll="
				+ isPreroll + ", prerollPath1=" + prerollPath1
				+ ", prerollPath1Url=" + prerollPath1Url + ", prerollPath2="
				+ prerollPath2 + ", prerollPath2Url=" + prerollPath2Url
				+ ", prerollPath3=" + prerollPath3 + ", prerollPath3Url="
				+ prerollPath3Url + ", isAdPreRollSkipable="
				+ isAdPreRollSkipable + ", skipPreRollAfterSecs="
				+ skipPreRollAfterSecs + ", preRollFrequencyPerDay="
				+ preRollFrequencyPerDay + ", isMidroll=" + isMidroll
				+ ", isAdMidRollSkipable=" + isAdMidRollSkipable
				+ ", midrollPath1=" + midrollPath1 + ", midrollPath1Url="
				+ midrollPath1Url + ", midrollPath2=" + midrollPath2
				+ ", midrollPath2Url=" + midrollPath2Url + ", midrollPath3="
				+ midrollPath3 + ", midrollPath3Url=" + midrollPath3Url
				+ ", showMidRollAfterSecs=" + showMidRollAfterSecs
				+ ", skipMidRollAfterSecs=" + skipMidRollAfterSecs
				+ ", midRollFrequencyMinute=" + midRollFrequencyMinute
				+ ", dvrList=" + dvrList + "]";
	} 
	
	
}
