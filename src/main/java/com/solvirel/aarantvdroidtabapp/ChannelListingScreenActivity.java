/*
 * Shows the logged-in user's subscribed channels in one of three stacked views: a flat channel
 * list, an expandable list of countries and their categories, and a favorites list. A search
 * header can also narrow the channel list by title or description. The static selectedFilter
 * records which view is active, and GlobalSettings' active channel list is the list that every row
 * click indexes into. Each view switch, search or category pick therefore writes that list first,
 * and reloadChannelsBasedOnCurrentSelection then pushes it into the channel adapter. Clicking a
 * row either starts a ChannelDVRManager thread behind a progress dialog, when the channel has a
 * DVR list URL, or opens VideoPlayerActivity directly. The keep-alive, logout and DVR managers all
 * run on their own threads and share the one MessagesHandlerManager handler and the
 * initializingDialog field, which the overridden error and dismiss callbacks close.
 */
package com.solvirel.aarantvdroidtabapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirel.aarantvdroidtabapp.adapters.CategoryExpandableListAdapter;
import com.solvirel.aarantvdroidtabapp.adapters.FavoritesListAdapter;
import com.solvirel.aarantvdroidtabapp.custom_comps.FavoritesImageView;
import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.manager.ChannelDVRManager;
import com.solvirel.aarantvdroidtabapp.manager.ChannelFilterationAndSearchManager;
import com.solvirel.aarantvdroidtabapp.manager.MessagesHandlerManager;
import com.solvirel.aarantvdroidtabapp.manager.UserKeepAliveManager;
import com.solvirel.aarantvdroidtabapp.manager.UserLogoutManager;
import com.solvirel.aarantvdroidtabapp.util.Dialogs;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;
import com.solvirel.aarantvdroidtabapp.util.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity that owns the three channel views and the search header, and takes the error and
 * async-command callbacks for the work it starts on background threads.
 */
public class ChannelListingScreenActivity extends Activity implements IErrorHandler, IAsyncCommandHandler
{    
	/**
	 * Log tag shared by most log calls here and by the inner listener classes.
	 */
	private static String tagAppClass = "ChannelListingScreenActivity";
	private ListView channelsList;
	private Button logoutBtn;
	private TextView firstNameText;
	/**
	 * Application context, not the activity. It is used for loading the slide animations and for
	 * the ImageLoader, but dialogs are built with the activity itself.
	 */
	private Context context;

	private Button btnSearch;
	private Button btnPerformSearch;
	private EditText eTextSearchField;
	private Button btnShowCategoriesList;
	private Button btnShowChannelsList;
	private Button btnShowFavoritesList;

	/**
	 * Containers for the three list views and the two headers. Switching views loads slide
	 * animations into them and raises the incoming one with bringToFront.
	 */
	private View viewNoSearchResultsText;
	private View viewListChannels;
	private View viewListCategories;
	private View viewListFavorites;
	private View viewSearchChannels;
	private View viewFilterChannels;
	
	/**
	 * Adapter over GlobalSettings' active channel list. onCreate creates it when a user is
	 * present, and reloadChannelsBasedOnCurrentSelection creates it on demand otherwise.
	 */
	private ChannelsListAdapter chAdapter;
	
	private CategoryExpandableListAdapter categoriesAdapter;

	/**
	 * First visible position and pixel offset of the first child, saved by onConfigurationChanged
	 * and applied again by onResume and onConfigurationChanged. The value -1 means nothing has
	 * been saved yet. The row click listener also overwrites the offset.
	 */
	private int indexChannelList = -1;
	private int topChannelList = 0;
	
	private ExpandableListView expandableListViewCategories;
	
	/**
	 * Static, so the chosen view outlives this activity instance, and a new onCreate opens the
	 * view that was active last time.
	 */
	private static ChannelListingScreenActivity.EFilterType selectedFilter = ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CHANNEL;
	private Handler handler;
	/**
	 * True while the search header is shown. onBtnSearchClicked toggles it, and the back key and
	 * the D-pad focus rules read it.
	 */
	private boolean isShowingSearch;
	
	private ListView listViewFavorites;
	private FavoritesListAdapter favoritesAdapter;
	private View viewTextNoFavorites;

	/**
	 * Same saved scroll position as the channel fields, but for the favorites list.
	 */
	private int indexFavoritesList = -1;
	private int topFavoritesList = 0;

	/**
	 * For categories the saved index is the adapter's last selected group position, not the first
	 * visible row.
	 */
	private int indexCategoriesList = -1;
	private int topCategoriesList = 0;

	/**
	 * One progress dialog shared by logout and DVR loading. Whoever finishes, whether
	 * dismissDialog, showErrorDialog or activityCleanup, dismisses it and sets it to null, so a
	 * later dismiss does nothing.
	 */
	protected ProgressDialog initializingDialog = null;
	/**
	 * Static flag that lets the category and favorites handlers run even when selectedFilter
	 * already names their view. onCreate needs this to rebuild a saved non-channel view. Either
	 * handler sets it to false once it has run.
	 */
	private static boolean firstTime = true;
	/**
	 * Last filtered list, from a category pick or a search. A programmatic call to
	 * onBtnChannelsClicked(null) publishes it again as the active list. Hiding search or pressing
	 * the Channels button sets it back to the full subscribed list.
	 */
	public ArrayList<ChannelDTO> categoryChannels;

	/**
	 * Which of the three views is active. It decides which list gets focus, which position is
	 * saved, and which click listener acts.
	 */
	public enum EFilterType
	{
		FILTER_TYPE_CHANNEL,
		FILTER_TYPE_CATEGORY,
		FILTER_TYPE_FAVORITES,
	}
	
	public ListView getListViewFavorites() {
		return listViewFavorites;
	}

	public void setListViewFavorites(ListView listViewFavorites) {
		this.listViewFavorites = listViewFavorites;
	}
	
    /**
     * Builds the screen only when GlobalSettings holds a user with a subscribed-channel list, and
     * finishes at once otherwise. The order matters: views are looked up first, then the active
     * list and adapter are set, then the saved filter is applied, then the listeners are attached,
     * and only then does the keep-alive thread start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Log.i(tagAppClass, "onCreate():: Called");
        
        // A new layout is being inflated, so the search flag starts off to match the freshly
        // created header.
        isShowingSearch = false;
        
        context = this.getApplicationContext();
        setContentView(R.layout.activity_channel_listing_screen);
        
        // Records in GlobalSettings that the listing screen is the current screen level.
        GlobalSettings.setScreenLevel(GlobalSettings.CHANNELS_LISTING_SCREEN);
        
        // One handler, bound to this activity, is handed to the keep-alive, logout and DVR
        // managers.
        handler = new MessagesHandlerManager(this);

        /*
         * Initialize the TextView to Hold User First Name And 
         * The Channels List View
         */
        firstNameText = (TextView)findViewById(R.id.txtFirstName);
        channelsList = (ListView)findViewById(R.id.channelsList);
        // Disabled transcript mode keeps the list from jumping to the bottom when the adapter data
        // changes.
        channelsList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        viewNoSearchResultsText = findViewById(R.id.textViewNoSearchResults);
        // The no-results text stays hidden until a search comes back empty.
        viewNoSearchResultsText.setVisibility(View.GONE);
        viewTextNoFavorites = findViewById(R.id.textViewNoFavorites);

        listViewFavorites = (ListView)findViewById(R.id.listViewFavorites);
        expandableListViewCategories = (ExpandableListView)findViewById(R.id.expandableListCategories);
        
