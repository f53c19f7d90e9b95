package ui.font;

import android.graphics.Typeface;

// Receives the result of an asynchronous font request for a TextAppearance.
public final class FontRequestCallback extends k1.b_2 {

    public final TextAppearance appearance;
    public final Y2.a_2 callback;

    public FontRequestCallback(TextAppearance appearance, Y2.a_2 callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    // Typeface load failed: marks resolution complete and passes the failure on.
    @Override
    public final void d(int reason) {
        // Set before forwarding, so later getFont or loadFontAsync calls return the cached
        // typeface instead of loading again.
        appearance.fontResolved = true;
        callback.Y(reason);
    }

    // Typeface loaded: applies the text style to it and passes the result on.
    @Override
    public final void e(Typeface typeface) {
        // The callback receives the typeface with textStyle applied, not the raw loaded one.
        appearance.resolvedTypeface = Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        Typeface styled = appearance.resolvedTypeface;
        // false marks a later, asynchronous delivery; loadFontAsync passes true for an immediate
        // one.
        callback.Z(styled, false);
    }
}
