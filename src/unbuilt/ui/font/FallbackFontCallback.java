/*
 * Font callback bound to one TextAppearance, context and TextPaint. On success it restyles that
 * paint with the delivered typeface before forwarding; on failure it forwards only the reason and
 * leaves the paint as it was.
 */
package ui.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

// Applies a delivered typeface to a TextPaint, then forwards the result to the delegate.
public final class FallbackFontCallback extends Y2.a_2 {

    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final Y2.a_2 delegate;

    public FallbackFontCallback(TextAppearance appearance, Context context, TextPaint paint,
            Y2.a_2 delegate) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public final void Y(int reason) {
        // Failure reasons pass through unchanged; the paint keeps whatever typeface it already
        // had.
        delegate.Y(reason);
    }

    @Override
    public final void Z(Typeface fallback, boolean inferFromName) {
        TextPaint textPaint = paint;
        // Styling runs first, so the delegate is notified only after the paint already uses the
        // new typeface.
        appearance.applyTypefaceStyle(context, textPaint, fallback);
        delegate.Z(fallback, inferFromName);
    }
}
