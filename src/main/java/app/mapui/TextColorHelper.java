/*
 * Resolves a colour resource against the given context and applies it as a TextView's text colour.
 */
package app.mapui;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Colours a label with a colour resource.
 */
public final class TextColorHelper {
    private TextColorHelper() {
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
