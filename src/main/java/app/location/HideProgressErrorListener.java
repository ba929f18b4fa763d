package app.location;

import android.view.View;

import com.draneza.roadmap.activities.FindRouteActivity;

/**
 * On a failed request only the progress layout is hidden; nothing is logged or shown.
 */
public final class HideProgressErrorListener implements p1.o_2.a_2 {
    public final FindRouteActivity activity;

    public HideProgressErrorListener(FindRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(p1.s error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
