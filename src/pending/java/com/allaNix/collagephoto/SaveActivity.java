/* Pending declaration: signatures only, no behaviour. */
package com.allaNix.collagephoto;

public class SaveActivity extends android.app.Activity {
}
