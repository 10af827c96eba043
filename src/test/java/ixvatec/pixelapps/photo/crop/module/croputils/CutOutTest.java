/*
 * Robolectric checks of three cut-out steps: trimming transparent borders, applying a mask at an
 * offset, and running the segmentation model on a picture smaller than its mask.
 */
package ixvatec.pixelapps.photo.crop.module.croputils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixvatec.pixelapps.DripModule.DripUtils.Utils;
import ixvatec.pixelapps.photo.crop.module.interfce.DeeplabMobile;

/** The cut-out rules the drip screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class CutOutTest {

    @Test
    public void trimCutsAwayOnlyTheTransparentBorders() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(2, 3, Color.RED);
        bitmap.setPixel(6, 7, Color.BLUE);
        // Opaque pixels span x 2 to 6 and y 3 to 7, so the trimmed bitmap is 5 by 5 with red at
        // its top-left and blue at its bottom-right.
        Bitmap trimmed = Utils.TrimBitmap(bitmap);
        assertEquals(5, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
        assertEquals(Color.BLUE, trimmed.getPixel(4, 4));
    }

    @Test
    public void maskKeepsTheOriginalWhereOpaqueAndClearsElsewhere() {
        Bitmap original = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        original.eraseColor(Color.RED);
        Bitmap mask = Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888);
        mask.setPixel(2, 1, Color.BLACK);
        // Mask pixel (x + 1, y) covers original pixel (x, y).
        Bitmap cut = ixvatec.pixelapps.photo.crop.module.croputils.Utils.cropBitmapWithMask(original, mask, 1, 0);
        // Original (1,1) reads mask (2,1), which is opaque, so red stays; original (2,1) reads
        // mask (3,1), which is transparent, so it clears.
        assertEquals(Color.RED, cut.getPixel(1, 1));
        assertEquals(0, Color.alpha(cut.getPixel(2, 1)));
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
    }

    @Test
    public void maskLargerThanThePictureIsClippedAroundItsCentre() {
        // 100x50 is resized to 513x257 for the model, whose 513x513 mask holds it 128 rows down.
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(230, 230, 230));
        for (int x = 10; x < 30; x++) {
            for (int y = 10; y < 30; y++) {
                picture.setPixel(x, y, Color.rgb(20, 20, 60));
            }
        }
        // Null constructor arguments suffice here because loadInBackground is called directly with
        // the picture and a model.
        Bitmap cut = new PhotoCropAsyncTask(null, null, null).loadInBackground(picture, new DeeplabMobile());
        assertEquals(100, cut.getWidth());
        // The dark square's centre is kept, while the light background below it and to its right
        // is cleared.
        assertEquals(Color.rgb(20, 20, 60), cut.getPixel(20, 20));
        assertEquals(0, Color.alpha(cut.getPixel(20, 40)));
        assertEquals(0, Color.alpha(cut.getPixel(60, 20)));
    }
}
