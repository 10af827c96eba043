/*
 * Checks how DripAppController and StartActivity fill the static fields of DripConstants from
 * served JSON, and that StartActivity's dialog, links and install count use them. Private parsers
 * are reached by reflection and fed crafted JSON, so their handling of missing keys can be seen.
 * Because DripConstants is static and shared by every test, resetConstants waits for network
 * traffic to finish and clears the fields the tests check.
 */
package ixvatec.pixelapps.editorphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ixvatec.extraPhoto.commonFunctions.DripAppController;
import ixvatec.pixelapps.editorphoto.Tools.DripConstants;

/** The ad settings, promoted apps, links and install count served by the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Before
    public void resetConstants() {
        // The wait comes first, so that a fetch still running from the Application's creation
        // cannot refill the fields after they are cleared.
        Wait.networkIdle();
        DripConstants.fb_inter1 = "";
        DripConstants.MoreApp = "";
        DripConstants.PrivacyPolicy = "";
        DripConstants.modelAds.clear();
    }

    @Test
    public void adSettingsOfThisPackageLandInDripConstants() throws Exception {
        // The Application fetched at its creation; fetch again now that the fields were reset.
        Method fetch = DripAppController.class.getDeclaredMethod("getResponsead");
        fetch.setAccessible(true);
        fetch.invoke(RuntimeEnvironment.getApplication());
        // The other fields are asserted as soon as fb_inter1 holds its served value, so this
        // relies on them being set by then.
        Wait.until(() -> DripConstants.fb_inter1.equals("drip_inter1"));
        // The entry for another package comes after this one in the data file and changes nothing.
        assertEquals("drip_iron_app", DripConstants.iron_source);
        assertEquals("drip_native2", DripConstants.fb_native2);
        assertEquals("drip_banner5", DripConstants.fb_banner4);
        assertEquals("facebook", DripConstants.isadd);
        assertEquals(true, DripConstants.isshow);
    }

    @Test
    public void missingKeyStopsTheAdParseAndKeepsEarlierValues() throws Exception {
        // The crafted JSON has ironappid and fbinter1 but none of the later keys, so fields before
        // the first missing key are written and fb_inter2 keeps its earlier value.
        DripConstants.fb_inter2 = "kept";
        Method parse = DripAppController.class.getDeclaredMethod("responsedata", String.class);
        parse.setAccessible(true);
        parse.invoke(RuntimeEnvironment.getApplication(), "{\"array\":[{\"PackageName\":\"ixvatec.pixelapps.editorphoto\","
                + "\"ironappid\":\"iron_x\",\"fbinter1\":\"inter_x\"}]}");
        assertEquals("iron_x", DripConstants.iron_source);
        assertEquals("inter_x", DripConstants.fb_inter1);
        assertEquals("kept", DripConstants.fb_inter2);
    }

    @Test
    public void moreAppsDialogListsServedAppsAndOpensTheirStorePage() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Three promoted apps must have arrived before the dialog is opened.
        Wait.until(() -> DripConstants.modelAds.size() == 3);

        start.openMoreDailog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycle_view_start);
        // Measuring and laying out the list makes it create view holders; without this the lookup
        // below gives null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());

        // The second item's lin1 opens an ACTION_VIEW intent for the store page of that app's
        // package.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lin1).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=ixvatec.pixelapps.blurbackground", store.getDataString());
    }

    @Test
    public void privacyAndMoreAppsOpenTheServedLinks() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A non-empty MoreApp shows the link fields have been filled.
        Wait.until(() -> !DripConstants.MoreApp.isEmpty());

        start.openPrivacy(null);
        assertEquals("http://www.appservice.example/privacy.html", shadowOf(start).getNextStartedActivity().getDataString());
        start.moreClk(null);
        assertEquals("http://www.appservice.example/moreapps.html", shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void missingPolicyKeyLeavesTheListEmptyAndThePolicyAsItWas() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Wait.until(() -> DripConstants.modelAds.size() == 3);
        Method parse = StartActivity.class.getDeclaredMethod("getadapterresponse", String.class);
        parse.setAccessible(true);

        // Without app_policy the list ends up empty, while PrivacyPolicy keeps the value served
        // earlier.
        parse.invoke(start, "{\"app_moreapp\":\"m\",\"data\":[]}");
        assertEquals(0, DripConstants.modelAds.size());
        assertEquals("http://www.appservice.example/privacy.html", DripConstants.PrivacyPolicy);

        // The third entry has only appName, so the list ends up holding just the first two, in
        // order.
        parse.invoke(start, "{\"app_policy\":\"p\",\"app_moreapp\":\"m\",\"data\":[{\"appName\":\"a\",\"appIcon\":\"i\","
                + "\"appPackageName\":\"x.a\"},{\"appName\":\"b\",\"appIcon\":\"i\",\"appPackageName\":\"x.b\"},{\"appName\":\"c\"}]}");
        assertEquals(2, DripConstants.modelAds.size());
        assertEquals("x.b", DripConstants.modelAds.get(1).getAppPackageName());
    }

    @Test
    public void installCountIsPostedOnTheFirstStartOnly() throws Exception {
        // The count is read first, so the test holds whatever the count was before; the first
        // start must raise it by one.
        int before = postedCount();
        Robolectric.buildActivity(StartActivity.class).setup();
        Wait.until(() -> postedCount() == before + 1);

        // A second start, once network traffic is idle, must leave the count unchanged.
        Robolectric.buildActivity(StartActivity.class).setup();
        Wait.networkIdle();
        assertEquals(before + 1, postedCount());
    }

    /** The stand-in answers a GET of SaveAppCount.php with the count, without counting. */
    private static int postedCount() {
        // The regex must match the whole body and keeps only the digits after "count": ; a body of
        // {"count":7} gives 7.
        try (InputStream in = new URL(DripConstants.BASE_URL + "appadmin/SaveAppCount.php?packageName=ixvatec.pixelapps.editorphoto").openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return Integer.parseInt(body.replaceAll(".*\"count\":(\\d+).*", "$1"));
        } catch (Exception e) {
            // Any failure becomes an unchecked exception, so callers need no throws clause and a
            // failed fetch fails the test.
            throw new RuntimeException(e);
        }
    }
}
