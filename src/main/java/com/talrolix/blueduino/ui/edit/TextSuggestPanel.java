/*
 * Shows a small overlay button beside the focused text field and, on tap, applies stored text
 * shortcuts to that field through accessibility actions. show() builds or reuses one overlay
 * window, fills the button for a mode and starts a timer that calls hide() later.
 * rootClickListener picks what a tap does from the current mode. It either applies the first
 * suggestion, restores the text saved before the last insert, or opens a list whose items go
 * through itemClickListener. Inserts go through performInsert, which sets the field's text
 * directly on newer platforms and pastes from the clipboard on older ones. Shortcut rows must be
 * loaded with loadEntries() before canSuggest or the list modes can find any entry.
 */
package com.talrolix.blueduino.ui.edit;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrolix.blueduino.DrawableIds;
import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.action.ActionApplicability;
import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.ShortcutSource;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.PositionOverride;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;
import com.talrolix.blueduino.text.ShortcutRegistry;
import com.talrolix.blueduino.text.TextProcessor;
import com.talrolix.blueduino.text2.Ellipsizer;
import com.talrolix.blueduino.ui.item.DisplayInfo;
import com.talrolix.blueduino.ui.item.DisplayInfoFactory;
import com.talrolix.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import de.talrolix.Log2;
import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Floating overlay that offers text shortcuts next to the focused field. It is one window added
 * to the WindowManager once, and again in place of the old one when the scroll setting changes,
 * and then only resized: hide() shrinks it to 1x1 instead of removing it.
 */
public final class TextSuggestPanel
{
	// Mode value used while the panel is hidden
	private static final int MODE_NONE			= 0;

	/**
	 * Delay in milliseconds before the scheduled task hides the panel; each show() restarts it,
	 * and opening the list cancels it.
	 */
	private static long	hideTimeout			= 3000;
	
	/**
	 * Shortens the note of a single accepted suggestion before it goes into acceptText.
	 */
	private final Ellipsizer ellipsizer		= Ellipsizer.create(20);
	
	private final Timer hideTimer			= new Timer();
	/**
	 * The pending auto-hide for the latest show(); it is replaced on every show() and cancelled
	 * and cleared by showSuggestions so an open list stays up.
	 */
	private TimerTask hideTask;
	
	/**
	 * Rebuilt in the constructor and in each show(), so posted work (auto-hide, the UNDO panel)
	 * runs on the looper of the thread that last called show().
	 */
	Handler handler;
	/**
	 * One of the Mode constants or MODE_NONE; rootClickListener branches on it, and hide() reads
	 * it before resetting it to MODE_NONE.
	 */
	int mode;
	/**
	 * Screen bounds of the edited field; show() replaces the reference, and updateLayoutParams
	 * places the button at its right edge, centred vertically.
	 */
	Rect anchorBounds							= new Rect();
	DisplayMetrics displayMetrics				= new DisplayMetrics();
	
	/**
	 * Button size in dp, multiplied by the screen density; at density 2.0 the button is 84x84
	 * pixels.
	 */
	private final float defaultWidthDp			= 42.0f;
	private final float defaultHeightDp			= 42.0f;

	/**
	 * Drag offset of the list window from the screen centre; the drag handle updates it while
	 * moving and saves it when the finger lifts.
	 */
	final PositionOverride position				= new PositionOverride();
	
