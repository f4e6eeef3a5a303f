/* Pending declaration: signatures only, no behaviour. */
package com.allaNix.selectphoto.helpers;

public class HelperActivity extends android.app.Activity {
    protected void checkPermission() {
    }

    protected void permissionGranted() {
    }

    protected void setView(android.view.View v) {
    }
}
