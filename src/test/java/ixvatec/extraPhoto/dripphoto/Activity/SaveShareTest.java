/*
 * Drives SavePhotoShareActivity after setup has placed a green 200x300 photo in StoreManager. The
 * tests then add stickers through the strip, touch them on the StickerView and save. Results are
 * read from three places: the onSticker log lines the screen's listener writes (collected in order
 * by acts), the file named in the latest toast, and which sticker icon a later touch reaches. box
 * gives the added sticker's expected bounds so touches can aim at its corners and centre.
 */
package ixvatec.extraPhoto.dripphoto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import ixvatec.extraPhoto.commonFunctions.ShareUtils;
import ixvatec.extraPhoto.commonFunctions.StoreManager;
import ixvatec.pixelapps.editorphoto.DripMycreation;
import ixvatec.pixelapps.editorphoto.R;
import ixvatec.pixelapps.editorphoto.Tools.DripConstants;

/**
 * The save and share screen. Robolectric's default graphics draw no transforms, so where a sticker
 * went is read from what the touches then reach, and the screen's listener reports each act.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * A single, pure colour lets the saved file be searched for the photo, within a small
     * tolerance on each channel.
     */
    static final int PHOTO = Color.rgb(0, 200, 0);
    private SavePhotoShareActivity save;
    private StickerView stickers;

    @Before
    public void openWithACurrentImage() {
        // External storage is marked mounted before the screen is built, since saving writes a
        // file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity editor = Robolectric.buildActivity(Activity.class).get();
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        // The image must be stored before the share screen is built, because
        // showsAndWritesTheCurrentImage expects setup itself to show and write it.
        StoreManager.setCurrentBitmap(editor, photo);
        save = Robolectric.buildActivity(SavePhotoShareActivity.class).setup().get();
        stickers = save.findViewById(R.id.sticker_view);
    }

    private void addSticker(int position) {
        RecyclerView strip = save.findViewById(R.id.rvDripStickers1);
        // Clicking a holder in the sticker strip adds that sticker; the holder for the position
        // must already be laid out, or the lookup gives null.
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The added sticker's box: centred, half the view's smaller side (the assets are square). */
    private float[] box() {
        // Example: a 400x600 view gives side 200, left 100 and top 200, so the box runs from
        // 100,200 to 300,400.
        float side = Math.min(stickers.getWidth(), stickers.getHeight()) / 2f;
        float left = (stickers.getWidth() - side) / 2, top = (stickers.getHeight() - side) / 2;
        return new float[]{left, top, left + side, top + side};
    }

    private void touch(float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one down time and are 50 ms apart; passing the same point as
        // start and end makes a tap rather than a drag.
        stickers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static List<String> acts() {
        // The listener logs under an empty tag; keeping only messages that start with onSticker
        // leaves its callbacks in the order they fired.
        return ShadowLog.getLogsForTag("").stream().map(log -> log.msg).filter(msg -> msg.startsWith("onSticker"))
                .collect(Collectors.toList());
    }

    @Test
    public void showsAndWritesTheCurrentImage() {
        Bitmap shown = ((BitmapDrawable) ((ImageView) save.findViewById(R.id.share_imageView)).getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        // Setup also writes the image as share_image.jpg in the app's files directory; its 300
        // height shows the full photo was written.
        Bitmap written = BitmapFactory.decodeFile(new File(save.getFilesDir(), "share_image.jpg").getAbsolutePath());
        assertEquals(300, written.getHeight());
    }

    @Test
    public void stripAddsStickersAndSaveWritesWhatTheViewShows() {
        addSticker(0);
        addSticker(3);
        assertEquals(List.of("onStickerAdded", "onStickerAdded"), acts());

        save.onSaveClick(null);
        String toast = ShadowToast.getTextOfLatestToast().toString();
        // The toast reads "saved in " followed by the path, so dropping that prefix gives the
        // saved file.
        File file = new File(toast.substring("saved in ".length()));
        assertEquals(new File(ShareUtils.getFolderName("Drip Photo Effect")), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getAbsolutePath());
        // The saved image has the sticker view's width, so it is drawn at the view's size, not at
        // the photo's 200.
        assertEquals(stickers.getWidth(), saved.getWidth());
        boolean showsPhoto = false;
        // Every fourth pixel in each direction is sampled; the tolerance of 12 per channel allows
        // for the change that encoding and scaling bring to the green.
        for (int x = 0; x < saved.getWidth(); x += 4) {
            for (int y = 0; y < saved.getHeight(); y += 4) {
                int pixel = saved.getPixel(x, y);
                showsPhoto |= Color.red(pixel) < 12 && Math.abs(Color.green(pixel) - 200) < 12 && Color.blue(pixel) < 12;
            }
        }
        assertTrue(showsPhoto);
    }

    @Test
    public void draggedStickerIsWhereItWasPut() {
        addSticker(0);
        float[] box = box();
        float cx = (box[0] + box[2]) / 2, cy = (box[1] + box[3]) / 2;
        // Moving the centre by 20,30 drags the sticker, which the listener reports as
        // onStickerDragFinished.
        touch(cx, cy, cx + 20, cy + 30);
        // The delete icon moved with the sticker's corner; unmoved, this point would be inside it.
        touch(box[0] + 20, box[1] + 30, box[0] + 20, box[1] + 30);
        assertEquals(List.of("onStickerAdded", "onStickerDragFinished", "onStickerDeleted"), acts());
    }

    private int[] savedPixels() {
        save.onSaveClick(null);
        Bitmap saved = BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast().toString().substring("saved in ".length()));
        int[] pixels = new int[saved.getWidth() * saved.getHeight()];
        saved.getPixels(pixels, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        return pixels;
    }

    @Test
    public void deletedStickerIsNotInTheSavedFile() {
        int[] photoOnly = savedPixels();
        addSticker(0);
        // Adding a sticker must change the saved pixels; the tap at the box's left top corner then
        // hits the delete icon, and the next save must match the photo-only save exactly.
        assertTrue(!java.util.Arrays.equals(photoOnly, savedPixels()));
        float[] box = box();
        touch(box[0], box[1], box[0], box[1]);
        assertTrue(java.util.Arrays.equals(photoOnly, savedPixels()));
    }

    @Test
    public void tapOnAStickerClicksIt() {
        addSticker(0);
        float[] box = box();
        // A tap at the centre with no movement counts as a click, not a drag.
        touch((box[0] + box[2]) / 2, (box[1] + box[3]) / 2, (box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
        assertEquals(List.of("onStickerAdded", "onStickerClicked"), acts());
    }

    @Test
    public void flipMirrorsTheStickerSoItsCornersSwapSides() {
        addSticker(0);
        float[] box = box();
        // Flip sits at the right top corner; mirrored, the sticker's own left top (delete) is there.
        touch(box[2], box[1], box[2], box[1]);
        touch(box[2], box[1], box[2], box[1]);
        assertEquals(List.of("onStickerAdded", "onStickerFlipped", "onStickerDeleted"), acts());
    }

    @Test
    public void zoomScalesWithTheDrag() {
        addSticker(0);
        float[] box = box();
        float cx = (box[0] + box[2]) / 2, cy = (box[1] + box[3]) / 2;
        // Dragging the right bottom icon out to twice its distance from the centre doubles the sticker.
        touch(box[2], box[3], cx + 2 * (box[2] - cx), cy + 2 * (box[3] - cy));
        // The doubled box's left top is as far beyond the centre on the other side; for the
        // example it lies at 0.
        float left = cx - 2 * (cx - box[0]), top = cy - 2 * (cy - box[1]);
        // Delete can be hit there only if the zoom really doubled the sticker.
        touch(left, top, left, top);
        assertEquals(List.of("onStickerAdded", "onStickerZoomFinished", "onStickerDeleted"), acts());
    }

    @Test
    public void fourthIconSaysHello() {
        addSticker(0);
        float[] box = box();
        // The left bottom corner holds the fourth icon, whose action is only a toast.
        touch(box[0], box[3], box[0], box[3]);
        assertEquals("Hello World!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationOpensTheCreationsWithNoAdReady() {
        // With KEY_INTER false, the My Creation item starts DripMycreation directly and sets the
        // flag back to true.
        DripConstants.setPrefValue(save, DripConstants.KEY_INTER, false);
        Toolbar toolbar = save.findViewById(R.id.share_toolbar);
        save.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.my_creation));
        assertEquals(DripMycreation.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DripConstants.getPrefValue(save, DripConstants.KEY_INTER));
    }
}
