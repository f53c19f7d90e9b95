package app.backup

import syletor.droid.R

/** The settings screen's tabs, in the order the tab row shows them. */
enum class MainTab(val label: Int) {
    Sync(R.string.settings_tab_sync),
    Backup(R.string.settings_tab_backup),
}
