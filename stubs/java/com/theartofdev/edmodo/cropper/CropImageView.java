/*
 * Small replacement for Android Image Cropper (com.theartofdev.edmodo.cropper), which no
 * registry serves: its activity shows the picked image and Crop saves it (the crop window is
 * the whole image) to a file whose Uri comes back as the result.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
