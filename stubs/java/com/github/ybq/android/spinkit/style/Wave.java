/*
 * Small replacement for SpinKit (com.github.ybq.android.spinkit), which no registry serves:
 * a plain progress view whose sprites each draw one still shape.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Wave extends Sprite {
    @Override
    protected void drawShape(Canvas canvas, Rect b) {
        // One band, not SpinKit's row of waving bars.
        canvas.drawRect(b.left, b.top + b.height() / 4f, b.right, b.bottom - b.height() / 4f, paint);
    }
}
