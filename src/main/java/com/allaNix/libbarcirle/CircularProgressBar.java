/*
 * Draws a ring sized to the smaller side of the view. setProgress clamps and stores the value,
 * then invalidates. onDraw recomputes the stroke, text size and bounds from the current size on
 * each draw, so a resize needs no extra call.
 */
package com.allaNix.libbarcirle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100, and shows it in figures.
 */
public class CircularProgressBar extends View {
	private int progress;
	private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF box = new RectF();

	public CircularProgressBar(Context c) {
		super(c);
		track.setStyle(Paint.Style.STROKE);
		track.setColor(0xFFCFD8DC);
		arc.setStyle(Paint.Style.STROKE);
		arc.setColor(0xFF1565C0);
		text.setColor(0xFF263238);
		text.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int p) {
		// Clamps to 0..100, so 150 shows as 100% and -5 shows as 0%.
		progress = Math.max(0, Math.min(100, p));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Fits a centred square to the smaller side. The oval is inset by one full stroke on each
		// side, so a 200 px square gives a 20 px stroke and a 160 px oval.
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10f;
		track.setStrokeWidth(stroke);
		arc.setStrokeWidth(stroke);
		text.setTextSize(size / 4f);
		box.set((getWidth() - size) / 2f + stroke, (getHeight() - size) / 2f + stroke,
				(getWidth() + size) / 2f - stroke, (getHeight() + size) / 2f - stroke);
		canvas.drawOval(box, track);
		// The arc starts at -90 degrees, which is twelve o'clock, and sweeps 3.6 degrees per
		// percent, so 25 sweeps 90 degrees.
		canvas.drawArc(box, -90, progress * 3.6f, false, arc);
		canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + size / 12f, text);
	}
}
