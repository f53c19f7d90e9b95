package app.sync.settings;

import app.talvitix.SyncLoopContinuation;
import core.Unit;
import coroutines.impl.ContinuationImpl;
import coroutines.impl.SuspendLambda;
import flow.FlowFactory;
import intrinsics.CoroutineSingletons;
import prefs.PrefKey;
import storage.PrefsEdit;
import store.PreferenceStore;
import syletor.droid.DroidM8App;

/**
 * Holds the preference keys for clip pairing, clip sync, noti, dnd and rules backup, and exposes
 * flows over one preference store.
 */
public final class SettingsRepository {
    public static final PrefKey clipAutoSendKey;
    public static final PrefKey clipPairedDevicePref;
    public static final PrefKey clipPairedHostPref;
    public static final PrefKey clipPairedKeyPref;
    public static final PrefKey clipPairedPinPref;
    public static final PrefKey clipPairedPortPref;
    public static final PrefKey talviTixEnabledKey;
    public static final PrefKey dndOnlyValmenixKey;
    public static final PrefKey notiSyncSendKey;
    public static final PrefKey rulesBackupAutoSyncKey;
    public static final PrefKey rulesBackupLastSyncKey;
    public static final PrefKey rulesBackupUriKey;
    public final DroidM8App app;
    public final FlowCollectorMapper clipAutoSendFlow;
    public final FlowCollectorMapper clipPairedFlow;
    public final FlowCollectorMapper clipPairingFlow;
    public final FlowCollectorMapper clipSettingsFlow;
    public final FlowCollectorMapper talviTixFlow;
    public final FlowCollectorMapper dndFlow;
    public final FlowCollectorMapper notiFlow;
    public final FlowCollectorMapper rulesAutoSyncFlow;
    public final FlowCollectorMapper rulesFlow;

    static {
        // The key strings are the stored preference names. Renaming one orphans values already
        // saved under the old name.
        PrefKey prefKey = new PrefKey("dnd_only_valmenix");
        dndOnlyValmenixKey = prefKey;
        talviTixEnabledKey = new PrefKey("clip_sync_enabled");
        clipAutoSendKey = new PrefKey("clip_auto_send_enabled");
        clipPairedKeyPref = new PrefKey("clip_paired_key");
        clipPairedPinPref = new PrefKey("clip_paired_pin");
        clipPairedDevicePref = new PrefKey("clip_paired_device");
        clipPairedHostPref = new PrefKey("clip_paired_host");
        clipPairedPortPref = new PrefKey("clip_paired_port");
        new PrefKey("noti_sync_enabled");
        notiSyncSendKey = new PrefKey("noti_sync_send");
        rulesBackupUriKey = new PrefKey("rules_backup_uri");
        rulesBackupAutoSyncKey = new PrefKey("rules_backup_auto_sync");
        rulesBackupLastSyncKey = new PrefKey("rules_backup_last_sync_ms");
    }

    public SettingsRepository(DroidM8App app) {
        this.app = app;
        // Every flow wraps the same store flow, and the number picks the FlowCollectorMapper kind.
        // Kind 11 here collects with index 9, not 11.
        this.clipSettingsFlow = new FlowCollectorMapper(((PreferenceStore) FlowExtensions.getInstance(app).delegate).getFlow(), 11);
        this.clipPairedFlow = new FlowCollectorMapper(((PreferenceStore) FlowExtensions.getInstance(app).delegate).getFlow(), 12);
        this.clipAutoSendFlow = new FlowCollectorMapper(((PreferenceStore) FlowExtensions.getInstance(app).delegate).getFlow(), 13);
        ((PreferenceStore) FlowExtensions.getInstance(app).delegate).getFlow();
        this.talviTixFlow = new FlowCollectorMapper(((PreferenceStore) FlowExtensions.getInstance(app).delegate).getFlow(), 14);
        this.clipPairingFlow = new FlowCollectorMapper(((PreferenceStore) FlowExtensions.getInstance(app).delegate).getFlow(), 15);
        ((PreferenceStore) FlowExtensions.getInstance(app).delegate).getFlow();
        this.rulesFlow = new FlowCollectorMapper(((PreferenceStore) FlowExtensions.getInstance(app).delegate).getFlow(), 16);
        this.rulesAutoSyncFlow = new FlowCollectorMapper(((PreferenceStore) FlowExtensions.getInstance(app).delegate).getFlow(), 17);
        // Kinds 9 and 10 collect with indices 10 and 11, not with their own numbers.
        this.notiFlow = new FlowCollectorMapper(((PreferenceStore) FlowExtensions.getInstance(app).delegate).getFlow(), 9);
        this.dndFlow = new FlowCollectorMapper(((PreferenceStore) FlowExtensions.getInstance(app).delegate).getFlow(), 10);
    }

    /**
     * Removes only the paired host and port in one edit, keeping key, pin and device. Returns
     * COROUTINE_SUSPENDED while the edit is pending, otherwise Unit.
     */
    public final Object clearPairedAddress(SyncLoopContinuation continuation) {
        Object result = PrefsEdit.edit(FlowExtensions.getInstance(this.app), new ClearPairingAction(2, null), continuation);
        // The suspended marker must be passed up unchanged so the caller suspends too. Any
        // finished result becomes Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Suspends until the store emits once and returns that value as mapped by kind 6.
     */
    public final Object loadFirstValue(ContinuationImpl continuation) {
        return FlowFactory.first(new FlowCollectorMapper(((PreferenceStore) FlowExtensions.getInstance(this.app).delegate).getFlow(), 6), continuation);
    }

    /**
     * Same as loadFirstValue, but the value is mapped by kind 8.
     */
    public final Object loadFirstEntry(ContinuationImpl continuation) {
        return FlowFactory.first(new FlowCollectorMapper(((PreferenceStore) FlowExtensions.getInstance(this.app).delegate).getFlow(), 8), continuation);
    }

    /**
     * Writes talviTixEnabledKey in a single store edit. Returns the suspended marker or Unit.
     */
    public final Object setTalviTixEnabled(boolean enabled, SuspendLambda continuation) {
        Object result = PrefsEdit.edit(FlowExtensions.getInstance(this.app), new SetTalviTixAction(enabled, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs SetLastSyncAction with millis inside one store edit. Returns the suspended marker or
     * Unit.
     */
    public final Object setLastSyncMillis(long millis, ContinuationImpl continuation) {
        Object result = PrefsEdit.edit(FlowExtensions.getInstance(this.app), new SetLastSyncAction(millis, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
