package com.talrolix.blueduino.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.StyleIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.BlueTab;
import com.talrolix.blueduino.config.ColorSettings;
import com.talrolix.blueduino.suggestion.Suggestion;
import com.talrolix.blueduino.suggestion.WordSource;
import com.talrolix.blueduino.text2.Ellipsizer;
import com.talrolix.blueduino.ui.adapter.TabController;
import com.talrolix.callback.ViewListener;
import com.talrolix.lib.emoji.CharMapRegistry;
import com.talrolix.ui.MatchingViewProcessor;
import com.talrolix.ui.MatchingViewProcessorFactory;
import com.talrolix.util.MarketDevices;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard UI.
 * 
 */
public class KeyView extends FrameLayout {

  /** An array of keyboard layouts. */
  private ViewGroup[] layouts = new ViewGroup[0];

  /** The current screen layout. */
  private ViewGroup currentLayout;

  /** The controller for the blue tab keys. */
  final TabController tabController;

  /** The key colors */
  ColorSettings theme;

  /** Layout info */
  private final int layoutMode;

  /** The candidates linear layout. */
  private LinearLayout candidateBar;

  /** The candidates scroller. Needed for resetting the scroll offset. */
  private HorizontalScrollView candidateScroll;

  /**
   * The ellipsizer is created with 12; only shortcut candidates pass through it in bindKey.
   */
  private final Ellipsizer ellipsizer = Ellipsizer.create(12);

  /** The candidates listener. Consumes the candidates to propose. */
  CandidateSelectedListener candidateSelectedListener;

  /** The key layout changed listener. */
  private KeyLayoutChangeListener keyLayoutChangeListener;

  /** The current candidates list. */
  List<Suggestion> candidates = new ArrayList<Suggestion>();

  /** Is the candidates bar displayed? */
  private boolean candidatesShowing = true;

  /** The character helper */
  private final CharMapRegistry helper;

  /** The XML attribute set. */
  private final AttributeSet attrs;

  /**
   * The main keys group coordinator.
   */
  private MatchingViewProcessor keyGroup;

  /** The candidates group coordinator. */
  private MatchingViewProcessor candidateGroup;

  private Refreshable viewMeasureListener;

  /** The preference listener. */
  private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

  /** The layout params. */
  private LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
      LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

  /** The keyboard layouts. */
  private ViewGroup blueLayout, numericLayout, symbolsLayout, defaultLayout;

  /** The styler binding the key styles. */
  private final KeyViewStyler styler;

  /** The {@link ViewListener} binding the styles. */
  private final ViewListener viewListener;

  /** The navigation listener. */
  private Navigation uiTransitionListener;

  /** The preferences instance. */
  private final SharedPreferences preferences;

  /** The navigation buttons. */
  private Button manageShortcutsButton, settingsButton, backToKeysButton,
      createShortcutsButton;

  /** Click listener for nav buttons. */
  private final OnClickListener clickListener;

  /** Click listener for candidates. */
  private final OnClickListener candidateClickListener;

  /** Long click listener for a candidate. */
  private final OnLongClickListener candidateLongClickListener;

  /** The font type changed from preferences */
  private FontType fontType = null;

  /** Keyboard font type */
  Typeface typeface = null;

  public KeyView(final Context context) {
    this(context, null, 0, ShiftMode.SINGLE);
  }

