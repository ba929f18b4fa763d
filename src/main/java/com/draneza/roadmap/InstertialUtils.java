/*
 * Keeps one interstitial ad loaded through a single shared instance and shows it on demand. init
 * starts the Mobile Ads SDK and the first load; loadInterstitialAds stores each loaded ad in
 * mInterstitialAd and attaches callbacks that clear it and load the next one. showInsterstitialAd
 * either shows the held ad or, when none is ready, starts a load and calls the caller's
 * AdCloseListener at once, so the caller continues either way.
 */
package com.draneza.roadmap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InstertialUtils {
    private final String INSTERTITIAL_AD_UNIT;
    public InterstitialAd mInterstitialAd;
    private static InstertialUtils shareInstance;
    /**
     * Allows one retry after a failed load for the whole life of the instance: it is set true only
     * in the constructor, so a first failure flips it to false and retries, and a second failure
     * finds it false and stops.
     */
    private boolean isLoad;

    public InstertialUtils() {
        this.INSTERTITIAL_AD_UNIT = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        this.isLoad = true;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, so load state
     * is shared by every caller.
     */
    public static InstertialUtils getShareInstance() {
        if (InstertialUtils.shareInstance == null) {
            InstertialUtils.shareInstance = new InstertialUtils();
        }
        return InstertialUtils.shareInstance;
    }

    public void init(Context context) {
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };
        // initialize is not awaited; the load below starts without waiting for the listener.
        MobileAds.initialize(context, listener);
        loadInterstitialAds(context);
    }

    private void loadInterstitialAds(final Context context) {
        // Skips the load while an ad is held, keeping at most one ad loaded; a load in flight does
        // not count, so overlapping calls may each start one.
        if (mInterstitialAd == null) {
            InterstitialAd.load(
                    context,
                    INSTERTITIAL_AD_UNIT,
                    new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;


                            // These callbacks capture this call's context, which each reload below
                            // reuses.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                    // Reads the field at dismissal time, so the listener from the
                                    // latest showInsterstitialAd call is the one notified.
                                    if (adCloseListener != null) {
                                        adCloseListener.onAdClosed();
                                    }
                                    // mInterstitialAd was already cleared in
                                    // onAdShowedFullScreenContent, so this load passes the null
                                    // check.
                                    loadInterstitialAds(context);

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show. The caller
                                    // continues as on a dismissal, and the failed ad is replaced.
                                    Log.d("TAG", "The ad failed to show.");
                                    mInterstitialAd = null;
                                    if (adCloseListener != null) {
                                        adCloseListener.onAdClosed();
                                    }
                                    loadInterstitialAds(context);
                                }

                                // Clearing the held ad on show means a later showInsterstitialAd
                                // call takes the no-ad branch until the reload finishes.
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitialAd = null;
                            if (isLoad) {
                                isLoad = false;
                                loadInterstitialAds(context);
                            }
                        }
                    });

        }

    }

    private AdCloseListener adCloseListener;
    private Context context;
    /**
     * The listener goes into a field rather than to the ad, because the ad's callbacks were
     * attached at load time.
     */
    public void showInsterstitialAd(final AdCloseListener adclose, Context fromAc) {
        if (mInterstitialAd != null) {
            adCloseListener = adclose;
            context = fromAc;
            // fromAc must be an Activity, or the cast throws ClassCastException. onAdClosed then
            // arrives on dismissal or on a failed show.
            mInterstitialAd.show((Activity) fromAc);
        } else {
            // Passing fromAc makes it the context the new ad's callbacks reuse for their reloads.
            loadInterstitialAds(fromAc);

            adCloseListener = adclose;
            if (adCloseListener != null) {
                // No ad loaded yet: continue as if it had been closed.
                adCloseListener.onAdClosed();
            }

        }
    }

    public interface AdCloseListener {
        public void onAdClosed();
    }
}
