/*
 * Holds app-wide session state in one eagerly created instance reached through getInstance: the
 * user's image and gallery URI, chosen audio and sticker details, several content strings, tokens,
 * selection and notification flags, and two click counters. Callers store values with setters and
 * read them back later, so a getter returns null, false or zero until its setter or incrementer
 * has run. disableAds and setPremiumUser reach beyond this object: disableAds turns off ad and
 * purchase flags in RemoteConfigValues and marks the user premium, and setPremiumUser also passes
 * that flag to AutoAds.
 */
package com.teldevan.ai.facedance.photo.animator.methods;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.quaneria.sellside.autoads.AutoAds;

public class CommonMethods {
    /**
     * Created when the class loads, so getInstance never returns null; the field is public, so
     * callers can also read it directly.
     */
    public static final CommonMethods commonMethods = new CommonMethods();

    public static CommonMethods getInstance() {
        return commonMethods;
    }

    /**
     * Package-private and never initialised here, so each reads as null until its setter stores a
     * value.
     */
    String audioUrl, fcmToken, id, mainContent, lipSyncContent,
            greetingsContent, stickersContent, originalSEpath,
            appCheckToken, audioName, stickerUrl, videoPath, videoswapContent, stickerName;
    /**
     * Each defaults to false; none is volatile and no access is synchronized, so writes and reads
     * are meant to happen on one thread.
     */
    boolean stickerSelected, lipsyncSelected, videoswapSelected, isFCMcome, isFCMnotCome, interDisplaying, processesingActivityOpened,
            appOpenedFromNotification, isPremiumUser, notificationReceived;
    /**
     * Stores the Bitmap reference that is passed in, so this holder and the caller share the same
     * object.
     */
    Bitmap userImage;
    Uri galleryUri;
    private boolean fromTutorial;
    /**
     * Both counters start at zero and only ever go up; no method here resets them, so they keep
     * counting for as long as this instance lives.
     */
    private int generateClickCount = 0;
    private int generateVideoSwapClickCount = 0;

    /**
     * A plain ++ on a non-atomic int is a read, add and write, so calls must not come from several
     * threads at once.
     */
    public void incrementCount() {
        generateClickCount++;
    }
    public int getCount() {
        return generateClickCount;
    }

    public void incrementVideoswapCount() {
        generateVideoSwapClickCount++;
    }
    public int getVideoswapCount() {
        return generateVideoSwapClickCount;
    }

    public void setVideoswapContent(String videoswapContent) {
        this.videoswapContent = videoswapContent;
    }

    public String getVideoswapContent() {
        return videoswapContent;
    }

    public void setProcessesingActivityOpened(boolean processesingActivityOpened) {
        this.processesingActivityOpened = processesingActivityOpened;
    }

    public boolean isProcessesingActivityOpened() {
        return processesingActivityOpened;
    }

    public void viewInterstitialAd(Activity activity, Context context, String tag) {

    }

    /**
     * Sets every listed ad and purchase flag on the RemoteConfigValues object from getOurRemote to
     * false, then marks the user premium.
     */
    public void disableAds() {
        RemoteConfigValues.getOurRemote().setCropBanner(false);
        RemoteConfigValues.getOurRemote().setEnableIap(false);
        RemoteConfigValues.getOurRemote().setCreationsInterstitial(false);
        RemoteConfigValues.getOurRemote().setExitNative(false);
        RemoteConfigValues.getOurRemote().setHomeNative(false);
        RemoteConfigValues.getOurRemote().setSettingsNative(false);
        RemoteConfigValues.getOurRemote().setInAppNative(false);
        RemoteConfigValues.getOurRemote().setSaveDialogNative(false);
        RemoteConfigValues.getOurRemote().setCropNative(false);
        RemoteConfigValues.getOurRemote().setSaveNative(false);
        RemoteConfigValues.getOurRemote().setLangNative(false);
        RemoteConfigValues.getOurRemote().setProcessingNative(false);
        RemoteConfigValues.getOurRemote().setInterstitialAfterTut(false);
        RemoteConfigValues.getOurRemote().setIapSettingsInterstitial(false);
        RemoteConfigValues.getOurRemote().setImageSelectionBanner(false);
        RemoteConfigValues.getOurRemote().setBannerTopOptions(false);
        RemoteConfigValues.getOurRemote().setBannerLipSync(false);
        RemoteConfigValues.getOurRemote().setBannerStickers(false);
        RemoteConfigValues.getOurRemote().setImageSelectionInterstitial(false);
        RemoteConfigValues.getOurRemote().setInAppBanner(false);
        RemoteConfigValues.getOurRemote().setSplashBanner(false);
        RemoteConfigValues.getOurRemote().setLanguageInterstitial(false);
        RemoteConfigValues.getOurRemote().setOnLaunchInterstitial(false);
        RemoteConfigValues.getOurRemote().setResultBackNative(false);
        RemoteConfigValues.getOurRemote().setResultInterstitial(false);
        RemoteConfigValues.getOurRemote().setEnableIAPonLaunch(false);
        // Goes through getInstance, so the premium flag lands on the shared instance even if
        // disableAds was called on a separately constructed object.
        getInstance().setPremiumUser(true);
    }

