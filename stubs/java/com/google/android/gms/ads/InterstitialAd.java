// Stand-in for the ad SDK's interstitial (no ad network here): show() has no ad to show, so it
// reports the ad closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        listener.onAdClosed();
    }
}
