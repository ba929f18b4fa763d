/*
 * Wraps a remote binder, passing it to a_2 with the location listener interface descriptor.
 */
package location.listener;

import android.os.IBinder;

import p3.a_2;

public final class LocationListenerProxy extends a_2 implements LocationListenerInterface {

    public LocationListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.ILocationListener");
    }
}
