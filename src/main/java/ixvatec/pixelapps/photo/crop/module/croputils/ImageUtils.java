package ixvatec.pixelapps.photo.crop.module.croputils;

import android.graphics.Bitmap;

public class ImageUtils {

    /**
     * Bilinear resize to the model's input size.
     */
    public static Bitmap tfResizeBilinear(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
