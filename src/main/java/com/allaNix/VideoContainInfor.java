/*
 * Mutable holder for one video's working state: its source, current and effect-free links, music
 * link, chosen effect and two theme objects; reset nulls every field.
 */
package com.allaNix;

import com.allaNix.lib.ItemEffect;

public class VideoContainInfor  
{
	public   String linkOgrinal,linkCurrentVideo,linkVideoNoEffect;
	
	public   String linkMusic;
	
	public  ItemEffect effectItem=null;
	
	public   BorderThemInfro themeBorder;
	
	public   ThemeAnInfor themeAnInfor;

	
	 public  void reset()
	 {
		linkOgrinal=null;
		linkCurrentVideo=null;
		linkVideoNoEffect=null;
		
		linkMusic=null;
		
		effectItem=null;
		
		themeBorder=null;
		
		themeAnInfor=null;
	 }

}
