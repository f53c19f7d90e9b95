package app.nav

import access.getNotificationAccessState
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.navOptions

class NavRouteAction(
    val route: String,
    val item: TopLevelDest,
    val context: Context,
    val navController: NavController,
    val notificationsTab: MutableIntState,
    val showAccessPrompt: MutableState<Boolean>
) : () -> Unit {

    /**
     * Tapping the destination already shown does nothing. Before switching to notifications, its
     * tab and access prompt are set from notification access: 0 and false when the listener is
     * enabled and notifications may be posted, otherwise 2 and true.
     */
    override fun invoke(): Unit {
        val topLevelRoute = item.route
        if (route != topLevelRoute) {
            if (topLevelRoute == "notifications") {
                with(context.getNotificationAccessState()) {
                    if (notificationAccess && postNotifications) {
                        notificationsTab.intValue = 0
                        showAccessPrompt.value = false
                    } else {
                        notificationsTab.intValue = 2
                        showAccessPrompt.value = true
                    }
                }
            }
            // These options pop back to and including syncing, avoid a duplicate copy on top, and
            // restore saved state.
            val options = navOptions { DispatchLambda(0).invoke(this) }
            navController.navigate(topLevelRoute, options)
        }
    }
}
