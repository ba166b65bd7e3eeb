package com.talrolix.blueduino.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Locale;

/**
 * Enum with the font families available for the keys.
 * 
 */
public enum FontType {

  /** Default device font */
  DEFAULT("default"),
  /** Google Noto Sans font */
  NOTO_SANS("fonts/NotoSans-Regular.ttf"),
  /** Google Noto Serif font */
  NOTO_SERIF("fonts/NotoSerif-Regular.ttf");

  /** The font path. We expect this to be in the assets folder. */
  private final String fontPath;

  private FontType(final String path) {
    this.fontPath = path;
  }

  /**
   * Gets a FontType for a name. The name should correspond to the enum names
   * literally.
   * 
   * @param fontType the name of the font type or null
   * @return the font type, {@link #DEFAULT} for null
   */
  public static FontType fromName(final String fontType) {
    // Matching ignores case by upper-casing in the US locale. An unknown name throws
    // IllegalArgumentException from valueOf.
    return fontType != null ? FontType.valueOf(fontType.toUpperCase(Locale.US))
        : DEFAULT;
  }

  /**
   * Loads the typeface for this font type from the assets directory.
   * 
   * @param context the context to use for asset resolution
   * @return the typeface
   */
  public final Typeface createTypeface(final Context context) {
    // DEFAULT returns null, so callers keep the system font; the other types load their font from
    // assets.
    return "default".equals(fontPath) ? null : Typeface.createFromAsset(
        context.getAssets(), fontPath);
  }
}
