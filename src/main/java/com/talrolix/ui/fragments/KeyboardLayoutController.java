/*
 * Turns touch events on an on-screen keyboard into key input. setupKeys collects the Key views of
 * the current layout rows, refresh records for each key its relation to every other key, and
 * onTouch picks the touched key either by its bounds or by the nearest key centre. handleKeyEvent
 * then animates the key, starts key repeat and calls onKeyPressed. onKeyPressed handles shift,
 * symbol page and settings keys itself and sends every other key to the input listener as a
 * KeyInput. Shift state, symbol page and layout type are shared state that resetKeyViews reapplies
 * to every key.
 */
package com.talrolix.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talrolix.blueduino.DrawableIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.ColorSettings;
import com.talrolix.blueduino.suggestion.KeyInput;
import com.talrolix.blueduino.suggestion.KeyMode;
import com.talrolix.blueduino.suggestion.SuggestionListener;
import com.talrolix.blueduino.predict.CandidateWord;
import com.talrolix.blueduino.predict.NearestKey;
import com.talrolix.blueduino.service.SmartKeysInputMethod;
import com.talrolix.blueduino.ui.Key;
import com.talrolix.blueduino.ui.KeyLayoutChangeListener;
import com.talrolix.blueduino.ui.Navigation;
import com.talrolix.blueduino.ui.Refreshable;

