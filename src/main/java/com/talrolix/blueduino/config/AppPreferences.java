/*
 * Reads and writes the app's settings through the default SharedPreferences: each static method
 * opens the preferences from the given Context, and each write is committed synchronously before
 * returning. Several numeric settings are stored as strings and parsed on read, and some of these
 * fall back to a default when parsing fails. A random per-install hex key, created on first use,
 * is combined with the device UUID to encrypt and decrypt one stored text value. Timestamps back
 * the first-run, expiry and media-stamp checks, and the XOR-masked ones are kept in preferences or
 * in a file on external storage. The shared instance lazily builds the dictionary map and caches
 * the last parsed locale, and getLocale and getDictionary derive both from the stored key-layout
 * string.
 */
package com.talrolix.blueduino.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.XmlIds;
import com.talrolix.blueduino.dbo.Label;
import com.talrolix.blueduino.ui.FontType;
import com.talrolix.util.DeviceId;
import com.talrolix.util.StringCipher;
import com.talrolix.wordfreq.Language;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

public final class AppPreferences {

  private static final String BLUE_TAB_SHOW = "blueTabShow";

  private static final String BLUE_TAB_SEL = "blueTabSel";

  private static final String SYMBOL_LAYER = "symLayer";

  private static final String PREF_KEY_COLOR = "prefKeyColor";

  private static final String PREF_KEY_LETTER_COLOR = "prefKeyLetterColor";

  private static final String PREF_KEYBOARD_BACKGROUND_COLOR = "prefKeyboardBackgroundColor";

  private static final String PREF_BLUETAB_BACKGROUND_COLOR = "prefBluetabBackgroundColor";

  private static final String PREF_BLUETAB_TEXT_COLOR = "prefBluetabTextColor";

  private static final String BLOCK_PREDICTION = "blkpdt";

  private static final String PREF_SYLLABLES = "prefSyllables";

  private static final String PREF_TRANSPARENT_KEYBOARD = "prefTransparentKeyboard";

  /**
   * Holds the hex string from getOrCreateKey; if it is removed, a new random key is generated and
   * the cipher is built with different key bytes from those used when the value was saved.
   */
  private static final String KEY_STRING = "ks";

  private static final String PREF_PICK_DATE_FMT = "prefPickDateFmt";

  private static final String PREF_MULTI_SELECT = "prefMultiSelect";

  private static final String PREF_POS_LAND_OVR_X = "prefPosLandOvrX";

  private static final String PREF_POS_LAND_OVR_Y = "prefPosLandOvrY";

  private static final String PREF_POS_PORT_OVR_X = "prefPosPortOvrX";

  private static final String PREF_POS_PORT_OVR_Y = "prefPosPortOvrY";

  /**
   * saveEncrypted stores its cipher text under this key, and loadEncrypted reads it back from
   * here.
   */
  private static final String LICENSE_AGREEMENT = "la";

  private static final String CIPHER_PASSWORD = "CIPHER_PASSWORD_PLACEHOLDER";

  private static final String PREF_KEY_VIBRATE_MS = "prefKeyVibrateMs";

  private static final String PREF_CLIP_CLEAR = "prefClipClear";

  private static final String PREF_KEY_SOUND = "prefKeySound";

  private static final String PREF_KEY_SIZE = "prefKeySize";

  private static final String PREF_KEY_FONT = "prefKeyFont";

  private static final String PREF_KEYS_HIDE = "prefKeysHide";

  private static final String PREF_CANDIDATES = "prefCandidates";

  private static final String PREF_CASE_SENSITIVE_MATCH = "prefCaseSensitiveMatch";

  private static final String PREF_CAPITALIZE = "prefCapitalize";

  private static final String PREF_XS_TXT_TLS = "prefXsTxtTls";

  private static final String PREF_XS_SCRL_MULT = "prefXsScrlMult";

  private static final String PREF_KEY_REPEAT_INIT = "prefKeyRepeatInit";

  private static final String PREF_KEY_REPEAT_FREQ = "prefKeyRepeatFreq";

