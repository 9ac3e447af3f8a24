package com.caldano;

// Static int constants that map view names to resource identifiers.
public final class ViewIds
{
    /**
     * Each value with an initializer equals 2131362201 plus the number of declarations above it in
     * this class. For example, cart_badge is the fifth declaration, so its value is 2131362201 + 4
     * = 2131362205. Adding, removing or reordering a name therefore changes where the numbers line
     * up, and the next entries no longer match this count. These initialized fields are
     * compile-time constants, so javac copies their numbers into every class that reads them. A
     * changed value reaches other classes only when those classes are compiled again.
     */
    public static final int cancel_button = 2131362201;
    public static final int cancel_iv = 2131362202;
    public static final int card_recycler_view = 2131362203;
    public static final int card_view;
    public static final int cart_badge = 2131362205;
    public static final int cas_cams_all_fund_radio_button = 2131362206;
    public static final int cas_cams_confirm_password_et = 2131362207;
    public static final int cas_cams_folio_listing_error_label_tv = 2131362208;
    public static final int cas_cams_folio_listing_floating_label_tv = 2131362209;
    public static final int cas_cams_folio_listing_sp = 2131362210;
    public static final int cas_cams_fund_selection_group = 2131362211;
    public static final int cas_cams_mutual_fund_radio_button = 2131362212;
    public static final int cas_cams_password_et = 2131362213;
    public static final int cas_cams_period_sp = 2131362214;
    public static final int cas_cams_reset_button = 2131362215;
    public static final int cas_cams_select_mutual_fund_label = 2131362216;
    public static final int cas_cams_select_period_amc_error_label_tv = 2131362217;
    public static final int cas_cams_select_period_label_floating_label_tv = 2131362218;
    public static final int cas_cams_statement_pan_floating_label = 2131362219;
    public static final int cas_cams_statement_pan_spinner = 2131362220;
    public static final int cas_cams_statement_pan_spinner_error_label_tv = 2131362221;
    public static final int cas_cams_statement_pan_view = 2131362222;
    public static final int cas_cams_submit_button = 2131362223;
    public static final int cas_rtas_date_picker_layout = 2131362224;
    public static final int cas_rtas_folio_listing_floating_label_tv = 2131362225;
    public static final int cas_rtas_folio_listing_sp = 2131362226;
    public static final int cas_rtas_folio_listing_sp_error_label_tv = 2131362227;
    public static final int cas_rtas_period_floating_label = 2131362228;
    public static final int cas_rtas_period_spinner_layout = 2131362229;
    public static final int cas_rtas_select_period_spinner = 2131362230;
    public static final int cas_rtas_select_period_spinner_error_label_tv = 2131362231;
    public static final int cas_rtas_select_statement_type_error_label_tv = 2131362232;
    public static final int cas_rtas_select_statement_type_floating_label = 2131362233;
    public static final int cas_rtas_select_statement_type_spinner = 2131362234;
    public static final int cas_rtas_today_date_layout = 2131362235;
    public static final int cas_rts_current_date_et = 2131362236;
    public static final int cas_rts_from_date_picker = 2131362237;
    public static final int cas_rts_to_date_picker = 2131362238;
    /**
     * The casrtas_ names sort after every cas_ name because '_' comes before 'r'. They are
     * separate constants from the cas_rtas_ and cas_rts_ entries above, even where the rest of the
     * name matches. For example, casrtas_statement_pan_spinner (2131362240) and
     * cas_cams_statement_pan_spinner (2131362220) are different ids.
     */
    public static final int casrtas_statement_pan_floating_label = 2131362239;
    public static final int casrtas_statement_pan_spinner = 2131362240;
    public static final int casrtas_statement_pan_spinner_error_label_tv = 2131362241;
    public static final int casrtas_statement_pan_view = 2131362242;
    public static final int cb_tc = 2131362243;
    public static final int ceased_warning_msg_layout = 2131362244;
    public static final int ceased_warning_msg_tv = 2131362245;
    /**
     * Short generic names such as center, chain, clockwise, end and elastic sit in the same range
     * as screen-specific ids. Each one still gets its own distinct value, so no two names here
     * share a number.
     */
    public static final int center = 2131362246;
    public static final int center_horizontal = 2131362247;
    public static final int center_vertical = 2131362248;
    public static final int chain = 2131362249;
    public static final int chains = 2131362250;
    public static final int change_password = 2131362251;
    public static final int change_question_answer = 2131362252;
    public static final int change_scheme_tv = 2131362253;
    public static final int chart_container = 2131362254;
    public static final int chart_layout = 2131362255;
    /**
     * The names follow plain character-code order, where uppercase letters sort before '_' and '_'
     * sorts before lowercase letters. That is why checkBox comes before check_iv, and check_iv
     * comes before checkbox. checkBox and checkbox differ only in case. Java treats them as two
     * separate constants with the values 2131362256 and 2131362259, so picking the wrong one
     * points at a different view.
     */
    public static final int checkBox = 2131362256;
    public static final int check_iv = 2131362257;
    public static final int check_returns_tv = 2131362258;
    public static final int checkbox = 2131362259;
    public static final int checkbox_layout = 2131362260;
    public static final int checked = 2131362261;
    public static final int cheque_iv = 2131362262;
    public static final int child_action_view = 2131362263;
    public static final int child_icon = 2131362264;
    public static final int child_title = 2131362265;
    public static final int child_view_layout = 2131362266;
    public static final int chip = 2131362267;
    /**
     * Digits sort before '_', so chip1 to chip3 come directly after chip and before chip_group.
     * Their values run consecutively from 2131362268 to 2131362270.
     */
    public static final int chip1 = 2131362268;
    public static final int chip2 = 2131362269;
    public static final int chip3 = 2131362270;
    public static final int chip_group = 2131362271;
    public static final int chkSelected = 2131362272;
    public static final int chronometer = 2131362273;
    public static final int circle_center = 2131362274;
    public static final int circle_indicator_layout = 2131362275;
    public static final int clear_amount_tv = 2131362276;
    public static final int clear_iv = 2131362277;
    public static final int clear_text = 2131362278;
    public static final int clear_unit_balance = 2131362279;
    public static final int clear_units_valuation = 2131362280;
    public static final int clip_horizontal = 2131362281;
    public static final int clip_vertical = 2131362282;
    public static final int clockwise = 2131362283;
    public static final int close_button = 2131362284;
    public static final int close_iv;
    public static final int close_layout;
    public static final int close_mpin_iv = 2131362287;
    public static final int close_redeem_payout_bank = 2131362288;
    public static final int collapseActionView = 2131362289;
    /**
     * The com_facebook_ entries share the same numbering sequence as the app's own names, and no
     * prefix has a range to itself. The number alone does not show which group a view belongs to.
     */
    public static final int com_facebook_body_frame = 2131362290;
    public static final int com_facebook_button_xout = 2131362291;
    public static final int com_facebook_fragment_container = 2131362292;
    public static final int com_facebook_login_activity_progress_bar = 2131362293;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362294;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131362295;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362296;
    /**
     * The com_man_sum_up_ ids run from 2131362297 to 2131362309 in name order. Their label and
     * value views therefore alternate by name, not by how they are laid out on screen.
     */
    public static final int com_man_sum_up_accno_label_tv = 2131362297;
    public static final int com_man_sum_up_accno_tv = 2131362298;
    public static final int com_man_sum_up_amount_label_tv = 2131362299;
    public static final int com_man_sum_up_amount_tv = 2131362300;
    public static final int com_man_sum_up_bankname_label_tv = 2131362301;
    public static final int com_man_sum_up_bankname_tv = 2131362302;
    public static final int com_man_sum_up_branchname_label_tv = 2131362303;
    public static final int com_man_sum_up_branchname_tv = 2131362304;
    public static final int com_man_sum_up_btn = 2131362305;
    public static final int com_man_sum_up_capture_btn = 2131362306;
    public static final int com_man_sum_up_doc_btn = 2131362307;
    public static final int com_man_sum_up_ifsc_tv = 2131362308;
    public static final int com_man_sum_up_ifsccode_label_tv = 2131362309;
    public static final int common_close_btn = 2131362310;
    /**
     * common_confirm_mandate_acc_no_et sorts between common_close_btn and common_frame_container,
     * not next to the common_mandate_ group, because "common_c" comes before "common_f" and
     * "common_m". Code that looks up ids by prefix will find it apart from the other mandate
     * fields.
     */
    public static final int common_confirm_mandate_acc_no_et = 2131362311;
    public static final int common_frame_container = 2131362312;
    public static final int common_mandate_about_mandate_tv = 2131362313;
    public static final int common_mandate_acc_holder_name_et = 2131362314;
    public static final int common_mandate_acc_no_et = 2131362315;
    public static final int common_mandate_acc_no_tv = 2131362316;
    public static final int common_mandate_acc_type_sp = 2131362317;
    public static final int common_mandate_amount_convertion_label = 2131362318;
    public static final int common_mandate_amount_et = 2131362319;
    public static final int common_mandate_bank_name_sp = 2131362320;
    public static final int common_mandate_bank_tv = 2131362321;
    public static final int common_mandate_branch_et = 2131362322;
    public static final int common_mandate_cancel_btn = 2131362323;
    public static final int common_mandate_cancelled_cb = 2131362324;
    public static final int common_mandate_confirmation_layout = 2131362325;
    public static final int common_mandate_dum_view = 2131362326;
    public static final int common_mandate_error_layout = 2131362327;
    public static final int common_mandate_frequency_sp = 2131362328;
    public static final int common_mandate_from_date_et = 2131362329;
    public static final int common_mandate_ifsc_code_et = 2131362330;
    public static final int common_mandate_investor_email_id_et = 2131362331;
    public static final int common_mandate_investor_name_et = 2131362332;
    public static final int common_mandate_main_button_layout = 2131362333;
    public static final int common_mandate_main_layout = 2131362334;
    public static final int common_mandate_max_amount_tv = 2131362335;
    public static final int common_mandate_micr_code_et = 2131362336;
    public static final int common_mandate_mobile_no_et = 2131362337;
    public static final int common_mandate_otmr_no_tv = 2131362338;
    public static final int common_mandate_pan_no_sp = 2131362339;
    public static final int common_mandate_pan_no_tv = 2131362340;
    public static final int common_mandate_rb = 2131362341;
    public static final int common_mandate_registration_layout = 2131362342;
    public static final int common_mandate_reset_btn = 2131362343;
    public static final int common_mandate_scroll_view = 2131362344;
    public static final int common_mandate_send_mail_btn = 2131362345;
    public static final int common_mandate_send_omps_btn = 2131362346;
    public static final int common_mandate_status_Iv = 2131362347;
    public static final int common_mandate_status_tv = 2131362348;
    public static final int common_mandate_submit_btn = 2131362349;
    public static final int common_mandate_summary_detail_layout = 2131362350;
    public static final int common_mandate_summary_detail_list = 2131362351;
    public static final int common_mandate_summary_document_upload_layout = 2131362352;
    public static final int common_mandate_summary_layout = 2131362353;
    public static final int common_mandate_summary_main_layout = 2131362354;
    public static final int common_mandate_summary_tracker_layout = 2131362355;
    public static final int common_mandate_terms_and_condition_cb;
    public static final int common_mandate_terms_and_condition_tv = 2131362357;
    public static final int common_mandate_title = 2131362358;
    public static final int common_mandate_to_date_et = 2131362359;
    public static final int common_mandate_upload_doc_Iv = 2131362360;
    public static final int common_mandate_upload_right_arr = 2131362361;
    public static final int complaint_mutual_fund_sp_error_label_tv = 2131362362;
    public static final int con_folio_no_tv;
    public static final int confirm_button = 2131362364;
    public static final int confirm_invest_more_layout;
    public static final int confirm_layout;
    public static final int confirm_password_et = 2131362367;
    public static final int confirm_password_til = 2131362368;
    public static final int confirm_pin_number_error_tv = 2131362369;
    public static final int confirmation_layout = 2131362370;
    public static final int conirm_bank_acc_no_et;
    public static final int conirm_bank_iput_layout = 2131362372;
    public static final int cons_ImgVwsiplbl = 2131362373;
    /**
     * The consolidated_grandfathered_ entries form one consecutive block from 2131362374 to
     * 2131362380. A new name with this prefix would fall inside the block and shift every later
     * value by one under the counting rule above.
     */
    public static final int consolidated_grandfathered_all_radio_button = 2131362374;
    public static final int consolidated_grandfathered_floating_label = 2131362375;
    public static final int consolidated_grandfathered_fund_selection_group = 2131362376;
    public static final int consolidated_grandfathered_mutual_fund_radio_button = 2131362377;
    public static final int consolidated_grandfathered_statement_pan_spinner = 2131362378;
    public static final int consolidated_grandfathered_statement_pan_spinner_error_label_tv = 2131362379;
    public static final int consolidated_grandfathered_statement_pan_view = 2131362380;
    public static final int contact_details_layout = 2131362381;
    public static final int contact_header_name = 2131362382;
    public static final int contact_layout_view = 2131362383;
    public static final int container = 2131362384;
    public static final int container_trans = 2131362385;
    public static final int content = 2131362386;
    public static final int contentPanel = 2131362387;
    public static final int contiguous = 2131362388;
    public static final int continue_tv;
    public static final int coordinator = 2131362390;
    public static final int corporate_dividend_tv = 2131362391;
    public static final int cos = 2131362392;
    public static final int cost_value_tv = 2131362393;
    public static final int cost_value_tv1 = 2131362394;
    public static final int cotm_dialog_close_btn = 2131362395;
    public static final int cotm_header_layout = 2131362396;
    public static final int cotm_msg_tv = 2131362397;
    public static final int cotm_track_your_reg_btn = 2131362398;
    public static final int count_label = 2131362399;
    public static final int count_label_tv = 2131362400;
    public static final int count_layout = 2131362401;
    public static final int count_value = 2131362402;
    public static final int count_value_tv = 2131362403;
    public static final int counterclockwise = 2131362404;
    public static final int country_of_birth_divider = 2131362405;
    public static final int country_of_birth_info_tv = 2131362406;
    public static final int country_of_birth_sp;
    public static final int country_of_birth_tv = 2131362408;
    public static final int country_of_residency_rg = 2131362409;
    public static final int country_of_tax_residency_divider1 = 2131362410;
    public static final int country_of_tax_residency_divider2 = 2131362411;
    public static final int country_of_tax_residency_divider3 = 2131362412;
    public static final int country_of_tax_residency_sp1;
    public static final int country_of_tax_residency_sp2;
    public static final int country_of_tax_residency_sp3;
    public static final int country_of_tax_residency_tv1 = 2131362416;
    public static final int country_of_tax_residency_tv2 = 2131362417;
    public static final int country_of_tax_residency_tv3 = 2131362418;
    public static final int create_mpin_title_tv = 2131362419;
    public static final int create_pattern_title_tv = 2131362420;
    public static final int create_user_title_tv = 2131362421;
    public static final int create_userpwd_title_tv = 2131362422;
    public static final int created_date_tv = 2131362423;
    public static final int current_unit_balance = 2131362424;
    public static final int current_units_valuation = 2131362425;
    public static final int custom = 2131362426;
    public static final int customPanel = 2131362427;
    public static final int customer_care_tv = 2131362428;
    public static final int customview = 2131362429;
    public static final int cut = 2131362430;
    public static final int cx_chat_bot_icon = 2131362431;
    public static final int cxchat = 2131362432;
    public static final int dark = 2131362433;
    public static final int dataBinding = 2131362434;
    public static final int date = 2131362435;
    public static final int date_control_button_layout = 2131362436;
    public static final int date_et = 2131362437;
    public static final int date_filter_fab = 2131362438;
    public static final int date_filter_tv = 2131362439;
    public static final int date_label = 2131362440;
    public static final int date_layout = 2131362441;
    public static final int date_picker_actions = 2131362442;
    public static final int date_picker_layout = 2131362443;
    public static final int date_til = 2131362444;
    public static final int date_tv = 2131362445;
    public static final int date_value = 2131362446;
    public static final int date_view_layout = 2131362447;
    public static final int day_detail_layout = 2131362448;
    public static final int day_label_tv = 2131362449;
    public static final int day_tv = 2131362450;
    public static final int decelerate = 2131362451;
    public static final int decelerateAndComplete = 2131362452;
    public static final int decor_content_parent = 2131362453;
    public static final int default_activity_button = 2131362454;
    public static final int default_bank_mandate_confirmation_layout = 2131362455;
    public static final int default_bank_mandate_entry_layout = 2131362456;
    public static final int default_mandate_change_info_tv = 2131362457;
    /**
     * delete__layout has two underscores and is a different name from one with a single
     * underscore. It sorts ahead of any delete_ name whose next character is a lowercase letter.
     */
    public static final int delete__layout = 2131362458;
    public static final int delete_iv;
    public static final int delivery_option_spinner_view = 2131362460;
    public static final int delivery_option_view = 2131362461;
    public static final int deltaRelative = 2131362462;
    public static final int demo_iv = 2131362463;
    public static final int dependency_ordering = 2131362464;
    public static final int description = 2131362465;
    public static final int design_bottom_sheet = 2131362466;
    public static final int design_menu_item_action_area = 2131362467;
    public static final int design_menu_item_action_area_stub = 2131362468;
    public static final int design_menu_item_text = 2131362469;
    public static final int design_navigation_view = 2131362470;
    public static final int detail_layout = 2131362471;
    public static final int detail_view = 2131362472;
    public static final int details_cv = 2131362473;
    public static final int dialog_button = 2131362474;
    public static final int dialog_close_iv = 2131362475;
    public static final int digi_sip_add_folio_tv = 2131362476;
    public static final int digi_sip_add_scheme_container = 2131362477;
    public static final int digi_sip_iv = 2131362478;
    public static final int digi_sip_renewal_action_container = 2131362479;
    public static final int digi_sip_renewal_main_layout = 2131362480;
    public static final int digi_sip_renewal_no_data_found_tv = 2131362481;
    public static final int digi_sip_renewal_submit_btn = 2131362482;
    public static final int digi_sip_renewal_summary_layout = 2131362483;
    public static final int digi_sip_renewal_tv = 2131362484;
    public static final int digi_total_summary_submit_btn = 2131362485;
    public static final int digisip_confirm_layout;
    public static final int digisip_content_layout;
    public static final int digisip_first_screen_layout = 2131362488;
    public static final int digisip_second_screen_layout = 2131362489;
    public static final int digisip_summary_screen_layout = 2131362490;
    public static final int dimensions = 2131362491;
    public static final int direct = 2131362492;
    public static final int direct_layout;
    public static final int disableHome = 2131362494;
    public static final int disablePostScroll = 2131362495;
    public static final int disableScroll = 2131362496;
    public static final int disagree_btn = 2131362497;
    public static final int disclaimer_tv = 2131362498;
    public static final int disjoint = 2131362499;
    public static final int display_always = 2131362500;
    public static final int div_password = 2131362501;
    public static final int divided_im_underline = 2131362502;
    public static final int divided_underline = 2131362503;
    public static final int dividend_date_tv = 2131362504;
    public static final int dividend_im_label = 2131362505;
    public static final int dividend_im_value;
    public static final int dividend_label = 2131362507;
    public static final int dividend_layout;
    public static final int dividend_option_floating_label_tv = 2131362509;
    public static final int dividend_option_layout = 2131362510;
    public static final int dividend_option_layout_view = 2131362511;
    public static final int dividend_option_separator = 2131362512;
    public static final int dividend_option_sp = 2131362513;
    public static final int dividend_option_sp_error_label_tv = 2131362514;
    public static final int dividend_option_sp_floating_label_tv = 2131362515;
    public static final int dividend_option_tv = 2131362516;
    public static final int dividend_option_view = 2131362517;
    public static final int dividend_separator = 2131362518;
    public static final int dividend_value;
    public static final int dividend_vertical_separator = 2131362520;
    public static final int divider_view = 2131362521;
    public static final int do_not_ask_again_btn = 2131362522;
    public static final int docprooflayout = 2131362523;
    public static final int done_btn = 2131362524;
    public static final int done_tv;
    public static final int dragDown = 2131362526;
    public static final int dragEnd = 2131362527;
    public static final int dragLeft = 2131362528;
    public static final int dragRight = 2131362529;
    public static final int dragStart = 2131362530;
    public static final int dragUp = 2131362531;
    public static final int drag_drop_msg = 2131362532;
    public static final int drawer_layout = 2131362533;
    public static final int dropdown_menu = 2131362534;
    public static final int due_date_tv = 2131362535;
    public static final int e_mandate_max_amount_tv;
    public static final int e_mandate_rb = 2131362537;
    public static final int easeIn = 2131362538;
    public static final int easeInOut = 2131362539;
    public static final int easeOut = 2131362540;
    public static final int edit_amount;
    public static final int edit_icon_iv = 2131362542;
    public static final int edit_icon_layout = 2131362543;
    public static final int edit_no_of_installment;
    public static final int edit_query = 2131362545;
    /**
     * eight_pin_et sorts between edit_query and elastic because 'i' comes after 'd' and before
     * 'l'. Its value, 2131362546, follows edit_query's 2131362545 by one.
     */
    public static final int eight_pin_et = 2131362546;
    public static final int elastic = 2131362547;
    public static final int elss_from_date_picker = 2131362548;
    public static final int elss_period_error_label_tv = 2131362549;
    public static final int elss_select_period_floating_label_tv = 2131362550;
    public static final int elss_select_period_spinner = 2131362551;
    public static final int elss_statement_all_fund_radio_button = 2131362552;
    public static final int elss_statement_fund_selection_group = 2131362553;
    public static final int elss_statement_mutual_fund_radio_button = 2131362554;
    public static final int elss_statement_pan_floating_label = 2131362555;
    public static final int elss_statement_pan_spinner = 2131362556;
    public static final int elss_statement_pan_spinner_error_label_tv = 2131362557;
    public static final int elss_statement_pan_view = 2131362558;
    public static final int elss_statement_select_mutual_fund_label = 2131362559;
    public static final int elss_to_date_picker = 2131362560;
    public static final int elss_top_view = 2131362561;
    public static final int email_et = 2131362562;
    public static final int email_id_et;
    public static final int email_id_label_tv = 2131362564;
    public static final int email_id_layout;
    public static final int email_id_tv;
    public static final int email_otp_et;
    public static final int email_otp_label_tv;
    public static final int email_submit_btn = 2131362569;
    public static final int email_til = 2131362570;
    public static final int email_verification_layout = 2131362571;
    public static final int emandate_button = 2131362572;
    public static final int emandteregister_layout = 2131362573;
    public static final int empty = 2131362574;
    public static final int end = 2131362575;
    /**
     * endToStart sorts before end_date_im_layout because uppercase 'T' comes before '_'. This
     * keeps the camel-case names ahead of the underscore names that share the "end" stem.
     */
    public static final int endToStart = 2131362576;
    public static final int end_date_im_layout = 2131362577;
    public static final int end_date_im_tv = 2131362578;
    public static final int end_date_layout = 2131362579;
    public static final int end_date_tv = 2131362580;
    public static final int end_padder = 2131362581;
    public static final int endate_layout = 2131362582;
    /**
     * enterAlways and enterAlwaysCollapsed are consecutive, 2131362583 and 2131362584. The shorter
     * name sorts first because it is a prefix of the longer one.
     */
    public static final int enterAlways = 2131362583;
    public static final int enterAlwaysCollapsed = 2131362584;
    public static final int error_label_tv = 2131362585;
    public static final int error_message_tv = 2131362586;
    public static final int et_amount;
    /**
     * This is the last entry and the 388th declaration, so its value is 2131362201 + 387 =
     * 2131362588. Every value shown lies between 2131362201 and 2131362588. All of them are
     * positive, and all are far below Integer.MAX_VALUE (2147483647). A stored 0 or a negative int
     * can never equal one of these ids.
     */
    public static final int et_confirm_password_label = 2131362588;
}
