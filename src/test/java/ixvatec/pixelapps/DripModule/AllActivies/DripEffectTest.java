/*
 * Walks from HomeScreenActivity through CutEditorPhoto's module button into PhotoDripEffectAct
 * with a dark shape on a light photo, then waits for isReady. The tests check pixels of the shown
 * bitmap, and the offsetY and scale fields, after style picks, colour swatches, drags and pinches.
 * Accepting or closing is judged by what StoreManager holds afterwards and which activity starts
 * next. Each activity is rebuilt from the intent the previous one started, since Robolectric
 * launches none by itself.
 */
package ixvatec.pixelapps.DripModule.AllActivies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import belnorio.photo.photoeditorcore.CutEditorPhoto;
import ixvatec.extraPhoto.commonFunctions.StoreManager;
import ixvatec.pixelapps.editorphoto.HomeScreenActivity;
import ixvatec.pixelapps.editorphoto.R;
import ixvatec.pixelapps.editorphoto.Wait;

/** The drip screen opened from the editor's module bar, the crop task run to its end. */
@RunWith(RobolectricTestRunner.class)
public class DripEffectTest {
    static final int WIDTH = 300, HEIGHT = 400;

    /** A dark 100x200 shape on a light background, opened in the editor, then its drip module. */
    static PhotoDripEffectAct openDrip() throws Exception {
        // The shape covers x 100..199 and y 150..349 of a 300x400 light grey photo.
        Bitmap photo = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(230, 230, 230));
        for (int x = 100; x < 200; x++) {
            for (int y = 150; y < 350; y++) {
                photo.setPixel(x, y, Color.rgb(20, 20, 60));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shape.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HomeScreenActivity host = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        CutEditorPhoto.startFromHome(host, file.getAbsolutePath());
        CutEditorPhoto editor = Robolectric.buildActivity(CutEditorPhoto.class, shadowOf(host).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.module_menu_id).performClick();
        PhotoDripEffectAct drip = Robolectric.buildActivity(PhotoDripEffectAct.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // The drip screen is only checked after it sets isReady, once its cut-out is shown.
        Wait.until(() -> drip.isReady);
        return drip;
    }

    static Bitmap shown(PhotoDripEffectAct drip) {
        return ((BitmapDrawable) drip.mainImage.getDrawable()).getBitmap();
    }

    /**
     * PERSON is the shape's colour. BAND_Y works out as 400 - (int) 60.3 + 5 = 345, so the point
     * 150,345 lies on the person near the bottom.
     */
    static final int PERSON = Color.rgb(20, 20, 60);
    /** A point on the person's lower part, where the drip's solid top band lies once laid. */
    static final int BAND_X = 150, BAND_Y = HEIGHT - (int) (201 * .3) + 5;

    static void pickStyle(PhotoDripEffectAct drip, int position) {
        RecyclerView styles = drip.findViewById(R.id.rvDripFilters);
        styles.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Waiting 700 ms of looper time lets the work the style click posts run before pixels are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /**
     * Builds one MotionEvent with a pointer for each point given; each pointer's id equals its
     * index, so a second point becomes pointer 1.
     */
    static void touch(PhotoDripEffectAct drip, int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments are meta state 0, button state 0, x and y precision 1, device 0,
        // edge flags 0, source 0 and flags 0.
        drip.mainImage.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void cutOutStandsBottomCentreOnTheWhiteBase() throws Exception {
        PhotoDripEffectAct drip = openDrip();
        Bitmap shown = shown(drip);
        // The result keeps the photo's width of 300.
        assertEquals(WIDTH, shown.getWidth());
        // The trimmed cut-out, about 100x200, is centred on the bottom edge.
        assertEquals(PERSON, shown.getPixel(150, HEIGHT - 10));
        assertEquals(PERSON, shown.getPixel(110, HEIGHT - 190));
        assertEquals(Color.WHITE, shown.getPixel(90, HEIGHT - 10));
        assertEquals(Color.WHITE, shown.getPixel(150, HEIGHT - 210));
        assertEquals(Color.WHITE, shown.getPixel(5, 5));
    }

    @Test
    public void dripStyleLaysItsOverlayAndNoneTakesItAway() throws Exception {
        PhotoDripEffectAct drip = openDrip();
        // Before any style the band point shows the person; style 1 covers it, and style 0
        // restores it.
        assertEquals(PERSON, shown(drip).getPixel(BAND_X, BAND_Y));
        pickStyle(drip, 1);
        assertNotEquals(PERSON, shown(drip).getPixel(BAND_X, BAND_Y));
        pickStyle(drip, 0);
        assertEquals(PERSON, shown(drip).getPixel(BAND_X, BAND_Y));
    }

    @Test
    public void colourSwatchRecoloursTheBase() throws Exception {
        PhotoDripEffectAct drip = openDrip();
        drip.openDripColor(null);
        LinearLayout swatches = drip.findViewById(R.id.styles);
        // Each swatch keeps its own colour filter.
        assertNotSame(((ImageView) swatches.getChildAt(1)).getDrawable().getColorFilter(),
                ((ImageView) swatches.getChildAt(2)).getDrawable().getColorFilter());
        swatches.getChildAt(2).performClick();
        // Clicking the swatch at child 2 must paint the base in colour 1 of eye_lash_colors2, read
        // at a corner pixel away from the person.
        int red = drip.getResources().obtainTypedArray(R.array.eye_lash_colors2).getColor(1, 0);
        assertEquals(red, shown(drip).getPixel(5, 5));
        // The default swatch goes back to white.
        swatches.getChildAt(0).performClick();
        assertEquals(Color.WHITE, shown(drip).getPixel(5, 5));
    }

    @Test
    public void dragMovesTheDripAndPinchScalesIt() throws Exception {
        PhotoDripEffectAct drip = openDrip();
        pickStyle(drip, 1);
        // values[4] is the image matrix's y scale, so a 60 px screen drag should move offsetY by
        // 60 / values[4] bitmap pixels; the tolerance of 1.5 allows for rounding.
        float before = drip.offsetY;
        float[] values = new float[9];
        drip.mainImage.getImageMatrix().getValues(values);
        touch(drip, MotionEvent.ACTION_DOWN, new float[]{100, 100});
        touch(drip, MotionEvent.ACTION_MOVE, new float[]{100, 160});
        touch(drip, MotionEvent.ACTION_UP, new float[]{100, 160});
        assertEquals(before + 60 / values[4], drip.offsetY, 1.5);

        touch(drip, MotionEvent.ACTION_DOWN, new float[]{100, 100});
        // The pointer index is shifted into the action bits, so this is a second finger going down
        // as pointer 1.
        touch(drip, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{100, 100}, new float[]{200, 100});
        // The fingers go from 100 apart to 150 apart, so the pinch should set scale to 150 / 100 =
        // 1.5.
        touch(drip, MotionEvent.ACTION_MOVE, new float[]{75, 100}, new float[]{225, 100});
        assertEquals(1.5f, drip.scale, 1e-4);
    }

    @Test
    public void acceptStoresTheResultAndTheEditorShowsIt() throws Throwable {
        PhotoDripEffectAct drip = openDrip();
        pickStyle(drip, 1);
        Bitmap result = shown(drip);
        Toolbar toolbar = drip.findViewById(R.id.drip_effect_toolbar);
        // Accept must store the shown result, so the band pixel in StoreManager matches the bitmap
        // shown before accepting.
        drip.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_accept));
        assertEquals(result.getPixel(BAND_X, BAND_Y), StoreManager.getCurrentBitmap(drip).getPixel(BAND_X, BAND_Y));

        Intent back = shadowOf(drip).getNextStartedActivity();
        assertEquals(CutEditorPhoto.class.getName(), back.getComponent().getClassName());
        CutEditorPhoto editor = Robolectric.buildActivity(CutEditorPhoto.class, back).setup().get();
        // The editor, rebuilt from the intent the drip screen started, must show the same pixels
        // at both the band and the corner.
        Bitmap shownInEditor = ((BitmapDrawable) editor.getImageViewCenter().getDrawable()).getBitmap();
        assertEquals(result.getPixel(BAND_X, BAND_Y), shownInEditor.getPixel(BAND_X, BAND_Y));
        assertEquals(result.getPixel(5, 5), shownInEditor.getPixel(5, 5));
    }

    @Test
    public void closeAsksAndLeavesWithoutStoring() throws Throwable {
        PhotoDripEffectAct drip = openDrip();
        pickStyle(drip, 1);
        drip.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CutEditorPhoto.class.getName(), shadowOf(drip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(drip.isFinishing());
        // The stored image is still the photo: the person stands at y 150..349 there.
        assertEquals(PERSON, StoreManager.getCurrentBitmap(drip).getPixel(150, 300));
    }
}
