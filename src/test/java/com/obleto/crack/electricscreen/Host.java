package com.obleto.crack.electricscreen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as a device would do it: media the app can play, a surface that gives a frame,
 * fingers on the screen, the main looper run.
 */
final class Host {

    /** The colour of a bolt's core, as TouchView gives it. */
    static final int CORE = Color.argb(235, 74, 138, 255);

    static MainActivity start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static TouchView touchView(MainActivity activity) {
        return (TouchView) ((ViewGroup) activity.ballView.getParent()).getChildAt(1);
    }

    static Canvas canvas() {
        return new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
    }

    /** One frame of LightningDrawer, on a surface that gives one canvas and then none. */
    static Canvas frame(TouchView view) {
        Canvas canvas = canvas();
        view.holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            private boolean given;

            @Override
            public Canvas lockCanvas(Rect dirty) {
                Canvas next = given ? null : canvas;
                given = true;
                return next;
            }
        };
        new LightningDrawer(view).run();
        return canvas;
    }

    /** Each stroke of the bright core, as its list of points. */
    static List<List<ShadowPath.Point>> strokes(Canvas canvas) {
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<List<ShadowPath.Point>> strokes = new ArrayList<>();
        for (int i = 0; i < shadow.getPathPaintHistoryCount(); i++) {
            if (shadow.getDrawnPathPaint(i).getColor() == CORE) {
                strokes.add(((ShadowLegacyPath) Shadow.extract(shadow.getDrawnPath(i))).getPoints());
            }
        }
        return strokes;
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
        for (Ball ball : activity.ballView.balls) {
            marks.add((ball.posX + size.outWidth / 2f) + "," + (ball.posY + size.outHeight / 2f));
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
