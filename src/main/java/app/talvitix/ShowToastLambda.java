/*
 * Coroutine body that shows a short not-connected toast, using the service as its context. It
 * never suspends and always returns Unit, so the toast appears as soon as the body runs on a
 * suitable thread.
 */
package app.talvitix;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.widget.Toast;

import syletor.droid.R;
import syletor.droid.service.TalviTixService;

// Shows a short toast from the service.
public final class ShowToastLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TalviTixService service;

    public ShowToastLambda(TalviTixService service, Continuation completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh instance bound to the same service; the scope argument is
        // unused.
        return new ShowToastLambda(service, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        ShowToastLambda lambda = (ShowToastLambda) create((CoroutineScope) value, (Continuation) value2);
        Unit unit = Unit.INSTANCE;
        // The result is discarded and Unit returned directly, since the body completes without
        // suspending.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Toast needs a thread with a prepared Looper, normally the main thread.
        Toast.makeText(service, R.string.toast_not_connected, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
