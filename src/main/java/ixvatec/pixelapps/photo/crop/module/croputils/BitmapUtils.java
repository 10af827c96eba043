package ixvatec.pixelapps.photo.crop.module.croputils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * The width x height region whose top left corner is (x, y).
     */
    public static Bitmap createClippedBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
