package app.talvitix;

import android.util.Log;

import syletor.droid.service.TalviTixService;

// Sends a notification over the current connection; failures are logged, not rethrown.
public final class NotifySendLambda extends Q2.j_2 implements W2.e_2 {

    public Object scope;
    public final TalviTixService service;
    public final NotiMessage message;

    public NotifySendLambda(TalviTixService service, NotiMessage message, O2.d_2 completion) {
        super(2, completion);
        this.service = service;
        this.message = message;
    }

    @Override
    public final O2.d_2 create(Object value, O2.d_2 completion) {
        NotifySendLambda lambda = new NotifySendLambda(service, message, completion);
        // create keeps the scope argument on the new instance.
        lambda.scope = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        NotifySendLambda lambda = (NotifySendLambda) create((g3.w_2) value, (O2.d_2) value2);
        K2.o_2 unit = K2.o_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Y2.a_2.i0(result);
        g3.w_2 launchScope = (g3.w_2) scope;
        // The session is read once, so a later change does not affect this send.
        RelayConnection conn = this.service.session;
        K2.o_2 unit = K2.o_2.a;
        // With no session, nothing is sent and nothing is logged.
        if (conn == null) {
            return unit;
        }
        NotiMessage message = this.message;
        Object sendResult;
        try {
            conn.sendNotification(message);
            sendResult = unit;
        } catch (Throwable t) {
            sendResult = Y2.a_2.B(t);
        }
        // A non-null value here means the send threw.
        Throwable sendError = K2.k_2.a(sendResult);
        if (sendError != null) {
            Log.w("TalviTixService", "noti send failed", sendError);
        }
        return unit;
    }
}
