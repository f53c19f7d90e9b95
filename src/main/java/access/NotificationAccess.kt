package access

import android.app.NotificationManager
import android.content.Context
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import app.permissions.PermissionStatus

/** Reads the grants the setup wizard asks for. */
fun Context.getNotificationAccessState(): PermissionStatus = PermissionStatus(
    notificationAccess = packageName in NotificationManagerCompat.getEnabledListenerPackages(this),
    postNotifications = NotificationManagerCompat.from(this).areNotificationsEnabled(),
    doNotDisturb = getSystemService(NotificationManager::class.java)?.isNotificationPolicyAccessGranted == true,
    batteryExempt = getSystemService(PowerManager::class.java)?.isIgnoringBatteryOptimizations(packageName) == true,
    accessibility = Settings.Secure.getString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES).orEmpty()
        .split(':').any { it.startsWith("$packageName/") },
)
