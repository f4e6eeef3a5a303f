/*
 * Builds the app's server URLs and local storage paths by plain string concatenation. Server URLs
 * append a fixed folder or PHP script name to the base address from AppConst. Local paths hang off
 * a root folder named after the package on external storage. A few getters create their directory
 * through Util before returning; the rest only build the string, leaving folder creation to
 * createAllFolderIfNotExit, which also drops .nomedia markers into most folders.
 */
package com.allaNix;

import android.os.Environment;
import android.util.Log;

import com.allaNix.lib.Util;

import java.io.File;

public class AppUtil {
	/**
	 * Computed once when the class loads. For example, a storage root of <storage> gives
	 * <storage>/com.allaNix.
	 */
	public static String rootFilePath = Environment
			.getExternalStorageDirectory().getPath() + "/" + AppConst.PACKAGE_APP;

	public static String getURL_SEVER_ADS_ICON_PHP() {
        return AppConst.URL_SEVER + "/public_html/android_ads/get_all_ads.php";
    }
	
	public static String getURL_SEVER_ADS_BANER_PHP() {
        return AppConst.URL_SEVER + "/public_html/android_ads/get_all_baner.php";
    }
	/**
	 * The icon name is appended without URL encoding, so it reaches the server exactly as passed.
	 * The same holds for every builder below.
	 */
	public static String getURL_SEVER_ADS_BANNER_DATA(String icon) {
		return AppConst.URL_SEVER + "/public_html/android_ads/image/baner" + "/"
				+ icon;
	}

	public static String getURL_SEVER_ADS_ICON_DATA(String icon) {
		return AppConst.URL_SEVER + "/public_html/android_ads/image/icon" + "/"
				+ icon;
	}
	
	public static String getURL_SEVER_MUSIC_PHP() {
        return AppConst.URL_SEVER + "/public_html/android_ads/get_all_music.php";
    }
	/**
	 * Builds the same string as getURL_SEVER_DATA_THEME for the same argument.
	 */
	public static String getURL_SEVER_ICON_THEME(String icon) {
		return AppConst.URL_SEVER + "/public_html/android_ads/THEME_SLIDESHOW_2018"
				+ "/" + icon;
	}
	public static String getURL_SEVER_ICON_STYLE_FRAME(String icon) {
		return AppConst.URL_SEVER + "/public_html/android_ads/STYLE_FRAME_EDITOR" + "/"
				+ icon;
	}
	public static String getURL_SEVER_ICON_GROUP_STICKER(String icon) {
		return AppConst.URL_SEVER + "/public_html/android_ads/GROUP_STICKER" + "/"
				+ icon;
	}
	
	/**
	 * Points into the MUSIC_EDITOR server folder.
	 */
	public static String getURL_SEVER_THEME_BORDER_DATA(String icon) {
		return AppConst.URL_SEVER + "/public_html/android_ads/MUSIC_EDITOR" + "/"
				+ icon;
	}

	public static String getURL_SEVER_DATA_THEME_ANI(String icon) {
		return AppConst.URL_SEVER + "/public_html/android_ads/ANIMATOR_SLIDESHOW2018"
				+ "/" + icon;
	}

	public static String getURL_SEVER_DATA_THEME(String folder) {
		return AppConst.URL_SEVER + "/public_html/android_ads/THEME_SLIDESHOW_2018"
				+ "/" + folder;
	}

	public static String getURL_SEVER_STYLE_PHP() {
		return AppConst.URL_SEVER
				+ "/public_html/android_ads/get_style_frame_editor_golbal.php";
	}

	public static String getURL_SEVER_THEME_PHP() {
		return AppConst.URL_SEVER
				+ "/public_html/android_ads/get_theme_slideshow_2018.php";
	}

	public static String getURL_SEVER_THEME_ANI_PHP() {
		return AppConst.URL_SEVER
				+ "/public_html/android_ads/get_all_ani_animator_slideshow2018.php";
	}
	
	public static String getURL_SEVER_THEME_LIB_ANI_PHP() {
		return AppConst.URL_SEVER
				+ "/public_html/android_ads/get_all_lib_animator_slideshow_2018.php";
	}
	public static String getURL_SEVER_MAIN_STICKER_PHP() {
		return AppConst.URL_SEVER
				+ "/public_html/android_ads/get_all_main_sticker.php";
	}
	public static String getURL_SEVER_GROUP_STICKER_PHP() {
		return AppConst.URL_SEVER
				+ "/public_html/android_ads/get_all_group_sticker.php";
	}
	public static String getURL_SEVER_SUB_STICKER_PHP() {
		return AppConst.URL_SEVER
				+ "/public_html/android_ads/get_all_sub_sticker.php";
	}
	public static String getURL_SEVER_EFFECT_PHP() {
		return AppConst.URL_SEVER
				+ "/public_html/android_ads/get_all_effect_video.php";
	}

