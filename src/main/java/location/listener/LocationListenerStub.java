/*
 * Receiving side for location updates that answers only code 1: it decodes a Location, passes it
 * to holder.a.execute and returns true. Any other code returns false.
 */
package location.listener;

import android.location.Location;
import android.os.Parcel;

public abstract class LocationListenerStub extends p3.q_2 implements LocationListenerInterface {

    public static final int DEFAULT_CODE = 0;

    public LocationListenerStub() {
        super("com.google.android.gms.location.ILocationListener");
    }

    @Override
    public final boolean r(int code, Parcel data) {
        if (code == 1) {
            Location location = p3.v_2.a(data, Location.CREATOR);
            // The subclass must be a p3.n_2, or this cast throws ClassCastException; its lock is
            // held while h is read.
            p3.n_2 listener = (p3.n_2) this;
            synchronized (listener) {
                // hand the location to the holder's executor
                a3.h_2 holder = listener.h;
                p3.o_2 notifier = new p3.o_2(location);
                holder.a.execute(new q2.o_2(1, holder, notifier));
            }
            return true;
        } else {
            return false;
        }
    }
}
