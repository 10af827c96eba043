/*
 * Checks, under Robolectric, the image helpers in ShareUtils (sampled decoding, width-limited
 * scaling, centred cropping) and the StoreManager slots that hold the current bitmap and the
 * dialog settings for an activity context. Each test builds its own bitmaps or activity and
 * asserts on sizes, object identity and values read back after a set.
 */
package ixvatec.extraPhoto.commonFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The image rules and stores the editor rests on. */
@RunWith(RobolectricTestRunner.class)
public class CommonFunctionsTest {

    @Test
    public void decodeSamplesByTheLargestPowerOfTwoThatKeepsTheRequest() throws Exception {
        // The 800x600 source is written as a real PNG because the decoder reads a file; asking for
        // 200x150 means a sample size of 4 (800 / 4 = 200, 600 / 4 = 150), which fits the request
        // exactly.
        File file = File.createTempFile("sample", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap sampled = ShareUtils.decodeSampledBitmapFromResource(file, 200, 150);
        assertEquals(200, sampled.getWidth());
        assertEquals(150, sampled.getHeight());
    }

    @Test
    public void scaleDown2KeepsOnlyImagesBelowTheLimit() {
        // 1199 is below the 1200 limit, so the very same object comes back with no copy made.
        Bitmap below = Bitmap.createBitmap(1199, 100, Bitmap.Config.ARGB_8888);
        assertSame(below, ShareUtils.scaleDown2(below, 1200, true));

        // At exactly the limit a new bitmap is returned, so equality already counts as reaching
        // the limit.
        Bitmap atLimit = Bitmap.createBitmap(1200, 100, Bitmap.Config.ARGB_8888);
        Bitmap scaled = ShareUtils.scaleDown2(atLimit, 1200, true);
        assertNotSame(atLimit, scaled);
        assertEquals(1200, scaled.getWidth());

        // The 3:2 ratio is kept when the width is brought to 1080: 2000 * 1080 / 3000 = 720.
        Bitmap large = ShareUtils.scaleDown2(Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888), 1080, true);
        assertEquals(1080, large.getWidth());
        assertEquals(720, large.getHeight());
    }

    @Test
    public void cropTakesTheWindowAroundTheCentreAndRejectsBadCentres() {
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Scale 0.5: a 100x100 window of the source, scaled to 50x50; at the edge it is clamped.
        Bitmap cropped = ShareUtils.crop(src, 50, 50, 0.5f, 0.5f);
        assertEquals(50, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
        // With the centre at 1,1 the window would run past the right and bottom edges, yet the
        // width stays 50, because the window is clamped inside the source.
        assertEquals(50, ShareUtils.crop(src, 50, 50, 1f, 1f).getWidth());
        // Asking for the source's own size returns the source object itself.
        assertSame(src, ShareUtils.crop(src, 200, 100, 0.5f, 0.5f));
        try {
            // An x centre of 1.5 is outside 0..1, so crop must throw; reaching the next line means
            // it did not.
            ShareUtils.crop(src, 50, 50, 1.5f, 0.5f);
            throw new AssertionError("a centre outside 0..1 must be refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("between 0.0f and 1.0f"));
        }
    }

    @Test
    public void storeManagerGivesNullWithoutAFileAndKeepsWhatWasSet() throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // A fresh activity has nothing stored, so the getter gives null rather than throwing.
        assertNull(StoreManager.getCurrentBitmap(activity));
        StoreManager.setCurrentBitmap(activity, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        assertEquals(30, StoreManager.getCurrentBitmap(activity).getWidth());
        // Setting the current bitmap leaves the original slot empty; the two slots are kept apart.
        assertNull(StoreManager.getCurrentOriginalBitmap(activity));
    }

    @Test
    public void dialogInfoRoundTripsThroughComplexPref() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertNull(StoreManager.getCurrentDialogInfo(activity));
        SimpleDialogInfo info = new SimpleDialogInfo();
        info.is_show_drip_help = true;
        // The flag set here must survive the write and the read back through the preference store.
        StoreManager.setCurrentDialogInfo(info, activity);
        assertTrue(StoreManager.getCurrentDialogInfo(activity).is_show_drip_help);
    }
}
