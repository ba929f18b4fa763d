/*
 * Receiving side for the device orientation listener: r throws NoSuchMethodError for every code,
 * and the superclass gets null.
 */
package location.listener;

import android.os.Parcel;

import p3.q_2;

public class DeviceOrientationStub extends q_2 implements DeviceOrientationListener {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final boolean r(int code, Parcel data) {
        throw new NoSuchMethodError();
    }

    protected DeviceOrientationStub() {
        super(null);
    }
}