    public void setUserImage(Bitmap userImage) {
        this.userImage = userImage;
    }

    public void setFromTutorial(boolean fromTutorial) {
        this.fromTutorial = fromTutorial;
    }

    public boolean isFromTutorial() {
        return fromTutorial;
    }

    public Bitmap getUserImage() {
        return userImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setMainContent(String content) {
        this.mainContent = content;
    }

    public String getMainContent() {
        return mainContent;
    }

    public void setLipSyncContent(String content) {
        this.lipSyncContent = content;
    }

    public String getLipSyncContent() {
        return lipSyncContent;
    }

    public void setGreetingsContent(String content) {
        this.greetingsContent = content;
    }

    public String getGreetingsContent() {
        return greetingsContent;
    }

    public void setStickersContent(String content) {
        this.stickersContent = content;
    }

    public String getStickersContent() {
        return stickersContent;
    }

    public void setOriginalSEpath(String originalSEpath) {
        this.originalSEpath = originalSEpath;
    }

    public String getOriginalSEpath() {
        return originalSEpath;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAppCheckToken(String appCheckToken) {
        this.appCheckToken = appCheckToken;
    }

    public String getAppCheckToken() {
        return appCheckToken;
    }

    /**
     * The lipsync, videoswap and sticker selection flags are independent; nothing here clears one
     * when another is set, so several can be true at once.
     */
    public void setLipsyncSelected(boolean lipsyncSelected) {
        this.lipsyncSelected = lipsyncSelected;
    }

    public boolean isLipsyncSelected() {
        return lipsyncSelected;
    }

    public void setVideoswapSelected(boolean videoswapSelected) {
        this.videoswapSelected = videoswapSelected;
    }

    public boolean isVideoswapSelected() {
        return videoswapSelected;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    /**
     * isFCMcome and isFCMnotCome are separate flags; setting one does not reset the other, so both
     * can be true, or both false, at the same time.
     */
    public void setFCMcome(boolean FCMcome) {
        isFCMcome = FCMcome;
    }

    public boolean isFCMcome() {
        return isFCMcome;
    }

    public void setFCMnotCome(boolean FCMnotCome) {
        isFCMnotCome = FCMnotCome;
    }

    public boolean isFCMnotCome() {
        return isFCMnotCome;
    }

    public void setInterDisplaying(boolean interDisplaying) {
        this.interDisplaying = interDisplaying;
    }

    public boolean isInterDisplaying() {
        return interDisplaying;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setStickerSelected(boolean stickerSelected) {
        this.stickerSelected = stickerSelected;
    }
    public boolean isStickerSelected() {
        return stickerSelected;
    }

    public void setAppOpenedFromNotification(boolean appOpenedFromNotification) {
        this.appOpenedFromNotification = appOpenedFromNotification;
    }

    public boolean isAppOpenedFromNotification() {
        return appOpenedFromNotification;
    }

    public void setStickerUrl(String stickerUrl) {
        this.stickerUrl = stickerUrl;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public void setGalleryUri(Uri galleryUri) {
        this.galleryUri = galleryUri;
    }

    public Uri getGalleryUri() {
        return galleryUri;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public String getStickerName() {
        return stickerName;
    }

    /**
     * Writes both the local flag and AutoAds on every call, even when the value is unchanged, so
     * the two stay in step.
     */
    public void setPremiumUser(boolean premiumUser) {
        isPremiumUser = premiumUser;
        AutoAds.setPremiumUser(premiumUser);
    }

    /**
     * Reflects only the last setPremiumUser call on this object; it does not read the value back
     * from AutoAds.
     */
    public boolean isPremiumUser() {
        return isPremiumUser;
    }

    public void setNotificationReceived(boolean notificationReceived) {
        this.notificationReceived = notificationReceived;
    }
    public boolean isNotificationReceived() {
        return notificationReceived;
    }
}
