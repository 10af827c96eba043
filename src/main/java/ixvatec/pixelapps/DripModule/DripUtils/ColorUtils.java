/*
 * Turns an array resource of colours into an int array, with one entry per item in resource order.
 */
package ixvatec.pixelapps.DripModule.DripUtils;

import android.content.res.Resources;
import android.content.res.TypedArray;

public class ColorUtils {

    /**
     * Reads an array resource of colours into ints.
     */
    public static int[] obtainColorArray(Resources resources, int arrayId) {
        TypedArray typedArray = resources.obtainTypedArray(arrayId);
        int[] colors = new int[typedArray.length()];
        for (int i = 0; i < colors.length; i++) {
            // An item with no value reads as the default 0, which is fully transparent black.
            colors[i] = typedArray.getColor(i, 0);
        }
        // The TypedArray must not be read after recycle, so every colour is copied out first.
        typedArray.recycle();
        return colors;
    }
}
