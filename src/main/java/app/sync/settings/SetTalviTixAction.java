/*
 * Edit block used by SettingsRepository.setTalviTixEnabled: each run binds a fresh copy to the
 * editor and writes one boolean, the flag persisted under the name clip_sync_enabled.
 */
package app.sync.settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Edit block that stores enabled under talviTixEnabledKey.
 */
public final class SetTalviTixAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only on copies made by create; the instance given to edit keeps it null, and invoke runs
     * the copy.
     */
    public Object editor;
    public final boolean enabled;

    public SetTalviTixAction(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // enabled is forwarded here so the copy writes the requested value.
        SetTalviTixAction setTalviTixAction = new SetTalviTixAction(this.enabled, continuation);
        setTalviTixAction.editor = obj;
        return setTalviTixAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetTalviTixAction action = (SetTalviTixAction) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.editor).set(SettingsRepository.talviTixEnabledKey, this.enabled);
        return Unit.INSTANCE;
    }
}
