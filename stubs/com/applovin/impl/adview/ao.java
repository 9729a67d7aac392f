// Stand-in for the ad SDK's ad view, which is not rebuilt here: it holds the two times that
// the runnables h and i read.
package com.applovin.impl.adview;

public class ao {
    private final long g;
    private final long h;

    public ao(final long g, final long h) {
        this.g = g;
        this.h = h;
    }

    public long g() {
        return g;
    }

    public long h() {
        return h;
    }
}
