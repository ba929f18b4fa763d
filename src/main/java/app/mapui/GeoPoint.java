/*
 * A mutable, serializable pair of latitude and longitude values held as doubles.
 */
package app.mapui;

import java.io.Serializable;

public final class GeoPoint implements Serializable {
   public double latitude;
   public double longitude;

   public GeoPoint(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
   }
}
