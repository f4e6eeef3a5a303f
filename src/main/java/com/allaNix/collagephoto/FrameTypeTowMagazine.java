/*
 * Loads up to two images for a two-slot magazine frame into static bitmaps, indexes 1 and 2;
 * destroy recycles and clears both. prepearImage decodes the Uri into the chosen slot and, for a
 * type of 1 or more, replaces the slot with Utils.residfill's result at full screen width and half
 * the screen height.
 */
package com.allaNix.collagephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.allaNix.lib.Utils;

import java.io.IOException;
import java.io.InputStream;

public class FrameTypeTowMagazine {

	public static Bitmap bitmap1;
	public static Bitmap bitmap2;
	

	public static int screenWidth;
	public static int screenHeight;
	
	
	public static void destroy()
	{
		if(bitmap1!=null)
			bitmap1.recycle();
		bitmap1=null;
		if(bitmap2!=null)
			bitmap2.recycle();
		bitmap2=null;
	}
	
	
	public static void prepearImage(Context context ,int type,int index,Uri  uri) {
		screenHeight=MainMagazineActivity.screenHeight;
		screenWidth=MainMagazineActivity.screenWidth; 
		 BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			InputStream inputStream=context.getContentResolver().openInputStream(uri); 
			if (index==1) {
				bitmap1 = BitmapFactory.decodeStream(inputStream, null, options);
			}
			if (index==2) {
				bitmap2 = BitmapFactory.decodeStream(inputStream, null, options);
			}
			
			inputStream.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}  
		

		// Returns when the requested slot is still null, because decoding failed or the stream
		// never opened, so residfill only gets a bitmap.
		if ( (bitmap1==null && index==1) || 
				(bitmap2==null && index==2)) {
			return;
		}
		if (type>=1) { 
			if (index==1) {
				// Each image targets the full width and half the height of the screen, for example
				// 1080x960 on a 1080x1920 screen.
				bitmap1=Utils. residfill(bitmap1, screenWidth,screenHeight/2);
			}

			if (index==2) { 
				bitmap2=Utils. residfill(bitmap2, screenWidth,screenHeight/2);
			} 
		}
		 

	}	

}
