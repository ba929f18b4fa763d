/*
 * Shows an app open ad each time the app comes back to the foreground, if one is loaded. Activity
 * callbacks keep currentActivity on the activity last started or resumed, and the process
 * lifecycle observer calls onStart, which shows the ad there. The ad stays in appOpenAd from load
 * until it is dismissed or fails to show; both cases clear it and call fetchAd so another is ready
 * next time.
 */
package com.draneza.roadmap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.draneza.roadmap.apps_utils.MyMainApplication;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID";
    private static final String LOG_TAG = "AppOpenManager";
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MyMainApplication myApplication;
    private AppOpenAd appOpenAd;
    /**
     * Static, so every instance shares it; it is set only once the ad is on screen and cleared on
     * dismissal, which keeps a second start from showing over it.
     */
    private static boolean isShowingAd = false;
    private Activity currentActivity;

    public AppOpenManager(MyMainApplication        myApplication) {
        this.appOpenAd  = null;
        this.myApplication = myApplication;
        // Activity events keep currentActivity current and process events reach onStart; no ad is
        // loaded here, the first load starts when showAdIfAvailable finds none.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    private AdRequest getAdRequest() {
        AdRequest.Builder a = new AdRequest.Builder();
        return a.build();
    }

    public void fetchAd() {
        // A held ad ends the call early, but a load still in flight leaves appOpenAd null, so a
        // second call meanwhile starts another load and the ad arriving last wins.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            // Nothing is stored on failure, so appOpenAd stays null and the next foreground return
            // fetches again.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                this.myApplication, AD_UNIT_ID, request,
                loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Cleared before fetchAd, otherwise isAdAvailable would still see the
                            // used ad and fetchAd would return without loading.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The failed ad is dropped and a new one fetched for a later start.
                            appOpenAd = null;
                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (currentActivity != null)
        {
            showAdIfAvailable();
        }
        Log.d(LOG_TAG, "onStart");
    }



    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, not only the tracked one; the next start or
        // resume sets it again.
        currentActivity = null;
    }
}
