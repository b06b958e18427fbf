/*
 * Adapter for a channel list that shows each channel's name, category and HD logo, plus a
 * favourites icon tied to that channel. Rows are inflated only when no convertView is given and
 * are otherwise reused. Every getView call rebinds all four views, so a recycled row shows only
 * the current channel's values. The favourites icon takes its context from the channel listing
 * activity stored in GlobalSettings, not from this adapter's context. The list can be swapped
 * through setArrayChannels, and getCount treats a null list as empty.
 */
package com.solvirel.aarantvdroidtabapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirel.aarantvdroidtabapp.custom_comps.FavoritesImageView;
import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;
import com.solvirel.aarantvdroidtabapp.util.ImageLoader;

import java.util.ArrayList;

public class ChannelsListAdapter extends BaseAdapter
{
    private static String tagAppClass = "ChannelsListAdapter";
    private Context context;
    private ArrayList<ChannelDTO> arrayChannels;
    private ImageLoader imageLoader;
    private LayoutInflater inflater; 
    public ArrayList<ChannelDTO> getArrayChannels()
    {
        return arrayChannels;
    }

    /**
     * Replaces the list only; nothing here calls notifyDataSetChanged, so the list redraws only
     * when the caller triggers it.
     */
    public void setArrayChannels(ArrayList<ChannelDTO> arrayChannels)
    {
        this.arrayChannels = arrayChannels;
    }

    /**
     * ImageLoader comes from a shared getInstance, and the inflater is fetched once here and used
     * by every getView call.
     */
    public ChannelsListAdapter(Context context, int textViewResourceId,ArrayList<ChannelDTO> arrayChannelListToRender)
    {
        this.context = context;
        this.arrayChannels = arrayChannelListToRender;
        
        imageLoader = ImageLoader.getInstance(context);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
   
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View mView = convertView;
        // getCount returns 0 for a null list, so the list does not ask for rows in that case.
        ChannelDTO item = arrayChannels.get(position);
        
        if (convertView == null)
        {
           mView = inflater.inflate(R.layout.channel_list_item, null);
        }
        
        TextView channelNameTextView = (TextView) mView.findViewById(R.id.channel_name);        
        TextView channelCategoryTextView = (TextView) mView.findViewById(R.id.channel_category);
        ImageView logoImageView = (ImageView) mView.findViewById(R.id.channel_logo);
        // The icon gets its context and channel before renderIconBasedOnChannelsState, which draws
        // it from that channel's state.
        FavoritesImageView imgFavoritesIcon = (FavoritesImageView)mView.findViewById(R.id.imgFavoritesIcon);
        
        channelNameTextView.setText(item.getChannelName());
        channelCategoryTextView.setText(item.getChannelCategory());
        imageLoader.DisplayImage(item.getChannelHDLogoURL(), logoImageView);
        imgFavoritesIcon.setMyContext(GlobalSettings.getRefActivityChListingScreen());
        imgFavoritesIcon.setAssignedChannel(item);
        imgFavoritesIcon.renderIconBasedOnChannelsState();
        return mView;
    }

    @Override
    public int getCount()
    {
        return arrayChannels != null ? arrayChannels.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // getItem returns null and getItemId returns 0 for every row, so callers must read the
        // channel list by position.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }
}//end of ChannelsListAdapter
