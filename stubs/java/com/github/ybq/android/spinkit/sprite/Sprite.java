/*
 * Small replacement for SpinKit (com.github.ybq.android.spinkit), which no registry serves:
 * a plain progress view whose sprites each draw one still shape.
 */
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class Sprite extends Drawable {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Sprite() {
        paint.setColor(0xFF1565C0);
    }

    @Override
    public void draw(Canvas canvas) {
        drawShape(canvas, getBounds());
    }

    protected abstract void drawShape(Canvas canvas, Rect bounds);

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
