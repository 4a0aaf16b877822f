package com.obleto.crack.electricscreen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as a device would do it: media the app can play, fingers on the screen, the
 * main looper run.
 */
final class Host {

    static MainActivity start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A finger down and up on the view, then the main looper runs. */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** One event with a pointer at each given x, y pair. */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The centres of the marks BallView holds, in order. */
    static List<String> marks(MainActivity activity) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(activity.getResources(), R.drawable.youpdvnvbz, size);
        List<String> marks = new ArrayList<>();
        for (Object ball : activity.ballView.balls) {
            marks.add((((Ball) ball).posX + size.outWidth / 2f) + "," + (((Ball) ball).posY + size.outHeight / 2f));
        }
        return marks;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until GcmRegisterTask has ended, for at most ten seconds. */
    static void awaitRegistration(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 200 && activity.registerTask != null; i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
