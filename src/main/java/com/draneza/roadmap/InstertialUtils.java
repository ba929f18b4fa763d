package com.draneza.roadmap;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import b2.f_2;
import b2.k;
import b2.l_2;

import i2.p2_2;
import i2.q2_2;
import i2.r2_2;
import i2.r_2;
import i2.s2_2;

import app.core.a20;
import app.core.gl;
import app.core.h20;
import app.core.lt;
import app.core.xj;

import l2.a_2;
import l2.b_2;

/**
 * Holds one interstitial ad and the close listener for the process. Obtain it through
 * getShareInstance so the loaded ad is shared.
 */
public class InstertialUtils {
    private final String INSTERTITIAL_AD_UNIT;
    public a_2 mInterstitialAd;
    private static InstertialUtils shareInstance;
    private boolean isLoad;

    public InstertialUtils() {
        this.INSTERTITIAL_AD_UNIT = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        // Allows one automatic retry after a failed load for the life of the instance. It is never
        // set back to true.
        this.isLoad = true;
    }

    public static InstertialUtils getShareInstance() {
        if (InstertialUtils.shareInstance == null) {
            InstertialUtils.shareInstance = new InstertialUtils();
        }
        return InstertialUtils.shareInstance;
    }

    public void init(Context context) {
        g2.b_2 listener = new g2.b_2() {
            @Override
            public void onInitializationComplete(g2.a_2 initializationStatus) {
            }
        };
        s2_2 settingManager = s2_2.c();
        // Only the first caller starts initialization; later callers just register the listener.
        boolean startInitialization = false;
        synchronized (settingManager.a) {
            if (settingManager.c) {
                settingManager.b.add(listener);
            } else if (settingManager.d) {
                listener.onInitializationComplete(settingManager.b());
            } else {
                // The flag is set inside the lock, so a concurrent caller takes the queueing
                // branch instead of starting a second initialization.
                settingManager.c = true;
                settingManager.b.add(listener);
                startInitialization = true;
            }
        }
        if (startInitialization) {
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            synchronized (settingManager.e) {
                try {
                    settingManager.a(context);
                    settingManager.f.L1(new r2_2(settingManager));
                    settingManager.f.u1(new lt());
                    settingManager.g.getClass();
                    settingManager.g.getClass();
                } catch (RemoteException e) {
                    // Logged rather than rethrown. Setup continues with the thread choice below.
                    h20.h("MobileAdsSettingManager initialization failed", e);
                }
                xj.a(context);
                // Both conditions must hold for a background branch. Otherwise initialization runs
                // synchronously on the calling thread.
                if ((Boolean) gl.a.d() && (Boolean) r_2.d.c.a(xj.N8)) {
                    h20.b("Initializing on bg thread");
                    a20.a.execute(new p2_2(settingManager, context));
                } else if ((Boolean) gl.b.d() && (Boolean) r_2.d.c.a(xj.N8)) {
                    a20.b.execute(new q2_2(settingManager, context));
                } else {
                    h20.b("Initializing on calling thread");
                    settingManager.e(context);
                }
            }
        }
        // A load is requested on every init call, whichever branch ran. It does nothing while an
        // ad is held.
        loadInterstitialAds(context);
    }

    private void loadInterstitialAds(final Context context) {
        if (mInterstitialAd == null) {
            a_2.b(
                    context,
                    INSTERTITIAL_AD_UNIT,
                    new f_2(new f_2.a_2()),
                    new b_2() {
                        @Override
                        public void onAdLoaded(a_2 interstitialAd) {
                            mInterstitialAd = interstitialAd;


                            interstitialAd.c(new k() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                    // This is the listener from the latest showInsterstitialAd
                                    // call. It may be null.
                                    if (adCloseListener != null) {
                                        adCloseListener.onAdClosed();
                                    }
                                    // mInterstitialAd was already cleared when the ad was shown,
                                    // so this reload passes the null guard.
                                    loadInterstitialAds(context);

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(b2.a_2 adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                }

                                // Clearing the reference here lets the dismissal handler load a
                                // replacement.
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
                        public void onAdFailedToLoad(l_2 loadAdError) {
                            mInterstitialAd = null;
                            // Only the first failure for this instance triggers a retry. Later
                            // failures leave the ad null until the next show or init call.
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
    public void showInsterstitialAd(final AdCloseListener adclose, Context fromAc) {
        if (mInterstitialAd != null) {
            adCloseListener = adclose;
            context = fromAc;
            // fromAc must be an Activity, or the cast throws ClassCastException. onAdClosed then
            // arrives on dismissal, and a failed show does not call it.
            mInterstitialAd.e((Activity) fromAc);
        } else {
            // With nothing loaded, a load starts and the caller continues at once through
            // onAdClosed.
            loadInterstitialAds(fromAc);

            adCloseListener = adclose;
            if (adCloseListener != null) {
                // No ad loaded yet: continue as if it had been closed.
                adCloseListener.onAdClosed();
            }

        }
    }

    /**
     * Lets the caller continue after the ad step. Null is accepted and means no callback.
     */
    public interface AdCloseListener {
        public void onAdClosed();
    }
}
