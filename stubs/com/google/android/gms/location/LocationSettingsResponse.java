// Stand-in for Google Play services location (a device and Play services host that is not rebuilt here).
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
