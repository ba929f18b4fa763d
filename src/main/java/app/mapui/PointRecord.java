/*
 * A mutable, serializable record of a point index, an integer kind and a distance.
 */
package app.mapui;

import java.io.Serializable;

public final class PointRecord implements Serializable {
   public int pointIndex;
   public int kind;
   public double distance;

   public PointRecord(int pointIndex, int kind, double distance) {
      this.pointIndex = pointIndex;
      this.kind = kind;
      this.distance = distance;
   }
}
