/*
 * Runs the app on Robolectric as a short session: for each space-separated x,y pair in the touches
 * property, a finger goes down, one frame is drawn and its bolt count printed, then the finger
 * lifts. It then prints the burn marks, waits for the push registration and presses back.
 */
package com.obleto.crack.electricscreen;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on its host here, Robolectric, left out of the test run:
 * mvn -q test -Dtest=Start -Dtouches="300,400 120,700"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Host.start();
        for (String point : System.getProperty("touches", "300,400").trim().split("\\s+")) {
            String[] xy = point.split(",");
            float x = Float.parseFloat(xy[0]);
            float y = Float.parseFloat(xy[1]);
            Host.touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, x, y);
            System.out.println("finger down at " + point + ": a frame holds " + Host.strokes(Host.frame(Host.touchView(activity))).size() + " bolts");
            Host.touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_UP, x, y);
            // Idling lets the lift's mark reach BallView before the next touch and the listing
            // below.
            Host.idle();
        }
        for (String mark : Host.marks(activity)) {
            System.out.println("burn mark at " + mark);
        }
        Host.awaitRegistration(activity);
        System.out.println("push registration " + (activity.registerTask == null ? "finished" : "still running"));
        activity.onBackPressed();
        System.out.println("back pressed, finishing: " + activity.isFinishing());
    }
}
