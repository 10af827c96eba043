/*
 * Model contract: initialize with a Context, map a bitmap to a bitmap, report input size and
 * readiness.
 */
package ixvatec.pixelapps.photo.crop.module.interfce;

import android.content.Context;
import android.graphics.Bitmap;

public interface DeeplabInterface {
    /**
     * Initialize Deeplab model interpreter.
     */
    boolean initialize(final Context context);

    int getInputSize();

    Bitmap segment(final Bitmap bitmap);

    boolean isInitialized();
}
