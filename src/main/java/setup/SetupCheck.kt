package setup

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The parts of setup that decide the first screen: the app may post notifications, and its
 * notification listener is enabled.
 */
data class SetupCheck(val permissionGranted: Boolean, val serviceEnabled: Boolean)

fun checkSetupStatus(context: Context): SetupCheck = SetupCheck(
    permissionGranted = NotificationManagerCompat.from(context).areNotificationsEnabled(),
    serviceEnabled = context.packageName in NotificationManagerCompat.getEnabledListenerPackages(context),
)
