/*
 * Plain holder for a drop's x, y, alpha and visibility; @Keep stops shrinkers removing its
 * setters.
 */
package com.soldabex.safe.ui;

import android.support.annotation.Keep;

public class DropEntity {
    float y;
    int x;
    int alpha;
    boolean visible;

    @Keep
    public void setY(float y) {
        this.y = y;
    }

    @Keep
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
