package app.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.notify.NotificationContent
import app.ui.screens.ScreenHelpers

/**
 * The bodies of the routes "syncing/shizuku" (0), "notif/editor" (1), "wizard" (2),
 * "notif/suppress/editor" (3) and "settings" (any other). navControllerOrTab is cast to NavController in
 * cases 0 to 3 and to MutableIntState otherwise, so the caller must pair caseIndex with the
 * matching object.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun RuleRouteContent(caseIndex: Int, navControllerOrTab: Any, entry: NavBackStackEntry) {
    when (caseIndex) {
        0 -> {
            val navigator = navControllerOrTab as NavController
            // Each callback is rebuilt only when the navigator changes.
            val back = remember(navigator) { NavigateLambda(navigator, 3) } as () -> Unit
            ScreenHelpers.ShizukuSetupScreen(back)
        }
        1 -> {
            // The route argument arrives as a string. A missing argument or text like "12a"
            // yields null, and "42" yields 42.
            val ruleId = entry.arguments?.getString("ruleId")?.toLongOrNull()
            val navigator = navControllerOrTab as NavController
            val back = remember(navigator) { NavigateLambda(navigator, 4) } as () -> Unit
            val save = remember(navigator) { NavigateLambda(navigator, 5) } as () -> Unit
            NotificationContent.RuleScreen(ruleId, back, save)
        }
        2 -> {
            val navigator = navControllerOrTab as NavController
            // Finishing leaves the wizard for "syncing"; the privileged clipboard helper's setup
            // opens "syncing/shizuku".
            val finish = remember(navigator) { NavigateLambda(navigator, 6) } as () -> Unit
            val shizukuSetup = remember(navigator) { NavigateLambda(navigator, 7) } as () -> Unit
            ScreenHelpers.SetupFlowScreen(finish, shizukuSetup)
        }
        3 -> {
            // Same parsing as ruleId: a missing or non-numeric suppressId reaches
            // SuppressScreen as null.
            val suppressId = entry.arguments?.getString("suppressId")?.toLongOrNull()
            val navigator = navControllerOrTab as NavController
            val back = remember(navigator) { NavigateLambda(navigator, 8) } as () -> Unit
            val save = remember(navigator) { NavigateLambda(navigator, 9) } as () -> Unit
            NotificationContent.SuppressScreen(suppressId, back, save)
        }
        else -> {
            val pageState = navControllerOrTab as MutableIntState
            // Created only once. A later different pageState keeps the first lambda.
            val selectTab = remember { IndexLambda(pageState, 2) } as (Int) -> Unit
            ScreenHelpers.SettingsScreen(pageState.intValue, selectTab)
        }
    }
}
