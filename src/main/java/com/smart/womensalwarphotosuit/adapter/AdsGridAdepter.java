/*
 * Grid adapter for the ad feed. Each entry is a map with app_name, app_image_link and app_link,
 * shown as a name and a Picasso-loaded icon. Tapping a cell opens the app's store page by package
 * name, first through the market scheme and, when no activity handles that, through the web URL.
 */
package com.smart.womensalwarphotosuit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.womensalwarphotosuit.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class AdsGridAdepter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<HashMap<String, String>> ads;

    public AdsGridAdepter(Context context, ArrayList<HashMap<String, String>> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass holds the inflated cell; the
        // views inside it are looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ads_grid, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> ad = ads.get(position);
        String applink = ad.get("app_link");
        ((TextView) holder.itemView.findViewById(R.id.txtAppName)).setText(ad.get("app_name"));
        Picasso.with(context).load(ad.get("app_image_link")).into((ImageView) holder.itemView.findViewById(R.id.imgApp));
        // Replacing the listener on every bind keeps recycled cells pointing at the ad they
        // currently show.
        holder.itemView.setOnClickListener(v -> {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applink)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applink)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
}
