/*
 * Checks the lightning by dispatching fingers to the activity's decor view, drawing one TouchView
 * frame on a 1080 by 1920 canvas and reading back the core-coloured strokes Robolectric recorded.
 * Two tests cover one and two fingers, with sound and vibration; the third calls LightningBolt
 * directly.
 */
package com.obleto.crack.electricscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class LightningTest {
    private static ShadowPath.Point last(List<ShadowPath.Point> stroke) {
        return stroke.get(stroke.size() - 1);
    }

    /**
     * Exact float comparison holds because LightningBolt ends each path with a lineTo at that
     * path's own end point.
     */
    private static boolean endsAt(List<ShadowPath.Point> stroke, float x, float y) {
        return last(stroke).getX() == x && last(stroke).getY() == y;
    }

    @Test
    public void oneFingerDrawsEightBoltsFromTheEdgesWhileDown() {
        MainActivity activity = Host.start();
        View window = activity.getWindow().getDecorView();
        TouchView view = Host.touchView(activity);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        Host.touch(window, MotionEvent.ACTION_DOWN, 200, 300);
        Host.touch(window, MotionEvent.ACTION_MOVE, 300, 400);
        assertEquals(R.raw.sound1, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Repeat index 0 loops the 1 ms pause and 80 ms buzz until cancelled, so vibration lasts
        // while the finger is down.
        assertArrayEquals(new long[]{1, 80}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());

        // The frame comes after the move, so each bolt must end at the latest position, 300,400;
        // any of the canvas's four edges may start it.
        List<List<ShadowPath.Point>> bolts = Host.strokes(Host.frame(view));
        assertEquals(8, bolts.size());
        for (List<ShadowPath.Point> bolt : bolts) {
            ShadowPath.Point start = bolt.get(0);
            assertTrue(start.getX() == 0 || start.getX() == 1080 || start.getY() == 0 || start.getY() == 1920);
            assertTrue(endsAt(bolt, 300, 400));
        }

        Host.touch(window, MotionEvent.ACTION_UP, 300, 400);
        assertEquals(0, Host.strokes(Host.frame(view)).size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertFalse(vibrator.isVibrating());

        // A cancel must undo the touch as a lift does; players.get(1) is the player made for this
        // second down.
        Host.touch(window, MotionEvent.ACTION_DOWN, 200, 300);
        Host.touch(window, MotionEvent.ACTION_CANCEL, 200, 300);
        assertFalse(view.touching);
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void twoFingersDrawFourArcsBetweenThemAndEightFromTheEdges() {
        MainActivity activity = Host.start();
        View window = activity.getWindow().getDecorView();
        TouchView view = Host.touchView(activity);
        view.random = new Random(7);
        Host.touch(window, MotionEvent.ACTION_DOWN, 600, 1500);
        // Pointer index 1, shifted into the action, is the finger going down; the event carries
        // both fingers' positions.
        Host.touch(window, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 600, 1500, 500, 300);

        int arcs = 0;
        int edgeBolts = 0;
        for (List<ShadowPath.Point> bolt : Host.strokes(Host.frame(view))) {
            ShadowPath.Point start = bolt.get(0);
            // Arcs are tried first because they too end at the second finger; strokes ending at
            // neither finger are not counted.
            if (start.getX() == 600 && start.getY() == 1500 && endsAt(bolt, 500, 300)) {
                arcs++;
            } else if (endsAt(bolt, 500, 300)) {
                edgeBolts++;
                assertTrue(start.getY() == 0 || start.getX() == 1080);
            } else if (endsAt(bolt, 600, 1500)) {
                edgeBolts++;
                assertTrue(start.getY() == 1920 || start.getX() == 0);
            }
        }
        assertEquals(4, arcs);
        assertEquals(8, edgeBolts);

        Host.touch(window, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 600, 1500, 500, 300);
        assertFalse(view.multiTouch);
    }

    @Test
    public void boltIsStraightWithoutDisplacementAndForksAndGlowsWhenAsked() {
        LightningBolt bolt = new LightningBolt(Host.CORE);
        Canvas canvas = Host.canvas();
        // Displacement 0 makes every offset 0, but the 200 px line is still halved until pieces
        // fall under MIN_SEGMENT, 200 down to 3.125, giving 64 pieces; more than two points proves
        // the subdivision ran.
        bolt.draw(0, 100, 200, 100, 0, canvas, false, false);
        List<ShadowPath.Point> straight = Host.strokes(canvas).get(0);
        assertTrue(straight.size() > 2);
        for (ShadowPath.Point point : straight) {
            assertEquals(100, point.getY(), 0.001);
        }

        canvas = Host.canvas();
        bolt.draw(0, 100, 200, 100, 40, canvas, true, false);
        List<List<ShadowPath.Point>> forked = Host.strokes(canvas);
        assertEquals(2, forked.size());
        assertTrue(forked.get(0).stream().anyMatch(point -> Math.abs(point.getY() - 100) > 1));
        ShadowPath.Point fork = forked.get(1).get(0);
        // The fork starts at the first bend, which the main path reaches exactly as the last point
        // of its first half.
        assertTrue(forked.get(0).stream().anyMatch(point -> point.getX() == fork.getX() && point.getY() == fork.getY()));

        canvas = Host.canvas();
        bolt.draw(0, 100, 200, 100, 40, canvas, false, true);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        // With glow each path is drawn twice, halo then core, so index 0 is the 16 px halo of
        // alpha 60 and index 1 the 3 px core of alpha 235.
        assertEquals(2, shadow.getPathPaintHistoryCount());
        Paint halo = shadow.getDrawnPathPaint(0);
        assertTrue(halo.getStrokeWidth() > shadow.getDrawnPathPaint(1).getStrokeWidth());
        assertTrue(Color.alpha(halo.getColor()) < Color.alpha(Host.CORE));
    }
}
