package app.nav

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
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
import androidx.navigation.compose.composable
import app.notify.NotificationContent
import app.ui.compose.ComposeHelpers
import syletor.droid.R

/**
 * Order here sets the order of bar items; routes not listed, such as "shortcuts" and
 * "privacy_policy", never show the bar.
 */
val navItems = listOf(
  TopLevelDest(route = "syncing", labelRes = R.string.syncing, icon = ComposeHelpers.getSyncIcon()),
  TopLevelDest(route = "notifications", labelRes = R.string.notifications, icon = NotificationContent.notificationIcon()),
  TopLevelDest(route = "settings", labelRes = R.string.settings, icon = Icons.Filled.Settings),
)

/**
 * Wraps the navigation in a [NavigationSuiteScaffold] and shows the bar or rail
 * (chosen from the window size and posture) only on top-level destinations.
 */
@Composable
fun showNavigation(navController: NavHostController, content: String) {
  // Held above NavHost, so these values outlive each destination and survive switching between
  // them.
  val shortcutId = remember { mutableIntStateOf(0) }
  val loading = remember { mutableStateOf(false) }
  val settingsId = remember { mutableIntStateOf(0) }
  val syncId = remember { mutableIntStateOf(0) }

  // Route is null until the back stack first emits, so no item is selected and the bar stays
  // hidden.
  val navBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(null)
  val currentRoute = navBackStackEntry?.destination?.route
  val context = LocalContext.current

  val isTopLevelDestination = navItems.any { it.route == currentRoute }

  val navSuiteType = NavigationSuiteScaffoldDefaults.calculateFromAdaptiveInfo(currentWindowAdaptiveInfo())

  NavigationSuiteScaffold(
    navigationSuiteItems = {
      navItems.forEach { dest ->
        item(
          selected = dest.route == currentRoute,
          onClick = {
            if (!loading.value && dest.route != currentRoute) {
              // Clicks are ignored while a page is loading or when the tab is already current.
              shortcutId.intValue = 0
              // launchSingleTop keeps repeated taps from stacking a second copy of the
              // destination.
              navController.navigate(dest.route) { launchSingleTop = true }
            }
          },
          icon = { Icon(dest.icon, contentDescription = context.getString(dest.labelRes)) },
          label = { Text(context.getString(dest.labelRes)) },
        )
      }
    },
    layoutType = if (isTopLevelDestination) navSuiteType else NavigationSuiteType.None,
  ) {
      // content becomes the start destination, so it must match one of the routes declared below.
      NavHost(navController = navController, startDestination = content, route = "top_level_navigation") {
        composable("syncing") {
          SyncingPage.show(loading, syncId)
        }
        composable("notifications") {
          NotificationsPage.show(loading)
        }
        composable("shortcuts") {
          ShortcutsPage.show(loading, shortcutId)
        }
        composable("settings") {
          SettingsPage.showSettings(loading, settingsId)
        }
        composable("privacy_policy") {
          SettingsPage.showPrivacyPolicy()
        }
      }
  }
}
