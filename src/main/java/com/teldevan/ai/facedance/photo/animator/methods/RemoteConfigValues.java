/*
 * Holds one process-wide set of configuration values (boolean switches, integer counts, a delay,
 * text values and URL strings) on a single instance created when the class is first initialised
 * and handed out by getOurRemote. Values enter only through setters or, from classes in the same
 * package, by writing the package-private fields directly; the class itself reads nothing from any
 * outside source. Until a value is set, readers see Java defaults: false, 0, 0.0 or null. The one
 * getter that transforms its value is getCarouselTimeDelay, which scales the stored number by
 * 1000.
 */
package com.teldevan.ai.facedance.photo.animator.methods;

public class RemoteConfigValues {
    /**
     * Created eagerly during class initialisation, which the JVM runs once per class loader, so
     * every caller of getOurRemote shares this object and sees the values last written by any
     * setter.
     */
    private static final RemoteConfigValues ourRemote = new RemoteConfigValues();
    /**
     * Returns the same instance on every call; the class has no reset, so values written earlier
     * stay until a setter overwrites them.
     */
    public static  RemoteConfigValues getOurRemote(){ return ourRemote;}

    /**
     * Returns null until setAppCheck is called; the backing field is declared further down
     * alongside fcmToken.
     */
    public String getAppCheck() {
        return appCheck;
    }

    public void setAppCheck(String appCheck) {
        this.appCheck = appCheck;
    }

    /**
     * Private, so unlike the package-private fields it can be reached only through its getter and
     * setter; the string is stored exactly as given, with no parsing.
     */
    private String onboarding_pages_config;

    /**
     * Private and without an initializer, so isEnableIAPonLaunch reports false until
     * setEnableIAPonLaunch runs.
     */
    private boolean enableIAPonLaunch;

    public boolean isEnableFullNative() {
        return enableFullNative;
    }

    public void setEnableFullNative(boolean enableFullNative) {
        this.enableFullNative = enableFullNative;
    }

    private boolean enableFullNative;

    public boolean isNavigateToOnboarding() {
        return isNavigateToOnboarding;
    }

    public void setNavigateToOnboarding(boolean navigateToOnboarding) {
        isNavigateToOnboarding = navigateToOnboarding;
    }

    /**
     * The field and its getter share the name isNavigateToOnboarding, which Java allows because
     * fields and methods live in separate namespaces; only the setter drops the prefix.
     */
    boolean isNavigateToOnboarding;
    public boolean isNavigateToLanguage() {
        return isNavigateToLanguage;
    }

    public void setNavigateToLanguage(boolean navigateToLanguage) {
        isNavigateToLanguage = navigateToLanguage;
    }

    boolean isNavigateToLanguage;

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public String getOnboarding_pages_config() {
        return onboarding_pages_config;
    }

    public void setOnboarding_pages_config(String onboarding_pages_config) {
        this.onboarding_pages_config = onboarding_pages_config;
    }

    /**
     * Returns the count as stored; no range check is made anywhere, so zero or negative values
     * pass through unchanged and the code that reads them decides how to treat them.
     */
    public int getShowdialogVSAfterCount() {
        return showdialogVSAfterCount;
    }

    public void setShowdialogVSAfterCount(int showdialogVSAfterCount) {
        this.showdialogVSAfterCount = showdialogVSAfterCount;
    }

    int showdialogVSAfterCount;

    public boolean isEnableVideoSwapHome() {
        return enableVideoSwapHome;
    }

    public void setEnableVideoSwapHome(boolean enableVideoSwapHome) {
        this.enableVideoSwapHome = enableVideoSwapHome;
    }

    boolean enableVideoSwapHome;
    /**
     * Package-private switches with no initializers, so each is false until its setter runs;
     * classes in the same package can also assign them directly, bypassing the setters.
     */
    boolean exitNative,homeNative,languageInterstitial,creationsInterstitial,settingsNative,iapSettingsInterstitial,cropBanner,cropNative,processingNative,resultInterstitial;
    boolean saveDialogNative,saveNative,enableIap,onLaunchInterstitial,inAppNative,inAppBanner,interstitialAfterTut;
    boolean imageSelectionBanner,imageSelectionInterstitial;
    boolean resultBackNative;
    boolean enableADPrivacyInsetting;
    /**
     * Stored in whatever unit the setter receives; getCarouselTimeDelay multiplies by 1000 on each
     * read, so direct field reads from inside the package see the unscaled number.
     */
    double carouselTimeDelay;
    boolean enableHighFloor;
    boolean featuresTutEnable;

    public boolean isLangNative() {
        return langNative;
    }

    public void setLangNative(boolean langNative) {
        this.langNative = langNative;
    }

    boolean langNative;
    public int getShowAdDialogAfterCount() {
        return showAdDialogAfterCount;
    }

    public void setShowAdDialogAfterCount(int showAdDialogAfterCount) {
        this.showAdDialogAfterCount = showAdDialogAfterCount;
    }

