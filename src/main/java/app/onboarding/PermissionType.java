package app.onboarding;

import java.util.List;

public enum PermissionType {
    NotificationAccess(true),
    PostNotifications(true),
    PolicyAccess(false),
    BatteryExempt(false),
    BackupFile(false),
    PairDevice(true),
    ClipboardAccess(false),
    ClipAutoSend(false),
    Shizuku(false);

    public static final ShizukuViewModel Companion = new ShizukuViewModel();
    /**
     * Built from values(), so it follows declaration order.
     */
    public static final List entries = L2.l_2.l0(values());
    /**
     * True only for NotificationAccess, PostNotifications and PairDevice.
     */
    public final boolean required;

    PermissionType(boolean required) {
        this.required = required;
    }
}
