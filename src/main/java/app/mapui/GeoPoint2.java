package app.mapui;

import java.io.Serializable;

/**
 * These coordinates are doubles with an altitude, while LocationRecord keeps float latitude and
 * longitude.
 */
public final class GeoPoint2 implements Serializable {
	
	public double latitude;
	public double longitude;	
	public double altitude;

	public GeoPoint2(double latitude, double longitude, double altitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
	}
	    
}
