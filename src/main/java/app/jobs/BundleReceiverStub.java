/*
 * Receives a single Bundle over Binder IPC: transaction code 1 unmarshals an optional Bundle,
 * checks that the parcel was fully read, and hands the Bundle to the BundleResultHolder result
 * slot. The running object must be a BundleResultHolder, or the cast inside onTransact fails.
 */
package app.jobs;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class BundleReceiverStub extends Binder implements IInterface {
    public final IBinder asBinder() {
        return this;
    }

    public BundleReceiverStub() {
        attachInterface(this, "com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Parcelable parcelable;
        // Codes above LAST_CALL_TRANSACTION (0xFFFFFF) are system transactions left to Binder; if
        // Binder does not handle one, control falls through to return false. Every other code must
        // carry this interface's descriptor.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        BundleReceiver receiver = (BundleReceiver) this;
        if (code != 1) {
            return false;
        }
        Parcelable.Creator creator = Bundle.CREATOR;
        int token = ParcelHelper.token;
        // A leading int of 0 marks a null Bundle.
        if (data.readInt() == 0) {
            parcelable = null;
        } else {
            parcelable = (Parcelable) creator.createFromParcel(data);
        }
        int dataAvail = data.dataAvail();
        if (dataAvail <= 0) {
            ((BundleResultHolder) receiver).setResult((Bundle) parcelable);
            reply.writeNoException();
            return true;
        }
        StringBuilder sb = new StringBuilder(56);
        sb.append("Parcel data not fully consumed, unread size: ");
        sb.append(dataAvail);
        // Leftover bytes are rejected: for example, 8 unread bytes throw with "unread size: 8" and
        // no result is stored.
        throw new BadParcelableException(sb.toString());
    }
}
