package app.location;

import android.util.Log;
import android.view.View;

import com.draneza.roadmap.activities.CountryListActivity;

/**
 * Logs the request error and hides the loading layout so it does not stay visible after a failure.
 */
public final class CountryListErrorListener implements p1.o_2.a_2 {
    public final CountryListActivity activity;

    public CountryListErrorListener(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(p1.s error) {
        Log.d("Error:", error.toString());
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
