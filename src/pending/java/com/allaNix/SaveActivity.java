/* Pending declaration: signatures only, no behaviour. */
package com.allaNix;

public class SaveActivity extends android.app.Activity {
}