        listViewFavorites.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);

        /*
         * These will initialize the filter controls 
         * so user can filter channels
         */
        btnShowChannelsList = (Button)findViewById(R.id.btnChannelsList);
        btnShowCategoriesList = (Button)findViewById(R.id.btnCategoriesList);
        btnShowFavoritesList = (Button)findViewById(R.id.btnFavoritesList);
        
        //logout button
        logoutBtn = (Button)findViewById(R.id.logoutBtn);
        
        
        btnSearch = (Button)findViewById(R.id.btnSearch);
        btnPerformSearch = (Button)findViewById(R.id.btnPerfomrSearch);
        eTextSearchField = (EditText)findViewById(R.id.txtSearch);
        
        /*
         *  Set the listener for the editor action on the soft keyboard to 
         *  initiate the search process
         */
        eTextSearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() 
        {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) 
            {
                // Any editor action from the soft keyboard runs the search. Returning false leaves
                // the action unconsumed, so the keyboard's default handling still happens.
                onBtnPerformSearchClicked(null);
                return false;
            }
        });

        viewSearchChannels = findViewById(R.id.searchHeader);
        viewFilterChannels = findViewById(R.id.filtersHeader);
        viewListChannels = findViewById(R.id.ViewChannelsList);
        viewListCategories = findViewById(R.id.ViewCategoriesList);
        viewListFavorites = findViewById(R.id.ViewFavoritesList);
    	
        /*
         * user is authenticated and server has a listing of channels
         */
       if( GlobalSettings.getUser() != null && GlobalSettings.getUser().getUserSubscribedChannels() != null )
        {
        	// At start the active list and categoryChannels both hold the full subscribed list.
        	// The activity registers itself in GlobalSettings so that onBtnChannelsClicked can
        	// reach the current instance.
        	ArrayList<ChannelDTO> alChannels = GlobalSettings.getUser().getUserSubscribedChannels();
        	categoryChannels = alChannels;
        	GlobalSettings.setArrayActiveChannelsList(alChannels);
        	GlobalSettings.setRefActivityChListingScreen(this);
        	
            chAdapter = new ChannelsListAdapter(ChannelListingScreenActivity.this, R.id.channel_list_item_rl, alChannels);
            
            firstNameText.setText(GlobalSettings.getUser().getFirstName());
            
            channelsList.setAdapter(chAdapter);
            channelsList.setFocusable(true);
            channelsList.requestFocus();
            channelsList.setOnItemClickListener(new HandleChannelPlayClickSelectionListener(this));
           
            //initally we show channel listing
            ChannelListingScreenActivity.firstTime = true;
	    	// firstTime is set to true just before this switch so that the category or favorites
	    	// handler does not return early, even though selectedFilter already equals its filter
	    	// from a previous instance. The handlers are passed null, as no button was clicked.
	    	switch( getSelectedFilter() )
	    	{
		    	case FILTER_TYPE_CHANNEL:
		    	{
		    		setAllButtonsToDefaultState();
		    		btnShowChannelsList.setTypeface(Typeface.DEFAULT_BOLD);

		    		channelsList.setSelection(0);
		    		viewListChannels.bringToFront();
		    	}
		    	break;
		    	
	    		case FILTER_TYPE_CATEGORY:
	    		{
	    			onBtnCategoriesClicked(null);
	    		}
	    		break;
		    		
	    		case FILTER_TYPE_FAVORITES:
	    		{
	    			onBtnFavoritesClicked(null);
	    		}
	    		break;
	    	}
			listViewFavorites.setOnItemSelectedListener(new FavoritesListItemSelectionListener());
			channelsList.setOnItemSelectedListener(new ChannelListItemSelectionListener());

	    	/* Now start the Keep Alive thread for the
	    	 * user's session
	    	*/
	    	UserKeepAliveManager userKeepAliveManager = new UserKeepAliveManager(ChannelListingScreenActivity.this, handler, GlobalSettings.getUser().getSessionID());
	    	// The keep-alive runnable gets the session ID and the shared handler. The thread is
	    	// stored in GlobalSettings, where other code can reach it after this activity is gone.
	    	Thread th = new Thread(userKeepAliveManager);
	    	th.start();
	    	GlobalSettings.setUserKeepAliveThread(th);   
	    	System.gc();
	    	
	    	Log.i(tagAppClass, "onCreate():: Exiting");
	    	
	    	// Runs last, and only on the branch where a user exists.
	    	requestAppPermissions();
        }
        else
        {
        	// Without a user or a channel list there is nothing to show, so the activity closes
        	// without starting the keep-alive thread.
        	finish();
        }
    }
    

	/**
	 * This method will set default fonts to buttons 
	 */
    private void setAllButtonsToDefaultState()
    {
    	Log.i(tagAppClass, "setAllButtonsToDefaultState():: Called");
    	btnShowChannelsList.setTypeface(Typeface.DEFAULT);
		btnShowCategoriesList.setTypeface(Typeface.DEFAULT);
		btnShowFavoritesList.setTypeface(Typeface.DEFAULT);
		
		Log.i(tagAppClass, "setAllButtonsToDefaultState():: Exiting");
    }
    
    /**
     * Applies again the scroll position that onConfigurationChanged saved for the active view.
     * Positions are never cleared back to -1, so every later resume, for example after returning
     * from the player, scrolls back to the last saved spot.
     */
    @Override
    protected void onResume() 
    {
    	super.onResume();

    	/*
    	 *  We turn on the image retrieval as we would now show list 
    	 *  after user logged in successfully 
    	 */
    	ImageLoader.getInstance(context);
    	// Registers this instance again, so the GlobalSettings reference used by
    	// onBtnChannelsClicked points at the resumed activity.
    	GlobalSettings.setRefActivityChListingScreen(this);
    	
    	switch( getSelectedFilter() )
    	{
	    	case FILTER_TYPE_CHANNEL:
	    	{
	    		Log.i(tagAppClass, "onResume():: indexChannelList "+indexChannelList+" topChannelList "+topChannelList);
				if( indexChannelList != -1 )
				{
					channelsList.requestFocus();
					// Setting the adapter again resets the list, so the saved position is applied
					// after it. For example, index 12 with top -40 shows row 12 with 40 pixels
					// scrolled above the list's top edge.
					channelsList.setAdapter(chAdapter);
					channelsList.setSelectionFromTop(indexChannelList, topChannelList);
				}
	    	}
	    	break;
	    	
    		case FILTER_TYPE_CATEGORY:
    		{
    			if( indexCategoriesList != -1 )
				{
    				// The expanded state is read before setAdapter collapses the groups, and the
    				// group is expanded again after it.
    				boolean toExpand = expandableListViewCategories.isGroupExpanded(categoriesAdapter.getLastSelectedPosition());
    				expandableListViewCategories.requestFocus();
    				expandableListViewCategories.setAdapter(categoriesAdapter);
					expandableListViewCategories.setSelectionFromTop(indexCategoriesList, topCategoriesList);
					if( toExpand )
					{
						expandableListViewCategories.expandGroup(categoriesAdapter.getLastSelectedPosition());
					}
				}
    		}
    		break;
    		
    		case FILTER_TYPE_FAVORITES:
    		{
    			Log.i(tagAppClass, "onResume():: indexFavoritesList "+indexFavoritesList+" topFavoritesList "+topFavoritesList);
				if( indexFavoritesList != -1 )
				{
					listViewFavorites.requestFocus();
					listViewFavorites.setAdapter(favoritesAdapter);
					listViewFavorites.setSelectionFromTop(indexFavoritesList, topFavoritesList);
				}
    		}
    		break;
    	}
    }
    
    @Override
    protected void onPause() 
    {
    	Log.i(tagAppClass, "onPause():: Called");
    	super.onPause();
    	

		Log.i(tagAppClass, "onPause():: Exiting");
    }
    
    @Override
    protected void onDestroy() 
    {
    	Log.i(tagAppClass, "onDestroy():: Exiting");
		super.onDestroy();

		Log.i(tagAppClass, "onDestroy():: Exiting");
    }
    
    /**
     * Pushes GlobalSettings' active list into the channel list. It creates the adapter on the
     * first call and otherwise swaps the adapter's array, then notifies the adapter in both cases.
     * Callers must set the active list first, because this method only reads it.
     */
    public void reloadChannelsBasedOnCurrentSelection()
    {
		Log.i(tagAppClass, "reloadChannelsBasedOnCurrentSelection():: Called");
    	channelsList.bringToFront();
    	ArrayList<ChannelDTO> alChannels = GlobalSettings.getArrayActiveChannelsList();

        if( chAdapter == null )
		{
        	chAdapter = new ChannelsListAdapter(ChannelListingScreenActivity.this, R.id.channel_list_item_rellayout, alChannels);
        	channelsList.setAdapter(chAdapter);        	
		}
		else
		{
			chAdapter.setArrayChannels(alChannels);
		}
        
		chAdapter.notifyDataSetChanged();
		Log.i(tagAppClass, "reloadChannelsBasedOnCurrentSelection():: Exiting");
    }
    

    /**
     * This method acts when the search button is pressed
     * @param btnSrchParam
     */
    public void onBtnSearchClicked(View btnSrchParam)
    {
    	Log.i(tagAppClass, "onBtnSearchClicked():: Called");
    	// The button works as a toggle. Hiding the header restores the full subscribed list and
    	// scrolls to the top. Showing it clears the text and moves to the channel view if another
    	// view is active.
    	if(isShowingSearch)
    	{
    		Log.i(tagAppClass, "onBtnSearchClicked():: Need to Hide Search View");
    		btnSearch.setText("Search");
        	Animation animationHide = AnimationUtils.loadAnimation(context, R.drawable.view_hide_anim_slide_down);
        	viewSearchChannels.startAnimation(animationHide);
	    	viewSearchChannels.setVisibility(View.GONE);
	    	isShowingSearch = false;
	    	viewNoSearchResultsText.setVisibility(View.GONE);
	    	
	    	// Closing search drops the results: the full list becomes both the active list and
	    	// categoryChannels before the adapter is reloaded.
	    	GlobalSettings.setArrayActiveChannelsList(GlobalSettings.getUser().getUserSubscribedChannels());
	    	categoryChannels = GlobalSettings.getArrayActiveChannelsList();
	    	reloadChannelsBasedOnCurrentSelection();
	    	eTextSearchField.clearFocus();
	    	viewListChannels.requestFocus();
	    	// Moves the selection to the first item after any header, so the restored full list
	    	// starts at its top.
	    	channelsList.setSelectionAfterHeaderView();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(eTextSearchField.getWindowToken(), 0);
			
    	}
    	else
    	{
    		Log.i(tagAppClass, "onBtnSearchClicked():: Need to Show Search View");
        	Animation animationShow = AnimationUtils.loadAnimation(context,R.drawable.view_show_anim_slide_up);
    		btnSearch.setText("Cancel Search");
        	// The field is emptied on every opening, so old search text is never run again by
        	// accident.
        	eTextSearchField.setText("");
        	viewSearchChannels.startAnimation(animationShow);
        	viewSearchChannels.setVisibility(View.VISIBLE);
        	viewSearchChannels.bringToFront();
        	isShowingSearch = true;
        	// Passing null makes onBtnChannelsClicked publish categoryChannels, the last filtered
        	// list, instead of the full list.
        	if( getSelectedFilter() != ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CHANNEL )
        	{
        		onBtnChannelsClicked(null);
        	}
        	eTextSearchField.requestFocus();
    	}
		Log.i(tagAppClass, "onBtnSearchClicked():: Exiting");
    }
    

	/**
	 * This method fetches the string provided by user and 
	 * searches channel names and descriptions
	 * against it
	 * @param btnPerformSearchParam
	 */
    public void onBtnPerformSearchClicked(View btnPerformSearchParam)
    {
    	Log.i(tagAppClass, "onBtnPerformSearchClicked:: Called");
    	// Reads the raw field text; what an empty string matches is decided by
    	// ChannelFilterationAndSearchManager.
    	String strSearch = eTextSearchField.getText().toString();
    	
    	Log.i(tagAppClass, "onBtnPerformSearchClicked:: strSearch is "+strSearch);
    	eTextSearchField.clearFocus();
    	viewListChannels.requestFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(eTextSearchField.getWindowToken(), 0);
    	// The keyboard is hidden and focus is moved off the field before the lookup. The view is
    	// not switched here, because opening search already moved to the channel view.
    	ArrayList<ChannelDTO> alSearchChannels = ChannelFilterationAndSearchManager.getChannelsMatchingTitleOrDescription(strSearch);
    	// Kept as the filtered channels too, so that coming back from another tab shows them again.
    	categoryChannels = alSearchChannels;
    	GlobalSettings.setArrayActiveChannelsList(alSearchChannels);
		System.gc();		
		// The no-results text shows for an empty result and is hidden again by a search with results.
		if(alSearchChannels.size() <= 0)
		{
			viewNoSearchResultsText.setVisibility(View.VISIBLE);
			viewNoSearchResultsText.bringToFront();
		}
		else
		{
			viewNoSearchResultsText.setVisibility(View.GONE);
		}
		reloadChannelsBasedOnCurrentSelection();
    	Log.i(tagAppClass, "onBtnPerformSearchClicked:: Exiting");
    }
    
	/**
	 * This method shows the channels list; when the user clicks
	 * the button directly all subscribed channels are shown again
	 * @param btnChannelParam
	 */
    public void onBtnChannelsClicked(View btnChannelParam)
    {
    	Log.i(tagAppClass, "onBtnChannelsClicked:: Called");
    	ChannelListingScreenActivity.EFilterType oldFilter = getSelectedFilter();
    	boolean isAnimationNeeded = true;
    	if( oldFilter == ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CHANNEL )
    	{
			Log.i(tagAppClass, "onBtnChannelsClicked:: EXITING FROM TOP AS ALREADY ON IT");
			isAnimationNeeded = false;
    	}

    	setAllButtonsToDefaultState();
		btnShowChannelsList.setTypeface(Typeface.DEFAULT_BOLD);
    	setSelectedFilter(ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CHANNEL);
		
    	//called from categories or search, show the filtered channels
		if( btnChannelParam == null )
		{
			// This branch runs for the programmatic callers: showing search, the back key and the
			// category listener.
			Log.i(tagAppClass, "onBtnChannelsClicked:: Setting filtered channels as coming from categories or search");
			// Only the active list is replaced here; the adapter is not reloaded. A caller that
			// needs new rows must reload first, as the category listener does before calling this
			// method.
			GlobalSettings.setArrayActiveChannelsList(categoryChannels);
		}
		else //user has clicked directly on channels button so restore the complete list
		{
			Log.i(tagAppClass, "onBtnChannelsClicked:: Since its directly called by user's on click on Channels Button");
			// A real button click restores the full subscribed list. The refresh goes through the
			// activity registered in GlobalSettings, which onCreate and onResume set to this
			// instance.
			GlobalSettings.setArrayActiveChannelsList(GlobalSettings.getUser().getUserSubscribedChannels());
			GlobalSettings.getRefActivityChListingScreen().categoryChannels  = GlobalSettings.getArrayActiveChannelsList();
			GlobalSettings.getRefActivityChListingScreen().reloadChannelsBasedOnCurrentSelection();
		}
		
    	/*
    	 * want to show some animation between transitions
    	 */
		if( isAnimationNeeded )
		{ 
	    	// The outgoing view is favorites when coming from favorites, and categories in every
	    	// other case. It keeps VISIBLE while it slides out, and the channel view covers it
	    	// through bringToFront.
	    	Animation animationShow = AnimationUtils.loadAnimation(context,R.drawable.view_show_anim_slide_right);
	    	if( oldFilter == ChannelListingScreenActivity.EFilterType.FILTER_TYPE_FAVORITES )
	    	{
		    	Animation animationHide = AnimationUtils.loadAnimation(context,R.drawable.view_hide_anim_slide_right);
	    		viewListFavorites.startAnimation(animationHide);
	    		viewListFavorites.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
		    	Animation animationHide = AnimationUtils.loadAnimation(context,R.drawable.view_hide_anim_slide_right);
	    		viewListCategories.startAnimation(animationHide);
	    		viewListCategories.setVisibility(View.VISIBLE);
	        	animationShow = AnimationUtils.loadAnimation(context,R.drawable.view_show_anim_slide_right);
	    	}
	        channelsList.setSelection(0);
	    	viewListChannels.startAnimation(animationShow);
	        viewListChannels.setVisibility(View.VISIBLE);
	    	viewListChannels.bringToFront();
		}
		// While search is open, focus stays where the search path put it rather than moving to the
		// list.
		if(!isShowingSearch)
		{
			channelsList.requestFocus();
		}
		Log.i(tagAppClass, "onBtnChannelsClicked:: Exiting");
    }
    
	/**
	 * This method will provide user ability to 
	 * find channels in different categories
	 * @param btnCategoryParam
	 */
    public void onBtnCategoriesClicked(View btnCategoryParam)
    {
    	Log.i(tagAppClass, "onBtnCategoriesClicked:: Called");
    	// Unlike the channel handler, this one returns early when categories are already shown,
    	// unless firstTime is still set from onCreate.
    	ChannelListingScreenActivity.EFilterType oldFilter = getSelectedFilter();
    	if( oldFilter == ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CATEGORY && firstTime == false )
    	{
			Log.i(tagAppClass, "onBtnCategoriesClicked:: EXITING FROM TOP AS ALREADY ON IT");
			return;
    	}
    	setAllButtonsToDefaultState();
    	btnShowCategoriesList.setTypeface(Typeface.DEFAULT_BOLD);
    	
		ChannelListingScreenActivity.firstTime = false;
    	setSelectedFilter(ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CATEGORY);
        
		// The category adapter and its child-click listener are created only once, on the first
		// visit. Later visits reuse them, so expanded groups persist across view switches.
		if( categoriesAdapter == null )
		{
			categoriesAdapter = new CategoryExpandableListAdapter(this, expandableListViewCategories);
			expandableListViewCategories.setAdapter(categoriesAdapter);
	        expandableListViewCategories.setFocusable(true);
	        expandableListViewCategories.requestFocus();
	        expandableListViewCategories.setOnChildClickListener(new HandleCategoryClickSelectionListener(this));
		}
        
    	/*
    	 * want to show some animation between transitions
    	 */
    	Animation animationShow;
    	// Coming from favorites, the views slide right; coming from channels, they slide left.
    	if( oldFilter == ChannelListingScreenActivity.EFilterType.FILTER_TYPE_FAVORITES )
    	{
    		Animation animationHide = AnimationUtils.loadAnimation(context,R.drawable.view_hide_anim_slide_right);
    		viewListFavorites.startAnimation(animationHide);
    		viewListFavorites.setVisibility(View.VISIBLE);
        	animationShow = AnimationUtils.loadAnimation(context,R.drawable.view_show_anim_slide_right);
    	}
    	else
    	{
    		Animation animationHide = AnimationUtils.loadAnimation(context,R.drawable.view_hide_anim_slide_left);
    		viewListChannels.startAnimation(animationHide);
    		viewListChannels.setVisibility(View.VISIBLE);
        	animationShow = AnimationUtils.loadAnimation(context,R.drawable.view_show_anim_slide_left);
    	}
    	// Runs only after onConfigurationChanged has saved a category position. The adapter is set
    	// again, which collapses the groups, so the expanded state is read first and applied
    	// afterwards.
    	if( indexCategoriesList != -1 )
    	{
			//restore the expanded state of the last selected group
			boolean toExpand = expandableListViewCategories.isGroupExpanded(categoriesAdapter.getLastSelectedPosition());
			expandableListViewCategories.setAdapter(categoriesAdapter);
			expandableListViewCategories.setSelectionFromTop(indexCategoriesList, topCategoriesList);
			if( toExpand )
			{
				expandableListViewCategories.expandGroup(categoriesAdapter.getLastSelectedPosition());
			}
    	}
    	// The category view is always raised and focused last, whichever branch ran above.
    	viewListCategories.startAnimation(animationShow);
    	viewListCategories.setVisibility(View.VISIBLE);
    	viewListCategories.bringToFront();
    	expandableListViewCategories.requestFocus();
		Log.i(tagAppClass, "onBtnCategoriesClicked:: Exiting");
    }
    

	/**
	 * This method fetches all the favorites channels and shows it
	 * to user to let him play his list of channels
	 * @param btnFavoritesParam
	 */
    public void onBtnFavoritesClicked(View btnFavoritesParam)
    {
    	// Favorites are fetched before the early-return check, so every call queries the manager,
    	// even one that then returns.
    	ArrayList<ChannelDTO> alFavorites = ChannelFilterationAndSearchManager.getArrayFavorites();

    	Log.i(tagAppClass, "onBtnFavoritesClicked:: Called");
    	// Same early-return rule as for categories: a repeat click on the active favorites view
    	// does nothing unless firstTime is still set.
    	if( getSelectedFilter() == ChannelListingScreenActivity.EFilterType.FILTER_TYPE_FAVORITES && firstTime == false )
    	{
    		Log.i(tagAppClass, "onBtnFavoritesClicked:: EXITING FROM TOP AS ALREADY ON IT");
    		return;
    	}
		ChannelListingScreenActivity.firstTime = false;
    	setAllButtonsToDefaultState();
    	btnShowFavoritesList.setTypeface(Typeface.DEFAULT_BOLD);
    	setSelectedFilter(ChannelListingScreenActivity.EFilterType.FILTER_TYPE_FAVORITES);
    	// The favorites become the active list, so row positions in the favorites list index
    	// straight into it when a row is clicked.
    	GlobalSettings.setArrayActiveChannelsList(alFavorites);
    	// A non-empty result gets a new adapter and click listener on every visit. An empty result
    	// only shows the no-favorites text over the list.
    	if( alFavorites.size() > 0 )
    	{
    		viewTextNoFavorites.setVisibility(View.GONE);
			setFavoritesAdapter(new FavoritesListAdapter(this, R.id.listViewFavorites, alFavorites));
	    	listViewFavorites.setAdapter(getFavoritesAdapter());
	    	listViewFavorites.setFocusable(true);
	    	listViewFavorites.requestFocus();
	    	listViewFavorites.setOnItemClickListener(new HandleFavoriteClickSelectionListener(this));
			listViewFavorites.bringToFront();
    	}
    	else
    	{
			viewTextNoFavorites.setVisibility(View.VISIBLE);
			viewTextNoFavorites.bringToFront();
    	}
    	// The list always starts at its first row when this view opens.
    	listViewFavorites.smoothScrollToPosition(0);

    	/*
    	 * want to show some animation between transitions
    	 */
    	Animation animationShow = AnimationUtils.loadAnimation(context,R.drawable.view_show_anim_slide_left);
    	viewListFavorites.startAnimation(animationShow);
    	viewListFavorites.setVisibility(View.VISIBLE);
    	viewListFavorites.bringToFront();
    	
    	// The channel view is the one animated out even when the previous view was categories; the
    	// favorites view covers whatever lies below it.
    	Animation animationHide = AnimationUtils.loadAnimation(context,R.drawable.view_hide_anim_slide_left);
    	viewListChannels.startAnimation(animationHide);
    	viewListChannels.setVisibility(View.VISIBLE);
    	listViewFavorites.requestFocus();
		Log.i(tagAppClass, "onBtnFavoritesClicked:: Exiting");
    }
    
    
	   /**
	    * The logout button and the back key on the plain channel view both lead to the same
	    * confirmation dialog.
	    */
	   public void onLogoutClick( View logoutButton) 
	   {
		   	Log.i("ChannelListingScreenActivity::onLogoutClick()", "Called");
		    handleBackNavigation();
	   }
    
   	/**
   	 * Marks the app as logging out and shows a progress dialog. It then hands the session ID, the
   	 * handler and that dialog to UserLogoutManager on a new thread. The dialog is stored in
   	 * initializingDialog so the callbacks can dismiss it.
   	 */
   	private void performUserLogoutProcess()
   	{
		Log.i("LaunchLoginActivity::performUserLogoutProcess()", " Called");
		GlobalSettings.setLoggingOut(true);
		initializingDialog = ProgressDialog.show(this, "Logging Out", "Please wait...", true);
		GlobalSettings.setScreenLevel(GlobalSettings.CHANNELS_LISTING_SCREEN);
		String strSessionID = GlobalSettings.getUser().getSessionID();
    	UserLogoutManager userLogoutManager = new UserLogoutManager(this, handler, strSessionID, initializingDialog);
    	Thread th = new Thread(userLogoutManager);
    	th.start();
		Log.i("LaunchLoginActivity::performUserLogoutProcess()", " Exiting");
    }
   	
	/**
	 * This method shows the logout confirmation dialog so the user
	 * can confirm whether he really wants to log out
	 */
   	private void handleBackNavigation()
   	{
		Log.i(tagAppClass, "handleBackNavigation() Logging User out" );
    	// The No button has no listener, so clicking it only closes the dialog. The Yes button
    	// calls performUserLogoutProcess.
    	AlertDialog alertDialog = twoButtonsDialog("Logout", "Are you sure you want to log out?", "Yes", new UserLogoutConfirmationYesHandler(this), "No", null, this);
    	alertDialog.show();
		Log.i(tagAppClass, "handleBackNavigation() Exiting" );
    	return;
   	}
    
    /**
     * Custom D-pad focus routing between the header buttons, the search row and the active list,
     * plus handling of the back key. The method never calls super.onKeyDown. It returns true only
     * when one of its own branches handled the key, and false otherwise.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	boolean isConsumed = false;
    	Log.i(tagAppClass, "onKeyDown():: Called with "+keyCode);
    	// The back key is always consumed, in priority order: first leave a category or favorites
    	// view for the channel view while keeping the filtered list, then close search, then ask
    	// to log out. As a result, back never closes the activity directly.
    	if( keyCode == KeyEvent.KEYCODE_BACK )
    	{
    		/**
    		 * Backs upon pressing back key
    		 */
    		if( getSelectedFilter() != ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CHANNEL )
    		{
				Log.i(tagAppClass, "HandleFavoriteClickSelectionListener:: EXITING FROM TOP AS NOT IN FAVORITES LIST");
				onBtnChannelsClicked(null);
	    		return true;
    		}
    		
    		if( isShowingSearch )
    		{
    			onBtnSearchClicked(null);
	    		return true;
    		}
    		else
    		{
    			handleBackNavigation();
    		}
	    	isConsumed = true;
    	}
		else if( keyCode == KeyEvent.KEYCODE_DPAD_RIGHT )
		{
	    	// Right and left only change the highlight of the favorites icon in the selected row
	    	// of whichever list has focus. isConsumed stays false, so the method returns false for
	    	// them.
	    	Log.i(tagAppClass, "onKeyDown()::KEYCODE_DPAD_RIGHT ");
			if( listViewFavorites.isFocused() )
			{ 
	    		View vView = listViewFavorites.getSelectedView();
	    		if( vView != null )
	    		{
					FavoritesImageView favoritesImageView = (FavoritesImageView)vView.findViewById(R.id.imgFavoritesIcon);
					favoritesImageView.showAsFocused();
	    		}
			}
			else if( channelsList.isFocused() )
			{ 
	    		View vView = channelsList.getSelectedView();
	    		if( vView != null )
	    		{
					FavoritesImageView favoritesImageView = (FavoritesImageView)vView.findViewById(R.id.imgFavoritesIcon);
					favoritesImageView.showAsFocused();
	    		}
			}
		}
		else if( keyCode == KeyEvent.KEYCODE_DPAD_LEFT )
		{
	    	Log.i(tagAppClass, "onKeyDown()::KEYCODE_DPAD_LEFT ");
			if( listViewFavorites.isFocused() )
			{ 
	    		View vView = listViewFavorites.getSelectedView();
	    		if( vView != null )
	    		{
					FavoritesImageView favoritesImageView = (FavoritesImageView)vView.findViewById(R.id.imgFavoritesIcon);
					favoritesImageView.showAsUnFocused();
	    		}
			}
			else if( channelsList.isFocused() )
			{ 
	    		View vView = channelsList.getSelectedView();
	    		if( vView != null )
	    		{
					FavoritesImageView favoritesImageView = (FavoritesImageView)vView.findViewById(R.id.imgFavoritesIcon);
					favoritesImageView.showAsUnFocused();
	    		}
			}
		}
		else if( keyCode == KeyEvent.KEYCODE_DPAD_DOWN )
		{
			// Down moves from the filter buttons or the search row into the list of the active
			// view. From the search button it moves to the search field if search is open, or to
			// the Channels button if it is not.
			Log.i(tagAppClass, "onKeyDown()::KEYCODE_DPAD_DOWN ");
			if( btnShowChannelsList.isFocused() || btnShowCategoriesList.isFocused() || btnShowFavoritesList.isFocused() )
			{
				Log.i(tagAppClass, "onKeyDown()::FOCUS ON FILTERS ");
				setFocusOnListViewBasedOnSelectedFilter();
				isConsumed = true;
			}
			else if( btnSearch.isFocused() )
			{ 
				Log.i(tagAppClass, "onKeyDown:: BTN SEARCH WITH FOCUS");
				if( isShowingSearch )
				{
					Log.i(tagAppClass, "onKeyDown:: SINCE SHOWING SEARCH SO GIVING FOCUS TO btnPerformSearch");
					eTextSearchField.requestFocus();
				}
				else
				{
					Log.i(tagAppClass, "onKeyDown:: SINCE NOT SHOWING SEARCH SO GIVING FOCUS TO btnShowChannels");
					btnShowChannelsList.requestFocus();
				}
				isConsumed = true;
			}
			else if( eTextSearchField.isFocused() || btnPerformSearch.isFocused() )
			{
				Log.i(tagAppClass, "onKeyDown()::FOCUS ON btnPerformSearch || eTextSearchField ");
				setFocusOnListViewBasedOnSelectedFilter();
				isConsumed = true;
			}
		}
		else if( keyCode == KeyEvent.KEYCODE_DPAD_UP )
		{
			// Up walks the chain back toward the search button. From the top of the channel list
			// it goes to the search field when search is open, or to the Channels button when it
			// is not.
			Log.i(tagAppClass, "onKeyDown()::KEYCODE_DPAD_UP ");
			if( btnShowChannelsList.isFocused() || btnShowCategoriesList.isFocused() || btnShowFavoritesList.isFocused() )
			{
				Log.i(tagAppClass, "onKeyDown(KEYCODE_DPAD_UP)::FOCUS ON FILTERS ");
				btnSearch.requestFocus();
				isConsumed = true;
			}
			else if( eTextSearchField.isFocused() || btnPerformSearch.isFocused() )
			{
				Log.i(tagAppClass, "onKeyDown(KEYCODE_DPAD_UP)::FOCUS ON SEARCH FILTERS ");
				btnSearch.requestFocus();
				isConsumed = true;
			}
			else if( channelsList.isFocused() )
			{
				Log.i(tagAppClass, "onKeyDown(KEYCODE_DPAD_UP)::FOCUS ON Channels List ");
				if(isShowingSearch)
				{
					Log.i(tagAppClass, "onKeyDown(KEYCODE_DPAD_UP)::Since Showing Search so taking focus back on search field ");
					eTextSearchField.requestFocus();
				}
				else
				{
					Log.i(tagAppClass, "onKeyDown(KEYCODE_DPAD_UP)::NOT Showing Search so swicthing focus to CHannels  button");
					btnShowChannelsList.requestFocus();
				}
				isConsumed = true;
			}
		}
		// Equivalent to returning isConsumed: false for keys this method left alone, true
		// otherwise.
		if( isConsumed == false )
		{
			return isConsumed;
		}
		return true;
    }
	

	/**
	 * Gives focus to the list of the active view. ExpandableListView extends ListView, so all
	 * three lists fit in one ListView variable.
	 */
	private void setFocusOnListViewBasedOnSelectedFilter() 
	{
		EFilterType filterType;
		ListView lView= channelsList;
		filterType = getSelectedFilter();
		//Depending on the currently selected filter focus on list
		switch( filterType )
		{
			case FILTER_TYPE_CHANNEL:
			{
				Log.i(tagAppClass, "onKeyDown:: FILTER_TYPE_CHANNEL");
				lView = channelsList;
			}
			break;
			
			case FILTER_TYPE_CATEGORY:
			{
				Log.i(tagAppClass, "onKeyDown:: FILTER_TYPE_CATEGORY");
				lView = expandableListViewCategories;
			}
			break;
			
			case FILTER_TYPE_FAVORITES:
			{
				Log.i(tagAppClass, "onKeyDown:: FILTER_TYPE_FAVORITES");
				lView = listViewFavorites;
			}
			break;
			
			// Fallback to the channel list; every current enum value has its own case above.
			default:
			{
				Log.i(tagAppClass, "onKeyDown:: DEFAULT");
				lView = channelsList;
			}
			break;
		}
		lView.requestFocus();
	}



	/**
	 * Static accessors for the filter; the inner click listeners and the instance methods all read
	 * this single value.
	 */
	public static EFilterType getSelectedFilter() {
		return selectedFilter;
	}

	public static void setSelectedFilter(EFilterType selectedFilter) {
		ChannelListingScreenActivity.selectedFilter = selectedFilter;
	}
	

	/**
	 * Closes any pending progress dialog before showing an error dialog. An empty message is
	 * replaced with a default text. The dialog is built with the context argument and uses the
	 * local ServerConnectionDialogListener rather than the listener passed in.
	 */
	@Override
	public void showErrorDialog(String title, String msg,
			String positiveButtonLabel, DialogInterface.OnClickListener positiveButtonClickListener, Context context) 
	{
		Log.i("ChannelListingScreenActivity::showErrorDialog()", " showing Error Dialog");
		if( initializingDialog != null )
		{
			initializingDialog.dismiss();
			initializingDialog = null;
		}
		if(msg.isEmpty()) 
		{
			msg = "Failed To Pull Listing, please try again!";
		}
		ChannelListingScreenActivity.ServerConnectionDialogListener serverConnectionDialogListener = new ServerConnectionDialogListener();
		AlertDialog alertDialog = Dialogs.errorDialogOneButton(title, msg, "OK", serverConnectionDialogListener, context);
		alertDialog.show();
	}

	/**
	 * Listener for the error dialog's OK button; it only logs, and the dialog closes on the click
	 * as any AlertDialog button does.
	 */
	private class ServerConnectionDialogListener implements DialogInterface.OnClickListener
	{

		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			Log.i("ChannelListingScreenActivity:ServerConnectionDialogListener::onClick()", " Exiting App...");
		}
	}


	/**
	 * When the favorites view is active, this also refreshes the favorites adapter before closing
	 * the shared progress dialog.
	 */
	@Override
	public void dismissDialog()
	{
		Log.i(tagAppClass, "dismissDialog():: Called");
		if( getSelectedFilter() == ChannelListingScreenActivity.EFilterType.FILTER_TYPE_FAVORITES )
		{
			Log.i(tagAppClass, "dismissDialog:: NEED TO RELOAD THE FAVORITES LIST AGAIN");
			getFavoritesAdapter().notifyDataSetChanged();
		}
		if( initializingDialog != null )
		{
			initializingDialog.dismiss();
			initializingDialog = null;
		}
		Log.i(tagAppClass, "dismissDialog():: Called");
	}


	/**
	 * Closes any pending progress dialog and then finishes the activity.
	 */
	@Override
	public void activityCleanup()
	{
		if( initializingDialog != null )
		{
			initializingDialog.dismiss();
			initializingDialog = null;
		}
		finish();
	}


	@Override
	public void successMessage(String string) 
	{
		//not needed here, required by the interface
	}


	public ChannelsListAdapter getChAdapter() {
		return chAdapter;
	}


	public void setChAdapter(ChannelsListAdapter chAdapter) {
		this.chAdapter = chAdapter;
	}


	public FavoritesListAdapter getFavoritesAdapter() {
		return favoritesAdapter;
	}


	public void setFavoritesAdapter(FavoritesListAdapter favoritesAdapter) {
		this.favoritesAdapter = favoritesAdapter;
	}

	/**
	 * Called when the system delivers a configuration change to this activity. It saves the scroll
	 * position of the active view, switches between fullscreen and normal window flags by
	 * orientation, and then applies the saved position again.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onConfigurationChanged(Configuration config)
	{
		Log.d(tagAppClass, "onConfigurationChanged():: Called...");
		boolean isCatExpanded = false;
		// Any failure while saving is printed and swallowed, so the window flags and the restore
		// still run, with whatever values the fields held before.
		try
		{
			switch( getSelectedFilter() )
			{
		    	case FILTER_TYPE_CHANNEL:
		    	{
    				// Saves the first visible position and the top of the first child. A top of
    				// -40 means that row was scrolled 40 pixels above the list's edge, and
    				// setSelectionFromTop with -40 brings back the same partial scroll.
    				indexChannelList = channelsList.getFirstVisiblePosition();
    				View vChView = channelsList.getChildAt(0);
    				topChannelList = (vChView == null) ? 0 : vChView.getTop();
    				Log.i(tagAppClass, "onConfigurationChanged():: indexChannelList "+indexChannelList+" topChannelList "+topChannelList);
		    	}
		    	break;
		    	
	    		case FILTER_TYPE_CATEGORY:
	    		{
    				// For categories the expanded state and the last selected group are saved, not
    				// the first visible row.
    				isCatExpanded = expandableListViewCategories.isGroupExpanded(categoriesAdapter.getLastSelectedPosition());
					indexCategoriesList = categoriesAdapter.getLastSelectedPosition();
					View vView = expandableListViewCategories.getChildAt(0);
					topCategoriesList = (vView == null) ? 0 : vView.getTop();
    				Log.i(tagAppClass, "onConfigurationChanged():: indexCategoriesList "+indexCategoriesList+" topCategoriesList "+topCategoriesList);
	    		}
	    		break;
	    		
	    		case FILTER_TYPE_FAVORITES:
	    		{
    				indexFavoritesList = listViewFavorites.getFirstVisiblePosition();

    				View vChView = listViewFavorites.getChildAt(0);
    				topFavoritesList = (vChView == null) ? 0 : vChView.getTop();
    				Log.i(tagAppClass, "onConfigurationChanged():: indexFavoritesList "+indexFavoritesList+" topFavoritesList "+topFavoritesList);
	    		}
	    		break;
			}
		}
		catch( Throwable th)
		{
			th.printStackTrace();
		}
		super.onConfigurationChanged(config);
        // Landscape goes fullscreen and, on API 14 and newer, dims the system bars with
        // low-profile mode. Portrait clears these flags and shows the bars normally.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) 
        { 
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
            { 
                //noinspection all
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE); 
            } 
            Log.d(tagAppClass, "onConfigurationChanged():: LANDSCAPE ORIENTATION" );
        } 
        else 
        { 
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
            { 
                //noinspection all
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE); 
            } 
            Log.d(tagAppClass, "onConfigurationChanged():: PORTRAIT ORIENTATION");
        } 
    	// The same restore as in onResume. The category case uses the expanded state saved above,
    	// because setAdapter collapses the groups.
    	switch( getSelectedFilter() )
    	{
	    	case FILTER_TYPE_CHANNEL:
	    	{
				Log.i(tagAppClass, "onConfigurationChanged():: indexChannelList "+indexChannelList+" topChannelList "+topChannelList);
				if( indexChannelList != -1 )
				{
					channelsList.setAdapter(chAdapter);
					channelsList.setSelectionFromTop(indexChannelList, topChannelList);
				}
	    	}
	    	break;
	    	
    		case FILTER_TYPE_CATEGORY:
    		{
				if( indexCategoriesList != -1 )
				{
					expandableListViewCategories.setAdapter(categoriesAdapter);
					expandableListViewCategories.setSelectionFromTop(indexCategoriesList, topCategoriesList);
					if( isCatExpanded )
					{
						expandableListViewCategories.expandGroup(categoriesAdapter.getLastSelectedPosition());
					}
				}
    		}
    		break;
    		
    		case FILTER_TYPE_FAVORITES:
    		{
				Log.i(tagAppClass, "onConfigurationChanged():: indexFavoritesList "+indexFavoritesList+" topFavoritesList "+topFavoritesList);
				if( indexFavoritesList != -1 )
				{
					listViewFavorites.setAdapter(favoritesAdapter);
					listViewFavorites.setSelectionFromTop(indexFavoritesList, topFavoritesList);
				}
    		}
    		break;
    	}
	}
	
	/**
	 * Static helper that only builds the dialog; the caller must call show(). A null listener
	 * gives a button that just closes the dialog.
	 */
	public static AlertDialog twoButtonsDialog(final String title, final String msg, final String positiveLabel,
			DialogInterface.OnClickListener positiveOnClickListener, final String negativeLabel, DialogInterface.OnClickListener negativeOnClickListener, final Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(positiveLabel, positiveOnClickListener);
		builder.setNegativeButton(negativeLabel, negativeOnClickListener);

		return builder.create();
	}

	/**
	 * Requests the storage permissions if they are not granted yet
	 */
	public void requestAppPermissions()
	{
		// Before Lollipop the permissions are not requested at runtime here.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP )
		{
			System.out.println("girdi1 ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
			return;
		}
		// Returns early when both storage permissions are already granted; otherwise both are
		// requested together with request code 1.
		if( hasReadPermissions() && hasWritePermissions() )
		{
			System.out.println("girdi2 ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
			return;
		}
		System.out.println("girdi4++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
		ActivityCompat.requestPermissions(this,
				new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
				1);
	}

	/**
	 * Both permission checks compare against PackageManager.PERMISSION_GRANTED using the base
	 * context.
	 */
	private boolean hasReadPermissions()
	{
		return ContextCompat.checkSelfPermission(getBaseContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
	}

	private boolean hasWritePermissions()
	{
		return ContextCompat.checkSelfPermission(getBaseContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * This method handles user yes press to confirm logout request
	 */
	private class UserLogoutConfirmationYesHandler implements DialogInterface.OnClickListener 
	{
		/**
		 * Holds the activity so the Yes click can call its private logout method.
		 */
		private ChannelListingScreenActivity parentActivity;
		public UserLogoutConfirmationYesHandler(ChannelListingScreenActivity parentActivity)
		{
			this.parentActivity = parentActivity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			Log.d(tagAppClass, "UserLogoutConfirmationYesHandler():: Called");
			parentActivity.performUserLogoutProcess();
		}
		
	}
	
	/**
	 * Clears the favorites-icon highlight on the row that was selected before, whenever the
	 * selection moves or is lost. A highlight set with the right D-pad key therefore does not stay
	 * on an old row.
	 */
	private class FavoritesListItemSelectionListener implements AdapterView.OnItemSelectedListener
	{
		/**
		 * Adapter position of the last selected row, or -1 when nothing is selected.
		 */
		private int previousSelectedIndex = -1; 
		public FavoritesListItemSelectionListener() 
		{
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) 
		{
			Log.i(tagAppClass, "FavoritesListItemSelectionListener::onItemSelected() Called and previousSelectedIndex "+previousSelectedIndex);
			if( previousSelectedIndex != -1 )
			{
				// The stored value is an adapter position, so the first visible position is taken off
				// to reach its visible row; a row scrolled out of view gives null.
				View vView = listViewFavorites.getChildAt(previousSelectedIndex - listViewFavorites.getFirstVisiblePosition());
				if( vView != null )
				{
					FavoritesImageView favoritesImageView = (FavoritesImageView)vView.findViewById(R.id.imgFavoritesIcon);
					if( favoritesImageView != null )
					{
						favoritesImageView.showAsUnFocused();
					}
				}
			}
			// For example, moving from position 7 to 8 while position 5 is the first one visible
			// clears child 2 and then stores 8.
			previousSelectedIndex = position;
			Log.i(tagAppClass, "FavoritesListItemSelectionListener::onItemSelected() EXITING");
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) 
		{
			Log.i(tagAppClass, "FavoritesListItemSelectionListener::onNothingSelected() Called and previousSelectedIndex "+previousSelectedIndex);
			if( previousSelectedIndex != -1 )
			{
				View vView = listViewFavorites.getChildAt(previousSelectedIndex - listViewFavorites.getFirstVisiblePosition());
				if( vView != null )
				{
					FavoritesImageView favoritesImageView = (FavoritesImageView)vView.findViewById(R.id.imgFavoritesIcon);
					if( favoritesImageView != null )
					{
						favoritesImageView.showAsUnFocused();
					}
				}
			}
			// Losing the selection resets the stored position so the next selection clears
			// nothing.
			previousSelectedIndex = -1;
			Log.i(tagAppClass, "FavoritesListItemSelectionListener::onNothingSelected() EXITING");
		}
		
	}
	/**
	 * Same highlight-clearing logic as the favorites listener, applied to the channel list. For
	 * example, a previous position of 4 with first visible position 0 clears child 4.
	 */
	private class ChannelListItemSelectionListener implements AdapterView.OnItemSelectedListener
	{
		private int previousSelectedIndex = -1; 
		public ChannelListItemSelectionListener() 
		{
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) 
		{
			Log.i(tagAppClass, "ChannelListItemSelectionListener::onItemSelected() Called and previousSelectedIndex "+previousSelectedIndex);
			if( previousSelectedIndex != -1 )
			{
				View vView = channelsList.getChildAt(previousSelectedIndex - channelsList.getFirstVisiblePosition());
				if( vView != null )
				{
					FavoritesImageView favoritesImageView = (FavoritesImageView)vView.findViewById(R.id.imgFavoritesIcon);
					if( favoritesImageView != null )
					{
						favoritesImageView.showAsUnFocused();
					}
				}
			}
			previousSelectedIndex = position;
			Log.i(tagAppClass, "ChannelListItemSelectionListener::onItemSelected() EXITING");
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) 
		{
			Log.i(tagAppClass, "ChannelListItemSelectionListener::onNothingSelected() Called and previousSelectedIndex "+previousSelectedIndex);
			if( previousSelectedIndex != -1 )
			{
				View vView = channelsList.getChildAt(previousSelectedIndex - channelsList.getFirstVisiblePosition());
				if( vView != null )
				{
					FavoritesImageView favoritesImageView = (FavoritesImageView)vView.findViewById(R.id.imgFavoritesIcon);
					if( favoritesImageView != null )
					{
						favoritesImageView.showAsUnFocused();
					}
				}
			}
			previousSelectedIndex = -1;
			Log.i(tagAppClass, "ChannelListItemSelectionListener::onNothingSelected() EXITING");
		}
		
	}
	/**
	 * Plays a favorites row or toggles its favorite icon. Since this listener stays attached while
	 * other views are in front, it acts only when favorites is the active view.
	 */
	private class HandleFavoriteClickSelectionListener implements AdapterView.OnItemClickListener 
	{
		private Activity parentActivity;

		public HandleFavoriteClickSelectionListener(Activity parentActivity) 
		{
			this.parentActivity = parentActivity; 
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			if( getSelectedFilter() != ChannelListingScreenActivity.EFilterType.FILTER_TYPE_FAVORITES )
			{
				Log.i(tagAppClass, "HandleFavoriteClickSelectionListener:: EXITING FROM TOP AS NOT IN FAVORITES LIST");
				return;				
			}

			// When the row's favorites icon holds focus, Enter toggles the favorite instead of
			// playing the channel.
			FavoritesImageView favoritesImageView = (FavoritesImageView)view.findViewById(R.id.imgFavoritesIcon);
			if( favoritesImageView.isFocused() )
			{
				Log.i(tagAppClass, "HandleChannelPlayClickSelectionListener:: Favorites Button has Focus handling enter");
				favoritesImageView.onBtnFavoritesTogglesClicked(favoritesImageView);
				return;
			}

			// The position indexes the active list, which onBtnFavoritesClicked set to the
			// favorites list.
			GlobalSettings.setPlayingFavorites(true);
			GlobalSettings.setSelectedChannel(position);
			Log.i("HandleFavoriteClickSelectionListener::onItemClick()", " Selected Channel Position "+position);
			ChannelDTO channelSelected = GlobalSettings.getArrayActiveChannelsList().get(position);
			// A non-empty DVR list URL makes the click load DVRs on a ChannelDVRManager thread
			// behind the shared progress dialog. Otherwise the player opens directly with DVR
			// playback off.
			if(channelSelected != null && channelSelected.getChannelDVRListURL() != null && !channelSelected.getChannelDVRListURL().isEmpty())
			{
				initializingDialog = ProgressDialog.show(parentActivity, "Loading DVR List ", "Attempting to load channel's DVRs...", true);
				Log.i("HandleFavoriteClickSelectionListener::onItemClick()", " Proceeding with pulling DVR");
		    	ChannelDVRManager channelDVRManager = new ChannelDVRManager(parentActivity, handler, channelSelected, initializingDialog);
		    	Thread th = new Thread(channelDVRManager);
		    	th.start();
			}
			else
			{
				Log.i("HandleFavoriteClickSelectionListener::onItemClick()", " IN ELSE DIRECTLY PLAYING "+channelSelected);
				GlobalSettings.setPlayingDVR(false);
				Intent intent = new Intent(ChannelListingScreenActivity.this, VideoPlayerActivity.class);
				startActivity(intent);
			}
		}
	}
	
	
	/**
	 * This class handles user selection of some channel
	 * to play
	 *
	 */
	private class HandleChannelPlayClickSelectionListener implements AdapterView.OnItemClickListener 
	{
		/**
		 * Plays a channel row or toggles its favorite icon. It acts only while the channel view is
		 * active, because the listener stays attached while other views are in front.
		 */
		private Activity parentActivity;

		public HandleChannelPlayClickSelectionListener(Activity parentActivity) 
		{
			this.parentActivity = parentActivity; 
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			if( getSelectedFilter() != ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CHANNEL )
			{
				Log.i(tagAppClass, "HandleChannelPlayClickSelectionListener:: EXITING FROM TOP AS NOT IN CHANNELS LIST");
				return;				
			}
			FavoritesImageView favoritesImageView = (FavoritesImageView)view.findViewById(R.id.imgFavoritesIcon);
			if( favoritesImageView.isFocused() )
			{
				Log.i(tagAppClass, "HandleChannelPlayClickSelectionListener:: Favorites Button has Focus handling enter");
				favoritesImageView.onBtnFavoritesTogglesClicked(favoritesImageView);
				return;
			}
			// Records that playback comes from the full or filtered channel list rather than
			// favorites, together with the chosen position.
			GlobalSettings.setPlayingFavorites(false);
			GlobalSettings.setSelectedChannel(position);
			channelsList.setSelection(position);
			View vView = channelsList.getChildAt(position);
			topChannelList = vView == null ? 0 : vView.getTop();
			// Places the clicked row 3 pixels below the list's top edge before playback starts.
			channelsList.setSelectionFromTop(position, 3);
			Log.i("HandleChannelPlayClickSelectionListener::onItemClick()", " Selected Channel Position "+position+" topChannelList "+topChannelList);
			// The position indexes the active list, which may be the full list, search results or
			// a category list. The same DVR-or-play choice follows as in the favorites listener,
			// but here the player is started with request code 0.
			ChannelDTO channelSelected = GlobalSettings.getArrayActiveChannelsList().get(position);
			if(channelSelected != null && channelSelected.getChannelDVRListURL() != null && !channelSelected.getChannelDVRListURL().isEmpty())
			{
				initializingDialog = ProgressDialog.show(parentActivity, "Loading DVR List ", "Attempting to load channel's DVRs...", true);
				Log.i("HandleChannelPlayClickSelectionListener::onItemClick()", " Proceeding with pulling DVR");
		    	ChannelDVRManager channelDVRManager = new ChannelDVRManager(parentActivity, handler, channelSelected, initializingDialog);
		    	Thread th = new Thread(channelDVRManager);
		    	th.start();
			}
			else
			{
				Log.i("HandleChannelPlayClickSelectionListener::onItemClick()", " IN ELSE DIRECTLY PLAYING "+channelSelected);
				GlobalSettings.setPlayingDVR(false);
				Intent intent = new Intent(ChannelListingScreenActivity.this, VideoPlayerActivity.class);
				startActivityForResult( intent, 0);				
			}
		}
	}

	

	/**
	 * This class will handle user selection of some category
	 */

	private class HandleCategoryClickSelectionListener implements 
	android.widget.ExpandableListView.OnChildClickListener
	{
		/**
		 * Turns a child click in the category view into a filtered channel list and then switches
		 * to the channel view.
		 */
		private Activity parentActivity;

		public HandleCategoryClickSelectionListener(Activity parentActivity) 
		{
			this.parentActivity = parentActivity; 
		}		
		
	@Override
	public boolean onChildClick(ExpandableListView listView, View childView, int groupPosition,
			int childPosition, long id)
	{
		// Acts only while the category view is active; returning false leaves the click unhandled.
		if( getSelectedFilter() != ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CATEGORY )
		{
			Log.i(tagAppClass, "HandleCategoryClickSelectionListener:: EXITING FROM TOP AS NOT IN CATEGORIES LIST");
			return false;				
		}

		GlobalSettings.setPlayingFavorites(false);
		
		// Positions are turned back into names by sorting the same sets on every click, using
		// String's natural, case-sensitive order.
		Object arrCountries[] = ChannelFilterationAndSearchManager.getAvailableCountries().toArray();
		Arrays.sort(arrCountries, 0, arrCountries.length);
		// Group positions are offset by one: group 1 is the first country in sorted order, group 2
		// the second, and so on.
		String strCountry = (String)arrCountries[groupPosition-1];
		Object[] arrCategories = ChannelFilterationAndSearchManager.getAvailableCategoriesForCountry(strCountry).toArray();
		Arrays.sort(arrCategories, 0, arrCategories.length);
		// Child 0 picks every channel of the country. Child n picks the nth category in sorted
		// order; for example, child 3 uses arrCategories[2].
		if(childPosition > 0)
		{
			ArrayList<ChannelDTO> alChannels = ChannelFilterationAndSearchManager.getChannelsForCategoryInCountry(strCountry, (String)arrCategories[childPosition - 1]);
			categoryChannels = alChannels;
			GlobalSettings.setArrayActiveChannelsList(alChannels);
		}
		else
		{
			ArrayList<ChannelDTO> alChannels = ChannelFilterationAndSearchManager.getChannelsForCategoryInCountry(strCountry);
			categoryChannels = alChannels;
			GlobalSettings.setArrayActiveChannelsList(alChannels);
		}
		Log.i("HandleCategoryClickSelectionListener::onChildClick()", " Selected Group Position "+groupPosition + " category Position "+childPosition);
		// The adapter is reloaded here because onBtnChannelsClicked(null) only sets the active
		// list; its null argument then keeps this category list rather than restoring the full
		// one.
		reloadChannelsBasedOnCurrentSelection();
		onBtnChannelsClicked(null);
		return false;
	}}
}
