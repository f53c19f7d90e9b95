package ui.font;

import android.graphics.Typeface;

import A0.S0_2;

// Font callback that can be cancelled; on failure it applies the fallback typeface instead.
public final class FontApplyCallback extends Y2.a_2 {

    /**
     * Once set, both callbacks return without touching the widget, whatever result arrives later.
     */
    public boolean cancelled;
    public final Typeface fallbackTypeface;
    public final S0_2 holder;

    public FontApplyCallback(S0_2 holder, Typeface fallbackTypeface) {
        this.fallbackTypeface = fallbackTypeface;
        this.holder = holder;
    }

    // Typeface load failed: applies the fallback typeface.
    @Override
    public final void Y(int reason) {
        if (!cancelled) {
            // holder.d is cast on every call, so it must hold an A2.d_2 by the time a result
            // arrives.
            A2.d_2 widget = (A2.d_2) holder.d;
            // h(false) runs only when j accepts the typeface.
            if (widget.j(fallbackTypeface)) {
                widget.h(false);
            }
        }
    }

    // Typeface delivered: applies it.
    @Override
    public final void Z(Typeface typeface, boolean fromCache) {
        if (!cancelled) {
            A2.d_2 widget = (A2.d_2) holder.d;
            if (widget.j(typeface)) {
                widget.h(false);
            }
        }
    }
}
