package app.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.ui.compose.ComposeHelpers

/**
 * The bodies of the routes "notifications" (caseIndex 0) and "syncing" (any other). The state
 * parameters mean different things in each branch: the notifications screen's tab and flag, or
 * the settings tab and the syncing screen's tab.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SettingsRouteContent(
    navController: NavController,
    tabState: MutableIntState,
    enabledState: MutableState<*>,
    caseIndex: Int,
) {
    when (caseIndex) {
        0 -> {
            // Each navigation callback is rebuilt only when the controller changes.
            val newRule = remember(navController) { NavigateLambda(navController, 0) } as () -> Unit
            val editRule = remember(navController) { RuleIdLambda(navController, 0) } as (Long) -> Unit
            val newSuppression = remember(navController) { NavigateLambda(navController, 1) } as () -> Unit
            val editSuppression = remember(navController) { RuleIdLambda(navController, 1) } as (Long) -> Unit
            // Created once: a different tabState passed later keeps the first lambda.
            val selectTab = remember { IndexLambda(tabState, 0) } as (Int) -> Unit
            // In this branch enabledState must hold a Boolean, or the cast throws.
            val flag = enabledState as MutableState<Boolean>
            val toggleValue = remember { StateSetterLambda(enabledState as MutableState<Any?>, 0) }
            val setFlag: (Boolean) -> Unit = { toggleValue(it) }
            ComposeHelpers.NotificationsScreen(
                newRule, editRule, newSuppression, editSuppression, tabState.intValue, selectTab, flag.value, setFlag,
            )
        }
        else -> {
            val openShizuku = remember(navController) { NavigateLambda(navController, 2) } as () -> Unit
            // RouteAction case 0 resets the page index to 0 before navigating to
            // "settings".
            val navigateHome = remember(navController) { RouteAction(navController, 0, tabState) }
            val openSettings: () -> Unit = { navigateHome() }
            // In this case the shared state field holds the syncing screen's tab.
            val pageState = enabledState as MutableIntState
            val selectTab = remember { IndexLambda(pageState, 1) } as (Int) -> Unit
            ComposeHelpers.SyncingScreen(openShizuku, openSettings, pageState.intValue, selectTab)
        }
    }
}