  public KeyView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0, ShiftMode.SINGLE);
  }

  public KeyView(final Context context, final AttributeSet attrs, final int defStyle) {
    this(context, attrs, defStyle, ShiftMode.SINGLE);
  }

  public KeyView(final Context context, final AttributeSet attrs, final int defStyle,
      final int theLayoutMode) {
    super(context, attrs, defStyle);
    this.clickListener = new NavigationClickListener(this);
    this.candidateClickListener = new CandidateClickListener(this);
    this.candidateLongClickListener = new CandidateLongClickListener(this);
    this.styler = new KeyViewStyler(this);
    this.viewListener = this.styler;
    this.preferenceListener = new KeyViewPreferenceListener(this);
    this.helper = CharMapRegistry.getInstance().loadMappings(context);
    this.attrs = attrs;
    this.layoutMode = theLayoutMode;
    this.tabController = new TabController(this);
    initLayouts();
    preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // This registration is only undone by release(). A KeyView that is dropped without calling it
    // stays referenced by the preferences.
    preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
  }

  @SuppressLint("RtlHardcoded")
  private ViewGroup wrapLayout(final ViewGroup layout) {
    final Context context = getContext();
    final Configuration config = context.getResources().getConfiguration();
    int width = config.screenWidthDp;
    // The wrapped keyboard is 60dp narrower than the screen. The empty LinearLayout fills the rest
    // on the right.
    width -= 60;
    final LinearLayout result = new LinearLayout(context);
    result.setGravity(Gravity.LEFT);
    result.setOrientation(LinearLayout.HORIZONTAL);
    final float keyWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,
        getResources().getDisplayMetrics());
    result.addView(layout,
        new FrameLayout.LayoutParams((int)keyWidth, LayoutParams.WRAP_CONTENT));
    final LinearLayout empty = new LinearLayout(context);
    result.addView(empty, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT));
    return result;
  }

  /**
   * Binds the suggested view contents and styles.
   * 
   * @param key the key to bind
   * @param candidate the candidate (suggestion)
   */
  private void bindKey(final ShapedButton key, final Suggestion candidate) {
    String showText = null;
    final WordSource src = candidate.getWordSource();
    switch (src) {
    case SHORTCUT:
      showText = candidate.getDisplayText();
      showText = ellipsizer.ellipsize(showText);
      break;
    default:
      showText = candidate.getTitle();
      break;
    }
    key.setText(showText);
    key.setTag(candidate);
    key.setShapeResources(src.getNormalShape(), src.getPressedShape());
    key.setVisibility(VISIBLE);
    viewListener.onViewMatched(key);
  }

  /**
   * Set keys from the given ViewGroup if the ViewGroup has changed.
   * 
   * @param keysToSet the keys
   * @param repeat repeat presses
   * @return {@code true} if keys were set, {@code false} if no action was taken
   */
  private boolean setLayoutKeys(final ViewGroup keysToSet, final int repeat) {
    boolean result = false;
    // A RELEASED repeat forces a rebuild even when the layout is unchanged. initLayouts relies on
    // this to rebuild after re-inflating.
    if (currentLayout != keysToSet || repeat == RepeatMode.RELEASED) {
      long t0 = System.currentTimeMillis();
      removeAllViews();
      addView(keysToSet, layoutParams);
      currentLayout = keysToSet;
      long delta = System.currentTimeMillis() - t0;
      StringBuilder sb = new StringBuilder();
      sb.append("setLayoutKeys:removeAllViews took ").append(delta).append("ms.");

      // Always reset/set the candidates bar on a layout change!
      t0 = System.currentTimeMillis();
      // Candidate views are found by tag in the new layout. Layouts without them leave both fields
      // null, and setCandidates then does nothing.
      this.candidateBar = (LinearLayout)currentLayout.findViewWithTag("candy");
      this.candidateScroll = (HorizontalScrollView)currentLayout
          .findViewWithTag("candysv");

      final Suggestion empty = new Suggestion("-1", " ", WordSource.SHORTCUT.getSource());
      if (this.candidateBar != null) {
        // How large are the keys?
        final Context context = getContext();
        int keySize = StyleIds.KeyThemeDefault;
        final String size;
        if (isInEditMode()) {
          // JUST FOR THE EDIT MODE!
          size = "1";
        } else {
          size = AppPreferences.getInstance().getKeySize(context);
        }
        // Key size preference: "0" to "3" map to small to extra-large proposal styles. Any other
        // value keeps KeyThemeDefault.
        if ("0".equals(size)) {
          keySize = StyleIds.KeyThemeProposalSmall;
        } else if ("1".equals(size)) {
          keySize = StyleIds.KeyThemeProposalDefault;
        } else if ("2".equals(size)) {
          keySize = StyleIds.KeyThemeProposalLarge;
        } else if ("3".equals(size)) {
          keySize = StyleIds.KeyThemeProposalExtraLarge;
        }

        // We need to initialize the candidate bar
        // 20 hints should be enough
        for (int i = 0, max = 20; i < max; i++) {
          final ShapedButton newKey = new ShapedButton(new ContextThemeWrapper(
              getContext(), keySize), this.attrs);
          newKey.setOnClickListener(this.candidateClickListener);
          newKey.setOnLongClickListener(this.candidateLongClickListener);
          newKey.setSingleLine(true);
          newKey.setEllipsize(null);
          if (typeface != null) {
            newKey.setTypeface(typeface);
          }
          // Bind empty suggestion values
          bindKey(newKey, empty);
          newKey.setVisibility(View.GONE);
          candidateBar.addView(newKey);
        }
      }
      // This runs even when candidateBar is null, so the factory gets a null parent in that case.
      this.candidateGroup = MatchingViewProcessorFactory.create(ShapedButton.class,
          styler, candidateBar);
      this.candidateGroup.processDirectChildren();
      // Rebinds a copy of the kept candidate list into the freshly built buttons so suggestions
      // survive a layout switch; setCandidates clears the kept list before it copies.
      setCandidates(new ArrayList<Suggestion>(candidates));
      delta = System.currentTimeMillis() - t0;
      sb = new StringBuilder();
      sb.append("setLayoutKeys:candidateSetup took ").append(delta).append("ms.");
      result = true;
    }
    return result;
  }

  private boolean setLayoutKeysIfChanged(final ViewGroup keysToSet) {
    return setLayoutKeys(keysToSet, RepeatMode.PRESSED);
  }

  private void setupNavigationButtons() {
    // Assumes the blue layout contains all four navigation buttons. A missing id throws here.
    this.manageShortcutsButton = (Button)blueLayout
        .findViewById(ViewIds.keyManageShortcuts);
    this.manageShortcutsButton.setOnClickListener(clickListener);
    this.settingsButton = (Button)blueLayout.findViewById(ViewIds.keySettings);
    this.settingsButton.setOnClickListener(clickListener);
    this.backToKeysButton = (Button)blueLayout.findViewById(ViewIds.keyBackToKeys);
    this.backToKeysButton.setOnClickListener(this.clickListener);
    this.createShortcutsButton = (Button)blueLayout
        .findViewById(ViewIds.keyCreateShortcuts);
    this.createShortcutsButton.setOnClickListener(clickListener);
    this.tabController.bindViews();
  }

  public final void initLayouts() {
    final Context context = getContext();
    final LayoutInflater inflater = LayoutInflater.from(context);

    this.defaultLayout = (ViewGroup)inflater.inflate(LayoutIds.keys_default, this, false);
    this.symbolsLayout = (ViewGroup)inflater.inflate(LayoutIds.keys_symbols, this, false);
    this.blueLayout = (ViewGroup)inflater.inflate(LayoutIds.keys_blue, this, false);
    this.numericLayout = (ViewGroup)inflater.inflate(LayoutIds.keys_numeric, this, false);
        
    // Only on this device type, and only when width >= height, are the layouts wrapped to a
    // narrower width.
    if (MarketDevices.isKindleFire()) {
      final WindowManager wm = (WindowManager)getContext().getSystemService(
          Context.WINDOW_SERVICE);
      final Display display = wm.getDefaultDisplay();
      final Point size = new Point();
      display.getSize(size);
      boolean landscape = false;
      {
        // Measure
        if (size.x < size.y) {
          landscape = false;
        } else {
          landscape = true;
        }
      }
      if (landscape) {
        this.defaultLayout = wrapLayout(this.defaultLayout);
        this.symbolsLayout = wrapLayout(this.symbolsLayout);
        this.blueLayout = wrapLayout(this.blueLayout);
        this.numericLayout = wrapLayout(this.numericLayout);
      }
    }
    
    // The array is built after wrapping, so it holds the wrapped containers on those devices.
    this.layouts = new ViewGroup[] {this.defaultLayout, this.symbolsLayout, this.blueLayout, this.numericLayout};

    // Get the theme to use
    final View container = blueLayout.findViewById(ViewIds.bluetabRelative);
    this.theme = AppPreferences.getInstance().getColorSettings(context);
    container.setBackgroundColor(theme.bluetabBackgroundColor);

    FontType newFontType = AppPreferences.getInstance().getKeyFont(context);
    // A typeface is created only when the font preference changed. DEFAULT gives a null typeface.
    if (fontType != newFontType) {
      this.typeface = newFontType.createTypeface(context);
      this.fontType = newFontType;
    }
    AppPreferences.getInstance().getKeySize(getContext());
    styler.computeHeight();

    // Bind styling for the keys of the default, symbols and numeric layouts
    this.keyGroup = MatchingViewProcessorFactory.create(Key.class, styler,
        this.defaultLayout, this.symbolsLayout, this.numericLayout);
    this.keyGroup.processDescendants();

    if (candidateGroup != null) {
      this.candidateGroup.processDirectChildren();
    }

    // Double mode starts on the blue layout and never returns to keys through the back button; see
    // onNavigationButtonClick.
    if (layoutMode != ShiftMode.DOUBLE) {
      setLayoutKeys(this.defaultLayout, RepeatMode.RELEASED);
    } else {
      setLayoutKeys(this.blueLayout, RepeatMode.RELEASED);
      setupNavigationButtons();
    }
  }

  /**
   * Handles clicks on an navigation button.
   * 
   * @param sourceView the clicked navigation button
   */
  protected final void onNavigationButtonClick(final Button sourceView) {
    if (sourceView == manageShortcutsButton && this.uiTransitionListener != null) {

      this.uiTransitionListener.openDemo();
    } else if (sourceView == settingsButton && this.uiTransitionListener != null) {

      this.uiTransitionListener.openSettings();
    } else if (sourceView == createShortcutsButton && this.uiTransitionListener != null) {

      this.uiTransitionListener.openHome();
    } else if (sourceView == backToKeysButton && keyLayoutChangeListener != null
        && this.layoutMode != ShiftMode.DOUBLE) {

      keyLayoutChangeListener.onKeyLayoutChanged(0);
    }
  }

  /**
   * Shows a keyboard layout depending on the key code.
   * 
   * @param keyCode the key code
   * @return {@code true} if the layout was set
   */
  public final boolean showLayoutForCode(final int keyCode) {
    boolean result = false;
    // Bits 0x00f0 choose the layout: 0x10 is symbols, 0x20 is blue, 0x40 is numeric, and anything
    // else is the default. For blue, the low nibble picks a tab, and 0 keeps the current one.
    // Example: 0x23 is blue with tab code 3.
    switch (keyCode & 0x00f0) {
    case 0x0010: // symbols
      result = setLayoutKeysIfChanged(this.symbolsLayout);
      break;
    case 0x0040: // numeric
      result = setLayoutKeysIfChanged(this.numericLayout);
      break;
    case 0x0020: // blue
      result = setLayoutKeysIfChanged(this.blueLayout);
      // Buttons are rebound and the tab is switched only when the blue layout was newly set.
      if (result) {
        setupNavigationButtons();
        final int tabCode = keyCode & 0x000f;
        if (tabCode > 0) {
          final BlueTab bluetab = BlueTab.fromCode(tabCode);
          if (bluetab != null && this.tabController != null) {
            this.tabController.showTab(bluetab);
          }
        }
      }
      break;
    default:
      result = setLayoutKeysIfChanged(this.defaultLayout);
      break;
    }
    return result;
  }

  /**
   * Get the current key layout.
   * 
   * @return the current key layout
   */
  public final ViewGroup getCurrentLayout() {
    return currentLayout;
  }

  /**
   * The blue tab layout.
   * 
   * @return the blue tab layout
   */
  public final ViewGroup getBlueLayout() {
    return blueLayout;
  }

  public final CandidateSelectedListener getOnCandidateSelectedListener() {
    return candidateSelectedListener;
  }

  /**
   * Release with cleanup. Call this method when the view is disposed.
   */
  public final void release() {
    // Remove listeners
    this.setOnTouchListener(null);
    this.setOnCandidateSelectedListener(null);
    preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
  }

  @Override
  protected void onLayout(final boolean changed, final int left, final int top, 
      final int right, final int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (viewMeasureListener != null && changed) {
      viewMeasureListener.refresh();
    }
  }

  /**
   * Update the candidates.
   * 
   * @param newCandidates a list of candidates
   */
  public void setCandidates(final List<Suggestion> newCandidates) {
    if (this.candidateBar != null) {
      this.candidates.clear();
      if (newCandidates != null) {
        this.candidates.addAll(newCandidates);
      }
      final ChildViewIterator keys = new ChildViewIterator(this.candidateBar,
          ShapedButton.class);
      for (int i = 0, max = this.candidates.size(); i < max; i++) {
        // Stops when the pool of buttons runs out before the candidates do.
        final ShapedButton view = (ShapedButton) keys.nextMatching();
        if (view == null) {
          break;
        }
        bindKey(view, this.candidates.get(i));
      }
      // hide the rest of the unused keys
      while (keys.hasNext()) {
        final ShapedButton view = (ShapedButton) keys.nextMatching();
        if (view != null) {
          view.setVisibility(View.GONE);
        }
      }
      // Clear potential left previous scroll state
      if (this.candidateScroll != null) {
        // Scrolls back to the start so a new list is not shown at an old offset.
        this.candidateScroll.fullScroll(View.FOCUS_LEFT);
      }
    }
  }

  /**
   * Toggles the candidate bar visibility.
   * 
   * @param isShowing {@code true} if the candidate bar should be shown
   */
  public void setCandidatesShowing(final boolean isShowing) {
    this.candidatesShowing = isShowing;
    if (this.candidateBar != null) {
      this.candidateBar
          .setVisibility(this.candidatesShowing ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * Key layout change listener.
   * 
   * @param listener
   *          the key layout change listener
   */
  public void setKeyLayoutChangeListener(final KeyLayoutChangeListener listener) {
    this.keyLayoutChangeListener = listener;
  }

  /**
   * Set the candidate listener.
   * 
   * @param candidateListener the candidate listener
   */
  public void setOnCandidateSelectedListener(final CandidateSelectedListener candidateListener) {
    this.candidateSelectedListener = candidateListener;
  }

  /**
   * Sets the listener for UI transition requests.
   * 
   * @param listener the navigation listener
   */
  public void setUiTransitionRequestListener(final Navigation listener) {
    this.uiTransitionListener = listener;
  }

  /**
   * Sets {@link Refreshable} view measure listener.
   * 
   * @param viewMeasureListener
   *          the view measure listener to set
   */
  public void setViewMeasureListener(final Refreshable viewMeasureListener) {
    this.viewMeasureListener = viewMeasureListener;
  }

}
