/*
 * Exposes a task executor as a priority-19 signal source; fetchSignal submits a SignalTask
 * referring back to this adapter and returns the result of that submission.
 */
package app.core;

public final class ProviderAdapter implements SignalSource {

    public final TaskExecutor delegate;

    public ProviderAdapter(DefaultTaskExecutor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getPriority() {
        return 19;
    }

    @Override
    public final AsyncResult fetchSignal() {
        return delegate.submit(new SignalTask(0, this));
    }
}