    /**
     * Defaults to 0 until setShowAdDialogAfterCount is called, and is kept separate from
     * showdialogVSAfterCount above.
     */
    int showAdDialogAfterCount;

    public void setFeaturesTutEnable(boolean featuresTutEnable) {
        this.featuresTutEnable = featuresTutEnable;

    }
    public boolean isFeaturesTutEnable(){
        return featuresTutEnable;
    }
    public boolean isEnableHighFloor() {
        return enableHighFloor;
    }

    public void setEnableHighFloor(boolean enableHighFloor) {
        this.enableHighFloor = enableHighFloor;
    }

    public boolean isInterstitialAfterTut() {
        return interstitialAfterTut;
    }

    public void setInterstitialAfterTut(boolean interstitialAfterTut) {
        this.interstitialAfterTut = interstitialAfterTut;
    }

    public boolean isBannerLipSync() {
        return bannerLipSync;
    }

    public void setBannerLipSync(boolean bannerLipSync) {
        this.bannerLipSync = bannerLipSync;
    }

    public boolean isBannerStickers() {
        return bannerStickers;
    }

    public void setBannerStickers(boolean bannerStickers) {
        this.bannerStickers = bannerStickers;
    }

    public boolean isBannerTopOptions() {
        return bannerTopOptions;
    }

    public void setBannerTopOptions(boolean bannerTopOptions) {
        this.bannerTopOptions = bannerTopOptions;
    }

    public boolean isSplashBanner() {
        return splashBanner;
    }

    public void setSplashBanner(boolean splashBanner) {
        this.splashBanner = splashBanner;
    }

    boolean splashBanner,bannerTopOptions,bannerStickers,bannerLipSync;


    /**
     * Scales on every read rather than on write: a stored 2.5 returns 2500.0, and 0.0 returns 0.0.
     * Because the setter stores its argument unchanged, feeding this getter's result back into
     * setCarouselTimeDelay would scale twice, storing 2500.0 and then reading 2500000.0.
     */
    public double getCarouselTimeDelay() {
        return carouselTimeDelay * 1000;
    }

    /**
     * Expects the unscaled value and stores it as is; nothing validates it, so a negative value
     * comes back multiplied by 1000 and NaN comes back as NaN.
     */
    public void setCarouselTimeDelay(double carouselTimeDelay) {
        this.carouselTimeDelay = carouselTimeDelay;
    }


    public boolean isEnableADPrivacyInsetting() {
        return enableADPrivacyInsetting;
    }

    public void setEnableADPrivacyInsetting(boolean enableADPrivacyInsetting) {
        this.enableADPrivacyInsetting = enableADPrivacyInsetting;
    }

    /**
     * Both start as null; fcmToken is read and written through getFcmToken and setFcmToken, and
     * appCheck through the pair near the top of the class.
     */
    String fcmToken,appCheck;

    public boolean isResultBackNative() {
        return resultBackNative;
    }

    public void setResultBackNative(boolean resultBackNative) {
        this.resultBackNative = resultBackNative;
    }

    public boolean isImageSelectionBanner() {
        return imageSelectionBanner;
    }

    public void setImageSelectionBanner(boolean imageSelectionBanner) {
        this.imageSelectionBanner = imageSelectionBanner;
    }

    public boolean isImageSelectionInterstitial() {
        return imageSelectionInterstitial;
    }

    public void setImageSelectionInterstitial(boolean imageSelectionInterstitial) {
        this.imageSelectionInterstitial = imageSelectionInterstitial;
    }

    public boolean isEnableIAPonLaunch() {
        return enableIAPonLaunch;
    }

    public void setEnableIAPonLaunch(boolean enableIAPonLaunch) {
        this.enableIAPonLaunch = enableIAPonLaunch;
    }


    public boolean isInAppBanner() {
        return inAppBanner;
    }

    public void setInAppBanner(boolean inAppBanner) {
        this.inAppBanner = inAppBanner;
    }

    /**
     * Defaults to 0 like the other counts; its accessors follow the languageInterstitial pair
     * below.
     */
    int goPremiumCountBeforeResult;

    public boolean isLanguageInterstitial() {
        return languageInterstitial;
    }

    public void setLanguageInterstitial(boolean languageInterstitial) {
        this.languageInterstitial = languageInterstitial;
    }

    public int getGoPremiumCountBeforeResult() {
        return goPremiumCountBeforeResult;
    }

    public void setGoPremiumCountBeforeResult(int goPremiumCountBeforeResult) {
        this.goPremiumCountBeforeResult = goPremiumCountBeforeResult;
    }
    public boolean isInAppNative() {
        return inAppNative;
    }

    public void setInAppNative(boolean inAppNative) {
        this.inAppNative = inAppNative;
    }

    public boolean isOnLaunchInterstitial() {
        return onLaunchInterstitial;
    }

    public void setOnLaunchInterstitial(boolean onLaunchInterstitial) {
        this.onLaunchInterstitial = onLaunchInterstitial;
    }

    public boolean isSaveDialogNative() {
        return saveDialogNative;
    }


