/*
 * Robolectric tests for the start screen's rate, share, more-apps and start controls, the exit
 * screen that back opens, and the home screen's gallery and creations buttons. Most controls are
 * reached through clickOnClick, which finds the view whose android:onClick names a handler and
 * taps it, so a renamed handler in a layout fails the test. Started activities are read from the
 * shadow's queue in start order. With checkActivities on, starting an intent that nothing resolves
 * throws instead of being recorded.
 */
package ixvatec.pixelapps.editorphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ixvatec.extraPhoto.dripphoto.Activity.GalaryAllPhotosAct;
import ixvatec.pixelapps.editorphoto.Tools.DripConstants;

/** The start screen's controls, the exit screen and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * setup runs create, start, resume and visible, so the screen's views exist and can be
     * clicked.
     */
    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void startOpensHomeWhenNoAdIsReady() {
        StartActivity start = start();
        // With the interstitial flag false, the start control must go straight to home and then
        // set the flag true.
        DripConstants.setPrefValue(start, DripConstants.KEY_INTER, false);
        clickOnClick(start, "openHome");
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DripConstants.getPrefValue(start, DripConstants.KEY_INTER));
    }

    @Test
    public void rateOpensTheMarketOrFallsBackToTheWebStore() {
        StartActivity start = start();
        // Activities are not yet checked, so the market intent is recorded even though no store
        // app resolves it.
        start.rateClk(null);
        assertEquals("market://details?id=ixvatec.pixelapps.editorphoto", shadowOf(start).getNextStartedActivity().getDataString());

        // With no store app, only a browser answers: the http store page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        // Registers a browser activity answering VIEW intents on http, the one target the fallback
        // URL can reach.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        start.rateClk(null);
        assertEquals("http://play.google.com/store/apps/details?id=ixvatec.pixelapps.editorphoto",
                shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOffersTheShareText() {
        StartActivity start = start();
        start.shareClk(null);
        Intent chooser = shadowOf(start).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Drip Photo Effect", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=ixvatec.pixelapps.editorphoto"));
    }

    @Test
    public void moreAppsWithNothingToOpenItDoesNothing() {
        StartActivity start = start();
        // With checking on and no target, the handler must start nothing and let no exception
        // escape.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start.moreClk(null);
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void backOpensTheExitScreenWhoseControlsLeaveOrReturn() {
        StartActivity start = start();
        // Back opens the exit screen but leaves the start screen running underneath.
        start.onBackPressed();
        Intent exitIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(AfterStartActivity.class.getName(), exitIntent.getComponent().getClassName());
        assertTrue(!start.isFinishing());

        AfterStartActivity exit = Robolectric.buildActivity(AfterStartActivity.class, exitIntent).setup().get();
        clickOnClick(exit, "stayClk");
        assertTrue(exit.isFinishing());

        // The first exit screen is finishing, so a new one is built to try the other control.
        exit = Robolectric.buildActivity(AfterStartActivity.class, exitIntent).setup().get();
        clickOnClick(exit, "exitClk");
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitScreenWithNoAppsShowsComingSoon() {
        // modelAds is static and shared across tests; emptying it leaves the exit list with only
        // its placeholder row.
        DripConstants.modelAds.clear();
        AfterStartActivity exit = Robolectric.buildActivity(AfterStartActivity.class).setup().get();
        RecyclerView list = exit.findViewById(R.id.recycle_view_exit);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.commingsoon).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.realdata).getVisibility());
    }

    @Test
    public void homeAsksForStorageThenOpensTheGallery() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        clickOnClick(home, "openGallery");
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());

        // The user answers; the gallery opens and reads with the permission.
        shadowOf(home).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Result 0 is PackageManager.PERMISSION_GRANTED.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(GalaryAllPhotosAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeOpensMyCreations() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        clickOnClick(home, "openMyCreation");
        assertEquals(DripMycreation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the view whose android:onClick names the handler, as a user's tap would. */
    static void clickOnClick(android.app.Activity activity, String handler) {
        // Searches from the decor view, so controls anywhere in the window are found.
        View view = findOnClick(activity.getWindow().getDecorView(), handler);
        assertTrue("no control with android:onClick=" + handler, view != null);
        view.performClick();
    }

    /**
     * Depth-first, parent before children, returning the first match in layout order. Reflection
     * reads View's private listener holder, then its click listener, then that listener's
     * mMethodName, the field in which a listener made from android:onClick keeps the handler name.
     */
    private static View findOnClick(View view, String handler) {
        if (view.hasOnClickListeners()) {
            try {
                // Any listener lacking one of these fields throws, and the catch skips it.
                java.lang.reflect.Field info = View.class.getDeclaredField("mListenerInfo");
                info.setAccessible(true);
                Object listenerInfo = info.get(view);
                java.lang.reflect.Field click = listenerInfo.getClass().getDeclaredField("mOnClickListener");
                click.setAccessible(true);
                Object listener = click.get(listenerInfo);
                java.lang.reflect.Field name = listener.getClass().getDeclaredField("mMethodName");
                name.setAccessible(true);
                // Calling equals on the handler string also copes with a null field value.
                if (handler.equals(name.get(listener))) {
                    return view;
                }
            } catch (ReflectiveOperationException ignored) {
                // Not a listener from android:onClick.
            }
        }
        // Children are searched in index order, and the first hit returns at once.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findOnClick(group.getChildAt(i), handler);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the subtree matches, which makes clickOnClick fail its assertion.
        return null;
    }
}
