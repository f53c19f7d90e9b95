/*
 * Click handler that maps an integer code to a system screen and starts it from the stored
 * context. Every branch adds FLAG_ACTIVITY_NEW_TASK so the launch also works from a non-Activity
 * context.
 */
package app.valnomex

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class SettingsLauncher(private val context: Context, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // Code 1 opens a web page with ACTION_VIEW. runCatching swallows a failed launch, such
            // as having no app to handle it. The other branches let exceptions propagate.
            1 -> runCatching {
                val uri = Uri.parse("https://github.com/RikkaApps/Shizuku/releases")
                context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            2 -> context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            3 -> context.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // Codes 4 and 7 set a package: URI built from this app's package name, so the battery
            // optimization request targets this app.
            4 -> context.startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).setData(Uri.parse("package:${context.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // Codes 5, 6 and 7 open the same screens as codes 2, 3 and 4.
            5 -> context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            6 -> context.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            7 -> context.startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).setData(Uri.parse("package:${context.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            else -> context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
