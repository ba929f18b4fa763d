/*
 * Supplies a priority-36 signal that resolves at once to PresenceSignal.INSTANCE if a non-null
 * SignalOption was given at construction, and to null otherwise.
 */
package app.core;

public final class NullableSignalProvider implements SignalSource {

    public final boolean present;

    public NullableSignalProvider(SignalOption opt) {
        this.present = opt != null;
    }

    @Override
    public final int getPriority() {
        return 36;
    }

    @Override
    public final AsyncResult fetchSignal() {
        return AsyncResults.immediate(this.present ? PresenceSignal.INSTANCE : null);
    }
}
