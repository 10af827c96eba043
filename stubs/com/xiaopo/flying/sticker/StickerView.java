// Stand-in for the flying-sticker library (not served): own code, written from its callers here.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws its children, then the stickers over them. A touch selects the top sticker under it and
 * drags it; the icons at the selected sticker's corners act on it. save(File) writes what the view
 * shows, without the selection.
 */
public class StickerView extends FrameLayout {
    private static final long DOUBLE_TAP_TIMEOUT = 300;
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final PointF downPoint = new PointF();
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;
    private boolean constrained;
    private boolean moved;
    private PointF downCenter;
    private float downDistance;
    private long lastClickTime;
    private OnStickerOperationListener listener;

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** When constrained, a dragged sticker's centre stays inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker centred, half the view's smaller side in size, and selects it. */
    public void addSticker(Sticker sticker) {
        // Takes the view's size as it is now, so before layout the side is 0 and the sticker gets
        // scale 0; the library instead waits for layout by posting the add.
        float side = Math.min(getWidth(), getHeight()) / 2f;
        float scale = side / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Puts the given sticker in the selected one's place. */
    public void replace(Sticker sticker) {
        int index = stickers.indexOf(handlingSticker);
        if (index < 0) {
            return;
        }
        if (sticker != handlingSticker) {
            sticker.getMatrix().set(handlingSticker.getMatrix());
        }
        stickers.set(index, sticker);
        handlingSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        if (handlingSticker != null && stickers.remove(handlingSticker) && listener != null) {
            listener.onStickerDeleted(handlingSticker);
        }
        handlingSticker = null;
        invalidate();
    }

    /** Mirrors the selected sticker about its vertical centre line. */
    public void flipCurrentSticker() {
        if (handlingSticker == null) {
            return;
        }
        handlingSticker.getMatrix().preScale(-1, 1, handlingSticker.getWidth() / 2f, 0);
        if (listener != null) {
            listener.onStickerFlipped(handlingSticker);
        }
        invalidate();
    }

    /** Scales the selected sticker about its centre by how far the touch has moved from it. */
    public void zoomCurrentSticker(MotionEvent event) {
        if (handlingSticker == null || downDistance == 0) {
            return;
        }
        // Only scales; the library's zoom icon also rotates the sticker by the touch's angle
        // around its centre.
        float scale = distance(downCenter, event.getX(), event.getY()) / downDistance;
        handlingSticker.getMatrix().set(downMatrix);
        handlingSticker.getMatrix().postScale(scale, scale, downCenter.x, downCenter.y);
        invalidate();
    }

    public void zoomFinished() {
        if (handlingSticker != null && listener != null) {
            listener.onStickerZoomFinished(handlingSticker);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker == null || locked) {
            return;
        }
        float[] c = handlingSticker.getMappedCorners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        int r = (int) BitmapStickerIcon.RADIUS;
        for (BitmapStickerIcon icon : icons) {
            int x = (int) c[icon.gravity * 2];
            int y = (int) c[icon.gravity * 2 + 1];
            icon.drawable.setBounds(x - r, y - r, x + r, y + r);
            icon.drawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(event) != null || findSticker(event) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downPoint.set(event.getX(), event.getY());
                currentIcon = findIcon(event);
                if (currentIcon == null) {
                    handlingSticker = findSticker(event);
                }
                if (handlingSticker == null) {
                    invalidate();
                    return false;
                }
                downMatrix.set(handlingSticker.getMatrix());
                downCenter = handlingSticker.getMappedCenter();
                downDistance = distance(downCenter, event.getX(), event.getY());
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionDown(this, event);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    if (currentIcon.getIconEvent() != null) {
                        currentIcon.getIconEvent().onActionMove(this, event);
                    }
                } else if (handlingSticker != null) {
                    drag(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    if (currentIcon.getIconEvent() != null) {
                        currentIcon.getIconEvent().onActionUp(this, event);
                    }
                } else if (handlingSticker != null && listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(handlingSticker);
                    } else {
                        listener.onStickerClicked(handlingSticker);
                        if (event.getEventTime() - lastClickTime < DOUBLE_TAP_TIMEOUT) {
                            listener.onStickerDoubleTapped(handlingSticker);
                        }
                        lastClickTime = event.getEventTime();
                    }
                }
                currentIcon = null;
                invalidate();
                return true;
            // Second-finger events land here and are ignored, whereas the library zooms and
            // rotates the selected sticker with two fingers.
            default:
                return true;
        }
    }

    /** Writes what the view shows, without the selection, as a JPEG. */
    public void save(File file) {
        Sticker selected = handlingSticker;
        handlingSticker = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        handlingSticker = selected;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void drag(MotionEvent event) {
        float dx = event.getX() - downPoint.x;
        float dy = event.getY() - downPoint.y;
        moved = moved || dx != 0 || dy != 0;
        handlingSticker.getMatrix().set(downMatrix);
        handlingSticker.getMatrix().postTranslate(dx, dy);
        if (constrained) {
            PointF center = handlingSticker.getMappedCenter();
            float x = Math.max(0, Math.min(getWidth(), center.x));
            float y = Math.max(0, Math.min(getHeight(), center.y));
            handlingSticker.getMatrix().postTranslate(x - center.x, y - center.y);
        }
        invalidate();
    }

    private static float distance(PointF from, float x, float y) {
        return (float) Math.hypot(x - from.x, y - from.y);
    }

    private BitmapStickerIcon findIcon(MotionEvent event) {
        if (handlingSticker == null) {
            return null;
        }
        float[] c = handlingSticker.getMappedCorners();
        for (BitmapStickerIcon icon : icons) {
            float dx = event.getX() - c[icon.gravity * 2];
            float dy = event.getY() - c[icon.gravity * 2 + 1];
            if (dx * dx + dy * dy <= BitmapStickerIcon.RADIUS * BitmapStickerIcon.RADIUS) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(MotionEvent event) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(event.getX(), event.getY())) {
                return stickers.get(i);
            }
        }
        return null;
    }
}
