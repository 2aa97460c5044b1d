/*
 * Adapter that shows each frame URL as a full-width image 160dp tall, loaded by Picasso, and
 * reuses recycled ImageViews.
 */
package com.smart.womensalwarphotosuit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FrameAdapter extends ArrayAdapter<String> {

    public FrameAdapter(Context context, ArrayList<String> frames) {
        super(context, 0, frames);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            // Converts 160 density-independent pixels to pixels: at density 2.0 that is 320.
            int height = (int) (160 * getContext().getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // Loading into a reused view replaces any load still pending for it.
        Picasso.with(getContext()).load(getItem(position)).into(imageView);
        return imageView;
    }
}
