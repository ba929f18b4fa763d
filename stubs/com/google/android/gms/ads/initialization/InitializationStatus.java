// Stand-in for the Mobile Ads SDK's initialisation status (ad service not rebuilt): carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
