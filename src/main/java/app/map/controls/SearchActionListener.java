package app.map.controls;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.draneza.roadmap.areacalculator.Map;
import com.draneza.roadmap.custom_views.DrawableClickListener;

/**
 * Listens for action events while typing an address in the search field.
 * <p>
 * When the search action is triggered a Geocode task is started with the typed
 * address.
 *
 */
public final class SearchActionListener implements DrawableClickListener {
    /**
     * Source of callbacks for this event.
     */
    public final Map map;

    /**
     * Initializes a new event.
     *
     * @param map the map from which this event originated
     */
    public SearchActionListener(Map map) {
        this.map = map;
    }

    @Override
    public final void onAction(DrawablePosition action) {
        // Only the fourth action starts a search
        if (action.ordinal() == 3) {
            // Make sure there is input before doing anything
            String address = (map.searchField.getText().toString()).trim();
            // Whitespace-only input counts as empty, so no task starts and the keyboard stays
            // open.
            if (address != null && !address.equals("")) {
                // Run a new geocoding task with the typed address
                GeocodeTask task = new GeocodeTask(map);
                // The trimmed address is passed as the task's only argument.
                String[] addressWrapper = {address};
                task.execute(addressWrapper);

                // Close the keyboard
                InputMethodManager imm = (InputMethodManager) map.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only after a search has started.
                imm.hideSoftInputFromWindow(map.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
