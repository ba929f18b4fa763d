/*
 * Wraps a remote binder, passing it to a_2 with the device orientation listener interface
 * descriptor.
 */
package location.listener;

import android.os.IBinder;

import p3.a_2;

public final class DeviceOrientationProxy extends a_2 implements DeviceOrientationListener {

    public DeviceOrientationProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.IDeviceOrientationListener");
    }
}
