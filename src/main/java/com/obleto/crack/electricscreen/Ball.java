/*
 * Holds a ball's top-left drawing position and the view that owns it.
 */
package com.obleto.crack.electricscreen;

class Ball {

    float posX;
    float posY;
    final BallView view;

    Ball(BallView view) {
        this.view = view;
    }
}
