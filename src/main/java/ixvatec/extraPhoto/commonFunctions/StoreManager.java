/*
 * Passes the working image between screens through two PNG files in app-private storage, one for
 * the current edit and one for the original. The set methods write these files and the get methods
 * read them back. A missing file reads as null, which DripAppController treats as no image and
 * uses to send DRActivityOnResume activities home. Dialog settings are kept separately through
 * ComplexPref preferences.
 */
package ixvatec.extraPhoto.commonFunctions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StoreManager {
    private static String BITMAP_FILE_NAME = "temp_bitmap.png";
    private static String BITMAP_ORIGINAL_FILE_NAME = "temp_original_bitmap.png";
    public static String picturePath;
    public static File photoPathWorking;
    private static Bitmap mainImageCurrentBitmap;



    public static void setMainImageCurrentBitmap(Bitmap bitmap){
        mainImageCurrentBitmap = bitmap;
    }

    /**
     * Reads and decodes the file on every call, so each caller gets its own bitmap.
     */
    static public Bitmap getCurrentBitmap(Activity activity) throws Throwable {
        return getBitmapByFileName(activity, BITMAP_FILE_NAME);
    }

    static public Bitmap getCurrentOriginalBitmap(Activity activity) throws Throwable {
        return getBitmapByFileName(activity, BITMAP_ORIGINAL_FILE_NAME);
    }

    static private Bitmap getBitmapByFileName(Activity activity, String filename) throws Throwable {

        FileInputStream fileInputStream = null;
        Bitmap mainImageCurrentBitmap = null;
        try {
            fileInputStream = activity.openFileInput(filename);
            mainImageCurrentBitmap = BitmapFactory.decodeStream(fileInputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Only a missing file maps to null; any other failure is rethrown after the stream is
            // closed in finally.
            return null;
        } catch (Throwable th) {
            throw th;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mainImageCurrentBitmap;
    }

    /**
     * Reads the same file as getCurrentBitmap; there is no separate file for the effected image.
     */
    static public Bitmap getCurrentEffecdedBitmap(Activity activity) throws Throwable {
        return getCurrentBitmap(activity);
    }

    static public void saveFile(Context context, Bitmap bitmap, String filename) {
        // Any error is printed and swallowed, so a failed save leaves the previous file, or none,
        // for the getters to read.
        try {
            // A null bitmap writes nothing and leaves the previous file in place.
            if (bitmap != null) {

                FileOutputStream fileOutputStream = null;
                try {
                    // MODE_PRIVATE replaces any existing file; PNG is lossless, so the quality
                    // value 100 does not change the output.
                    fileOutputStream = context.openFileOutput(filename, context.MODE_PRIVATE);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

        } catch (Throwable ignore) {
            ignore.printStackTrace();

        }


    }


    static public void setCurrentOriginalBitmap(Activity activity, Bitmap bitmap) {
        saveFile(activity, bitmap, BITMAP_ORIGINAL_FILE_NAME);
    }

    static public void setCurrentBitmap(Activity activity, Bitmap bitmap) {
        saveFile(activity, bitmap, BITMAP_FILE_NAME);
    }

    static public void setCurrentEffecdedBitmap(Activity activity, Bitmap bitmap) {}

    public static void setCurrentDialogInfo(SimpleDialogInfo dialogInfo, Context context) {
        // The setter and the getter must use the same preference name and key, or the saved dialog
        // info will not be found.
        ComplexPref complexPreferences = ComplexPref.getComplexPreferences(context, "user_id_a", Context.MODE_PRIVATE);
        complexPreferences.putObject("current_user_dialog_info", dialogInfo);
        complexPreferences.commit();
    }

    public static SimpleDialogInfo getCurrentDialogInfo(Context context) {
        ComplexPref complexPreferences = ComplexPref.getComplexPreferences(context, "user_id_a", Context.MODE_PRIVATE);
        return complexPreferences.getObject("current_user_dialog_info", SimpleDialogInfo.class);
    }
}
