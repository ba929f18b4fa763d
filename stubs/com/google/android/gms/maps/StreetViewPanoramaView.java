// Stand-in for the Google Maps SDK (a renderer and Play services host that is not rebuilt here).
// A view that shows a placeholder and the position it was opened at.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StreetViewPanoramaView extends FrameLayout {
    private final StreetViewPanoramaOptions options;

    public StreetViewPanoramaView(Context context, StreetViewPanoramaOptions options) {
        super(context);
        this.options = options;
    }

    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Street View");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(60, 80, 110));
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
        TextView view = placeholder(getContext());
        if (options.getPosition() != null) {
            view.append("\n" + options.getPosition().latitude + "," + options.getPosition().longitude);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * This and the later lifecycle calls, including saving state, do nothing here, whereas the
     * SDK's view passes each one on to its panorama.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
