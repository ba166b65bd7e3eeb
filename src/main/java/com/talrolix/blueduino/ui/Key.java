package com.talrolix.blueduino.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talrolix.blueduino.config.ColorSettings;
import com.talrolix.blueduino.dbo.KeyEntry;
import com.talrolix.blueduino.predict.NearestKey;
import com.talrolix.blueduino.service.KeyboardLayouts;
import com.talrolix.lib.emoji.CharMapRegistry;
import com.talrolix.util.StringUtils;

import de.talrolix.seife.bfw.util.Vec2F;

import java.util.ArrayList;
import java.util.List;

/**
 * A shaped keyboard key.
 * 
 */
public class Key extends ShapedButton {

  /** Paint for large label */
  private TextPaint textPaint;

  /** Paint for the hint symbols */
  private TextPaint hintPaint;

  /** Last event distance. */
  private float lastTouchEventDistance = Float.MAX_VALUE;

  /** Does this key use regular hit detection? */
  private boolean regularHitDetection = false;

  /** Use for tracking. */
  private final NearestKeys dragTracker = new NearestKeys();

  /** The resource of the smiley icon or 0 if text must be rendered. */
  private int smileyResourceId;

  /** The transformation matrix for the smiley icon. Re-used to avoid GC. */
  private final Matrix smileyMatrix = new Matrix();

  private boolean repeating;

  private String label = null;

  private Character character = null;

  private Integer keycode = null;

  private String cornerLabel = null;

  private CharSequence text;

  /** Enable TouchEvent handling. May be disabled for performance reasons. */
  private boolean touchEventHandling = false;

  public Key(final Context context) {
    this(context, null);
  }

  public Key(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Key(final Context context, final AttributeSet attrs,
      final int defStyle) {
    super(context, attrs, defStyle);
    setupKey(null);
  }

  private TextPaint getTextPaint() {
    if (this.textPaint == null) {
      this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG  | Paint.SUBPIXEL_TEXT_FLAG);
    }
    return this.textPaint;
  }

