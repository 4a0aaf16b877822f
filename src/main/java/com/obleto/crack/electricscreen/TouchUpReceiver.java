/*
 * Turns the float extras x and y of a received broadcast into a touch-up on the activity's ball
 * view.
 */
package com.obleto.crack.electricscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TouchUpReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public TouchUpReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1, and it still reaches onTouchUp as a coordinate.
        float x = intent.getFloatExtra("x", -1);
        float y = intent.getFloatExtra("y", -1);
        this.activity.ballView.onTouchUp(x, y);
    }
}
