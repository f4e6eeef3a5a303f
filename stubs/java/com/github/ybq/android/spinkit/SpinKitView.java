/*
 * Small replacement for SpinKit (com.github.ybq.android.spinkit), which no registry serves:
 * a plain progress view whose sprites each draw one still shape.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Only a plain indeterminate bar, where SpinKit's view animates a sprite.
 */
public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
