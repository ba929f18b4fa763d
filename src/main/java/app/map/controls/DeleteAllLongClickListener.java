package app.map.controls;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.draneza.roadmap.R;
import com.draneza.roadmap.areacalculator.Map;

/**
 * Listens for long clicks on the delete all button.
 * <p>
 * A dialog will appear asking the user to confirm that they want to delete all points.
 *
 */
public final class DeleteAllLongClickListener implements View.OnLongClickListener {
    /**
     * Source of callbacks for this event.
     */
    public final Map map;

    /**
     * Initializes a new event.
     */
    public DeleteAllLongClickListener(Map map) {
        this.map = map;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Show a custom dialog that will let the user confirm the delete all action
        AlertDialog.Builder builder = new AlertDialog.Builder(map);
        // The prompt includes the number of points that would be removed.
        builder.setMessage(map.getString(R.string.delete_all, map.stack.size()));
        builder.setPositiveButton(android.R.string.yes, new ConfirmDeleteClickListener());
        builder.setNegativeButton(android.R.string.no, new CancelClickListener());
        builder.create().show();
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }


    /**
     * Listens for clicks on the confirm button.
     * <p>
     * All points are removed from the map when the button is clicked.
     */
    public final class ConfirmDeleteClickListener
            implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Remove all points
            map.googleMap.clear();
            // The stack, markers, lines and distance are reset together so the route data stays
            // consistent.
            map.stack.clear();
            map.markers.clear();
            map.lines.clear();
            map.distance = 0.0f;
            // The map is refreshed only after everything is cleared, so it redraws an empty route.
            map.refreshMap();
            dialog.dismiss();
        }
    }

    /**
     * Listens for clicks on the cancel button.
     * <p>
     * The dialog is dismissed when the button is clicked.
     */
    public final class CancelClickListener implements
            DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Simply dismiss the dialog
            dialog.dismiss();
        }
    }
}