	public static String getURL_SEVER_EFFECT_DATA(String dataLink) {
		return AppConst.URL_SEVER + "/public_html/android_ads/Effect_Video" + "/"
				+ dataLink;
	}
	
	public static String getURL_SEVER_ICON_MAIN_STICKER(String icon) {
		return AppConst.URL_SEVER + "/public_html/android_ads/STICKER_LIBRARY" + "/"
				+ icon;
	}
	public static String getURL_SEVER_GROUP_STICKER(String folder) {
		return AppConst.URL_SEVER + "/public_html/android_ads/GROUP_STICKER" + "/"
				+ folder;
	}
	/**
	 * The folder comes before the icon name, giving ANIMATOR_SLIDESHOW2018/folder/icon.
	 */
	public static String getURL_SEVER_ICON_THEME_ANIMATION(String folder,
			String icon) {
		return AppConst.URL_SEVER + "/public_html/android_ads/ANIMATOR_SLIDESHOW2018/"
				+ folder + "/" + icon;
	}

	/**
	 * The data file is named after its folder with an .ip suffix. For example, folder a1 gives
	 * ANIMATOR_SLIDESHOW2018/a1/a1.ip.
	 */
	public static String getURL_SEVER_DATA_THEME_ANIMATION(String folder) {
		return AppConst.URL_SEVER + "/public_html/android_ads/ANIMATOR_SLIDESHOW2018/"
				+ folder + "/" + folder + ".ip";
	}
	
	public static String getURL_SEVER_ICON_LIB_THEME_ANIMATION(String folder,
			String icon) {
		return AppConst.URL_SEVER + "/public_html/android_ads/LIB_ANIMATOR_SLIDESHOW2018/"
				+ folder + "/" + icon;
	}

	/**
	 * Same folder/folder.ip layout as the non-library variant, but under
	 * LIB_ANIMATOR_SLIDESHOW2018.
	 */
	public static String getURL_SEVER_DATA_LIB_THEME_ANIMATION(String folder) {
		return AppConst.URL_SEVER + "/public_html/android_ads/LIB_ANIMATOR_SLIDESHOW2018/"
				+ folder + "/" + folder + ".ip";
	}

	public static String getURL_SEVER_MUSIC_DATA(String filename) {
        return AppConst.URL_SEVER + "/public_html/android_ads/sound/" + filename;
    }

	/**
	 * Creates the directory on every call before returning it, so callers can write into it right
	 * away.
	 */
	public static String get_Path_Border_Theme() {
		String path = rootFilePath + "/border_theme";
		Util.createDirIfNotExistsFullPaht(path);
		return path;
	}

	public static String get_Path_Music() {
		String path = rootFilePath + "/music";
		Util.createDirIfNotExistsFullPaht(path);
		return path;
	}

	/**
	 * Unlike the no-argument overload, this one does not create the music folder.
	 */
	public static String get_Path_Music(String fileName) {
		return rootFilePath + "/music/" + fileName;
	}

	public static String get_PathInput_Image() {
		String path = rootFilePath + "/input_image";
		Util.createDirIfNotExistsFullPaht(path);
		return path;
	}

	public static String get_Path_Effect_Video(String text) {
		return rootFilePath + "/effect_video/" + text;
	}

	public static String get_Path_Effect_Video() {
		String path = rootFilePath + "/effect_video";
		Util.createDirIfNotExistsFullPaht(path);
		return path;
	}

	public static String get_Path_Image_Input(String text) {
		return rootFilePath + "/input_image/" + text;
	}
	
	public static String getPrefixInputImage(String filePrefix) {
        return rootFilePath + "/input_image/" + filePrefix;
    }

    /**
     * Returns a pattern with a %d placeholder. Formatting it with 3 gives
     * <root>/input_image/3.jpg.
     */
    public static String getPrefixInputImage() {
        return rootFilePath + "/input_image/%d.jpg";
    }

    /**
     * The text is appended directly after the value from Util.createNameTime(), with no separator,
     * inside output_temp.
     */
    public static String getPath_Out_Temp(String text) {
		return rootFilePath + "/output_temp/"
				+ Util.createNameTime() + text;
	}

	/**
	 * Returns the folder path only; nothing is created here.
	 */
	public static String getPath_Out_Temp() {
		return rootFilePath + "/output_temp";
	}


	/**
	 * Same naming as the temp variant, but inside the output folder.
	 */
	public static String getPath_Out_Put(String text) {
		return rootFilePath + "/output/" + Util.createNameTime() + text;
	}

	public static String getPath_Out_Put() {
		return rootFilePath + "/output";
	}



