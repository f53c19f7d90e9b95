/*
 * Edit block for a DataStore preferences edit that deletes the stored paired host and port and
 * leaves every other key as it was. SettingsRepository.clearPairedAddress hands an instance to
 * PreferencesKt.edit, and invoke then runs a copy bound to the editor.
 */
package app.sync.settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class ClearPairingAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editor;

    public ClearPairingAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy gets arity 2 whatever the constructor received. It is bound to the given
        // editor, so each run works on its own instance.
        ClearPairingAction clearPairingAction = new ClearPairingAction(2, continuation);
        clearPairingAction.editor = obj;
        return clearPairingAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearPairingAction action = (ClearPairingAction) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows only when the resume value is a failed Result. invoke passes
        // Unit, so a direct call does not throw here.
        ResultKt.throwOnFailure(obj);
        MutablePreferences prefsEditor = (MutablePreferences) this.editor;
        prefsEditor.remove(SettingsRepository.clipPairedHostPref);
        prefsEditor.remove(SettingsRepository.clipPairedPortPref);
        return Unit.INSTANCE;
    }
}
