/*
 * Runnable that, when run, passes the held activity, its H field, true and the held ao's g()
 * result to AppLovinInterstitialActivity.access$4300; g() is read at run time, not at
 * construction.
 */
package com.applovin.adview;

import com.applovin.impl.adview.ao;

    /**
     * Passes the ad view's first time value to the interstitial activity.
     */
    class h implements Runnable {
        final AppLovinInterstitialActivity activity;
        final ao adView;

        h(final AppLovinInterstitialActivity appLovinInterstitialActivity, final ao adView) {
            this.activity = appLovinInterstitialActivity;
            this.adView = adView;
        }

        @Override
        public void run() {
            AppLovinInterstitialActivity.access$4300(this.activity, this.activity.H, true, this.adView.g());
        }
    }
