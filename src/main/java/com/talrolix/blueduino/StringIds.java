/*
 * Holds only public static final int constants, one per string name, with no methods and no
 * mutable state. Each value is a compile-time constant, so javac copies the number into every
 * class that reads the field, and a changed value reaches a caller only when that caller is
 * recompiled too. Across the class the fields follow neither name order nor value order, so a
 * field's place in the list says nothing about its value; app_name is 2131099666, yet the next
 * field, abSettings, is 2131099659.
 */
package com.talrolix.blueduino;

/**
 * String resource ids.
 */
public final class StringIds {

	public static final int app_name = 2131099666;
	public static final int abSettings = 2131099659;
	public static final int abSystemPickInputMethod = 2131099661;
	public static final int abSystemSettings = 2131099662;
	public static final int abSystemEnableKeyboards = 2131099660;
	/**
	 * actSelectAllCopied is 2131099833, far from selectAllCopy and selectAllCopyDescription at
	 * 2131099788 and 2131099789, so ids with similar names do not share a range.
	 */
	public static final int actSelectAllCopied = 2131099833;
	public static final int app_market_link = 2131099963;
	public static final int setupWarnAccessibilityService = 2131099955;
	/**
	 * The three date format ids take 2131099843, 2131099844 and 2131099845 in the alphabetical
	 * order of their suffixes (LongYearMonthDay, MonthDay, YearMonthDay), not in the order they
	 * are declared here.
	 */
	public static final int dateFormatLongYearMonthDay = 2131099843;
	public static final int dateFormatYearMonthDay = 2131099845;
	public static final int dateFormatMonthDay = 2131099844;
	public static final int setupShortcutLater = 2131099951;
	public static final int setupShortcutDBphoneDesc = 2131099947;
	public static final int shortcutEmptySearchDescription = 2131099799;
	public static final int shortcutFVreplacement = 2131099800;
	public static final int shortcutFVtext = 2131099801;
	public static final int shortcutValidationFailed = 2131099804;
	public static final int shortcutReallyDelete = 2131099803;
	public static final int shortcutReallyDeleteSelected = 2131099956;
	public static final int shortcutReallyDeletionInProgress = 2131099957;
	public static final int actTextreadDescription = 2131099835;
	public static final int actTextread = 2131099834;
	public static final int actFliptextDescription = 2131099832;
	public static final int actFliptext = 2131099831;
	/**
	 * These four count down from 2131099830 to 2131099827, and abShortcutImport further down holds
	 * 2131099826, so the five together fill one unbroken range of values.
	 */
	public static final int abSystemShowAccessibility = 2131099830;
	public static final int abShortcutSynchronize = 2131099829;
	public static final int abShortcutMultiExport = 2131099828;
	public static final int abShortcutMultiDelete = 2131099827;

