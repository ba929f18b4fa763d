package font;

/**
 * Posted on load failure; run does nothing.
 */
public final class CallbackFailureRunnable implements Runnable {
  public final TypefaceCompat.TypefaceResultCallback callback;

  @Override
  public final void run() {
    // A failed font load needs no further handling.
  }

  public CallbackFailureRunnable(TypefaceCompat.TypefaceResultCallback callback) {
    this.callback = callback;
  }
}
