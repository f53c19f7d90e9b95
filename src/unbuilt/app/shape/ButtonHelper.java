/*
 * Keeps a MaterialButton's styling values in public fields and builds the button's background from
 * them. updateInternalBackground creates a RippleDrawable whose content is an InsetDrawable around
 * a two-layer LayerDrawable, with the ripple shape at layer 0 and the tinted background at layer
 * 1, plus a separate mask. getShapeDrawable and getRippleShape walk back through that nesting by
 * index. updateShapeAppearance and updateTint use those getters to change the existing drawables
 * in place rather than rebuilding them. The fields must be set before updateInternalBackground
 * runs; until it runs, both getters return null and the update methods do nothing.
 */
package app.shape;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import color.ColorResolver;
import ripple.ColorStateHelper;
import shape.ShapeAppearance;
import shape.ShapeAppearanceDrawable;
import shape.StyledShapeDrawable;

public final class ButtonHelper {
  public ShapeAppearance shapeAppearance;
  public int insetLeft;
  public int insetRight;
  public int insetTop;
  public int insetBottom;
  public ColorStateList strokeColor;
  public int strokeWidth;
  public ColorStateList rippleColor;
  public ColorStateList backgroundTint;
  public PorterDuff.Mode tintMode;
  /**
   * When true, the layer-0 fill is the theme's colorSurface resolved against the button; when
   * false, it is color 0, which is fully transparent.
   */
  public boolean useThemeRippleColor = false;

  public boolean checkable;

  public RippleDrawable rippleDrawable;

  public final MaterialButton button;
  /**
   * updatePadding rebuilds the background only while this is false.
   */
  public boolean built = false;
  public boolean pendingUpdate = false;
  public boolean toggleOnClick = true;

  public int cornerRadius;

  /**
   * Passed to RippleDrawable as its mask and tinted -1, which is the int 0xFFFFFFFF (opaque
   * white).
   */
  public StyledShapeDrawable maskDrawable;

  public int cornerRadiusUnused;

  public ButtonHelper(MaterialButton button, ShapeAppearance shapeAppearanceModel) {
    this.button = button;
    this.shapeAppearance = shapeAppearanceModel;
  }

  /**
   * Applies the new appearance to both layers and the mask when they exist, so a background that
   * is already built changes shape without being rebuilt.
   */
  public void updateShapeAppearance(ShapeAppearance shapeAppearanceModel) {
    shapeAppearance = shapeAppearanceModel;
    if (getShapeDrawable(false) != null) {
      getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getShapeDrawable(true) != null) {
      getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getRippleShape() != null) {
      getRippleShape().setShapeAppearanceModel(shapeAppearanceModel);
    }
  }

  /**
   * Moves padding by the change in insets so the content keeps its distance from the visible
   * shape. For example, insetTop going from 6 to 10 with paddingTop 20 gives paddingTop 24.
   */
  public void updatePadding(int top, int bottom) {
    View view = this.button;
    int paddingStart = view.getPaddingStart();
    int paddingTop = view.getPaddingTop();
    int paddingEnd = view.getPaddingEnd();
    int paddingBottom = view.getPaddingBottom();
    int oldInsetTop = this.insetTop;
    int oldInsetBottom = this.insetBottom;
    this.insetBottom = bottom;
    this.insetTop = top;
    // The InsetDrawable takes its insets when it is constructed, so new insets need a freshly
    // built background.
    if (!this.built) {
      updateInternalBackground();
    }
    view.setPaddingRelative(
            paddingStart, paddingTop + top - oldInsetTop, paddingEnd, paddingBottom + bottom - oldInsetBottom
    );
  }

