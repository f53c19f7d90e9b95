/*
 * Coroutine body that calls disconnect on the captured service and returns Unit. It never
 * suspends, so invoke runs it to completion at once.
 */
package app.talvitix;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import syletor.droid.service.TalviTixService;

// Disconnects the service.
public final class DisconnectLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TalviTixService service;

    public DisconnectLambda(TalviTixService service, Continuation completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh instance bound to the same service, and the scope argument is
        // dropped.
        return new DisconnectLambda(service, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        DisconnectLambda lambda = (DisconnectLambda) create((CoroutineScope) value, (Continuation) value2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit returned, which holds because the body
        // never suspends.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        service.disconnect();
        return Unit.INSTANCE;
    }
}
