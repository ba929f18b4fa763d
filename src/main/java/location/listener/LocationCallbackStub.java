/*
 * Receiving side for location callbacks, which decodes the incoming parcel in r by transaction
 * code. Code 1 reads a LocationResult and code 2 a LocationAvailability, each through v_2.a with
 * that type's CREATOR. Every other code returns false without reading data. The superclass is
 * built with null.
 */
package location.listener;

import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import p3.q_2;
import p3.v_2;

public abstract class LocationCallbackStub extends q_2 implements LocationCallbackListener {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final boolean r(int code, Parcel data) {
        switch (code) {
            case 1:
                LocationResult locationResult = v_2.a(data, LocationResult.CREATOR);
                // no handler for this transaction; fails with a NullPointerException
                throw null;
            case 2:
                LocationAvailability locationAvailability = v_2.a(data, LocationAvailability.CREATOR);
                // no handler for this transaction; fails with a NullPointerException
                throw null;
            default:
                return false;
        }
    }

    protected LocationCallbackStub() {
        super(null);
    }
}
