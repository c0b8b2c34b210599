/*
 * Runs the launch path under Robolectric. RunApp.start boots the app and returns the screens it
 * showed, in order. config serves the run data file, with some keys overridden, as the remote
 * config; that config picks the route (language, onboarding, tutorial or straight to Home) and
 * Home's content. Tests click through the screen reached and check where it leads, popping started
 * intents from the shadow and showing them with RunApp.show. Preferences saved during a test
 * persist within it, so a second RunApp.start checks the route of the next launch. The served
 * config and the singleton's premium flag are static, so the after-hook clears both.
 */
package com.teldevan.ai.facedance.photo.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import com.teldevan.ai.facedance.photo.animator.activities.Home;
import com.teldevan.ai.facedance.photo.animator.activities.LanguageSelection;
import com.teldevan.ai.facedance.photo.animator.activities.Tutorial;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;
import com.teldevan.ai.facedance.photo.animator.onboarding.OnBoardingActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The start (Splash routes, language, onboarding, tutorial) and Home's prompts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Holds each test's config.json; JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void noConfigNorPremium() throws Exception {
        RunApp.useConfig(null);
        CommonMethods.getInstance().setPremiumUser(false);
    }

    /** The run data file with these keys changed, as the served remote config. */
    private void config(Object... keysAndValues) throws Exception {
        // Reads the run data file, applies the alternating key/value overrides and serves the
        // result from a new file. With no pairs, the file's own values are served.
        RunApp.useConfig(folder.newFile("config.json"), RunApp.readConfig(), keysAndValues);
    }

    private static Activity last(List<Activity> screens) {
        // The screen the start ended on. The call throws if the list is empty.
        return screens.get(screens.size() - 1);
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Returns null when no start is queued, so callers can assert null rather than catch an
        // exception.
        return intent == null ? null : RunApp.show(intent);
    }

    @Test
    public void withoutDataFileDefaultsStandAndHomeShowsNoCategories() throws Exception {
        // With no config served, the remote values keep their defaults: the URL and main content
        // are empty, IAP is off, Home's list gets no adapter, and the start shows two screens.
        RunApp.useConfig(null);
        List<Activity> screens = RunApp.start();
        Home home = (Home) last(screens);
        assertEquals(2, screens.size());
        assertEquals("", RemoteConfigValues.getOurRemote().getMainUrl());
        assertFalse(RemoteConfigValues.getOurRemote().isEnableIap());
        assertEquals("", CommonMethods.getInstance().getMainContent());
        assertNull(((RecyclerView) home.findViewById(R.id.homeRecyclerView)).getAdapter());
        assertFalse(home.isFinishing());
    }

    @Test
    public void premiumStoredByAPurchaseIsRestoredAndHidesThePro() throws Exception {
        config();
        // This is the flag a purchase saves in this preferences file. When it is set before start,
        // the app restores premium, reports IAP as off and hides Home's Pro button.
        context.getSharedPreferences("Photo_Suit_S_Pref", Context.MODE_PRIVATE).edit().putBoolean("GO_PREMIUM", true).commit();
        Home home = (Home) last(RunApp.start());
        assertTrue(CommonMethods.getInstance().isPremiumUser());
        assertFalse(RemoteConfigValues.getOurRemote().isEnableIap());
        assertEquals(View.GONE, home.proHome.getVisibility());
    }

    @Test
    public void chosenLanguageIsSavedAndShowsOnTheNextScreen() throws Exception {
        config("navigateToLanguage", true);
        Activity language = last(RunApp.start());
        assertTrue(language instanceof LanguageSelection);
        language.findViewById(R.id.spanishLinear).performClick();
        language.findViewById(R.id.check).performClick();
        assertEquals("es", LanguageSelection.getLanguage(context));
        Activity home = next(language);
        assertTrue(home instanceof Home);
        String texts = RunApp.visibleTexts(home);
        // Spanish texts must appear and no entry may equal Dance. The outer separators let the
        // contains match Dance as a whole entry, even when it is the first or last entry.
        assertTrue(texts, texts.contains("Baile") && texts.contains("Divertido") && !(" | " + texts + " | ").contains(" | Dance | "));
        // Once a language is saved, a second start goes straight to Home.
        assertTrue(last(RunApp.start()) instanceof Home);
    }

    @Test
    public void homeCarouselShowsTheRemoteAdsToAFreeUserOnly() throws Exception {
        // With homeNative on, the first page of Home's carousel holds a native ad view. Once the
        // premium flag is stored, a fresh start hides the pager.
        config("homeNative", true);
        ViewPager2 pager = last(RunApp.start()).findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, so a page is reached
        // through its view holder.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((ViewGroup) page.findViewById(R.id.ad_container)).getChildAt(0) instanceof NativeAdView);

        context.getSharedPreferences("Photo_Suit_S_Pref", Context.MODE_PRIVATE).edit().putBoolean("GO_PREMIUM", true).commit();
        assertEquals(View.GONE, last(RunApp.start()).findViewById(R.id.viewPager).getVisibility());
    }

    @Test
    public void onboardingPagesLeadToHomeAndAreNotShownAgain() throws Exception {
        config("navigateToOnboarding", true);
        Activity onboarding = last(RunApp.start());
        assertTrue(onboarding instanceof OnBoardingActivity);
        // Three next clicks pass the onboarding pages, and settling after each click lets posted
        // work run before the next click.
        for (int page = 0; page < 3; page++) {
            onboarding.findViewById(R.id.nextBtn_1).performClick();
            RunApp.settle();
        }
        // Finishing onboarding starts Home, and a later start skips onboarding.
        assertTrue(next(onboarding) instanceof Home);
        assertTrue(last(RunApp.start()) instanceof Home);
    }

    @Test
    public void tutorialLastSlideLeadsToHome() throws Exception {
        config("featuresTutEnable", true);
        Activity tutorial = last(RunApp.start());
        assertTrue(tutorial instanceof Tutorial);
        // Three next clicks are made. After the first two, no start is queued. The third starts
        // Home with extra from=tut and finishes the tutorial.
        tutorial.findViewById(R.id.next_from_tut).performClick();
        tutorial.findViewById(R.id.next_from_tut).performClick();
        assertNull(shadowOf(tutorial).getNextStartedActivity());
        tutorial.findViewById(R.id.next_from_tut).performClick();
        Intent home = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertEquals("tut", home.getStringExtra("from"));
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void homeOpensACategoryInExploreAndTheVideoswapCatalogue() throws Exception {
        config();
        Home home = (Home) last(RunApp.start());
        home.findViewById(R.id.explore).performClick();
        String explore = RunApp.visibleTexts(next(home));
        // Explore lists Dance with Salsa and Disco but not Laugh. videoView5 then opens the
        // catalogue that lists Superhero.
        assertTrue(explore, explore.contains("Dance") && explore.contains("Salsa") && explore.contains("Disco")
                && !explore.contains("Laugh"));
        home.findViewById(R.id.videoView5).performClick();
        String videoswap = RunApp.visibleTexts(next(home));
        assertTrue(videoswap, videoswap.contains("Superhero"));
    }

    @Test
    public void homeShowsTheUpdatePromptAboveVersion24AndAsksBeforeExit() throws Exception {
        // With appVersion set to 25 in config, Home opens the update dialog on start, and its
        // close button dismisses it.
        config("appVersion", 25);
        Home home = (Home) last(RunApp.start());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.findViewById(R.id.close).performClick();
        assertFalse(update.isShowing());

        // Back opens an exit dialog separate from the update dialog. Cancel dismisses it and keeps
        // Home open. A second back followed by exit finishes Home.
        home.onBackPressed();
        RunApp.settle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit != update && exit.isShowing());
        exit.findViewById(R.id.cancelBtn).performClick();
        assertFalse(exit.isShowing() || home.isFinishing());
        home.onBackPressed();
        RunApp.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn).performClick();
        assertTrue(home.isFinishing());
    }
}
