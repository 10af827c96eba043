/*
 * Robolectric tests that follow a photo from the save screen into the creations list and on into
 * the single-creation viewer, then check the viewer's share, back and native-ad controls. The
 * @Before step mounts external storage and resolves the save folder, so each test writes into and
 * lists from one place. The list helper lays the RecyclerView out so its rows exist. The image
 * helper writes files with a chosen modification time into that folder.
 */
package ixvatec.pixelapps.editorphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import ixvatec.extraPhoto.commonFunctions.ShareUtils;
import ixvatec.extraPhoto.commonFunctions.StoreManager;
import ixvatec.extraPhoto.dripphoto.Activity.SavePhotoShareActivity;
import ixvatec.pixelapps.editorphoto.Tools.DripConstants;
import ixvatec.pixelapps.editorphoto.Tools.FacebookTempletsDesign;
import ixvatec.pixelapps.editorphoto.Tools.ViewCreationImages;

/** My creations and one creation. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    /**
     * Save folder for the app's title; images written here are the ones DripMycreation is expected
     * to list.
     */
    private File folder;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a device, the public folders lie under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Resolved only after the storage root is set, so the folder is taken against the mounted
        // storage.
        folder = new File(ShareUtils.getFolderName("Drip Photo Effect"));
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out; this fixed 480 by
     * 800 pass lets findViewHolderForAdapterPosition return rows.
     */
    private static RecyclerView list(DripMycreation creations) {
        RecyclerView list = creations.findViewById(R.id.rvCreations);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Writes a width by 20 bitmap as a JPEG at quality 90, whatever extension the name carries. It
     * then sets the file's modification time in milliseconds, so tests control the list order.
     */
    private File image(String name, int width, long modified) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void twoSavesAreListedNewestFirstAndATapShowsTheOlder() throws Exception {
        // A bare Activity serves only as the context for storing the 50 by 60 bitmap the save
        // screen will take up.
        Activity editor = Robolectric.buildActivity(Activity.class).get();
        StoreManager.setCurrentBitmap(editor, Bitmap.createBitmap(50, 60, Bitmap.Config.ARGB_8888));
        SavePhotoShareActivity save = Robolectric.buildActivity(SavePhotoShareActivity.class).setup().get();
        save.onSaveClick(null);
        // The toast reads "saved in " plus the file path, so dropping that prefix leaves the path
        // of the first save.
        String older = ShadowToast.getTextOfLatestToast().toString().substring("saved in ".length());
        // Saves are named by the second.
        Thread.sleep(1100);
        // 1100 ms puts the second save past the next whole second, so its name differs and the
        // first file stays.
        save.onSaveClick(null);

        DripMycreation creations = Robolectric.buildActivity(DripMycreation.class).setup().get();
        RecyclerView list = list(creations);
        assertEquals(2, list.getAdapter().getItemCount());
        // With newest first, position 1 is the older save; tapping it must start the viewer with
        // that path.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent view = shadowOf(creations).getNextStartedActivity();
        assertEquals(ViewCreationImages.class.getName(), view.getComponent().getClassName());
        assertEquals(older, view.getStringExtra("ImgPath"));

        ViewCreationImages one = Robolectric.buildActivity(ViewCreationImages.class, view).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) one.findViewById(R.id.imageviewTest)).getDrawable()).getBitmap();
        // The test expects the shown image to be as wide as the save screen's laid-out sticker
        // view, not the 50 pixels of the stored bitmap.
        assertEquals(save.findViewById(R.id.sticker_view).getWidth(), shown.getWidth());
    }

    @Test
    public void onlyImagesAreListedAndAnEmptyFolderListsNothing() throws Exception {
        assertEquals(0, list(Robolectric.buildActivity(DripMycreation.class).setup().get()).getAdapter().getItemCount());
        image("a.jpg", 10, 1_000_000);
        image("b.png", 10, 2_000_000);
        // Two image names and a text file: only the two images should be counted.
        new File(folder, "notes.txt").createNewFile();
        assertEquals(2, list(Robolectric.buildActivity(DripMycreation.class).setup().get()).getAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheImageAndBackReturnsToTheList() throws Exception {
        File file = image("c.jpg", 30, 1_000_000);
        Intent intent = new Intent().putExtra("ImgPath", file.getAbsolutePath());
        ViewCreationImages one = Robolectric.buildActivity(ViewCreationImages.class, intent).setup().get();
        // The share handler starts a chooser whose EXTRA_INTENT holds the actual send intent.
        StartScreenTest.clickOnClick(one, "shareImg");
        Intent send = shadowOf(one).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The receiving app gets a content URI it may read, and reads the saved bytes through it.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = one.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }

        StartScreenTest.clickOnClick(one, "backClk");
        assertEquals(DripMycreation.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
        assertTrue(one.isFinishing());
    }

    @Test
    public void nativeAdAreaShowsOnEveryOtherVisit() throws Exception {
        Intent intent = new Intent().putExtra("ImgPath", image("d.jpg", 30, 1_000_000).getAbsolutePath());
        ActivityController<ViewCreationImages> controller = Robolectric.buildActivity(ViewCreationImages.class, intent).setup();
        ViewCreationImages first = controller.get();
        // On the first visit the ad area shows and the native-ad preference is left false; on the
        // second it is hidden and left true, so the flag flips each visit.
        assertEquals(View.VISIBLE, first.findViewById(R.id.linear).getVisibility());
        assertEquals(false, DripConstants.getPrefValue(first, DripConstants.KEY_NATIVE));
        ViewCreationImages second = Robolectric.buildActivity(ViewCreationImages.class, intent).setup().get();
        assertEquals(View.GONE, second.findViewById(R.id.linear).getVisibility());
        assertEquals(true, DripConstants.getPrefValue(second, DripConstants.KEY_NATIVE));

        // Once the screen that loaded the ad is gone, the ad helper holds none of its context or views.
        controller.destroy();
        // getFields returns public fields only, and field.get(null) reads only static ones,
        // throwing on a public instance field; the loop thus needs every public field of the
        // helper to be static.
        for (Field field : FacebookTempletsDesign.class.getFields()) {
            Object value = field.get(null);
            // The field name is the failure message; a field fails if it holds the destroyed
            // activity itself or a view built on it.
            assertFalse(field.getName(), value == first || value instanceof View && ((View) value).getContext() == first);
        }
    }
}
