/*
 * Looks up a place name off the main thread and moves the map camera to the first match.
 * doInBackground asks Geocoder for at most one result and returns null when the lookup fails or
 * finds nothing. onPostExecute then either shows a not-found toast or animates the camera to the
 * address.
 */
package app.map.controls;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.Toast;

import com.draneza.roadmap.R;
import com.draneza.roadmap.areacalculator.Map;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * Async task for getting geographic coordinate from a String.
 */
public final class GeocodeTask extends AsyncTask<String, Void, Address> {

	public final Map map;

	public GeocodeTask(Map context) {
		this.map = context;
	}

	@Override
	public final Address doInBackground(String... locationName) {
		Address location = null;

		Geocoder gc = new Geocoder(map.getBaseContext());
		List<Address> addresses = null;
		try {
			// Only the first argument is used; an IOException is printed and leaves addresses
			// null.
			addresses = gc.getFromLocationName(locationName[0], 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (addresses != null && !addresses.isEmpty()) {
			location = addresses.get(0);
		}
		return location;
	}

	@Override
	public final void onPostExecute(Address location) {
		if (location == null) {
			Toast.makeText(map.getBaseContext(), R.string.no_location_found,
					Toast.LENGTH_SHORT).show();
		} else {
			// A camera at zoom 14 keeps 14 and one at 5 goes to 10, so a found place never zooms
			// the map out.
			float currentZoomLevel = map
					.googleMap.getCameraPosition().zoom;

			// set zoom level to a minimum of 10
			float zoomLevel = Math.max(10, currentZoomLevel);
			// center map on location
			map.googleMap.animateCamera(
					CameraUpdateFactory.newLatLngZoom(
							new LatLng(location.getLatitude(), location.getLongitude()),
							zoomLevel));
		}
	}

}
