/*
 * Finds the lowest and highest sample, then joins consecutive samples with straight segments
 * spread evenly across the width, higher values drawn nearer the top.
 */
package com.draneza.roadmap.areacalculator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the elevation profile of the measured path: one line through the samples, scaled to the
 * view between their lowest and highest values.
 */
public class CustomElevationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] elevations;

    public CustomElevationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(46, 125, 50));
        paint.setStrokeWidth(4f);
    }

    /**
     * Keeps the caller's array itself, so later changes to it show on the next draw.
     */
    public void setElevationData(float[] elevations) {
        this.elevations = elevations;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fewer than two samples give no segment to draw, so the view stays blank.
        if (elevations == null || elevations.length < 2) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (float e : elevations) {
            min = Math.min(min, e);
            max = Math.max(max, e);
        }
        // The floor of 1 avoids dividing by zero on a flat profile: {5, 5} gives range 1 and both
        // ends on the bottom edge.
        float range = Math.max(1f, max - min);
        float step = getWidth() / (float) (elevations.length - 1);
        for (int i = 1; i < elevations.length; i++) {
            // Example in a 200×100 view with {10, 20, 15}: min 10, range 10, step 100, so the
            // points are (0,100), (100,0) and (200,50).
            canvas.drawLine((i - 1) * step, getHeight() * (1 - (elevations[i - 1] - min) / range),
                    i * step, getHeight() * (1 - (elevations[i] - min) / range), paint);
        }
    }
}
