/* Pending declaration: signatures only, no behaviour. */
package com.allaNix;

public class EditVideoActivity extends android.app.Activity {
    public static VideoContainInfor VIDEO_INFOR_CONTAIN;
    public static int witdhScreen, heightScreen;

    public void addEffectToVideo(com.allaNix.lib.ItemEffect item) {
    }
}
