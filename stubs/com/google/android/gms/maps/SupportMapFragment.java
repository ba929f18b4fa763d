// Stand-in for the Google Maps SDK (a renderer and Play services host that is not rebuilt here).
// Its view is a plain placeholder; getMapAsync hands the fragment's one map to the callback on the
// main looper.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView placeholder = new TextView(inflater.getContext());
        placeholder.setText("Map");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.rgb(200, 222, 200));
        return placeholder;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Posts straight away with no Play services or renderer set-up, and gives every caller the
        // same map.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
