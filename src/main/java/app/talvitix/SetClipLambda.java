/*
 * Coroutine body that handles an incoming clip message. It records the text as the service's
 * pending text, places it on the system clipboard under the received-clip label, stamps the
 * receive time and launches a separate coroutine to save the clip. The clipboard write is
 * best-effort: the timestamp and save still happen when no ClipboardManager is available or
 * setPrimaryClip throws.
 */
package app.talvitix;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.PersistableBundle;

import syletor.droid.R;
import syletor.droid.service.TalviTixService;

// Puts a received clip on the clipboard, records the time and saves the clip.
public final class SetClipLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TalviTixService service;
    public final ClipMessage request;

    public SetClipLambda(TalviTixService service, ClipMessage request, Continuation completion) {
        super(2, completion);
        this.service = service;
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetClipLambda(service, request, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        SetClipLambda lambda = (SetClipLambda) create((CoroutineScope) value, (Continuation) value2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Set before any clipboard access, so pendingText holds the received text even if the
        // write below fails.
        service.pendingText = request.getText();
        ClipboardManager cm = service.getSystemService(ClipboardManager.class);
        if (cm != null) {
            ClipData clip = ClipData.newPlainText(service.getString(R.string.clip_label_received), request.getText());
            // The sensitive flag is added only on API 33 and later; earlier devices, and
            // non-sensitive clips, get a plain text clip.
            if (request.getSensitive() && Build.VERSION.SDK_INT >= 33) {
                PersistableBundle extras = new PersistableBundle();
                extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
                clip.getDescription().setExtras(extras);
            }
            try {
                // Any throwable from setPrimaryClip is swallowed, so the receive is still
                // timestamped and saved.
                cm.setPrimaryClip(clip);
            } catch (Throwable t) {
            }
        }
        // The same timestamp goes to both lastReceivedAt and ReceivedClipSaver.
        long now = System.currentTimeMillis();
        ConnectionStates.lastReceivedAt.setValue(now);
        // The save runs as its own coroutine in the service scope, so this body returns without
        // waiting for it.
        BuildersKt.launch(service.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReceivedClipSaver(
                        service, request, now, null));
        return Unit.INSTANCE;
    }
}
