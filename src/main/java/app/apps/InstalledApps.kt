package app.apps

import android.content.Context
import android.content.Intent
import app.rule.ActionChoice

/** The apps with a launcher entry, by label, as the editors' app picker lists them. */
fun installedApps(context: Context): List<ActionChoice> {
    val pm = context.packageManager
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    return pm.queryIntentActivities(launcher, 0)
        .map { it.activityInfo.applicationInfo }
        .distinctBy { it.packageName }
        .map { ActionChoice(it.packageName, pm.getApplicationLabel(it).toString()) }
        .sortedBy { it.label.lowercase() }
}
