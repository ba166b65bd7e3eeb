/*
 * Holds only public static final int constants, one per style name, with no methods or state. As
 * compile-time constants, their values are copied into each class that reads them when that class
 * compiles.
 */
package com.talrolix.blueduino;

/**
 * Style resource ids.
 */
public final class StyleIds {

    public static final int AppBaseTheme = 2131230720;
    public static final int BlueTabThemeDefault = 2131230725;
    public static final int AccessibilityTextDefault = 2131230722;
    /**
     * The DatePicker ids hold DayText 2131230744, MonthText 2131230745 and YearText 2131230746,
     * and the DateView ids follow at 2131230747 and 2131230748.
     */
    public static final int DatePickerDayText = 2131230744;
    public static final int CaldroidDefaultArrowButton = 2131230727;
    public static final int KeyThemeProposalDefault = 2131230753;
    public static final int CaldroidDefault = 2131230726;
	public static final int AppTheme = 2131230723;
	public static final int LinkTextThemeDefault = 2131230758;
	/**
	 * The KeyTheme ids ascend with the alphabetical order of their suffixes, from KeyThemeDefault
	 * at 2131230749 to KeyThemeSmall at 2131230757. KeyThemeSmall therefore has the largest value,
	 * and value order does not follow the size words in the names.
	 */
	public static final int KeyThemeDefault = 2131230749;
	public static final int KeyThemeProposalLarge = 2131230755;
	public static final int KeyThemeProposalExtraLarge = 2131230754;
	public static final int KeyThemeProposalSmall = 2131230756;
	public static final int KeyThemeLarge = 2131230752;
	public static final int KeyThemeExtraLarge = 2131230751;
	public static final int KeyThemeEnter = 2131230750;
	public static final int KeyThemeSmall = 2131230757;
	public static final int ListItemStyle_Overlay = 2131230759;
	public static final int ListViewStyle_Overlay = 2131230760;

	public static final int CaldroidDefaultCell = 2131230729;
	/**
	 * The CaldroidDefaultDark ids form one block, from CaldroidDefaultDark at 2131230730 to
	 * CaldroidDefaultDarkSquareCell at 2131230736. That block lies inside the wider
	 * CaldroidDefault run from 2131230726 to 2131230743.
	 */
	public static final int CaldroidDefaultDark = 2131230730;
	public static final int CaldroidDefaultDarkNormalCell = 2131230735;
	public static final int CaldroidDefaultSquareCell = 2131230742;
	public static final int DateViewThemeDefault = 2131230748;

    public static final int BlueTabThemeButtons = 2131230724;
    public static final int DateViewButtonText = 2131230747;
    public static final int CaldroidDefaultDarkCalendarViewLayout = 2131230731;
    public static final int CaldroidDefaultDarkGridView = 2131230733;
    public static final int CaldroidDefaultNormalCell = 2131230740;
    public static final int CaldroidDefaultMonthName = 2131230739;
    public static final int CaldroidDefaultGridView = 2131230737;
    public static final int CaldroidDefaultDarkSquareCell = 2131230736;
    public static final int CaldroidDefaultRightButton = 2131230741;
    public static final int CaldroidDefaultWeekday = 2131230743;
    public static final int DatePickerYearText = 2131230746;
    public static final int DatePickerMonthText = 2131230745;
    public static final int CaldroidDefaultCalendarViewLayout = 2131230728;
    public static final int CaldroidDefaultDarkCell = 2131230732;
    public static final int CaldroidDefaultDarkMonthName = 2131230734;
    public static final int CaldroidDefaultLeftButton = 2131230738;
    public static final int AppThemeDark = 2131230721;
    public static final int SpacerThemeDefault = 2131230763;

}
