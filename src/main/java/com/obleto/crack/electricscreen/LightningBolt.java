package com.obleto.crack.electricscreen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Random;

/**
 * One bolt between two points: a jagged line made by midpoint displacement, stroked as a thin core
 * over an optional wide translucent halo, with an optional fork.
 */
public class LightningBolt {
    /** Segments shorter than this many pixels are drawn straight. */
    private static final float MIN_SEGMENT = 6;

    private final Paint core = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint halo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public LightningBolt(int color) {
        for (Paint paint : new Paint[]{core, halo}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        core.setColor(color);
        core.setStrokeWidth(3);
        halo.setColor(Color.argb(60, Color.red(color), Color.green(color), Color.blue(color)));
        halo.setStrokeWidth(16);
    }

    /**
     * The first bend strays up to displace pixels sideways from the straight line, each finer one
     * half as far. branch forks one short side bolt from that bend; glow draws the halo.
     */
    public void draw(float startX, float startY, float endX, float endY, int displace, Canvas canvas, boolean branch, boolean glow) {
        float[] bend = bend(startX, startY, endX, endY, displace);
        Path path = new Path();
        path.moveTo(startX, startY);
        addSegment(path, startX, startY, bend[0], bend[1], displace / 2f);
        addSegment(path, bend[0], bend[1], endX, endY, displace / 2f);
        stroke(canvas, path, glow);
        if (branch) {
            // Half the rest of the way, turned about 30 degrees to either side.
            double angle = random.nextBoolean() ? 0.5 : -0.5;
            float dx = (endX - bend[0]) / 2;
            float dy = (endY - bend[1]) / 2;
            float forkX = bend[0] + (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
            float forkY = bend[1] + (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
            Path fork = new Path();
            fork.moveTo(bend[0], bend[1]);
            addSegment(fork, bend[0], bend[1], forkX, forkY, displace / 4f);
            stroke(canvas, fork, glow);
        }
    }

    private void stroke(Canvas canvas, Path path, boolean glow) {
        if (glow) {
            canvas.drawPath(path, halo);
        }
        canvas.drawPath(path, core);
    }

    /** The midpoint, pushed along the normal by up to displace pixels either way. */
    private float[] bend(float x1, float y1, float x2, float y2, float displace) {
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        float offset = length == 0 ? 0 : (random.nextFloat() * 2 - 1) * displace / length;
        return new float[]{(x1 + x2) / 2 - (y2 - y1) * offset, (y1 + y2) / 2 + (x2 - x1) * offset};
    }

    private void addSegment(Path path, float x1, float y1, float x2, float y2, float displace) {
        if (Math.hypot(x2 - x1, y2 - y1) < MIN_SEGMENT) {
            path.lineTo(x2, y2);
            return;
        }
        float[] bend = bend(x1, y1, x2, y2, displace);
        addSegment(path, x1, y1, bend[0], bend[1], displace / 2);
        addSegment(path, bend[0], bend[1], x2, y2, displace / 2);
    }
}
