/*
 * Callback contract for CustomEditText; the enum names the side whose drawable was hit.
 */
package com.draneza.roadmap.custom_views;

/**
 * Told which compound drawable of a CustomEditText the user tapped.
 */
public interface DrawableClickListener {
    enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT }

    void onAction(DrawablePosition target);
}
