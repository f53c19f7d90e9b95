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
    val loadingState: MutableIntState,
    val mutableState: MutableState<Boolean>
) : () -> Unit {

    /**
     * Tapping the destination already shown does nothing. Before switching to notifications, the
     * loading state is set from notification access: 0 and false when the listener is enabled and
     * notifications may be posted, otherwise 2 and true.
     */
    override fun invoke(): Unit {
        val topLevelRoute = item.route
        if (route != topLevelRoute) {
            if (topLevelRoute == "notifications") {
                with(context.getNotificationAccessState()) {
                    if (notificationAccess && postNotifications) {
                        loadingState.intValue = 0
                        mutableState.value = false
                    } else {
                        loadingState.intValue = 2
                        mutableState.value = true
                    }
                }
            }
            // These options pop back to and including syncing, avoid a duplicate copy on top, and
            // restore saved state.
            val ltKey = navOptions { DispatchLambda(0).invoke(this) }
            navController.navigate(topLevelRoute, ltKey)
        }
    }
}