	public static final int app_ime_description = 2131099665;
	public static final int abPreferences = 2131099654;
	public static final int app_website = 2131099667;
	public static final int abShortcutImport = 2131099826;
	public static final int tokenizer = 2131099979;
	public static final int abAddShortcut = 2131099648;
	public static final int dlgRemoveCandidateMessage = 2131099690;
	public static final int abSearch = 2131099656;
	public static final int abResetPresets = 2131099655;
	public static final int abSelectKeylayout = 2131099657;
	public static final int abSetInputMethod = 2131099658;
	public static final int dlgLicenseRequired = 2131099866;
	public static final int dlgImportReallyImport = 2131099865;
	public static final int pickContactHint = 2131099881;
	public static final int pickContactPermission = 2131099882;
	public static final int dlgExportMessage = 2131099856;
	public static final int dlgExportUnableToFindSdCard = 2131099857;
	public static final int dlgExportHeader = 2131099855;
	public static final int dlgExportComplete = 2131099854;
	/**
	 * dialog_decline (2131099848) and dialog_accept (2131099846) are not one apart, because
	 * dialog_color_picker, declared much lower, holds 2131099847 between them; dialog_no,
	 * dialog_ok, dialog_send_email and dialog_yes follow at 2131099849 through 2131099852.
	 */
	public static final int dialog_decline = 2131099848;
	public static final int dialog_accept = 2131099846;
	public static final int activityImportDoNotImportExisting = 2131099836;
	public static final int activityImportNothingToImport = 2131099837;
	public static final int activityImportStartImport = 2131099838;
	/**
	 * app_sig and app_website_url hold 2131099840 and 2131099841, just above app_help at
	 * 2131099839. app_name, app_about, app_ime_description and app_website lie between 2131099664
	 * and 2131099667, and app_loading and app_market_link hold 2131099962 and 2131099963, so the
	 * app_ ids span three separate ranges.
	 */
	public static final int app_sig = 2131099840;
	public static final int app_website_url = 2131099841;
	public static final int dlgFeedbackTitle = 2131099863;
	public static final int dialog_info_feedback = 2131099964;
	public static final int dlgFeedbackHint = 2131099859;
	public static final int dlgFeedbackReportIssue = 2131099861;
	public static final int dlgFeedbackAppreciate = 2131099858;
	public static final int dlgFeedbackRate = 2131099860;
	public static final int dlgFeedbackThanks = 2131099862;
	public static final int dlgApplyChangesInfo = 2131099853;
	/**
	 * fgEntryButtonSave belongs to a run numbered in alphabetical order of the names, from
	 * fgEntryButtonDelete at 2131099692 to fgEntryRemoveYes at 2131099701. The run carries on
	 * through the flt ids at 2131099702 to 2131099704 and into the month names.
	 */
	public static final int fgEntryButtonSave = 2131099694;
	public static final int perm_read_clipboard = 2131099731;
	public static final int perm_read_shortcut_config = 2131099732;
	public static final int perm_write_shortcut_config = 2131099734;
	/**
	 * The clip history ids ascend with the alphabetical order of their suffixes: Day 2131099757,
	 * HalfDay 2131099758, NeverClear 2131099759, Off 2131099760, OneHour 2131099761 and TwoDays
	 * 2131099762. Sorting them by value gives that order and no other.
	 */
	public static final int prefClipHistoryHalfDay = 2131099758;
	public static final int prefClipHistoryDay = 2131099757;
	public static final int prefClipHistoryTwoDays = 2131099762;
	public static final int prefClipHistoryOff = 2131099760;
	public static final int quotationMark = 2131099787;
	public static final int questionMark = 2131099786;
	public static final int app_about = 2131099664;
	public static final int abPerformEdit = 2131099653;
	public static final int abHelpNotificationItem = 2131099650;
	public static final int option_preferences = 2131099877;
	public static final int option_help = 2131099876;
	public static final int app_help = 2131099839;
	/**
	 * A name and its Description form often sit one apart in the current values, as notifySnippets
	 * at 2131099729 and notifySnippetsDescription at 2131099730, and likewise pickCopy, pickCut,
	 * pickPaste and pickTime. The pattern does not hold for every pair, as prefKeyVibrate shows.
	 */
	public static final int notifySnippetsDescription = 2131099730;
	public static final int notifySnippets = 2131099729;
	public static final int pickTimeDescription = 2131099890;
	public static final int pickTime = 2131099889;
	/**
	 * The blue ids take 2131099669 to 2131099676 in alphabetical name order: blueCreateShortcuts
	 * first, then blueKeyEmptyList, the four blueKeyOp ids, blueKeySettings and
	 * blueManageShortcuts.
	 */
	public static final int blueManageShortcuts = 2131099676;
	public static final int blueCreateShortcuts = 2131099669;
	public static final int blueKeyOpRecent = 2131099674;
	public static final int blueKeyOpFavorite = 2131099672;
	public static final int blueKeyOpClipboard = 2131099671;
	public static final int blueKeyOpOperations = 2131099673;
	public static final int blueKeySettings = 2131099675;
	public static final int pickRxUrlDescription = 2131099886;
	public static final int pickRxUrl = 2131099885;
	public static final int blueKeyEmptyList = 2131099670;
	public static final int pickCopyDescription = 2131099738;
	public static final int pickCutDescription = 2131099740;
	public static final int pickPasteDescription = 2131099744;
	public static final int pickCopy = 2131099737;
	public static final int pickCut = 2131099739;
	public static final int pickPaste = 2131099743;
	/**
	 * The first setup block runs from setupEnableInputMethod at 2131099790 to setupWelcome at
	 * 2131099795. setupInputMethodInfoText, declared just below, is 2131099938 and belongs to a
	 * second setup block that reaches setupWarnAccessibilityService at 2131099955.
	 */
	public static final int setupEnableInputMethod = 2131099790;
	public static final int vgDescShortcutIcon = 2131099806;
	public static final int clipTextLabel = 2131099678;
	public static final int setupSetupText = 2131099793;
	public static final int setupInputMethodInfoText = 2131099938;

