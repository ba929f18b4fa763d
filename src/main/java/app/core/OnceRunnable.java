/*
 * Runs the task held in a shared AtomicReference at most once: getAndSet(null) takes it
 * atomically, so any later run, from any thread, finds null.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class OnceRunnable implements Runnable {
    public final AtomicReference pendingTask;

    public OnceRunnable(AtomicReference pendingTask) {
        this.pendingTask = pendingTask;
    }

    @Override
    public final void run() {
        Runnable task = (Runnable) pendingTask.getAndSet(null);
        if (task != null) {
            task.run();
        }
    }
}