    public void setSaveDialogNative(boolean saveDialogNative) {
        this.saveDialogNative = saveDialogNative;
    }

    public boolean isSaveNative() {
        return saveNative;
    }

    public void setSaveNative(boolean saveNative) {
        this.saveNative = saveNative;
    }

    public boolean isEnableIap() {
        return enableIap;
    }

    public void setEnableIap(boolean enableIap) {
        this.enableIap = enableIap;
    }

    public boolean isCropBanner() {
        return cropBanner;
    }

    public void setCropBanner(boolean cropBanner) {
        this.cropBanner = cropBanner;
    }

    public boolean isCropNative() {
        return cropNative;
    }

    public void setCropNative(boolean cropNative) {
        this.cropNative = cropNative;
    }

    public boolean isProcessingNative() {
        return processingNative;
    }

    public void setProcessingNative(boolean processingNative) {
        this.processingNative = processingNative;
    }

    public boolean isResultInterstitial() {
        return resultInterstitial;
    }

    public void setResultInterstitial(boolean resultInterstitial) {
        this.resultInterstitial = resultInterstitial;
    }
    public boolean isIapSettingsInterstitial() {
        return iapSettingsInterstitial;
    }

    public void setIapSettingsInterstitial(boolean iapSettingsInterstitial) {
        this.iapSettingsInterstitial = iapSettingsInterstitial;
    }

    public boolean isSettingsNative() {
        return settingsNative;
    }

    public void setSettingsNative(boolean settingsNative) {
        this.settingsNative = settingsNative;
    }

    public boolean isCreationsInterstitial() {
        return creationsInterstitial;
    }

    public void setCreationsInterstitial(boolean creationsInterstitial) {
        this.creationsInterstitial = creationsInterstitial;
    }

    public boolean isExitNative() {
        return exitNative;
    }

    public void setExitNative(boolean exitNative) {
        this.exitNative = exitNative;
    }


    public boolean isHomeNative() {
        return homeNative;
    }

    public void setHomeNative(boolean homeNative) {
        this.homeNative = homeNative;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    /**
     * Kept as plain strings with no validation or joining; each is null until its setter runs, and
     * nothing in this class combines a main value with its matching sub value.
     */
    String mainUrl, subUrl,videodisplayUrl,videosUrl,stickersMainUrl,stickersSubUrl,lipSyncMainUrl,lipSyncSubUrl;
    String videoswapMainUrl,videoswapSubUrl;
    /**
     * An int that defaults to 0, so this field alone cannot tell an unset version from an explicit
     * 0.
     */
    int appVersion;



    /**
     * The field is declared private just below, so only this pair reaches it, unlike the
     * package-private URL fields declared above.
     */
    public boolean isEnableHand() {
        return enableHand;
    }

    public void setEnableHand(boolean enableHand) {
        this.enableHand = enableHand;
    }

    private boolean enableHand;
    public boolean isFullScreenEnable() {
        return fullScreenEnable;
    }

    public void setFullScreenEnable(boolean fullScreenEnable) {
        this.fullScreenEnable = fullScreenEnable;
    }

    private boolean fullScreenEnable;

    public String getVideoswapMainUrl() {
        return videoswapMainUrl;
    }

    public void setVideoswapMainUrl(String videoswapMainUrl) {
        this.videoswapMainUrl = videoswapMainUrl;
    }

    public String getVideoswapSubUrl() {
        return videoswapSubUrl;
    }

    public void setVideoswapSubUrl(String videoswapSubUrl) {
        this.videoswapSubUrl = videoswapSubUrl;
    }

    public String getVideodisplayUrl() {
        return videodisplayUrl;
    }

    public void setVideodisplayUrl(String videodisplayUrl) {
        this.videodisplayUrl = videodisplayUrl;
    }

    public String getVideosUrl() {
        return videosUrl;
    }

    public void setVideosUrl(String videosUrl) {
        this.videosUrl = videosUrl;
    }

    public String getStickersMainUrl() {
        return stickersMainUrl;
    }

    public void setStickersMainUrl(String stickersMainUrl) {
        this.stickersMainUrl = stickersMainUrl;
    }

    public String getStickersSubUrl() {
        return stickersSubUrl;
    }

    public void setStickersSubUrl(String stickersSubUrl) {
        this.stickersSubUrl = stickersSubUrl;
    }

    public String getLipSyncMainUrl() {
        return lipSyncMainUrl;
    }

    public void setLipSyncMainUrl(String lipSyncMainUrl) {
        this.lipSyncMainUrl = lipSyncMainUrl;
    }

    public String getLipSyncSubUrl() {
        return lipSyncSubUrl;
    }

    public void setLipSyncSubUrl(String lipSyncSubUrl) {
        this.lipSyncSubUrl = lipSyncSubUrl;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    public int getAppVersion() {
        return appVersion;
    }

    /**
     * Overwrites any earlier value; as with every setter here, the last write wins for all holders
     * of the shared instance.
     */
    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }
}
