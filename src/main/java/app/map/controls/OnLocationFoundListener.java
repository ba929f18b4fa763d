package app.map.controls;

import android.location.Location;

/**
 * Callback receiving a location.
 */
public interface OnLocationFoundListener {
	/**
	 * Single abstract method, so a lambda can be passed.
	 */
	void onLocationFound(Location location);
}
