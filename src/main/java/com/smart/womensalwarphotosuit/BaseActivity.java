/*
 * Shared base for the app's screens. onCreate fills the helpers that every subclass uses, and
 * subclasses then call the three init hooks themselves after setContentView, as EditorActivity
 * does.
 */
package com.smart.womensalwarphotosuit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.smart.womensalwarphotosuit.ApiParser.ApiClient;
import com.smart.womensalwarphotosuit.util.PreferencesHelper;
import com.smart.womensalwarphotosuit.util.SessionManager;

public abstract class BaseActivity extends Activity {
    protected Context mContext;
    protected SessionManager sessionManager;
    protected PreferencesHelper preferencesHelper;
    protected ApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses must call this before touching the helpers, which stay null until the lines
        // below run.
        super.onCreate(savedInstanceState);
        mContext = this;
        sessionManager = new SessionManager(this);
        preferencesHelper = new PreferencesHelper(this);
        apiClient = new ApiClient();
    }

    public abstract void initComponent();

    public abstract void initData();

    public abstract void initClickListner();

    /**
     * Needs a layout containing R.id.toolbar, so call it after setContentView.
     */
    public void initToolBar(String title) {
        setActionBar(findViewById(R.id.toolbar));
        getActionBar().setTitle(title);
    }

    /**
     * Needs R.id.adView in the current layout.
     */
    public void displayAdmobBanner() {
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
