package app.talvitix

import app.valnomex.SettingsOption

/** What the syncing screen's confirmation dialog asks about, and what its confirm button does. */
class SyncDialogData(val option: SettingsOption, val onConfirm: () -> Unit)
