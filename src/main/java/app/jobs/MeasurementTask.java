/*
 * Base for measurement jobs. The constructor stamps wall-clock and elapsed-realtime times. run()
 * skips the job when the client is disabled; otherwise it calls execute(), and any Exception
 * becomes an error report followed by onSkipped().
 */
package app.jobs;

import android.os.SystemClock;

public abstract class MeasurementTask implements Runnable {
    public final boolean reportErrors;
    public final long creationTimeMillis;
    public final long elapsedRealtime;
    public final MeasurementClient owner;

    public MeasurementTask(MeasurementClient client, boolean reportErrors) {
        this.owner = client;
        // These getClass() calls throw NullPointerException if clock is null, before any time is
        // read.
        client.clock.getClass();
        this.creationTimeMillis = System.currentTimeMillis();
        client.clock.getClass();
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public abstract void execute();

    public void onSkipped() {
    }

    public final void run() {
        MeasurementClient client = this.owner;
        if (client.disabled) {
            onSkipped();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            client.reportError(e, false, this.reportErrors);
            onSkipped();
        }
    }
}
