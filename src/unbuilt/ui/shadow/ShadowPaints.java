package ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Paints, path and gradient stop buffers used to draw shadows.
 */
public final class ShadowPaints {

    /**
     * Static, so every instance shares these buffers; each color array matches its positions array
     * in length.
     */
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = {0f, 0.5f, 1f};
    public static final int[] fourStopColors = new int[4];
    /**
     * The first two positions are both 0, so the first color fills no band and the gradient starts
     * with a hard edge.
     */
    public static final float[] fourStopPositions = {0f, 0f, 0.5f, 1f};

    public final Path shadowPath = new Path();
    public final Paint transparentPaint = new Paint();
    public final Paint ambientPaint = new Paint();

    public final int shadowColorNear = l1.a_2.d(0xFF000000, 68);
    public final int shadowColorMid = l1.a_2.d(0xFF000000, 20);
    public final int shadowColorFar = l1.a_2.d(0xFF000000, 0);

    public final Paint fillPaint;
    public final Paint borderPaint;

    public ShadowPaints() {
        ambientPaint.setColor(shadowColorNear);
        transparentPaint.setColor(0);
        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // Copied after fillPaint's style is set, so the border paint also starts with dither and
        // FILL.
        borderPaint = new Paint(fillPaint);
    }
}
