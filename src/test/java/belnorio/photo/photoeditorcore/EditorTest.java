/*
 * Runs CutEditorPhoto under Robolectric, opened the way the gallery opens it. photo writes a solid
 * JPEG with a chosen EXIF orientation into the cache directory. openEditor builds a home screen,
 * calls startFromHome from it, and builds the editor from the intent that was started. Tests read
 * started intents through getNextStartedActivity, which also removes them, so a second read sees
 * only a later start. press clicks a button of the latest dialog and then idles the main looper.
 */
package belnorio.photo.photoeditorcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.widget.TableRow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import ixvatec.extraPhoto.commonFunctions.StoreManager;
import ixvatec.extraPhoto.dripphoto.Activity.SavePhotoShareActivity;
import ixvatec.pixelapps.DripModule.AllActivies.PhotoDripEffectAct;
import ixvatec.pixelapps.editorphoto.HomeScreenActivity;
import ixvatec.pixelapps.editorphoto.R;
import ixvatec.pixelapps.editorphoto.Tools.DripConstants;

/** The editor: the picked photo, the module bar, save, the back dialog and the resume guard. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** A width x height JPEG with the given EXIF orientation. */
    static File photo(int width, int height, int orientation) throws Exception {
        // Every call writes the same file name, so a later call overwrites the photo an earlier
        // editor was opened on.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The orientation tag is written after compressing, and saveAttributes rewrites the JPEG
        // in place. The editor then reads the tag from the file.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /** Opens the editor on the file as the gallery does, through startFromHome. */
    static CutEditorPhoto openEditor(File file) {
        // The home screen exists here only to host the startFromHome call.
        Activity host = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        CutEditorPhoto.startFromHome(host, file.getAbsolutePath());
        return Robolectric.buildActivity(CutEditorPhoto.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pickedPhotoIsSampledRotatedStoredAndFitted() throws Throwable {
        // A 3000 x 2000 photo tagged ROTATE_90 is expected to load as 800 x 1200. The rotation
        // swaps it to 2000 x 3000, and loading then scales it by 0.4.
        CutEditorPhoto editor = openEditor(photo(3000, 2000, ExifInterface.ORIENTATION_ROTATE_90));
        Bitmap current = StoreManager.getCurrentBitmap(editor);
        assertEquals(800, current.getWidth());
        assertEquals(1200, current.getHeight());
        assertEquals(800, StoreManager.getCurrentOriginalBitmap(editor).getWidth());

        belnorio.photo.commonmodule.ImageViewTouch view = editor.getImageViewCenter();
        assertEquals(1200, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
        float[] values = new float[9];
        view.getImageViewMatrix().getValues(values);
        // Recomputes TouchImageView's fit with no padding: scale is the smaller of the two ratios,
        // and the x offset centres the 800-pixel-wide image.
        float scale = Math.min(view.getWidth() / 800f, view.getHeight() / 1200f);
        assertEquals(scale, values[Matrix.MSCALE_X], 1e-4);
        assertEquals((view.getWidth() - 800 * scale) / 2, values[Matrix.MTRANS_X], 1e-3);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void moduleBarOpensTheDripModule() throws Exception {
        CutEditorPhoto editor = openEditor(photo(300, 200, ExifInterface.ORIENTATION_NORMAL));
        TableRow bar = editor.findViewById(R.id.table_row);
        // The bar is expected to hold one child for each entry of modules_list.
        assertEquals(RuntimeEnvironment.getApplication().getResources().obtainTypedArray(R.array.modules_list).length(), bar.getChildCount());

        // Clicking the first module is expected to start PhotoDripEffectAct and finish the editor.
        bar.getChildAt(0).findViewById(R.id.module_menu_id).performClick();
        assertEquals(PhotoDripEffectAct.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void moduleWithNoCurrentBitmapOnlyToasts() throws Exception {
        CutEditorPhoto editor = openEditor(photo(300, 200, ExifInterface.ORIENTATION_NORMAL));
        // Deleting temp_bitmap.png from the app's files removes the stored current bitmap. The
        // module click is then expected to show only the text_current_bitmap_is_null toast and
        // start nothing.
        editor.deleteFile("temp_bitmap.png");
        TableRow bar = editor.findViewById(R.id.table_row);
        bar.getChildAt(0).findViewById(R.id.module_menu_id).performClick();
        assertEquals(editor.getString(R.string.text_current_bitmap_is_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void saveOpensTheSaveAndShareScreen() throws Exception {
        CutEditorPhoto editor = openEditor(photo(300, 200, ExifInterface.ORIENTATION_NORMAL));
        // KEY_INTER is cleared first, so the last assertion shows that the save path sets it back
        // to true.
        DripConstants.setPrefValue(editor, DripConstants.KEY_INTER, false);
        Toolbar toolbar = editor.findViewById(R.id.postToolbar);
        editor.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_post));
        assertEquals(SavePhotoShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        assertTrue(DripConstants.getPrefValue(editor, DripConstants.KEY_INTER));
    }

    @Test
    public void backAsksToSave() throws Exception {
        File file = photo(300, 200, ExifInterface.ORIENTATION_NORMAL);
        CutEditorPhoto editor = openEditor(file);
        // Negative keeps the editor open. Neutral finishes it without starting anything. Positive
        // starts the save-and-share screen.
        editor.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // A fresh editor is opened because the previous one is already finishing; the same photo
        // file is reused.
        editor = openEditor(file);
        editor.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SavePhotoShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** Presses a button of the latest dialog; the dialog hands the click on through the main looper. */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reopensOnTheStoredImage() throws Exception {
        CutEditorPhoto first = openEditor(photo(300, 200, ExifInterface.ORIENTATION_NORMAL));
        // The reopen intent carries no picture path, so the new editor has to show the image
        // stored by the first editor, and its 300-pixel width confirms it does.
        CutEditorPhoto.startFromImageActivity(first, false, true);
        Intent reopen = shadowOf(first).getNextStartedActivity();
        assertNull(reopen.getStringExtra("arg_picture_path"));
        CutEditorPhoto editor = Robolectric.buildActivity(CutEditorPhoto.class, reopen).setup().get();
        assertEquals(300, ((BitmapDrawable) editor.getImageViewCenter().getDrawable()).getBitmap().getWidth());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void resumeWithNoCurrentImageGoesHome() {
        // Built with no extras and no stored image, the editor is expected to start
        // HomeScreenActivity and finish.
        CutEditorPhoto editor = Robolectric.buildActivity(CutEditorPhoto.class).setup().get();
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // Opened for a frame with no stored picture path, as after a process restart: it goes home too.
        StoreManager.picturePath = null;
        CutEditorPhoto framed = Robolectric.buildActivity(CutEditorPhoto.class, new Intent().putExtra("contain_frame", true)).setup().get();
        assertTrue(framed.isFinishing());
        // Android shows no window for an activity finished by its resume, so none is laid out here.
        PhotoDripEffectAct drip = Robolectric.buildActivity(PhotoDripEffectAct.class).create().start().resume().get();
        // PhotoDripEffectAct applies the same guard: with no current image, it starts the home
        // screen and finishes.
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(drip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(drip.isFinishing());
    }
}
