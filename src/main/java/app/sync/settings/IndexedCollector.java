package app.sync.settings;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The map step of each settings flow: reads the setting that index names from each Preferences
 * the store emits, with its default, and hands it on.
 */
public final class IndexedCollector implements FlowCollector {
    public final FlowCollector downstream;
    public final int index;

    public IndexedCollector(FlowCollector downstream, int index) {
        this.downstream = downstream;
        this.index = index;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Preferences prefs = (Preferences) value;
        Object mapped;
        switch (this.index) {
            case 6:
                mapped = prefs.get(SettingsRepository.rulesBackupUriKey);
                break;
            case 7:
                mapped = orDefault(prefs.get(SettingsRepository.rulesBackupLastSyncKey), 0L);
                break;
            case 8:
                mapped = prefs.get(SettingsRepository.clipPairedKeyPref);
                break;
            case 9:
                mapped = prefs.get(SettingsRepository.clipPairedPinPref);
                break;
            case 10:
            case 16:
                mapped = orDefault(prefs.get(SettingsRepository.notiSyncSendKey), true);
                break;
            case 11:
                mapped = orDefault(prefs.get(SettingsRepository.dndOnlyValmenixKey), false);
                break;
            case 12:
                mapped = orDefault(prefs.get(SettingsRepository.talviTixEnabledKey), false);
                break;
            case 13:
                mapped = orDefault(prefs.get(SettingsRepository.clipAutoSendKey), false);
                break;
            case 14:
                mapped = prefs.get(SettingsRepository.clipPairedDevicePref);
                break;
            case 15:
                mapped = prefs.get(SettingsRepository.clipPairedHostPref);
                break;
            case 17:
                mapped = orDefault(prefs.get(SettingsRepository.rulesBackupAutoSyncKey), false);
                break;
            default:
                mapped = prefs;
                break;
        }
        return this.downstream.emit(mapped, continuation);
    }

    private static Object orDefault(Object value, Object fallback) {
        return value != null ? value : fallback;
    }
}
