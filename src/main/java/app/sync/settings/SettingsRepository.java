/*
 * Central access to the app's DataStore preferences for pairing, sync, notification and rules
 * backup settings. Static keys name the stored entries, and the constructor exposes read flows,
 * each a FlowCollectorMapper over the store data told apart by its kind. Suspend methods read one
 * value with first or apply an edit block through PreferencesKt.edit. Every access looks the store
 * up through SettingsStore.getInstance(app).
 */
package app.sync.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;
import syletor.droid.DroidM8App;

public final class SettingsRepository {
    public static final Preferences.Key<Boolean> clipAutoSendKey;
    public static final Preferences.Key<String> clipPairedDevicePref;
    public static final Preferences.Key<String> clipPairedHostPref;
    public static final Preferences.Key<String> clipPairedKeyPref;
    public static final Preferences.Key<String> clipPairedPinPref;
    public static final Preferences.Key<Integer> clipPairedPortPref;
    public static final Preferences.Key<Boolean> talviTixEnabledKey;
    public static final Preferences.Key<Boolean> dndOnlyValmenixKey;
    public static final Preferences.Key<Boolean> notiSyncSendKey;
    public static final Preferences.Key<Boolean> rulesBackupAutoSyncKey;
    public static final Preferences.Key<Long> rulesBackupLastSyncKey;
    public static final Preferences.Key<String> rulesBackupUriKey;
    /**
     * Context handed to SettingsStore.getInstance on every read and every edit.
     */
    public final DroidM8App app;
    public final Flow<Boolean> clipAutoSendFlow;
    public final Flow<Boolean> syncEnabledFlow;
    public final Flow<String> pairedHostFlow;
    public final Flow<String> pairedPinFlow;
    public final Flow<String> pairedDeviceFlow;
    public final Flow<Boolean> dndFlow;
    public final Flow<Boolean> notiFlow;
    public final Flow<Boolean> rulesAutoSyncFlow;
    public final Flow<Boolean> notiSyncFlow;
    public final Flow<String> rulesBackupUriFlow;
    public final Flow<Long> rulesLastSyncFlow;

    static {
        // These strings are the names stored on disk. Renaming one leaves earlier values under the
        // old name, where these keys no longer see them.
        dndOnlyValmenixKey = PreferencesKeys.booleanKey("dnd_only_valmenix");
        // talviTixEnabledKey is persisted as clip_sync_enabled, the entry written by
        // SetTalviTixAction and ResetClipSettingsAction.
        talviTixEnabledKey = PreferencesKeys.booleanKey("clip_sync_enabled");
        clipAutoSendKey = PreferencesKeys.booleanKey("clip_auto_send_enabled");
        clipPairedKeyPref = PreferencesKeys.stringKey("clip_paired_key");
        clipPairedPinPref = PreferencesKeys.stringKey("clip_paired_pin");
        clipPairedDevicePref = PreferencesKeys.stringKey("clip_paired_device");
        clipPairedHostPref = PreferencesKeys.stringKey("clip_paired_host");
        clipPairedPortPref = PreferencesKeys.intKey("clip_paired_port");
        notiSyncSendKey = PreferencesKeys.booleanKey("noti_sync_send");
        rulesBackupUriKey = PreferencesKeys.stringKey("rules_backup_uri");
        rulesBackupAutoSyncKey = PreferencesKeys.booleanKey("rules_backup_auto_sync");
        rulesBackupLastSyncKey = PreferencesKeys.longKey("rules_backup_last_sync_ms");
    }

    public SettingsRepository(DroidM8App app) {
        this.app = app;
        // The flows are only wrapped here; no store read happens until a consumer collects one.
        // Kinds 11, 9 and 10 map to indexes 9, 10 and 11, and the other kinds used here keep their
        // value.
        this.pairedPinFlow = new FlowCollectorMapper(SettingsStore.getInstance(app).getData(), 11);
        this.syncEnabledFlow = new FlowCollectorMapper(SettingsStore.getInstance(app).getData(), 12);
        this.clipAutoSendFlow = new FlowCollectorMapper(SettingsStore.getInstance(app).getData(), 13);
        this.pairedDeviceFlow = new FlowCollectorMapper(SettingsStore.getInstance(app).getData(), 14);
        this.pairedHostFlow = new FlowCollectorMapper(SettingsStore.getInstance(app).getData(), 15);
        this.notiSyncFlow = new FlowCollectorMapper(SettingsStore.getInstance(app).getData(), 16);
        this.rulesAutoSyncFlow = new FlowCollectorMapper(SettingsStore.getInstance(app).getData(), 17);
        this.notiFlow = new FlowCollectorMapper(SettingsStore.getInstance(app).getData(), 9);
        this.dndFlow = new FlowCollectorMapper(SettingsStore.getInstance(app).getData(), 10);
        this.rulesBackupUriFlow = new FlowCollectorMapper(SettingsStore.getInstance(app).getData(), 6);
        this.rulesLastSyncFlow = new FlowCollectorMapper(SettingsStore.getInstance(app).getData(), 7);
    }

    public final Object clearPairedAddress(Continuation continuation) {
        // A new ClearPairingAction is passed with a null continuation, and its invoke makes the
        // copy for each run. Only host and port are removed; key, pin and device stay stored.
        Object result = PreferencesKt.edit(SettingsStore.getInstance(this.app), new ClearPairingAction(2, null), continuation);
        // A suspended edit returns COROUTINE_SUSPENDED, which must go back unchanged so the caller
        // suspends. Any other result means the edit finished, and it is reported as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object loadRulesBackupUri(Continuation continuation) {
        // Builds a fresh kind 6 wrapper, the same kind as rulesBackupUriFlow, and suspends until
        // first delivers the first value. first throws NoSuchElementException if the flow
        // completes without emitting.
        return FlowKt.first(new FlowCollectorMapper(SettingsStore.getInstance(this.app).getData(), 6), continuation);
    }

    /**
     * Same as loadRulesBackupUri, but the value is mapped by kind 8.
     */
    public final Object loadPairedKey(Continuation continuation) {
        return FlowKt.first(new FlowCollectorMapper(SettingsStore.getInstance(this.app).getData(), 8), continuation);
    }

    /**
     * Writes talviTixEnabledKey in a single store edit. Returns the suspended marker or Unit.
     */
    public final Object setTalviTixEnabled(boolean enabled, Continuation continuation) {
        // Passing false stores an explicit false; the key is not removed.
        Object result = PreferencesKt.edit(SettingsStore.getInstance(this.app), new SetTalviTixAction(enabled, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object setLastSyncMillis(long millis, Continuation continuation) {
        // millis goes to SetLastSyncAction, and the same suspended-or-Unit return rule as in
        // clearPairedAddress applies.
        Object result = PreferencesKt.edit(SettingsStore.getInstance(this.app), new SetLastSyncAction(millis, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
