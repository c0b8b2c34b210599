package com.quaneria.sellside.autoads

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.firebase.FirebaseApp
import com.quaneria.sellside.autoads.internal.AdStateManager
import com.quaneria.sellside.autoads.internal.AdSystem
import com.quaneria.sellside.autoads.internal.AdSystemFactory
import com.quaneria.sellside.autoads.internal.AppEventMonitor
import com.quaneria.sellside.autoads.internal.DefaultAdSystemFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The main entry point for the AutoAds SDK.
 */
class AutoAds private constructor(
    private val adConfigProvider: AdConfigProvider,
    private val appEventMonitor: AppEventMonitor,
    private val adSystemFactory: AdSystemFactory,
    managerScope: CoroutineScope,
    ioDispatcher: CoroutineDispatcher, // Inject IO Dispatcher
) {
    private val TAG = "AutoAds"
    /**
     * One state manager per AdFormat entry, shared by the ad system and the force and skip flags
     * below, so a flag set here is the one the ad system reads.
     */
    private val adStateManagers: Map<AdFormat, AdStateManager> = AdFormat.entries.associateWith { AdStateManager() }
    private var adSystem: AdSystem = adSystemFactory.createDefault(appEventMonitor, adStateManagers)

    /**
     * Runs once per instance. Until this coroutine reaches updateConfiguration, adSystem works
     * with whatever createDefault gave it, so early calls such as showInterstitialAd see that
     * default setup; it stays when the provider fails.
     */
    init {
        // Load the configuration off the main thread, then apply it to the ad system.
        managerScope.launch {
            // getConfig runs on the IO dispatcher. Everything after it goes back to managerScope,
            // which is the main dispatcher by default, so the configuration is applied there.
            val config = try {
                withContext(ioDispatcher) { adConfigProvider.getConfig() }
            } catch (e: Exception) {
                // A provider that fails leaves the default setup in place.
                Log.e(TAG, "Ad configuration could not be loaded", e)
                return@launch
            }
            val (handlers, rules) = adSystemFactory.createComponents(config)
            adSystem.updateConfiguration(handlers, rules)
        }
    }

    companion object {
        /**
         * Volatile so a write made inside the synchronized block is seen by the unlocked null test
         * in createInstance and by getInstance on other threads.
         */
        @Volatile
        private var instance: AutoAds? = null

        /**
         * Volatile so a change made with setPremiumUser on one thread is seen by readers on other
         * threads.
         */
        @Volatile
        private var isPremium = false

        /**
         * Initializes the AutoAds SDK with the given configuration provider.
         *
         * @param application Your application class.
         * @param adConfigProvider The provider for ad configuration data.
         */
        @JvmStatic
        fun initialize(application: Application, adConfigProvider: AdConfigProvider) {
            createInstance(application, adConfigProvider, DefaultAdSystemFactory())
        }

        /**
         * Initializes the AutoAds SDK with a local configuration.
         *
         * @param application Your application class.
         * @param adConfig The ad configuration object.
         */
        @JvmStatic
        fun initializeWithLocalConfig(application: Application, adConfig: AdConfig) {
            createInstance(application, LocalAdConfigProvider(adConfig), DefaultAdSystemFactory())
        }

        /**
         * Initializes the AutoAds SDK with remote configuration from Firebase Remote Config.
         *
         * @param application Your application class.
         * @param fallbackConfig The local configuration to use if the remote config is unavailable.
         * @param remoteConfigKey The key for the ad configuration in Firebase Remote Config.
         * @param isStrict Whether the remote config is handled strictly.
         * @param initializeFirebase If true, initializes Firebase before reading the remote config.
         */
        @JvmStatic
        @JvmOverloads
        fun initializeWithFirebaseRemoteConfig(
            application: Application,
            fallbackConfig: AdConfig,
            remoteConfigKey: String = "auto_ads_config",
            isStrict: Boolean = true,
            initializeFirebase: Boolean = true,
        ) {
            if (initializeFirebase) {
                // Must run before createInstance, because the remote provider reads Firebase
                // Remote Config.
                FirebaseApp.initializeApp(application.baseContext)
            }
            val isDebugMode = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            // Debuggable builds refetch every 10 seconds so config changes show up quickly. Other
            // builds wait 3600 seconds, which is one hour.
            val fetchIntervalSeconds = if (isDebugMode) 10L else 3600L

            createInstance(
                application,
                FirebaseRemoteAdConfigProvider(
                    fallbackConfig = fallbackConfig,
                    remoteConfigKey = remoteConfigKey,
                    minimumFetchIntervalInSeconds = fetchIntervalSeconds,
                    isStrict = isStrict,
                ),
                DefaultAdSystemFactory(),
            )
        }

        /**
         * Gets the singleton instance of AutoAds.
         * @throws IllegalStateException if the SDK has not been initialized.
         */
        @JvmStatic
        fun getInstance(): AutoAds {
            // Throws instead of creating an instance lazily, because an instance needs an
            // Application and a config provider that only the initialize methods supply.
            return instance ?: throw IllegalStateException(
                "AutoAds has not been initialized. Please call AutoAds.initialize() in your Application's onCreate.",
            )
        }

        /**
         * Checks if the user is a premium user.
         * @return true if the user is premium, false otherwise.
         */
        @JvmStatic
        fun isPremiumUser(): Boolean {
            return isPremium
        }

        /**
         * Sets whether the user is a premium user.
         * @param premium true if the user is premium.
         */
        @JvmStatic
        fun setPremiumUser(premium: Boolean) {
            isPremium = premium
        }

        @JvmStatic
        internal fun resetInstance() {
            // Clears only the reference. The old instance's coroutine scope is not cancelled, and
            // isPremium is kept. The next createInstance call builds a fresh instance.
            instance = null
        }

        internal fun createInstance(
            application: Application,
            adConfigProvider: AdConfigProvider,
            adSystemFactory: AdSystemFactory,
            managerScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob()),
            ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
        ) {
            if (instance == null) {
                // Double-checked locking: the unlocked null test keeps later calls cheap, and this
                // re-check under the lock makes two racing first calls build only one instance.
                // Calls after the first are ignored, so a later provider or factory never replaces
                // the first.
                synchronized(this) {
                    if (instance != null) return
                    // The SDK is set up only when an instance is about to be created, so repeated
                    // initialize calls never re-run this setup. The completion callback is empty,
                    // so nothing here waits for setup to finish.
                    MobileAds.initialize(
                        application.baseContext,
                        InitializationConfig
                            .Builder("ca-app-pub-0000000000000000~0000000000")
                            .build(),
                    ) {}
                    val processLifecycleOwner = ProcessLifecycleOwner.get().lifecycle
                    val appEventMonitor = AppEventMonitor(application, processLifecycleOwner)
                    instance = AutoAds(adConfigProvider, appEventMonitor, adSystemFactory, managerScope, ioDispatcher)
                }
            }
        }
    }

    /**
     * Reads adSystem at each call, so it may be null before any rewarded ad is available.
     */
    val rewardedAd: RewardedAd?
        get() = adSystem.getRewardedAd()

    /**
     * Shows an interstitial ad.
     * @param activity The activity to show the ad in.
     */
    fun showInterstitialAd(activity: Activity) {
        adSystem.showAd(activity, AdFormat.INTERSTITIAL)
    }

    /**
     * Forces an ad at the next ad opportunity of a given format.
     * @param format The format of the ad to force.
     * @param force True to force the next ad, false to revert to normal logic.
     */
    fun forceAdOnNextOpportunity(
        format: AdFormat,
        force: Boolean,
    ) {
        // Every AdFormat entry has a manager, so the null-safe call only matters if the map ever
        // lacks a format. In that case nothing is set.
        adStateManagers[format]?.forceOnNextOpportunity = force
    }

    /**
     * Checks if the next ad opportunity for a given format is forced.
     * @param format The format of the ad to check.
     * @return true if the next ad is forced, false otherwise.
     */
    fun getForceAdOnNextOpportunity(format: AdFormat): Boolean {
        // Returns false when the format has no manager.
        return adStateManagers[format]?.forceOnNextOpportunity ?: false
    }

    /**
     * Skips the next ad opportunity of a given format.
     * @param format The format of the ad to skip.
     * @param skip True to skip the next ad, false to revert to normal logic.
     */
    fun skipAdOnNextOpportunity(
        format: AdFormat,
        skip: Boolean,
    ) {
        adStateManagers[format]?.skipNextOpportunity = skip
    }

    /**
     * Checks if the next ad opportunity for a given format is skipped.
     * @param format The format of the ad to check.
     * @return true if the next ad is skipped, false otherwise.
     */
    fun getSkipAdOnNextOpportunity(format: AdFormat): Boolean {
        return adStateManagers[format]?.skipNextOpportunity ?: false
    }

    /**
     * Marks the given activity as a Compose activity for the app event monitor.
     */
    internal fun markComposeActivity(activity: Activity) {
        appEventMonitor.markComposeActivity(activity)
    }

    /**
     * Reports a screen transition to the app event monitor.
     */
    internal fun registerScreenTransition(newScreen: Any) {
        appEventMonitor.registerScreenTransition(newScreen)
    }
}
