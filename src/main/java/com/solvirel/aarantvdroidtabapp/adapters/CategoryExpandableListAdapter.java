/*
 * Backs a two-level expandable list whose groups are an "All Channels" entry at position 0
 * followed by the sorted country names from ChannelFilterationAndSearchManager. Under each
 * country, child 0 is a country-wide entry and the remaining children are that country's sorted
 * categories. Every lookup therefore shifts positions down by one: group g reads
 * arraySetCountries[g-1], and child c reads the category at c-1. When a group expands, the
 * listener rebinds this adapter to the list view, restores the scroll offset and expands the group
 * again. Expanding or collapsing group 0 resets the active channels to the user's subscribed
 * channels and reloads the listing screen. lastSelectedPosition is shared between the expand
 * listener and onGroupCollapsed.
 */
package com.solvirel.aarantvdroidtabapp.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirel.aarantvdroidtabapp.R;
import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.manager.ChannelFilterationAndSearchManager;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;
import com.solvirel.aarantvdroidtabapp.util.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CategoryExpandableListAdapter extends BaseExpandableListAdapter {

	
	private String tagAppClass="CategoryExpandableListAdapter";
	   private Context adapterContext;
	    
	    private LayoutInflater inflater;
	   
	    private ImageLoader imageLoader;
	    
	    private ExpandableListView refExListView;
	    
	    /**
	     * Position of the group last handled by the expand listener, or -1 before any. It is the
	     * guard that stops the listener acting twice on the same group.
	     */
	    private int lastSelectedPosition;
	
	    /**
	     * Maps each country name to its categories, and each category to its channels. Its size
	     * sets the group count.
	     */
	    private HashMap<String ,HashMap<String,ArrayList<ChannelDTO>>> hMapCountries; 
    	
    	/**
    	 * Country names in sorted order; the name at index i is shown as group i+1.
    	 */
    	private Object[] arraySetCountries;
	
    	/**
    	 * Categories of whichever country getChildView resolved last; they are refetched and
    	 * resorted on each call with a child position above 0.
    	 */
    	private Object[] arraySetCategories;
    	
    	/** Constructor that takes in the parent context and the expandable
    	 * list view this adapter serves
    	 * @param context
    	 * @param exlistView
    	 */
		public CategoryExpandableListAdapter(Context context,
				ExpandableListView exlistView) {

			Log.i(tagAppClass, "CategoryExpandableListAdapter:: Called");

			adapterContext = context;

			arraySetCategories=null;

			this.refExListView=exlistView;
			
			hMapCountries = ChannelFilterationAndSearchManager.gethMapCountries();
			
			arraySetCountries = ChannelFilterationAndSearchManager
					.getAvailableCountries().toArray();

			// Both this array and the category array in getChildView are sorted, so positions map
			// to the same names on every call whatever order the manager's sets return.
			Arrays.sort(arraySetCountries, 0, arraySetCountries.length);
			
			imageLoader = ImageLoader.getInstance(context);

			this.inflater = (LayoutInflater) adapterContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// -1 can never match a real group position, so the first expansion of any group,
			// including group 0, is always handled.
			lastSelectedPosition=-1;
	         
			refExListView.setOnGroupExpandListener(
	        		 new ExpandableListView.OnGroupExpandListener() {
						
						@Override
						public void onGroupExpand(int groupPosition) {

							Log.i(tagAppClass,"onGroupExpand:: Called groupPosition "+groupPosition+" lastSelectedPosition "+lastSelectedPosition);
							
							// expandGroup below fires this listener again for the same group. By
							// then lastSelectedPosition already equals groupPosition, so the
							// nested call returns here instead of recursing.
							if(lastSelectedPosition==groupPosition){
								return;
							}
							
							lastSelectedPosition=groupPosition;

							try {

								// Pixel offset of the first visible row from the list's top edge,
								// or 0 when the list shows no rows. It is used to put the list
								// back where it was after rebinding.
								int topOfList = 0;
								View singleListElement = refExListView.getChildAt(0);
								if (singleListElement != null) {
									topOfList = singleListElement.getTop();
								}

								Log.i(tagAppClass, "onGroupExpand():: groupPosition "
										+ groupPosition + " topOfList " + topOfList);

								
								// Setting the adapter again resets the list view's expansion
								// state, which is why selection and expansion are applied after
								// this line.
								refExListView.setAdapter(CategoryExpandableListAdapter.this);

								// Every group is collapsed right after the rebind, so the flat
								// position equals groupPosition. For example, group 3 with a top
								// of -12 puts group 3 in the first row, 12 px above the edge.
								refExListView.setSelectionFromTop(groupPosition,
										topOfList);

								refExListView.expandGroup(groupPosition);
								
							} catch (Throwable e) {

								e.printStackTrace();

							}
							

						}
					});

			Log.i(tagAppClass, "CategoryExpandableListAdapter:: Exiting");

		}

		

		
		public int getLastSelectedPosition() {
			return lastSelectedPosition;
		}




		/**
		 * Callers can store -1 here so that the next expansion of the same group is handled again.
		 */
		public void setLastSelectedPosition(int lastSelectedPosition) {
			this.lastSelectedPosition = lastSelectedPosition;
		}




		/**
		 * Only the inflater used by getChildView and getGroupView is replaced; adapterCtx is not
		 * stored.
		 */
		public void setInflater(LayoutInflater inflater, Context adapterCtx) {
	    	
	    	this.inflater = inflater;
	    	
	    }
	
	@Override
		public Object getChild(int groupPosition, int childPosition) {
			// getChild returns null and getChildId returns 0 at every position. Views are built
			// from the positions alone.
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			View v;
			// Defaults for child 0 of a country: the label stays "All Channels" while the logo URL
			// is set to the country's logo below.
			String strCategoryURL="";
			String strCategoryName="All Channels";
			
			if (convertView == null) {
				
				v = inflater.inflate(R.layout.category_group_list_item, null);
			
			} 
			else {
				
				v = convertView;
				
			}
			
			// For child c > 0 of group g, the categories of country g-1 are fetched, sorted and
			// indexed at c-1. For example, group 2 with child 1 reads arraySetCountries[1] and
			// shows its alphabetically first category.
			if(groupPosition>0 && childPosition>0){
				arraySetCategories = ChannelFilterationAndSearchManager
						.getAvailableCategoriesForCountry(
								(String) arraySetCountries[groupPosition - 1])
						.toArray();

				Arrays.sort(arraySetCategories, 0, arraySetCategories.length);
				
				strCategoryName=(String)arraySetCategories[childPosition-1];
				
				strCategoryURL=ChannelFilterationAndSearchManager.getCategoryLogoURLForCategory(strCategoryName);
				
			}
			else if(groupPosition>0 && childPosition==0){
			    String strCountryName = (String) arraySetCountries[groupPosition - 1];
				
				strCategoryURL = ChannelFilterationAndSearchManager.getCountryLogoURLForCountry(strCountryName);
					
			}
			
			TextView txtCategoryName=(TextView)v.findViewById(R.id.category_name);
			
	        ImageView logoImage=(ImageView)v.findViewById(R.id.category_logo);
			
	        
	        txtCategoryName.setText(strCategoryName);
			
			// If neither branch ran, the URL stays empty.
			imageLoader.DisplayImage(strCategoryURL, logoImage);
			
			return v;
			
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			String strCountryName = " All Channels ";
			View v;
			
			if (convertView == null) {
				v = inflater.inflate(R.layout.country_group_item, null);
			} else {
				v = convertView;
			}
			
			// For example, group 1 shows arraySetCountries[0]; group 0 keeps the padded " All
			// Channels " label.
			if (groupPosition > 0) {
				strCountryName = (String) arraySetCountries[groupPosition - 1];
			}
			
			TextView groupItemTxtView=(TextView)v.findViewById(R.id.country_name);
			
	        ImageView logoImage=(ImageView)v.findViewById(R.id.country_logo);
			
	        groupItemTxtView.setText(strCountryName);
	        
	        String strCountryLogoURL="";

			// Group 0 gets an empty logo URL.
			if (groupPosition > 0) {

				strCountryLogoURL = ChannelFilterationAndSearchManager
						.getCountryLogoURLForCountry(strCountryName);
			}
			
			imageLoader.DisplayImage(strCountryLogoURL, logoImage);
		
			return v;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are all 0, so they cannot be stable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		@Override
		public void onGroupCollapsed(int groupPosition) {
			
			super.onGroupCollapsed(groupPosition);
			
			// Runs only while a country group (above 0, which excludes -1 and group 0) is recorded
			// and a different group collapses. The collapsing group is recorded first, and then
			// the previously selected group is collapsed too.
			if(lastSelectedPosition>0 && groupPosition!=lastSelectedPosition)
			{
				Log.i(tagAppClass,"onGroupCollapsed:: COLLAPSING lastSelectedPosition "+lastSelectedPosition);

				int backUpSelectedPosition=lastSelectedPosition;
				
				lastSelectedPosition=groupPosition;
				
				refExListView.collapseGroup(backUpSelectedPosition);
			}
			
			
			// Group 0 has no children, so collapsing it performs the same reset as expanding it in
			// onGroupExpanded.
			if(groupPosition==0){
				
				Log.i(tagAppClass,"onGroupCollapsed:: SENDING USER TO ALL CHANNELS");
				
				// The active list becomes the user's subscribed channels, and the screen's
				// categoryChannels points at that same list. The screen then reloads and switches
				// to the channels view; a null view is passed to the click handler.
				GlobalSettings.setArrayActiveChannelsList(GlobalSettings.getUser().getUserSubscribedChannels());
				
		    	GlobalSettings.getRefActivityChListingScreen().categoryChannels = GlobalSettings.getArrayActiveChannelsList();
		    	
		    	GlobalSettings.getRefActivityChListingScreen().reloadChannelsBasedOnCurrentSelection();
		    	
		    	GlobalSettings.getRefActivityChListingScreen().onBtnChannelsClicked(null);
			}
			
		}
		
		
		@Override
		public void onGroupExpanded(int groupPosition) {
			
			super.onGroupExpanded(groupPosition);
			
             if(groupPosition==0){
				
				Log.i(tagAppClass,"onGroupExpanded:: SENDING USER TO ALL CHANNELS");
				
				GlobalSettings.setArrayActiveChannelsList(GlobalSettings.getUser().getUserSubscribedChannels());
				
		    	GlobalSettings.getRefActivityChListingScreen().categoryChannels = GlobalSettings.getArrayActiveChannelsList();
		    	
		    	GlobalSettings.getRefActivityChListingScreen().reloadChannelsBasedOnCurrentSelection();
		    	
		    	GlobalSettings.getRefActivityChListingScreen().onBtnChannelsClicked(null);
				
				return;
			}
			
		}

		
		@Override
		public int getChildrenCount(int groupPosition) {
			
			// Group 0 has no children, so expanding it only triggers the reset in onGroupExpanded.
			if(groupPosition==0){
	        	
	        	return 0;
	        }
			
			String strCountryName=(String)arraySetCountries[groupPosition-1];
			
			// getChildView indexes getAvailableCategoriesForCountry by childPosition-1, so this
			// map must hold the same categories. For example, 4 categories give 5 children, at
			// positions 0 to 4.
			HashMap<String,ArrayList<ChannelDTO>> hMapCategories=ChannelFilterationAndSearchManager.getCategoriesHMapByCountry(strCountryName);
			
			// one extra child for the country-wide entry at position 0
			return hMapCategories.size()+1;
		}
	
		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			// one extra group for "All Channels" at position 0
			return hMapCountries.size()+1;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}


		public ExpandableListView getRefExListView() {
			return refExListView;
		}


		/**
		 * The expand listener stays on the view passed to the constructor; it is not moved to the
		 * new view.
		 */
		public void setRefExListView(ExpandableListView refExListView) {
			this.refExListView = refExListView;
		}

		

}
