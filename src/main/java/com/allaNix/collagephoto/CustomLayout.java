/*
 * A transparent FrameLayout that paints, in one colour, a closed polygon built once from the given
 * points. setStokre switches between a filled shape and an outline of a given width, updates the
 * colour and repaints.
 */
package com.allaNix.collagephoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class CustomLayout extends FrameLayout {

	Path path;
	
	List<Point> listPoint;
	
	Region region;
	Paint paint;

	
	int colorFile;
	int stoke=0;
	
	/**
	 * listPoint must hold at least one point, since get(0) throws on an empty list; the path is
	 * built only here, so later changes to the list are not drawn.
	 */
	public CustomLayout(Context context, List<Point> listPoint,int color) {
		super(context);
		
		setBackgroundColor(Color.TRANSPARENT);
		this.listPoint=listPoint;
		this.colorFile=color;
		
		paint=new Paint();
		path=new Path();
		
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		path.moveTo(listPoint.get(0).x, listPoint.get(0).y);

		// closed polygon through all points
		for (int i = 1; i < listPoint.size(); i++) {
			path.lineTo(listPoint.get(i).x, listPoint.get(i).y);
		}
		path.close(); 
	}
	
	
	
	
	/**
	 * A size of 0 selects FILL and any other size selects STROKE at that width; the colour
	 * replaces the constructor's, and invalidate leads to a new onDraw.
	 */
	void  setStokre(int size,int colorFile)
	{
		stoke=size;
		this.colorFile=colorFile;
		if (paint==null) 
			return;
		if (stoke==0) {
			paint.setStyle(Paint.Style.FILL);
		}
		else {
			paint.setStyle(Paint.Style.STROKE);
		}
		paint.setStrokeWidth(stoke);
		invalidate();
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);			
		
		if (paint==null) 
			return;
		
		// The colour is applied on every draw, so a colour set through setStokre shows on the next
		// repaint.
		paint.setColor(colorFile); 
		canvas.drawPath(path, paint);
		canvas.save();
		canvas.clipPath(path);
		canvas.restore();
	}
	
	
	}
