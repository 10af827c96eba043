package belnorio.photo.commonmodule;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The editor's centre image view, as the layouts name it.
 */
public class ImageViewTouch extends TouchImageView {
    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
