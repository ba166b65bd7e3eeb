/*
 * Holds 249 compile-time int constants, listed by name rather than by value, ranging from
 * 2131492864 (aPickDateView) to 2131493121 (action_settings). As constant variables they are
 * inlined into each class that reads them and can serve as switch case labels, so a changed value
 * only takes effect in callers that are recompiled. Neighbouring names do not imply neighbouring
 * values. Code should compare against the named field and derive one id from another by arithmetic
 * only where the value runs noted below hold exactly.
 */
package com.talrolix.blueduino;

/** automatically generated */
public final class ViewIds {
    /**
     * Java names are case-sensitive, so TextView01 and textView0 are separate fields with
     * different values: 2131492904 and 2131492893.
     */
    public static final int DlgContainer= 2131492944;
    /**
     * TextView01 is 2131492904 and TextView02 is 2131492907, so their numeric suffixes do not step
     * by one in value.
     */
    public static final int TextView01= 2131492904;
    public static final int TextView02= 2131492907;
    /**
     * Highest value in the class, 257 above aPickDateView. Those 258 slots hold 249 names, so the
     * range is not a dense index.
     */
    public static final int action_settings= 2131493121;
    public static final int aPickDateView= 2131492864;
    public static final int blueCsvClipboard= 2131492957;
    public static final int blueCsvFavorites= 2131492958;
    public static final int blueCsvFilterAH= 2131492960;
    public static final int blueCsvFilterIP= 2131492961;
    public static final int blueCsvFilterQZ= 2131492962;
    public static final int blueCsvOperations= 2131492956;
    public static final int blueCsvPasswd= 2131492959;
    public static final int blueCsvRight= 2131492970;
    public static final int blueSelectionViewGroup= 2131492964;
    public static final int bluetabRelative= 2131492954;
    public static final int btn_play_pause= 2131493081;
    public static final int button1= 2131492870;
    public static final int buttonAccessibilitySelect= 2131492898;
    public static final int buttonDelete= 2131492929;
    public static final int buttonIMEEnable= 2131492899;
    public static final int buttonIMEEnablePre15= 2131492902;
    public static final int buttonIMESelect= 2131492900;
    public static final int buttonIMESelectPre15= 2131492901;
    public static final int buttonRevert= 2131492927;
    public static final int buttonSave= 2131492926;
    public static final int button_feedback= 2131492948;
    public static final int button_ok= 2131492949;
    public static final int button_rate= 2131492947;
    public static final int calduinoDateFormatting= 2131493084;
    public static final int calendar_gridview= 2131492883;
    public static final int calendar_left_arrow= 2131492878;
    public static final int calendar_month_year_textview= 2131492879;
    public static final int calendar_right_arrow= 2131492880;
    public static final int calendar_title_view= 2131492877;
    public static final int calendar_tv= 2131493079;
    public static final int color_picker_view= 2131492884;
    public static final int container= 2131492865;
    /**
     * The csv digits do not follow value order. csv0 is 2131492955, csv2 is 8 above it and csv1 is
     * 16 above it, while csv3 is 2131493018.
     */
    public static final int csv0= 2131492955;
    public static final int csv1= 2131492971;
    public static final int csv2= 2131492963;
    public static final int csv3= 2131493018;
    public static final int dialog_layout_root= 2131492890;
    public static final int dlgFeedbackButtRate= 2131492894;
    public static final int dlgFeedbackButtReportBug= 2131492895;
    public static final int dlgWaitProgressBar1= 2131492909;
    public static final int dlgWaitProgressView= 2131492911;
    public static final int dlgWaitTextView1= 2131492910;
    public static final int editEmail= 2131492905;
    public static final int editFirstname= 2131492903;
    public static final int editLastname= 2131492906;
    public static final int editPhone= 2131492908;
    public static final int editShortcutCheckBoxOmitWhitespace= 2131492924;
    public static final int editShortcutCheckboxExpandImmediately= 2131492923;
    public static final int editShortcutDescription= 2131492922;
    public static final int editShortcutReplacement= 2131492919;
    public static final int editShortcutText= 2131492918;
    public static final int empty= 2131492969;
    public static final int fragEditShortcut= 2131492939;
    public static final int fragmentShortcutBase= 2131492916;
    public static final int fragmentShortcutEditor= 2131492925;
    public static final int guiFragmentContainer= 2131492913;
    public static final int hex_val= 2131492886;
    public static final int imgview_album_art= 2131493080;
    /**
     * Letter key values follow the row order Q, W, E, R, T, Z, U, I, O, P, then A, S, D and so on,
     * rather than the alphabet. For example, keyB - keyA is 2131493003 - 2131492986 = 17, not 1.
     */
    public static final int keyA= 2131492986;
    public static final int keyAe= 2131492996;
    public static final int keyB= 2131493003;
    public static final int keyBack= 2131493007;
    public static final int keyBackToKeys= 2131492965;
    public static final int keyC= 2131493001;
    public static final int keyCandidates= 2131492972;
    public static final int keyComma= 2131493006;
    public static final int keyCreateShortcuts= 2131492967;
    public static final int keyD= 2131492988;
    public static final int keyDomain= 2131493017;
    public static final int keyDotExtra= 2131493012;
    public static final int keyE= 2131492976;
    public static final int keyEnter= 2131493013;
    public static final int keyF= 2131492989;
    public static final int keyG= 2131492990;
    public static final int keyGtLt= 2131492998;
    public static final int keyH= 2131492991;
    public static final int keyI= 2131492981;
    public static final int keyJ= 2131492992;
    public static final int keyK= 2131492993;
    public static final int keyL= 2131492994;
    public static final int keyM= 2131493005;
    public static final int keyManageShortcuts= 2131492966;
    public static final int keyN= 2131493004;
    public static final int keyO= 2131492982;
    public static final int keyOe= 2131492995;
    public static final int keyP= 2131492983;
    public static final int keyPlus= 2131493014;
    /**
     * keyQ (2131492974) starts the first row run, which ends at keyUe (2131492984). The next
     * value, 2131492985, is keyline2, and each keylineN value sits just before its own row's keys.
     */
    public static final int keyQ= 2131492974;
    public static final int keyQuestionMark= 2131493016;
    public static final int keyR= 2131492977;
    public static final int keyS= 2131492987;
    public static final int keySettings= 2131492968;
    public static final int keyShift= 2131493009;
    public static final int keySpacebar= 2131493011;
    public static final int keySymbols= 2131493010;
    public static final int keyT= 2131492978;
    public static final int keyU= 2131492980;
    public static final int keyUe= 2131492984;
    public static final int keyUnderscore= 2131493015;
    public static final int keyV= 2131493002;
    public static final int keyViewEditMode= 2131492912;
    public static final int keyW= 2131492975;
    public static final int keyX= 2131493000;
    public static final int keyY= 2131492999;
    public static final int keyZ= 2131492979;
    public static final int keyboard= 2131492950;
    /**
     * keyline1 to keyline4 are 2131492973, 2131492985, 2131492997 and 2131493008. Between
     * consecutive line values lie 11, 11 and 10 key values, and after keyline4 nine more run up to
     * keyDomain at 2131493017.
     */
    public static final int keyline1= 2131492973;
    public static final int keyline2= 2131492985;
    public static final int keyline3= 2131492997;
    public static final int keyline4= 2131493008;
    public static final int layoutList= 2131492915;
    public static final int linearLayout1= 2131492946;
    public static final int listSuggestions= 2131493095;
    public static final int lvInner1= 2131492872;
    public static final int lvOuter= 2131492871;
    public static final int months_infinite_pager= 2131492882;
    public static final int new_color_panel= 2131492888;
    /**
     * num0 is 2131493033, after num9 (2131493031) rather than before num1. So num1 - num0 is -12,
     * and a digit cannot be computed as the id minus num0.
     */
    public static final int num0= 2131493033;
    /**
     * Digits run in rows of three after each numline value. numline1 is 2131493020, followed by
     * num1 to num3 at 2131493021 to 2131493023. numline2 (2131493024) is followed by num4 to num6,
     * numline3 (2131493028) by num7 to num9, and numline4 (2131493032) by num0. So num4 - num3 is
     * 2, not 1.
     */
    public static final int num1= 2131493021;
    public static final int num2= 2131493022;
    public static final int num3= 2131493023;
    public static final int num4= 2131493025;
    public static final int num5= 2131493026;
    public static final int num6= 2131493027;
    public static final int num7= 2131493029;
    public static final int num8= 2131493030;
    public static final int num9= 2131493031;
    /**
     * numBack (2131493034) and numEnter (2131493035) follow num0 directly, after numline4.
     */
    public static final int numBack= 2131493034;
    public static final int numEnter= 2131493035;
    public static final int numline1= 2131493020;
    public static final int numline2= 2131493024;
    public static final int numline3= 2131493028;
    public static final int numline4= 2131493032;
    public static final int old_color_panel= 2131492887;
    public static final int pager= 2131492875;
    public static final int pager_title_strip= 2131492876;
    /**
     * pickTimeSelector (2131493085) and pickerTimeSelector (2131493086) are separate fields one
     * value apart. Using one in place of the other compiles without error and yields the other
     * number.
     */
    public static final int pickTimeSelector= 2131493085;
    public static final int pickerTimeFormat= 2131493087;
    public static final int pickerTimeOkButton= 2131493088;
    public static final int pickerTimeSelector= 2131493086;
    public static final int prefsViewpager= 2131493094;
    public static final int progressAnalysis= 2131492892;
    public static final int scElemSpinMacroInsert= 2131492933;
    public static final int scElemSpinMacroSelect= 2131492932;
    public static final int scrollView1= 2131492945;
    public static final int section_label= 2131492940;
    public static final int shortCutEmpty= 2131492938;
    public static final int shortcutList= 2131492937;
    public static final int shortcutListContainer= 2131492934;
    public static final int shortcuteditChildContainer= 2131492930;
    public static final int shortcuteditChildControls= 2131492931;
    public static final int shortcuteditContainer= 2131492928;
    public static final int smit_letter= 2131493096;
    public static final int smit_text= 2131493097;
    public static final int spinSelectFilter= 2131492935;
    public static final int svcit_icon= 2131493098;
    public static final int svcit_text= 2131493099;
    /**
     * sym1 to sym9 run from 2131493037 to 2131493045, and sym0 follows at 2131493046. For digits 1
     * to 9 the id is sym1 + d - 1 (sym7 = 2131493037 + 6 = 2131493043), while 0 needs its own
     * case.
     */
    public static final int sym0= 2131493046;
    public static final int sym1= 2131493037;
    public static final int sym2= 2131493038;
    public static final int sym3= 2131493039;
    public static final int sym4= 2131493040;
    public static final int sym5= 2131493041;
    public static final int sym6= 2131493042;
    public static final int sym7= 2131493043;
    public static final int sym8= 2131493044;
    public static final int sym9= 2131493045;
    public static final int symAmpers= 2131493051;
    public static final int symApostrophe= 2131493062;
    public static final int symAt= 2131493050;
    /**
     * symBack (2131493070), keyBack (2131493007) and numBack (2131493034) are three different
     * values, so a comparison with one of them matches only that field.
     */
    public static final int symBack= 2131493070;
    public static final int symBracketLeft= 2131493057;
    public static final int symBracketRight= 2131493058;
    public static final int symC= 2131493064;
    /**
     * symCandidates (2131493019) lies outside the sym run, which starts at symline1 (2131493036),
     * and sits just after csv3. keyCandidates is 2131492972, just before keyline1.
     */
    public static final int symCandidates= 2131493019;
    public static final int symComma= 2131493067;
    public static final int symDomain= 2131493077;
    public static final int symDotExtra= 2131493076;
    public static final int symDoubleDot= 2131493065;
    public static final int symDoubleQuote= 2131493063;
    public static final int symEnter= 2131493078;
    public static final int symExclamation= 2131493049;
    public static final int symHyphen= 2131493061;
    public static final int symKeys= 2131493073;
    /**
     * symMinus (2131493047) comes after sym0 and before symline2 (2131493048), so by value it
     * closes the first sym row rather than opening the second.
     */
    public static final int symMinus= 2131493047;
    public static final int symPlus= 2131493055;
    public static final int symQuestionMark= 2131493068;
    public static final int symRoof= 2131493054;
    public static final int symSemicolon= 2131493066;
    public static final int symSettings= 2131493074;
    public static final int symSharp= 2131493059;
    public static final int symSlash= 2131493053;
    public static final int symSmile2= 2131493069;
    public static final int symSpacebar= 2131493075;
    public static final int symStar= 2131493056;
    public static final int symSwitch= 2131493072;
    public static final int symUnderscore= 2131493052;
    /**
     * symline1 to symline4 are 2131493036, 2131493048, 2131493060 and 2131493071. Each symbol
     * row's key values follow its line value, up to symEnter at 2131493078.
     */
    public static final int symline1= 2131493036;
    public static final int symline2= 2131493048;
    public static final int symline3= 2131493060;
    public static final int symline4= 2131493071;
    /**
     * textView0, textView3 and textView4 are 2131492893, 2131492896 and 2131492897, while
     * textView2 is lower at 2131492873.
     */
    public static final int textView0= 2131492893;
    public static final int textView2= 2131492873;
    public static final int textView3= 2131492896;
    public static final int textView4= 2131492897;
    public static final int textViewDescription= 2131492921;
    public static final int textViewEmptyBlueListDescription= 2131492941;
    public static final int textViewEmptyList= 2131492942;
    public static final int textViewEmptyListDescription= 2131492943;
    public static final int textViewFilter= 2131492936;
    public static final int textViewImportAvoidDuplicates= 2131492874;
    public static final int textViewInfo= 2131492891;
    public static final int textViewReplacement= 2131492917;
    public static final int textViewShortcutText= 2131492920;
    public static final int text_hex_wrapper= 2131492885;
    public static final int textview_item_desc= 2131493083;
    public static final int textview_item_name= 2131493082;
    /**
     * vgBlueLiIcon, vgBlueLiShortcutName and vgBlueLiShortcutDescription run from 2131492951 to
     * 2131492953 in that order, which differs from the order in which they are listed here.
     */
    public static final int vgBlueLiIcon= 2131492951;
    public static final int vgBlueLiShortcutDescription= 2131492953;
    public static final int vgBlueLiShortcutName= 2131492952;
    /**
     * The vgKeyLayout ids run from 2131493100 to 2131493103: Icon, TextName, TextDescription, then
     * RadioButtonSelected. The vgShortcut ids continue at 2131493104 with Favorite, ImageViewIcon,
     * TextName, TextDescription and TextHotkey.
     */
    public static final int vgKeyLayoutImageViewIcon= 2131493100;
    public static final int vgKeyLayoutRadioButtonSelected= 2131493103;
    public static final int vgKeyLayoutTextDescription= 2131493102;
    public static final int vgKeyLayoutTextName= 2131493101;
    public static final int vgShortcutFavorite= 2131493104;
    public static final int vgShortcutImageViewIcon= 2131493105;
    public static final int vgShortcutTextDescription= 2131493107;
    public static final int vgShortcutTextHotkey= 2131493108;
    public static final int vgShortcutTextName= 2131493106;
    public static final int webview= 2131492889;
    public static final int weekday_gridview= 2131492881;
    public static final int wizardWebview= 2131492914;
    /**
     * The xsChoose ids run from 2131493116 to 2131493120: Dlg, DialogIcon, Hdr, CloseIcon, then
     * Listview, directly below action_settings.
     */
    public static final int xsChooseCloseIcon= 2131493119;
    public static final int xsChooseDialogIcon= 2131493117;
    public static final int xsChooseDlg= 2131493116;
    public static final int xsChooseHdr= 2131493118;
    public static final int xsChooseListview= 2131493120;
    /**
     * xsTextSuggest is 2131493109. The other xsText ids follow it in the order Accept, AcceptTxt,
     * AcceptImg, Undo, Choose and Macro, up to 2131493115.
     */
    public static final int xsTextAccept= 2131493110;
    public static final int xsTextAcceptImg= 2131493112;
    public static final int xsTextAcceptTxt= 2131493111;
    public static final int xsTextChoose= 2131493114;
    public static final int xsTextMacro= 2131493115;
    public static final int xsTextSuggest= 2131493109;
    public static final int xsTextUndo= 2131493113;
}
