/*
 * Tracks one or two fingers on a transparent surface and starts the lightning animation whenever
 * the surface is created. onTouchEvent records the touch points and the touching and multiTouch
 * flags that LightningDrawer reads on each frame. While a finger is down it loops a sound and
 * pulses the vibrator. Lifting the last finger stops both and broadcasts an onTouchUp intent that
 * carries the lift point.
 */
package com.obleto.crack.electricscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

public class TouchView extends SurfaceView implements SurfaceHolder.Callback {

    float startX;
    float startY;

    float secondX;
    float secondY;

    /**
     * True from the first finger down until the last lift or a cancel; it gates drawing in
     * LightningDrawer.
     */
    boolean touching = false;

    private MediaPlayer player;

    /**
     * Set when a second finger lands; cleared by POINTER_UP, OUTSIDE or a cancel.
     */
    boolean multiTouch = false;

    Random random = new Random();
    Context context;
    SurfaceHolder holder;
    /**
     * Static, so each new TouchView replaces the instance that every LightningDrawer draws with.
     */
    public static LightningBolt glow;
    private Paint paint;
    private Vibrator vibrator;

	public TouchView(Context context) {
        super(context);
        this.context = context;
        this.setBackgroundColor(Color.TRANSPARENT);
        holder = this.getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);
        paint = new Paint();
        paint.setColor(Color.BLUE);
        glow = new LightningBolt(Color.argb(235, 74, 138, 255));
        vibrator = (Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

	@Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int pointerCount = motionEvent.getPointerCount();
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                this.multiTouch = true;
                this.secondX = motionEvent.getX(1);
                this.secondY = motionEvent.getY(1);
                break;
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                this.startX = motionEvent.getX();
                this.startY = motionEvent.getY();
                // A new looping player is created on every first finger down, and ACTION_UP or
                // ACTION_CANCEL stops and releases it.
                player = MediaPlayer.create(context, R.raw.sound1);
                player.seekTo(0);
                player.setLooping(true);
                player.start();
                // 开启一个脉冲
                vibrator.vibrate(new long[]{1, 80}, 0);
                break;
            case MotionEvent.ACTION_UP:
                this.touching = false;
                player.stop();
                player.release();
                player = null;
                // The action name onTouchUp and the float extras x and y are the names
                // TouchUpReceiver reads.
                Intent intent = new Intent("onTouchUp");
                intent.putExtra("x", motionEvent.getX());
                intent.putExtra("y", motionEvent.getY());
                System.out.println(motionEvent.getX() + "---" + motionEvent.getY());

                this.context.sendBroadcast(intent);
                // 取消振动
                vibrator.cancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the touch as a lift does, but leaves no burn mark.
                this.touching = false;
                player.stop();
                player.release();
                player = null;
                vibrator.cancel();
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // Losing any pointer ends multi-touch and moves the start point to a finger that
                // stays down.
                this.multiTouch = false;
                // If pointer 0 is the one leaving and another pointer remains, pointer 1 becomes
                // the start point; otherwise pointer 0 stays. With two fingers down and index 0
                // lifting, kept is 1.
                int kept = motionEvent.getActionIndex() == 0 && pointerCount > 1 ? 1 : 0;
                this.startX = motionEvent.getX(kept);
                this.startY = motionEvent.getY(kept);
                break;
            case MotionEvent.ACTION_MOVE:
                // getX() with no index reads pointer 0, so the start point follows the first
                // finger, and pointer 1 updates the second point while two or more fingers are
                // down.
                this.startX = motionEvent.getX();
                this.startY = motionEvent.getY();
                if (pointerCount >= 2) {
                    this.secondX = motionEvent.getX(1);
                    this.secondY = motionEvent.getY(1);
                }
                break;
        }
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Each surface creation starts a new drawer thread, which ends by itself once the surface
        // can no longer be locked.
        new Thread(new LightningDrawer(this)).start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stops the looping sound if the surface goes away while it is still playing.
        if(this.player != null && this.player .isPlaying()) {
            this.player .stop();
        }
    }
}
