/*
 * RouteLayer appends points through add and empties them through clear. AddPointAction edits the
 * same list from the undo stack, and every path calls onChange afterwards so observers see each
 * change.
 */
package app.mapui;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of the measured route, in order, and the undo stack of point removals. The last point
 * is the selected one. onChange runs after every change.
 */
public final class RouteTracker {
    public final UndoStack undoStack = new UndoStack();
    private final List<RoutePoint> points = new ArrayList<>();
    private final Runnable onChange;

    public RouteTracker(Runnable onChange) {
        this.onChange = onChange;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<RoutePoint> getPoints() {
        return points;
    }

    /**
     * Is -1 when the route is empty; with three points it is 2.
     */
    public int getSelectedIndex() {
        return points.size() - 1;
    }

    public void add(RoutePoint point) {
        points.add(point);
        onChange.run();
    }

    public void clear() {
        points.clear();
        onChange.run();
    }

    /** Takes the point at index out of the route when pushed, and puts it back when undone. */
    public final class AddPointAction implements UndoAction {
        private final int index;
        private final RoutePoint point;

        public AddPointAction(int index, RoutePoint point) {
            this.index = index;
            this.point = point;
        }

        @Override
        public void onPush() {
            points.remove(index);
            onChange.run();
        }

        @Override
        public void onUndo() {
            // Reinserts at the same index: for [A, B, C] with index 1, push gives [A, C] and undo
            // gives [A, B, C] again, as long as actions are undone in reverse order of pushing.
            points.add(index, point);
            onChange.run();
        }
    }
}
