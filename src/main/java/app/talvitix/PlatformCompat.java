/*
 * Static one-line pass-throughs to newer Android APIs for companion association, typed Intent
 * extras, text layout, editor bounds and back callbacks. None of them checks the SDK level, so
 * callers must reach them only on platforms that provide these APIs.
 */
package app.talvitix;

import android.companion.AssociationRequest;
import android.content.Intent;
import android.graphics.text.LineBreakConfig;
import android.net.Uri;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;

// Thin wrappers around newer platform APIs.
public abstract class PlatformCompat {

    public static AssociationRequest.Builder enableSelfManaged(AssociationRequest.Builder b) {
        // Returns the same builder, now marked self-managed, so calls can be chained.
        return b.setSelfManaged(true);
    }

    public static Object getPickedRingtoneUri(Intent intent) {
        // Uses the typed getParcelableExtra overload with Uri.class, which returns null when the
        // extra is absent.
        return intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI", Uri.class);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics measureBoring(CharSequence text,
            TextPaint paint, TextDirectionHeuristic dir) {
        // Passes true for fallback line spacing and null metrics, so a new Metrics is allocated.
        // The result is null when the text cannot be laid out as a single boring line.
        return BoringLayout.isBoring(text, paint, dir, true, null);
    }

    // The constructor takes useFallback as its last argument.
    public static BoringLayout newBoringLayout(CharSequence text,
                TextPaint paint, int width,
                Layout.Alignment align,
                float spacingMult, float spacingAdd,
                BoringLayout.Metrics metrics,
                boolean includePad, boolean useFallback,
                TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // Argument order differs from this method's signature: useFallback comes before ellipsize
        // here but is forwarded last, so callers must follow this method's order and not the
        // constructor's.
        return new BoringLayout(text, paint, width, align,
                spacingMult, spacingAdd, metrics,
                includePad, ellipsize, ellipsizedWidth,
                useFallback);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static OnBackInvokedCallback asBackCallback(Object argument) {
        // Unchecked cast: an argument that is not an OnBackInvokedCallback throws
        // ClassCastException here.
        return (OnBackInvokedCallback) argument;
    }

    public static void applyLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }
}
