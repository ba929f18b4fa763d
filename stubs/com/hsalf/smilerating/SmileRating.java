// Stand-in for the SmileRating view library (not served by a registry): a row of five labelled
// faces, TERRIBLE (0) to GREAT (4); a tap selects one and tells the listener.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;
    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private static final int[] COLOURS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF7CB342, 0xFF43A047};

    private OnSmileySelectionListener listener;
    private int selected = NONE;

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = TERRIBLE; i <= GREAT; i++) {
            TextView face = new TextView(context);
            face.setText(NAMES[i]);
            face.setGravity(Gravity.CENTER);
            face.setTextColor(Color.BLACK);
            face.setBackgroundColor(COLOURS[i]);
            face.setPadding(8, 24, 8, 24);
            final int level = i;
            face.setOnClickListener(v -> setSelectedSmile(level));
            addView(face, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectedSmile(int smile) {
        boolean reselected = smile == selected;
        // Nothing on screen marks the choice, whereas the library's faces change to show it.
        selected = smile;
        if (listener != null) {
            listener.onSmileySelected(smile, reselected);
        }
    }

    public int getSelectedSmile() {
        return selected;
    }
}
