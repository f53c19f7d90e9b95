package app.talvitix;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import syletor.droid.service.TalviTixService;

// Puts a received clip on the clipboard, records the time and saves the clip.
public final class SetClipLambda extends Q2.j_2 implements W2.e_2 {

    public final TalviTixService service;
    public final ClipMessage request;

    public SetClipLambda(TalviTixService service, ClipMessage request, O2.d_2 completion) {
        super(2, completion);
        this.service = service;
        this.request = request;
    }

    @Override
    public final O2.d_2 create(Object value, O2.d_2 completion) {
        return new SetClipLambda(service, request, completion);
    }

    /**
     * Runs the body at once on a fresh instance; the result of invokeSuspend is ignored and Unit
     * is returned.
     */
    @Override
    public final Object invoke(Object value, Object value2) {
        SetClipLambda lambda = (SetClipLambda) create((g3.w_2) value, (O2.d_2) value2);
        K2.o_2 unit = K2.o_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Y2.a_2.i0(result);
        TalviTixService service = this.service;
        service.pendingText = request.text;
        Context ctx = service;
        ClipMessage msg = request;
        String text = msg.text;
        ClipboardManager cm = ctx.getSystemService(ClipboardManager.class);
        // Without a clipboard service the clip is not set, but the time is still recorded and the
        // clip still saved.
        if (cm != null) {
            ClipData clip = ClipData.newPlainText(ctx.getString(2131689508), text);
            // The sensitive-content extra is added only on API 33 and later.
            if (msg.sensitive && Build.VERSION.SDK_INT >= 33) {
                PersistableBundle extras = new PersistableBundle();
                extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
                clip.getDescription().setExtras(extras);
            }
            // A failed clipboard write is swallowed, and the remaining steps still run.
            try {
                cm.setPrimaryClip(clip);
            } catch (Throwable t) {
                Y2.a_2.B(t);
            }
        }
        // The same timestamp goes to both timeoutFlow and ReceivedClipSaver.
        long now = System.currentTimeMillis();
        ConnectionStates.timeoutFlow.l(null, Long.valueOf(now));
        // Saving runs as a separate coroutine in the service scope; this lambda returns without
        // waiting for it.
        g3.y_2.s(service.scope, null, null, new ReceivedClipSaver(
                        service, request, now, null), 3);
        return K2.o_2.a;
    }
}
