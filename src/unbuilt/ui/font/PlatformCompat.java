/*
 * Static pass-throughs to newer Android window, notification and text APIs. None checks the SDK
 * level, so callers must call them only where those APIs exist.
 */
package ui.font;

import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.WindowManager;

// Thin wrappers around newer platform APIs.
public abstract class PlatformCompat {

    public static void setCutoutAlways(WindowManager.LayoutParams lp) {
        // The ALWAYS mode lets window content extend into the display cutout area.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static NotificationChannelGroup getRealertsChannelGroup(NotificationManager nm) {
        // Looks up a channel group by a fixed id.
        return nm.getNotificationChannelGroup("droid_m8_realerts");
    }

    public static PrecomputedText.Params.Builder newPrecomputedParamsBuilder(TextPaint paint) {
        // Starts parameters for precomputed text from the given paint's settings.
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void buildPrecomputedParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    // Line-spacing fallback flag for StaticLayout.Builder.
    public static void applyLineSpacingFallbacks(StaticLayout.Builder builder, boolean enabled) {
        // Forwards the flag unchanged to the StaticLayout builder.
        builder.setUseLineSpacingFromFallbacks(enabled);
    }

    public static void setCutoutNever(WindowManager.LayoutParams lp) {
        // The NEVER mode keeps window content out of the display cutout area.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }
}
