package com.solvirel.aarantvdroidtabapp.manager;

import android.util.Log;

import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/*****
 * This core is responsible to filter channels top level <br>
 * -Countries-Package List<br>
 * -Package List - Channelcategory<br>
 * -ChannelCategory- Channel<br>
 *
 ***/
public class ChannelFilterationAndSearchManager {

	/***
	 * Total number of categories
	 */
	private static int totalCategories; 
	
	/***
	 * Total number of countries
	 */
	private static int totalCountries;
	
	/***
	 * total number of channels
	 */
	private static int totalChannels;
	
	/***
	 * total number of favorites
	 */
	private static int totalFavorites;
	
	/**
	 * All of this state is static and shared across screens. It is valid only between reInitialize
	 * and deInitialize; outside that window the collections are null and most accessors throw.
	 */
	private static ArrayList<ChannelDTO> arrayFavorites;
	
	/***
	 * country name - key<br>
	 * value holds the channels of the country grouped by category
	 */
	private static HashMap<String, HashMap<String, ArrayList<ChannelDTO>>> hMapCountries;

	/***
	 * hMapCountryLogoURL<br />
	 * country name - key, country logo URL - value
	 ***/
	private static HashMap<String, String> hMapCountryLogoURL;
	
	/***
	 * hMapCategoryLogoURL<br/>
	 * category name - key, category logo URL - value
	 **/
	private static HashMap<String, String> hMapCategoryLogoURL;

	/****
	 * Called when user logs in... <br/>
	 * Country+Category list or Channel List details are filled in immediately after this call
	 */
	public static void reInitializeChannelFilterationAndSearchManager() {
		System.out.println("ChannelFilterationAndSearchManager::reInitializeChannelFilterationAndSearchManager(): " +
				"Called...");
		// Resets every counter and builds fresh collections, so data from a previous login does
		// not carry over.
		totalCategories = 0;
		totalCountries = 0; 
		totalChannels = 0;
		totalFavorites = 0;
		arrayFavorites = new ArrayList<ChannelDTO>();
		hMapCountryLogoURL = new HashMap<String, String>();
		hMapCategoryLogoURL = new HashMap<String, String>();
	    hMapCountries = new HashMap<String, HashMap<String,ArrayList<ChannelDTO>>>();
		System.out.println("ChannelFilterationAndSearchManager::reInitializeChannelFilterationAndSearchManager(): " +
				"Exiting...");
	}

	/****
	 * Called when user logs out... <br/>
	 */
	public static void deInitializeChannelFilterationAndSearchManager() {
		System.out.println("ChannelFilterationAndSearchManager::deInitializeChannelFilterationAndSearchManager(): " +
				"Called...");
		totalCategories = 0;
		totalCountries = 0; 
		totalChannels = 0;
		totalFavorites = 0;
		
		// Each collection is cleared and then nulled. Any caller still holding a reference sees an
		// empty collection.
		if(arrayFavorites != null) {
			arrayFavorites.clear();
			arrayFavorites = null;
		}
		
		if(hMapCountryLogoURL != null) {
			hMapCountryLogoURL.clear();
			hMapCountryLogoURL = null;
		}
		
		if(hMapCategoryLogoURL != null) {
			hMapCategoryLogoURL.clear();
			hMapCategoryLogoURL = null;
		}
		
		if(hMapCountries != null) {
			hMapCountries.clear();
			hMapCountries = null;
		}
	
		System.out.println("ChannelFilterationAndSearchManager::deInitializeChannelFilterationAndSearchManager(): " +
				"Exiting...");
	}
	
	/**
	 * @return the totalCategories
	 */
	public static int getTotalCategories() {
		return totalCategories;
	}
	
	/**
	 * @param totalCategories the totalCategories to set
	 */
	public static void setTotalCategories(int totalCategories) {
		ChannelFilterationAndSearchManager.totalCategories = totalCategories;
	}
	
	/**
	 * @return the totalCountries
	 */
	public static int getTotalCountries() {
		return totalCountries;
	}
	
	/**
	 * @param totalCountries the totalCountries to set
	 */
	public static void setTotalCountries(int totalCountries) {
		ChannelFilterationAndSearchManager.totalCountries = totalCountries;
	}
	
