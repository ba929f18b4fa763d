/*
 * Handles the keyboard search action on the destination field of the route screen. It trims the
 * typed address and stops with a toast if the address is empty or if no active network is
 * reported. Otherwise it clears the map, hides the distance button, builds a Places text-search
 * URL from the URL-encoded address and ApiKeys.endSearchKey, and passes that URL to
 * searchDestination. Finally it clears the field's focus and hides the soft keyboard.
 */
package app.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import helpers.ApiKeys;

import com.draneza.roadmap.R;
import com.draneza.roadmap.activities.FindRouteActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class EnterAddressActionListener implements android.widget.TextView.OnEditorActionListener {
    public final FindRouteActivity activity;

    public EnterAddressActionListener(FindRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other editor action returns false, which leaves it to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String address = activity.destinationEditText.getText().toString().trim();
            // Whitespace-only input trims to an empty string and is rejected here. Focus returns
            // to the field, and the action is reported as not consumed.
            if (address.equals("")) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.enter_address), Toast
                                .LENGTH_LONG).show();
                activity.destinationEditText.requestFocus();
                return false;
            }

            ConnectivityManager conMgr = (ConnectivityManager) activity
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            boolean isInternet = true;
            // Only a null active network counts as offline. A non-null network of any type leaves
            // isInternet true.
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

                return false;
            }

            // When mMap is null, the clear and the distance-button hiding are skipped, but the
            // search still goes ahead.
            if (activity.mMap != null) {
                activity.mMap.clear();
                activity.distanceButton.setVisibility(View.GONE);
            }

            String temp = null;

            try {
                String API_KEY = ApiKeys.endSearchKey();
                // URLEncoder makes the address safe for a query string. For example, Main St & 5th
                // becomes Main+St+%26+5th.
                temp = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" + URLEncoder.encode(address.trim(), "utf-8") + "&key=" + API_KEY;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Exceptions from searchDestination are swallowed so that the focus and keyboard
            // cleanup below still runs.
            try {
                activity.searchDestination(temp);
            } catch (Exception e) {
                // Search failures are ignored.
            }
            activity.destinationEditText.clearFocus();

            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.destinationEditText.getWindowToken(), 0);

            // Returning true reports the search action as handled.
            return true;
        }
        return false;
    }
}
