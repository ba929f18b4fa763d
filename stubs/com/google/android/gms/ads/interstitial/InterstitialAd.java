// Stand-in for the Mobile Ads SDK's interstitial (ad service not rebuilt): loads always succeed.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public abstract class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback loadCallback) {
        // adUnitId is ignored here, unlike the SDK.
        deliver(context, request, new InterstitialAd() {
        }, loadCallback);
    }
}
