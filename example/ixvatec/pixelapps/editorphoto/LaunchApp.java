/*
 * Drives one launch under Robolectric from the launcher intent through the splash, start,
 * more-apps dialog and home screens, and saves a PNG of each to target/screens. Each activity
 * after the splash is built from the intent the one before it started, read with
 * getNextStartedActivity, so the screens have to be reached in this order. The main looper is
 * idled between steps so that posted and delayed work runs before a screen is drawn.
 */
package ixvatec.pixelapps.editorphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ixvatec.pixelapps.editorphoto.Tools.DripConstants;

/**
 * Starts the app as the launcher would, under Robolectric, and writes a PNG of each screen it
 * reaches to target/screens. The stand-in backend is brought up by appserver.AppServerListener,
 * which surefire registers. NATIVE graphics draw the real layouts; its pinned runtime is x86 only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The intent carries MAIN and LAUNCHER, as a home-screen tap does, so the splash gets the
        // same intent it would get on a device.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("ixvatec.pixelapps.editorphoto", LodingActivity.class.getName());
        Activity splash = Robolectric.buildActivity(LodingActivity.class, launcher).setup().get();
        screenshot(splash.getWindow().getDecorView(), "1-splash");

        // Moves the main looper's clock forward five seconds so that delayed messages posted by
        // the splash run. The start screen is then built from whatever intent the splash started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        StartActivity start = Robolectric.buildActivity(StartActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Waits up to 600 × 50 ms, which is 30 seconds of real time, for the promoted-app list to
        // fill. The looper is idled on each pass so that callbacks posted to the main thread can
        // run. When the limit is reached, the screenshot is taken anyway.
        for (int i = 0; i < 600 && DripConstants.modelAds.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        screenshot(start.getWindow().getDecorView(), "2-start");

        start.openMoreDailog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getLatestDialog returns the most recently shown dialog, and that dialog is captured from
        // its own window's decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        screenshot(dialog.getWindow().getDecorView(), "3-more-apps");
        dialog.dismiss();

        start.openHome(null);
        Activity home = Robolectric.buildActivity(HomeScreenActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        screenshot(home.getWindow().getDecorView(), "4-home");
    }

    /**
     * Idles the looper first so pending layout and posted updates are applied. It then draws the
     * view at its current size into an ARGB_8888 bitmap and writes it as PNG, where the quality
     * value of 100 has no effect. A view with zero width or height makes createBitmap throw.
     */
    private static void screenshot(View view, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use. The result is ignored because mkdirs also returns
        // false when the directory already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file.getAbsolutePath());
    }
}
