/*
 * Holds named integer constants grouped by name prefix, with no methods and no other state. Each
 * constant is a static final int set from a literal, so the compiler copies its value into any
 * class that reads it. Changing a value here therefore has no effect on callers that are already
 * compiled until they are rebuilt. No two constants share a value, so any of them can serve as a
 * distinct case label in a switch.
 */
package com.caldano.notification;

public final class ResStrings {
    /**
     * This first group is not in numeric order. For example, app_name is 2131820632, yet
     * status_bar_notification_info_overflow at 2131821418 comes before search_menu_title at
     * 2131821351. Code that searches by value cannot assume the values are sorted.
     */
    public static final int app_name = 2131820632;
    public static final int status_bar_notification_info_overflow = 2131821418;
    public static final int search_menu_title = 2131821351;
    public static final int msg_subscribe_failed = 2131821055;
    public static final int link = 2131820993;
    public static final int fcm_message = 2131820893;
    public static final int fcm_fallback_notification_channel_label = 2131820892;

    /**
     * The abc_ constants run without gaps, each one more than the last, from 2131820550 to
     * 2131820576. That gives 27 values for the 27 names.
     */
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

    /**
     * The common_ constants rise by one from 2131820728 to 2131820742. They then skip two values
     * and continue at 2131820745 with common_open_on_phone, up to 2131820747.
     */
    public static final int common_google_play_services_enable_button = 2131820728;

    public static final int common_google_play_services_enable_text = 2131820729;

    public static final int common_google_play_services_enable_title = 2131820730;

    public static final int common_google_play_services_install_button = 2131820731;

    public static final int common_google_play_services_install_text = 2131820732;

    public static final int common_google_play_services_install_title = 2131820733;

    public static final int common_google_play_services_notification_channel_name = 2131820734;

    public static final int common_google_play_services_notification_ticker = 2131820735;

    public static final int common_google_play_services_unknown_issue = 2131820736;

    public static final int common_google_play_services_unsupported_text = 2131820737;

    public static final int common_google_play_services_update_button = 2131820738;

    public static final int common_google_play_services_update_text = 2131820739;

    public static final int common_google_play_services_update_title = 2131820740;

    public static final int common_google_play_services_updating_text = 2131820741;

    public static final int common_google_play_services_wear_update_text = 2131820742;

    public static final int common_open_on_phone = 2131820745;

    public static final int common_signin_button_text = 2131820746;

    public static final int common_signin_button_text_long = 2131820747;

    /**
     * The two channel constants are consecutive values, 2131820802 and 2131820803.
     */
    public static final int default_notification_channel_id = 2131820802;

    public static final int default_notification_channel_name = 2131820803;

}
