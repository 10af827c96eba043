// Stand-in for the flying-sticker library (not served): own code, written from its callers here.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * What an icon at the selected sticker's corner does while it is pressed, dragged and released.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
