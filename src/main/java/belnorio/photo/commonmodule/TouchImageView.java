/*
 * Keeps its image fitted to the view by recomputing the image matrix from getImageViewMatrix
 * whenever a drawable is set, a layout pass runs or setDisplayType is called. The matrix scales
 * the drawable uniformly so it fits inside the padded area, and it splits the leftover space
 * evenly on both sides. The constructor selects ScaleType.MATRIX so that the view draws with this
 * matrix.
 */
package belnorio.photo.commonmodule;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows its image through an image matrix; FIT_TO_SCREEN scales it to fit the view and centres it.
 */
public class TouchImageView extends AppCompatImageView {

    public enum DisplayType {
        FIT_TO_SCREEN
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * The type argument is not read; every call recomputes the same fit.
     */
    public void setDisplayType(DisplayType type) {
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * A copy of the matrix that fits the drawable to the view, so callers may change it freely.
     */
    public Matrix getImageViewMatrix() {
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Returns the identity matrix until there is a drawable with a positive intrinsic size and
        // a padded area larger than zero. Before the first layout the image is therefore drawn
        // unscaled, until onLayout recomputes the matrix.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            return matrix;
        }
        // Example: an 800 x 1200 drawable in a 720 x 1200 area gives a scale of min(0.9, 1.0) =
        // 0.9. It is drawn at 720 x 1080 and shifted by (0, 60).
        float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(),
                (float) viewHeight / drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2,
                (viewHeight - drawable.getIntrinsicHeight() * scale) / 2);
        return matrix;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setImageMatrix(getImageViewMatrix());
    }
}
