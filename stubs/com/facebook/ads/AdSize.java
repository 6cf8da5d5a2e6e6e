// Stand-in for the ad service's banner size, so the screens build and run without the ad SDK.
// It shows no ads and reaches no network; only the member the screens use is here.
package com.facebook.ads;

public class AdSize {
    /** The banner size the screens ask for: full width, 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
