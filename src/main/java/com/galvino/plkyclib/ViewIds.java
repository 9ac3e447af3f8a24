/*
 * Collects int constants for view and attribute names, mostly fixed literals plus two values
 * copied from the generated R.id class. Fields appear in byte-wise name order, with capitals
 * before underscores, as listMode ahead of list_item shows, and the literal values climb along
 * that same order with gaps between runs. Nothing here is computed at run time; the class is a
 * flat table of static finals with no methods.
 */
package com.galvino.plkyclib;

/**
 * Because the literal fields are static final ints, Java copies their values into each class that
 * reads them, so an edited value reaches callers only once they are recompiled as well.
 */
public final class ViewIds {
   /**
    * The single clickable-span entry takes 2131361849 and the custom actions follow directly from
    * 2131361850, with no gap between them.
    */
   public static final int accessibility_action_clickable_span = 2131361849;
   /**
    * The 32 custom actions, numbered 0 through 31, are ordered as text, not as numbers, and their
    * values follow that text order: custom_action_2 is 2131361862, eleven above custom_action_1 at
    * 2131361851, because 10 through 19 take the ten values between them.
    */
   public static final int accessibility_custom_action_0 = 2131361850;
   public static final int accessibility_custom_action_1 = 2131361851;
   public static final int accessibility_custom_action_10 = 2131361852;
   public static final int accessibility_custom_action_11 = 2131361853;
   public static final int accessibility_custom_action_12 = 2131361854;
   public static final int accessibility_custom_action_13 = 2131361855;
   public static final int accessibility_custom_action_14 = 2131361856;
   public static final int accessibility_custom_action_15 = 2131361857;
   public static final int accessibility_custom_action_16 = 2131361858;
   public static final int accessibility_custom_action_17 = 2131361859;
   public static final int accessibility_custom_action_18 = 2131361860;
   public static final int accessibility_custom_action_19 = 2131361861;
   public static final int accessibility_custom_action_2 = 2131361862;
   public static final int accessibility_custom_action_20 = 2131361863;
   public static final int accessibility_custom_action_21 = 2131361864;
   public static final int accessibility_custom_action_22 = 2131361865;
   public static final int accessibility_custom_action_23 = 2131361866;
   public static final int accessibility_custom_action_24 = 2131361867;
   public static final int accessibility_custom_action_25 = 2131361868;
   public static final int accessibility_custom_action_26 = 2131361869;
   public static final int accessibility_custom_action_27 = 2131361870;
   public static final int accessibility_custom_action_28 = 2131361871;
   public static final int accessibility_custom_action_29 = 2131361872;
   /**
    * custom_action_3 sits at 2131361873, right after custom_action_29, and custom_action_4 at
    * 2131361876 after 30 and 31, so a suffix's number cannot be used to compute its value.
    */
   public static final int accessibility_custom_action_3 = 2131361873;
   public static final int accessibility_custom_action_30 = 2131361874;
   public static final int accessibility_custom_action_31 = 2131361875;
   public static final int accessibility_custom_action_4 = 2131361876;
   public static final int accessibility_custom_action_5 = 2131361877;
   public static final int accessibility_custom_action_6 = 2131361878;
   public static final int accessibility_custom_action_7 = 2131361879;
   public static final int accessibility_custom_action_8 = 2131361880;
   public static final int accessibility_custom_action_9 = 2131361881;
   /**
    * A jump of 21 separates the last custom action, 2131361881, from this entry at 2131361902, one
    * of several breaks in the otherwise dense runs.
    */
   public static final int action_bar = 2131361902;
   public static final int action_bar_activity_content = 2131361903;
   public static final int action_bar_container = 2131361904;
   public static final int action_bar_root = 2131361905;
   public static final int action_bar_spinner = 2131361906;
   public static final int action_bar_subtitle = 2131361907;
   public static final int action_bar_title = 2131361908;
   public static final int action_container = 2131361909;
   public static final int action_context_bar = 2131361910;
   public static final int action_divider = 2131361911;
   public static final int action_image = 2131361912;
   /**
    * Two values, 2131361913 and 2131361914, are skipped between action_image and this field, so
    * adjacent names need not hold adjacent values.
    */
   public static final int action_menu_divider = 2131361915;
   public static final int action_menu_presenter = 2131361916;
   public static final int action_mode_bar = 2131361917;
   public static final int action_mode_bar_stub = 2131361918;
   public static final int action_mode_close_button = 2131361919;
   public static final int action_text = 2131361921;
   public static final int actions = 2131361922;
   public static final int activity_chooser_view_content = 2131361941;
   public static final int add = 2131361942;
   public static final int alertTitle = 2131361966;
   public static final int async = 2131362032;
   public static final int blocking = 2131362113;
   public static final int bottom = 2131362114;
   public static final int buttonPanel = 2131362161;
   public static final int checkbox = 2131362259;
   public static final int checked = 2131362261;
   public static final int chronometer = 2131362273;
   public static final int container = 2131362384;
   public static final int content = 2131362386;
   public static final int contentPanel = 2131362387;
   public static final int custom = 2131362426;
   public static final int customPanel = 2131362427;
   public static final int decor_content_parent = 2131362453;
   public static final int default_activity_button = 2131362454;
   public static final int dialog_button = 2131362474;
   public static final int edit_query = 2131362545;
   public static final int end = 2131362575;
   public static final int expand_activities_button = 2131362608;
   public static final int expanded_menu = 2131362609;
   public static final int forever = 2131362689;
   public static final int gone = 2131362727;
   public static final int group_divider = 2131362734;
   public static final int home = 2131362748;
   public static final int icon = 2131362756;
   public static final int icon_group = 2131362757;
   public static final int image = 2131362782;
   public static final int info = 2131362793;
   /**
    * This field and webView read their values from R.id instead of a literal, so they stand
    * outside the climbing literal sequence and follow whatever the generated class holds.
    */
   public static final int information_tv = R.id.information_tv;
   public static final int invisible = 2131362889;
   public static final int italic = 2131362911;
   public static final int left = 2131362997;
   /**
    * line1 and line3 sit at consecutive values, 2131363015 and 2131363016, and no line2 field
    * appears between them.
    */
   public static final int line1 = 2131363015;
   public static final int line3 = 2131363016;
   public static final int listMode = 2131363032;
   public static final int list_item = 2131363035;
   public static final int message = 2131363098;
   public static final int multiply = 2131363187;
   /**
    * none and normal take 2131363408 and 2131363409, a jump of 221 from multiply at 2131363187.
    */
   public static final int none = 2131363408;
   public static final int normal = 2131363409;
   public static final int notification_background = 2131363413;
   public static final int notification_main_column = 2131363415;
   public static final int notification_main_column_container = 2131363416;
   public static final int off = 2131363420;
   public static final int on = 2131363423;
   public static final int packed = 2131363459;
   public static final int parent = 2131363478;
   public static final int parentPanel = 2131363479;
   public static final int percent = 2131363592;
   public static final int progress_circular = 2131363668;
   public static final int progress_horizontal = 2131363669;
   public static final int radio = 2131363683;
   public static final int right = 2131363825;
   public static final int right_icon = 2131363827;
   public static final int right_side = 2131363828;
   public static final int screen = 2131363923;
   public static final int scrollIndicatorDown = 2131363925;
   public static final int scrollIndicatorUp = 2131363926;
   public static final int scrollView = 2131363927;
   /**
    * The search entries run in consecutive values from 2131363933 to 2131363935, then jump to
    * 2131363960 at search_close_btn, as the lines below show.
    */
   public static final int search_badge = 2131363933;
   public static final int search_bar = 2131363934;
   public static final int search_button = 2131363935;
   public static final int search_close_btn = 2131363960;
   public static final int search_edit_frame = 2131363962;
   public static final int search_go_btn = 2131363963;
   public static final int search_mag_icon = 2131363965;
   public static final int search_plate = 2131363966;
   public static final int search_src_text = 2131363967;
   public static final int search_voice_btn = 2131363969;
   public static final int select_dialog_listview = 2131363978;
   public static final int shortcut = 2131364036;
   public static final int spacer = 2131364189;
   public static final int split_action_bar = 2131364200;
   public static final int spread = 2131364201;
   public static final int spread_inside = 2131364202;
   /**
    * The three src_ entries take 2131364204 to 2131364206 in a row, with 2131364203 skipped after
    * spread_inside.
    */
   public static final int src_atop = 2131364204;
   public static final int src_in = 2131364205;
   public static final int src_over = 2131364206;
   public static final int start = 2131364208;
   public static final int submenuarrow = 2131364300;
   public static final int submit_area = 2131364301;
   public static final int tabMode = 2131364394;
   /**
    * The tag_ entries cover 2131364397 to 2131364400 without a break, then skip 2131364401 to
    * 2131364403 before tag_screen_reader_focusable.
    */
   public static final int tag_accessibility_actions = 2131364397;
   public static final int tag_accessibility_clickable_spans = 2131364398;
   public static final int tag_accessibility_heading = 2131364399;
   public static final int tag_accessibility_pane_title = 2131364400;
   public static final int tag_screen_reader_focusable = 2131364404;
   public static final int tag_transition_group = 2131364406;
   public static final int tag_unhandled_key_event_manager = 2131364407;
   public static final int tag_unhandled_key_listeners = 2131364408;
   public static final int text = 2131364457;
   public static final int text2 = 2131364458;
   public static final int textSpacerNoButtons = 2131364460;
   public static final int textSpacerNoTitle = 2131364461;
   public static final int time = 2131364495;
   public static final int title = 2131364498;
   public static final int titleDividerNoCustom = 2131364499;
   public static final int title_template = 2131364501;
   public static final int top = 2131364509;
   public static final int topPanel = 2131364510;
   public static final int unchecked = 2131364604;
   public static final int uniform = 2131364606;
   public static final int up = 2131364616;
   /**
    * webView is the second R.id alias; the literal values resume around it, with wrap at
    * 2131364687 following up at 2131364616.
    */
   public static final int webView = R.id.webView;
   /**
    * wrap and wrap_content close the table with consecutive values, the largest literals here.
    */
   public static final int wrap = 2131364687;
   public static final int wrap_content = 2131364688;
}
