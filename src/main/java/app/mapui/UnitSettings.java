/*
 * Keeps fixed lists of linear and square units and looks up the saved default from the
 * "app_settings" preferences, falling back to the first entry (m or m²) when the stored index is
 * out of range.
 */
package app.mapui;

import android.content.Context;
import android.content.SharedPreferences;

public final class UnitSettings {
   /**
    * Units are picked by position, so reordering either array changes which unit a stored index
    * means; the bounds 4 and 6 in getSavedUnit must match these lengths.
    */
   public static final UnitDefinition[] linearUnits = new UnitDefinition[]{new UnitDefinition("m", 1.0D), new UnitDefinition("km", 1000.0D), new UnitDefinition("ft", 0.30480000376701355D), new UnitDefinition("yd", 0.9143999814987183D)};
   public static final UnitDefinition[] squareUnits = new UnitDefinition[]{new UnitDefinition("m²", 1.0D), new UnitDefinition("ha", 10000.0D), new UnitDefinition("km²", 1.0E6D), new UnitDefinition("ft²", 0.09290304034948349D), new UnitDefinition("yd²", 0.8361273407936096D), new UnitDefinition("ac", 4046.8726099D)};
   public Context context;

   public final UnitDefinition getSavedUnit(String key) {
      Context context = this.context;
      SharedPreferences prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
      UnitDefinition unit = null;
      int index;
      int defaultIndex;
      if (key.equals("default_linear_unit")) {
         defaultIndex = 0;
         index = prefs.getInt(key, defaultIndex);
         // For example, a stored 7 is outside 0..3 and becomes 0, giving "m".
         if (index < 0 || index >= 4) {
            index = defaultIndex;
         }

         unit = linearUnits[index];
      } else {
         if (!key.equals("default_square_unit")) {
            // Any key other than the two unit keys returns null.
            return unit;
         }

         defaultIndex = 0;
         index = prefs.getInt(key, defaultIndex);
         if (index < 0 || index >= 6) {
            index = defaultIndex;
         }

         unit = squareUnits[index];
      }

      return unit;
   }
}
