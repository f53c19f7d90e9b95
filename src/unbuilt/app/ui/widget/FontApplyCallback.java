/*
 * Font-load callback that refreshes whatever was measured or drawn while a font was pending. kind
 * picks the target: 0 means a TextWidthMeasurer, which creates its own kind 0 instance, and any
 * other value means a Chip.
 */
package app.ui.widget;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import app.ui.UiSupport;
import app.ui.chip.ChipContentDrawable;

public final class FontApplyCallback extends UiSupport {

    public final int kind;

    public final Object target;

    public FontApplyCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void discard(int value) {
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean synchronous) {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores synchronous results and reacts only when the font arrives later.
                if (synchronous) {
                    return;
                }
                TextWidthMeasurer textWidthMeasurer = (TextWidthMeasurer) this.target;
                // Marking the measurer dirty makes its next measureText recompute the width
                // instead of returning the cached one.
                textWidthMeasurer.dirty = true;
                DrawableCallback drawableCallback = (DrawableCallback) textWidthMeasurer.viewRef.get();
                // The drawable is held weakly; once it has been collected, only the dirty flag
                // changes.
                if (drawableCallback != null) {
                    ChipContentDrawable chipDrawable = (ChipContentDrawable) drawableCallback;
                    chipDrawable.refreshLayout();
                    chipDrawable.invalidateSelf();
                    return;
                }
                return;
            default:
                Chip chip = (Chip) this.target;
                ChipContentDrawable chipDrawable = chip.h;
                CharSequence text = chip.getText();
                // Setting the text again, using the custom text when useCustomText is set,
                // followed by requestLayout and invalidate, makes the chip measure and draw again.
                if (chipDrawable.useCustomText) {
                    text = chipDrawable.customText;
                }
                chip.setText(text);
                chip.requestLayout();
                chip.invalidate();
                return;
        }
    }

    @Override
    public final void onFontLoadFailed(int reason) {
        switch (this.kind) {
            case 0:
                // A failed load refreshes a measurer the same way a late load does; chip targets
                // ignore failures.
                TextWidthMeasurer textWidthMeasurer = (TextWidthMeasurer) this.target;
                textWidthMeasurer.dirty = true;
                DrawableCallback drawableCallback = (DrawableCallback) textWidthMeasurer.viewRef.get();
                if (drawableCallback != null) {
                    ChipContentDrawable chipDrawable = (ChipContentDrawable) drawableCallback;
                    chipDrawable.refreshLayout();
                    chipDrawable.invalidateSelf();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
