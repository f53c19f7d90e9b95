package app.permissions

/** What the setup wizard checks, as the system reports it now. */
data class PermissionStatus(
    /** The app's notification listener is enabled. */
    val notificationAccess: Boolean,
    /** The app may post notifications. */
    val postNotifications: Boolean,
    /** Do-not-disturb policy access, so re-alerts may bypass it. */
    val doNotDisturb: Boolean,
    /** Battery optimisation ignores the app. */
    val batteryExempt: Boolean,
    /** An accessibility service of the app is enabled. */
    val accessibility: Boolean,
)
