package com.obleto.crack.electricscreen;

import com.google.android.gms.ads.AdListener;

/**
 * Forwards the ad-closed callback to the activity's onAdClosed.
 */
class AdClosedListener extends AdListener {
    final MainActivity activity;

    AdClosedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        this.activity.onAdClosed();
    }
}
