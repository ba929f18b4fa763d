/*
 * Hit-tests each finger lift against the four compound drawables of an AppCompatEditText. On a hit
 * it calls the listener and consumes the event; otherwise the normal text-field handling runs. The
 * listener is set after construction, and while none is set every touch goes straight to the
 * superclass.
 */
package com.draneza.roadmap.custom_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field. A tap on one of its compound drawables (such as a search icon) is reported
 * to the DrawableClickListener with the drawable's position.
 */
public class CustomEditText extends AppCompatEditText {
    public DrawableClickListener drawableClickListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is tested, so presses and drags still reach the text field and the
        // callback fires once per tap.
        if (drawableClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawables = getCompoundDrawables(); // left, top, right, bottom
            float x = event.getX();
            float y = event.getY();
            DrawableClickListener.DrawablePosition target = null;
            // Sides are checked in the order right, left, top, bottom, so a tap in a corner goes
            // to the first match. The hot strip includes the padding: with width 500, right
            // padding 20 and a 40 px icon, any x ≥ 440 counts.
            if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
                target = DrawableClickListener.DrawablePosition.RIGHT;
            } else if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
                target = DrawableClickListener.DrawablePosition.LEFT;
            } else if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height()) {
                target = DrawableClickListener.DrawablePosition.TOP;
            } else if (drawables[3] != null && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) {
                target = DrawableClickListener.DrawablePosition.BOTTOM;
            }
            if (target != null) {
                drawableClickListener.onAction(target);
                // Returning true keeps the superclass from also treating this lift as a tap in the
                // text.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
