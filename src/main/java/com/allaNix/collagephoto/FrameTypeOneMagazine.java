/*
 * Holds the single static bitmap for a one-image magazine frame. prepearImage decodes the Uri into
 * it when index is 1 and, for a type of 1 or more, replaces it with Utils.residfill's result at
 * full screen size; destroy recycles and clears it.
 */
package com.allaNix.collagephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.allaNix.lib.Utils;

import java.io.IOException;
import java.io.InputStream;

public class FrameTypeOneMagazine {
	public static Bitmap bitmap1;
	

	public static int screenWidth;
	public static int screenHeight;
	
	public static void destroy()
	{
		if(bitmap1!=null)
			bitmap1.recycle();
		bitmap1=null;
	}
	
	
	public static void prepearImage(Context context ,int type,int index,Uri  uri) {
		// Screen size is copied from MainMagazineActivity on every call, so those fields must be
		// set before this runs.
		screenHeight=MainMagazineActivity.screenHeight;
		screenWidth=MainMagazineActivity.screenWidth; 
		 BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			InputStream inputStream=context.getContentResolver().openInputStream(uri); 
			if (index==1) {
				bitmap1 = BitmapFactory.decodeStream(inputStream, null, options);
			}
			
			inputStream.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}  
		

		if ( (bitmap1==null && index==1) ) {
			return;
		}
		if (type>=1 ) { 
			bitmap1=Utils. residfill(bitmap1, screenWidth,screenHeight);
		}
		 

	}	 
}
