package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import j.b_2;

public abstract class ThemeOverlays {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, com.google.android.material.R.attr.theme};
    public static final int[] STYLE_ATTRS = {com.google.android.material.R.attr.materialThemeOverlay};

    /**
     * Wraps the context in the theme overlay named by the attributes, unless the context
     * already carries that overlay.
     */
    public static Context resolveThemedContext(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        boolean alreadyWrapped = false;
        // Skip wrapping when the context is already a b_2 carrying this same overlay id, so
        // repeated inflation does not stack identical wrappers.
        if ((context instanceof b_2) && ((b_2) context).a == resourceId) {
            alreadyWrapped = true;
        }
        // A zero id means neither the attributes nor the default style set an overlay, and the
        // context is returned unchanged.
        if (resourceId == 0 || alreadyWrapped) {
            return context;
        }
        b_2 wrapper = new b_2(context);
        wrapper.a = resourceId;
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(set, THEME_ATTRS);
        int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
        obtainStyledAttributes2.recycle();
        // android:theme wins; the second theme attribute is used only when android:theme is
        // absent.
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        if (resourceId2 != 0) {
            wrapper.getTheme().applyStyle(resourceId2, true);
        }
        return wrapper;
    }
}
