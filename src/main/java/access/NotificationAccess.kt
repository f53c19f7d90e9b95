package access

import android.app.NotificationManager
import android.content.Context
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat
import app.permissions.PermissionStatus

/** Reads the grants the setup wizard asks for. */
fun Context.getNotificationAccessState(): PermissionStatus = PermissionStatus(
    notificationAccess = packageName in NotificationManagerCompat.getEnabledListenerPackages(this),
    postNotifications = NotificationManagerCompat.from(this).areNotificationsEnabled(),
    doNotDisturb = getSystemService(NotificationManager::class.java)?.isNotificationPolicyAccessGranted == true,
    batteryExempt = getSystemService(PowerManager::class.java)?.isIgnoringBatteryOptimizations(packageName) == true,
)
