/*
 * Shows a short "Hello World!" toast when a touch on a sticker icon is released; pressing or
 * moving on the icon does nothing.
 */
package ixvatec.extraPhoto.dripphoto.Utils;

import android.view.MotionEvent;
import android.widget.Toast;

import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;

public class HelloIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Takes the context from the sticker view, so no context is stored here.
        Toast.makeText(stickerView.getContext(), "Hello World!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }
}
