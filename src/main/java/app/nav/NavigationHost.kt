@file:JvmName("NavigationHost")

package app.nav

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldDefaults
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.notify.NotificationContent
import syletor.droid.R

/**
 * Order here sets the order of bar items; routes not listed, such as "wizard" and the editors,
 * never show the bar.
 */
@JvmField
val navItems = listOf(
  TopLevelDest("syncing", R.string.syncing, Icons.Filled.Sync),
  TopLevelDest("notifications", R.string.notifications, NotificationContent.notificationIcon()),
  TopLevelDest("settings", R.string.settings, Icons.Filled.Settings),
)

/**
 * Wraps the navigation in a [NavigationSuiteScaffold] and shows the bar or rail
 * (chosen from the window size and posture) only on top-level destinations.
 */
@Composable
fun showNavigation(navController: NavHostController, startDestination: String) {
  // Held above NavHost, so these values outlive each destination and survive switching between
  // them.
  val notificationsTab = remember { mutableIntStateOf(0) }
  val showAccessPrompt = remember { mutableStateOf(false) }
  val settingsTab = remember { mutableIntStateOf(0) }
  val syncingTab = remember { mutableIntStateOf(0) }

  // Route is null until the back stack first emits, so no item is selected and the bar stays
  // hidden.
  val navBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(null)
  val currentRoute = navBackStackEntry?.destination?.route
  val context = LocalContext.current

  val isTopLevelDestination = navItems.any { it.route == currentRoute }

  val navSuiteType = NavigationSuiteScaffoldDefaults.calculateFromAdaptiveInfo(currentWindowAdaptiveInfo())

  NavigationSuiteScaffold(
    navigationSuiteItems = {
      NavDestinations(currentRoute.orEmpty(), context, navController, notificationsTab, showAccessPrompt)(this)
    },
    layoutType = if (isTopLevelDestination) navSuiteType else NavigationSuiteType.None,
  ) {
      // The graph is built once per navController; the states it reads are held above.
      val graph = remember(navController) { NavDestinations(navController, notificationsTab, showAccessPrompt, settingsTab, syncingTab) }
      // startDestination must match one of the routes NavDestinations declares.
      NavHost(navController = navController, startDestination = startDestination, route = "top_level_navigation") {
        graph(this)
      }
  }
}
