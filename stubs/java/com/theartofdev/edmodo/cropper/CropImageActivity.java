/*
 * Small replacement for Android Image Cropper (com.theartofdev.edmodo.cropper), which no
 * registry serves: its activity shows the picked image and Crop saves it (the crop window is
 * the whole image) to a file whose Uri comes back as the result.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shows the whole image with only a Crop button, without the library's crop window, rotate and
 * flip controls.
 */
public class CropImageActivity extends Activity {
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        CropImageView image = new CropImageView(this);
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        Button crop = new Button(this);
        crop.setText("Crop");
        root.addView(crop, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT));
        setContentView(root);
        try {
            InputStream in = getContentResolver().openInputStream((Uri) getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE));
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            bitmap = null;
        }
        image.setImageBitmap(bitmap);
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    private void crop() {
        if (bitmap == null) {
            Toast.makeText(this, "Can't read the image", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            File out = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
            FileOutputStream os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
            os.close();
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(out)));
        } catch (Exception e) {
            // A failed write returns RESULT_CANCELED without an error, while the library returns
            // its own error result code.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
