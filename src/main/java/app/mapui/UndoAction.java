/*
 * Implemented by RouteTracker.AddPointAction, which removes a point in onPush and reinserts it in
 * onUndo.
 */
package app.mapui;

/**
 * An action on the UndoStack: onPush runs when it is pushed, onUndo when it is popped.
 */
public interface UndoAction {
    void onPush();

    void onUndo();
}
