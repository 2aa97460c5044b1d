/*
 * File helpers: the screen width in pixels, and the folder of saved images with a listing of its
 * image files.
 */
package com.smart.womensalwarphotosuit.util;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class AppUtility {
    private final Activity activity;

    public AppUtility(Activity activity) {
        this.activity = activity;
    }

    public int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Where the editor saves and My Work looks. */
    public static File getSavedFolder() {
        return new File(Environment.getExternalStorageDirectory(), Constant.SAVED_FOLDER);
    }

    public ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // list.
        File[] files = getSavedFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                // A case-insensitive match on the whole name: a.JPG passes, while c.txt and
                // photo.jpg.bak do not. The list keeps the order listFiles returns, which is
                // unspecified.
                if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }
        return filePaths;
    }
}