  private TextPaint getHintPaint() {
    if (this.hintPaint == null) {
      this.hintPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG  | Paint.SUBPIXEL_TEXT_FLAG);
    }
    return this.hintPaint;
  }

  /**
   * The last recorded touch event distance from the center of this Key.
   */
  public final float getLastTouchEventDistance() {
    return this.lastTouchEventDistance;
  }

  /**
   * We've got a touch event. Record the values.
   * 
   * @param key a neighbouring key
   * @param ownCenter the centre of this Key
   * @param keyCenter the centre of the given key
   */
  public final void trackTouch(final Key key, final Vec2F ownCenter, final Vec2F keyCenter) {
    this.dragTracker.addNearest(key, ownCenter, keyCenter);
  }

  /**
   * Is this Key using regular hit detection?
   * 
   * @return {@code true} if this Key is configured for regular hit detection
   */
  public final boolean isRegularHitDetection() {
    return this.regularHitDetection;
  }

  /**
   * The character displayed at the large center of the Key.
   * 
   * @return the character displayed for this Key
   */
  public final Character getCharacter() {
    return this.character;
  }

  /**
   * In some cases no character mapping is available. Eg. smileys are special.
   * In this case we use a label instead.
   * 
   * @return the key label
   */
  public final String getLabel() {
    return this.label;
  }

  /**
   * The raw value (before processing).
   * 
   * @return the raw value of the key
   */
  public final Integer getKeycode() {
    return this.keycode;
  }

  public final boolean isRepeating() {
    return this.repeating;
  }

  /**
   * The values of the tracked nearest keys.
   * 
   * @return the list of tracked values
   */
  public final List getTrackedValues() {
    // Only each tracked key's value is returned, in the tracker's order.
    List<NearestKey> values = this.dragTracker.getItems();
    List result = new ArrayList(values.size());
    for (NearestKey value : values) {
      result.add(value.getKey());
    }
    return result;
  }

  /**
   * Text displayed in the Key.
   * 
   * @return the displayed text
   */
  @Override
  public CharSequence getText() {
    return this.text;
  }

  public final void resetTracking() {
    dragTracker.clear();
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    super.onDraw(canvas);
    final int imageId = this.smileyResourceId;
    final boolean hasSmiley = imageId != 0;
    if (hasSmiley) {
      final Drawable smiley = getResources().getDrawable(imageId);
      if (smiley == null) {
        Log.d("ERR", "Could not get the smiley from the resources.");
      } else {
        final int restore = canvas.save();
        final int width = getWidth();
        final int height = getHeight();
        final int intrinsicWidth = smiley.getIntrinsicWidth();
        final int intrinsicHeight = smiley.getIntrinsicHeight();
        float scaleFactor;
        // Shrinks only, never enlarges. The smaller axis ratio keeps the aspect ratio. Example: a
        // 120x60 icon in an 80x80 key scales by min(0.667, 1.333) = 0.667.
        if (intrinsicWidth > width || intrinsicHeight > height) {
          final float scaleFactorX = ((float)width) / intrinsicWidth;
          final float scaleFactorY = ((float)height) / intrinsicHeight;
          scaleFactor = Math.min(scaleFactorX, scaleFactorY);
        } else {
          scaleFactor = 1.0f;
        }
        // Centering offset, rounded to whole pixels. Example: width 100, icon 64 at scale 1 gives
        // (100 - 64) * 0.5 + 0.5 = 18.5, truncated to 18.
        final float dx = (int)((width - scaleFactor * intrinsicWidth) * 0.5f + 0.5f);
        final float dy = (int)((height - scaleFactor * intrinsicHeight) * 0.5f + 0.5f);
        this.smileyMatrix.setScale(scaleFactor, scaleFactor);
        this.smileyMatrix.postTranslate(dx, dy);
        canvas.concat(this.smileyMatrix);
        // Bounds stay at the intrinsic size because the matrix already applies scale and offset;
        // scaling the bounds as well would scale twice.
        smiley.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        smiley.draw(canvas);
        // Undoes the concat so the labels drawn below are not scaled or shifted with the icon.
        canvas.restoreToCount(restore);
      }
    }
    final CharSequence label = getText();
    final String hintLabel = this.cornerLabel;
    final boolean hasLabel = label != null && label.length() > 0;
    final boolean hasHint = hintLabel != null && hintLabel.length() > 0;
    // The canvas is saved only when text is drawn; the restore below uses the same condition so
    // saves and restores stay paired.
    final int restoreCount = hasLabel || hasHint ? canvas.save() : 0;
    if (hasHint) {
      // right side
      final float textWidth = hintPaint.measureText(hintLabel, 0, hintLabel.length());
      // Right-aligned with a 4px margin, and the baseline is 8px above the bottom edge.
      final float textX = getWidth() - (textWidth + 4f);
      final float textY = getHeight() - 8;
      canvas.drawText(hintLabel, textX, textY, this.hintPaint);
    }
    if (hasLabel) {
      // centered
      final float textWidth = textPaint.measureText(label, 0, label.length());
      final float textX = (getWidth() - textWidth) * 0.5f;
      // Baseline at half of (height + text size) roughly centers the glyphs vertically. Example:
      // height 80, size 44 gives 62 - 2 = 60.
      final float textY = (getHeight() + textPaint.getTextSize()) * 0.5f - 2f;
      canvas.drawText(label.toString(), textX, textY, this.textPaint);
    }
    if (hasLabel || hasHint) {
      canvas.restoreToCount(restoreCount);
    }
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // When handling is off, the superclass still sees the event, so pressed state and background
    // updates keep working, but false is returned so the event is not consumed.
    boolean result;
    if (touchEventHandling) {
      result = super.onTouchEvent(event);
    } else {
      super.onTouchEvent(event);
      result = false;
    }
    return result;
  }

  /**
   * Setup key character to event code transformation.
   * 
   * @param code the keyEvent code for configure or null to remove
   */
  public void setKeycode(final Integer code) {
    this.keycode = code;
  }

  /**
   * Record the last touch event distance from the center of this Key.
   * 
   * @param dist the distance
   */
  public void setLastTouchEventDistance(final float dist) {
    this.lastTouchEventDistance = dist;
  }

  /**
   * Change the hit detection mode when a touch event enters this key.
   * 
   * @param enable
   *          enable regular hit detection behavior
   */
  public void setRegularHitDetection(final boolean enable) {
    this.regularHitDetection = enable;
  }

  /**
   * Set a resourceId for a smiley icon to be displayed in the key.
   * 
   * @param resourceId
   *          the resourceId to set
   */
  public void setSmileyResourceId(final int resourceId) {
    this.smileyResourceId = resourceId;
  }

  @Override
  public void setText(final CharSequence textToDisplay, final TextView.BufferType type) {
    this.text = textToDisplay;
    // The superclass only ever holds a single space. The real text is kept in the field and
    // painted by onDraw, which avoids drawing it twice.
    super.setText(" ", type);
  }

  /**
   * Enable or disable touch event processing for performance reasons.
   * 
   * @param enabled {@code true} to enable touch event processing
   */
  public void setTouchEventHandling(final boolean enabled) {
    this.touchEventHandling = enabled;
  }

  /* (non-Javadoc)
   * @see android.widget.Button#setTypeface(android.graphics.Typeface)
   */
  @Override
  public void setTypeface(Typeface tf) {
    super.setTypeface(tf);
    if (tf != null) {
      getTextPaint().setTypeface(tf);
      getHintPaint().setTypeface(tf);
    }
  }

  /**
   * Initializes or re-initializes this Key for a specific theme.
   * 
   * @param theme optional theme
   */
  public void setupKey(final ColorSettings theme) {
    int color;
    if (theme != null) {
      color = theme.keyLetterColor;
    } else {
      color = Color.WHITE;
    }
    final DisplayMetrics metrics = getResources().getDisplayMetrics();
    final float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
        metrics);
    final TextPaint textPaint = getTextPaint();
    textPaint.setColor(color);
    textPaint.setTextSize(textSizePx);
    
    final float hintSizePx = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
    // The hint uses the letter color's alpha minus 95, clamped at 0. Example: opaque 255 gives
    // 160, and an alpha below 95 gives 0.
    int hintAlpha = (color >>> 24) - 95;
    if (hintAlpha < 0) {
      hintAlpha = 0;
    }
    final TextPaint hintPaint = getHintPaint();
    // Alpha bits are stripped here so that setAlpha on the next line alone decides the hint's
    // transparency.
    hintPaint.setColor(color & 0x00ffffff);
    hintPaint.setAlpha(hintAlpha);
    hintPaint.setTextSize(hintSizePx);
    final Typeface typeface = getTypeface();
    if (typeface != null) {
      hintPaint.setTypeface(typeface);
    }
    // The constructor runs this before a theme exists, so white is used then, and the background
    // is set from the current pressed state.
    updateBackground();
  }

  /**
   * Sets up the displayed characters of this key from its hint and tag.
   * 
   * @param hints the current modifier states
   * @param shiftMode the index of the character variant to show
   */
  public void setupLayout(final int hints, final int shiftMode) {
    // Tag contains the layout info
    final CharSequence hint = getHint();
    if (!StringUtils.isEmpty(hint)) {
      this.character = null;
      // The tag must be a String or this cast throws. It may be null, and in the "a"/"r" branch
      // value.length() would then throw.
      final String value = (String)getTag();
      if ("m".equals(hint)) { // Main key
        try {
          // For main keys the tag is a hex code. A tag that does not parse leaves the key with no
          // character, because the NumberFormatException is ignored.
          final int code = Integer.parseInt(value, 16);
          final KeyEntry ke = KeyboardLayouts.getInstance().getKeyByCode(code);
          if (ke != null) {
            this.character = ke.charForState(hints);
            // This assumes charForState never returns null. A null would throw on charValue()
            // here.
            setText(Character.toString(this.character.charValue()));
            // Any shift bit in hints hides the corner label. Lowercase a-z letters never get one.
            final boolean hasModifier = (hints & KeyEvent.META_SHIFT_MASK) != 0;
            if (hasModifier
                || (this.character.charValue() <= 'z' && this.character
                    .charValue() >= 'a')) {
              this.cornerLabel = null;
            } else {
              // The corner shows the character for left shift when no modifier is active.
              final char cornerChar = ke.charForState(KeyEvent.META_SHIFT_LEFT_ON);
              this.cornerLabel = Character.toString(cornerChar);
            }
          }
        } catch (final NumberFormatException ignored) {
        }

      } else if ("a".equals(hint) || "r".equals(hint)) {
        // Always visible and auto repeat
        final int sm = shiftMode > 0 ? shiftMode + 1 : shiftMode;
        final int hintIdx = sm > 0 ? sm + 1 : 2;
        // The corner index is sm + 1 (or 2 for mode 0), capped at 4 and in range; otherwise it
        // falls back to index 0. Example: tag "abcde" in mode 1 shows 'c' with corner 'd'.
        final int tagIdx = value.length() > hintIdx && hintIdx <= 4 ? hintIdx : 0;
        if (!StringUtils.isEmpty(value) && value.length() > sm) {
          this.character = value.charAt(sm);
          setText(Character.toString(this.character.charValue()));
          if (value.length() > tagIdx) {
            this.cornerLabel = Character.toString(value.charAt(tagIdx));
          }
        }
        this.repeating = "r".equals(hint);
      } else if ("s".equals(hint)) {
        // Smiley
        if (value != null) {
          try {
            final int code = Integer.parseInt(value, 16);
            // Bit 0x2000 of the code selects emoticon text. That text is split on '²' into one
            // variant per shift mode, and the whole string is used when the mode is beyond the
            // parts.
            final boolean hasEmoticons = (code & 0x2000) != 0;
            // Use KeyEntry for lookup
            final KeyEntry ke = KeyboardLayouts.getInstance().getKeyByCode(code);
            if (ke != null) {
              final String structure = ke.getText();
              String showChar = null;
              if (hasEmoticons) {
                final String[] parts = structure.split("\u00B2");
                if (shiftMode < parts.length) {
                  this.label = parts[shiftMode];
                } else {
                  this.label = structure;
                }
                showChar = this.label;
              } else {
                // Same index rules as the "a"/"r" branch, applied to the entry's text instead of
                // the tag.
                final int sm = shiftMode > 0 ? shiftMode + 1 : shiftMode;
                final int hintIdx = sm > 0 ? sm + 1 : 2;
                final int tagIdx = structure.length() > hintIdx && hintIdx <= 4 ? hintIdx
                    : 0;
                if (!StringUtils.isEmpty(structure) && structure.length() > sm) {
                  this.character = structure.charAt(sm);
                  showChar = Character.toString(this.character.charValue());
                  if (structure.length() > tagIdx) {
                    this.cornerLabel = Character.toString(structure.charAt(tagIdx));
                  }
                }
              }
              if (showChar != null) {
                // Map to smiley icon
                final int smileyId = CharMapRegistry.getInstance().getResourceId(
                    showChar);
                // If we have no mapping, we must display the character itself!
                if (smileyId == 0) {
                  // An id of 0 means no icon mapping, so the text is shown. With an icon, the text
                  // is emptied so onDraw draws only the icon.
                  setText(showChar);
                } else {
                  setText("");
                }
                setSmileyResourceId(smileyId);
              }
            }
          } catch (final NumberFormatException ignored) {
          }
        }
      }
    }
  }

}