	/**
	 * Joins the sticker root and the given name with a slash.
	 */
	public static String getPath_Sub_Sticker(String pathName) {
		return rootFilePath + "/sticker" + "/" + pathName;
	}

	public static String getPath_Main_Sticker() {
		return rootFilePath + "/sticker";
	}

	public static String getPaht_Out_Collage() {
		return rootFilePath + "/photocollage";
	}
	/**
	 * Prepends the Util.createNameTime() value to the text, inside photocollage.
	 */
	public static String getPaht_Out_Collage(String text) {
		return rootFilePath + "/photocollage/" + Util.createNameTime()+ text;
	}
	public static String getPath_Ani_Theme() {
		return rootFilePath + "/ani_theme";
	}

	public static String get_Path_Border_Theme(String text) {
		return rootFilePath + "/border_theme" + "/" + text;
	}

	public static String getPath_Ani_Theme(String text) {
		return rootFilePath + "/ani_theme/" + text;
	}

	/**
	 * Path getters from here on only build strings and rely on createAllFolderIfNotExit for the
	 * folders.
	 */
	public static String getPath_DataTemp() {
		return rootFilePath + "/temp_data";
	}
	public static String getPath_ImageTemp(String text) {
		return rootFilePath + "/image_temp/" + text;
	}

	public static String getPath_ImageTemp() {
		return rootFilePath + "/image_temp";
	}

	public static String getPath_Style_icon() {
		return rootFilePath + "/style_icon";
	}

	public static String getPath_Music_Background() {
		return rootFilePath + "/data_music_background";
	}

	public static String getPathCache() {
		return rootFilePath + "/anishowdata";
	}
	/**
	 * Creates all fourteen working folders first, then writes the markers. The order matters:
	 * createNewFile fails with an exception, which is only logged, if the parent folder does not
	 * yet exist.
	 */
	public static void createAllFolderIfNotExit() {

		String path = rootFilePath + "/input_image";
		Util.createDirIfNotExistsFullPaht(path);

		path = rootFilePath + "/output_temp";
		Util.createDirIfNotExistsFullPaht(path);

		path = rootFilePath + "/music";
		Util.createDirIfNotExistsFullPaht(path);

		path = rootFilePath + "/border_theme";
		Util.createDirIfNotExistsFullPaht(path);

		path = rootFilePath + "/effect_video";
		Util.createDirIfNotExistsFullPaht(path);

		path = rootFilePath + "/photocollage";
		Util.createDirIfNotExistsFullPaht(path);
		
		path = rootFilePath + "/ani_theme";
		Util.createDirIfNotExistsFullPaht(path);

		path = rootFilePath + "/image_temp";
		Util.createDirIfNotExistsFullPaht(path);

		path = rootFilePath + "/style_icon";
		Util.createDirIfNotExistsFullPaht(path);
		
		path = rootFilePath + "/sticker";
		Util.createDirIfNotExistsFullPaht(path);


		path = rootFilePath + "/temp_data";
		Util.createDirIfNotExistsFullPaht(path);
		
		path = rootFilePath+"/data_music_background";
		Util.createDirIfNotExistsFullPaht(path);



		path = rootFilePath + "/output";
		Util.createDirIfNotExistsFullPaht(path);

		path = rootFilePath + "/anishowdata";
		Util.createDirIfNotExistsFullPaht(path);

		// A .nomedia file tells the Android media scanner to skip a folder. Nine folders get one.
		// output, output_temp, photocollage, music and anishowdata do not, so their files stay
		// visible to media apps.
		path = rootFilePath + "/style_icon";
		createNewFile(path, ".nomedia");

		path = rootFilePath + "/sticker";
		createNewFile(path, ".nomedia");

		path = rootFilePath + "/data_music_background";
		createNewFile(path, ".nomedia");

		path = rootFilePath + "/temp_data";
		createNewFile(path, ".nomedia");

		path = rootFilePath + "/input_image";
		createNewFile(path, ".nomedia");

		path = rootFilePath + "/border_theme";
		createNewFile(path, ".nomedia");

		path = rootFilePath + "/effect_video";
		createNewFile(path, ".nomedia");

	
	
		path = rootFilePath + "/ani_theme";
		createNewFile(path, ".nomedia");

		path = rootFilePath + "/image_temp";
		createNewFile(path, ".nomedia");

	}

    /**
     * The second parameter is a file name joined to the folder with a slash. File.createNewFile
     * returns false when the file already exists, so repeated calls leave it as is. I/O or
     * security exceptions are logged and swallowed.
     */
    public static void createNewFile(String folder, String path) {
        File file;
        try {
            file = new File(folder + "/" + path);
            file.createNewFile();
        } catch (Exception ex) {
            Log.d("xx", "can't create new file");
        }

    }
}