	private final KeyLayoutDatabase database;
	/**
	 * Root of the one overlay window; it stays null until a show() gets past the
	 * overlay-permission check, and the views below are looked up in it on every show().
	 */
	RelativeLayout rootLayout;
	View chooseDialog;
	View acceptView;
	LinearLayout chooseList;
	WordEditor editNode;
	/**
	 * Replaced in show() before any window is added; FLAG_NOT_FOCUSABLE keeps keyboard focus in
	 * the edited field.
	 */
	WindowManager.LayoutParams layoutParams		= new WindowManager.LayoutParams(100, 100, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
	Context  context;
	WindowManager windowManager;
	/**
	 * Copy of the highlights passed to the last show(); in ACCEPT mode its first element is the
	 * entry applied on tap.
	 */
	final ArrayList suggestions = new ArrayList();
	
	private TextView acceptText;
	private ImageView acceptIcon;
	private ImageView chooseIcon;
	private ImageView undoIcon;
	private ImageView macroIcon;
	
	/**
	 * Text and selection of the field before the last insert that had no explicit selection; a tap
	 * in UNDO mode writes them back, and hide() checks pendingText before recycling the node.
	 */
	String pendingText;
	TextRange pendingSelection;

	private final View.OnClickListener rootClickListener	= new View.OnClickListener() {
		@Override
		public final void onClick(View view)
		{
			if (context != null && mode != MODE_NONE)
			{
				// UNDO passes the saved selection, so performInsert replaces the whole text with
				// the old text and schedules no further undo.
				if (mode == Mode.UNDO)
				{
					final WordEditor editNode					= TextSuggestPanel.this.editNode;
					if (pendingText != null && pendingSelection != null && editNode != null)
					{
						commitText(editNode, pendingText, pendingSelection);
						// Cleared so a later hide() recycles the node again and a second tap
						// cannot restore the same text twice.
						pendingText							= null;
						pendingSelection					= null;
					}

					hide();
				}
				else if (mode == Mode.ACCEPT)
				{
					if (!suggestions.isEmpty())
					{
						final SearchOptions opt				= (SearchOptions) suggestions.get(0);
						final WordEditor node				= editNode;
						if (node != null && opt != null)
						{
							applyEntry(node, opt);
						}
					}
					hide();
				}
				else if (mode == Mode.CHOOSE)
				{
					final List entries					= suggestions;
					final List appliedList				= getApplicableEntries();
					final List choices					= new ArrayList(entries.size() + appliedList.size());
					choices.addAll(entries);
					choices.addAll(appliedList);
					showSuggestions(choices, itemClickListener);
				}
				else if (mode == Mode.MACRO)
				{
					final List entries					= getApplicableEntries();
					if (!entries.isEmpty())
					{
						showSuggestions(entries, itemClickListener);
					}
				}
			}
		}
	};
	/**
	 * Every shortcut row loaded by loadEntries; canSuggest and getApplicableEntries scan it, so
	 * both find nothing until it has been loaded.
	 */
	private final List allEntries = new ArrayList();

	/**
	 * Closes the list and makes only the view that belongs to the mode visible; MODE_NONE hides
	 * all of them. Each view is checked for null because none exists before the first show() has
	 * looked them up.
	 */
	private final void applyMode(final int mode)
	{
		if (chooseDialog != null)
		{
			chooseDialog.setVisibility(View.INVISIBLE);
		}
		if (acceptView != null)
		{
			acceptView.setVisibility(mode == Mode.ACCEPT ? View.VISIBLE: View.INVISIBLE);
		}
		if (chooseIcon != null)
		{
			chooseIcon.setVisibility(mode == Mode.CHOOSE ? View.VISIBLE: View.INVISIBLE);
		}
		if (undoIcon != null)
		{
			undoIcon.setVisibility(mode == Mode.UNDO ? View.VISIBLE: View.INVISIBLE);
		}
		if (macroIcon != null)
		{
			macroIcon.setVisibility(mode == Mode.MACRO ? View.VISIBLE: View.INVISIBLE);
		}
	}

	@SuppressLint("NewApi")
	final void commitText(final WordEditor wn, final String text, final TextRange selection)
	{
		performInsert(wn, text, false, selection);
	}

	@SuppressLint("NewApi")
	private void performInsert(final WordEditor wn, final String actionText, final boolean insertAfter, final TextRange selection)
	{
		if (wn != null)
		{
			final String word							= wn.getWord();
			final int wordStart							= wn.getWordStart();
			final AccessibilityNodeInfo nodeInfo		= wn.getNode();
			
			if (AppPreferences.getInstance().isFirstRun(context))
			{		
				AppPreferences.getInstance().setFirstRun(context);
			}
			
			final AppPreferences preferences			= AppPreferences.getInstance();
			// When preferences report expiry, the insert is dropped with a toast unless the stored
			// encrypted value equals the expected key.
			if (preferences.isExpired(context))
			{
				final String licenseE					= preferences.loadEncrypted(context);
				if (!"smartkeys_v2".equals(licenseE))
				{
					Toast.makeText(context, context.getString(StringIds.dlgLicenseRequired), Toast.LENGTH_LONG).show();
					return;
				}
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				// Captured before any change so the UNDO panel can put them back.
				final String old							= wn.getText();
				final TextRange oldSelection				= wn.getSelection();
				
				try
				{
					Bundle msgArgs							= new Bundle();
					// The editor builds the full new text from the current word; in the selection
					// case that text is ignored and actionText is set as it is.
					String newText							= insertAfter ? wn.insertAfterWord(actionText): wn.replaceWord(actionText);
					// Set the new word
					msgArgs.putString(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, (selection != null) ? actionText: newText);
					nodeInfo.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, msgArgs);
					// Set the current cursor position
					int newCursor							= wordStart + actionText.length();
					msgArgs									= new Bundle();
					msgArgs.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, (selection == null) ? newCursor: selection.getStart());
					msgArgs.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, (selection != null) ? selection.getEnd() : newCursor);
					nodeInfo.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, msgArgs);
					// Show the undo panel if no selection was inserted
					if (selection == null)
					{
						// Posted rather than called directly so the UNDO show() runs after this
						// call returns, with an empty suggestion list.
						pendingText							= old;
						pendingSelection					= oldSelection;
						handler.post(new Runnable()
						{
							@Override
							public final void run()
							{
								show(context, anchorBounds, wn, Mode.UNDO, Collections.emptyList());
							}
						});
					}
					
				} catch (Exception ex) {
					// Failures of the node actions are logged and swallowed; if one throws before
					// the lines above, no undo is recorded.
					Log2.logException(ex);
				}
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
				final CharSequence oldText	= nodeInfo.getText();
				// This path needs existing text in the field; for an empty field nothing is
				// inserted.
				if (oldText != null && oldText.length() != 0)
				{
					final ClipboardManager cp	= (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
					// The clipboard's primary clip is overwritten with the text to paste; the
					// label is just the current time.
					final ClipData clip			= ClipData.newPlainText(String.valueOf(System.currentTimeMillis()), actionText);
					cp.setPrimaryClip(clip);

					Bundle args					= new Bundle();
					// When replacing, the word span is selected first so the paste overwrites it.
					// For example, word "teh" at 4 selects 4 to 7. When inserting after the word,
					// the paste lands at the current cursor.
					if (!insertAfter)
					{
						args				= new Bundle();
						args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, wordStart);
						args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, wordStart + word.length());
						nodeInfo.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, args);
					}
					nodeInfo.performAction(AccessibilityNodeInfo.ACTION_PASTE);
				}
			}
		}
	}

	/**
	 * Reloads the rows whose flags column has bit 64 set, sorted by description. It returns a
	 * read-only view of the shared list, so a later call also changes what earlier callers hold.
	 */
	public final List<SearchOptions> loadEntries()
	{
		allEntries.clear();
		final SQLiteDatabase db										= database.getReadableDatabase();
		Cursor cur													= null;
		try
		{
			cur														= db.query(ShortcutTable.tableName, null,
					"(" + ShortcutTable.flagsColumn + "&64)>0", null, null, null, ShortcutTable.descColumn + " ASC");
			while (cur.moveToNext())
			{
				final SearchOptions op								= ShortcutTable.getInstance().readRow(cur, new SearchOptions());
				allEntries.add(op);
			}
		}
		finally
		{
			// The cursor is closed even when reading a row throws; the database itself stays open.
			if (cur != null)
			{
				cur.close();	
			}
		}
		return Collections.unmodifiableList(allEntries);
	}
	
	/**
	 * Sizes and places the button window; rootLayout must already exist. For example, at density
	 * 2.0 the margin is 4 and the width 84; an anchor right edge of 1000 with a root width of 84
	 * gives x 912. Edges are clamped afterwards: on a 1080-pixel-wide screen, x 1020 becomes
	 * 1080-84-4 = 992.
	 */
	final void updateLayoutParams()
	{
		layoutParams.gravity									= Gravity.TOP|Gravity.START;
		int margin												= (int) Math.floor(displayMetrics.density * 2.0f);

		layoutParams.x											= anchorBounds.right - rootLayout.getWidth() - margin;
		layoutParams.y											= anchorBounds.top + (anchorBounds.height() - rootLayout.getHeight()) / 2;

		int width												= (int) Math.floor(defaultWidthDp * displayMetrics.density);
		int height												= (int) Math.floor(defaultHeightDp * displayMetrics.density);
		// Non-empty accept text means the window takes the measured size of the accept view
		// instead of the default square.
		if (acceptText != null)
		{
			CharSequence acceptSequence							= acceptText.getText();
			if (acceptSequence != null && acceptSequence.length() > 0)
			{
				acceptView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				width											= acceptView.getMeasuredWidth();
				height											= acceptView.getMeasuredHeight();
			}
		}
		layoutParams.width										= width; 
		layoutParams.height										= height;

		// Overflow on the right is fixed before a negative x, so a window wider than the screen
		// ends up at the margin on the left.
		if (layoutParams.x + layoutParams.width > displayMetrics.widthPixels)
		{
			layoutParams.x										= displayMetrics.widthPixels - layoutParams.width - margin;
		}
		if (layoutParams.x < 0)
		{
			layoutParams.x										= margin;
		}
		if (layoutParams.y + layoutParams.height > displayMetrics.heightPixels)
		{
			layoutParams.y										= displayMetrics.heightPixels - layoutParams.height - margin;
		}
		if (layoutParams.y < 0)
		{
			layoutParams.y										= margin;
		}
	}

	/**
	 * Used for the list: a 200dp square centred on the screen and shifted by the override. At
	 * density 2.0 on a 1080x1920 screen with zero offset, x is 340 and y is 760. layoutInProgress
	 * blocks the drag handler while the window is updated.
	 */
	private void applyPosition(final PositionOverride po)
	{
		layoutInProgress										= true;
		try
		{
			if (rootLayout == null || layoutParams == null)
			{
				return;
			}
			layoutParams.width									= (int) (200 * displayMetrics.density);
			layoutParams.height									= (int) (200 * displayMetrics.density);
			
			layoutParams.x										= po.overrideX + ((displayMetrics.widthPixels - layoutParams.width) / 2);
			layoutParams.y										= po.overrideY + ((displayMetrics.heightPixels - layoutParams.height) / 2);
			
			windowManager.updateViewLayout(rootLayout, layoutParams);
		}
		finally
		{
			layoutInProgress									= false;
		}
	}

	/**
	 * Keeps the order of allEntries; an entry's summary names its handler class, and entries
	 * without a registered handler are dropped.
	 */
	final List getApplicableEntries()
	{
		final List list											= new ArrayList(allEntries.size());
		final ShortcutRegistry sr								= ShortcutRegistry.getInstance();
		for (final Iterator iterator								= allEntries.iterator(); iterator.hasNext();)
		{
			final SearchOptions op									= (SearchOptions) iterator.next();
			final TextActionHandler action							= sr.getTextActionByClassName(op.getSummary());
			if (action != null && isApplicable(editNode, action))
			{
				list.add(op);
			}
		}
		return list;
	}

	public static TextSuggestPanel create(final Context context, final KeyLayoutDatabase database)
	{
		return new TextSuggestPanel(context, database);
	}

	private TextSuggestPanel(final Context context, final KeyLayoutDatabase database)
	{
		this.database										= database;
		// An entry applied at once comes before any show(): it needs the context and the handler.
		this.context										= context;
		this.handler										= new Handler();
	}

	boolean layoutInProgress							= false;
	
	/**
	 * Synchronized with hide() because the auto-hide arrives through the handler. The window is
	 * added only when there is none yet or the scroll setting changed; otherwise the same window
	 * is resized. A new Handler needs the calling thread to have a Looper.
	 */
	public synchronized final void show(final Context context, final Rect anchorBounds, final WordEditor editNode, final int mode, final List highlights)
	{
		this.context										= context;
		this.handler										= new Handler();
		this.editNode										= editNode;
		this.mode											= mode;
		this.anchorBounds									= anchorBounds;
		windowManager										= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Metrics are read again on each call, so a rotation since the last show() is reflected in
		// size and clamping.
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		// Fresh params; an existing window keeps its old ones until updateViewLayout below.
		layoutParams										= new WindowManager.LayoutParams((int) Math.floor(defaultWidthDp * displayMetrics.density), 
				(int) Math.floor(defaultHeightDp * displayMetrics.density), WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		
		final List<SearchOptions> lst								= highlights;
		
		suggestions.clear();
		// highlights must be non-null; it is copied, so later changes by the caller don't reach
		// the panel.
		suggestions.addAll(highlights);
		
		boolean scrolls										= AppPreferences.getInstance().isXsScrollMulti(TextSuggestPanel.this.context);
		
		if(rootLayout == null || expandedList != scrolls)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				// Without overlay permission the method returns after opening the settings screen,
				// and nothing is shown; editNode and mode have already been replaced.
				if (!checkOverlayPermission(context))
					return;
			}
			// A changed scroll setting brings a new window in place of the old one.
			if (rootLayout != null)
			{
				windowManager.removeView(rootLayout);
			}
			
			rootLayout										= (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
					inflate(scrolls ? LayoutIds.xs_textsuggest_scrlbr : LayoutIds.xs_textsuggest, null);

			rootLayout.setOnClickListener(rootClickListener);
			expandedList									= scrolls;
			updateLayoutParams();
			windowManager.addView(rootLayout, layoutParams);
			
		}

		// Looked up on every call because rootLayout may have just been inflated again.
		acceptView											= rootLayout.findViewById(ViewIds.xsTextAccept);
		acceptText											= (TextView) rootLayout.findViewById(ViewIds.xsTextAcceptTxt);
		acceptIcon											= (ImageView) rootLayout.findViewById(ViewIds.xsTextAcceptImg);
		chooseIcon											= (ImageView) rootLayout.findViewById(ViewIds.xsTextChoose);
		undoIcon											= (ImageView) rootLayout.findViewById(ViewIds.xsTextUndo);
		macroIcon											= (ImageView) rootLayout.findViewById(ViewIds.xsTextMacro);
		chooseDialog										= rootLayout.findViewById(ViewIds.xsChooseDlg);
		chooseList											= (LinearLayout) rootLayout.findViewById(ViewIds.xsChooseListview);
		
		// The accept label is filled only for ACCEPT with exactly one suggestion; otherwise it is
		// cleared, and updateLayoutParams falls back to the default square.
		if ((mode == Mode.ACCEPT) && (lst.size() == 1))
		{
			final SearchOptions so							= (SearchOptions) lst.get(0);
			acceptText.setText(ellipsizer.ellipsize(so.getNote()));
		}
		else
		{
			acceptText.setText("");
		}

		updateLayoutParams();
		windowManager.updateViewLayout(rootLayout, layoutParams);

		rootLayout.findViewById(ViewIds.xsChooseCloseIcon).setOnClickListener(new View.OnClickListener()
		{
			public final void onClick(View view)
			{
				hide();
			}
		});

		// Drag handle for the list window; it consumes every event by returning true.
		rootLayout.findViewById(ViewIds.xsChooseDialogIcon).setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public final boolean onTouch(final View v, final MotionEvent event)
			{
				if (TextSuggestPanel.this.context != null && layoutInProgress == false)
				{						
					final int actionMasked									= event.getActionMasked();
					switch (actionMasked)
					{
						case MotionEvent.ACTION_DOWN: // Pressed
							break;
						case MotionEvent.ACTION_MOVE: 
							if (position != null)
							{
								// Turns the finger position into an offset from the screen centre.
								// For example, window width 400, handle width 40, rawX 700 and
								// screen width 1080 give 700+180-540 = 340, which applyPosition
								// turns into x = 340+340 = 680.
								position.overrideX							= ((int) event.getRawX() + (((layoutParams.width - v.getWidth()) >> 1)))  - (displayMetrics.widthPixels >> 1);
								position.overrideY							= ((int) event.getRawY() + (((layoutParams.height - v.getHeight()) >> 1))) - (displayMetrics.heightPixels >> 1);
								applyPosition(position);
							}
							break;
						case MotionEvent.ACTION_UP:
						{
							final AppPreferences preferences = AppPreferences.getInstance();
							// The offset is saved per orientation when the finger lifts, and
							// showSuggestions reads it back for the next list.
							preferences.setOverridePosition(TextSuggestPanel.this.context, position, preferences.isLandscape(TextSuggestPanel.this.context));
						}
							break;
						case MotionEvent.ACTION_CANCEL:
							break;
						case MotionEvent.ACTION_OUTSIDE:
							break;
					}
				}

				return true;
			}
		});

		applyMode(mode);

		// Any earlier auto-hide is cancelled so only the latest show() counts. The timer thread
		// posts hide() to the handler instead of calling it, which keeps view changes on the
		// handler's thread.
		if (hideTask != null)
		{
			hideTask.cancel();
		}
		
		hideTask = new TimerTask()
		{
			@Override
			public final void run()
			{
				handler.post(new Runnable()
				{
					@Override
					public final void run()
					{
						hide();
					}
				}		           
				);	
			}
		};
		
		hideTimer.schedule(hideTask, hideTimeout);
	}

	// Suggestions are not offered for numeric, phone, date/time and specially flagged fields
	public final boolean canSuggest(final WordEditor node)
	{
		// Returns true only when the input type passes and at least one loaded entry is applicable
		// to the node. Below KitKat the input type isn't checked.
		boolean dispatch													= false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{		
			int type												= node.getNode().getInputType();
			int variation											= type & InputType.TYPE_MASK_CLASS;

			switch (variation)
			{
				case InputType.TYPE_CLASS_NUMBER:
				{
					dispatch								= false;
				}
				break;
				case InputType.TYPE_CLASS_PHONE:
				{
					dispatch								= false;
				}
				break;
				case InputType.TYPE_CLASS_DATETIME:
				{
					dispatch								= false;
				}
				break;
				default:
				{
					int subVariation								= type & InputType.TYPE_MASK_FLAGS;
					if ((subVariation & 0xf0) > 0)
					{
						dispatch								= false;
					}
					else if ((subVariation & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) > 0)
					{
						dispatch								= false;
					}	
					else if ((subVariation & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) > 0)
					{
						dispatch								= false;
					}
					else
					{
						dispatch								= true;
					}	
				}
			}
		}
		else
		{
			dispatch												= true;
		}
		// Stops at the first applicable entry; an empty allEntries yields false.
		if (dispatch)
		{
			final ShortcutRegistry sr								= ShortcutRegistry.getInstance();
			for (final Iterator iterator							= allEntries.iterator(); iterator.hasNext();)
			{
				final SearchOptions op								= (SearchOptions) iterator.next();	
				final TextActionHandler action						= sr.getTextActionByClassName(op.getSummary());
				if (action != null && isApplicable(node, action))
				{
					return true;
				}
			}
			dispatch												= false;
		}
		return dispatch;
	}

	/**
	 * Handlers that don't implement ActionApplicability are always applicable. The others are
	 * asked with the whole text, the selection range and the selected string. A node with no
	 * accessibility node is never applicable.
	 */
	private boolean isApplicable(final WordEditor node, final TextActionHandler action)
	{
		boolean applicable												= true;

		if (action instanceof ActionApplicability)
		{
			final AccessibilityNodeInfo rootNode						= node.getNode();
			if (rootNode == null)
			{
				return false;
			}
			final ActionApplicability applicability						= (ActionApplicability) action;
			CharSequence text 											= rootNode.getText();
			String string = (text != null) ? text.toString() : "";
			final TextRange tr = selectionOf(node);
			final String selection = tr.getSelectedText(string);
			applicable													= applicability.isApplicable(context, string, tr, selection);
		}

		return applicable;
	}
	
	/**
	 * Takes the node's selection when the platform reports one, and otherwise returns an empty
	 * TextRange.
	 */
	@SuppressLint("NewApi")
	private static TextRange selectionOf(final WordEditor node)
	{
		TextRange sel												= null;
		final AccessibilityNodeInfo rootNode						= node.getNode();
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (rootNode != null) && (rootNode.getTextSelectionStart() >= 0))
		{
			sel														= new TextRange(rootNode.getTextSelectionEnd(), rootNode.getTextSelectionStart(), rootNode.getTextSelectionEnd());
		}
		else
		{
			sel														= new TextRange();
		}
		return sel;
	}	

	/**
	 * The tapped entry comes from the view tag set in showSuggestions. Entries with an action go
	 * through acceptEntry, and a false result keeps the list open for the new level it showed;
	 * other entries are applied as text.
	 */
	final View.OnClickListener itemClickListener = new View.OnClickListener()
	{
		public final void onClick(View view)
		{
			final SearchOptions op					= (SearchOptions) view.getTag();
			boolean close							= true;
			if (op != null)
			{
				if (op.hasAction())
				{
					if (!acceptEntry(editNode, op))
					{
						close							= false;
					}
				}
				else
				{
					applyEntry(editNode, op);
				}
			}
			
			if (close)
			{
				// Closing collapses the list, shrinks the window back to the button size, drops
				// the item views and hides the panel.
				if (!(chooseDialog == null || rootLayout == null))
				{
					chooseDialog.setVisibility(View.INVISIBLE);
					updateLayoutParams();
					windowManager.updateViewLayout(rootLayout, layoutParams);
					if (chooseList != null)
					{
						chooseList.removeAllViews();
					}
					hide();
				}
			}
		}
	};

	/**
	 * True when the current window was inflated from the scrolling layout; show() compares it with
	 * the setting, and it raises the list cap from 7 to 15 items.
	 */
	private boolean expandedList									= false;
	
	/**
	 * Returns true when the list should close, false when a new level of shortcuts is now showing.
	 * The handler always processes the text first. If it supplies shortcuts, those are listed and
	 * the result is unused. Otherwise the result, or the original text when the result reports it
	 * was copied, replaces the whole field with the current selection kept.
	 */
	public final boolean acceptEntry(WordEditor wn, SearchOptions op)
	{
		final ShortcutRegistry sr								= ShortcutRegistry.getInstance();
		final TextRange sel										= selectionOf(wn);
		final AccessibilityNodeInfo rootNode					= wn.getNode();
		if (rootNode == null)
		{
			return true;
		}
		final CharSequence text 								= rootNode.getText();
		final String string 									= (text != null) ? text.toString() : "";
		final String selection									= sel.getSelectedText(string);

		final TextActionHandler action 							= sr.getTextActionByClassName(op.getSummary());
		
		final ProcessResult result = action.processText(context, string, op.getKey(), sel,
				selection, 0, new AtomicInteger());

		// drill down (if implemented)
		if (action instanceof ShortcutSource)
		{
			List shortcuts								= ((ShortcutSource) action).getShortcuts(context);
			// A shortcut source with nothing to offer closes the list instead of showing an empty
			// one.
			if (shortcuts.isEmpty())
			{
				return true;
			}

			showSuggestions(shortcuts, itemClickListener);
		}
		else
		{
			commitText(wn, (!result.isCopied()) ? result.getText() : string, wn.getSelection());
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Shrinks the window to 1x1 instead of removing it, so the next show() can reuse it. It does
	 * nothing before a window exists.
	 */
	public synchronized final void hide()
	{
		if (rootLayout != null)
		{
			applyMode(MODE_NONE);
			
			layoutParams.width								= 1;
			layoutParams.height								= 1;
			windowManager.updateViewLayout(rootLayout, layoutParams);

			try
			{
				// A node just changed keeps its text for the UNDO panel posted on it, until that
				// panel is done.
				if (pendingText == null || mode == Mode.UNDO)
				{
					editNode.recycle();
				}
			}
			catch(IllegalStateException ex) {}
			
			// Reset only after the recycle check, which needs the mode that was active.
			mode											= MODE_NONE;
		}
	}
	
	/**
	 * Expands the entry with the current word and selection through a TextProcessor. If bit
	 * 0x10000 of the entry's count is set, the result goes after the word; otherwise it replaces
	 * the word. The null selection schedules the UNDO panel.
	 */
	public final void applyEntry(WordEditor wn, SearchOptions op)
	{
		final ShortcutRegistry sr				= ShortcutRegistry.getInstance();
		final String word						= wn.getWord();
		final TextRange sel						= selectionOf(wn);

		final ProcessResult result	= new TextProcessor(database, sr).processText(context, op.getKey(), "", sel, word);

		final boolean afterWord					= ((op.getCount() & 0x10000) != 0);

		performInsert(wn, result.getText(), afterWord, null);
	}
	
	public final int getMode()
	{
		return mode;
	}

	/**
	 * On M and later, a missing overlay permission opens the system settings page for this package
	 * in a new task and returns false, and the caller is expected to try again later.
	 */
	@SuppressLint({ "NewApi", "InlinedApi" })
	public static boolean checkOverlayPermission(Context context)
	{
		boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (!Settings.canDrawOverlays(context)) 
			{
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 
						   Uri.parse("package:" + context.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * chooseList exists only after a successful show(). At most 7 entries are listed, or 15 for
	 * the scrolling layout, and entries with no title still use up a place.
	 */
	private void showSuggestions(final List shortcuts, final View.OnClickListener listener)
	{
		chooseList.removeAllViews();

		final LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < shortcuts.size() && i < (expandedList ? 15 : 7); i++)
		{
			final SearchOptions subOp				= (SearchOptions) shortcuts.get(i);
			final DisplayInfo di 					= DisplayInfoFactory.buildDisplayInfo(context, subOp);
			
			// Entries with an action show their title, and the others their description, falling
			// back to the title when that is empty.
			String title = subOp.hasAction() ? di.getTitle() : di.getDescription();
			
			if (StringUtils.isEmpty(title)) title 	= di.getTitle();
			
			if (!StringUtils.isEmpty(title))
			{
				final LinearLayout item 			= (LinearLayout) li.inflate(LayoutIds.svc_textsuggest_li, null);
				((ImageView) item.findViewById(ViewIds.svcit_icon)).setImageResource((di.hasIcon() ? di.getIconRes() : DrawableIds.empty));
				final TextView textView 			= ((TextView) item.findViewById(ViewIds.svcit_text));
				textView.setText(title);
				// The tag carries the entry to itemClickListener.
				textView.setTag(subOp);
				textView.setOnClickListener(listener);
				chooseList.addView(item);
			}
		}
		
		if (windowManager != null)
		{
			// Cancelled and cleared so the auto-hide cannot close a list the user is still
			// reading.
			if (hideTask != null)
			{
				hideTask.cancel();
				hideTask = null;
			}
			
			boolean landscape 						= AppPreferences.getInstance().isLandscape(TextSuggestPanel.this.context);
			// The list opens at the saved drag offset for the current orientation; the mode icons
			// are hidden and the dialog is shown.
			applyPosition(AppPreferences.getInstance().getOverridePosition(context, landscape));
			
			applyMode(MODE_NONE);
			chooseDialog.setVisibility(View.VISIBLE);
		}
	}
}
