/*
 * Turns activity, fragment and process lifecycle events into listener calls for app start, screen
 * transitions, and activity pause and resume. Activity callbacks keep a weak reference to the most
 * recently started or resumed activity, and they hook fragment callbacks into each
 * FragmentActivity as it is created. Fragment starts and activity starts schedule a transition
 * check two main-loop passes later, which is skipped if the hosting activity was marked as
 * Compose; Compose code reports its screens through registerScreenTransition instead. A transition
 * is announced only when the screen object differs by identity from the last one and a current
 * activity is still reachable.
 */
package com.quaneria.sellside.autoads.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

private const val TAG: String = "AppEventMonitor"

/**
 * Monitors application lifecycle and navigation flow for both traditional and Compose apps.
 *
 * It tracks activity lifecycles, fragment screens (via traditional navigation), and explicit
 * signals from Compose apps.
 */
internal class AppEventMonitor(
  application: Application,
  lifecycle: Lifecycle,
) {
  interface AppEventListener {
    fun onAppStart(activity: Activity?)

    fun onScreenTransition(activity: Activity)

    fun onActivityPaused(activity: Activity)

    fun onActivityResumed(activity: Activity)
  }

  /**
   * Set on both start and resume of any activity. The reference is weak, so a finished activity
   * can be collected; after that, app-start listeners get null and transitions go unreported.
   */
  private var currentActivity: WeakReference<Activity>? = null
  /**
   * Compared with !== so the same fragment or activity starting again gives no second transition,
   * while a new instance does.
   */
  private var currentScreenRef: WeakReference<Any>? = null
  /**
   * Copy-on-write, so listeners can add or remove themselves while a callback loop is iterating.
   */
  private val listeners: CopyOnWriteArrayList<AppEventListener> = CopyOnWriteArrayList()
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Weak-keyed set, so a marked activity drops out once it is collected; onActivityDestroyed also
   * removes it explicitly.
   */
  private val composeActivities = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

  private val lifecycleObserver =
    object : DefaultLifecycleObserver {
      override fun onCreate(owner: LifecycleOwner) {}

      override fun onPause(owner: LifecycleOwner) {}

      override fun onResume(owner: LifecycleOwner) {}

      // Runs when the observed lifecycle reaches STARTED; the activity passed on is null if none
      // has started yet or it was collected.
      override fun onStart(owner: LifecycleOwner) {
        Log.d(TAG, "onAppStart")
        listeners.forEach { it.onAppStart(currentActivity?.get()) }
      }

      override fun onStop(owner: LifecycleOwner) {}

      override fun onDestroy(owner: LifecycleOwner) {}
    }

  fun addListener(listener: AppEventListener) {
    listeners.add(listener)
  }

  /**
   * Must be called before the deferred check runs, within two main-loop passes of the start, or
   * the traditional transition is still reported.
   */
  fun markComposeActivity(activity: Activity) {
    composeActivities.add(activity)
  }

  /** Triggers a screen transition immediately. */
  fun registerScreenTransition(screenObject: Any) {
    processScreenTransition(screenObject)
  }

  fun removeListener(listener: AppEventListener): Boolean = listeners.remove(listener)

  private fun processScreenTransition(screenObject: Any) {
    // Example: fragment A starts, then A again, and the second call is ignored; a new fragment B
    // replaces the reference and listeners are told about the current activity.
    if (currentScreenRef?.get() !== screenObject) {
      currentScreenRef = WeakReference(screenObject)
      // The screen reference is updated even when no activity is reachable, so a later call with
      // the same object stays silent.
      currentActivity?.get()?.let { activity ->
        listeners.forEach { it.onScreenTransition(activity) }
      }
    }
  }

  private fun schedulePossibleScreenTransition(hostingActivity: Activity, screenObject: Any) {
    val tryShow: () -> Unit = {
      if (composeActivities.contains(hostingActivity)) {
        Log.d(TAG, "Compose tracker is active. Skipping traditional transition.")
      } else {
        processScreenTransition(screenObject)
      }
    }

    // Clears every pending post on this handler, so when several starts come in quick succession
    // only the last one's check runs.
    handler.removeCallbacksAndMessages(null)
    // Deferred by two main-loop passes before checking for a Compose tracker
    handler.post { handler.post { tryShow() } }
  }

  private val fragmentLifecycleCallbacks =
    object : FragmentManager.FragmentLifecycleCallbacks() {
      override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        // NavHostFragment is a container rather than a screen; fragments without an activity are
        // skipped.
        if (f !is NavHostFragment && f.activity != null) {
          schedulePossibleScreenTransition(f.activity as Activity, f)
        }
      }
    }

  private val activityLifecycleCallbacks =
    object : Application.ActivityLifecycleCallbacks {
      override fun onActivityPaused(activity: Activity) {
        listeners.forEach { it.onActivityPaused(activity) }
      }

      override fun onActivityDestroyed(activity: Activity) {
        composeActivities.remove(activity)
        if (activity is FragmentActivity) {
          activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(
            fragmentLifecycleCallbacks
          )
        }
      }

      override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
        listeners.forEach { it.onActivityResumed(activity) }
      }

      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

      override fun onActivityStopped(activity: Activity) {}

      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
          // Passing true also reaches child fragment managers, so fragments nested inside a
          // NavHostFragment are seen.
          activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            fragmentLifecycleCallbacks,
            true,
          )
        }
      }

      override fun onActivityStarted(activity: Activity) {
        // The activity itself serves as the screen object; if its fragments also schedule,
        // whichever call comes last wins because each one clears pending checks.
        currentActivity = WeakReference(activity)
        // Try the screen transition, will be caught by Compose tracker if it's a Compose Activity.
        schedulePossibleScreenTransition(activity, activity)
      }
    }

  /**
   * Because registration happens here, activities created earlier get no fragment callbacks.
   */
  init {
    lifecycle.addObserver(lifecycleObserver)
    application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
  }
}