	/**
	 * @return the totalChannels
	 */
	public static int getTotalChannels() {
		return totalChannels;
	}
	
	/**
	 * @param totalChannels the totalChannels to set
	 */
	public static void setTotalChannels(int totalChannels) {
		ChannelFilterationAndSearchManager.totalChannels = totalChannels;
	}
	
	/**
	 * @return the totalFavorites
	 */
	public static int getTotalFavorites() {
		return totalFavorites;
	}
	
	/**
	 * @param totalFavorites the totalFavorites to set
	 */
	public static void setTotalFavorites(int totalFavorites) {
		ChannelFilterationAndSearchManager.totalFavorites = totalFavorites;
	}
	
	/**
	 * @return the arrayFavorites
	 */
	public static ArrayList<ChannelDTO> getArrayFavorites() {
		return arrayFavorites;
	}

	/**
	 * @param arrayFavorites the arrayFavorites to set
	 */
	public static void setArrayFavorites(ArrayList<ChannelDTO> arrayFavorites) {
		ChannelFilterationAndSearchManager.arrayFavorites = arrayFavorites;
	}

	/**
	 * @return the hMapCountries
	 */
	public static HashMap<String, HashMap<String,ArrayList<ChannelDTO>>> gethMapCountries() {
		return hMapCountries;
	}
	
	/**
	 * @param hMapCountries the hMapCountries to set
	 */
	public static void sethMapCountries(
			HashMap<String, HashMap<String, ArrayList<ChannelDTO>>> hMapCountries) {
		ChannelFilterationAndSearchManager.hMapCountries = hMapCountries;
	}
	
	/***
	 * Returns Country Names Array
	 * @return Set<String>
	 */
	public static Set<String> getAvailableCountries() {
		// Returns the live key set, not a copy, so removing from it removes countries from the
		// map.
		return hMapCountries.keySet();
	}
	
	/***
	 * Returns Category Names Array
	 * @param countryName
	 * @return Set<String>
	 */
	public static Set<String> getAvailableCategoriesForCountry(String countryName) {
		HashMap<String,ArrayList<ChannelDTO>> countryCategorizedChannels = hMapCountries.get(countryName);
		// Returns null, not an empty set, for an unknown country.
		if(countryCategorizedChannels != null)
			return countryCategorizedChannels.keySet();
		else
			return null;
	}
	
	public static HashMap<String, ArrayList<ChannelDTO>> getCategoriesHMapByCountry(String countryName) {
		return hMapCountries.get(countryName);
	}
	
	/***
	 * Returns an array of channels sorted alphabetically <br/>
	 * based on country and category
	 * @param countryName
	 * @param categoryName
	 * @return an array of ChannelDTO objects
	 */
	public static ArrayList<ChannelDTO> getChannelsForCategoryInCountry(
			String countryName, String categoryName) {
		// Throws NullPointerException when the country is unknown. Sorts the stored list in place,
		// so the shared list itself is reordered.
		ArrayList<ChannelDTO> arrayChannelsPerCategory = hMapCountries.get(countryName).get(categoryName);
		Collections.sort(arrayChannelsPerCategory); /*before returning, sort the arrayList*/
		return arrayChannelsPerCategory;
	}
	
	/***
	 * Returns an array of channels sorted alphabetically <br/>
	 * based on country
	 * @param countryName
	 * @return an array of ChannelDTO objects
	 */
	public static ArrayList<ChannelDTO> getChannelsForCategoryInCountry(
			String countryName) {
		ArrayList<ChannelDTO> arrayCountryChannels = new ArrayList<ChannelDTO>();
		// Builds a new list from the logged-in user's subscribed channels, comparing country names
		// without regard to case. Stored categories are ignored here.
		for(ChannelDTO channel : GlobalSettings.getUser().getUserSubscribedChannels()) {
			if(channel.getChannelCountry().equalsIgnoreCase(countryName)) {
				arrayCountryChannels.add(channel);
				Log.i("ChannelFilterationAndSearchManager::getChannelsForCategoryInCountry", "" +
						countryName+"="+channel.getChannelCountry());
			} else
				Log.i("ChannelFilterationAndSearchManager::getChannelsForCategoryInCountry", "" +
						countryName+"<>"+channel.getChannelCountry());
		}
		
		Collections.sort(arrayCountryChannels); /*before returning, sort the arrayList*/
		return arrayCountryChannels;
	}
	
