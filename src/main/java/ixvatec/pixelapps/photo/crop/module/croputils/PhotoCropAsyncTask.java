/*
 * Runs a model over the current original bitmap off the UI thread and hands the masked result to a
 * listener. onPreExecute shows the progress bar, doInBackground builds and initializes the model
 * and then calls loadInBackground, and onPostExecute hides the bar and reports. loadInBackground
 * shrinks the image so its longer side is 513, gets a mask, trims the mask and scales it back to
 * full size, then masks the original. The fields cropped, left and top carry results from the
 * background step to onPostExecute.
 */
package ixvatec.pixelapps.photo.crop.module.croputils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import ixvatec.extraPhoto.commonFunctions.StoreManager;
import ixvatec.pixelapps.photo.crop.module.interfce.DeeplabMobile;

public class PhotoCropAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * Stays null when there is no bitmap, no mask, or the background step throws.
     */
    Bitmap cropped;
    MLOnCropTaskCompleted onTaskCompleted;
    Activity activity;
    int left, top;
    ProgressBar crop_progress_bar;
    /**
     * Posts to the UI thread so it can be called from any thread; it is skipped when activity is
     * null.
     */
    private void show(final boolean show) {
        if (activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (show) {
                        crop_progress_bar.setVisibility(View.VISIBLE);
                    }
                    else {
                        crop_progress_bar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    //constructor of this class - here you will receive data passed from Activity
    public PhotoCropAsyncTask(MLOnCropTaskCompleted onTaskCompleted, Activity activity, ProgressBar crop_progress_bar) {
        this.onTaskCompleted = onTaskCompleted;
        this.activity = activity;
        this.crop_progress_bar = crop_progress_bar;
    }

    @Override
    public void onPreExecute() {
        //called on the UI thread before the background work starts
        super.onPreExecute();
        show(true);
    }
    @Override
    public Void doInBackground(Void... params) {
        //runs the segmentation off the UI thread
        DeeplabMobile deeplabMobile = new DeeplabMobile();
        deeplabMobile.initialize(activity.getApplicationContext());
        try {
            // Any Throwable is only printed, so the listener then gets a null bitmap.
            cropped = loadInBackground(StoreManager.getCurrentOriginalBitmap(activity), deeplabMobile);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void results) {
        //back on the UI thread with the result of doInBackground
        show(false);
        onTaskCompleted.onTaskCompleted( cropped, left,top );/*notify the completion*/
    }

    public Bitmap loadInBackground(Bitmap bitmap, DeeplabMobile deepLab) {
        Bitmap output = null;
        if (bitmap == null) {
            return null;
        }

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        // A 1026x768 image gives 513/1026 = 0.5, so the targets are 513x384.
        float resizeRatio = 513.0F / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int targetWidth = Math.round(originalWidth * resizeRatio);
        int targetHeight = Math.round(originalHeight * resizeRatio);

        Bitmap croppedBitmap = ImageUtils.tfResizeBilinear(bitmap, targetWidth, targetHeight);
        Bitmap mask = deepLab.segment(croppedBitmap);
        if (mask == null) {
            return output;
        }
        // Centers a target-sized window in the mask; a 513x513 mask gives offsets 0 and 64.
        Bitmap scaledMask = BitmapUtils.createClippedBitmap(mask,
                (mask.getWidth() - targetWidth) / 2,
                (mask.getHeight() - targetHeight) / 2,
                targetWidth, targetHeight);

        scaledMask = BitmapUtils.scaleBitmap(scaledMask, originalWidth, originalHeight);
        // Half of any size difference left after scaling becomes left and top.
        int cropLeft = (scaledMask.getWidth() - originalWidth) / 2;
        int cropTop = (scaledMask.getHeight() - originalHeight) / 2;
        left = cropLeft; top = cropTop;
        output = Utils.cropBitmapWithMask(bitmap, scaledMask, 0, 0);

        return output;
    }
}