  /**
   * Layer 1 gets backgroundTint as its tint and the rippleColor field as its fill. The
   * RippleDrawable's own color comes from strokeColor after ColorStateHelper.sanitize.
   */
  public void updateInternalBackground() {
    MaterialButton view = this.button;
    StyledShapeDrawable internalBackground = new StyledShapeDrawable(this.shapeAppearance);
    internalBackground.initialize(view.getContext());
    internalBackground.setTintList(this.backgroundTint);
    if (this.tintMode != null) {
      internalBackground.setTintMode(this.tintMode);
    }
    float cornerRadius = this.cornerRadius;
    ColorStateList rippleColor = this.rippleColor;
    internalBackground.shapeState.cornerRadius = cornerRadius;
    internalBackground.invalidateSelf();
    // The fill list is compared by reference, so assigning the same instance skips the
    // onStateChange call.
    if (internalBackground.shapeState.fillColor != rippleColor) {
      internalBackground.shapeState.fillColor = rippleColor;
      internalBackground.onStateChange(internalBackground.getState());
    }

    StyledShapeDrawable rippleDrawable = new StyledShapeDrawable(shapeAppearance);
    rippleDrawable.setTint(0);
    float rippleCornerRadius = cornerRadius;
    int rippleColor_ = 0;
    if (useThemeRippleColor) {
      // theme color attribute resolved against the button
      rippleColor_ = ColorResolver.resolve(view, com.google.android.material.R.attr.colorSurface);
    }
    rippleDrawable.shapeState.cornerRadius = rippleCornerRadius;
    rippleDrawable.invalidateSelf();
    ColorStateList rippleColorList = ColorStateList.valueOf(rippleColor_);
    if (rippleDrawable.shapeState.fillColor != rippleColorList) {
      rippleDrawable.shapeState.fillColor = rippleColorList;
      rippleDrawable.onStateChange(rippleDrawable.getState());
    }
    maskDrawable = new StyledShapeDrawable(shapeAppearance);
    maskDrawable.setTint(-1);
    ColorStateList rippleColorSanitized = ColorStateHelper.sanitize(strokeColor);
    // getShapeDrawable depends on this order, with index 0 for the ripple shape and index 1 for
    // the background.
    Drawable[] layers = {rippleDrawable, internalBackground};
    this.rippleDrawable = new RippleDrawable(rippleColorSanitized, new InsetDrawable(new LayerDrawable(layers), insetLeft, insetTop, insetRight, insetBottom), this.maskDrawable);
    view.setInternalBackground(this.rippleDrawable);
    StyledShapeDrawable shapeDrawable = this.getShapeDrawable(false);
    if (shapeDrawable != null) {
      shapeDrawable.setStrokeWidth(strokeWidth);
      shapeDrawable.setState(view.getDrawableState());
    }
  }

  /**
   * forRipple=true picks layer 0 and false picks layer 1. The result is null until
   * updateInternalBackground has run.
   */
  public StyledShapeDrawable getShapeDrawable(boolean forRipple) {
    if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
      return null;
    }
    return (StyledShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!forRipple ? 1 : 0);
  }

  /**
   * A RippleDrawable built with content and a mask reports two layers, so for the background built
   * here this returns the mask at index 1.
   */
  public ShapeAppearanceDrawable getRippleShape() {
    if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1) return null;
    if (rippleDrawable.getNumberOfLayers() > 2) {
      return (ShapeAppearanceDrawable) rippleDrawable.getDrawable(2);
    } else {
      return (ShapeAppearanceDrawable) rippleDrawable.getDrawable(1);
    }
  }

  /**
   * Reapplies cornerRadius and the fill lists to the existing layers. The ripple layer is touched
   * only when the background layer exists.
   */
  public void updateTint() {
    StyledShapeDrawable materialShapeDrawable = getShapeDrawable(false);
    StyledShapeDrawable rippleShape = getShapeDrawable(true);
    if (materialShapeDrawable != null) {
      float cornerRadius = this.cornerRadius;
      ColorStateList rippleColor = this.rippleColor;
      materialShapeDrawable.shapeState.cornerRadius = cornerRadius;
      materialShapeDrawable.invalidateSelf();
      if (materialShapeDrawable.shapeState.fillColor != rippleColor) {
        materialShapeDrawable.shapeState.fillColor = rippleColor;
        materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
      }

      if (rippleShape != null) {
        float rippleCornerRadius = this.cornerRadius;
        int rippleColor_ = 0;
        if (useThemeRippleColor) {
          rippleColor_ = ColorResolver.resolve(button, com.google.android.material.R.attr.colorSurface);
        }
        rippleShape.shapeState.cornerRadius = rippleCornerRadius;
        rippleShape.invalidateSelf();
        ColorStateList rippleColorList = ColorStateList.valueOf(rippleColor_);
        if (rippleShape.shapeState.fillColor != rippleColorList) {
          rippleShape.shapeState.fillColor = rippleColorList;
          rippleShape.onStateChange(rippleShape.getState());
        }
      }
    }
  }
}
