/* Pending declaration: signatures only, no behaviour. */
package com.allaNix.collagephoto;

public class SandboxView extends android.view.View {
    public SandboxView(android.content.Context c, android.graphics.Bitmap bitmap) {
        super(c);
    }

    public android.graphics.Bitmap getBitmap() {
        return null;
    }

    public android.net.Uri getStream() {
        return null;
    }

    public void setStreamBitmap(android.net.Uri uri) {
    }
}
