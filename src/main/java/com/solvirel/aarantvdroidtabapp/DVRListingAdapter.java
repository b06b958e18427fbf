/*
 * Adapter for the recordings grid that shows each recording's name, description and HD logo. The
 * caller hands the list in, and getView reads it by position, so it must be the same list the
 * caller indexes on click. A null entry gives an inflated row with nothing bound and a log line
 * instead of an exception. The constructor and getCount both need a non-null list.
 */
package com.solvirel.aarantvdroidtabapp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirel.aarantvdroidtabapp.dto.DVRDTO;
import com.solvirel.aarantvdroidtabapp.util.ImageLoader;

import java.util.ArrayList;

public class DVRListingAdapter extends BaseAdapter
{
   private Context context;
   ArrayList <DVRDTO> dvrList;
   private ImageLoader imageLoader;
   
   public DVRListingAdapter(Context context, ArrayList <DVRDTO> dvrListValue) 
   {
      this.context = context; 
      this.dvrList =dvrListValue;
      imageLoader = ImageLoader.getInstance(context);
      Log.i("DVRListingAdapter::DVRListingAdapter()","Initializing with list of size " + dvrListValue.size());
   }
   
   @Override
   public View getView(int position, View convertView, ViewGroup parent) 
   {
      LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View rowView = null;
      if(convertView == null) 
      {
         rowView= new View(context);
      }
      rowView = inflator.inflate(R.layout.channel_dvr_item, null);

      // The entry is read by position again for each field below; each of these reads returns the
      // same object as currDVR.
      DVRDTO currDVR = dvrList.get(position);
      if(currDVR == null)
      {
         Log.i("DVRListingAdapter::getView():: Error null DVR Item", "for position" + position);
      } 
      else
      {
          ((TextView)rowView.findViewById(R.id.dvr_name)).setText(dvrList.get(position).getDvrName());
          ((TextView)rowView.findViewById(R.id.dvr_description)).setText(dvrList.get(position).getDvrDescription());
          ImageView imgView = (ImageView) rowView.findViewById(R.id.dvr_logo);
          // The logo URL is passed as it is, and ImageLoader fills the view.
          imageLoader.DisplayImage(dvrList.get(position).getDvrHDLogoURL(), imgView);
      }
      return rowView;
   }

   @Override
   public int getCount() {
      return dvrList.size();
   }

   @Override
   public Object getItem(int position)
   {
      // getItem returns null and getItemId returns 0; the activity reads its own reference to the
      // list by position.
      return null;
   }

   @Override
   public long getItemId(int position)
   {

      return 0;
   }

}//end of DVRListingAdapter
