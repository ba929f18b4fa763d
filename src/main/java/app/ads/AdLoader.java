/*
 * Starts banner ad query generation, either inline on the calling thread or on the shared
 * background executor, depending on two boolean switches that must both be on.
 */
package app.ads;

import android.content.Context;

import adclient.ClientConfig;
import adclient.QueryData;

import adconfig.AdKind;
import adconfig.AdParams;

import callbacks.GenerationCallback;

import app.core.AdExecutors;
import app.core.FeatureSwitches;
import app.core.Flags;
import app.core.QueryGenerator;

public final class AdLoader {

    public final QueryData adManager;

    public AdLoader(QueryData adManager) {
        this.adManager = adManager;
    }

    public static void loadBannerAd(Context context, AdParams adRequest, GenerationCallback listener) {
        AdKind adFormat = AdKind.BANNER;

        // Initialization runs before either flag below is read.
        Flags.initialize(context);
        // Both values are cast to Boolean, so each store must hold a Boolean here; the background
        // path runs only when both are true.
        if (((Boolean) FeatureSwitches.backgroundLoading.value()).booleanValue()
                && ((Boolean) ClientConfig.instance.flagStore.read(Flags.BACKGROUND_LOADING)).booleanValue()) {
            AdExecutors.background.execute(new AdRunnable(context, adFormat, adRequest, listener, 0));
        } else {
            // Inline path: adRequest must be non-null here, unlike the background path, which
            // passes null data through.
            new QueryGenerator(context, adFormat, adRequest.data).generate(listener);
        }
    }
}
