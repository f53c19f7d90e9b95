/*
 * Immutable holder for the four corner specs of a shape, plus a shared zero-size corner constant.
 */
package app.shape;

import shape.CornerSpec;
import shape.FixedCornerSize;

public final class ShapeCorners {
  public static final FixedCornerSize ZERO = new FixedCornerSize(0F);

  public final CornerSpec topLeft;
  public final CornerSpec topRight;
  public final CornerSpec bottomLeft;
  public final CornerSpec bottomRight;

  /**
   * Arguments go in the order top-left, bottom-right, top-right, bottom-left, not clockwise, so
   * callers must follow this order.
   */
  public ShapeCorners(CornerSpec topLeft, CornerSpec bottomRight, CornerSpec topRight, CornerSpec bottomLeft) {
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
  }
}
