package com.talrolix.blueduino.ui;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.talrolix.blueduino.DrawableIds;

/**
 * Button rendered with exchangeable background shapes for the normal and the
 * pressed state.
 * 
 */
public class ShapedButton extends Button {

  private ColorFilter colorFilter;

  /** The resourceId of the normal key. */
  private int normalShape = DrawableIds.key_shape_00;

  /** The resourceId of the pressed key. */
  private int pressedShape = DrawableIds.key_shape_00p;

  public ShapedButton(final Context context) {
    super(context);
  }

  public ShapedButton(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapedButton(final Context context, final AttributeSet attrs, 
      final int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Change the background according to the button state. To be called from
   * within your pressed state logic.
   */
  protected final void updateBackground() {
    // Chooses the shape for the current pressed state. It is called on every press change and
    // whenever the shapes are set.
    setBackgroundResource(this.isPressed() ? this.pressedShape : this.normalShape);
    setColorFilter(this.colorFilter);
  }

  public final ColorFilter getColorFilter() {
    return this.colorFilter;
  }

  /**
   * Sets a color filter which is applied directly on this button.
   * 
   * @param filter the color filter to set
   */
  public void setColorFilter(final ColorFilter filter) {
    this.colorFilter = filter;
    final Drawable background = getBackground();
    if (background != null) {
      // The filter goes onto the current background; updateBackground puts it onto each new one.
      if (this.colorFilter != null) {
        background.setColorFilter(this.colorFilter);
      } else {
        background.clearColorFilter();
      }
    }
  }

  @Override
  public void setPressed(final boolean isPressed) {
    super.setPressed(isPressed);
    updateBackground();
  }

  /**
   * Sets the drawable resource differently for this ShapedButton. We provide
   * the shape for normal state and for pressed state.
   * 
   * @param theNormalShape the resourceId of the normal button or -1
   * @param thePressedShape the resourceId of the pressed button or -1
   */
  public void setShapeResources(final int theNormalShape, final int thePressedShape) {
    // -1 selects the default key shapes.
    this.normalShape = theNormalShape == -1 ? DrawableIds.key_shape_00 : theNormalShape;
    this.pressedShape = thePressedShape == -1 ? DrawableIds.key_shape_00p
        : thePressedShape;
    updateBackground();
  }

}
