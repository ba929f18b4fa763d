/*
 * Handles the text response of a route request for FindRouteActivity: it hides the progress layout
 * and reads the JSON status into the activity's savedAddress. On an empty reply or a status other
 * than OK it hides the distance button and shows an error toast. Otherwise it records the
 * destination in HistoryDatabase and hands the raw reply to the activity's DirectionsParseTask.
 */
package com.draneza.roadmap.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.draneza.roadmap.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import database.HistoryDatabase;

public final class RouteResultCallback implements Response.Listener<String> {
    public final FindRouteActivity activity;

    public final void onResponse(String str) {
        this.activity.progressLayout.setVisibility(View.GONE);
        if (str != null) {
            try {
                if (!str.equals("")) {
                    // savedAddress is overwritten with the status string; if the reply is not
                    // valid JSON or has no status, the earlier value stays and is the one compared
                    // below.
                    this.activity.savedAddress = new JSONObject(str).getString("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AsyncTask onStartProgressAsyncTask;
        if (str == null || str.equals("")) {
            if (str == null || str.equals("")) {
                this.activity.distanceButton.setVisibility(View.GONE);
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.error_find_route), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (!this.activity.savedAddress.equals("OK")) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.error_find_route), Toast.LENGTH_LONG).show();
            this.activity.distanceButton.setVisibility(View.GONE);
            return;
        }
        onStartProgressAsyncTask = this.activity.new DirectionsParseTask();
        try {
            this.activity.useRedRoute = true;
            new HistoryDatabase(this.activity).add(this.activity.destinationEditText.getText().toString().trim(),
                    this.activity.destinationAddress);
            // The whole response text is passed as the task's single parameter.
            onStartProgressAsyncTask.execute(new String[]{str});
        } catch (Exception ex) {
        }
    }

    public RouteResultCallback(FindRouteActivity findRouteActivity) {
        this.activity = findRouteActivity;
    }
}
