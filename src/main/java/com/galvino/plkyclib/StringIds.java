/*
 * Holds int constants, one per string name, for code that needs these names as plain ints. Most
 * fields are given fixed integer literals, while a handful copy their value from the generated
 * R.string class; the class has no methods and no state beyond these constants.
 */
package com.galvino.plkyclib;

/**
 * Every field is static final, so the literal-valued ones are compile-time constants that Java
 * copies into any class using them; an edited value takes effect there only after those classes
 * are recompiled too.
 */
public final class StringIds {
   /**
    * Literal values rise with the field order and leave gaps, for example 2131820548 here and
    * 2131820550 next, so a new entry's value cannot be derived from its neighbours.
    */
   public static final int _00_00 = 2131820548;
   public static final int abc_action_bar_home_description = 2131820550;
   public static final int abc_action_bar_up_description = 2131820551;
   public static final int abc_action_menu_overflow_description = 2131820552;
   public static final int abc_action_mode_done = 2131820553;
   public static final int abc_activity_chooser_view_see_all = 2131820554;
   public static final int abc_activitychooserview_choose_application = 2131820555;
   public static final int abc_capital_off = 2131820556;
   public static final int abc_capital_on = 2131820557;
   public static final int abc_menu_alt_shortcut_label = 2131820558;
   public static final int abc_menu_ctrl_shortcut_label = 2131820559;
   public static final int abc_menu_delete_shortcut_label = 2131820560;
   public static final int abc_menu_enter_shortcut_label = 2131820561;
   public static final int abc_menu_function_shortcut_label = 2131820562;
   public static final int abc_menu_meta_shortcut_label = 2131820563;
   public static final int abc_menu_shift_shortcut_label = 2131820564;
   public static final int abc_menu_space_shortcut_label = 2131820565;
   public static final int abc_menu_sym_shortcut_label = 2131820566;
   public static final int abc_prepend_shortcut_label = 2131820567;
   public static final int abc_search_hint = 2131820568;
   public static final int abc_searchview_description_clear = 2131820569;
   public static final int abc_searchview_description_query = 2131820570;
   public static final int abc_searchview_description_search = 2131820571;
   public static final int abc_searchview_description_submit = 2131820572;
   public static final int abc_searchview_description_voice = 2131820573;
   public static final int abc_shareactionprovider_share_with = 2131820574;
   public static final int abc_shareactionprovider_share_with_application = 2131820575;
   public static final int abc_toolbar_collapse_description = 2131820576;
   public static final int app_name = 2131820632;
   /**
    * This field and the other R.string aliases take whatever value the generated R class holds,
    * unlike the literal fields around them, which nothing here ties to that class.
    */
   public static final int camera_not_supported = R.string.camera_not_supported;
   public static final int cancel_message = 2131820687;
   public static final int capture_deny_message = R.string.capture_deny_message;
   public static final int capture_image_failed = 2131820691;
   public static final int close = R.string.close;
   public static final int exit_application_warning_message = 2131820880;
   public static final int internet_not_available_warning = R.string.internet_not_available_warning;
   public static final int permission_message = R.string.permission_message;
   public static final int progress_dialog_loading_message = R.string.progress_dialog_loading_message;
   public static final int search_menu_title = 2131821351;
   public static final int service_mode = R.string.service_mode;
   public static final int status_bar_notification_info_overflow = 2131821418;
}
