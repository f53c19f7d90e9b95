package app.sync.settings;

import app.ui.UiSupport;
import core.Unit;
import coroutines.Continuation;
import coroutines.impl.SuspendLambda;
import functions.SuspendAction;
import prefs.PrefsEditor;

/**
 * Edit block that drops only the paired host and port. Unlike ResetClipSettingsAction, it keeps
 * key, pin, device and the sync switch.
 */
public final class ClearPairingAction extends SuspendLambda implements SuspendAction {
    public Object editor;

    public ClearPairingAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Binds the editor to a fresh instance, so this object can serve many edits. Arity stays
        // 2: editor and continuation.
        ClearPairingAction clearPairingAction = new ClearPairingAction(2, continuation);
        clearPairingAction.editor = obj;
        return clearPairingAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once and always returns Unit, since the body never suspends.
        ClearPairingAction action = (ClearPairingAction) create((PrefsEditor) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UiSupport.throwIfError(obj);
        PrefsEditor prefsEditor = (PrefsEditor) this.editor;
        prefsEditor.remove(SettingsRepository.clipPairedHostPref);
        prefsEditor.remove(SettingsRepository.clipPairedPortPref);
        return Unit.INSTANCE;
    }
}
