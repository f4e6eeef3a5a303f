package com.allaNix.slideshow;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class SlideApplication extends Application {
	public static int SLIDE_EFFECT1;
	public static ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
}
