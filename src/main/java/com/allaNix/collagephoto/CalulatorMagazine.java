/*
 * Builds polygon outlines, as point lists, for magazine collage layouts with one to four images.
 * Each createList method returns one point list per slot. When a branch matches, the first list
 * traces the whole frame of widthFile by heightFile and the others trace each image from the
 * origin. id_ picks the shape variant; an id that matches no branch still returns one list per
 * slot, but each list is empty. padding is refreshed from MainMagazineActivity.screenWidth at the
 * start of every call.
 */
package com.allaNix.collagephoto;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class CalulatorMagazine {
	/**
	 * Set from MainMagazineActivity.screenWidth when the class loads, and set again on each create
	 * call so it follows the current value.
	 */
	static private int padding=MainMagazineActivity.screenWidth;

	
	/**
	 * Returns a single list. For id_ >= 1 it is the frame rectangle, clockwise from the top-left:
	 * widthFile 800 and heightFile 600 give (0,0),(800,0),(800,600),(0,600). For id_ <= 0 the
	 * inner list is empty.
	 */
	public static List<List<Point>> createListOne(int  id_,int widthFile,int heightFile) { 
		List<Point> listPoint=new ArrayList<Point>();
		padding=MainMagazineActivity.screenWidth;

		if (id_>=1) {
			listPoint.add(new Point(0,0));
			listPoint.add(new Point(widthFile,0));
			listPoint.add(new Point(widthFile,heightFile));
			listPoint.add(new Point(0,heightFile));
		}

		
		List<List<Point>> listtemp = new ArrayList<List<Point>>();
		listtemp.add(listPoint);
		return listtemp;
	}


	/**
	 * The result always holds two lists, the frame first and then the first image's outline.
	 */
	public static List<List<Point>> createListTwo(int  id_,int widthFile,int heightFile,int widthImageOne,int heightImageOne) { 
		List<Point> listPointone=new ArrayList<Point>();
		List<Point> listPointTwo=new ArrayList<Point>();
		padding=MainMagazineActivity.screenWidth;

		// Ids 1 to 5 give the image a pentagon with its top-left corner cut from 20% down the left
		// edge to 20% along the top; a 500x400 image gives
		// (0,80),(100,0),(500,0),(500,400),(0,400).
		if (id_==1 || id_==2 || id_==3 || id_==4 || id_==5) {
			listPointone.add(new Point(0,0));
			listPointone.add(new Point(widthFile,0));
			listPointone.add(new Point(widthFile,heightFile));
			listPointone.add(new Point(0,heightFile));

			listPointTwo.add(new Point(0,(int)(heightImageOne*0.2)));
			listPointTwo.add(new Point((int) (widthImageOne*0.2),(int)(heightImageOne*0.0)));
			listPointTwo.add(new Point(widthImageOne,heightImageOne*0));
			listPointTwo.add(new Point(widthImageOne,heightImageOne));
			listPointTwo.add(new Point((int)(widthImageOne*0.0),heightImageOne));
		}

		// Ids 6 and up give the image a plain rectangle instead; ids of 0 and below match neither
		// branch, so both lists stay empty.
		if (id_>=6) {  
			listPointone.add(new Point(0,0)); 
			listPointone.add(new Point(widthFile,0));
			listPointone.add(new Point(widthFile,heightFile));
			listPointone.add(new Point(0,heightFile));

			listPointTwo.add(new Point(0,(int)(heightImageOne*0.0)));
			listPointTwo.add(new Point(widthImageOne,heightImageOne*0));
			listPointTwo.add(new Point(widthImageOne,heightImageOne));
			listPointTwo.add(new Point((int)(widthImageOne*0.0),heightImageOne));
		}

		List<List<Point>> listtemp = new ArrayList<List<Point>>();
		listtemp.add(listPointone);
		listtemp.add(listPointTwo);
		return listtemp;
	}

	/**
	 * Returns three lists: the frame, then rectangles for the first and second images, each
	 * starting at the origin.
	 */
	public static List<List<Point>> createListThree(int  id_,int widthFile,int heightFile,int widthImageOne,int heightImageOne,int widthImageTwo,int heightImageTwo) {
		List<Point> listPointone=new ArrayList<Point>();
		List<Point> listPointTwo=new ArrayList<Point>();
		List<Point> listPointThree=new ArrayList<Point>();
		padding=MainMagazineActivity.screenWidth;
		if (id_>=7) {
			listPointone.add(new Point(0,0));
			listPointone.add(new Point(widthFile,0));
			listPointone.add(new Point(widthFile,heightFile));
			listPointone.add(new Point(0,heightFile));
 
			listPointTwo.add(new Point(0,0));
			listPointTwo.add(new Point(widthImageOne,0));
			listPointTwo.add(new Point(widthImageOne,heightImageOne));
			listPointTwo.add(new Point(0,heightImageOne)); 

			listPointThree.add(new Point(0,0));
			listPointThree.add(new Point(widthImageTwo,0));
			listPointThree.add(new Point(widthImageTwo,heightImageTwo));
			listPointThree.add(new Point(0,heightImageTwo)); 
		}

		// The condition is true for every id_ of 1 or more, so this block adds the frame and both
		// image rectangles for each such id.
		if (id_==1 || id_==2 || id_>=3) { 
			listPointone.add(new Point(0,0)); 
			listPointone.add(new Point(widthFile,0));
			listPointone.add(new Point(widthFile,heightFile));
			listPointone.add(new Point(0,heightFile));

			listPointTwo.add(new Point(0,(int)(heightImageOne*0.0)));
			listPointTwo.add(new Point(widthImageOne,0));
			listPointTwo.add(new Point(widthImageOne,heightImageOne));
			listPointTwo.add(new Point(0,heightImageOne)); 

			listPointThree.add(new Point(0,0));
			listPointThree.add(new Point(widthImageTwo,0));
			listPointThree.add(new Point(widthImageTwo,heightImageTwo));
			listPointThree.add(new Point(0,heightImageTwo)); 
		}

		List<List<Point>> listtemp = new ArrayList<List<Point>>();
		listtemp.add(listPointone);
		listtemp.add(listPointTwo);
		listtemp.add(listPointThree);
		return listtemp;
	}


	/**
	 * Returns four lists, the frame and then three image rectangles; only ids 1 to 5 fill them,
	 * and any other id returns four empty lists.
	 */
	public static List<List<Point>> createListFour(int  id_,int widthFile,int heightFile,int widthImageOne,int heightImageOne,int widthImageTwo,int heightImageTwo,int widthImageThree,int heightImageThree) {
		List<Point> listPointone=new ArrayList<Point>();
		List<Point> listPointTwo=new ArrayList<Point>();
		List<Point> listPointThree=new ArrayList<Point>();
		List<Point> listPointFour=new ArrayList<Point>();
		padding=MainMagazineActivity.screenWidth;
 
		if (id_>=1 &&id_<=5) { 
			listPointone.add(new Point(0,0)); 
			listPointone.add(new Point(widthFile,0));
			listPointone.add(new Point(widthFile,heightFile));
			listPointone.add(new Point(0,heightFile));

			listPointTwo.add(new Point(0,0));  
			listPointTwo.add(new Point(widthImageOne,0));
			listPointTwo.add(new Point(widthImageOne,heightImageOne));
			listPointTwo.add(new Point(0,heightImageOne));

			listPointThree.add(new Point(0,0));
			listPointThree.add(new Point(widthImageTwo , 0));
			listPointThree.add(new Point(widthImageTwo , heightImageTwo ));
			listPointThree.add(new Point(0, heightImageTwo ));

			listPointFour.add(new Point(0,0));
			listPointFour.add(new Point(widthImageThree , 0));
			listPointFour.add(new Point(widthImageThree , heightImageThree ));
			listPointFour.add(new Point(0, heightImageThree ));  
		} 

		List<List<Point>> listtemp = new ArrayList<List<Point>>();
		listtemp.add(listPointone);
		listtemp.add(listPointTwo);
		listtemp.add(listPointThree);
		listtemp.add(listPointFour);
		return listtemp;
	}

}
