// Stand-in for the flying-sticker library (not served): own code, written from its callers here.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One line of text.
 */
public class TextSticker extends Sticker {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public TextSticker(String text, float textSize) {
        this.text = text;
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), bounds);
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        // Draws one unwrapped line, while the library's TextSticker lays text out in a
        // StaticLayout that wraps it.
        canvas.drawText(text, -bounds.left, -bounds.top, paint);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return bounds.width();
    }

    @Override
    public int getHeight() {
        return bounds.height();
    }
}
