/*
 * Robolectric tests that drive the auto-ads layer through real activity launches and read the
 * outcome by counting "<format> ad shown: <unit>" messages under the MobileAds log tag. Each test
 * starts from a reset AutoAds singleton with the premium flag off. It installs a config, either
 * local, from a provider, or from a remote-config JSON file named by a system property. It then
 * waits in awaitReady until the matching preloader reports an ad before starting activities.
 * Controllers collected during a test are wound down in tearDown, and an empty remote config is
 * then activated so one test's served values cannot steer the next.
 */
package com.quaneria.sellside.autoads

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.startup.InitializationProvider
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdPreloader
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AutoAdsTest {
    /**
     * Application handed to every AutoAds initialisation call in these tests.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Every controller started during a test is kept here so tearDown can take each one through
     * its remaining lifecycle.
     */
    private val controllers = mutableListOf<ActivityController<Activity>>()

    @Before
    fun setUp() {
        // Dropping the singleton first means a config installed by an earlier test cannot answer
        // this test's transitions.
        AutoAds.resetInstance()
        AutoAds.setPremiumUser(false)
    }

    @After
    fun tearDown() {
        // Controllers move through states in order, so each resumed activity is paused, then
        // stopped, then destroyed.
        controllers.forEach { it.pause().stop().destroy() }
        // Leave no served values behind for later tests (a fresh install has none).
        val empty = File.createTempFile("remote", ".json").apply { writeText("{}"); deleteOnExit() }
        // fetchAndActivate serves the file named by this property, as remoteConfigRuleDecides also
        // relies on, so pointing it at "{}" clears every key.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, empty.path)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // The property is cleared straight after activation so a later test that sets no file does
        // not read this one.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
        // secondActivityShowsAnInterstitialButNotForPremiumUsers turns premium on, so it is
        // switched off again here as well as in setUp.
        AutoAds.setPremiumUser(false)
    }

    /**
     * Runs every task queued on the paused main looper, so work posted by a launch or a transition
     * has finished before the counts are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits until the config is applied: its handler has preloaded an ad. */
    private fun awaitReady(ready: () -> Boolean) {
        // Preloading can finish off the main thread, so this polls up to 300 times with 10 ms
        // sleeps, about three seconds, running the looper each pass before failing the test.
        repeat(300) {
            idle()
            if (ready()) return
            Thread.sleep(10)
        }
        fail("AutoAds never applied its config")
    }

    /**
     * Installs a local config with one interstitial unit and returns only once that unit has a
     * preloaded ad, so the next transition has an ad to show.
     */
    private fun initInterstitial(unitId: String, rule: AdRule) {
        AutoAds.initializeWithLocalConfig(app, AdConfig(InterstitialAdConfig(unitId, rule)))
        awaitReady { InterstitialAdPreloader.isAdAvailable(unitId) }
    }

    private fun startActivity(): Activity {
        // setup() drives create, start and resume, and the following idle lets the transition
        // handling that follows run.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        controllers += controller
        idle()
        return controller.get()
    }

    /**
     * Counts exact message matches; for example shown("Interstitial", "u") counts lines reading
     * "Interstitial ad shown: u".
     */
    private fun shown(format: String, unitId: String) =
        ShadowLog.getLogsForTag("MobileAds").count { it.msg == "$format ad shown: $unitId" }

    @Test
    fun secondActivityShowsAnInterstitialButNotForPremiumUsers() {
        initInterstitial("auto-inter-1", AdRule.Always())
        startActivity()
        // The first launch may or may not already count an ad, so the test takes the count after
        // it and expects exactly one more from the second launch.
        val before = shown("Interstitial", "auto-inter-1")
        startActivity()
        assertEquals(before + 1, shown("Interstitial", "auto-inter-1"))

        // With premium on, the third launch must leave the count at before + 1.
        AutoAds.setPremiumUser(true)
        startActivity()
        assertEquals(before + 1, shown("Interstitial", "auto-inter-1"))
    }

    @Test
    fun forceAndSkipApplyToTheNextOpportunityOnly() {
        // With a Never rule ordinary transitions show nothing; the forced opportunity gives one ad
        // (counts 0, 1, 1) and the launch after it is back under the rule.
        initInterstitial("auto-inter-2", AdRule.Never())
        val autoAds = AutoAds.getInstance()
        startActivity()
        assertEquals(0, shown("Interstitial", "auto-inter-2"))
        autoAds.forceAdOnNextOpportunity(AdFormat.INTERSTITIAL, true)
        startActivity()
        assertEquals(1, shown("Interstitial", "auto-inter-2"))
        startActivity()
        assertEquals(1, shown("Interstitial", "auto-inter-2"))

        // A fresh instance and a new unit id keep the earlier unit's counts apart; the skip then
        // turns an Always rule into counts of 0, then 1.
        AutoAds.resetInstance()
        initInterstitial("auto-inter-3", AdRule.Always())
        AutoAds.getInstance().skipAdOnNextOpportunity(AdFormat.INTERSTITIAL, true)
        startActivity()
        assertEquals(0, shown("Interstitial", "auto-inter-3"))
        startActivity()
        assertEquals(1, shown("Interstitial", "auto-inter-3"))
    }

    @Test
    fun noInterstitialOpensOverARewardedAdAndAFailingProviderCrashesNothing() {
        // Both an interstitial and a rewarded unit are configured, and the wait covers both
        // preloaders.
        AutoAds.initializeWithLocalConfig(app, AdConfig(InterstitialAdConfig("auto-inter-rw", AdRule.Always()),
            rewardedAdConfig = RewardedAdConfig("auto-reward-1", AdRule.Always())))
        awaitReady { InterstitialAdPreloader.isAdAvailable("auto-inter-rw") && RewardedAdPreloader.isAdAvailable("auto-reward-1") }
        val activity = startActivity()
        val before = shown("Interstitial", "auto-inter-rw")
        val outcomes = mutableListOf<String>()
        // While the rewarded ad is open, a screen transition must not open an interstitial; idle
        // then delivers the reward before the dismissal, in that order.
        AutoAds.getInstance().rewardedAd!!.show(activity, object : RewardedAdListener {
            override fun onRewardEarned(reward: Reward) { outcomes += "reward" }
            override fun onAdDismissed() { outcomes += "dismissed" }
        })
        AutoAds.getInstance().registerScreenTransition(Any()) // before the rewarded ad is closed
        assertEquals(before, shown("Interstitial", "auto-inter-rw"))
        idle()
        assertEquals(listOf("reward", "dismissed"), outcomes)
        // Once the rewarded ad is dismissed, the same transition shows exactly one interstitial.
        AutoAds.getInstance().registerScreenTransition(Any())
        assertEquals(before + 1, shown("Interstitial", "auto-inter-rw"))

        AutoAds.resetInstance()
        // The current thread's uncaught-exception handler is swapped for one that records, so a
        // failure escaping the provider's coroutine would land in uncaught instead of being lost.
        val uncaught = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            AutoAds.initialize(app, object : AdConfigProvider {
                override suspend fun getConfig(): AdConfig = throw java.io.IOException("offline")
            })
            // Twenty looper passes with 10 ms sleeps give the failing getConfig time to run and
            // throw.
            repeat(20) { idle(); Thread.sleep(10) }
        } finally {
            // Restored in finally so the recording handler cannot outlive this test even if
            // initialize throws.
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(listOf<Throwable>(), uncaught)
        AutoAds.getInstance().showInterstitialAd(activity) // the default setup still answers
    }

    @Test
    fun appOpenAdShowsOnReturnToTheForeground() {
        // A device installs the manifest's startup provider, which starts ProcessLifecycleOwner;
        // Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Only an app-open unit is configured, so any ad counted here comes from the foreground
        // return.
        AutoAds.initializeWithLocalConfig(app, AdConfig(appOpenAdConfig = AppOpenAdConfig("auto-open-1", AdRule.Always())))
        awaitReady { AppOpenAdPreloader.isAdAvailable("auto-open-1") }
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        idle()
        val before = shown("AppOpen", "auto-open-1")
        // Pausing and stopping the only activity sends the app to the background; idleFor advances
        // the clock past ProcessLifecycleOwner's short delay before it reports the process
        // stopped.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        // Returning to started and resumed brings the process back to the foreground, which must
        // show one app-open ad.
        controller.start().resume()
        idle()
        // Added only now so tearDown destroys it after the assertions.
        controllers += controller
        assertEquals(before + 1, shown("AppOpen", "auto-open-1"))
    }

    @Test
    fun remoteConfigRuleDecides() {
        // An "and" of three rules: a screens-between-ads minimum of 2, an "or" whose only passable
        // branch is the 60000 ms time gap, and a "not" that denies once the ads_shown count lies
        // between 2 and 99.
        val rule = """{"type":"and","rules":[
            {"type":"screens_between_ads","min":2},
            {"type":"or","rules":[{"type":"never"},{"type":"time_between_ads","min":60000}]},
            {"type":"not","rule":{"type":"ads_shown","min":2,"max":99}}]}"""
        val file = File.createTempFile("remote", ".json").apply { deleteOnExit() }
        // The rule sits under auto_ads_config.interstitialAdConfig beside its unit id, which is
        // how the remote value reaches the interstitial config.
        file.writeText("""{"auto_ads_config":{"interstitialAdConfig":{"adUnitId":"auto-inter-rc","adRule":$rule}}}""")
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        AutoAds.initializeWithFirebaseRemoteConfig(app, AdConfig())
        awaitReady { InterstitialAdPreloader.isAdAvailable("auto-inter-rc") }

        // Screens 1 and 2 are too soon; screen 3 shows the first ad.
        val expected = mutableListOf(0, 0, 1, 1, 1)
        // The five launches yield counts 0, 0, 1, 1, 1; screen 4 comes only one screen after the
        // first ad.
        expected.forEach { count ->
            startActivity()
            assertEquals(count, shown("Interstitial", "auto-inter-rc"))
        }
        // Enough screens but under a minute since the last ad: denied above; after it: shown.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS)
        startActivity()
        // After 61 simulated seconds, the sixth screen passes both the screen and time rules and
        // shows the second ad.
        assertEquals(2, shown("Interstitial", "auto-inter-rc"))
        // Two ads shown: the "not" rule denies every later opportunity.
        startActivity()
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS)
        startActivity()
        // With two ads shown the "not" rule denies, so even enough screens and another 61 seconds
        // leave the count at 2.
        assertEquals(2, shown("Interstitial", "auto-inter-rc"))
    }

    @Test
    fun navigationTrackerReportsDestinationChanges() {
        initInterstitial("auto-inter-nav", AdRule.Always())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().also { controllers += it }.get()
        // The custom navigator is registered under "screen" so the graph's destinations, built
        // from it, can be navigated to without any real UI.
        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator(ScreenNavigator())
        navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(ScreenNavigator().createDestination().apply { route = "home" })
            addDestination(ScreenNavigator().createDestination().apply { route = "detail" })
            setStartDestination("home")
        }
        // A composition with a no-op applier and an unconfined recomposer is enough to run
        // NavigationTracker's effects with no view tree behind it.
        val composition = Composition(UnitApplier(), Recomposer(Dispatchers.Unconfined))
        composition.setContent {
            // Supplies the activity as LocalContext for the tracker's composition.
            CompositionLocalProvider(LocalContext provides activity) {
                NavigationTracker(navController = navController)
            }
        }
        idle()
        val before = shown("Interstitial", "auto-inter-nav")
        // A single destination change from home to detail must produce exactly one interstitial.
        navController.navigate("detail")
        idle()
        assertEquals(before + 1, shown("Interstitial", "auto-inter-nav"))
        // Disposing the composition ends the tracker's effects before the next test.
        composition.dispose()
    }

    @Navigator.Name("screen")
    private class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)

        override fun navigate(destination: NavDestination, args: android.os.Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) =
            destination
    }

    /**
     * An applier over Unit that ignores every tree operation, since only the composition's effects
     * matter here.
     */
    private class UnitApplier : Applier<Unit> {
        override val current = Unit
        override fun down(node: Unit) {}
        override fun up() {}
        override fun insertTopDown(index: Int, instance: Unit) {}
        override fun insertBottomUp(index: Int, instance: Unit) {}
        override fun remove(index: Int, count: Int) {}
        override fun move(from: Int, to: Int, count: Int) {}
        override fun clear() {}
    }
}
