package com.draneza.roadmap;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes lifecycle events to AppOpenManager. Only ON_START is forwarded, and calls flagged onAny
 * are ignored.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager mReceiver;

  public AppOpenManager_LifecycleAdapter(final AppOpenManager receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(final LifecycleOwner owner, final Lifecycle.Event event, final boolean onAny,
      final MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (hasLogger) {
        // Skip if onStart was already invoked through this logger.
        // Bit 1 marks onStart as already called through this logger, so a second ON_START
        // delivery returns before calling it again.
        boolean alreadyCalled = !logger.approveCall("onStart", 1);
        if (alreadyCalled) {
          return;
        }
      }
      mReceiver.onStart();
      return;
    }
  }
}
