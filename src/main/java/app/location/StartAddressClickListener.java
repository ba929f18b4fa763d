/*
 * Starts an origin search when the origin field reports a tap on its drawable whose position has
 * ordinal 3. The trimmed address must be non-empty and an active network must be reported;
 * otherwise a toast is shown and the handler returns. The map is cleared, a Places text-search URL
 * is built from the encoded address and ApiKeys.startSearchKey, and searchOrigin receives it.
 * Focus is then cleared and the soft keyboard dismissed.
 */
package app.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import helpers.ApiKeys;

import com.draneza.roadmap.R;
import com.draneza.roadmap.activities.FindRouteActivity;
import com.draneza.roadmap.custom_views.DrawableClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class StartAddressClickListener implements DrawableClickListener {
    public final FindRouteActivity activity;

    public StartAddressClickListener(FindRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(final DrawableClickListener.DrawablePosition action) {
        // Only the drawable position with ordinal 3 starts the search.
        if (action.ordinal() == 3) {
            String address = activity.originEditText.getText().toString().trim();
            // An empty trimmed address shows the _start_address toast, refocuses the origin field
            // and ends the handler without building a request.
            if (address.equals("")) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string._start_address), Toast.LENGTH_LONG).show();
                activity.originEditText.requestFocus();
                return;
            }

            ConnectivityManager conMgr = (ConnectivityManager) activity
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            boolean isInternet = true;
            // Only a null active network counts as offline. Any non-null network, whatever its
            // type, leaves isInternet true.
            if (netInfo != null) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    isInternet = true;
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    isInternet = true;
                }
            } else isInternet = false;
            if (!isInternet) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.network_occured), Toast
                                .LENGTH_LONG).show();

                return;
            }

            // The map is cleared and the distance button hidden before the new search. Both steps
            // are skipped while mMap is null.
            if (activity.mMap != null) {
                activity.mMap.clear();
                activity.distanceButton.setVisibility(View.GONE);
            }

            String temp = null;

            try {
                String API_KEY = ApiKeys.startSearchKey();
                // Encoding turns a space into +, so Central Station is sent as Central+Station.
                temp = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" + URLEncoder.encode(address.trim(), "utf-8") + "&key=" + API_KEY;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Any exception from searchOrigin is caught and dropped so that the cleanup below
            // still runs.
            try {
                activity.searchOrigin(temp);
            } catch (Exception e) {
                // Search failures are ignored.
            }
            // Focus and keyboard are dismissed only after a search attempt. The early returns
            // above leave both as they were.
            activity.originEditText.clearFocus();

            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.originEditText.getWindowToken(), 0);
        }
    }
}
