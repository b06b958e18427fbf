/*
 * Renders a list of ChannelDTO rows, each showing the channel name, category, HD logo and a
 * favorites toggle icon. getView reuses convertView when one is given and fills the text and logo.
 * It then gives the FavoritesImageView its row index, the listing-screen activity as its context
 * and the row's channel. Only after those steps does it ask the toggle to draw its icon, because
 * drawing reads the channel's favorite flag.
 */
package com.solvirel.aarantvdroidtabapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirel.aarantvdroidtabapp.R;
import com.solvirel.aarantvdroidtabapp.custom_comps.FavoritesImageView;
import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;
import com.solvirel.aarantvdroidtabapp.util.ImageLoader;

import java.util.List;

public class FavoritesListAdapter extends ArrayAdapter<ChannelDTO> {

	private Context context;

	private ImageLoader imageLoader;

	private LayoutInflater inflater;

	public FavoritesListAdapter(Context context, int textViewResourceId,
			List<ChannelDTO> objects) {
		super(context, textViewResourceId, objects);

		this.context = context;

		imageLoader = ImageLoader.getInstance(context);

		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = null;

		// The row's channel comes from the list passed to the constructor, by position.
		ChannelDTO currentChannel = getItem(position);

		if (convertView == null) {
			v = inflater.inflate(R.layout.channel_list_item, null);
		} else {
			v = convertView;
		}

		TextView txtChannelName = (TextView) v.findViewById(R.id.channel_name);

		TextView txtChannelCategory = (TextView) v.findViewById(R.id.channel_category);

		ImageView channelLogo = (ImageView) v.findViewById(R.id.channel_logo);

		FavoritesImageView imgFavoritesIcon = (FavoritesImageView) v
				.findViewById(R.id.imgFavoritesIcon);

		// The toggle keeps this index so that, after a server update, the favorites list can
		// scroll back near this row.
		imgFavoritesIcon.setMyIndexInList(position);
		
		txtChannelName.setText(currentChannel.getChannelName());

		txtChannelCategory.setText(currentChannel.getChannelCategory());

		imageLoader.DisplayImage(
				currentChannel.getChannelHDLogoURL(),
				channelLogo);

		// imgFavoritesIcon refers to the favorites image View
		imgFavoritesIcon.setMyContext(GlobalSettings
				.getRefActivityChListingScreen());

		// The channel must be set before the render call below, which dereferences it. Recycled
		// views are reassigned here, so the icon always follows the row's current channel.
		imgFavoritesIcon.setAssignedChannel(currentChannel);

		imgFavoritesIcon.renderIconBasedOnChannelsState();

		return v;

	}

}
