/*
 * Loads a drawable resource through ContextCompat, which chooses the call that suits the device's
 * API level.
 */
package ixvatec.pixelapps.DripModule.DripUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class Compatibility {

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
