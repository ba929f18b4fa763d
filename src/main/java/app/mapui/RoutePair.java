/*
 * Serializable pair holding a route's start point and end measurement.
 */
package app.mapui;

import java.io.Serializable;

public final class RoutePair implements Serializable {
	
	public GeoPoint start;  
	public MeasurementRecord end;

	public RoutePair(GeoPoint start, MeasurementRecord end) {
		this.start = start;
		this.end = end;
	}

}
