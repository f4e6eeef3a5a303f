/* Pending declaration: signatures only, no behaviour. */
package com.allaNix;

public class EditImageActivity extends android.app.Activity {
}
