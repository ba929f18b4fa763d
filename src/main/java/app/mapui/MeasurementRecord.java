/*
 * A mutable, serializable holder for one labelled measurement: length, perimeter, area, width,
 * height, depth and bearing, all as doubles.
 */
package app.mapui;

import java.io.Serializable;

public final class MeasurementRecord implements Serializable {
   public String label;
   public double length;
   public double perimeter;
   public double area;
   public double width;
   public double height;
   public double depth;
   public double bearing;

   public MeasurementRecord(String label, double length, double perimeter, double area, double width, double height, double depth, double bearing) {
      this.label = label;
      this.length = length;
      this.perimeter = perimeter;
      this.area = area;
      this.width = width;
      this.height = height;
      this.depth = depth;
      this.bearing = bearing;
   }

   /**
    * Fields are joined in constructor order inside parentheses and separated by "; ", e.g. label
    * "A", length 12.5, bearing 90 and the rest zero gives A(12.5; 0.0; 0.0; 0.0; 0.0; 0.0; 90.0).
    */
   @Override
   public final String toString() {
      return this.label + "(" + this.length + "; " + this.perimeter + "; " + this.area + "; " + this.width + "; " + this.height + "; " + this.depth + "; " + this.bearing + ")";
   }
}
