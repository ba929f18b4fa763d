package app.location;

import network.RequestCallbacks;
import network.RequestError;

/**
 * Error listener that ignores failures; callers get no error signal.
 */
public final class NoOpCallback implements RequestCallbacks.ErrorListener {
    @Override
    public final void onError(RequestError error) {
    }
}
