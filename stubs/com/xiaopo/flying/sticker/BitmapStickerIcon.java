// Stand-in for the flying-sticker library (not served): own code, written from its callers here.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * An icon drawn at one corner of the selected sticker: gravity 0 left top, 1 right top, 2 left
 * bottom, 3 right bottom.
 */
public class BitmapStickerIcon {
    public static final float RADIUS = 30f;
    final Drawable drawable;
    final int gravity;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }
}
