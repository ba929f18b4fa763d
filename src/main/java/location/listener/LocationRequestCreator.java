/*
 * Rebuilds a zzj from a parcel of id-tagged fields. Each field starts with an int header whose low
 * 16 bits, taken by the char cast, select one of five values. Unknown ids are passed to a_2.r, and
 * reading stops at the position a_2.s returned. Any field absent from the parcel keeps its
 * default, such as 50 for the one-time timeout or Long.MAX_VALUE for the cached age.
 */
package location.listener;

import android.os.Parcel;
import android.os.Parcelable;

import c3.a_2;
import com.google.android.gms.location.zzj;

public final class LocationRequestCreator implements Parcelable.Creator<zzj> {

    @Override
    public final zzj createFromParcel(Parcel parcel) {
        int end = a_2.s(parcel);

        boolean isLocationEnabled = true;
        long oneTimeTimeoutInMillis = 50L;
        float minimumDistanceInMeters = 0.0F;
        long maxCachedAge = Long.MAX_VALUE;
        int sequenceTicket = Integer.MAX_VALUE;

        while (parcel.dataPosition() < end) {
            int param = parcel.readInt();
            // A header of 0x00040003 gives id 3, the minimum distance.
            switch ((char) param) {
                case 1:
                    isLocationEnabled = a_2.j(parcel, param);
                    break;
                case 2:
                    oneTimeTimeoutInMillis = a_2.p(parcel, param);
                    break;
                case 3:
                    minimumDistanceInMeters = a_2.l(parcel, param);
                    break;
                case 4:
                    maxCachedAge = a_2.p(parcel, param);
                    break;
                case 5:
                    sequenceTicket = a_2.o(parcel, param);
                    break;
                default:
                    a_2.r(parcel, param);
            }
        }

        a_2.i(parcel, end);

        return new zzj(isLocationEnabled, oneTimeTimeoutInMillis, minimumDistanceInMeters, maxCachedAge, sequenceTicket);
    }

    @Override
    public final zzj[] newArray(int size) {
        return new zzj[size];
    }
}