  /**
   * Package-visible because KeyLayoutClickListener writes it directly; the value is a localeKey
   * string such as "US_en".
   */
  static final String KEY_LAYOUT = "kl";

  /**
   * Only the presence of this key matters to isFirstRun; setFirstRun stores the current time as a
   * decimal string.
   */
  private static final String FIRST_RUN = "1st";

  /**
   * Holds a start time XORed with MKY; isExpired reads it and rewrites it.
   */
  private static final String LC = "lc";

  /**
   * Holds the media stamp, already XORed with MEDIA_MASK, when external storage is not mounted.
   */
  private static final String MEDIA_MOUNT = "spmedia";

  // stored timestamps are masked with these xor keys
  private static final long MKY = 0xc42032fc57adc955L;

  /**
   * Because XOR undoes itself, applying this mask a second time returns the original value.
   */
  private static final long MEDIA_MASK = 0xb8f323abd4343400L;

  /**
   * Created eagerly, so getInstance never returns null; the constructor is protected.
   */
  private static AppPreferences instance = new AppPreferences();

  /**
   * Makes initDefaults run its default-value calls once per instance; it is read and written only
   * under the instance lock.
   */
  private boolean defaultsSet;

  /**
   * Pairs the last key string that parsed into two parts with its Locale; malformed or null keys
   * never replace it.
   */
  private Pair localeCache;

  /**
   * Maps a language code to its Language; getDictionary creates it lazily under the instance lock.
   */
  Map dictionaries;

  protected AppPreferences() {
    localeCache = null;
  }

  public static BlueTab getBlueTabShow(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return BlueTab.fromId(prefs.getString(BLUE_TAB_SHOW, null));
  }

  /**
   * Returns null when the key is unset or holds a non-integer, for example "2" gives 2 and "x"
   * gives null.
   */
  public static Integer getSymLayer(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    String setting = prefs.getString(SYMBOL_LAYER, null);

    Integer value = null;

    if (setting != null) {

      try {

        value = Integer.parseInt(setting);

      } catch (final NumberFormatException e) {

      }

    }

    return value;
  }

  /**
   * Each color falls back to a fixed ARGB int when it has never been set; letters and tab text
   * default to white, and the keyboard background defaults to transparent.
   */
  public static ColorSettings getColorSettings(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    final ColorSettings colorSettings = new ColorSettings();

    colorSettings.keyColor = prefs.getInt(PREF_KEY_COLOR, -13619152);

    colorSettings.keyLetterColor = prefs.getInt(PREF_KEY_LETTER_COLOR, Color.WHITE);

    colorSettings.keyboardBackgroundColor =

        prefs.getInt(PREF_KEYBOARD_BACKGROUND_COLOR, Color.TRANSPARENT);

    colorSettings.bluetabBackgroundColor =

        prefs.getInt(PREF_BLUETAB_BACKGROUND_COLOR, -1475046964);

    colorSettings.bluetabTextColor =

        prefs.getInt(PREF_BLUETAB_TEXT_COLOR, Color.WHITE);

    return colorSettings;
  }

  public static boolean isPredictionBlocked(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getBoolean(BLOCK_PREDICTION, false);
  }

  public static boolean isSyllables(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getBoolean(PREF_SYLLABLES, true);
  }

  public static boolean isTransparentKeyboard(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getBoolean(PREF_TRANSPARENT_KEYBOARD, false);
  }

  /**
   * On the first call, 8 random bytes are stored as 16 hex characters; later calls return the
   * stored string. The commit happens before returning, so both saveEncrypted and loadEncrypted
   * see the same key.
   */
  @SuppressLint("TrulyRandom")
  private static String getOrCreateKey(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    String hexkey = prefs.getString(KEY_STRING, null);

    if (hexkey == null) {

      final byte[] bytes = new byte[8];

      new SecureRandom().nextBytes(bytes);

      hexkey = toHex(bytes);

      final Editor editor = prefs.edit();

      editor.putString(KEY_STRING, hexkey);

      editor.commit();
    }

    return hexkey;
  }

