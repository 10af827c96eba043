/*
 * Static bitmap and file helpers for the editor. They decode large images with power-of-two
 * subsampling, scale and center-crop bitmaps, and undo EXIF rotation. They also build timestamped
 * output files under the public Pictures or Downloads folders or in app-private storage. The path
 * helpers create folders on demand and report failure as null or an empty string, which the file
 * builders pass on. saveBitmap writes to a returned File and reads the shared isImagePNG flag, so
 * a caller wanting PNG output must set that flag before saving.
 */
package ixvatec.extraPhoto.commonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ixvatec.pixelapps.editorphoto.R;

public class ShareUtils {

    public static boolean isImagePNG = false;
    public static boolean isChanged;
    public static boolean isHomeActivityOpened;
    public static boolean isNewImage;
    public static boolean isNewImageForAuto;
    public static boolean isAddedBackground;
    public static Bitmap unSplashImage;
    public static Bitmap unBlurImage;

    /**
     * Truncates toward zero using the system density: 10 dp at density 2.75 gives 27.5, returned
     * as 27.
     */
    public static int dpToPx(final int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Bitmap decodeSampledBitmapFromResource(File file,
                                                         int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within both limits keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles while the halved sides divided by the size still meet both limits. With
            // 4000x3000 and 1000x1000 the halves are 2000x1500: the check passes at size 1, which
            // becomes 2; at 2 the height is 750, below 1000, so 2 is returned and the image
            // decodes to 2000x1500.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap scaleDown2(Bitmap realImage, float maxImageSize,
                                    boolean filter) {
        // Returns the same bitmap, not a copy, when both sides are below maxImageSize; a side
        // equal to it still goes through scaleDown.
        if (!(realImage.getWidth() >= maxImageSize) && !(realImage.getHeight() >= maxImageSize)) {
            return realImage;
        }
        return scaleDown(realImage, maxImageSize, filter);
    }

    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   boolean filter) {
        // Takes the tighter of the two ratios, so the longer side lands on maxImageSize and the
        // aspect ratio is kept: 3000x2000 with 1000 gives 0.333 and 1000x667. Called directly with
        // a smaller image, the ratio exceeds 1 and the bitmap is enlarged.
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter

        );
        return newBitmap;
    }

    /**
     * The timestamp has one-second resolution, so two saves in the same second get the same name.
     * Returns null when the folder under Pictures cannot be created.
     */
    public static File getSplashDir(Activity activity, String format) {

        // Formatted with the device's default locale, unlike getNewFile, which uses a fixed one.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String s = getMediaPathSplash(activity);
        if (s == null) {
            return null;
        }
        // Only a File object is built; nothing exists on disk until a caller writes to it.
        File file = new File(s + File.separator + "IMG_" + timeStamp + "." + format);
        return file;

    }

    public static File getNewFile(Context context, String path) {
        String path1;
        // Fixed locale and one-second resolution, so two calls in the same second return the same
        // name.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA).format(new Date());

        // Only a mounted external state counts; read-only or absent storage falls back to the
        // app's internal files directory.
        if (isSDAvailable()) {
            path1 = getFolderName(path) + File.separator + ts
                    + ".jpg";

        } else {

            path1 = context.getFilesDir().getPath()
                    + File.separator + ts
                    + ".jpg";
        }

        if (TextUtils.isEmpty(path1)) {
            return null;
        }

        return new File(path1);
    }

    public static String getFolderName(String fileDir) {
        File file = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                fileDir);
        // An existing folder is reused; an empty string is returned only when creating it fails.
        if (!file.exists()) {
            if (!file.mkdirs()) {


                return "";
            }
        }

        return file.getAbsolutePath();
    }

    private static boolean isSDAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

    }

    public static String getMediaPathSplash(Activity activity) {
        String uriSting = null;
        // Location of file
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.directory));

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // The folder name comes from the directory string resource; null makes getSplashDir
            // return null too.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("PhotoSolutions", "failed to create directory");

                return null;
            }
        }
        uriSting = mediaStorageDir.getPath();
        return uriSting;
    }

    public static String getMediaPath() {
        String uriSting = null;
        // Location of file
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "BelnoRio Photo Editor");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Same as getMediaPathSplash but with a hard-coded folder name; getOutputMediaFile
            // relies on it.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("PhotoSolutions", "failed to create directory");

                return null;
            }
        }
        uriSting = mediaStorageDir.getPath();
        return uriSting;
    }

    /**
     * Returns null when the folder under Pictures cannot be created.
     */
    public static File getOutputMediaFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String s = getMediaPath();
        if (s == null) {
            return null;
        }
        // Always a .jpg name, regardless of how saveBitmap later encodes the data.
        File file = new File(s + File.separator + "IMG_" + timeStamp + ".jpg");
        return file;
    }

    public static void saveBitmap(final Bitmap bitmap, final File file, String format) {
        // Deleting first means a failed write below leaves no old file behind.
        if (file.exists()) {
            file.delete();
        }

        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG needs both the "png" format string and the shared isImagePNG flag; any other
            // combination writes JPEG at quality 80, even to a .png name.
            if (("png".equals(format)) && (isImagePNG)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }


            Log.i("TAG", "Image SAVED==========" + file.getAbsolutePath());
            Log.d("TAG", "Image SAVED FILE LENGTH==========" + file.length());

        } catch (Exception e) {
            // Failures are only logged, so callers cannot tell a failed save from a successful
            // one.
            e.printStackTrace();
            Log.d("tagggggggggggggggggg", String.valueOf(e.getMessage()));
        }
    }

    public static Bitmap correctBitmap(Bitmap bitmap, String path) {
        try {
            ExifInterface ei = null;

            ei = new ExifInterface(path);

            // A missing orientation tag reads as normal, giving angle 0.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int angle = 0;
            // Only the three pure rotations are mapped; mirrored or transposed orientations also
            // leave angle 0, so no flip is ever applied.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                angle = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                angle = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                angle = 270;
            }
            Matrix mat = new Matrix();
            mat.postRotate(angle);


            // A null bitmap, or a path whose EXIF data cannot be read, yields null instead of a
            // rotated bitmap.
            if (bitmap != null) {
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        mat, true);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap crop(Bitmap src, int width, int height,
                              float horizontalCenterPercent, float verticalCenterPercent) {
        // Centers are fractions of the source size, so 0.5 and 0.5 crop around the middle.
        if ((horizontalCenterPercent < 0) || (horizontalCenterPercent > 1)
                || (verticalCenterPercent < 0) || (verticalCenterPercent > 1)) {
            throw new IllegalArgumentException(
                    "horizontalCenterPercent and verticalCenterPercent must be between 0.0f and 1.0f, inclusive.");
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        // When the size already matches, the source itself is returned untouched.
        if (((width == srcWidth) && (height == srcHeight))) {
            return src;
        }

        Matrix matrix = new Matrix();
        // The larger scale covers both target sides; a source window of width/scale by
        // height/scale is then cut around the center. For 400x200 to 100x100 at 0.5, 0.5: scale
        // 0.5, a 200x200 window at x 100, y 0, scaled to 100x100.
        float scale = Math.max((float) width / srcWidth,
                (float) height / srcHeight);
        matrix.setScale(scale, scale);
        int visibleColsInSource = Math.round(width / scale);
        int visibleRowsInSource = Math.round(height / scale);
        int xInSource = (int) (horizontalCenterPercent * (float) srcWidth
                - (visibleColsInSource / 2));
        int yInSource = (int) (verticalCenterPercent * (float) srcHeight
                - (visibleRowsInSource / 2));
        // Clamping keeps the window inside the source, so a center near an edge shifts the window
        // instead of overrunning it.
        xInSource = Math.max(Math.min(xInSource, srcWidth
                        - visibleColsInSource),
                0);
        yInSource = Math.max(Math.min(yInSource, srcHeight
                        - visibleRowsInSource),
                0);
        return Bitmap.createBitmap(src, xInSource, yInSource,
                visibleColsInSource, visibleRowsInSource, matrix, true);
    }


}
