/*
 * Runnable that, when run, passes the held activity, its H field, false and the held ao's h()
 * result to AppLovinInterstitialActivity.access$4300; h() is read at run time, not at
 * construction.
 */
package com.applovin.adview;

import com.applovin.impl.adview.ao;

    /**
     * Passes the ad view's second time value to the interstitial activity.
     */
    class i implements Runnable {
        final AppLovinInterstitialActivity activity;
        final ao adView;

        i(final AppLovinInterstitialActivity appLovinInterstitialActivity, final ao adView) {
            this.activity = appLovinInterstitialActivity;
            this.adView = adView;
        }

        @Override
        public void run() {
            AppLovinInterstitialActivity.access$4300(this.activity, this.activity.H, false, this.adView.h());
        }
    }
