/*
 * Caches the width of a chip's text and recomputes it only after dirty is set, which its
 * FontApplyCallback does when a font loads late or fails.
 */
package app.ui.widget;

import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

import app.ui.chip.ChipContentDrawable;
import ui.font.TextAppearance;

public final class TextWidthMeasurer {
    public TextAppearance fontRequest;
    public float measuredWidth;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final TextPaint paint = new TextPaint(1);
    public final FontApplyCallback callback = new FontApplyCallback(0, this);
    public boolean dirty = true;
    public WeakReference viewRef = new WeakReference(null);

    public TextWidthMeasurer(ChipContentDrawable delegate) {
        this.viewRef = new WeakReference(delegate);
    }

    public final float measureText(String text) {
        // While the cache is clean, the cached width is returned whatever text is passed, so a
        // different text gets the old width until dirty is set again.
        if (!this.dirty) {
            return this.measuredWidth;
        }
        Paint paint = this.paint;
        // A null text measures as 0, and dirty is still cleared.
        float measureText = text == null ? 0.0f : paint.measureText((CharSequence) text, 0, text.length());
        this.measuredWidth = measureText;
        if (text != null) {
            Math.abs(paint.getFontMetrics().ascent);
        }
        this.dirty = false;
        return measureText;
    }
}
