// Stand-in for the StartApp ad SDK (not rebuilt here): starts no ad service.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    /**
     * Empty, unlike StartApp's init.
     */
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
