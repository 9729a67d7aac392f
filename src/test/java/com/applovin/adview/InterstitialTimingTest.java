/*
 * Uses Robolectric's paused main looper clock to check the exact delays the test expects: view H
 * of the interstitial activity is shown after h runs and hidden after i runs, given an ao with
 * times 300 and 700.
 */
package com.applovin.adview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.applovin.impl.adview.ao;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTimingTest
{
    @Test
    public void hShowsAfterGAndIHidesAfterH()
    {
        AppLovinInterstitialActivity activity = Robolectric.buildActivity(AppLovinInterstitialActivity.class).setup().get();
        ao adView = new ao(300, 700);
        // H starts hidden so that the show can be told apart from the starting state.
        activity.H.setVisibility(View.GONE);

        new h(activity, adView).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(View.GONE, activity.H.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, activity.H.getVisibility());

        new i(activity, adView).run();
        // Timing counts from i's run: after 699 ms H is still visible, and at 700 ms it is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(699));
        assertEquals(View.VISIBLE, activity.H.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, activity.H.getVisibility());
    }
}
