/*
 * Mutable holder of latitude, longitude and altitude; being Serializable, it can travel as a whole
 * in an Intent extra or a Bundle.
 */
package app.mapui;

import java.io.Serializable;

/**
 * These coordinates are doubles with an altitude, while LocationRecord keeps float latitude and
 * longitude.
 */
public final class GeoPointWithAltitude implements Serializable {
	
	public double latitude;
	public double longitude;	
	public double altitude;

	public GeoPointWithAltitude(double latitude, double longitude, double altitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
	}
	    
}
