/*
 * Adapter that shows saved image files as square cells of imageWidth pixels.
 */
package com.smart.womensalwarphotosuit.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class MyWorkImageAdapter extends ArrayAdapter<String> {
    private final int imageWidth;

    public MyWorkImageAdapter(Activity activity, ArrayList<String> filePaths, int imageWidth) {
        super(activity, 0, filePaths);
        this.imageWidth = imageWidth;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            // Set only on new views; recycled ones keep the same size.
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
        }
        // Decoding at cell size with a centre crop fills the square: a 300x200 file in a 100-pixel
        // cell is scaled to 150x100 and cropped to 100x100.
        Picasso.with(getContext()).load(new File(getItem(position))).resize(imageWidth, imageWidth).centerCrop().into(imageView);
        return imageView;
    }
}
