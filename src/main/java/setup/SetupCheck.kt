package setup

import access.getNotificationAccessState
import android.content.Context

/**
 * The parts of setup that decide the first screen: the app may post notifications, and its
 * notification listener is enabled.
 */
data class SetupCheck(val permissionGranted: Boolean, val serviceEnabled: Boolean)

fun checkSetupStatus(context: Context): SetupCheck = context.getNotificationAccessState().let {
    SetupCheck(permissionGranted = it.postNotifications, serviceEnabled = it.notificationAccess)
}