  public static AppPreferences getInstance() {

    return instance;
  }

  /**
   * Joins key and value as "key_value", or returns null for a null label; KeyLayoutAdapter
   * compares this with localeKey, so a label key of "US" and a value of "en" matches
   * Locale("en","US").
   */
  public static String layoutKey(final Label descriptor) {

    String value = null;

    if (descriptor != null) {

      value = descriptor.getKey() + "_" + descriptor.getValue();
    }

    return value;
  }

  /**
   * Puts the country first and the language second, for example Locale("en","US") gives "US_en";
   * parseLocale reverses this order. A locale without a country gives "_en".
   */
  public static String localeKey(final Locale locale) {

    String value = null;

    if (locale != null) {

      value = locale.getCountry() + "_" + locale.getLanguage();
    }

    return value;
  }

  /**
   * Masks each byte to 0..255 and pads it to two hex digits, for example 0x0a gives "0a" and -1
   * gives "ff"; hexToBytes relies on this fixed width.
   */
  private static String toHex(final byte[] bytes) {

    final StringBuffer sb = new StringBuffer();

    for (int i = 0; i < bytes.length; i++) {

      final int part = bytes[i] & 0xff;

      if (part < 0x10) {

        sb.append('0');
      }

      sb.append(Integer.toHexString(part));
    }

    return sb.toString();
  }

  /**
   * Writing null removes the key, so getBlueTabSel then falls back to the tab picker.
   */
  public static void setBlueTabSel(final Context context, final BlueTab tab) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    final Editor editor = prefs.edit();
    editor.putString(BLUE_TAB_SEL, (tab == null ? null : tab.getId()));

