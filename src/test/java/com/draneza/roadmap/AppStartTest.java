/*
 * Checks the application's start-up behaviour under Robolectric. The manifest's MyMainApplication
 * exists before the test body runs, and idling the main looper lets it load an interstitial. The
 * AppOpenManager log then shows an app-open ad being fetched on the first foreground and shown on
 * the next one.
 */
package com.draneza.roadmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.draneza.roadmap.activities.PrivacyPolicyActivity;
import com.draneza.roadmap.apps_utils.MyMainApplication;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Only messages from that tag that end in "show ad." are kept, in log order. Other log lines
     * from the manager therefore do not disturb the exact list comparisons. The log accumulates
     * through the test, so the second check sees both entries.
     */
    private List<String> appOpenLog() {
        return ShadowLog.getLogsForTag("AppOpenManager").stream().map(l -> l.msg)
                .filter(m -> m.endsWith("show ad.")).collect(Collectors.toList());
    }

    @Test
    public void startLoadsAnInterstitialAndShowsAnAppOpenAdOnTheNextForeground() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyMainApplication);
        // Idling runs the work the application posted at start, so mInterstitialAd is set by the
        // time it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(InstertialUtils.getShareInstance().mInterstitialAd);

        // First foreground: nothing loaded yet, so the manager fetches one.
        ActivityController<PrivacyPolicyActivity> screen =
                Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Can not show ad."), appOpenLog());

        // Background, then foreground again: the fetched ad is shown.
        screen.pause().stop();
        // idleFor advances the main looper's clock by two seconds and runs whatever falls due in
        // that window. Work scheduled while the screen is in the background therefore completes
        // before the screen returns.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Can not show ad.", "Will show ad."), appOpenLog());
    }
}
