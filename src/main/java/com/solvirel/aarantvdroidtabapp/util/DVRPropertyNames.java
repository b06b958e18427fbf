/*
 * Defines the property key strings for one DVR item. It has a description key in place of the
 * channel's category, country and icon keys, and a single HLS stream key.
 */
package com.solvirel.aarantvdroidtabapp.util;

public final class DVRPropertyNames {
	/**
	 * Every constant that shares a name with one in ChannelPropertyNames has the same string, so
	 * NAME is "name" and ID is "id" in both.
	 */
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String ID = "id";
	public static final String LOGO_SD_URL = "logoUrlSD";
	public static final String LOGO_HD_URL = "logoUrlHD";
	public static final String STREAM_URL_HLS = "HlsStreamURL";
	/**
	 * The ad keys below match the channel ad keys one for one.
	 */
	public static final String IS_PREROLL = "isPreroll";
	public static final String IS_MIDROLL = "isMidroll";
	public static final String PREROLL_FREQUENCY_PER_DAY = "PreRollFrequencyPerDay";
	public static final String MIDROLL_FREQUENCY_MINUTES = "MidRollFrequencyMinute";
	public static final String PREROLL_PATH_1 = "PrerollPath1";
	public static final String PREROLL_PATH_2 = "PrerollPath2";
	public static final String PREROLL_PATH_3 = "PrerollPath3";
	public static final String PREROLL_PATH_URL_1 = "PrerollPath1Url";
	public static final String PREROLL_PATH_URL_2 = "PrerollPath2Url";
	public static final String PREROLL_PATH_URL_3 = "PrerollPath3Url";
	public static final String PREROLL_SKIPPABLE_AFTER_SECS = "SkipPreRollAfterSecs";
	public static final String IS_PREROLL_AD_SKIPPABLE = "isAdPreRollSkipable";
	public static final String MIDROLL_PATH_1 = "MidrollPath1";
	public static final String MIDROLL_PATH_2 = "MidrollPath2";
	public static final String MIDROLL_PATH_3 = "MidrollPath3";
	public static final String MIDROLL_PATH_URL_1 = "MidrollPath1Url";
	public static final String MIDROLL_PATH_URL_2 = "MidrollPath2Url";
	public static final String MIDROLL_PATH_URL_3 = "MidrollPath3Url";
	public static final String SKIP_MIDROLL_AFTER_SECS = "SkipMidRollAfterSecs";
	public static final String SHOW_MIDROLL_AFTER_SECS = "ShowMidRollAfterSecs";
	public static final String IS_MIDROLL_AD_SKIPPABLE = "isAdMidRollSkipable";
	
	
}
