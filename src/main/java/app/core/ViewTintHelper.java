/*
 * Resolves a colour resource against the given context and applies it to an ImageView as a colour
 * filter, tinting the whole icon.
 */
package app.core;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Tints an icon with a colour resource.
 */
public final class ViewTintHelper {
    private ViewTintHelper() {
    }

    public static void setTint(Context context, int colorRes, ImageView icon) {
        icon.setColorFilter(ContextCompat.getColor(context, colorRes));
    }
}
