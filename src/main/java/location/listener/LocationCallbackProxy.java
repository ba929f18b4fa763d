/*
 * Wraps a remote binder, passing it to a_2 with the location callback interface descriptor.
 */
package location.listener;

import android.os.IBinder;

import p3.a_2;

public final class LocationCallbackProxy extends a_2 implements LocationCallbackListener {

    public LocationCallbackProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.ILocationCallback");
    }
}
