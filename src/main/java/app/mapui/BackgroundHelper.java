/*
 * Resolves a drawable resource against the given context and sets it as the background of any
 * view, replacing its previous background.
 */
package app.mapui;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Sets a drawable resource as a view's background.
 */
public final class BackgroundHelper {
    private BackgroundHelper() {
    }

    public static void setBackground(Context context, int drawableRes, View view) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}
