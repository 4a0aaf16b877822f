/*
 * Draws the ball bitmap at each lifted touch point on a transparent surface. A touch-up, from
 * onTouchEvent or from onTouchUp, plays a sound, queues a Ball centred on the point and starts a
 * thread that runs run once to draw a single frame. Once startTimer has been called, BallTimerTask
 * and BallHandler remove the oldest ball every 3.5 seconds and redraw. The balls list is shared by
 * these threads, and each change to it or walk over it locks on the list itself.
 */
package com.obleto.crack.electricscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class BallView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder holder;
    /**
     * Oldest ball first: addBall appends at the tail and BallHandler removes from the head.
     */
    LinkedList<Ball> balls;
    private boolean running = false;
    private final Timer timer = new Timer();
    Handler handler = new BallHandler(this);
    private TimerTask timerTask = new BallTimerTask(this);
    private float touchY;
    private float touchX;
    private Bitmap ballBitmap;
    private float ballWidth;
    private float ballHeight;
    private SoundPlayer sound;

    public BallView(Context context) {
        super(context);
        init();
    }

    public void init() {
        this.setBackgroundColor(Color.TRANSPARENT);
        holder = this.getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        ballBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.youpdvnvbz);
        ballWidth = ballBitmap.getWidth();
        ballHeight = ballBitmap.getHeight();
        sound = new SoundPlayer();
        sound.init(this.getContext());
        balls = new LinkedList<>();
        holder.addCallback(this);
    }

    public void addBall(float touchX, float touchY) {
        synchronized (balls) {
            Ball ball = new Ball(this);
            // Subtracting half the bitmap size puts the touch point at the ball's centre, so a
            // 200x100 bitmap touched at (500, 300) is drawn from (400, 250).
            ball.posX = touchX - ballWidth / 2;
            ball.posY = touchY - ballHeight / 2;
            balls.addLast(ball);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(running) {
            this.startTimer();
        }
    }
    public void startTimer() {
        // The first removal runs immediately, then one repeats every 3500 ms.
        timer.schedule(timerTask, 0, 3500);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(running) {
            this.stopTimer();
        }
    }

    public void onTouchUp(float x, float y) {
        sound.playSound(R.raw.pyutklitfr);
        this.addBall(x, y);
        new Thread(this).start();
    }

    public void stopTimer() {
        timer.cancel();
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Masking keeps only the event type, so a lift is recognised whatever pointer-index bits
        // are set.
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            this.touchX = motionEvent.getX();
            this.touchY = motionEvent.getY();
            sound.playSound(R.raw.pyutklitfr);
            this.addBall(touchX, touchY);
            new Thread(this).start();
        }
        // Returning true claims the gesture, so its later events keep arriving here.
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        // A null canvas means the surface is not available, and the frame is skipped.
        Canvas canvas = holder.lockCanvas(null);
        if (canvas != null) {
            synchronized (this.balls) {
                Paint p = new Paint();
                // Clearing every pixel to transparent first makes removed balls vanish and keeps
                // the view see-through around the balls.
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(p);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                for (Ball ball : this.balls) {
                    canvas.drawBitmap(ballBitmap, ball.posX, ball.posY, null);
                }
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }

}