	/**
	 * abMacros and abMultiEdit hold 2131099816 and 2131099817, and abMultiSelect,
	 * abMultiSelectAll, abMultiSelectInvert and abMultiSelectNone follow at 2131099818 through
	 * 2131099821 in that order. The two abMode ids fall far away, at 2131099651 and 2131099652.
	 */
	public static final int abModeClipboard = 2131099651;
	public static final int abMacros = 2131099816;
	public static final int abMultiEdit = 2131099817;
	public static final int abMultiSelectInvert = 2131099820;
	public static final int abModeNormal = 2131099652;
	public static final int abHelpAbout = 2131099649;
	public static final int abMultiSelect = 2131099818;
	public static final int abMultiSelectAll = 2131099819;
	public static final int abMultiSelectNone = 2131099821;

    public static final int vgKeyLayoutTextDescription = 2131099808;
    public static final int vgShortcutTextDescription = 2131099810;
    public static final int vgShortcutTextHotkey = 2131099811;
    /**
     * vgKeyLayoutTextHotkey is 2131099960, outside the unbroken run of the other vg ids from
     * vgDescShortcutIcon at 2131099806 to vgShortcutTextName at 2131099812. vgShortcutTextHotkey
     * sits inside that run at 2131099811, so the two hotkey ids are not a fixed distance from
     * their sibling ids.
     */
    public static final int vgKeyLayoutTextHotkey = 2131099960;
    public static final int vgKeyLayoutTextName = 2131099809;
    public static final int vgKeyLayoutChangedText = 2131099807;
    public static final int vgShortcutTextName = 2131099812;
    public static final int fltShowAll = 2131099703;
    public static final int fltShowGlobalOnly = 2131099704;
    public static final int fltSelectedLayout = 2131099702;
    public static final int fgEntryRemoveNo = 2131099699;
    public static final int fgEntryRemoveYes = 2131099701;
    public static final int fgEntryEditEntryReplacement = 2131099697;
    public static final int fgEntryEditEntryShortcut = 2131099698;
    public static final int fgEntryButtonDelete = 2131099692;
    public static final int fgEntryButtonRevert = 2131099693;
    public static final int fgEntryEditEntryDescription = 2131099696;
    public static final int fgEntryEditEntry = 2131099695;

