// Stand-in for the ad network's interstitial, which no registry reached here serves. It shows
// nothing: it only logs the ad unit that was asked for.
package com.google.android.gms.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {
    public static final String TAG = "InterstitialAd";

    public static void show(Activity activity, String adUnitId) {
        Log.i(TAG, "interstitial asked for " + adUnitId + " in " + activity.getClass().getSimpleName());
    }
}
