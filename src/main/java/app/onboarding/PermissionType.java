package app.onboarding;

import java.util.List;

import kotlin.collections.ArraysKt;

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

    /**
     * Built from values(), so it follows declaration order.
     */
    public static final List<PermissionType> entries = ArraysKt.asList(values());
    /**
     * True only for NotificationAccess, PostNotifications and PairDevice.
     */
    public final boolean required;

    PermissionType(boolean required) {
        this.required = required;
    }
}
