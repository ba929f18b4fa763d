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
        Integer calledTypes = logger.a.get("onStart");
        int types = calledTypes != null ? calledTypes : 0;
        // Bit 1 marks onStart as already called through this logger. A stored 0 becomes 1, so a
        // second ON_START delivery returns before calling it again.
        boolean alreadyCalled = (types & 1) != 0;
        logger.a.put("onStart", types | 1);
        if (alreadyCalled) {
          return;
        }
      }
      mReceiver.onStart();
      return;
    }
  }
}
