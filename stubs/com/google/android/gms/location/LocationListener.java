// Stand-in for Google Play services location (a device and Play services host that is not rebuilt here).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
