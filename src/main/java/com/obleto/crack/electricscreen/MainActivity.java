/*
 * Builds the single screen in onCreate: BallView with the burn marks, TouchView's lightning
 * surface stacked above it, a receiver for the app's own onTouchUp broadcasts, the marks' timer,
 * an interstitial and a push registration task. onDestroy releases the receiver, the timer and any
 * registration still running.
 */
package com.obleto.crack.electricscreen;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Stacks the lightning surface over the burn marks, and shows an interstitial before leaving.
 */
public class MainActivity extends Activity {
    BallView ballView;
    /** The running registration, cleared by GcmRegisterTask when it ends. */
    GcmRegisterTask registerTask;
    private TouchUpReceiver receiver;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ballView = new BallView(this);
        TouchView touchView = new TouchView(this);
        touchView.setZOrderMediaOverlay(true);
        FrameLayout layout = new FrameLayout(this);
        layout.addView(ballView);
        layout.addView(touchView);
        setContentView(layout);

        receiver = new TouchUpReceiver(this);
        // RECEIVER_NOT_EXPORTED lets only broadcasts sent from within this app reach the receiver.
        registerReceiver(receiver, new IntentFilter("onTouchUp"), RECEIVER_NOT_EXPORTED);
        ballView.startTimer();

        interstitial = new InterstitialAd(this);
        interstitial.setAdListener(new AdClosedListener(this));

        registerTask = new GcmRegisterTask(this, this, com.google.android.gcm.GCMRegistrar.getRegistrationId(this));
        registerTask.execute();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving waits for onAdClosed to finish the
        // activity.
        interstitial.show();
    }

    void onAdClosed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        ballView.stopTimer();
        // The task sets this to null once it has ended, so only a running registration is
        // cancelled.
        if (registerTask != null) {
            registerTask.cancel(true);
        }
        super.onDestroy();
    }
}
