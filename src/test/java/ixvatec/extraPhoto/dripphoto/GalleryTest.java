/*
 * Feeds GalaryAllPhotosAct rows from the Media provider, which answers every query with the static
 * rows list that twoAlbums fills for four real JPEGs in two buckets. The tests click the grid:
 * albums first, then an album's photos, then one photo, which should start CutEditorPhoto with
 * that file's path and finish the gallery. Back steps up one level before it leaves.
 */
package ixvatec.extraPhoto.dripphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import belnorio.photo.photoeditorcore.CutEditorPhoto;
import ixvatec.extraPhoto.dripphoto.Activity.GalaryAllPhotosAct;
import ixvatec.pixelapps.editorphoto.R;

/** Picking a photo: albums from MediaStore, an album's photos, the editor on the picked file. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The list is static because Robolectric creates the provider itself, and both sides must see
     * the same rows; twoAlbums clears it first so no rows carry over between tests.
     */
    static final List<Object[]> rows = new ArrayList<>();

    /** The device's media store: the rows the test wrote, in the order asked for. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns come from whatever projection the caller asks for, and every stored row is
            // added in list order, whatever the uri, selection or sort. Each row must have as many
            // values as the projection has columns, or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Two albums of two photos each, as real JPEG files; rows are _ID, BUCKET_ID, name, DATA, ORIENTATION. */
    private static List<File> twoAlbums() throws Exception {
        rows.clear();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Each photo gets its own green level (0, 60, 120, 180), so the four files differ.
            bitmap.eraseColor(0xFF000000 | (i * 60) << 8);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            files.add(file);
            // Ids run 1..4; the first two photos are in bucket 100 named Camera and the last two
            // in bucket 200 named Downloads, all with orientation 0.
            rows.add(new Object[]{i + 1, i < 2 ? 100 : 200, i < 2 ? "Camera" : "Downloads", file.getAbsolutePath(), 0});
        }
        // The provider is registered under the media authority, which MediaStore URIs use, so the
        // activity's queries reach these rows.
        Robolectric.buildContentProvider(Media.class).create("media");
        return files;
    }

    private static GalaryAllPhotosAct gallery() {
        // The permission is granted before the activity is built, because the withoutPermission
        // test shows setup already acts on it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(GalaryAllPhotosAct.class).setup().get();
    }

    @Test
    public void withoutPermissionSaysNoPhotoAndHidesTheSpinner() {
        // No permission is granted here, so setup shows the no-photo text and hides the progress
        // bar without querying.
        GalaryAllPhotosAct activity = Robolectric.buildActivity(GalaryAllPhotosAct.class).setup().get();
        assertEquals(View.VISIBLE, activity.txtnoPhoto.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void pickingThePhotoOfAnAlbumOpensTheEditorOnThatFile() throws Exception {
        List<File> files = twoAlbums();
        GalaryAllPhotosAct activity = gallery();
        GridView grid = activity.findViewById(R.id.gallery_grid);
        // The two buckets give two album cells, and loading has ended.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // Position 1 is the second album, Downloads; in it, position 1 again picks its second
        // photo, photo3, which is files.get(3).
        grid.performItemClick(null, 1, 1);
        assertEquals("Downloads", ((TextView) activity.findViewById(R.id.gallery_title)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutEditorPhoto.class.getName(), editor.getComponent().getClassName());
        assertEquals(files.get(3).getAbsolutePath(), editor.getStringExtra("arg_picture_path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStepsFromPhotosToAlbumsThenLeaves() throws Exception {
        twoAlbums();
        GalaryAllPhotosAct activity = gallery();
        GridView grid = activity.findViewById(R.id.gallery_grid);
        grid.performItemClick(null, 0, 0);
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.gallery_title)).getText().toString());

        // The first back returns from the photos to the album list titled Albums without
        // finishing; only the second back finishes.
        activity.onBackPressed();
        assertEquals("Albums", ((TextView) activity.findViewById(R.id.gallery_title)).getText().toString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
