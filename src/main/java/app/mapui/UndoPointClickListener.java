/*
 * On tap, takes the point currently selected in the activity's RouteTracker and pushes an
 * AddPointAction for it onto the tracker's undo stack, which runs the action's onPush; with
 * nothing selected it shows a short toast instead.
 */
package app.mapui;

import android.view.View;
import android.widget.Toast;

import com.draneza.roadmap.R;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;

public final class UndoPointClickListener implements View.OnClickListener {
  public final Map4DistanceMapActivity activity;

  @Override
  public void onClick(View view) {
    RouteTracker tracker = this.activity.routeTracker;
    // Without a route tracker the click does nothing.
    if (tracker != null) {
      int selectedIndex = tracker.getSelectedIndex();
      if (selectedIndex < 0) {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_selected), Toast.LENGTH_SHORT).show();
      } else {
        try {
          RouteTracker host = activity.routeTracker;
          if (selectedIndex >= 0) {
            // An index past the end of the point list pushes nothing.
            if (selectedIndex < host.getPoints().size()) {
              RouteTracker.AddPointAction action = host.new AddPointAction(selectedIndex,
                  (RoutePoint) host.getPoints().get(selectedIndex));
              host.undoStack.push(action);
            }
          } else {
            host.getClass();
          }
        } catch (Exception e) {
        }

      }
    }
  }

  public UndoPointClickListener(Map4DistanceMapActivity activity) {
    this.activity = activity;
  }
}
