/*
 * Dismisses the rating dialog from btn_remid in MyLocationActivity.ratingUS without setting
 * IS_RATE, so the dialog is offered again later.
 */
package com.draneza.roadmap.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class RatingRemindListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public RatingRemindListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
