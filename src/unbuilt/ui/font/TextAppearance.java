/*
 * Reads a text-appearance style into fields once, in the constructor, then resolves a Typeface and
 * applies font, size, colour, shadow and letter spacing to a TextPaint. Resolution tries the font
 * resource first, then the family name, then a generic family chosen by fontFamily, and caches the
 * result with fontResolved so later calls return it. When no cached font resource is available,
 * applyFontToPaint paints with the name-based typeface right away and requests the resource
 * asynchronously. FallbackFontCallback then restyles the same paint when the resource arrives.
 */
package ui.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import L2.n_2;
import k1.j_2;

public final class TextAppearance {

    /**
     * Typeface style bits: 1 requests bold and 2 italic, so 3 asks for both.
     */
    public final int textStyle;
    /**
     * Generic family selector, defaulting to 1 when unset: 1 gives sans serif, 2 serif, 3
     * monospace, and any other value the default typeface.
     */
    public final int fontFamily;
    /**
     * Font resource id; 0 means there is none, and loadFontAsync then finishes without making a
     * request.
     */
    public final int fontId;
    public float textSize;
    public Typeface resolvedTypeface;
    /**
     * Once true, getFont returns resolvedTypeface without loading again. Failure paths set it as
     * well, so failed loads are not retried.
     */
    public boolean fontResolved = false;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final String fontFamilyName;
    /**
     * letterSpacing is applied only when this is true, so an unset attribute leaves the paint's
     * own spacing alone.
     */
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public TextAppearance(Context context, int styleResId) {
        TypedArray textAppearanceAttrs = context.obtainStyledAttributes(
                styleResId, n2.a_2.s);
        // The dimension comes back in pixels, and is 0 when the style does not set it.
        float textSize = textAppearanceAttrs.getDimension(0, 0.0f);
        this.textSize = textSize;
        this.textColor = n_2.w(context, textAppearanceAttrs, 3);
        n_2.w(context, textAppearanceAttrs, 4);
        n_2.w(context, textAppearanceAttrs, 5);
        this.textStyle = textAppearanceAttrs.getInt(2, 0);
        this.fontFamily = textAppearanceAttrs.getInt(1, 1);
        // Prefers the attribute at index 12 when present, otherwise index 10; the same index
        // supplies both the resource id and the family name string.
        int fontAttrId = textAppearanceAttrs.hasValue(12) ? 12 : 10;
        this.fontId = textAppearanceAttrs.getResourceId(fontAttrId, 0);
        this.fontFamilyName = textAppearanceAttrs.getString(fontAttrId);
        textAppearanceAttrs.getBoolean(14, false);
        this.shadowColor = n_2.w(context, textAppearanceAttrs, 6);
        this.shadowDx = textAppearanceAttrs.getFloat(7, 0.0f);
        this.shadowDy = textAppearanceAttrs.getFloat(8, 0.0f);
        this.shadowRadius = textAppearanceAttrs.getFloat(9, 0.0f);
        // A TypedArray must be recycled after use, so every value is copied out before this call.
        textAppearanceAttrs.recycle();
        TypedArray ls = context.obtainStyledAttributes(styleResId, n2.a_2.l);
        // hasValue tells an explicit spacing of 0 apart from an unset attribute.
        this.hasLetterSpacing = ls.hasValue(0);
        float letterSpacing = ls.getFloat(0, 0.0f);
        this.letterSpacing = letterSpacing;
        ls.recycle();
    }

    // Resolves the typeface by family name, or else by the generic family, with the text style.
    public final void resolveTypeface() {
        int style = textStyle;
        // Name-based creation runs only when nothing is resolved yet, so a typeface already loaded
        // from the resource is kept.
        if (resolvedTypeface == null && fontFamilyName != null) {
            resolvedTypeface = Typeface.create(fontFamilyName, style);
        }
        if (resolvedTypeface == null) {
            switch (fontFamily) {
                case 1:
                    resolvedTypeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    resolvedTypeface = Typeface.SERIF;
                    break;
                case 3:
                    resolvedTypeface = Typeface.MONOSPACE;
                    break;
                default:
                    resolvedTypeface = Typeface.DEFAULT;
                    break;
            }
            // Applies the style to the generic family; for example, fontFamily 3 with textStyle 1
            // gives bold monospace.
            resolvedTypeface = Typeface.create(resolvedTypeface, style);
        }
    }

