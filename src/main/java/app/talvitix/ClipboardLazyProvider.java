package app.talvitix;

import android.content.ClipboardManager;

import syletor.droid.service.ClipboardWatcherService;
import app.valnomex.ApplyAutoSyncCoroutine;
import app.valnomex.TalviTixViewModel;

// Multi-role provider, selected by kind:
// kind 0 -> the watcher service's ClipboardManager;
// kind 1 -> launches ApplyAutoSyncCoroutine in the view model's scope;
// otherwise -> returns the argument.
public final class ClipboardLazyProvider implements W2.a_2 {

    public final int kind;
    public final Object arg;

    public ClipboardLazyProvider(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        Object arg = this.arg;
        switch (kind) {
            case 0: {
                int flags = ClipboardWatcherService.defaultFlags;
                // Runs only after the service is created; getSystemService may return null.
                return (ClipboardManager) ((ClipboardWatcherService) arg)
                        .getSystemService(ClipboardManager.class);
            }
            case 1: {
                TalviTixViewModel vm = (TalviTixViewModel) arg;
                // Launched without waiting; Unit is returned at once while the coroutine runs in
                // the view model's scope.
                g3.y_2.s(androidx.lifecycle.T_2.i(vm), null, null,
                        new ApplyAutoSyncCoroutine(vm, true, null), 3);
                return K2.o_2.a;
            }
            default:
                // Any other kind returns arg unchanged, so the provider acts as a constant.
                return arg;
        }
    }
}