	/***
	 * Returns the logo URL of the country
	 * @param countryName
	 * @return the country logo URL
	 */
	public static String getCountryLogoURLForCountry(String countryName) {
		return hMapCountryLogoURL.get(countryName);
	}
	
	/***
	 * Returns the logo URL of the category
	 * @param categoryName
	 * @return the category logo URL
	 */
	public static String getCategoryLogoURLForCategory(String categoryName) {
		return hMapCategoryLogoURL.get(categoryName);
	}
	
	/***
	 * @param countryName
	 * @param countryLogoURL
	 */
	public static void addCountryLogoURLForCountry(String countryName, String countryLogoURL) {
		hMapCountryLogoURL.put(countryName, countryLogoURL);
	}
	
	/***
	 * @param categoryName
	 * @param categoryLogoURL
	 */
	public static void addCategoryLogoURLForCategory(String categoryName, String categoryLogoURL) {
		hMapCategoryLogoURL.put(categoryName, categoryLogoURL);
	}
	
	/***
	 * Adds a channel to the appropriate hashmap country and category<br/>
	 * and to the favorites if it is marked as favorite
	 * @param countryName
	 * @param channelDTO
	 */
	public static void addChannelForCountryBasedOnCategory(String countryName, ChannelDTO channelDTO) {
		// New inner maps and lists are put into the maps only when a channel is actually added.
		HashMap<String, ArrayList<ChannelDTO>> hMapCountry = hMapCountries.get(countryName);
		if(hMapCountry == null) {
			hMapCountry = new HashMap<String, ArrayList<ChannelDTO>>();
		}
		
		String categoryName = channelDTO.getChannelCategory();
		ArrayList<ChannelDTO> arrayChannelsPerCategory = hMapCountry.get(categoryName);
		if(arrayChannelsPerCategory == null) {
			arrayChannelsPerCategory = new ArrayList<ChannelDTO>();
		}
		
		// A channel already present, by equals, is not added again to its category.
		if(!arrayChannelsPerCategory.contains(channelDTO)) {
			arrayChannelsPerCategory.add(channelDTO);
			hMapCountry.put(categoryName, arrayChannelsPerCategory);
			hMapCountries.put(countryName, hMapCountry);
		}
		
		// The favorite flag is compared against the exact string "true". Unlike
		// addChannelToFavorites, there is no duplicate check, so adding the same favorite twice
		// counts it twice.
		if(channelDTO.getChannelIsFavorite().equals("true")) {
			arrayFavorites.add(channelDTO);
			totalFavorites++;
		}
	}

	/***
	 * @param channelDTO
	 */
	public static void addChannelToFavorites(ChannelDTO channelDTO) {
		if(!arrayFavorites.contains(channelDTO)) {
			arrayFavorites.add(channelDTO);
			totalFavorites++;
		}
	}

	/***
	 * @param channelDTO
	 */
	public static void removeChannelFromFavorites(ChannelDTO channelDTO) {
		// The count is decremented only when an element was actually removed, which keeps it in
		// step with the list.
		if(arrayFavorites.remove(channelDTO))
			totalFavorites--;
	}

	/***
	 * Matches with Channel Name<br/>
	 * Please check whether return array is !=null and size > 0
	 * @param searchTerm
	 * @return an array of ChannelDTO objects
	 */
	public static ArrayList<ChannelDTO> getChannelsMatchingTitleOrDescription(String searchTerm) {
		ArrayList<ChannelDTO> arrayChannels = new ArrayList<ChannelDTO>();
		
		System.out.println("ChannelFilterationAndSearchManager::addChannelToFavorites(): " +
    			"Called...");
		for(ChannelDTO channelDTO : GlobalSettings.getUser().getUserSubscribedChannels()) {
			// Case-insensitive substring match on the channel name only. An empty search term
			// matches every channel, and a null term throws.
			if(channelDTO.getChannelName().toLowerCase().contains(searchTerm.toLowerCase()))
				arrayChannels.add(channelDTO);
		}
		System.out.println("ChannelFilterationAndSearchManager::addChannelToFavorites(): Exiting" +
				" with count" + arrayChannels.size());
		return arrayChannels;
	}
}
