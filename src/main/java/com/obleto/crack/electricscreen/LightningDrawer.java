/*
 * Animates lightning on a TouchView surface from a background thread. run redraws frame after
 * frame until the surface can no longer be locked, clearing each frame and, while the view's
 * touching flag is set, drawing bolts with the shared TouchView.glow. With one finger, eight bolts
 * run from random points on the four screen edges to the touch point; with two, four bolts join
 * the fingers and eight more link the edges to them. Touch points and flags are read from the
 * view's fields on every frame while onTouchEvent updates them on the UI thread.
 */
package com.obleto.crack.electricscreen;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

class LightningDrawer implements Runnable {
    final TouchView view;

    LightningDrawer(TouchView view) {
        this.view = view;
    }

    /**
     * multiTouch chooses the two-finger or one-finger layout, and every bolt gets its own
     * nextInt(70) value, so each value lies between 0 and 69.
     */
    private void drawLightning(Canvas canvas) {
        if (this.view.multiTouch) {
            int random = this.view.random.nextInt(70);
            // The four bolts span the same two fingers; only the random value and the alternating
            // first boolean differ between them.
            TouchView.glow.draw(this.view.startX, this.view.startY, this.view.secondX, this.view.secondY, random, canvas, true, true);

            int random2 =  this.view.random.nextInt(70);
            TouchView.glow.draw(this.view.startX, this.view.startY, this.view.secondX, this.view.secondY, random2, canvas, false, true);

            int random3 = this.view.random.nextInt(70);
            TouchView.glow.draw(this.view.startX, this.view.startY, this.view.secondX, this.view.secondY, random3, canvas, true, true);

            int random4 =  this.view.random.nextInt(70);
            TouchView.glow.draw(this.view.startX, this.view.startY, this.view.secondX, this.view.secondY, random4, canvas, false, true);

            // The point with the smaller y is the upper one
            float upperX, lowerX, upperY, lowerY;
            // With start (100, 800) and second (300, 200), 800 is not below 200, so the second
            // finger becomes the upper point.
            if (this.view.startY < this.view.secondY) {
                upperX = this.view.startX;
                lowerX = this.view.secondX;
                upperY = this.view.startY;
                lowerY = this.view.secondY;
            } else {
                upperX = this.view.secondX;
                lowerX = this.view.startX;
                upperY = this.view.secondY;
                lowerY = this.view.startY;
            }
            this.drawEdgeBolts(canvas, upperX, lowerX, upperY, lowerY);
        } else {
            // Bolts come in pairs per edge: those from the top (y = 0) and bottom (y = height)
            // pick a random x, those from the right (x = width) and left (x = 0) pick a random y,
            // and all of them end at the touch point.
            int random = this.view.random.nextInt(70);
            // nextInt throws for a bound of zero or less, so this layout needs a view with nonzero
            // width and height.
            TouchView.glow.draw(this.view.random.nextInt(this.view.getWidth()), 0, this.view.startX, this.view.startY, random, canvas, false, true);
            int random2 = this.view.random.nextInt(70);
            TouchView.glow.draw(this.view.random.nextInt(this.view.getWidth()), 0, this.view.startX, this.view.startY, random2, canvas, false, false);
            int random3 = this.view.random.nextInt(70);
            TouchView.glow.draw(this.view.getWidth(), this.view.random.nextInt(this.view.getHeight()), this.view.startX, this.view.startY, random3, canvas, false, true);
            int random4 = this.view.random.nextInt(70);
            TouchView.glow.draw(this.view.getWidth(), this.view.random.nextInt(this.view.getHeight()), this.view.startX, this.view.startY, random4, canvas, false, true);
            int random5 = this.view.random.nextInt(70);
            TouchView.glow.draw(this.view.random.nextInt(this.view.getWidth()), this.view.getHeight(), this.view.startX, this.view.startY, random5, canvas, false, true);
            int random6 = this.view.random.nextInt(70);
            TouchView.glow.draw(this.view.random.nextInt(this.view.getWidth()), this.view.getHeight(), this.view.startX, this.view.startY, random6, canvas, false, false);
            int random7 = this.view.random.nextInt(70);
            TouchView.glow.draw(0, this.view.random.nextInt(this.view.getHeight()), this.view.startX, this.view.startY, random7, canvas, false, true);
            int random8 = this.view.random.nextInt(70);
            TouchView.glow.draw(0, this.view.random.nextInt(this.view.getHeight()), this.view.startX, this.view.startY, random8, canvas, false, false);
        }
    }

    // Bolts from the top and right edges go to the upper point, from the left and bottom edges to the lower one
    private void drawEdgeBolts(Canvas canvas, float upperX, float lowerX, float upperY, float lowerY) {
        // Unlike the one-finger layout, every edge bolt here passes true as its last argument, and
        // each edge still gets two bolts.
        int random = this.view.random.nextInt(70);
        TouchView.glow.draw(this.view.random.nextInt(this.view.getWidth()), 0, upperX, upperY, random, canvas, false, true);
        int random2 = this.view.random.nextInt(70);
        TouchView.glow.draw(this.view.random.nextInt(this.view.getWidth()), 0, upperX, upperY, random2, canvas, false, true);
        int random3 = this.view.random.nextInt(70);
        TouchView.glow.draw(this.view.getWidth(), this.view.random.nextInt(this.view.getHeight()), upperX, upperY, random3, canvas, false, true);
        int random4 = this.view.random.nextInt(70);
        TouchView.glow.draw(this.view.getWidth(), this.view.random.nextInt(this.view.getHeight()), upperX, upperY, random4, canvas, false, true);
        int random5 = this.view.random.nextInt(70);
        TouchView.glow.draw(0, this.view.random.nextInt(this.view.getHeight()), lowerX, lowerY, random5, canvas, false, true);
        int random6 = this.view.random.nextInt(70);
        TouchView.glow.draw(0, this.view.random.nextInt(this.view.getHeight()), lowerX, lowerY, random6, canvas, false, true);
        int random7 = this.view.random.nextInt(70);
        TouchView.glow.draw(this.view.random.nextInt(this.view.getWidth()), this.view.getHeight(), lowerX, lowerY, random7, canvas, false, true);
        int random8 = this.view.random.nextInt(70);
        TouchView.glow.draw(this.view.random.nextInt(this.view.getWidth()), this.view.getHeight(), lowerX, lowerY, random8, canvas, false, true);
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        // The loop never sleeps, so frames come as fast as locking and posting allow; its only
        // exit is a null from lockCanvas once the surface is gone, which also ends the thread.
        while (true) {
            Canvas canvas = this.view.holder.lockCanvas(null);
            if (canvas == null) {
                break;
            }
            // Clearing to transparent on every frame means a bolt lasts one frame and the screen
            // empties as soon as touching turns false.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (this.view.touching) {
                this.drawLightning(canvas);
            }
            // Posting also unlocks the surface, and it must follow each successful lock before the
            // next lockCanvas can proceed.
            this.view.holder.unlockCanvasAndPost(canvas);
        }
    }
}
