package com.allaNix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app on this machine, with Robolectric as its host: launches MenuActivity as
 * Android would, grants the storage permission, lets the first run finish and saves a picture
 * of the screen. Run it with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        answerStoragePermission(menu, true);
        // A longer limit than the tests use, since the first run copies every border and theme.
        waitUntil(() -> new File(AppUtil.getPath_Ani_Theme("theme3/.nomedia")).exists(), 20000);
        // Another 1.5 s before the picture, well inside the 5 s limit.
        long shown = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > shown, 5000);

        View screen = menu.getWindow().getDecorView();
        // Sized to the laid-out window. createBitmap throws on a zero width or height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Absolute, so the printed path works from any folder.
        File out = new File("target/menu.png").getAbsoluteFile();
        FileOutputStream os = new FileOutputStream(out);
        picture.compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();
        System.out.println("The app is running against the content server at " + AppConst.URL_SEVER);
        System.out.println("Storage: " + AppUtil.rootFilePath);
        System.out.println("Picture of the menu screen: " + out);
    }
}
