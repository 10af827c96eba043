package ixvatec.pixelapps.DripModule.DripUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /**
     * Decodes a file from the app's assets; a missing or undecodable asset gives null.
     */
    public static Bitmap getBitmapFromAsset(Context context, String name) {
        try (InputStream stream = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Cuts away the rows and columns at the edges that are fully transparent. A bitmap with no
     * visible pixel comes back unchanged.
     */
    public static Bitmap TrimBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        int trimmedWidth = right - left + 1;
        int trimmedHeight = bottom - top + 1;
        int[] trimmed = new int[trimmedWidth * trimmedHeight];
        bitmap.getPixels(trimmed, 0, trimmedWidth, left, top, trimmedWidth, trimmedHeight);
        return Bitmap.createBitmap(trimmed, trimmedWidth, trimmedHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Paints the bitmap's shape in one colour: each pixel keeps its alpha and takes the colour's
     * red, green and blue.
     */
    public static Bitmap changeBitmapColor(Bitmap bitmap, int color) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int alpha = Color.alpha(pixels[i]) * Color.alpha(color) / 255;
            pixels[i] = (alpha << 24) | (color & 0x00FFFFFF);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
