// Stand-in for the ad service's banner view, so the screens build and run without the ad SDK.
// It is an empty view of the banner's height in its container; it loads no ads and reaches no
// network. Only the members the screens call are here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final AdSize adSize;

    /**
     * placementId is ignored here; the real AdView uses it to request ads.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    /** Loading an ad: the stand-in only takes the banner's height in its container, empty. */
    public void loadAd() {
        getLayoutParams().height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }
}
