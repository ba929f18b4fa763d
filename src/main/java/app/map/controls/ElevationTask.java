package app.map.controls;

import android.app.AlertDialog;
import android.os.Handler;
import android.util.Pair;

import com.draneza.roadmap.R;
import com.draneza.roadmap.areacalculator.CustomElevationView;
import com.google.maps.android.PolyUtil;
import com.draneza.roadmap.areacalculator.Map;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Stack;

/**
 * Fetches the elevation data for a series of points in a background thread.
 *
 */
public final class ElevationTask implements Runnable {
	/** Map that receives the results. */
	public final Map map;
	/**
	 * Results are posted to this handler's thread, which runs ElevationResultPoster for the UI
	 * updates.
	 */
	public final Handler handler;

	/**
	 * Initializes a new task.
	 *
	 */
	public ElevationTask(Map map, Handler handler) {
		this.map = map;
		this.handler = handler;
	}

	@Override
	public final void run() {
		CustomElevationView elevationView = map.elevationView;

		// Attempt to fetch the elevation data, return the range on success
		Stack<LatLng> points = map.stack;
		Pair<Float, Float> result;
		float[] elevations;

		// With no points there is no request and the range is zero.
		if (points.isEmpty()) {
			result = new Pair<Float, Float>(0.0f, 0.0f);
		} else if (points.size() == 1) {
			LatLng point = points.get(0);

			// A cached point skips the request, and its cached elevation is still copied into
			// zoomLevel.
			if (MapFileUtils.latLngCache.containsKey(point)) {
				MapFileUtils.zoomLevel = MapFileUtils.latLngCache.get(point);
				result = new Pair<Float, Float>(0.0f, 0.0f);
			} else {
				HttpURLConnection connection = null;
				BufferedReader reader = null;
				String line;

				try {
					String urlString = "https://maps.googleapis.com"
							+ "/maps/api/elevation/xml?"
							+ "locations=" + point.latitude
							+ "," + point.longitude;
					connection = (HttpURLConnection) new URL(urlString)
							.openConnection();
					reader = new BufferedReader(new InputStreamReader(
							connection.getInputStream()));

					// Read each line until finding the elevation data
					while ((line = reader.readLine()) != null) {
						// The value is read from index 13, which assumes the 11-character tag
						// follows two leading characters on the untrimmed line.
						if (line.trim().startsWith("<elevation>")) {
							float elevation = MapFileUtils.zoomLevel = Float.parseFloat(line.substring(13,
									line.indexOf("</elevation>")));
							// Only a parsed value is cached, so a failed lookup is retried on the
							// next run.
							MapFileUtils.latLngCache.put(point, elevation);
							break;
						}
					}
					// A reply without an elevation, such as a refused request, is a failure.
					if (!MapFileUtils.latLngCache.containsKey(point)) {
						throw new IOException("No elevation in the reply");
					}
				} catch (Throwable failure) {
					// No answer: the poster shows the error and falls back to mode 1.
					map.elevationRange = null;
					handler.post(new ElevationResultPoster());
					return;
				} finally {
					try {
						if (reader != null) {
							reader.close();
						}
					} catch (IOException ignored) {
					}

					if (connection != null) {
						connection.disconnect();
					}
				}

				// A single point always gives a zero range; its elevation goes only to zoomLevel
				// and the cache.
				result = new Pair<Float, Float>(0.0f, 0.0f);
			}
		} else {
			HttpURLConnection connection = null;
			BufferedReader reader = null;
			String line;

			// The 20 slots match samples=20.
			elevations = new float[20];
			try {
				String urlString = "https://maps.googleapis.com"
						+ "/maps/api/elevation/xml?"
						+ "path=enc:" + PolyUtil.encode(points)
						+ "&samples=20";
				connection = (HttpURLConnection) new URL(urlString)
						.openConnection();
				reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));

				// Read each line until finding the elevation data
				int counter = 0;
				while ((line = reader.readLine()) != null) {
					if (line.trim().startsWith("<elevation>")) {
						elevations[counter++] = Float.parseFloat(
								line.substring(13, line.indexOf("</elevation>")));
					}
				}
				// A reply without elevations, such as a refused request, is a failure.
				if (counter == 0) {
					throw new IOException("No elevation in the reply");
				}
			} catch (Throwable failure) {
				// No answer: the poster shows the error and falls back to mode 1.
				map.elevationRange = null;
				handler.post(new ElevationResultPoster());
				return;
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException ignored) {
				}

				if (connection != null) {
					connection.disconnect();
				}
			}

			// Update the view to reflect the fetched data
			elevationView.setElevationData(elevations);

			// Sum the drops and the climbs along the path
			float min = 0.0f;
			float max = 0.0f;
			// Example: for elevations 10, 15, 12 the first pair gives -5 (max = -5) and the second
			// gives 3 (min = 3), so the result is (3, -5).
			for (int z = 1; z < 20; ++z) {
				// Drops add to the first sum, climbs (as negative values)
				// add to the second sum
				float difference = elevations[z - 1] - elevations[z];
				if (difference >= 0) {
					min += difference;
				} else {
					max += difference;
				}
			}
			// zoomLevel takes the last of the 20 samples.
			MapFileUtils.zoomLevel = elevations[19];
			result = new Pair<Float, Float>(min, max);
		}
		// The range is stored before posting so the poster reads it on the handler's thread.
		map.elevationRange = result;
		handler.post(new ElevationResultPoster());
	}
	/**
	 * Sends received elevation data back to the main UI thread.
	 *
	 */
	public final class ElevationResultPoster implements Runnable {
		@Override
		public final void run() {
			// Ignore the results if the activity is ending
			if (!map.isFinishing()) {
				// Display a message on error
				if (map.elevationRange == null) {
					// The message depends on whether a network is available when the result
					// arrives.
					AlertDialog.Builder builder = new AlertDialog.Builder(map);
					builder.setMessage((MapFileUtils.isNetworkAvailable(map)) ?
							R.string.elevation_error :
							R.string.elevation_error_no_connection);
					builder.setPositiveButton(android.R.string.ok,
							new DismissDialogListener());
					builder.create().show();

					// Show the first mode
					map.setMode(1);

					// Stop processing
					return;
				}

				// Refresh the map
				map.refreshMap();

				// Redraw the elevation view
				map.elevationView.invalidate();
			}
		}
	}
}
