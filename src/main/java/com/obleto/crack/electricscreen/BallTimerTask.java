/*
 * Runs on the Timer's own thread and only posts an empty message, so the removal happens on the
 * handler's thread.
 */
package com.obleto.crack.electricscreen;

import android.os.Message;

import java.util.TimerTask;

class BallTimerTask extends TimerTask {
    final BallView view;

    BallTimerTask(BallView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Message m = this.view.handler.obtainMessage();
        m.sendToTarget();
    }
}