import de.talrolix.seife.bfw.util.Vec2F;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KeyboardLayoutController implements Refreshable
{
	private Navigation                 layoutListener;
	private SmartKeysInputMethod       inputMethod;
	private KeyLayoutChangeListener	   symbolPageListener;
	private SuggestionListener         inputListener;
	/**
	 * Every Key found in the layout rows by setupKeys, in row order; onTouch, refresh and
	 * resetKeyViews walk this list, and setupKeys clears it before refilling.
	 */
	private final ArrayList            layoutKeys = new ArrayList(48);

	/*
	 * Keys currently held down, indexed by pointer index.
	 */
	private final int maxPointers = 10;
	/**
	 * Sized maxPointers in the constructor; pointer indexes of 10 or above are not recorded.
	 */
	private Key[] pointerKeys;
	
	/*
	 * Pending key repeat tasks of held keys, keyed by the key's tag.
	 */
	private final Map repeatTasks = new HashMap();
	
	/**
	 * Found by view id in setupKeys: the spacebar gets bounds-based hit detection, the shift key
	 * shows the icon for shiftState, and the symbol switch key shows the page as "n/4".
	 */
	private Key spacebarKey;
	private Key shiftKey;
	private Key symbolSwitchKey;
	
	/**
	 * Keys tagged keyBack, keyEnter and keySpace; only these three start a repeat task when held.
	 */
	private Key backKey;
	private Key enterKey;
	private Key spaceKey;
	
	private static final int SHIFT_OFF  = 0;
	private static final int SHIFT_ON   = 1;
	private static final int SHIFT_CAPS = 2;
	/**
	 * Cycles OFF, ON, CAPS, OFF on each shift press; ON lasts for one emitted input, CAPS until
	 * shift is pressed again.
	 */
	private int shiftState = SHIFT_OFF;
	/**
	 * Symbol page 0 to 3; each path that changes it wraps 4 back to 0.
	 */
	private int symbolPage = 0;

	/**
	 * 0 for the letter rows, 1 for symbol rows, 2 for number rows, as found by setupKeys.
	 */
	private int layoutType         = 0;
	private int layoutFlags;

	/**
	 * repeatDelay is the wait before the first repeat and startDelay the interval between later
	 * repeats; see loadSettings and handleKeyEvent.
	 */
	private int   startDelay;
	private int   repeatDelay;
	private boolean autoCapitalize;
	/**
	 * Last character sent by a character key, cleared by any other non-special key;
	 * auto-capitalize reads it when space is pressed.
	 */
	private Character lastCharacter;

	/**
	 * Sets the symbol page and asks the listener to switch to the layout with the given code. A
	 * null page becomes 0 and a page of 4 or more wraps to 0, so a stored page of 5 opens page 0.
	 * Without a listener nothing changes, not even symbolPage.
	 */
	private void selectPage(int switchLayout, Integer number) {
	
		if(this.symbolPageListener != null) {
			symbolPage = number == null ? 0 : number;
			if(symbolPage >= 4) {
				symbolPage = 0;
			}
			this.symbolPageListener.onKeyLayoutChanged(switchLayout);
		}
	}
	
	private void applyKeyConfig(Key key, ColorSettings colorSettings) {
	
		// Letter rows (layoutType 0) use page 0 when unshifted and 1 for ON or CAPS; symbol and
		// number rows use symbolPage, so page 2 on a symbol layout gives 2.
		key.setupLayout(layoutFlags, layoutType == 0 ? 
			(shiftState == SHIFT_OFF ? 0 : 1) : symbolPage);
		key.setupKey(colorSettings);
	}

	/**
	 * Offers every key to the nearest-key tracker of each touch point.
	 * The touch coordinates are moved to screen coordinates first.
	 */
	private NearestKey[] computeNearestKeys(final int[] offset,
		final MotionEvent.PointerCoords[] touchPoint, int index) {
	
		int i;
		// One tracker per pointer, so an index into the result matches the pointer index of the
		// MotionEvent.
		final NearestKey[] nearestKeys = new NearestKey[touchPoint.length];
		for(i = 0; i < touchPoint.length; i++) {
			nearestKeys[i] = new NearestKey();
		}
		
		/* squared distance to the key centre */
		float dx, dy, r;
		final int[] keyLocation = new int[2];
		for(Object ok : layoutKeys) {
		
			Key key = (Key)ok;
			key.getLocationOnScreen(keyLocation);
			// Centres use half the size by shift: a key at screen (100, 200) sized 60 by 80 has
			// its centre at (130, 240).
			final float centerX = (key.getWidth()  >> 1) + keyLocation[0];
			final float centerY = (key.getHeight() >> 1) + keyLocation[1];
			
			for(i = 0; i < touchPoint.length; i++) {
				
				dx = (touchPoint[i].x + offset[0]) - centerX;
				dy = (touchPoint[i].y + offset[1]) - centerY;
				
				// Squared distance keeps the order without a square root: a touch at view (20, 30)
				// in a view at screen (100, 200) lands at (120, 230), giving dx = -10, dy = -10
				// and r = 200 for that key.
				r = dx * dx + dy * dy;
				
				// store the touch distance to the key
				if(i == index) {
					// Only the acting pointer's distance is stored on the key; onTouch reads it
					// back for the tracked neighbours when building the candidate word, so this
					// must run before that read.
					key.setLastTouchEventDistance(r);
				}
				nearestKeys[i].offerKey(key, r);
			}
		}
		return nearestKeys;
	}
	
	private Drawable getShiftDrawable() {
		final int drawableId;
		switch(shiftState) {
			case SHIFT_ON:
				drawableId = DrawableIds.shift_active;
				break;
			case SHIFT_CAPS:
				drawableId = DrawableIds.shift_caps;
				break;
			case SHIFT_OFF:
			default:
				drawableId = DrawableIds.shift;
				break;
		}
		// The icon follows shiftState: shift_active for ON, shift_caps for CAPS, shift otherwise.
		final Drawable d = ContextCompat.getDrawable(inputMethod, drawableId);
		// setCompoundDrawables draws with the drawable's bounds as they are, so they are set to
		// the intrinsic size here.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
	
	private void updateShiftState() {
		if(shiftState == SHIFT_OFF) {
			// Shift off clears the bits in 0xc1 and shift on or caps sets the lowest bit;
			// resetKeyViews then reapplies flags and page to every key and redraws the shift icon.
			layoutFlags &= ~0xc1;
		} else {
			layoutFlags |= 1;
		}
		resetKeyViews();
	}
	
	/**
	 * Handles the special layout keys (shift, symbols, settings, page switch)
	 * and forwards all other keys to the input listener.
	 */
	protected final void onKeyPressed(Key key, CandidateWord candidate, int keyType) {

		// Special keys set dontReset, which skips both the KeyInput and the one-shot shift reset
		// at the end.
		boolean dontReset = false;
		// Without an input listener even special keys are ignored.
		if(inputListener == null) {
			return;
		}
		
		int viewId = key.getId();
		
		if(viewId == ViewIds.keyShift) {
			dontReset = true;
			// Example: ON becomes CAPS, and CAPS becomes 3, which wraps to OFF.
			shiftState++;
			if(shiftState > SHIFT_CAPS) {
				shiftState = SHIFT_OFF;
			}
			updateShiftState();
		} else if(viewId == ViewIds.keySymbols) {
			dontReset = true;
			// Opens the symbol layout on the page stored in preferences.
			selectPage(16, AppPreferences.getInstance().getSymLayer(inputMethod));
		} else if(viewId == ViewIds.symKeys) {
			dontReset = true;
			selectPage(0, null);
		} else if(viewId == ViewIds.symSettings
		       || viewId == ViewIds.keySettings) {
			dontReset = true;
			symbolPageListener.onKeyLayoutChanged(32);
		} else if(viewId == ViewIds.symSwitch) {
			dontReset = true;
			// Stepping pages stores the new page, so the symbols key reopens it later; page 3
			// steps to 0.
			symbolPage++;
			if(symbolPage >= 4) {
				symbolPage = 0;
			}
			resetKeyViews();
			AppPreferences.getInstance().setSymLayer(inputMethod, symbolPage);
		}
		
		if(dontReset == false) {
			final KeyInput keyInput = new KeyInput();
			if(candidate != null) {
				// The candidate word from a nearest-key touch becomes the input's mapping; repeats
				// and bounds hits pass null.
				keyInput.setMapping(candidate.buildWord());
			}
			keyInput.setMode(keyType);
			
			final Character chr = key.getCharacter();
			final Integer   kc  = key.getKeycode();
			final String    txt = key.getLabel();
			
			boolean autoShifted = false;
			
			// A key yields one kind of input, checked in this order: character, then keycode, then
			// label.
			if(chr != null) {
				keyInput.setCharacter(chr);
				// The hardware flag mirrors isRepeating of the key.
				keyInput.setHardware(key.isRepeating());
				inputListener.onInput(keyInput);
				lastCharacter = chr;
			} else if(kc != null) {
				// Keycode keys are sent as a down event and then an up event through the same
				// KeyInput.
				keyInput.setKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, kc));
				inputListener.onInput(keyInput);
				keyInput.setKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,   kc));
				inputListener.onInput(keyInput);
				
				// Example: typing '.' stores it in lastCharacter, then space sets shift ON; the
				// next letter is sent on the shifted page and the check below turns shift OFF
				// again.
				if(shiftState == SHIFT_OFF && autoCapitalize
					&& kc == KeyEvent.KEYCODE_SPACE) {
					// autoShifted keeps the shift just set by auto-capitalize from being cleared a
					// few lines below.
					if(lastCharacter != null && ('.' == lastCharacter || ':' == lastCharacter || '!' == lastCharacter || '?' == lastCharacter)) {
						shiftState = SHIFT_ON;
						updateShiftState();
						autoShifted = true;
					}
				}
				lastCharacter = null;
			} else {
				// A key with none of the three sends nothing but still clears lastCharacter and a
				// one-shot shift.
				if(txt != null) {
					keyInput.setText(txt);
					inputListener.onInput(keyInput);
				}
				lastCharacter = null;
			}
			
			// One-shot shift ends after any non-special key; CAPS is left as is.
			if(shiftState == SHIFT_ON && autoShifted == false) {
				shiftState = SHIFT_OFF;
				updateShiftState();
			}
		}
	}

	/**
	 * Acts on down and up only; moves and other actions fall through. Always returns false.
	 */
	private boolean handleKeyEvent(Key key, MotionEvent ev, int pointerIndex, CandidateWord candidateWord) {
		final Handler h = key.getHandler();
		final int action = ev.getActionMasked();
		switch(action) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_DOWN:
				if(h != null && action != MotionEvent.ACTION_MOVE) {
					// animate press for one fourth of a second
					h.post(new KeyPressTask(key, true));
					h.postDelayed(new KeyPressTask(key, false), 0xFA);
					
					// Repeat is off when the initial repeat delay from settings is 0 or less.
					if(this.repeatDelay > 0) {
						boolean willRepeat = false;
						if(key == spaceKey) {
							willRepeat = true;
						} else if(key == enterKey) {
							willRepeat = true;
						} else if(key == backKey) {
							willRepeat = true;
						}
						
						/* space, enter and backspace repeat while held */
						if(willRepeat) {
							final Object keyTag = key.getTag();
							// One task per key tag: a second finger on the same held key does not
							// start a second repeat.
							if(repeatTasks.containsKey(keyTag) == false) {
								final KeyRepeatTask repeatTask = new KeyRepeatTask(this, h, key, this.startDelay);
								repeatTasks.put(key.getTag(), repeatTask);
								// The first repeat comes after repeatDelay; the task then reposts
								// itself every startDelay.
								h.postDelayed(repeatTask, this.repeatDelay);
							}
						}
					}
				}

				// our pointer tracking keeps track of keypresses inside pointers --- like
				// two thumbs or up to ten pointer touches
				if(pointerIndex < maxPointers) {
					pointerKeys[pointerIndex] = key;
				}
				// The press is sent at once, apart from any repeats, with KeyMode.TEXT; repeats
				// use KeyMode.KEYCODE.
				onKeyPressed(key, candidateWord, KeyMode.TEXT);
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				// Lifting any pointer cancels every pending repeat, not only that of this key.
				for(KeyRepeatTask krt : (Collection<KeyRepeatTask>)this.repeatTasks.values()) {
					if(krt != null) {
						krt.cancel();
					}
				}
				// Clearing the map lets the next press of the same key start a fresh task.
				this.repeatTasks.clear();
		
				if(pointerIndex < maxPointers) {
					pointerKeys[pointerIndex] = null;
				}
				break;
		}
		return false;
	}

	/**
	 * Collects the keys of a freshly inflated layout view. The first row set found decides
	 * layoutType: letter rows, else symbol rows, else number rows; with none, no keys are
	 * collected and layoutType keeps its old value.
	 */
	public final void setupKeys(View v) {
		final long startTime = System.currentTimeMillis();
		
		layoutKeys.clear();
		final LinearLayout[] lines = new LinearLayout[4];

		lines[0] = (LinearLayout)v.findViewById(ViewIds.keyline1);
		
		if(lines[0] != null) {
			lines[1] = (LinearLayout)v.findViewById(ViewIds.keyline2);
			lines[2] = (LinearLayout)v.findViewById(ViewIds.keyline3);
			lines[3] = (LinearLayout)v.findViewById(ViewIds.keyline4);
			layoutType = 0;
		} else if((lines[0] = (LinearLayout)v.findViewById(ViewIds.symline1)) != null) {
			// try symbols
			lines[1] = (LinearLayout)v.findViewById(ViewIds.symline2);
			lines[2] = (LinearLayout)v.findViewById(ViewIds.symline3);
			lines[3] = (LinearLayout)v.findViewById(ViewIds.symline4);
			layoutType = 1;
		} else if((lines[0] = (LinearLayout)v.findViewById(ViewIds.numline1)) != null) {
			// try numbers
			lines[1] = (LinearLayout)v.findViewById(ViewIds.numline2);
			lines[2] = (LinearLayout)v.findViewById(ViewIds.numline3);
			lines[3] = (LinearLayout)v.findViewById(ViewIds.numline4);
			layoutType = 2;
		}
		
		
		for(LinearLayout line : lines) {
			
			if(line != null) {
				// Color settings are read once per row and shared by its keys.
				final ColorSettings colorSettings = 
					AppPreferences.getInstance()
						.getColorSettings(inputMethod);
				
				for(int idx = 0; idx < line.getChildCount(); idx++) {
					final View element = line.getChildAt(idx);
					
					if(element instanceof Key) {
					
						final Key key = (Key)element;
						applyKeyConfig(key, colorSettings);
						layoutKeys.add(key);
						
						final Object keyTag = key.getTag();
						
						// Tags mark the three repeatable keys and give them keycodes that
						// onKeyPressed sends as key events.
						if("keyBack".equals(keyTag)) {
							key.setKeycode(KeyEvent.KEYCODE_DEL);
							backKey = key;
						} else if("keyEnter".equals(keyTag)) {
							key.setKeycode(KeyEvent.KEYCODE_ENTER);
							enterKey = key;
						} else if("keySpace".equals(keyTag)) {
							key.setKeycode(KeyEvent.KEYCODE_SPACE);
							spaceKey = key;
						}
					}
				}
			}
		}
		
		// The spacebar is matched by bounds in onTouch ahead of the nearest-key search; a symbol
		// layout uses its own spacebar id.
		spacebarKey = (Key)v.findViewById(ViewIds.keySpacebar);
		if(spacebarKey == null) {
			spacebarKey = (Key)v.findViewById(ViewIds.symSpacebar);
		}
		
		if(spacebarKey != null) {
			spacebarKey.setRegularHitDetection(true);
		}
		
		shiftKey = (Key)v.findViewById(ViewIds.keyShift);
		if(shiftKey != null) {
			// The shift icon is set from the current shiftState so it carries over a layout
			// change.
			final Drawable d = getShiftDrawable();
			shiftKey.setCompoundDrawables(d, null, null, null);
		}
		symbolSwitchKey = (Key)v.findViewById(ViewIds.symSwitch);
		
		final long took = System.currentTimeMillis() - startTime;
		new StringBuilder("setupKeys took ").append(took).append("ms");
	}

	public KeyboardLayoutController() {
	
		this.pointerKeys = new Key[this.maxPointers];
		this.shiftState  = SHIFT_OFF;
		this.symbolPage  = 0;
		this.layoutType  = 0;
	}

	/**
	 * Each time the user touches the UI, this event is forwarded here.
	 * Keys with regular hit detection are matched by their bounds first;
	 * otherwise the key nearest to the touch point is picked.
	 */
	public final boolean onTouch(View v, MotionEvent ev) {
		boolean rv   = false;
		final int[] offset = new int[2];
		// Pointer coordinates are relative to v; adding v's screen offset makes them comparable to
		// key screen locations.
		v.getLocationOnScreen(offset);
		
		final int nPtr = ev.getPointerCount();
		
		final MotionEvent.PointerCoords[] touchPoint = new MotionEvent.PointerCoords[nPtr];
		// Every pointer is copied, since computeNearestKeys fills one tracker per pointer.
		for(int idx = 0; idx < nPtr; idx++) {
			touchPoint[idx] = new MotionEvent.PointerCoords();
			ev.getPointerCoords(idx, touchPoint[idx]);
		}
		
		// this method picks the key by index
		int pIdx = ev.getActionIndex();
		{
			for(Object obj : layoutKeys) {
				Key key = (Key)obj;
				if(key.isRegularHitDetection() == false) {
					continue;
				}
				int[] keyloc = new int[2];
				key.getLocationOnScreen(keyloc);
				// Bounds include both edges, and the first matching key wins with no candidate
				// word.
				final float x = touchPoint[pIdx].x + offset[0];
				final float y = touchPoint[pIdx].y + offset[1];
				if(x >= keyloc[0] && x <= keyloc[0] + key.getWidth()
					&& y >= keyloc[1] && y <= keyloc[1] + key.getHeight()) {
					handleKeyEvent(key, ev, pIdx, null);
					rv = true;
					return rv;
				}
			}
		}
		
		/*
		 * No direct hit: take the key nearest to the touch point.
		 */
		final NearestKey[] nearestKeys = computeNearestKeys(offset, touchPoint, pIdx);
		// Only the tracker of the acting pointer is used.
		final NearestKey ptrKey = nearestKeys[pIdx];
		final Key key = ptrKey.getKey();
		// With no keys collected there is no nearest key, and the touch is reported as unhandled.
		if(key == null) {
			return rv;
		} else {
			rv = true;
		}
		
		{
			final CandidateWord candidateWord = new CandidateWord();
			// The tracked keys set up by refresh join the candidate word with the distances just
			// stored by computeNearestKeys, then the chosen key itself is added.
			final List<Key> trackedValues = (List<Key>)key.getTrackedValues();
			for(Key tracked : trackedValues) {
				NearestKey nearestKey = new NearestKey(tracked, tracked.getLastTouchEventDistance());
				candidateWord.insertCandidate(nearestKey);
			}
			candidateWord.insertCandidate(ptrKey);
			// Move events also reach here and build a candidate, but handleKeyEvent ignores them.
			handleKeyEvent(key, ev, pIdx, candidateWord);
		}
		
		return rv;
	}

	/**
	 * Reapplies the layout and color settings to all keys and updates
	 * the shift icon and the symbol page label.
	 */
	public final void resetKeyViews() {
		final long startTime = System.currentTimeMillis();
		final ColorSettings colorSettings =
			AppPreferences.getInstance().
				getColorSettings(inputMethod);
		
		for(Object obj : layoutKeys) {
			Key key = (Key)obj;
			applyKeyConfig(key, colorSettings);
		}
		if(shiftKey != null) {
			final Drawable d = getShiftDrawable();
			shiftKey.setCompoundDrawables(d, null, null, null);
		}
		if(symbolSwitchKey != null) {
			// Pages 0 to 3 show as 1/4 to 4/4, e.g. page 2 shows "3/4".
			symbolSwitchKey.setText(String.valueOf(symbolPage+1) + "/4");
		}
		
		final long took = System.currentTimeMillis() - startTime;
		new StringBuilder("resetKeyViews took ").append(took).append("ms");
	}

	/**
	 * Rebuilds each key's tracking from scratch: every key is offered every other key with both
	 * centres, so 48 keys make 48 × 47 = 2256 trackTouch calls. Screen locations are read here, so
	 * it is useful only once the keys are laid out.
	 */
	@Override
	public final void refresh() {
		final int[] location1 = new int[2];
		final int[] location2 = new int[2];
		
		final Vec2F mid1 = new Vec2F();
		final Vec2F mid2 = new Vec2F();
		
		for(Object ok1 : layoutKeys) {
			Key key1 = (Key)ok1;
			key1.resetTracking();

			key1.getLocationOnScreen(location1);
			mid1.set(location1[0] + (key1.getWidth() >> 1),
				location1[1] + (key1.getHeight() >> 1));
			
			for(Object ok2 : layoutKeys) {
				Key key2 = (Key)ok2;
				// A key is never tracked against itself.
				if(key1 == key2) {
					continue;
				} else {
					key2.getLocationOnScreen(location2);
					mid2.set(location2[0] + (key2.getWidth() >> 1),
						location2[1] + (key2.getHeight() >> 1));
				}
				
				key1.trackTouch(key2, mid1, mid2);
			}
		}
	}

	/**
	 * Reloads the auto capitalize and key repeat settings.
	 */
	public final void loadSettings() {
		this.autoCapitalize = AppPreferences.isCapitalize(inputMethod);
		// getRepeatInit feeds repeatDelay, the wait before the first repeat, and getRepeatFreq
		// feeds startDelay, the interval handed to each KeyRepeatTask.
		this.repeatDelay = AppPreferences.getRepeatInit(inputMethod);
		this.startDelay = AppPreferences.getRepeatFreq(inputMethod);
	}

	public final void setInputListener(SuggestionListener l) {
		this.inputListener = l;
	}

	public final void setSymbolPageListener(KeyLayoutChangeListener symbolPageListener) {
		this.symbolPageListener = symbolPageListener;
	}

	public final void setLayoutListener(Navigation layoutListener) {
		this.layoutListener = layoutListener;
	}

	/**
	 * inputMethod is the context for drawables and preferences, so set it before setupKeys.
	 */
	public final void setInputMethod(SmartKeysInputMethod inputMethod) {
		this.inputMethod = inputMethod;
	}
}
