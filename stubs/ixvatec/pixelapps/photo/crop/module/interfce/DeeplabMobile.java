// Stand-in for the DeepLab person-segmentation model on TensorFlow Lite, whose weights can't be had
// here. It computes a mask from the picture itself: pixels whose colour lies far from the average
// colour of the picture's border count as foreground.
package ixvatec.pixelapps.photo.crop.module.interfce;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class DeeplabMobile implements DeeplabInterface {
    private static final int INPUT_SIZE = 513;
    /** Sum of the red, green and blue differences above which a pixel is foreground. */
    private static final int FOREGROUND_DISTANCE = 96;
    private boolean initialized;

    @Override
    public boolean initialize(Context context) {
        initialized = true;
        return true;
    }

    @Override
    public int getInputSize() {
        return INPUT_SIZE;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * A square mask of the input size with the picture centred in it: opaque black where the
     * picture is foreground, transparent elsewhere. The crop task hands in at most the input size.
     */
    @Override
    public Bitmap segment(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long red = 0, green = 0, blue = 0;
        int count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                    int pixel = pixels[y * width + x];
                    red += Color.red(pixel);
                    green += Color.green(pixel);
                    blue += Color.blue(pixel);
                    count++;
                }
            }
        }
        int borderRed = (int) (red / count), borderGreen = (int) (green / count), borderBlue = (int) (blue / count);
        int[] mask = new int[INPUT_SIZE * INPUT_SIZE];
        int left = (INPUT_SIZE - width) / 2;
        int top = (INPUT_SIZE - height) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                int distance = Math.abs(Color.red(pixel) - borderRed) + Math.abs(Color.green(pixel) - borderGreen)
                        + Math.abs(Color.blue(pixel) - borderBlue);
                if (distance > FOREGROUND_DISTANCE) {
                    mask[(y + top) * INPUT_SIZE + x + left] = Color.BLACK;
                }
            }
        }
        return Bitmap.createBitmap(mask, INPUT_SIZE, INPUT_SIZE, Bitmap.Config.ARGB_8888);
    }
}
