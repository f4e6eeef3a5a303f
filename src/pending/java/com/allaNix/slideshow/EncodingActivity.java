/* Pending declaration: signatures only, no behaviour. */
package com.allaNix.slideshow;

public class EncodingActivity extends android.app.Activity {
}