    // If not yet resolved, attempts a synchronous font load, then resolves the Typeface.
    public final Typeface getFont(Context context) {
        // After the first full resolution, or after a failure that set the flag, the stored
        // typeface is returned at once.
        if (fontResolved) {
            return resolvedTypeface;
        }
        // Restricted contexts skip resource loading and go straight to name-based resolution.
        if (!context.isRestricted()) {
            try {
                Typeface tmp = j_2.a(context, fontId);
                // A null load result clears resolvedTypeface, so resolveTypeface below falls back
                // to the name or the generic family.
                resolvedTypeface = tmp;
                if (tmp != null) {
                    resolvedTypeface = Typeface.create(tmp, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // Expected when the font resource cannot be found or synchronous loading is
                // unsupported; fall through to name-based resolution below.
            } catch (Exception e) {
                // Other errors are logged at debug level and also fall back to name-based
                // resolution.
                Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            }
        }
        // Fills resolvedTypeface only if it is still null, so a loaded resource typeface wins.
        resolveTypeface();
        fontResolved = true;
        return resolvedTypeface;
    }

    // Delivers the typeface to the callback, requesting the font resource asynchronously if needed.
    public final void loadFontAsync(Context context, Y2.a_2 callback) {
        // With a cached resource, getFont resolves synchronously; otherwise a name-based typeface
        // is prepared and the resource is requested below.
        if (hasFontResource(context)) {
            getFont(context);
        } else {
            resolveTypeface();
        }
        int currentFontId = fontId;
        // With no font resource there is nothing to fetch, so the name-based typeface is final.
        if (currentFontId == 0) {
            fontResolved = true;
        }
        if (fontResolved) {
            // Synchronous delivery: the callback runs before this method returns, with true as its
            // second argument.
            callback.Z(resolvedTypeface, true);
            return;
        }
        try {
            k1.b_2 wrapper = new FontRequestCallback(this, callback);
            if (context.isRestricted()) {
                // Restricted contexts never start a fetch; the wrapper is handed -4 instead.
                wrapper.a(-4);
            } else {
                // Unlike the lookup in hasFontResource, this call passes the wrapper, so
                // FontRequestCallback receives the outcome and sets fontResolved.
                j_2.b(context, currentFontId, new TypedValue(), 0, wrapper, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource is marked resolved so it is not retried, and it is reported to
            // the callback with reason 1.
            fontResolved = true;
            callback.Y(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            fontResolved = true;
            // Any other failure is logged, marked resolved and reported with reason -3.
            callback.Y(-3);
        }
    }

    // Returns false if fontId is 0, the context is restricted, or no cached font is available.
    public final boolean hasFontResource(Context context) {
        Typeface tmp = null;
        int currentFontId = this.fontId;
        if (currentFontId != 0) {
            if (!context.isRestricted()) {
                // Only the null check on this callback-less lookup matters; getFont fetches the
                // typeface again when it is needed.
                tmp = j_2.b(context, currentFontId, new TypedValue(), 0, null, false, true);
            }
        }
        return tmp != null;
    }

    // Applies font then colour and shadow to a TextPaint.
    public final void applyToPaint(Context context, TextPaint paint, Y2.a_2 callback) {
        applyFontToPaint(context, paint, callback);
        ColorStateList textColorList = textColor;
        // Picks the colour for the paint's current drawableState, falling back to the list's
        // default colour; with no list, the fixed constant is used.
        int color = textColorList != null
                ? textColorList.getColorForState(paint.drawableState,
                        textColorList.getDefaultColor())
                : -16777216;
        paint.setColor(color);
        ColorStateList shadowColorList = shadowColor;
        // The shadow colour follows the same state lookup, and is 0 when no list is set.
        int shadowColorValue = shadowColorList != null
                ? shadowColorList.getColorForState(paint.drawableState,
                        shadowColorList.getDefaultColor())
                : 0;
        // The shadow layer is always set, even when radius and offsets are 0, which replaces any
        // shadow the paint already had.
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorValue);
    }

    // Applies the Typeface and size to a TextPaint; loads asynchronously if needed.
    public final void applyFontToPaint(Context context, TextPaint paint, Y2.a_2 callback) {
        // With a cached resource the paint is styled once, synchronously, and callback is never
        // used in this branch.
        if (hasFontResource(context)) {
            applyTypefaceStyle(context, paint, getFont(context));
        } else {
            // Apply the name-based Typeface now, then load the font resource asynchronously
            // and apply it once available.
            resolveTypeface();
            applyTypefaceStyle(context, paint, resolvedTypeface);
            // FallbackFontCallback restyles this same paint and then notifies callback. If
            // loadFontAsync delivers synchronously, both happen before this method returns.
            loadFontAsync(context, new FallbackFontCallback(this, context, paint, callback));
        }
    }

    // Synthesises bold/italic when the Typeface doesn't already provide them.
    public final void applyTypefaceStyle(Context context, TextPaint paint, Typeface typeface) {
        Typeface adjusted = a.a_2.E(context.getResources().getConfiguration(), typeface);
        // A non-null result from E replaces the given typeface; null keeps the argument.
        if (adjusted != null) {
            typeface = adjusted;
        }
        paint.setTypeface(typeface);
        int actualStyle = typeface.getStyle();
        // Only the style bits the typeface lacks are faked. For example, textStyle 3 on a typeface
        // with style 1 gives 2, so only the slant is synthesised and bold comes from the font.
        int desiredStyle = textStyle & ~actualStyle;
        paint.setFakeBoldText((desiredStyle & 1) != 0);
        // A skew of -0.25 imitates italic, while 0 clears any skew left on a reused paint.
        paint.setTextSkewX((desiredStyle & 2) != 0 ? -0.25f : 0.0f);
        paint.setTextSize(textSize);
        if (hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }
    }
}
