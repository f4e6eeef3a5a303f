/*
 * Loads up to four images for a four-slot magazine frame into static bitmaps, one per index from 1
 * to 4; destroy recycles and clears all of them. prepearImage decodes the image at the Uri into
 * the slot named by index. For types 1 to 5 it then replaces that slot with Utils.residfill's
 * result at half the screen width and half the screen height, taken from MainMagazineActivity.
 */
package com.allaNix.collagephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.allaNix.lib.Utils;

import java.io.IOException;
import java.io.InputStream;

public class FrameTypeFourMagazine {
	public static Bitmap bitmap1;
	public static Bitmap bitmap2;
	public static Bitmap bitmap3;
	public static Bitmap bitmap4;
	

	public static int screenWidth;
	public static int screenHeight; 
	
	public static void destroy()
	{
		if(bitmap1!=null)
			bitmap1.recycle();
		// Each field is nulled after recycling, so the null checks here and in prepearImage treat
		// the slot as empty.
		bitmap1=null;
		if(bitmap2!=null)
			bitmap2.recycle();
		bitmap2=null;
		if(bitmap3!=null)
			bitmap3.recycle();
		bitmap3=null;
		if(bitmap4!=null)
			bitmap4.recycle();
		bitmap4=null;
	}

	public static void prepearImage(Context context ,int type,int index,Uri  uri) {
		screenHeight=MainMagazineActivity.screenHeight;
		screenWidth=MainMagazineActivity.screenWidth; 
		 BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			// A missing or unreadable Uri throws a subclass of IOException, which is printed and
			// leaves the slot unchanged.
			InputStream inputStream=context.getContentResolver().openInputStream(uri); 
			// An index outside 1 to 4 matches no slot: the stream is opened and closed, and
			// nothing else changes.
			if (index==1) {
				bitmap1 = BitmapFactory.decodeStream(inputStream, null, options);
			}
			if (index==2) {
				bitmap2 = BitmapFactory.decodeStream(inputStream, null, options);
			}
			if (index==3) {
				bitmap3 = BitmapFactory.decodeStream(inputStream, null, options);
			}
			if (index==4) {
				bitmap4 = BitmapFactory.decodeStream(inputStream, null, options);
			}
			
			inputStream.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}  
		

		// Stops if the requested slot still holds no bitmap after the try, so residfill is never
		// handed null for that slot.
		if ( (bitmap1==null && index==1) || 
				(bitmap2==null && index==2)||
				(bitmap3==null && index==3)||
				(bitmap4==null && index==4)) {
			return;
		}
		if (type>=1 && type<=5) { 
			if (index==1) {
				// On a 1080x1920 screen the target size is 540x960.
				bitmap1=Utils. residfill(bitmap1, screenWidth/2,screenHeight/2);
			}

			if (index==2) { 
				bitmap2=Utils. residfill(bitmap2, screenWidth/2,screenHeight/2);
			}
			if (index==3) { 
				bitmap3=Utils. residfill(bitmap3, screenWidth/2,screenHeight/2);
			} 
			if (index==4) { 
				bitmap4=Utils. residfill(bitmap4, screenWidth/2,screenHeight/2);
			} 
		}
		 

	}	 
}
