package app.map.controls;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.draneza.roadmap.areacalculator.Map;

/**
 * Listens for action events while typing an address in the search field.
 * <p>
 * When the enter key is pressed a Geocode task is started with the typed
 * address.
 *
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	/** Source of callbacks for this event. */
	public final Map map;

	/**
	 * Initializes a new event.
	 *
	 * @param map the map from which this event originated
	 */
	public SearchEditorActionListener(Map map) {
		this.map = map;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Make sure there is input before doing anything
		String address = (map.searchField.getText().toString()).trim();
		if (address != null && !address.equals("")) {
			// Run a new geocoding task when the enter key is pressed
			GeocodeTask task = new GeocodeTask(map);
			// The task gets the editor's own text untrimmed, while only the emptiness check uses
			// the trimmed search field.
			String[] addressWrapper = { view.getText().toString() };
			task.execute(addressWrapper);

			// Close the keyboard
			InputMethodManager imm = (InputMethodManager) map.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(map.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Every editor action is reported as handled, including ones with empty input.
		return true;
	}
}
