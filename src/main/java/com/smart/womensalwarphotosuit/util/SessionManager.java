/*
 * Both fields are null until first set and keep their last value, across instances and contexts,
 * until replaced. The per-instance context serves only to show a StartApp interstitial.
 */
package com.smart.womensalwarphotosuit.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * The photo and frame that one screen hands to the next, static so that every screen sees them.
 */
public class SessionManager {
    private static Bitmap bmpSelectedImage;
    private static String frame_path;
    private final Context context;

    public SessionManager(Context context) {
        this.context = context;
    }

    public Bitmap getBmpSelectedImage() {
        return bmpSelectedImage;
    }

    public void setBmpSelectedImage(Bitmap bmpSelectedImage) {
        SessionManager.bmpSelectedImage = bmpSelectedImage;
    }

    public String getFrame_path() {
        return frame_path;
    }

    public void setFrame_path(String frame_path) {
        SessionManager.frame_path = frame_path;
    }

    public void displayIntrestialAds() {
        StartAppAd.showAd(context);
    }
}
