/*
 * Handles the keyboard search action on the origin field of the route screen. It trims the typed
 * address and stops with a toast if the address is empty or if no active network is reported.
 * Otherwise it clears the map, hides the distance button, builds a Places text-search URL from the
 * URL-encoded address and ApiKeys.startSearchKey, and hands that URL to searchOrigin. It then
 * clears the origin field's focus and hides the soft keyboard.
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

public final class StartAddressActionListener implements android.widget.TextView.OnEditorActionListener {
    public final FindRouteActivity activity;

    public StartAddressActionListener(FindRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Editor actions other than search return false, leaving them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String address = activity.originEditText.getText().toString().trim();
            // Whitespace-only input trims to an empty string and is rejected with the
            // _start_address toast. Focus returns to the field, and the action stays unconsumed.
            if (address.equals("")) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string._start_address), Toast
                                .LENGTH_LONG).show();
                activity.originEditText.requestFocus();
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

            // With mMap null, clearing is skipped and the search still goes ahead.
            if (activity.mMap != null) {
                activity.mMap.clear();
                activity.distanceButton.setVisibility(View.GONE);
            }

            String temp = null;

            try {
                String API_KEY = ApiKeys.startSearchKey();
                // The address is URL-encoded before it is appended. For example, Main St & 5th
                // becomes Main+St+%26+5th in the query.
                temp = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" + URLEncoder.encode(address.trim(), "utf-8") + "&key=" + API_KEY;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Exceptions from searchOrigin are swallowed so that the focus and keyboard cleanup
            // below still runs.
            try {
                activity.searchOrigin(temp);
            } catch (Exception e) {
                // Search failures are ignored.
            }
            activity.originEditText.clearFocus();

            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.originEditText.getWindowToken(), 0);


            // Returning true marks the search action as handled.
            return true;
        }
        return false;
    }

}
