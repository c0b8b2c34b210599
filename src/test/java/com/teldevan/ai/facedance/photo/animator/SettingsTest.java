/*
 * Drives the Settings screen under Robolectric. Each test boots the app through PremiumTest.home
 * with a config file in the temporary folder, clicks Home's settings button, and then clicks
 * Settings rows. It checks the intents each row starts, the dialogs and toasts it shows, and which
 * rows config and premium state hide. Started activities are popped from the activity shadow's
 * queue, and installMailApp registers a mail app when a row must find a mail client. The served
 * config, the Purchases test state and the premium flag on CommonMethods' singleton are static and
 * outlive a test, so reset clears them afterwards.
 */
package com.teldevan.ai.facedance.photo.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;

import com.revenuecat.purchases.Purchases;
import com.teldevan.ai.facedance.photo.animator.activities.Creations;
import com.teldevan.ai.facedance.photo.animator.activities.Home;
import com.teldevan.ai.facedance.photo.animator.activities.LanguageSelection;
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat;
import com.teldevan.ai.facedance.photo.animator.activities.Settings;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Settings' rows, run from Home the way a user opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Receives each test's config file through PremiumTest.home; JUnit deletes the folder after
     * the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The Robolectric application, used for the package-manager shadow, the assets and the saved
     * language.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Without this, the purchase in proRowOpensPremiumCatAndIsHiddenAfterAPurchase would leave
     * later tests premium, with the Pro row hidden and the served config still changed.
     */
    @After
    public void reset() throws Exception {
        RunApp.useConfig(null);
        Purchases.resetForTesting();
        CommonMethods.getInstance().setPremiumUser(false);
    }

    /** Starts the app with the run data file, these keys changed, and opens Settings from Home. */
    private Settings settings(Object... keysAndValues) throws Exception {
        // Arguments are alternating key and value pairs, so ("enableADPrivacyInsetting", false)
        // yields an app start with that row turned off.
        Home home = PremiumTest.home(folder, keysAndValues);
        home.findViewById(R.id.settings).performClick();
        // The cast throws ClassCastException if the settings click opened any screen other than
        // Settings.
        return (Settings) PremiumTest.next(home);
    }

    /** A mail app (package com.google.android.gm) that takes message/rfc822 sends. */
    static void installMailApp(Context context) throws Exception {
        // Registers a Compose activity under the mail app's package, then gives it an ACTION_SEND
        // filter with the DEFAULT category and the message/rfc822 type, so that mail sends resolve
        // to it.
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.Compose");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(gmail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // Implicit activity intents resolve only to filters that carry CATEGORY_DEFAULT, so
        // without this line the mail app would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("message/rfc822");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(gmail, filter);
    }

    private static Intent started(Activity activity) {
        // Each call consumes one queued intent, or returns null when none is queued, so each row's
        // check reads only the intent that row started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenCreationsLanguageAndTheAssetPages() throws Exception {
        Settings settings = settings();
        settings.findViewById(R.id.creationsSettings).performClick();
        // PremiumTest.next takes the intent this click queued, so the next row's check starts from
        // an empty queue.
        assertTrue(PremiumTest.next(settings) instanceof Creations);

        settings.findViewById(R.id.termsSettings).performClick();
        // Terms and privacy open the same WebView screen, and only the loaded URL tells which
        // asset each one got.
        WebView terms = PremiumTest.next(settings).findViewById(R.id.webview);
        assertEquals("file:///android_asset/terms.html", shadowOf(terms).getLastLoadedUrl());
        settings.findViewById(R.id.privacySettings).performClick();
        WebView privacy = PremiumTest.next(settings).findViewById(R.id.webview);
        assertEquals("file:///android_asset/privacy.html", shadowOf(privacy).getLastLoadedUrl());
        // The URL check passes even for a missing file, so opening both assets proves that the
        // pages exist in the build.
        context.getAssets().open("terms.html").close();
        context.getAssets().open("privacy.html").close();

        settings.findViewById(R.id.languageSettings).performClick();
        Activity language = PremiumTest.next(settings);
        assertTrue(language instanceof LanguageSelection);
        // Picking Spanish and confirming saves "es" and restarts Home with
        // FLAG_ACTIVITY_CLEAR_TASK, so the existing task is cleared.
        language.findViewById(R.id.spanishLinear).performClick();
        language.findViewById(R.id.check).performClick();
        assertEquals("es", LanguageSelection.getLanguage(context));
        Intent home = started(language);
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void rateUsSendsLowStarsToMailAndHighStarsToTheStore() throws Exception {
        installMailApp(context);
        Settings settings = settings();
        // Rate Us shows a star dialog. Two stars close it and start a mail intent bound to the
        // mail app's package, whose body holds an App Version line.
        settings.findViewById(R.id.rateUsSettings).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.two_star).performClick();
        assertFalse(rating.isShowing());
        Intent mail = started(settings);
        assertEquals("com.google.android.gm", mail.getPackage());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version"));

        // A new dialog is shown for each click, so the latest dialog is fetched again. Five stars
        // then open the Play Store listing for this package.
        settings.findViewById(R.id.rateUsSettings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.five_star).performClick();
        Intent store = started(settings);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), store.getDataString());
    }

    @Test
    public void shareSupportAndReportWriteTheirMessages() throws Exception {
        installMailApp(context);
        Settings settings = settings();
        settings.findViewById(R.id.shareSettings).performClick();
        // Share starts a chooser, and the actual send intent travels in its EXTRA_INTENT, so it is
        // unwrapped before its text is read.
        Intent share = started(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + context.getPackageName()));

        settings.findViewById(R.id.supportSettings).performClick();
        Intent support = started(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        // Support also goes through a chooser, with the message/rfc822 type that installMailApp's
        // filter matches.
        assertEquals("message/rfc822", support.getType());
        assertTrue(support.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Support Request"));

        settings.findViewById(R.id.reportSettings).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // Report, like the low-star path, addresses the mail app's package directly. The dialog is
        // then dismissed by its close button.
        report.findViewById(R.id.report).performClick();
        Intent mail = started(settings);
        assertEquals("com.google.android.gm", mail.getPackage());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Report Offensive Content"));
        report.findViewById(R.id.close).performClick();
        assertFalse(report.isShowing());
    }

    @Test
    public void withoutAMailAppTheMailRowsOnlySaySo() throws Exception {
        // No mail app is installed here, so each mail path falls back to a toast. Each toast text
        // differs and is checked exactly.
        Settings settings = settings();
        settings.findViewById(R.id.supportSettings).performClick();
        assertEquals("No Email client found.", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.rateUsSettings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.one_star).performClick();
        assertEquals("Email not installed.", ShadowToast.getTextOfLatestToast());
        // reportDialog is called directly rather than through the reportSettings row.
        settings.reportDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        assertEquals("Email client not installed.", ShadowToast.getTextOfLatestToast());
        // None of the three paths queued any start, chooser included.
        assertNull(started(settings));
    }

    @Test
    public void adPrivacyOptionsGoThroughTheConsentManagerWhenEnabled() throws Exception {
        // With the data file unchanged, the ad-privacy row is visible.
        Settings settings = settings();
        View row = settings.findViewById(R.id.adPolicy);
        assertEquals(View.VISIBLE, row.getVisibility());
        // Clearing the log first means the count below covers this click only.
        ShadowLog.clear();
        row.performClick();
        // The consent stand-in has no form to show: the manager hands its error to Settings.
        assertEquals(1, ShadowLog.getLogsForTag("ConsentFormError").size());

        // A fresh app start with enableADPrivacyInsetting set to false must hide the row.
        settings = settings("enableADPrivacyInsetting", false);
        assertEquals(View.GONE, settings.findViewById(R.id.adPolicy).getVisibility());
    }

    @Test
    public void proRowOpensPremiumCatAndIsHiddenAfterAPurchase() throws Exception {
        // Purchases is given a year_pack offering before the app starts, and the paid purchase is
        // queued later with entitlement premium.
        Purchases.addOfferingForTesting("year_pack", "$29.99");
        Settings settings = settings();
        assertEquals(View.VISIBLE, settings.proSettings.getVisibility());
        settings.proSettings.performClick();
        Activity premium = PremiumTest.next(settings);
        assertTrue(premium instanceof PremiumCat);
        Purchases.setNextPurchasePaidForTesting("premium");
        premium.findViewById(R.id.continue_subcription).performClick();
        // Settling runs the purchase callbacks. PremiumCat finishes, the singleton turns premium,
        // and the still-open Settings hides its Pro row without being recreated.
        RunApp.settle();
        assertTrue(premium.isFinishing() && CommonMethods.getInstance().isPremiumUser());
        assertEquals(View.GONE, settings.proSettings.getVisibility());
    }
}
