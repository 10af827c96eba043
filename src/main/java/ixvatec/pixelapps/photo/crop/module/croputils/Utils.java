package ixvatec.pixelapps.photo.crop.module.croputils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Utils {

    /**
     * Keeps the original's pixels where the mask is opaque and clears them where it is
     * transparent; the mask's alpha scales the original's. Mask pixel (x + offsetX, y + offsetY)
     * covers original pixel (x, y); original pixels outside the mask are cleared.
     */
    public static Bitmap cropBitmapWithMask(Bitmap original, Bitmap mask, int offsetX, int offsetY) {
        int width = original.getWidth();
        int height = original.getHeight();
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();
        int[] pixels = new int[width * height];
        int[] maskPixels = new int[maskWidth * maskHeight];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        mask.getPixels(maskPixels, 0, maskWidth, 0, 0, maskWidth, maskHeight);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = x + offsetX;
                int my = y + offsetY;
                int maskAlpha = (mx >= 0 && my >= 0 && mx < maskWidth && my < maskHeight)
                        ? Color.alpha(maskPixels[my * maskWidth + mx]) : 0;
                int pixel = pixels[y * width + x];
                int alpha = Color.alpha(pixel) * maskAlpha / 255;
                pixels[y * width + x] = (alpha << 24) | (pixel & 0x00FFFFFF);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
