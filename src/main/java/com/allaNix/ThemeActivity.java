/*
 * Shows the server's borders in a two-column grid below a white top bar whose height is 219/1440
 * of the screen width. A shared loading dialog appears while LoadInforBorder fills listItem and
 * the grid. The back arrow and the back key both close the screen with RESULT_OK, and the editor
 * refills its Frame strip when this screen returns.
 */
package com.allaNix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allaNix.fragment.InforBorder;
import com.allaNix.fragment.LazyAdapterBoder;
import com.allaNix.lib.Util;

import java.util.ArrayList;

/**
 * The library of video borders on the server: a tap on one downloads it into the border
 * folder, where the editor's Frame strip finds it.
 */
public class ThemeActivity extends Activity {
    /** The adapter bound to listItem; the loader and the download task refresh it. */
    public static LazyAdapterBoder adapter;
    GridView lv;
    ArrayList<InforBorder> listItem = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_theme_1);

        Display display = getWindowManager().getDefaultDisplay();
        int witdhScreen = display.getWidth();
        int heightScreen = display.getHeight();

        FrameLayout frameRoot = (FrameLayout) findViewById(R.id.frameRoot);
        frameRoot.setBackgroundColor(Color.parseColor("#f0f2f5"));

        lv = new GridView(this);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, heightScreen - ((219 * witdhScreen) / 1440));
        frameLayoutParams.gravity = Gravity.TOP;
        frameLayoutParams.topMargin = (219 * witdhScreen) / 1440;
        lv.setLayoutParams(frameLayoutParams);
        // Two columns, matching the width / 2 square cells the adapter is given.
        lv.setNumColumns(2);
        frameRoot.addView(lv);
        // Cancelable, so back closes the dialog; it also replaces any loading dialog still
        // showing.
        DialogLoading.getNewIntast(this, "Please wait..", true).show();

        FrameLayout layoutTop = Util.createLayerTop(this, 0, 0, witdhScreen,
                (witdhScreen * 219) / 1440);
        layoutTop.setBackgroundColor(Color.WHITE);
        frameRoot.addView(layoutTop);

        // A square back icon, 4% of the screen height, inset 3% of the width from the left.
        final ImageView imageView = Util.createImageViewLeft(this,
                (int) (0.03 * witdhScreen), 0,
                (int) (heightScreen * 0.04), (int) (heightScreen * 0.04));
        imageView.setBackgroundResource(R.drawable.back_change);
        layoutTop.addView(imageView);

        TextView textSubMenu = Util.createTextViewCenter(this, 0, 0, -2, -2);
        textSubMenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textSubMenu.setTextColor(Color.parseColor("#3b393a"));
        textSubMenu.setText("BORDERS");
        layoutTop.addView(textSubMenu);

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the finger lifts; returning true claims the touch-down so the
                // lift arrives.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    onBackPressed();
                return true;
            }
        });

        // The adapter must be in place before the loader, which notifies it when done.
        adapter = new LazyAdapterBoder(this, listItem, witdhScreen / 2, witdhScreen / 2);
        lv.setAdapter(adapter);
        new LoadInforBorder(this, listItem, lv, true).execute();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is sent on every exit, since the editor refreshes for this request code
        // without checking it.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
