/*
 * Runs the launch sequence: it counts the launch, loops a bundled video, gathers ad consent, then
 * fetches Remote Config. After the fetch it copies every value into RemoteConfigValues,
 * CommonMethods and the carousels, applies a stored premium flag and preloads native ads. It then
 * starts the next screen and finishes. Each step waits on the one before it, because the routing
 * and ad choices read values that applyRemoteConfig has just filled.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quavarex.ads.ad_library.NativeAdManager;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.carousel.BannerCarousel;
import com.teldevan.ai.facedance.photo.animator.carousel.NativeCarousel;
import com.teldevan.ai.facedance.photo.animator.customclasses.LogEventsCountManager;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.databinding.ActivitySplashBinding;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.GoogleMobileAdsConsentManager;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;
import com.teldevan.ai.facedance.photo.animator.onboarding.OnBoardingActivity;
import com.teldevan.ai.facedance.photo.animator.onboarding.domain.OnBoardingPrefManager;

/**
 * Launcher screen: gathers ad consent, fetches remote config into RemoteConfigValues and the
 * CommonMethods content and the carousels' ad lists, restores premium from the flag a purchase
 * stores, then opens the language choice, onboarding, the tutorial or Home. Each remote-config
 * key is named after the field it fills.
 */
public class Splash extends AppCompatActivity {
    /**
     * Public and static so other screens can reach the consent manager after this activity has
     * finished. It is assigned in onCreate.
     */
    public static Splash splashInstance;
    public GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySplashBinding binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        splashInstance = this;

        // One launch per start of this screen; FirebaseLogEvents prefixes events by this count.
        if (savedInstanceState == null) {
            // Reads the stored count and writes it back one higher. A recreated screen has a saved
            // state and is skipped, so a rotation does not count twice.
            LogEventsCountManager.saveUserLaunchCountPreference(this, LogEventsCountManager.getLaunchCountOnly(this) + 1);
        }

