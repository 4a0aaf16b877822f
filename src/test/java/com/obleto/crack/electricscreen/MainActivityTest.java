/*
 * Checks the activity's setup, the burn marks left by lifts, the timer that clears them and the
 * back button, through the shared Host helpers.
 */
package com.obleto.crack.electricscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startStacksTouchViewOverBallViewAndTouchesReachIt() {
        MainActivity activity = Host.start();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The content frame's first child is the FrameLayout built in onCreate; BallView is its
        // bottom child and TouchView its top.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) == activity.ballView);
        TouchView touchView = (TouchView) layout.getChildAt(1);

        Host.touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 200, 300);
        assertTrue(touchView.touching);
        assertEquals(300, touchView.startY, 0);
    }

    @Test
    public void eachLiftLeavesAMarkCentredOnItsPoint() {
        MainActivity activity = Host.start();
        Host.tap(activity.getWindow().getDecorView(), 300, 400);
        Host.tap(activity.getWindow().getDecorView(), 120, 700);
        assertEquals(List.of("300.0,400.0", "120.0,700.0"), Host.marks(activity));

        // A touch sent straight to ballView, bypassing TouchView, also leaves a mark.
        Host.tap(activity.ballView, 50, 60);
        assertEquals("50.0,60.0", Host.marks(activity).get(2));
    }

    @Test
    public void timerTickRemovesTheOldestMark() throws InterruptedException {
        MainActivity activity = Host.start();
        // A tick with no marks must leave the list empty without failing.
        activity.ballView.handler.sendEmptyMessage(0);
        Host.idle();
        assertTrue(activity.ballView.balls.isEmpty());

        Host.tap(activity.getWindow().getDecorView(), 10, 10);
        Host.tap(activity.getWindow().getDecorView(), 20, 20);
        Host.tap(activity.getWindow().getDecorView(), 30, 30);
        // Sleeps real time and idles the main looper in turn, for up to five seconds, until a tick
        // drops one mark; the oldest, 10,10, must be the one gone.
        for (int i = 0; i < 100 && activity.ballView.balls.size() == 3; i++) {
            Thread.sleep(50);
            Host.idle();
        }
        assertEquals(List.of("20.0,20.0", "30.0,30.0"), Host.marks(activity));
    }

    @Test
    public void backShowsTheAdAndFinishesWhenItCloses() {
        MainActivity activity = Host.start();
        // The InterstitialAd here calls onAdClosed straight from show(), so the activity is
        // already finishing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
