/*
 * One-shot rendezvous between a Binder thread and a waiting caller: setResult stores a Bundle and
 * wakes a waiter, while waitForResult blocks for it up to a timeout. Both synchronize on
 * resultHolder, which also guards resultReady. getStringResult builds on waitForResult to pull the
 * String stored under key "r".
 */
package app.jobs;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleResultHolder extends BundleReceiver {
    public final AtomicReference resultHolder = new AtomicReference();
    public boolean resultReady;

    /**
     * Returns null for a null bundle or a missing key; a value of another type is logged and the
     * ClassCastException rethrown.
     */
    public static final Object getValueOfType(Bundle bundle, Class cls) {
        if (bundle == null) {
            return null;
        }
        Object obj = bundle.get("r");
        if (obj == null) {
            return null;
        }
        try {
            return cls.cast(obj);
        } catch (ClassCastException e) {
            Log.w("AM", "Unexpected object type. Expected, Received: " + cls.getCanonicalName() + ", " + obj.getClass().getCanonicalName(), e);
            throw e;
        }
    }

    public final String getStringResult(long j) {
        Bundle bundle = waitForResult(j);
        if (bundle == null) {
            return null;
        }
        return (String) getValueOfType(bundle, String.class);
    }

    public final void setResult(Bundle bundle) {
        synchronized (this.resultHolder) {
            try {
                this.resultHolder.set(bundle);
                this.resultReady = true;
            } catch (Throwable th) {
                // The waiter is notified even if storing throws.
                this.resultHolder.notify();
                throw th;
            }
            this.resultHolder.notify();
        }
    }

    public final Bundle waitForResult(long j) {
        Bundle bundle;
        synchronized (this.resultHolder) {
            // With j = 500 and no result, wait returns after about 500 ms and the still-null held
            // value is returned; j = 0 waits with no limit. An interrupt returns null.
            if (!this.resultReady) {
                try {
                    this.resultHolder.wait(j);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            bundle = (Bundle) this.resultHolder.get();
        }
        return bundle;
    }
}
