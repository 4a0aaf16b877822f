package com.obleto.crack.electricscreen;

import com.google.android.gms.ads.a_2;

/**
 * Forwards the a() callback to the activity's onAdClosed.
 */
class AdClosedListener extends a_2 {
    final MainActivity activity;

    AdClosedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.onAdClosed();
    }
}
