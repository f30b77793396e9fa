// Stand-in for the old AdMob SDK's InterstitialAd (an ad service, not served, not rebuilt):
// every load answers the listener's onFailedToReceiveAd with NO_FILL, it is never ready, show does nothing.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
    private AdListener listener;

    /**
     * Both arguments are ignored here, while the SDK uses them.
     */
    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
