package app.sync.settings;

import app.ui.UiSupport;
import core.Unit;
import coroutines.Continuation;
import coroutines.impl.SuspendLambda;
import functions.SuspendAction;
import prefs.PrefsEditor;

/**
 * Edit block that stores enabled under clipAutoSendKey.
 */
public final class SetClipAutoSendAction extends SuspendLambda implements SuspendAction {
    public Object editor;
    public final boolean enabled;

    public SetClipAutoSendAction(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance must carry enabled over, because the flag is final and set only in the
        // constructor.
        SetClipAutoSendAction setClipAutoSendAction = new SetClipAutoSendAction(this.enabled, continuation);
        setClipAutoSendAction.editor = obj;
        return setClipAutoSendAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once and always returns Unit, since the body never suspends.
        SetClipAutoSendAction action = (SetClipAutoSendAction) create((PrefsEditor) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UiSupport.throwIfError(obj);
        ((PrefsEditor) this.editor).put(SettingsRepository.clipAutoSendKey, this.enabled);
        return Unit.INSTANCE;
    }
}
