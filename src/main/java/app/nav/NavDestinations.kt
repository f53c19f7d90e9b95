/*
 * Provides the two lambdas an adaptive navigation layout needs, with the constructor used fixing
 * mode. In mode 0, invoke adds one item per navItems entry to a NavigationSuiteScope. In mode 1,
 * it registers every route on a NavGraphBuilder. The two untyped fields hold different values in
 * each mode and are cast back in invoke, so passing a graph builder in mode 0, or the reverse,
 * throws ClassCastException. Item taps go to NavRouteAction, which gets its navigation options
 * from DispatchLambda.
 */
package app.nav

import android.content.Context
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Mode 0 adds the top-level destinations to the navigation suite; mode 1 builds the navigation graph.
 */
class NavDestinations : (Any) -> Any {
    val mode: Int
    val navController: NavController
    val notificationsTab: MutableIntState
    /**
     * In mode 0 these are shared with NavRouteAction, which sets them before navigating. In mode 1
     * they are handed to the notifications screen, so a tap can set the tab and prompt before that
     * screen reads them.
     */
    val showAccessPrompt: MutableState<Boolean>

    /** The current route in mode 0, a state holder in mode 1. */
    val routeOrState: Any

    /** The context in mode 0, a state holder in mode 1. */
    val contextOrState: Any

    /**
     * Mode 1 constructor: settingsState goes into routeOrState and syncState into contextOrState,
     * and invoke reads them back with matching casts.
     */
    constructor(
        navController: NavController,
        notificationsTab: MutableIntState,
        showAccessPrompt: MutableState<Boolean>,
        settingsState: MutableIntState,
        syncState: MutableIntState,
    ) {
        mode = 1
        this.navController = navController
        this.notificationsTab = notificationsTab
        this.showAccessPrompt = showAccessPrompt
        this.routeOrState = settingsState
        this.contextOrState = syncState
    }

    /**
     * Mode 0 constructor: the route that marks the selected item, and the context NavRouteAction
     * uses to check notification access.
     */
    constructor(
        currentRoute: String,
        context: Context,
        navController: NavController,
        notificationsTab: MutableIntState,
        showAccessPrompt: MutableState<Boolean>,
    ) {
        mode = 0
        this.routeOrState = currentRoute
        this.contextOrState = context
        this.navController = navController
        this.notificationsTab = notificationsTab
        this.showAccessPrompt = showAccessPrompt
    }

    override fun invoke(p1: Any): Any {
        when (mode) {
            0 -> {
                val scope = p1 as NavigationSuiteScope
                navItems.forEach {
                    val route = routeOrState as String
                    val context = contextOrState as Context
                    // selected is true only when the current route equals the item's route
                    // exactly, so a current route such as syncing/shizuku does not select an item
                    // whose route is syncing.
                    scope.item(
                        selected = route == it.route,
                        onClick = NavRouteAction(route, it, context, navController, notificationsTab, showAccessPrompt),
                        icon = { ThemedContentLambda(0, it) },
                        label = { ThemedContentLambda(1, it) }
                    )
                }
            }
            else -> {
                val graph = p1 as NavGraphBuilder

                // The notifications and syncing routes share SettingsRouteContent and differ only
                // in the two states and the last argument, 0 or 1.
                graph.composable("notifications") { SettingsRouteContent(navController, notificationsTab, showAccessPrompt, 0) }
                val syncState = contextOrState as MutableIntState
                val settingsState = routeOrState as MutableIntState
                // The syncing route gets settingsState and syncState, whereas notifications gets
                // notificationsTab and showAccessPrompt.
                graph.composable("syncing") { SettingsRouteContent(navController, settingsState, syncState, 1) }
                // RuleRouteContent picks its screen from the first argument. Kinds 0 to 3 get the
                // navController, while kind 4 gets only settingsState.
                graph.composable("syncing/shizuku") { RuleRouteContent(0, navController, it) }

                graph.composable("settings") { RuleRouteContent(4, settingsState, it) }

                // ! Notification editor.
                graph.composable("notif/editor?ruleId={ruleId}", arguments = forRuleId()) { RuleRouteContent(1, navController, it) }

                // ! Wizard.
                graph.composable("wizard") { RuleRouteContent(2, navController, it) }

                // ! Suppression editor.
                graph.composable("notif/suppress/editor?suppressId={suppressId}", arguments = forSuppressId()) { RuleRouteContent(3, navController, it) }
            }
        }
        // Both modes only register items or routes, so Unit is returned in either case.
        return Unit
    }

    /**
     * ruleId is an optional query argument: opening notif/editor without it leaves the value null,
     * and the back stack entry passes it on to RuleRouteContent kind 1.
     */
    private fun forRuleId(): List<NamedNavArgument> = listOf(
        navArgument("ruleId") {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
    )

    /**
     * Works like forRuleId, but for the suppression editor's suppressId.
     */
    private fun forSuppressId(): List<NamedNavArgument> = listOf(
        navArgument("suppressId") {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
    )
}
