/*
 * Coroutine body that sends one notification message over the service's current session, if there
 * is one. The session is read once, when the body runs. A throwable from sending is wrapped as a
 * Result failure, unwrapped and logged as a warning, and the coroutine still completes with Unit,
 * so callers never see the error.
 */
package app.talvitix;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.util.Log;

import syletor.droid.service.TalviTixService;

// Sends a notification over the current connection; failures are logged, not rethrown.
public final class NotifySendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receives the CoroutineScope passed to create; the body never reads it.
     */
    public Object scope;
    public final TalviTixService service;
    public final NotiMessage message;

    public NotifySendLambda(TalviTixService service, NotiMessage message, Continuation completion) {
        super(2, completion);
        this.service = service;
        this.message = message;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        NotifySendLambda lambda = new NotifySendLambda(service, message, completion);
        // Keeps the scope on the new instance; service and message carry over unchanged.
        lambda.scope = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        NotifySendLambda lambda = (NotifySendLambda) create((CoroutineScope) value, (Continuation) value2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        RelayConnection conn = this.service.session;
        Unit unit = Unit.INSTANCE;
        // A null session means there is no connection, and the message is dropped without logging.
        if (conn == null) {
            return unit;
        }
        Object sendResult;
        // Catching Throwable rather than Exception keeps any send failure from propagating out of
        // the coroutine.
        try {
            conn.sendNotification(message);
            sendResult = unit;
        } catch (Throwable t) {
            sendResult = ResultKt.createFailure(t);
        }
        // Only a Result.Failure yields an error; the success path stores Unit, so sendError stays
        // null.
        Throwable sendError = sendResult instanceof Result.Failure ? ((Result.Failure) sendResult).exception : null;
        if (sendError != null) {
            Log.w("TalviTixService", "noti send failed", sendError);
        }
        return unit;
    }
}