	/**
	 * fgEntryRemoveNo, fgEntryRemoveReally and fgEntryRemoveYes hold 2131099699, 2131099700 and
	 * 2131099701, consecutive values, even though this one is declared apart from the other two.
	 */
	public static final int fgEntryRemoveReally = 2131099700;
	public static final int dlgDelete = 2131099688;
	/**
	 * prefSfxClick1 and prefSfxClick2 hold 2131099783 and 2131099784, so the value steps with the
	 * digit. prefSfxClick sits one below them at 2131099782, and prefSfxNone one above at
	 * 2131099785.
	 */
	public static final int prefSfxClick2 = 2131099784;
	public static final int prefSfxClick1 = 2131099783;
	public static final int prefKeyRepeatInitSummary = 2131099768;
	public static final int dateMinus = 2131099679;
	/**
	 * prefKeySize0 to prefKeySize3 hold 2131099771 to 2131099774, one value per digit, so
	 * prefKeySize0 + 3 equals prefKeySize3. prefKeySize itself is 2131099770 and
	 * prefKeySizeSummary is 2131099775, so that step holds only across the four digit ids.
	 */
	public static final int prefKeySize3 = 2131099774;
	public static final int prefSfxNone = 2131099785;
	public static final int prefClipHistoryNeverClear = 2131099759;
	public static final int prefKeySize2 = 2131099773;
	public static final int prefClipHistoryOneHour = 2131099761;
	public static final int title_section3 = 2131099978;
	public static final int prefKeyRepeatFreq = 2131099765;
	/**
	 * Month ids are numbered in alphabetical order of the month names, not in calendar order:
	 * monthApril is 2131099705 and monthSeptember 2131099716, then the short forms restart at
	 * monthShortApril, 2131099717. Adding a month index to monthJanuary (2131099709) therefore
	 * fails: monthJanuary + 1 is 2131099710, which is monthJuly, not monthFebruary at 2131099708.
	 */
	public static final int monthJuly = 2131099710;
	public static final int title_section2 = 2131099977;
	public static final int monthJune = 2131099711;
	public static final int prefKeyRepeatFreqSummary = 2131099766;
	public static final int prefKeySize1 = 2131099772;
	public static final int monthShortAugust = 2131099718;
	public static final int monthDecember = 2131099707;
	public static final int prefKeyRepeatInit = 2131099767;
	public static final int setupTapHint = 2131099794;
	public static final int action_settings = 2131099663;
	public static final int prefKeyCapitalizeSummary = 2131099764;
	public static final int monthOctober = 2131099715;
	public static final int selectAllCopyDescription = 2131099789;
	public static final int at = 2131099668;
	public static final int word_sentenceStop = 2131099980;
	public static final int monthNovember = 2131099714;
	public static final int toastPleaseSelectItems = 2131099959;
	public static final int prefSfxClick = 2131099782;
	public static final int monthShortMay = 2131099725;
	public static final int monthMay = 2131099713;
	public static final int prefKeySizeSummary = 2131099775;
	public static final int prefKeyRepeatOff = 2131099769;
	public static final int selectAllCopy = 2131099788;
	public static final int prefKeySize0 = 2131099771;
	public static final int monthApril = 2131099705;
	public static final int fgEntryInsertMacro = 2131099870;
	public static final int monthMarch = 2131099712;
	public static final int prefKeySize = 2131099770;
	public static final int shortcutEmptyListDescription = 2131099797;
	/**
	 * The time format ids take 2131099969 to 2131099972 in alphabetical order: timeFormatAmPm,
	 * timeFormatHourOnly, timeFormatLong24, timeFormatShort24.
	 */
	public static final int timeFormatHourOnly = 2131099970;
	public static final int prefKeysHideSummary = 2131099905;
	public static final int empty = 2131099691;
	public static final int prefChooseTitle = 2131099754;
	public static final int prefKeysHide = 2131099904;
	public static final int selectExpand = 2131099936;
	public static final int monthShortFebruary = 2131099720;
	public static final int prefKeyVibrate = 2131099778;
	public static final int monthFebruary = 2131099708;
	public static final int monthShortDecember = 2131099719;
	public static final int prefKeyVibrateOff = 2131099779;
	public static final int timeFormatLong24 = 2131099971;
	public static final int monthShortJanuary = 2131099721;
	/**
	 * prefKeyVibrateSummary is 2131099780, two above prefKeyVibrate at 2131099778, because
	 * prefKeyVibrateOff holds 2131099779. A summary id cannot be reached by adding one to the id
	 * of its base name.
	 */
	public static final int prefKeyVibrateSummary = 2131099780;
	public static final int datePickerMonthAndYear = 2131099680;
	public static final int prefCategoryBluekeys = 2131099747;
	public static final int prefChooseShortcuts = 2131099753;
	public static final int prefKeySound = 2131099776;
	public static final int timeFormatShort24 = 2131099972;
	public static final int timeFormatAmPm = 2131099969;
	public static final int prefKeySoundSummary = 2131099777;
	public static final int prefSyllables = 2131099921;
	public static final int word_separators = 2131099961;
	public static final int pickWikiSelDescription = 2131099892;
	public static final int prefSyllablesSummary = 2131099922;
	public static final int prefCaseSensitiveMatch = 2131099897;
	public static final int prefAnalyseShortmessagesSummary = 2131099746;
	public static final int prefCaseSensitiveMatchSummary = 2131099898;
	public static final int prefAnalyseShortmessages = 2131099745;
	public static final int prefCategorySoftkeyboard = 2131099749;
	public static final int prefXsHaveScrollbar = 2131099925;
	public static final int pickWikiSel = 2131099891;
	public static final int prefCategoryAdvanced = 2131099900;
	public static final int prefChooseLayout = 2131099750;
	public static final int prefCategoryGlobal = 2131099748;
	public static final int prefXsHaveTextTools = 2131099927;
	public static final int prefCandidates = 2131099895;
	public static final int prefTransparentKeyboard = 2131099923;
	public static final int pickXlateSelDescription = 2131099894;
	public static final int pickDateDescription = 2131099742;
	public static final int dlgImportMessage = 2131099864;
	public static final int pickXlateSel = 2131099893;
	public static final int shortcutOverviewListOfShortcuts = 2131099802;
	public static final int toastCopiedToClipboard = 2131099805;
	public static final int prefSettings = 2131099781;
	public static final int dlgAnlsWritingStyle = 2131099687;
	public static final int pickSearchSel = 2131099887;
	public static final int pickSearchSelDescription = 2131099888;
	public static final int perm_export_write_sdcard = 2131099880;
	public static final int pickContact = 2131099735;
	public static final int perm_analyse_sms_read = 2131099879;
	public static final int pickDate = 2131099741;
	public static final int fgEntryEditEntryOmitWhitespace = 2131099869;
	/**
	 * shortcutEmptyList, its Description, shortcutEmptySearch and its Description hold 2131099796
	 * to 2131099799 in that order.
	 */
	public static final int shortcutEmptySearch = 2131099798;
	public static final int shortcutEmptyList = 2131099796;
	/**
	 * From here to the end of the class the fields are declared in alphabetical order of their
	 * names, comparing character codes, so uppercase letters sort before lowercase ones.
	 */
	public static final int app_loading = 2131099962;
	public static final int clipTextCopied = 2131099677;
	public static final int datePlus = 2131099681;
	public static final int dialog_color_picker = 2131099847;
	public static final int dialog_info_rate = 2131099965;
	public static final int dialog_no = 2131099849;
	public static final int dialog_ok = 2131099850;
	public static final int dialog_send_email = 2131099851;
	public static final int dialog_yes = 2131099852;
	public static final int dlgAnlsAccept = 2131099682;
	public static final int dlgAnlsDecline = 2131099683;
	public static final int dlgAnlsPrivacyInfo = 2131099684;
	public static final int dlgAnlsWritingDismiss = 2131099685;
	public static final int dlgAnlsWritingInfo = 2131099686;
	public static final int dlgLicenseSuccess = 2131099689;
	public static final int dlgPleaseWait = 2131099867;
	public static final int fgEntryEditEntryExpandImmediately = 2131099868;
	public static final int hello_world = 2131099966;
	public static final int macroDate = 2131099871;
	public static final int macroDateDescription = 2131099872;
	public static final int macroTime = 2131099873;
	public static final int macroTimeDescription = 2131099874;
	public static final int monthAugust = 2131099706;
	public static final int monthJanuary = 2131099709;
	public static final int monthSeptember = 2131099716;
	public static final int monthShortApril = 2131099717;
	public static final int monthShortJuly = 2131099722;
	public static final int monthShortJune = 2131099723;
	public static final int monthShortMarch = 2131099724;
	public static final int monthShortNovember = 2131099726;
	public static final int monthShortOctober = 2131099727;
	public static final int monthShortSeptember = 2131099728;
	public static final int option_about = 2131099875;
	public static final int option_talrolix = 2131099878;
	public static final int perm_read_word_frequency = 2131099733;
	public static final int pickContactDescription = 2131099736;
	public static final int pickFavorite = 2131099883;
	public static final int pickFavoriteDescription = 2131099884;
	public static final int prefCandidatesSummary = 2131099896;
	public static final int prefCategoryAccessibility = 2131099899;
	public static final int prefChooseLayoutSummary = 2131099751;
	public static final int prefChooseSettings = 2131099752;
	public static final int prefClipClear = 2131099755;
	public static final int prefClipClearSummary = 2131099756;
	public static final int prefKeyCapitalize = 2131099763;
	public static final int prefKeyFont0 = 2131099901;
	public static final int prefKeyFont1 = 2131099902;
	public static final int prefKeyFontD = 2131099903;
	public static final int prefSoftkeysAppearance = 2131099906;
	public static final int prefSoftkeysAppearanceSummary = 2131099907;
	public static final int prefSoftkeysBackground = 2131099908;
	public static final int prefSoftkeysBackgroundDescription = 2131099909;
	public static final int prefSoftkeysBluetabBackground = 2131099910;
	public static final int prefSoftkeysBluetabBackgroundDescription = 2131099911;
	public static final int prefSoftkeysBluetabText = 2131099912;
	public static final int prefSoftkeysBluetabTextDescription = 2131099913;
	public static final int prefSoftkeysColor = 2131099914;
	public static final int prefSoftkeysColorDescription = 2131099915;
	public static final int prefSoftkeysColors = 2131099916;
	public static final int prefSoftkeysFont = 2131099917;
	public static final int prefSoftkeysFontSummary = 2131099918;
	public static final int prefSoftkeysLetterColor = 2131099919;
	public static final int prefSoftkeysLetterColorDescription = 2131099920;
	public static final int prefTransparentKeyboardSummary = 2131099924;
	public static final int prefXsHaveScrollbarSummary = 2131099926;
	public static final int prefXsHaveTextToolsSummary = 2131099928;
	public static final int press_color_to_apply = 2131099929;
	public static final int selectExpandDescription = 2131099937;
	public static final int setupInputMethodInfoTextNew15 = 2131099939;
	public static final int setupSelectAccessibility = 2131099940;
	public static final int setupSelectInputMethod = 2131099791;
	public static final int setupSelectInputMethodAmazon = 2131099792;
	/**
	 * setupSetupTextNew15 is 2131099941, not setupSetupText (2131099793) plus one, while
	 * setupInputMethodInfoTextNew15 at 2131099939 does sit one above setupInputMethodInfoText. The
	 * New15 ids therefore keep no fixed offset from the ids they pair with.
	 */
	public static final int setupSetupTextNew15 = 2131099941;
	/**
	 * The setupShortcut ids run from 2131099942 to 2131099954 in alphabetical order, with the DB
	 * ones first. setupShortcutDBphoneDesc at 2131099947 and setupShortcutLater at 2131099951,
	 * both declared near the top of the class, fall inside this run.
	 */
	public static final int setupShortcutDBemail = 2131099942;
	public static final int setupShortcutDBemailDesc = 2131099943;
	public static final int setupShortcutDBfirstname = 2131099944;
	public static final int setupShortcutDBlastname = 2131099945;
	public static final int setupShortcutDBphone = 2131099946;
	public static final int setupShortcutEmail = 2131099948;
	public static final int setupShortcutFirstnameLastname = 2131099949;
	public static final int setupShortcutInfoText = 2131099950;
	public static final int setupShortcutMacros = 2131099952;
	public static final int setupShortcutPhone = 2131099953;
	public static final int setupShortcutText = 2131099954;
	public static final int setupWelcome = 2131099795;
	public static final int title_activity_blueduino_import = 2131099973;
	public static final int title_activity_edit_keys = 2131099974;
	public static final int title_activity_wizard = 2131099975;
	/**
	 * title_section1 to title_section3 hold 2131099976 to 2131099978, one value per digit, though
	 * title_section2 and title_section3 are declared far above.
	 */
	public static final int title_section1 = 2131099976;
	public static final int welcome_about = 2131099813;
	public static final int welcome_introduction = 2131099814;
	public static final int welcome_tips = 2131099815;

}
