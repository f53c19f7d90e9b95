/*
 * Edit block that wipes all stored pairing data (key, pin, device, host and port) and switches the
 * flag under talviTixEnabledKey off, all inside one preferences edit. invoke runs a copy of the
 * block bound to the editor.
 */
package app.sync.settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class ResetClipSettingsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editor;

    public ResetClipSettingsAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy that invoke runs is bound to the editor here. Its arity is fixed at 2 whatever
        // the constructor received.
        ResetClipSettingsAction resetClipSettingsAction = new ResetClipSettingsAction(2, continuation);
        resetClipSettingsAction.editor = obj;
        return resetClipSettingsAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetClipSettingsAction action = (ResetClipSettingsAction) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutablePreferences prefsEditor = (MutablePreferences) this.editor;
        prefsEditor.remove(SettingsRepository.clipPairedKeyPref);
        prefsEditor.remove(SettingsRepository.clipPairedPinPref);
        prefsEditor.remove(SettingsRepository.clipPairedDevicePref);
        prefsEditor.remove(SettingsRepository.clipPairedHostPref);
        prefsEditor.remove(SettingsRepository.clipPairedPortPref);
        // The flag is written as false rather than removed, so after a reset the key exists with
        // the value false. ClearPairingAction, by contrast, removes only host and port.
        prefsEditor.set(SettingsRepository.talviTixEnabledKey, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
