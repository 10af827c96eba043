/*
 * Saves a picture path through ComplexPref under preference name "user_ids" and key
 * "current_photo_path", committing immediately.
 */
package ixvatec.extraPhoto.commonFunctions;

import android.content.Context;

public class SessionManager {

    public static void setPicturePath(Context context, String path) {
        ComplexPref complexPreferences = ComplexPref.getComplexPreferences(context, "user_ids", Context.MODE_PRIVATE);
        complexPreferences.putObject("current_photo_path", path);
        complexPreferences.commit();
    }
}
