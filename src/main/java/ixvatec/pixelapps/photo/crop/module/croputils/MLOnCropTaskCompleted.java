/*
 * Callback taking a result bitmap with its left and top offsets.
 */
package ixvatec.pixelapps.photo.crop.module.croputils;

import android.graphics.Bitmap;

public interface MLOnCropTaskCompleted {
    void onTaskCompleted( Bitmap bitmap, int left, int top );
}
