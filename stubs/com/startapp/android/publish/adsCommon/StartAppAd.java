// Stand-in for the StartApp ad SDK (not rebuilt here): shows no splash and no ad.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {
    /**
     * Empty here; StartApp shows a splash screen.
     */
    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public static void showAd(Context context) {
    }
}
