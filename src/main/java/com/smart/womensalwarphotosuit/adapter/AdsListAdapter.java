/*
 * Row adapter for the same ad maps, shown in a list, that adds each app's description under its
 * name and icon.
 */
package com.smart.womensalwarphotosuit.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.womensalwarphotosuit.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class AdsListAdapter extends ArrayAdapter<HashMap<String, String>> {

    public AdsListAdapter(Activity activity, ArrayList<HashMap<String, String>> ads) {
        super(activity, R.layout.item_ads_list, R.id.txtAppName, ads);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or recycles item_ads_list and writes the map's toString into
        // txtAppName, which the next lines overwrite.
        View row = super.getView(position, convertView, parent);
        HashMap<String, String> ad = getItem(position);
        ((TextView) row.findViewById(R.id.txtAppName)).setText(ad.get("app_name"));
        ((TextView) row.findViewById(R.id.txtAppDesc)).setText(ad.get("app_desc"));
        // The icon loads asynchronously into the row's ImageView.
        Picasso.with(getContext()).load(ad.get("app_image_link")).into((ImageView) row.findViewById(R.id.imgApp));
        return row;
    }
}
