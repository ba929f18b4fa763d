/*
 * Applies the metric switch: sets the shared Map.metric flag, commits it as "metric" in the
 * "settings" preferences, then calls refreshMap so the map picks up the new flag.
 */
package app.map.controls;

import android.content.Context;
import android.widget.CompoundButton;

import com.draneza.roadmap.areacalculator.Map;

public final class MetricToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final Map map;

	public MetricToggleListener(Map activity) {
		this.map = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton cb, boolean metricSwitched) {
		Map.metric = metricSwitched;
		map.
				getSharedPreferences("settings", Context.MODE_PRIVATE)
				.edit()
				.putBoolean("metric", metricSwitched)
				.commit();
		map.refreshMap();
	}

}
