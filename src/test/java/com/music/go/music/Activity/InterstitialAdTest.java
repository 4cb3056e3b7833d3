/*
 * Calls loadInterstitialAd on a set-up HeadphoneActivity and checks that the ad object uses the
 * unit id from R.string.intersial_id and that an ad request was logged.
 */
package com.music.go.music.Activity;

import com.music.go.music.DeviceTest;
import com.music.go.music.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InterstitialAdTest extends DeviceTest {

    @Test
    public void firstTimeLoadAdRequestsTheInterstitialUnit() {
        HeadphoneActivity activity = Robolectric.buildActivity(HeadphoneActivity.class).setup().get();
        // Clearing the logs drops any line logged during setup, so the match below can only come
        // from this call.
        ShadowLog.clear();
        activity.loadInterstitialAd();
        assertEquals(app.getString(R.string.intersial_id), activity.interstitialAds.getAdUnitId());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Starting ad request")));
    }
}
