/*
 * Declares hooks for reading a device id, recording touches, registering views, reporting stack
 * traces, and naming views or their paths with or without an Activity; onLegacyEvent, which takes
 * a type and coordinates, is marked deprecated.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface ViewInspector {
    String getDeviceId(Context context);
    void recordTouch(MotionEvent event);
    void registerView(View view);
    void reportStackTrace(StackTraceElement[] stackTraceElements);
    String getViewName(Context context, View view, Activity activity);
    @Deprecated
    void onLegacyEvent(int eventType, int viewX, int viewY);
    String getViewPath(Context context, String viewClassName, View view);
    String getViewPathWithActivity(Context context, String viewClassName, View view, Activity activity);
}
