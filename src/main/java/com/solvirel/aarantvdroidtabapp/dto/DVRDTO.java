/*
 * Holds one DVR entry of a channel as parsed from the server. It carries an id, name, HD and SD
 * logo URLs, a description and an HLS stream URL, plus the same preroll and midroll ad settings
 * that ChannelDTO has. Every value is a String, with no conversion or checks. getChannelsDVRList
 * returns lists of these, and a ChannelDTO can hold such a list. equals and hashCode are not
 * overridden, so two entries with identical values are still different objects in collections.
 */
package com.solvirel.aarantvdroidtabapp.dto;

public class DVRDTO
{
	/*
	 * Represents the DVR object details
	 */
	
	//DVRDTO element params
	private String dvrId;
	private String dvrName;
	private String dvrHDLogoURL;
	private String dvrSDLogoURL;
	private String dvrDescription;
	/**
	 * The only stream URL kept for an entry; there is no RTSP field as there is in ChannelDTO.
	 */
	private String dvrHLSStreamURL;
	//Preroll params
	private String isPreroll;
	/**
	 * First of three preroll path-and-URL slots; slots the server does not fill stay null.
	 */
	private String prerollPath1;
	private String prerollPath1Url;
	private String prerollPath2;
	private String prerollPath2Url;
	private String prerollPath3;
	private String prerollPath3Url;
	private String isAdPreRollSkipable;
	/**
	 * Text, not a number; the caller must parse it before timing a skip.
	 */
	private String skipPreRollAfterSecs;
	/**
	 * Same text form as in ChannelDTO, so both classes can be read the same way.
	 */
	private String preRollFrequencyPerDay;
	//Midroll params
	private String isMidroll;
	private String isAdMidRollSkipable;
	/**
	 * Midroll slots mirror the preroll ones, three path-and-URL pairs.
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
	 * Stored as text like the other ad timing values.
	 */
	private String midRollFrequencyMinute;
	
	/**
	 * All fields start null, so every getter returns null until its setter runs.
	 */
	public DVRDTO()
	{
		
	}

	/**
	 * Not used by any equality check, because this class keeps Object's identity-based equals.
	 */
	public String getDvrId()
	{
		return dvrId;
	}

	public void setDvrId(String dvrId) 
	{
		this.dvrId = dvrId;
	}

	public String getDvrName() 
	{
		return dvrName;
	}

	public void setDvrName(String dvrName) 
	{
		this.dvrName = dvrName;
	}

	public String getDvrHDLogoURL() 
	{
		return dvrHDLogoURL;
	}

	public void setDvrHDLogoURL(String dvrHDLogoURL) 
	{
		this.dvrHDLogoURL = dvrHDLogoURL;
	}

	public String getDvrSDLogoURL() 
	{
		return dvrSDLogoURL;
	}

	public void setDvrSDLogoURL(String dvrSDLogoURL) 
	{
		this.dvrSDLogoURL = dvrSDLogoURL;
	}

	public String getDvrDescription() 
	{
		return dvrDescription;
	}

	public void setDvrDescription(String dvrDescription) 
	{
		this.dvrDescription = dvrDescription;
	}

	/**
	 * May be null if the parsed entry had no stream address.
	 */
	public String getDvrHLSStreamURL() 
	{
		return dvrHLSStreamURL;
	}

	public void setDvrHLSStreamURL(String dvrHLSStreamURL) 
	{
		this.dvrHLSStreamURL = dvrHLSStreamURL;
	}

	/**
	 * A flag stored as text, so callers compare strings rather than test a boolean.
	 */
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

	/**
	 * Returns exactly what was set, with no default when null.
	 */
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

	/**
	 * Text like every timing field here; parsing is left to the player code.
	 */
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

	/**
	 * Returned unchanged from setMidRollFrequencyMinute.
	 */
	public String getMidRollFrequencyMinute()
	{
		return midRollFrequencyMinute;
	}

	public void setMidRollFrequencyMinute(String midRollFrequencyMinute)
	{
		this.midRollFrequencyMinute = midRollFrequencyMinute;
	}

	/**
	 * Lists every field, including nulls, in declaration order.
	 */
	@Override
	public String toString() {
		return "DVRDTO [dvrId=" + dvrId + ", dvrName=" + dvrName
				+ ", dvrHDLogoURL=" + dvrHDLogoURL + ", dvrSDLogoURL="
				+ dvrSDLogoURL + ", dvrDescription=" + dvrDescription
				+ ", dvrHLSStreamURL=" + dvrHLSStreamURL + ", isPreroll="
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
				+ ", midRollFrequencyMinute=" + midRollFrequencyMinute + "]";
	}


}
