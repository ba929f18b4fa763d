// Stand-in for a full-screen ad of the Mobile Ads SDK (ad service not rebuilt): a blank ad whose
// show() reports shown, then dismissed, on the main looper.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    protected static <T extends FullScreenAd> void deliver(Context context, AdRequest request, T ad,
            AdLoadCallback<T> loadCallback) {
        if (context == null || request == null) {
            throw new IllegalArgumentException("Context and request cannot be null.");
        }
        // Loads always succeed and show() displays nothing here; the SDK can fail a load.
        MobileAds.post(() -> loadCallback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback cb = callback;
        if (cb == null) {
            return;
        }
        MobileAds.post(() -> {
            cb.onAdShowedFullScreenContent();
            cb.onAdDismissedFullScreenContent();
        });
    }
}
