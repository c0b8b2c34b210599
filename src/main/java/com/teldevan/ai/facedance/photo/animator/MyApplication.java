package com.teldevan.ai.facedance.photo.animator;

import android.app.Application;

import com.quaneria.sellside.autoads.AdConfig;
import com.quaneria.sellside.autoads.AutoAds;

/**
 * The manifest's Application: sets up AutoAds before any screen asks for it, with its rules read
 * from Firebase Remote Config under "auto_ads_config" and no ad formats when that key is absent.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs right after super.onCreate, so AutoAds is set up before any activity, the Splash
        // included, is created.
        AutoAds.initializeWithFirebaseRemoteConfig(this, new AdConfig(), "auto_ads_config");
    }
}
