/*
 * Builds PrivacyPolicyActivity and checks, through the WebView shadow, the exact policy page its
 * webView loaded.
 */
package com.draneza.roadmap.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Test
    public void loadsThePolicyPage() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("https://policy.example/privacy/", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