        // Plays the raw resource through an android.resource URI. Looping can only be set once the
        // player is prepared, which is why it goes in the listener.
        binding.splashVideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.snapdance_vid_1));
        binding.splashVideo.setOnPreparedListener(mp -> mp.setLooping(true));
        binding.splashVideo.start();

        googleMobileAdsConsentManager = new GoogleMobileAdsConsentManager(this);
        // The form-error argument is ignored. The config fetch starts whether consent succeeded,
        // was not needed or failed, so startup never stops at the consent step.
        googleMobileAdsConsentManager.gatherConsent(this, formError -> fetchRemoteConfig());
    }

    private void fetchRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A failed fetch leaves the last activated values or the defaults, so the app goes on
        // either way.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            // Runs on success and on failure alike. After a failed fetch the getters return the
            // last activated values or the defaults.
            applyRemoteConfig(remoteConfig);
            // After the flags are filled, since disableAds switches them off again.
            if (getSharedPreferences("Photo_Suit_S_Pref", MODE_PRIVATE).getBoolean("GO_PREMIUM", false)) {
                CommonMethods.getInstance().disableAds();
            }
            // Runs after applyRemoteConfig has parsed the "home" carousel list and after the
            // premium check, so a stored purchase stops this preload.
            if (RemoteConfigValues.getOurRemote().isHomeNative() && !CommonMethods.getInstance().isPremiumUser()) {
                NativeCarousel.getInstance().initialPreload(this, "home");
            }
            // The listener is tied to this activity, but it can still fire after the user has
            // left. This check stops a second screen from opening from a dying splash.
            if (!isFinishing() && !isDestroyed()) {
                // Finishing after the start keeps the splash out of the back stack.
                startActivity(nextScreen());
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            }
        });
    }

    private Intent nextScreen() {
        // Until LanguageSelection has stored a choice.
        if (RemoteConfigValues.getOurRemote().isNavigateToLanguage() && !getSharedPreferences("my_shared_pref", MODE_PRIVATE).contains("chosen_language")) {
            // Preloads the "language" native ad only on this path, before LanguageSelection opens,
            // and never for premium users.
            if (RemoteConfigValues.getOurRemote().isLangNative() && !CommonMethods.getInstance().isPremiumUser()) {
                NativeAdManager.preloadNativeAd(this, "language", getString(R.string.native_lfo_2), null);
            }
            return new Intent(this, LanguageSelection.class).putExtra("from", "splash");
        }
        return afterLanguage(this);
    }

    /**
     * Where the start goes once the language is settled: onboarding on a first launch when remote
     * config asks for it, else the tutorial when enabled, else Home.
     */
    static Intent afterLanguage(Context context) {
        // The checks run in order, so the tutorial shows only when onboarding is off or this is
        // not the first launch. Home is the fallback.
        if (RemoteConfigValues.getOurRemote().isNavigateToOnboarding() && new OnBoardingPrefManager(context).isFirstTimeLaunch()) {
            return new Intent(context, OnBoardingActivity.class).putExtra("from", "splash");
        }
        if (RemoteConfigValues.getOurRemote().isFeaturesTutEnable()) {
            return new Intent(context, Tutorial.class);
        }
        return new Intent(context, Home.class).putExtra("from", "splash");
    }

    /**
     * Copies each key into the field of the same name. Remote Config returns its static default
     * for a key that has neither a fetched nor an in-app default value: an empty string, 0 or
     * false. A missing boolean therefore switches its ad or screen off.
     */
    private static void applyRemoteConfig(FirebaseRemoteConfig rc) {
        RemoteConfigValues v = RemoteConfigValues.getOurRemote();
        v.setMainUrl(rc.getString("mainUrl"));
        v.setSubUrl(rc.getString("subUrl"));
        v.setVideosUrl(rc.getString("videosUrl"));
        v.setVideodisplayUrl(rc.getString("videodisplayUrl"));
        v.setLipSyncMainUrl(rc.getString("lipSyncMainUrl"));
        v.setLipSyncSubUrl(rc.getString("lipSyncSubUrl"));
        v.setStickersMainUrl(rc.getString("stickersMainUrl"));
        v.setStickersSubUrl(rc.getString("stickersSubUrl"));
        v.setVideoswapMainUrl(rc.getString("videoswapMainUrl"));
        v.setVideoswapSubUrl(rc.getString("videoswapSubUrl"));
        v.setOnboarding_pages_config(rc.getString("onboarding_pages_config"));
        // Remote Config returns a long. The cast keeps the low 32 bits, so only values within the
        // int range arrive unchanged.
        v.setAppVersion((int) rc.getLong("appVersion"));
        v.setShowdialogVSAfterCount((int) rc.getLong("showdialogVSAfterCount"));
        v.setShowAdDialogAfterCount((int) rc.getLong("showAdDialogAfterCount"));
        v.setGoPremiumCountBeforeResult((int) rc.getLong("goPremiumCountBeforeResult"));
        v.setCarouselTimeDelay(rc.getDouble("carouselTimeDelay"));
        v.setNavigateToLanguage(rc.getBoolean("navigateToLanguage"));
        v.setNavigateToOnboarding(rc.getBoolean("navigateToOnboarding"));
        v.setFeaturesTutEnable(rc.getBoolean("featuresTutEnable"));
        v.setFullScreenEnable(rc.getBoolean("fullScreenEnable"));
        v.setEnableHand(rc.getBoolean("enableHand"));
        v.setEnableHighFloor(rc.getBoolean("enableHighFloor"));
        v.setEnableFullNative(rc.getBoolean("enableFullNative"));
        v.setEnableVideoSwapHome(rc.getBoolean("enableVideoSwapHome"));
        v.setEnableADPrivacyInsetting(rc.getBoolean("enableADPrivacyInsetting"));
        v.setEnableIap(rc.getBoolean("enableIap"));
        v.setEnableIAPonLaunch(rc.getBoolean("enableIAPonLaunch"));
        v.setOnLaunchInterstitial(rc.getBoolean("onLaunchInterstitial"));
        v.setInterstitialAfterTut(rc.getBoolean("interstitialAfterTut"));
        v.setLanguageInterstitial(rc.getBoolean("languageInterstitial"));
        v.setCreationsInterstitial(rc.getBoolean("creationsInterstitial"));
        v.setIapSettingsInterstitial(rc.getBoolean("iapSettingsInterstitial"));
        v.setImageSelectionInterstitial(rc.getBoolean("imageSelectionInterstitial"));
        v.setResultInterstitial(rc.getBoolean("resultInterstitial"));
        v.setHomeNative(rc.getBoolean("homeNative"));
        v.setExitNative(rc.getBoolean("exitNative"));
        v.setLangNative(rc.getBoolean("langNative"));
        v.setSettingsNative(rc.getBoolean("settingsNative"));
        v.setCropNative(rc.getBoolean("cropNative"));
        v.setProcessingNative(rc.getBoolean("processingNative"));
        v.setSaveNative(rc.getBoolean("saveNative"));
        v.setSaveDialogNative(rc.getBoolean("saveDialogNative"));
        v.setInAppNative(rc.getBoolean("inAppNative"));
        v.setResultBackNative(rc.getBoolean("resultBackNative"));
        v.setSplashBanner(rc.getBoolean("splashBanner"));
        v.setCropBanner(rc.getBoolean("cropBanner"));
        v.setInAppBanner(rc.getBoolean("inAppBanner"));
        v.setImageSelectionBanner(rc.getBoolean("imageSelectionBanner"));
        v.setBannerTopOptions(rc.getBoolean("bannerTopOptions"));
        v.setBannerLipSync(rc.getBoolean("bannerLipSync"));
        v.setBannerStickers(rc.getBoolean("bannerStickers"));

        // These content strings are stored as raw JSON text and parsed later by the screens that
        // read them. Videoswap, for example, parses the videoswap content.
        CommonMethods c = CommonMethods.getInstance();
        c.setMainContent(rc.getString("mainContent"));
        c.setGreetingsContent(rc.getString("greetingsContent"));
        c.setLipSyncContent(rc.getString("lipSyncContent"));
        c.setStickersContent(rc.getString("stickersContent"));
        c.setVideoswapContent(rc.getString("videoswapContent"));

        // The placement names given here must match the ones passed to initialPreload, such as
        // "home" at the preload above.
        NativeCarousel.getInstance().parseCarouselAdsJson(rc.getString("homeCarouselAds"), "home");
        NativeCarousel.getInstance().parseCarouselAdsJson(rc.getString("processingCarouselAds"), "processing");
        BannerCarousel.getInstance().parseJson(rc.getString("bannerCarouselAds"));
    }
}
