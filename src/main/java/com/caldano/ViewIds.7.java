package com.caldano;

/**
 * Holds one int constant per name. Names run in character-code order, and where a line gives a
 * value it is one more than the previous value, e.g. snackbar_action is 2131364164 and
 * snackbar_text is 2131364165. A new entry placed by that order shifts every later value by one,
 * so nothing may store these numbers beyond the build that reads them.
 */
public final class ViewIds {
    /**
     * Each field set here from a literal is a compile-time constant. javac copies the number into
     * every class that reads it, so changing a value only reaches callers once they are
     * recompiled. Such fields can also serve as case labels in a switch.
     */
    public static final int snackbar_action = 2131364164;
    public static final int snackbar_text = 2131364165;
    public static final int snap = 2131364166;
    public static final int snapMargins = 2131364167;
    public static final int snippet = 2131364168;
    public static final int source_of_wealth_divider = 2131364169;
    public static final int source_of_wealth_sp;
    public static final int source_of_wealth_w_tv = 2131364171;
    public static final int source_scheme_code_tv = 2131364172;
    public static final int source_scheme_detail;
    public static final int source_scheme_detail_label_tv = 2131364174;
    public static final int source_scheme_detail_tv = 2131364175;
    public static final int source_scheme_name_tv = 2131364176;
    public static final int source_scheme_sp = 2131364177;
    public static final int source_scheme_sp_error_label_tv = 2131364178;
    public static final int source_scheme_sp_floating_label_tv = 2131364179;
    public static final int source_scheme_sp_view = 2131364180;
    public static final int sp_bank = 2131364181;
    public static final int sp_bank_det;
    public static final int sp_bank_detail;
    public static final int sp_frequency;
    public static final int sp_mobile;
    public static final int sp_mobile_layout = 2131364186;
    public static final int sp_mobile_no;
    public static final int sp_sip_date;
    public static final int spacer = 2131364189;
    public static final int speak_iv = 2131364190;
    public static final int special_effects_controller_view_tag = 2131364191;
    public static final int speech_iv = 2131364192;
    public static final int spi_start_date_separator = 2131364193;
    public static final int spi_start_end_separator = 2131364194;
    public static final int spinner_layout = 2131364195;
    public static final int spinner_listview = 2131364196;
    public static final int spinner_text = 2131364197;
    public static final int spinner_text_blue = 2131364198;
    public static final int spline = 2131364199;
    public static final int split_action_bar = 2131364200;
    public static final int spread = 2131364201;
    public static final int spread_inside = 2131364202;
    public static final int square = 2131364203;
    public static final int src_atop = 2131364204;
    public static final int src_in = 2131364205;
    public static final int src_over = 2131364206;
    public static final int standard = 2131364207;
    /**
     * Sorting is by character code, not by word. Uppercase letters (65 to 90) come before the
     * underscore (95), so startHorizontal (2131364209) precedes start_date_im_layout (2131364212).
     */
    public static final int start = 2131364208;
    public static final int startHorizontal = 2131364209;
    public static final int startToEnd = 2131364210;
    public static final int startVertical = 2131364211;
    public static final int start_date_im_layout = 2131364212;
    public static final int start_date_im_tv = 2131364213;
    public static final int start_date_layout = 2131364214;
    public static final int staticLayout = 2131364215;
    public static final int staticPostLayout = 2131364216;
    public static final int status_bar_latest_event_content = 2131364217;
    public static final int status_date = 2131364218;
    public static final int status_date_tv = 2131364219;
    public static final int status_header_tv = 2131364220;
    public static final int status_iv;
    public static final int status_label = 2131364222;
    public static final int status_tv = 2131364223;
    public static final int stop = 2131364224;
    public static final int stp_allowed_date_tv = 2131364225;
    public static final int stp_amc_error_label_tv = 2131364226;
    public static final int stp_amc_floating_label_tv = 2131364227;
    public static final int stp_amc_sp = 2131364228;
    public static final int stp_amc_view = 2131364229;
    public static final int stp_amount_convertion_label = 2131364230;
    public static final int stp_broker_et = 2131364231;
    public static final int stp_broker_layout = 2131364232;
    public static final int stp_broker_search_iv = 2131364233;
    public static final int stp_captcha_tv = 2131364234;
    public static final int stp_clear_amount_tv = 2131364235;
    public static final int stp_confirmation_layout = 2131364236;
    public static final int stp_day_et = 2131364237;
    public static final int stp_dividend_error_label_tv = 2131364238;
    public static final int stp_dividend_floating_label_tv = 2131364239;
    public static final int stp_dividend_sp = 2131364240;
    public static final int stp_dividend_view = 2131364241;
    public static final int stp_end_date_et = 2131364242;
    public static final int stp_euin_cb = 2131364243;
    public static final int stp_euin_et = 2131364244;
    public static final int stp_euin_et_layout = 2131364245;
    public static final int stp_euin_iv = 2131364246;
    public static final int stp_folio_error_label_tv = 2131364247;
    public static final int stp_folio_floating_label_tv = 2131364248;
    public static final int stp_folio_sp = 2131364249;
    public static final int stp_folio_view = 2131364250;
    public static final int stp_frequency_error_label_tv = 2131364251;
    public static final int stp_frequency_floating_label_tv = 2131364252;
    public static final int stp_frequency_sp = 2131364253;
    public static final int stp_frequency_view = 2131364254;
    public static final int stp_installment_amount_et = 2131364255;
    public static final int stp_iv = 2131364256;
    public static final int stp_layout = 2131364257;
    public static final int stp_layout_bottom = 2131364258;
    public static final int stp_main_view_layout = 2131364259;
    public static final int stp_no_installment_et = 2131364260;
    public static final int stp_purchase_allowed_date_tv = 2131364261;
    public static final int stp_reset_btn = 2131364262;
    public static final int stp_scheme_valuation_layout = 2131364263;
    public static final int stp_scroll_view_layout = 2131364264;
    public static final int stp_start_date_et = 2131364265;
    public static final int stp_sub_broker_arn_code_et = 2131364266;
    public static final int stp_sub_broker_arn_code_search_iv = 2131364267;
    public static final int stp_sub_broker_code_et = 2131364268;
    public static final int stp_sub_broker_code_search_iv = 2131364269;
    public static final int stp_submit_btn = 2131364270;
    public static final int stp_switch_out_scheme_error_label_tv = 2131364271;
    public static final int stp_switch_out_scheme_floating_label_tv = 2131364272;
    public static final int stp_switch_out_scheme_sp = 2131364273;
    public static final int stp_switch_out_scheme_view = 2131364274;
    public static final int stp_target_scheme_et = 2131364275;
    public static final int stp_target_scheme_search_iv = 2131364276;
    public static final int stp_terms_and_condition_cb = 2131364277;
    public static final int stp_terms_and_condition_layout = 2131364278;
    public static final int stp_terms_and_condition_tv = 2131364279;
    public static final int stp_valuation_btn = 2131364280;
    public static final int stretch = 2131364281;
    public static final int sub_broker_arn_code_edit;
    public static final int sub_broker_arn_code_et;
    public static final int sub_broker_arn_code_input_layout = 2131364284;
    /**
     * The names sub_broker_arn_code_search_iv and sub_broker_arncode_search_iv differ only by an
     * underscore but are separate constants, 2131364285 and 2131364290. Using the wrong one still
     * compiles and yields the other number.
     */
    public static final int sub_broker_arn_code_search_iv = 2131364285;
    public static final int sub_broker_arn_code_target_line = 2131364286;
    public static final int sub_broker_arn_detail_underline;
    public static final int sub_broker_arn_detail_value;
    public static final int sub_broker_arn_label;
    public static final int sub_broker_arncode_search_iv = 2131364290;
    public static final int sub_broker_code_detail_underline;
    public static final int sub_broker_code_detail_value;
    public static final int sub_broker_code_edit;
    public static final int sub_broker_code_et;
    public static final int sub_broker_code_input_layout = 2131364295;
    public static final int sub_broker_code_label;
    /**
     * The same applies here. sub_broker_code_search_iv is 2131364297 and sub_brokercode_search_iv
     * is 2131364299, so a mistyped name gives no compile error.
     */
    public static final int sub_broker_code_search_iv = 2131364297;
    public static final int sub_broker_code_target_line = 2131364298;
    public static final int sub_brokercode_search_iv = 2131364299;
    public static final int submenuarrow = 2131364300;
    public static final int submit_area = 2131364301;
    public static final int submit_btn;
    public static final int submit_button = 2131364303;
    public static final int success_tick_iv = 2131364304;
    public static final int success_tv = 2131364305;
    public static final int suggested_redemption_tv = 2131364306;
    public static final int summary_group = 2131364307;
    public static final int summary_layout = 2131364308;
    public static final int summary_nav_change_tv = 2131364309;
    public static final int summary_nav_change_value_tv = 2131364310;
    public static final int summary_nav_date_tv = 2131364311;
    public static final int summary_nav_date_value_tv = 2131364312;
    public static final int summary_nav_tv = 2131364313;
    public static final int summary_nav_value_tv = 2131364314;
    public static final int survey_webview = 2131364315;
    public static final int switch_amc_error_label_tv = 2131364316;
    public static final int switch_amc_floating_label_tv = 2131364317;
    public static final int switch_amc_view = 2131364318;
    public static final int switch_button_layout = 2131364319;
    public static final int switch_by_label = 2131364320;
    public static final int switch_by_layout;
    public static final int switch_by_separator = 2131364322;
    public static final int switch_captcha_tv = 2131364323;
    public static final int switch_cb;
    public static final int switch_confirm_btn;
    public static final int switch_confirmation_layout = 2131364326;
    public static final int switch_container = 2131364327;
    public static final int switch_folio_error_label_tv = 2131364328;
    public static final int switch_folio_floating_label_tv = 2131364329;
    public static final int switch_folio_layout = 2131364330;
    public static final int switch_folio_view = 2131364331;
    public static final int switch_in_scheme_et;
    public static final int switch_iv = 2131364333;
    public static final int switch_label_tv = 2131364334;
    public static final int switch_layout = 2131364335;
    public static final int switch_layout_bottom = 2131364336;
    public static final int switch_mainlayout = 2131364337;
    public static final int switch_now_btn;
    public static final int switch_payout_error_label_tv = 2131364339;
    public static final int switch_payout_floating_label_tv = 2131364340;
    public static final int switch_payout_view = 2131364341;
    public static final int switch_radio_group = 2131364342;
    public static final int switch_tc;
    public static final int switch_ticker = 2131364344;
    public static final int swp_allowed_date_tv = 2131364345;
    public static final int swp_amc_error_label_tv = 2131364346;
    public static final int swp_amc_floating_label_tv = 2131364347;
    public static final int swp_amc_sp = 2131364348;
    public static final int swp_amc_view = 2131364349;
    public static final int swp_amount_convertion_label = 2131364350;
    public static final int swp_clear_amount_tv = 2131364351;
    public static final int swp_confirmation_layout = 2131364352;
    public static final int swp_day_et = 2131364353;
    public static final int swp_end_date_et = 2131364354;
    public static final int swp_folio_error_label_tv = 2131364355;
    public static final int swp_folio_floating_label_tv = 2131364356;
    public static final int swp_folio_sp = 2131364357;
    public static final int swp_folio_view = 2131364358;
    public static final int swp_frequency_error_label_tv = 2131364359;
    public static final int swp_frequency_floating_label_tv = 2131364360;
    public static final int swp_frequency_sp = 2131364361;
    public static final int swp_frequency_view = 2131364362;
    public static final int swp_installment_amount_et = 2131364363;
    public static final int swp_iv = 2131364364;
    public static final int swp_layout = 2131364365;
    public static final int swp_lower_layout = 2131364366;
    public static final int swp_main_view_layout = 2131364367;
    public static final int swp_middle_layout = 2131364368;
    public static final int swp_mobile_no_floating_label_tv = 2131364369;
    public static final int swp_mobile_no_spinner = 2131364370;
    public static final int swp_mobile_no_type_error_label_tv = 2131364371;
    public static final int swp_no_installment_et = 2131364372;
    public static final int swp_purchase_date_tv = 2131364373;
    public static final int swp_scheme_error_label_tv = 2131364374;
    public static final int swp_scheme_floating_label_tv = 2131364375;
    public static final int swp_scheme_sp = 2131364376;
    public static final int swp_scheme_type_layout = 2131364377;
    public static final int swp_scheme_view = 2131364378;
    public static final int swp_start_date_et = 2131364379;
    public static final int swp_terms_and_condition_cb = 2131364380;
    public static final int swp_terms_and_condition_tv = 2131364381;
    public static final int swp_top_folio_layout = 2131364382;
    public static final int swp_top_folio_spineer_layout = 2131364383;
    public static final int swp_top_layout = 2131364384;
    public static final int swp_top_scheme_layout = 2131364385;
    public static final int swp_type_error_label_tv = 2131364386;
    public static final int swp_type_floating_label_tv = 2131364387;
    public static final int swp_type_sp = 2131364388;
    public static final int swp_type_view = 2131364389;
    public static final int swp_valuation_btn = 2131364390;
    public static final int symbol2 = 2131364391;
    public static final int systematic_edit_btn = 2131364392;
    public static final int systematic_submit_btn = 2131364393;
    public static final int tabMode = 2131364394;
    public static final int tab_shadow = 2131364395;
    public static final int tabs = 2131364396;
    /**
     * The tag_ names form one unbroken run of thirteen values, from 2131364397 here to 2131364409.
     */
    public static final int tag_accessibility_actions = 2131364397;
    public static final int tag_accessibility_clickable_spans = 2131364398;
    public static final int tag_accessibility_heading = 2131364399;
    public static final int tag_accessibility_pane_title = 2131364400;
    public static final int tag_on_apply_window_listener = 2131364401;
    public static final int tag_on_receive_content_listener = 2131364402;
    public static final int tag_on_receive_content_mime_types = 2131364403;
    public static final int tag_screen_reader_focusable = 2131364404;
    public static final int tag_state_description = 2131364405;
    public static final int tag_transition_group = 2131364406;
    public static final int tag_unhandled_key_event_manager = 2131364407;
    public static final int tag_unhandled_key_listeners = 2131364408;
    public static final int tag_window_insets_animation_callback = 2131364409;
    public static final int take_survey_btn = 2131364410;
    public static final int target_scheme_code_tv = 2131364411;
    public static final int target_scheme_detail;
    public static final int target_scheme_detail_label_tv = 2131364413;
    public static final int target_scheme_detail_tv = 2131364414;
    public static final int target_scheme_label_detail = 2131364415;
    public static final int target_scheme_name_tv = 2131364416;
    public static final int target_scheme_sp = 2131364417;
    public static final int target_scheme_underline = 2131364418;
    public static final int tax_payer_identification_et1;
    public static final int tax_payer_identification_et2;
    public static final int tax_payer_identification_et3;
    public static final int tax_payer_identification_til1;
    public static final int tax_payer_identification_til2;
    public static final int tax_payer_identification_til3;
    public static final int tax_residency_layout1;
    public static final int tax_residency_layout2;
    public static final int tax_residency_layout3;
    public static final int tax_status = 2131364428;
    public static final int tax_status_layout = 2131364429;
    public static final int tax_status_sp = 2131364430;
    public static final int tax_status_sp_error_label_tv = 2131364431;
    public static final int tax_status_sp_label = 2131364432;
    public static final int tax_status_sp_view = 2131364433;
    public static final int tax_tv = 2131364434;
    public static final int tbutto = 2131364435;
    public static final int telephone_no_office_et = 2131364436;
    public static final int telephone_no_res_et = 2131364437;
    public static final int temp_image_iv = 2131364438;
    public static final int term_and_condition_header_layout = 2131364439;
    public static final int term_and_condition_iv = 2131364440;
    public static final int term_and_condition_layout;
    public static final int term_and_condition_wv = 2131364442;
    public static final int terms_and_condition = 2131364443;
    public static final int terms_and_condition_cb = 2131364444;
    public static final int terms_and_condition_info_tv;
    public static final int terms_and_condition_layout = 2131364446;
    public static final int terms_and_condition_tv;
    public static final int terms_condition = 2131364448;
    public static final int terms_condition_group = 2131364449;
    public static final int terms_condition_layout = 2131364450;
    public static final int terms_view = 2131364451;
    public static final int terrain = 2131364452;
    public static final int test_checkbox_android_button_tint = 2131364453;
    public static final int test_checkbox_app_button_tint = 2131364454;
    public static final int test_radiobutton_android_button_tint = 2131364455;
    public static final int test_radiobutton_app_button_tint = 2131364456;
    public static final int text = 2131364457;
    public static final int text2 = 2131364458;
    public static final int textEnd = 2131364459;
    public static final int textSpacerNoButtons = 2131364460;
    public static final int textSpacerNoTitle = 2131364461;
    public static final int textStart = 2131364462;
    public static final int textTop = 2131364463;
    public static final int textView = 2131364464;
    /**
     * Digits sort as characters, not as numbers. textView10 (2131364466) and textView12
     * (2131364467) therefore come before textView2 (2131364468), and textView11 has no entry.
     */
    public static final int textView1 = 2131364465;
    public static final int textView10 = 2131364466;
    public static final int textView12 = 2131364467;
    public static final int textView2 = 2131364468;
    public static final int textView3 = 2131364469;
    public static final int textView4 = 2131364470;
    public static final int textView5 = 2131364471;
    public static final int textView6 = 2131364472;
    public static final int textView7 = 2131364473;
    public static final int textView8 = 2131364474;
    public static final int textView9 = 2131364475;
    public static final int textWatcher = 2131364476;
    public static final int text_input_end_icon = 2131364477;
    public static final int text_input_error_icon = 2131364478;
    public static final int text_input_start_icon = 2131364479;
    public static final int textinput_counter = 2131364480;
    public static final int textinput_error = 2131364481;
    public static final int textinput_helper_text = 2131364482;
    public static final int textinput_placeholder = 2131364483;
    public static final int textinput_prefix_text = 2131364484;
    public static final int textinput_suffix_text = 2131364485;
    /**
     * Java names are case-sensitive, so textview1 (2131364486) and textView1 (2131364465) are two
     * separate constants with different values.
     */
    public static final int textview1 = 2131364486;
    public static final int third_holder_dob_tv = 2131364487;
    public static final int third_holder_investor_name_tv = 2131364488;
    public static final int third_holder_investor_pan_tv = 2131364489;
    public static final int third_holder_layout = 2131364490;
    public static final int third_pin_et = 2131364491;
    public static final int third_pos_et = 2131364492;
    public static final int thirty_days_tv = 2131364493;
    public static final int three_hundred_and_six_five_days_tv = 2131364494;
    public static final int time = 2131364495;
    public static final int timerView = 2131364496;
    public static final int timer_tv = 2131364497;
    public static final int title = 2131364498;
    public static final int titleDividerNoCustom = 2131364499;
    public static final int title_layout = 2131364500;
    public static final int title_template = 2131364501;
    public static final int title_tv = 2131364502;
    public static final int tittle_tv = 2131364503;
    public static final int to_date_label_tv = 2131364504;
    public static final int to_date_tv = 2131364505;
    public static final int toggle = 2131364506;
    public static final int toolbar = 2131364507;
    public static final int toolbarTitle_Tv = 2131364508;
    public static final int top = 2131364509;
    public static final int topPanel = 2131364510;
    public static final int top_linear_layout = 2131364511;
    public static final int top_separator = 2131364512;
    public static final int top_to_bottom = 2131364513;
    public static final int total_clear_amount_tv = 2131364514;
    public static final int total_cost_exit_load_tv = 2131364515;
    public static final int total_cost_value = 2131364516;
    public static final int total_cost_value_label = 2131364517;
    public static final int total_cost_value_layout = 2131364518;
    public static final int total_cost_value_tv = 2131364519;
    public static final int total_count_layout = 2131364520;
    public static final int total_count_tv = 2131364521;
    public static final int total_market_value = 2131364522;
    public static final int total_market_value_label = 2131364523;
    public static final int total_market_value_layout = 2131364524;
    public static final int total_market_value_tv = 2131364525;
    public static final int total_redeem_tv = 2131364526;
    public static final int touch_outside = 2131364527;
    public static final int track_mandate_btn;
    public static final int tracker_parent_layout = 2131364529;
    public static final int transaction_all_fund_radio_button = 2131364530;
    public static final int transaction_date_picker_layout = 2131364531;
    public static final int transaction_desc_label = 2131364532;
    public static final int transaction_desc_layout = 2131364533;
    public static final int transaction_desc_tv = 2131364534;
    public static final int transaction_desc_value = 2131364535;
    public static final int transaction_detail_statement_folio_no_et = 2131364536;
    public static final int transaction_filter_by_tv = 2131364537;
    public static final int transaction_from_date_picker = 2131364538;
    public static final int transaction_fund_selection_group = 2131364539;
    public static final int transaction_group = 2131364540;
    public static final int transaction_logo_iv = 2131364541;
    public static final int transaction_mutual_fund_radio_button = 2131364542;
    public static final int transaction_recycler_view;
    public static final int transaction_select_mutual_fund_label = 2131364544;
    public static final int transaction_statement_pan_floating_label = 2131364545;
    public static final int transaction_statement_pan_spinner = 2131364546;
    public static final int transaction_statement_pan_spinner_error_label_tv = 2131364547;
    public static final int transaction_statement_pan_view = 2131364548;
    public static final int transaction_status_spinner = 2131364549;
    public static final int transaction_status_tv = 2131364550;
    public static final int transaction_status_view = 2131364551;
    public static final int transaction_summary = 2131364552;
    public static final int transaction_summary_list = 2131364553;
    public static final int transaction_summary_list_tv = 2131364554;
    public static final int transaction_to_date_picker = 2131364555;
    public static final int transaction_type_spinner = 2131364556;
    public static final int transaction_type_tv = 2131364557;
    public static final int transaction_type_view = 2131364558;
    /**
     * Because 'T' (84) sorts before '_' (95), transitionToEnd and transitionToStart (2131364559,
     * 2131364560) come before transition_current_scene (2131364561).
     */
    public static final int transitionToEnd = 2131364559;
    public static final int transitionToStart = 2131364560;
    public static final int transition_current_scene = 2131364561;
    public static final int transition_layout_save = 2131364562;
    public static final int transition_position = 2131364563;
    public static final int transition_scene_layoutid_cache = 2131364564;
    public static final int transition_transform = 2131364565;
    public static final int triangle = 2131364566;
    /**
     * Here 'A' (65) sorts before 'a' (97), which places tv_Amount_valsiplbl ahead of tv_all_units.
     * Its value of 2131364567 is the largest given, leaving 2147483647 − 2131364567 = 16119080
     * steps before an int would overflow into negative numbers.
     */
    public static final int tv_Amount_valsiplbl = 2131364567;
    public static final int tv_all_units;
}
