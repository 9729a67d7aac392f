// Stand-in for the ad SDK's interstitial activity, which is not rebuilt here: only the members
// that the runnables h and i use.
package com.applovin.adview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class AppLovinInterstitialActivity extends Activity {
    public View H;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        H = new View(this);
        setContentView(H);
    }

    /**
     * Shows (show true) or hides the view once the given milliseconds have passed.
     */
    static void access$4300(final AppLovinInterstitialActivity activity, final View view, final boolean show, final long millis) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }, millis);
    }
}
