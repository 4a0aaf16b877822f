/*
 * On each message, removes the oldest ball if any remain, then starts a thread that redraws the
 * remaining balls once.
 */
package com.obleto.crack.electricscreen;

import android.os.Handler;
import android.os.Message;

class BallHandler extends Handler {
    final BallView view;

    BallHandler(BallView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!this.view.balls.isEmpty()) {
            // Locks the same list that addBall and run lock, so the removal never overlaps adding
            // or drawing.
            synchronized (this.view.balls) {
                this.view.balls.removeFirst();
            }
            new Thread(this.view).start();
        }
    }
}
