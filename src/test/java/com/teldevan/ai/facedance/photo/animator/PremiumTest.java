/*
 * Drives the app through its own screens under Robolectric to check the premium flow: the ways
 * into the PremiumCat catalogue, what a paid, unpaid or restored purchase changes, where close and
 * back lead, and that the Premium screen's billing ends unpaid. Before each test, the run data
 * file is served as remote config and two offerings are added. After each test, that config, the
 * Purchases test state and the in-memory premium flag are cleared, so the next test starts as a
 * non-premium fresh install. Screens are reached by clicking views and following the started
 * intent with next(), and RunApp.settle lets posted work finish before the checks.
 */
package com.teldevan.ai.facedance.photo.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaneria.sellside.autoads.AutoAds;
import com.revenuecat.purchases.Purchases;
import com.teldevan.ai.facedance.photo.animator.activities.Home;
import com.teldevan.ai.facedance.photo.animator.activities.ImageSelection;
import com.teldevan.ai.facedance.photo.animator.activities.Premium;
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat;
import com.teldevan.ai.facedance.photo.animator.activities.Result;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** PremiumCat, the Premium screen and premium lasting, run through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Gives each test its own file for a changed config, so a test's keys never leak into another
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startWithCatalogue() throws Exception {
        // The plain data file serves unless a test calls home(folder, ...) to write a changed
        // copy; the two offerings supply the prices assertPrices looks for.
        RunApp.useConfig(new File(RunApp.CONFIG));
        Purchases.addOfferingForTesting("week_pack", "$2.99");
        Purchases.addOfferingForTesting("year_pack", "$29.99");
    }

    @After
    public void reset() throws Exception {
        // Needed because the config path is a system property and the premium flag lives in a
        // singleton, and both outlive a test within the JVM.
        RunApp.useConfig(null);
        Purchases.resetForTesting();
        CommonMethods.getInstance().setPremiumUser(false);
    }

    /**
     * Robolectric hands out each started intent once, so a second call on the same screen returns
     * the following start, or null when there is none.
     */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : RunApp.show(intent);
    }

    /** Clicks the nearest clickable view holding this text. */
    static void clickText(Activity activity, String text) {
        // A text that is not on screen makes find return null, and the loop below then fails with
        // a NullPointerException.
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs to the first ancestor with a click listener, for example the list row around a
        // template name whose TextView is not itself clickable.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares characters, so styled text still matches; the search is
        // depth-first and the first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the app with the run data file with these keys changed, as the served remote config. */
    static Home home(TemporaryFolder folder, Object... keysAndValues) throws Exception {
        // Takes alternating names and values, such as ("showAdDialogAfterCount", 0), overwrites
        // them on a copy of the run data, and serves that copy.
        RunApp.useConfig(folder.newFile(), RunApp.readConfig(), keysAndValues);
        return home();
    }

    static Home home() throws Exception {
        List<Activity> screens = RunApp.start();
        // The launch chain must end on Home, otherwise the cast fails.
        return (Home) screens.get(screens.size() - 1);
    }

    private static boolean premiumStored() {
        // Reads the persisted flag a purchase writes, as distinct from the in-memory flag in
        // CommonMethods.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Photo_Suit_S_Pref", 0).getBoolean("GO_PREMIUM", false);
    }

    /** Visible views with this id under the screen's window. */
    static int visible(View view, int id) {
        // Counts a view only if it has the id and it and all its ancestors are visible, so 0 means
        // hidden or absent and 1 means one badge showing.
        int n = view.getId() == id && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += visible(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return n;
    }

    /** Explore's list of the first category, from Home. */
    private static Activity explore(Home home) throws Exception {
        home.findViewById(R.id.explore).performClick();
        return next(home);
    }

    /** Taps generate on a free template's ImageSelection (limit: showAdDialogAfterCount 0). */
    private static Activity generateOverTheLimit(Home home) throws Exception {
        // With showAdDialogAfterCount 0, the first generate is already over the limit.
        Activity explore = explore(home);
        clickText(explore, "Salsa");
        Activity selection = next(explore);
        assertTrue(selection instanceof ImageSelection);
        // Clears earlier dialogs, so getLatestDialog afterwards reflects only this tap: the limit
        // dialog for a free user, or null for a premium one.
        ShadowDialog.reset();
        selection.findViewById(R.id.generate).performClick();
        RunApp.settle();
        return selection;
    }

    @Test
    public void premiumCatShowsTheCatalogueFromEachPlace() throws Exception {
        // Covers four entry points: Home's pro button, the Settings pro button, tapping "Disco" in
        // Explore, and go_premium in the limit dialog.
        Home home = home(folder, "showAdDialogAfterCount", 0);
        home.proHome.performClick();
        assertPrices(next(home));
        home.findViewById(R.id.settings).performClick();
        Activity settings = next(home);
        settings.findViewById(R.id.proSettings).performClick();
        assertPrices(next(settings));
        Activity explore = explore(home);
        clickText(explore, "Disco");
        assertPrices(next(explore));
        Activity selection = generateOverTheLimit(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.go_premium).performClick();
        assertPrices(next(selection));
    }

    private static PremiumCat assertPrices(Activity premium) {
        assertTrue(premium instanceof PremiumCat);
        String texts = RunApp.visibleTexts(premium);
        // The screen's texts are the failure message, so a failed run shows what was displayed.
        assertTrue(texts, texts.contains("$2.99") && texts.contains("$29.99"));
        return (PremiumCat) premium;
    }

    @Test
    public void purchasedPremiumLastsAcrossAStartWithNoAdsBadgesNorLimit() throws Exception {
        // settingsNative true makes Settings show its native ad to a free user, so removing the ad
        // after the purchase can be seen.
        Home home = home(folder, "settingsNative", true, "showAdDialogAfterCount", 0);
        assertEquals(1, visible(home.getWindow().getDecorView(), R.id.premium));
        home.findViewById(R.id.settings).performClick();
        assertEquals(View.VISIBLE, next(home).findViewById(R.id.native_ad).getVisibility());
        Activity explore = explore(home);
        assertEquals(1, visible(explore.getWindow().getDecorView(), R.id.premium2));
        clickText(explore, "Disco");
        Activity premium = next(explore);
        // Makes the next purchase succeed with the "premium" entitlement; without it the purchase
        // ends unpaid, as in unpaidPurchaseLeavesTheScreenAsItWas.
        Purchases.setNextPurchasePaidForTesting("premium");
        premium.findViewById(R.id.continue_subcription).performClick();
        RunApp.settle();
        // "fullVideoAdap": Explore again, as a fresh task.
        Intent intent = shadowOf(premium).getNextStartedActivity();
        // This purchase path restarts Explore in a cleared task, and the new screen already hides
        // the premium badge.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(0, visible(RunApp.show(intent).getWindow().getDecorView(), R.id.premium2));

        // A new start keeps in memory only what the purchase stored.
        CommonMethods.getInstance().setPremiumUser(false);
        // The in-memory flag was cleared just above, so premium here can only come from what the
        // purchase persisted.
        home = home();
        assertTrue(CommonMethods.getInstance().isPremiumUser() && AutoAds.isPremiumUser());
        assertEquals(0, visible(home.getWindow().getDecorView(), R.id.premium));
        home.findViewById(R.id.settings).performClick();
        assertEquals(View.GONE, next(home).findViewById(R.id.native_ad).getVisibility());
        generateOverTheLimit(home);
        // No dialog means generate skipped the limit for the premium user.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unpaidPurchaseLeavesTheScreenAsItWas() throws Exception {
        Home home = home();
        home.proHome.performClick();
        PremiumCat premium = assertPrices(next(home));
        String before = RunApp.visibleTexts(premium);
        premium.findViewById(R.id.continue_subcription).performClick();
        RunApp.settle();
        // With no paid purchase set, the screen stays open, nothing is stored or opened, and the
        // texts are unchanged.
        assertFalse(premium.isFinishing() || CommonMethods.getInstance().isPremiumUser() || premiumStored());
        assertNull(shadowOf(premium).getNextStartedActivity());
        assertEquals(before, RunApp.visibleTexts(premium));
        assertEquals(View.VISIBLE, home.proHome.getVisibility());
    }

    @Test
    public void paidPurchaseMakesPremiumAndGoesWhereItsActionSays() throws Exception {
        Home home = home();
        home.proHome.performClick();
        PremiumCat premium = assertPrices(next(home));
        Purchases.setNextPurchasePaidForTesting("premium");
        premium.findViewById(R.id.continue_subcription).performClick();
        RunApp.settle();
        assertTrue(CommonMethods.getInstance().isPremiumUser() && premiumStored() && AutoAds.isPremiumUser());
        // A paid purchase also turns off enableIap in the remote values.
        assertFalse(RemoteConfigValues.getOurRemote().isEnableIap());
        // "homeProTopRight": back to the Home underneath, whose pro button is gone.
        assertTrue(premium.isFinishing());
        // Home is still underneath, so nothing new is started; finishing returns to it with its
        // pro button hidden.
        assertNull(shadowOf(premium).getNextStartedActivity());
        assertEquals(View.GONE, home.proHome.getVisibility());
    }

    @Test
    public void restoreShowsTheDialogUnlessAnEntitlementIsActive() throws Exception {
        Home home = home();
        home.proHome.performClick();
        PremiumCat premium = assertPrices(next(home));
        premium.findViewById(R.id.pro_restore).performClick();
        RunApp.settle();
        // With no active entitlement, restore shows a dialog, which ok dismisses, and premium
        // stays off.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && !premium.isFinishing());
        assertFalse(CommonMethods.getInstance().isPremiumUser() || premiumStored());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());

        // Once the entitlement is active, the same restore tap grants premium, stores it and
        // finishes the screen.
        Purchases.setEntitlementActiveForTesting("premium");
        premium.findViewById(R.id.pro_restore).performClick();
        RunApp.settle();
        assertTrue(CommonMethods.getInstance().isPremiumUser() && premiumStored() && premium.isFinishing());
    }

    @Test
    public void closeAndBackGoWhereTheCodeSays() throws Exception {
        Home home = home();
        home.proHome.performClick();
        PremiumCat premium = assertPrices(next(home));
        premium.findViewById(R.id.close).performClick();
        assertTrue(premium.isFinishing());
        assertNull(shadowOf(premium).getNextStartedActivity());

        // As the push service opens it when the result is ready.
        Intent push = new Intent(home, PremiumCat.class).putExtra("from", "splash").putExtra("fromOption", "videoSwap");
        // Opened with from "splash", back sends the user to Home.
        premium = (PremiumCat) RunApp.show(push);
        premium.onBackPressed();
        assertEquals(Home.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        // The same intent is reused with its extras overwritten, so the second screen sees from
        // "result" plus the MsgServices action, and close leads to Result.
        push.putExtra("from", "result").putExtra("feature", "premium").putExtra("enablePremiumFlowAndChoofseAction", "MsgServices");
        premium = (PremiumCat) RunApp.show(push);
        premium.findViewById(R.id.close).performClick();
        assertEquals(Result.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        assertTrue(premium.isFinishing());
    }

    @Test
    public void premiumScreenReachesTheBillingStandInAndEndsUnpaid() throws Exception {
        Home home = home();
        // Opens the Premium screen directly rather than PremiumCat.
        Activity premium = RunApp.show(new Intent(home, Premium.class));
        // The yearly plan is chosen at first and the catalogue has no such offering.
        premium.findViewById(R.id.continue_subcription).performClick();
        RunApp.settle();
        // The yearly plan is chosen first, but the catalogue lacks its offering, so the purchase
        // never starts and a toast explains why.
        assertEquals("Unable to initiate purchase. Please try again.", ShadowToast.getTextOfLatestToast());

        // A weekly offering lets the weekly plan reach billing.
        Purchases.addOfferingForTesting("weekly_subscription", "$2.99");
        // Clearing the log first means the first BillingSubscription entry comes from this
        // attempt.
        ShadowLog.clear();
        premium.findViewById(R.id.premium_weekly_sel_lay).performClick();
        premium.findViewById(R.id.continue_subcription).performClick();
        premium.findViewById(R.id.pro_restore).performClick();
        RunApp.settle();
        // Both purchase and restore end as a logged failure, with premium off and the screen still
        // open.
        assertTrue(ShadowLog.getLogsForTag("BillingSubscription").get(0).msg.startsWith("Purchase failed"));
        assertFalse(premium.isFinishing() || CommonMethods.getInstance().isPremiumUser() || premiumStored());
    }
}
