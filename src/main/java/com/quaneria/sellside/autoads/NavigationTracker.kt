package com.quaneria.sellside.autoads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavHostController

/**
 * A Composable that tracks screen transitions within a Navigation Compose setup.
 * Place this at the root of your NavHost composable to enable automatic screen transition tracking.
 *
 * Usage:
 * ```
 * @Composable
 * fun MyAppNavigation() {
 *     val navController = rememberNavController()
 *     NavigationTracker(navController = navController)
 *     NavHost(navController = navController, startDestination = "home") {
 *         // screens...
 *     }
 * }
 * ```
 */
@Composable
fun NavigationTracker(
    autoAds: AutoAds = AutoAds.getInstance(),
    navController: NavHostController
) {
    val localContext = LocalContext.current
    val activity = findActivity(localContext)

    // Keyed on both the controller and the resolved activity, so a new controller or a new host
    // activity removes the old listener and registers a fresh one.
    DisposableEffect(navController, activity) {
        // Without a hosting activity nothing is registered, and the returned result has nothing to
        // undo.
        if (activity == null) {
            return@DisposableEffect onDispose {}
        }

        // The callback's own arguments are ignored; the current back stack entry is read instead
        // and skipped while it is null.
        val listener = NavController.OnDestinationChangedListener { _, _, _ ->
            val currentEntry = navController.currentBackStackEntry
            if (currentEntry != null) {
                autoAds.registerScreenTransition(currentEntry)
            }
        }

        // The activity is marked before the listener is added, because adding a listener can fire
        // it at once for the current destination.
        autoAds.markComposeActivity(activity)
        navController.addOnDestinationChangedListener(listener)

        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }
}

private fun findActivity(context: Context): Activity? {
    var ctx = context
    // Unwraps nested ContextWrapper layers until an Activity turns up; a chain that ends in a
    // plain Context gives null.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}
