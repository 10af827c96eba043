/*
 * Checks that the launcher splash moves on to StartActivity only after its delay when no
 * interstitial ad is ready. It also checks that the splash finishes itself and sets the ad flag to
 * true on the way.
 */
package ixvatec.pixelapps.editorphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ixvatec.pixelapps.editorphoto.Tools.DripConstants;

@RunWith(RobolectricTestRunner.class)
public class LodingActivityTest {

    @Test
    public void launcherReachesStartScreenAfterSplashWithNoAd() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<LodingActivity> controller = Robolectric.buildActivity(LodingActivity.class, launcher).setup();
        LodingActivity activity = controller.get();
        DripConstants.setPrefValue(activity, DripConstants.KEY_INTER, false);

        // 4900 ms is still inside the delay and a further 200 ms crosses it, so the start must
        // land between 4900 and 5100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(DripConstants.getPrefValue(activity, DripConstants.KEY_INTER));
    }
}
