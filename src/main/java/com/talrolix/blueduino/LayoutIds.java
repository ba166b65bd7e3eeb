/*
 * Holds 58 compile-time int constants, one per name, with values that ascend in the same order as
 * the alphabetical names, from 2130903040 to 2130903099. Java copies each constant variable into
 * every class that reads it, so these fields can serve as switch case labels and annotation
 * values. A changed value here only reaches callers that are recompiled. The class is final and
 * has only static members, so it is used through its field names and is never subclassed.
 */
package com.talrolix.blueduino;

/** automatically generated */
public final class LayoutIds {
    /**
     * Lowest value in the class. Subtracting it does not give a dense index: 58 names are spread
     * over 60 values, so xs_textsuggest_scrlbr minus action_pick_date is 59, not 57.
     */
    public static final int action_pick_date= 2130903040;
    public static final int activity_edit_keys= 2130903041;
    /**
     * The step from activity_edit_keys (2130903041) to this value is two. Code that walks these
     * ids by adding one would reach a number that no name here holds.
     */
    public static final int activity_shortcut_list= 2130903043;
    public static final int activity_wizard= 2130903044;
    public static final int calendar_view= 2130903045;
    public static final int date_grid_fragment= 2130903046;
    public static final int dialog_color_picker= 2130903047;
    public static final int dlg_about= 2130903048;
    public static final int dlg_analyse_msg= 2130903049;
    public static final int dlg_feedback= 2130903050;
    public static final int dlg_help_setup= 2130903051;
    public static final int dlg_help_setup_amazon_pre15= 2130903052;
    public static final int dlg_help_setup_pre15= 2130903053;
    public static final int dlg_progress_export= 2130903054;
    public static final int dlg_progress_import= 2130903055;
    public static final int dlg_setup_macros= 2130903056;
    public static final int dlg_wait_progress= 2130903057;
    public static final int fragment_edit_keys= 2130903058;
    public static final int fragment_guifragmentactivity= 2130903059;
    public static final int fragment_html_uri= 2130903060;
    public static final int fragment_localelayoutlist= 2130903061;
    public static final int fragment_shortcutbase= 2130903062;
    public static final int fragment_shortcutedit= 2130903063;
    public static final int fragment_shortcutelementary= 2130903064;
    public static final int fragment_shortcutlist= 2130903065;
    public static final int fragment_wizard_dummy= 2130903066;
    public static final int inc_blue_mt_lst= 2130903067;
    public static final int inc_welcome_overview= 2130903068;
    public static final int infodlg= 2130903069;
    public static final int input= 2130903070;
    public static final int key_blue_li_vg= 2130903071;
    public static final int key_blue_licli_vg= 2130903072;
    public static final int keys_blue= 2130903073;
    public static final int keys_default= 2130903074;
    public static final int keys_numeric= 2130903075;
    public static final int keys_symbols= 2130903076;
    public static final int main= 2130903077;
    public static final int normal_date_cell= 2130903078;
    public static final int ntfy_sticky= 2130903079;
    public static final int pick_calduino_date_spinner_tv= 2130903080;
    public static final int pick_calduino_view= 2130903081;
    public static final int pick_textpreset= 2130903082;
    public static final int pick_time= 2130903083;
    public static final int preference_list_content= 2130903084;
    /**
     * Another step of two: preference_list_content is 2130903084 and settings is 2130903086.
     */
    public static final int settings= 2130903086;
    public static final int sm_candidates= 2130903087;
    public static final int sm_textsuggest= 2130903088;
    public static final int sm_textsuggest_li= 2130903089;
    public static final int square_date_cell= 2130903090;
    public static final int svc_textsuggest_li= 2130903091;
    public static final int viewgroup_filter= 2130903092;
    public static final int viewgroup_filter_dropdown_item= 2130903093;
    public static final int viewgroup_keylayout= 2130903094;
    public static final int viewgroup_shortcut= 2130903095;
    public static final int viewgroup_shortcut_multis= 2130903096;
    public static final int weekday_textview= 2130903097;
    public static final int xs_textsuggest= 2130903098;
    /**
     * Highest value in the class. It is still far below Integer.MAX_VALUE (2147483647) and below
     * every value in the other three id classes.
     */
    public static final int xs_textsuggest_scrlbr= 2130903099;
}
