/*
 * Function0 whose behaviour is picked by kind, with arg cast to the type that kind expects. Each
 * invoke repeats the work: it fetches the manager again or launches another coroutine.
 */
package app.talvitix;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.ClipboardManager;

import syletor.droid.service.ClipboardWatcherService;
import app.valnomex.ApplyAutoSyncCoroutine;
import app.valnomex.TalviTixViewModel;

// Multi-role provider, selected by kind:
// kind 0 -> the watcher service's ClipboardManager;
// kind 1 -> launches ApplyAutoSyncCoroutine in the view model's scope;
// otherwise -> returns the argument.
public final class ClipboardLazyProvider implements Function0<Object> {

    public final int kind;
    public final Object arg;

    /**
     * arg must match kind: a ClipboardWatcherService for 0 and a TalviTixViewModel for 1. A
     * mismatch fails with ClassCastException only when invoke runs.
     */
    public ClipboardLazyProvider(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        Object arg = this.arg;
        switch (kind) {
            case 0: {
                // Looked up on every call; getSystemService may return null.
                return ((ClipboardWatcherService) arg)
                        .getSystemService(ClipboardManager.class);
            }
            case 1: {
                TalviTixViewModel vm = (TalviTixViewModel) arg;
                // launch does not wait, so invoke returns Unit at once, and the coroutine is
                // cancelled along with the view model's scope.
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ApplyAutoSyncCoroutine(vm, true, null));
                return Unit.INSTANCE;
            }
            default:
                // Any other kind returns arg unchanged, including null.
                return arg;
        }
    }
}