    editor.commit();
  }

  /**
   * A null layer removes the key, so getSymLayer returns null afterwards.
   */
  public static void setSymLayer(final Context context, final Integer layer) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    final Editor editor = prefs.edit();
    editor.putString(SYMBOL_LAYER, (layer == null ? null : String.valueOf(layer.intValue())));

    editor.commit();
  }

  public static void setPickDateFormat(final Context context, final String format) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    final Editor editor = prefs.edit();

    editor.putString(PREF_PICK_DATE_FMT, format);

    editor.commit();
  }

  public static void setMultiSelect(final Context context, final boolean isMultiSelect) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    final Editor editor = prefs.edit();

    editor.putBoolean(PREF_MULTI_SELECT, isMultiSelect);

    editor.commit();
  }

  /**
   * Returns false when the context or its resources are null.
   */
  public static boolean isLandscape(final Context context) {

    boolean isLandscape = false;

    if (context != null) {

      final Resources res = context.getResources();

      if ((res != null) && (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {

        isLandscape = true;
      }
    }

    return isLandscape;
  }

  /**
   * Landscape and portrait use separate keys, so each orientation keeps its own offset; the return
   * value is the commit result.
   */
  public static boolean setOverridePosition(final Context context,

      final PositionOverride position, final boolean isLandscape) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    final Editor editor = prefs.edit();

    if (isLandscape) {

      editor.putInt(PREF_POS_LAND_OVR_X, position.overrideX);
      editor.putInt(PREF_POS_LAND_OVR_Y, position.overrideY);
    } else {

      editor.putInt(PREF_POS_PORT_OVR_X, position.overrideX);
      editor.putInt(PREF_POS_PORT_OVR_Y, position.overrideY);
    }

    return editor.commit();
  }

  /**
   * Removing the key in its own commit first means the second commit always changes the value, so
   * listeners on this key are notified even when the same tab is written again.
   */
  public static void setBlueTabShow(final Context context, final BlueTab tab) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    Editor editor = prefs.edit();
    editor.putString(BLUE_TAB_SHOW, null);
    editor.commit();

    editor = prefs.edit();
    editor.putString(BLUE_TAB_SHOW, (tab == null ? null : tab.getId()));
    editor.commit();
  }

  /**
   * The cipher password is the fixed prefix plus the device UUID, and its bytes come from the
   * stored random key; loadEncrypted must build the cipher exactly the same way to read the text
   * back.
   */
  public static void saveEncrypted(final Context context, final String text) {

    final DeviceId deviceid = new DeviceId(context);
    final String devuuid = deviceid.getDeviceUuid().toString();

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    final Editor editor = prefs.edit();

    final StringCipher cipher =

        new StringCipher(CIPHER_PASSWORD + devuuid, hexToBytes(getOrCreateKey(context)));

    final String encrypt = cipher.encrypt(text);

    editor.putString(LICENSE_AGREEMENT, encrypt);

    cipher.clear();

    editor.commit();
  }

  public static boolean isAtLeastLollipop() {

    return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
  }

  public static boolean setPredictionBlocked(final Context context, final boolean value) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    final Editor editor = prefs.edit();

    editor.putBoolean(BLOCK_PREDICTION, value);

    return editor.commit();
  }

  /**
   * Reverses toHex two characters per byte, for example "0aff" gives {0x0a, (byte) 0xff}; it
   * expects an even-length string of hex digits.
   */
  private static byte[] hexToBytes(final String hexKey) {

    final byte[] bytes = new byte[hexKey.length() >> 1];

    for (int i = 0; i < hexKey.length(); i += 2) {

      final String hex = hexKey.substring(i, i + 2);

      final byte b = (byte) (Integer.parseInt(hex, 16) & 0xFF);

      bytes[i >> 1] = b;
    }

    return bytes;
  }

  /**
   * Both offsets are 0 when this orientation has never been saved.
   */
  public static PositionOverride getOverridePosition(final Context context,

      final boolean isLandscape) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    final PositionOverride position = new PositionOverride();

    if (isLandscape) {

      position.overrideX = prefs.getInt(PREF_POS_LAND_OVR_X, 0);

      position.overrideY = prefs.getInt(PREF_POS_LAND_OVR_Y, 0);
    } else {

      position.overrideX = prefs.getInt(PREF_POS_PORT_OVR_X, 0);

      position.overrideY = prefs.getInt(PREF_POS_PORT_OVR_Y, 0);
    }

    return position;
  }

  /**
   * The default "10" gives 10; a stored value that is not a number, or that falls outside the
   * short range, gives 0.
   */
  public static short getVibrateMs(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    final String setting = prefs.getString(PREF_KEY_VIBRATE_MS, "10");

    short value = 0;

    try {

      value = Short.parseShort(setting);

    } catch (final NumberFormatException e) {

    }

    return value;
  }

  public static boolean isAtLeastJellyBeanMr2() {

    return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
  }

  /**
   * Gives 1 both when the key is unset and when the stored text cannot be parsed.
   */
  public static int getClipClear(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    final String setting = prefs.getString(PREF_CLIP_CLEAR, "1");

    int value = 1;

    try {

      value = Integer.parseInt(setting);

    } catch (final NumberFormatException e) {

    }

    return value;
  }

  /**
   * Returns the .nomedia file inside the .android folder of external storage, or null when mkdirs
   * returns false.
   */
  private static File getNoMediaFile() {

    final String exdir = Environment.getExternalStorageDirectory().toString();

    File dir = new File(exdir + "/.android");

    dir = (dir.mkdirs() ? dir : null);

    File file = null;

    if (dir != null) {

      file = new File(dir, ".nomedia");
    }

    return file;
  }

  public static String getKeySound(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getString(PREF_KEY_SOUND, null);
  }

  public static String getKeySize(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getString(PREF_KEY_SIZE, "1");
  }

  /**
   * Falls back to FontType.DEFAULT when fromName throws for the stored name.
   */
  public static FontType getKeyFont(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    final String fontName = prefs.getString(PREF_KEY_FONT, "default");

    FontType font = FontType.DEFAULT;

    try {

      font = FontType.fromName(fontName);

    } catch (final Exception ee) {

    }

    return font;
  }

  public static boolean isKeysHidden(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getBoolean(PREF_KEYS_HIDE, false);
  }

  public static boolean isCandidatesShown(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getBoolean(PREF_CANDIDATES, true);
  }

  public static boolean isCaseSensitiveMatch(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getBoolean(PREF_CASE_SENSITIVE_MATCH, false);
  }

  public static boolean isCapitalize(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getBoolean(PREF_CAPITALIZE, true);
  }

  public static boolean isMultiSelect(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getBoolean(PREF_MULTI_SELECT, false);
  }

  public static boolean isXsTextTools(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getBoolean(PREF_XS_TXT_TLS, true);
  }

  public static boolean isXsScrollMulti(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getBoolean(PREF_XS_SCRL_MULT, true);
  }

  /**
   * Unlike the other numeric getters, this has no catch, so a non-numeric stored value throws
   * NumberFormatException to the caller; the same applies to getRepeatFreq.
   */
  public static int getRepeatInit(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return Integer.parseInt(prefs.getString(PREF_KEY_REPEAT_INIT, "780"));
  }

  public static int getRepeatFreq(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return Integer.parseInt(prefs.getString(PREF_KEY_REPEAT_FREQ, "50"));
  }

  /**
   * Returns the country_language string written by KeyLayoutClickListener, or null when no layout
   * has been chosen.
   */
  public static String getKeyLayout(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return prefs.getString(KEY_LAYOUT, null);
  }

  public static String getPickDateFormat(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    // When no format has been stored, the default comes from a string resource, so it can vary by
    // locale.
    return prefs.getString(PREF_PICK_DATE_FMT, context.getString(StringIds.dateFormatYearMonthDay));
  }

  public static boolean isFirstRun(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    return (prefs.getString(FIRST_RUN, null) == null);
  }

  public static void setFirstRun(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    final Editor editor = prefs.edit();

    editor.putString(FIRST_RUN, Long.toString(System.currentTimeMillis()));

    editor.commit();
  }

  public static boolean isExpired(final Context context) {

    boolean result;

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    // Unmasks the stored start time; when the key is absent, the fixed default is unmasked
    // instead.
    final long origin = prefs.getLong(LC, -4314392383636780012L) ^ MKY;

    final long now = System.currentTimeMillis();

    final long diff = now - origin;

    // The result is true once the current time is more than 1183651392 ms past the unmasked start.
    result = (diff > 1183651392L ? true : false);

    // sentinel value: record the start time instead
    if (origin == 1345L) {

      final Editor editor = prefs.edit();

      // The current time is stored masked, so later calls unmask it into a real start time and do
      // not take this branch again.
      editor.putLong(LC, (System.currentTimeMillis() ^ MKY));

      result = false;

      editor.commit();
    }

    return result;
  }

  /**
   * Reads the stamp from the .nomedia file when storage is mounted and the file is readable, and
   * otherwise from MEDIA_MOUNT; either way the result is unmasked with MEDIA_MASK.
   */
  public static long getMediaStamp(final Context context) throws IOException {

    long result;

    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {

      final File f = getNoMediaFile();

      if ((f != null) && (f.canRead())) {

        final FileInputStream fin = new FileInputStream(f);

        // Reads at most 50 bytes in a single read call.
        final byte[] bytes = new byte[50];

        try {

          fin.read(bytes);

          final String line = new String(bytes);

          result = Long.parseLong(line) ^ MEDIA_MASK;

        } catch (final NullPointerException e) {

          final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

          result = prefs.getLong(MEDIA_MOUNT, -5119709130483551232L) ^ MEDIA_MASK;

        } catch (final NumberFormatException e) {

          final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

          result = prefs.getLong(MEDIA_MOUNT, -5119709130483551232L) ^ MEDIA_MASK;

        } finally {

          // Closes the stream whether or not parsing succeeded; an IOException from read still
          // reaches the caller.
          fin.close();
        }

      } else {

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        result = prefs.getLong(MEDIA_MOUNT, -5119709130483551232L) ^ MEDIA_MASK;
      }

    } else {

      final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

      result = prefs.getLong(MEDIA_MOUNT, -5119709130483551232L) ^ MEDIA_MASK;
    }

    return result;
  }

  /**
   * Masks the current time, then writes it as hex to the file only when createNewFile succeeds, so
   * an existing stamp file is never overwritten. Preferences are used only when storage is not
   * mounted. The masked value is returned in every case.
   */
  public static long writeMediaStamp(final Context context) throws IOException {

    long result;

    result = MEDIA_MASK ^ System.currentTimeMillis();

    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {

      final File f = getNoMediaFile();

      if ((f != null) && (f.createNewFile())) {

        final FileOutputStream fout = new FileOutputStream(f);

        try {

          fout.write(Long.toHexString(result).getBytes());

        } finally {

          fout.close();
        }
      }

    } else {

      final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      final Editor editor = prefs.edit();

      editor.putLong(MEDIA_MOUNT, result);

      editor.commit();
    }

    return result;
  }

  /**
   * Returns null when nothing has been saved; otherwise it rebuilds the cipher that saveEncrypted
   * used. getOrCreateKey creates a fresh key here if none is stored.
   */
  public static String loadEncrypted(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    final String encrypt = prefs.getString(LICENSE_AGREEMENT, null);

    String result = encrypt;

    if (encrypt != null) {

      final DeviceId deviceid = new DeviceId(context);
      final String devuuid = deviceid.getDeviceUuid().toString();

      final StringCipher cipher =

          new StringCipher(CIPHER_PASSWORD + devuuid, hexToBytes(getOrCreateKey(context)));

      result = cipher.decrypt(encrypt);

      cipher.clear();
    }

    return result;
  }

  public static BlueTab getBlueTabSel(final Context context) {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    // When no tab has been selected, the tab picker is the default.
    final String setting = BlueTab.RT_TAB_PICKER.getId();

    return BlueTab.fromId(prefs.getString(BLUE_TAB_SEL, setting));
  }

  /**
   * Looks up the language code of the current locale in the shared map. When the map has no entry,
   * a new Language is built for that locale and is not added to the map, so each such call builds
   * a new one; for English it is switched to lower case.
   */
  public final Language getDictionary(final Context context) {

    final Locale locale = getLocale(context);

    synchronized (this) {

      if (dictionaries == null) {

        dictionaries = Language.createLanguages();
      }
    }

    Language dictionary = (Language) dictionaries.get(locale.getLanguage());

    if (dictionary == null) {

      dictionary = new Language(locale);

      final boolean isEnglish = "en".equals(locale.getLanguage());

      if (isEnglish) {

        dictionary.useLowerCase();
      }

    }

    return dictionary;
  }

  /**
   * A key equal to the cached one returns the cached Locale. Otherwise "US_en" splits into country
   * "US" and language "en" and gives Locale("en","US"), which is then cached. A null key or one
   * without exactly two parts gives Locale.getDefault().
   */
  public final Locale parseLocale(final String localeKey) {

    Locale locale;

    if ((localeCache != null) && localeCache.first.equals(localeKey)) {

      locale = (Locale) localeCache.second;

    } else {

      locale = Locale.getDefault();

      if (localeKey != null) {

        final String[] parts = localeKey.split("_");

        if (parts.length == 2) {

          locale = new Locale(parts[1], parts[0]);

          localeCache = new Pair(localeKey, locale);
        }
      }
    }

    return locale;
  }

  public final synchronized void initDefaults(final Context context) {

    if (!defaultsSet) {

      // Applies the common screen's defaults without readAgain, so on later runs the library can
      // skip this screen once its defaults have been recorded.
      PreferenceManager.setDefaultValues(context, XmlIds.preferences_common, false);

      // readAgain: the call above has marked the defaults as set, which would skip this screen.
      PreferenceManager.setDefaultValues(context, XmlIds.preferences_keys, true);

      defaultsSet = true;
    }
  }

  /**
   * Parses the stored key-layout string, so an unset layout yields Locale.getDefault().
   */
  public final Locale getLocale(final Context context) {

    return parseLocale(getKeyLayout(context));
  }
}
