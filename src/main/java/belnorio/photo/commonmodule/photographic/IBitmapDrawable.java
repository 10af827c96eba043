/*
 * Single-method contract for any object that can supply an Android Bitmap.
 */
package belnorio.photo.commonmodule.photographic;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
	Bitmap getBitmap();
}
