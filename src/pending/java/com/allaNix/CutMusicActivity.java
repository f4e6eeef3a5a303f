/* Pending declaration: signatures only, no behaviour. */
package com.allaNix;

public class CutMusicActivity extends android.app.Activity {
}
