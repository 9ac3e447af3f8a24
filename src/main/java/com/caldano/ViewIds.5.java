package com.caldano;

// Resource identifier constants for views.
public final class ViewIds {
    /**
     * Every initialized field here is a compile-time constant, so javac copies its value into each
     * class that reads it. A changed number only takes effect in a caller once that caller is
     * recompiled too; a class built earlier keeps using the old id.
     */
    public static final int nominee_state_sp1 = 2131363397;
    public static final int nominee_state_sp2 = 2131363398;
    public static final int nominee_state_sp3 = 2131363399;
    public static final int nominee_submit_btn = 2131363400;
    /**
     * nominee_title1 to nominee_title3 sit at 2131363401, 2131363402 and 2131363403. That makes
     * 2131363400 plus the suffix work for this trio only. nominee_title_layout1 follows directly
     * at 2131363404, so a fourth title computed the same way would hit a layout id.
     */
    public static final int nominee_title1 = 2131363401;
    public static final int nominee_title2 = 2131363402;
    public static final int nominee_title3 = 2131363403;
    public static final int nominee_title_layout1 = 2131363404;
    public static final int nominee_title_layout2 = 2131363405;
    public static final int nominee_title_layout3 = 2131363406;
    public static final int nominee_tv_layout = 2131363407;
    public static final int none = 2131363408;
    public static final int normal = 2131363409;
    public static final int not_applicable_divident_opt_tv;
    public static final int not_proceed_rb = 2131363411;
    public static final int notification = 2131363412;
    public static final int notification_background = 2131363413;
    public static final int notification_list = 2131363414;
    public static final int notification_main_column = 2131363415;
    public static final int notification_main_column_container = 2131363416;
    public static final int occupation_divider = 2131363417;
    public static final int occupation_sp;
    public static final int occupation_tv = 2131363419;
    /**
     * off (2131363420) and on (2131363423) are view ids, not flag values. Comparing one against a
     * state or boolean-derived number mixes unrelated values.
     */
    public static final int off = 2131363420;
    public static final int ok_btn = 2131363421;
    public static final int old_password_et = 2131363422;
    public static final int on = 2131363423;
    /**
     * onAttachStateChangeListener and onDateChanged are plain int ids like the rest of the class.
     * The names do not make them callbacks, and nothing here registers a listener.
     */
    public static final int onAttachStateChangeListener = 2131363424;
    public static final int onDateChanged = 2131363425;
    public static final int one_eighty_days_tv = 2131363426;
    public static final int onetime_pwd_til = 2131363427;
    public static final int open_graph = 2131363428;
    public static final int opt_et = 2131363429;
    public static final int or_label_tv = 2131363430;
    public static final int or_label_tv1 = 2131363431;
    public static final int ot_tv = 2131363432;
    public static final int other_pay_cv = 2131363433;
    public static final int other_rta_common_no_value_tv = 2131363434;
    public static final int other_rta_investor_pan_sp = 2131363435;
    public static final int other_rta_investor_pan_sp_label_tv = 2131363436;
    public static final int other_rta_market_value_tv = 2131363437;
    public static final int other_rta_pan_layout = 2131363438;
    public static final int other_rta_search_filter_sp = 2131363439;
    public static final int other_rta_unit_balance_tv = 2131363440;
    public static final int otm_detail_tv = 2131363441;
    public static final int otm_label_tv = 2131363442;
    public static final int otm_status = 2131363443;
    public static final int otm_video_link = 2131363444;
    public static final int otmr_no_label_tv = 2131363445;
    public static final int otmr_no_layout = 2131363446;
    public static final int otmr_value_tv = 2131363447;
    public static final int otp_call_info_tv = 2131363448;
    public static final int otp_iv = 2131363449;
    public static final int otp_label = 2131363450;
    public static final int otp_on_call_layout = 2131363451;
    public static final int otp_reg_email_checkbox = 2131363452;
    public static final int otp_reg_mobile_checkbox = 2131363453;
    public static final int otp_title_tv = 2131363454;
    public static final int otp_validation_layout;
    public static final int outline = 2131363456;
    public static final int outward = 2131363457;
    public static final int overshoot = 2131363458;
    public static final int packed = 2131363459;
    public static final int page = 2131363460;
    public static final int pan_data_view = 2131363461;
    public static final int pan_desc_tv = 2131363462;
    public static final int pan_detail_scrollview = 2131363463;
    public static final int pan_et;
    public static final int pan_folio_tv = 2131363465;
    public static final int pan_information_layout = 2131363466;
    public static final int pan_input_field_layout = 2131363467;
    public static final int pan_label_shimmer = 2131363468;
    public static final int pan_label_tv = 2131363469;
    public static final int pan_layout;
    public static final int pan_no_sp = 2131363471;
    public static final int pan_number_tv = 2131363472;
    public static final int pan_tv;
    public static final int pan_tv_shimmer = 2131363474;
    public static final int pan_view = 2131363475;
    public static final int panlist_recycler_view = 2131363476;
    public static final int parallax = 2131363477;
    public static final int parent = 2131363478;
    public static final int parentPanel = 2131363479;
    public static final int parentRelative = 2131363480;
    public static final int parent_container = 2131363481;
    public static final int parent_layout = 2131363482;
    public static final int parent_matrix = 2131363483;
    public static final int parent_nsv = 2131363484;
    public static final int parent_sv = 2131363485;
    public static final int parent_view = 2131363486;
    public static final int password_et;
    public static final int password_linear = 2131363488;
    public static final int password_til;
    public static final int password_toggle = 2131363490;
    public static final int pastePin;
    public static final int path = 2131363492;
    public static final int pathRelative = 2131363493;
    public static final int pattern_close_iv = 2131363494;
    public static final int pattern_login_view = 2131363495;
    public static final int pause_start_date_sp;
    public static final int pause_start_date_sp_sp_error_label_tv = 2131363497;
    public static final int pause_start_date_sp_view = 2131363498;
    public static final int pause_start_date_tv = 2131363499;
    public static final int pause_tc_tv;
    public static final int pause_to_date_label_tv = 2131363501;
    public static final int pause_to_date_tv;
    public static final int pay_btn = 2131363503;
    /**
     * The pay_in_pay_out entries form one unbroken run of 18 ids, from 2131363504 to 2131363521.
     * Two ids belong to each of the two radio buttons, the two date pickers and the three spinners
     * with their labels.
     */
    public static final int pay_in_pay_out_all_fund_radio_button = 2131363504;
    public static final int pay_in_pay_out_date_picker_layout = 2131363505;
    public static final int pay_in_pay_out_delivery_option_error_label_tv = 2131363506;
    public static final int pay_in_pay_out_delivery_option_floating_label_tv = 2131363507;
    public static final int pay_in_pay_out_delivery_option_layout = 2131363508;
    public static final int pay_in_pay_out_delivery_option_spinner = 2131363509;
    public static final int pay_in_pay_out_from_date_picker = 2131363510;
    public static final int pay_in_pay_out_mutual_fund_radio_button = 2131363511;
    public static final int pay_in_pay_out_period_error_label_tv = 2131363512;
    public static final int pay_in_pay_out_select_period_floating_label_tv = 2131363513;
    public static final int pay_in_pay_out_select_period_layout = 2131363514;
    public static final int pay_in_pay_out_select_period_spinner = 2131363515;
    public static final int pay_in_pay_out_statement_pan_floating_label = 2131363516;
    public static final int pay_in_pay_out_statement_pan_spinner = 2131363517;
    public static final int pay_in_pay_out_statement_pan_spinner_error_label_tv = 2131363518;
    public static final int pay_in_pay_out_statement_pan_view = 2131363519;
    public static final int pay_in_pay_out_to_date_picker = 2131363520;
    /**
     * This name is spelled pay_in_pay_outt with a doubled t, unlike the other entries in its
     * group. References must use that exact spelling.
     */
    public static final int pay_in_pay_outt_fund_selection_group = 2131363521;
    public static final int pay_now_btn = 2131363522;
    public static final int pay_using_label_tv = 2131363523;
    public static final int payment_bank_det_layout;
    public static final int payment_bank_detail_layout;
    public static final int payment_bank_error_label_tv = 2131363526;
    public static final int payment_bank_floating_label_tv = 2131363527;
    public static final int payment_bank_form_layout = 2131363528;
    public static final int payment_bank_layout = 2131363529;
    public static final int payment_bank_spinner = 2131363530;
    public static final int payment_bank_spinner_error_label_tv = 2131363531;
    public static final int payment_bank_spinner_label_tv = 2131363532;
    public static final int payment_bank_spinner_view = 2131363533;
    public static final int payment_bank_value_tv = 2131363534;
    public static final int payment_bank_view = 2131363535;
    public static final int payment_bottom_layout = 2131363536;
    public static final int payment_detail_detail_save_tv = 2131363537;
    public static final int payment_details_layout = 2131363538;
    public static final int payment_details_separator = 2131363539;
    public static final int payment_header_name = 2131363540;
    public static final int payment_iv = 2131363541;
    public static final int payment_layout = 2131363542;
    public static final int payment_layout_view = 2131363543;
    public static final int payment_mode_header_layout = 2131363544;
    public static final int payment_mode_label_tv = 2131363545;
    public static final int payment_mode_layout = 2131363546;
    public static final int payment_mode_recycler_view = 2131363547;
    public static final int payment_mode_recylerView;
    public static final int payment_mode_tv = 2131363549;
    public static final int payment_mode_value_tv = 2131363550;
    public static final int payment_proceed_label_tv = 2131363551;
    public static final int payment_scrollview = 2131363552;
    public static final int payment_selector_mode_iv = 2131363553;
    public static final int payment_spinner_linear_layout = 2131363554;
    public static final int payment_top_layout = 2131363555;
    /**
     * payment_type_sp (2131363556) and payment_type_spinner (2131363559) are separate ids, and
     * each has its own error label id. Pair a spinner only with the label whose name shares its
     * full stem.
     */
    public static final int payment_type_sp = 2131363556;
    public static final int payment_type_sp_error_label_tv = 2131363557;
    public static final int payment_type_sp_floating_label_tv = 2131363558;
    public static final int payment_type_spinner = 2131363559;
    public static final int payment_type_spinner_error_label_tv = 2131363560;
    public static final int payment_type_spinner_label_tv = 2131363561;
    public static final int payment_type_spinner_view = 2131363562;
    public static final int payment_type_tv = 2131363563;
    public static final int payment_type_value_sp = 2131363564;
    public static final int payment_type_view = 2131363565;
    public static final int payment_value = 2131363566;
    public static final int payout_amount_tv = 2131363567;
    public static final int payout_bank_details_tv = 2131363568;
    public static final int payout_bank_name_layout = 2131363569;
    public static final int payout_bank_recycler_view = 2131363570;
    public static final int payout_btn;
    public static final int payout_spinner = 2131363572;
    public static final int payout_spinner_error_label_tv = 2131363573;
    public static final int payout_spinner_label_tv = 2131363574;
    public static final int payout_spinner_view = 2131363575;
    public static final int paytm_cv = 2131363576;
    public static final int peekHeight = 2131363577;
    /**
     * The pending_transaction ids run from 2131363578 to 2131363587. Radio buttons, spinner, list
     * and no-data view each have their own number, so a toggle between list and empty state must
     * address both ids.
     */
    public static final int pending_transaction_all_fund_radio_button = 2131363578;
    public static final int pending_transaction_fund_selection_group = 2131363579;
    public static final int pending_transaction_list = 2131363580;
    public static final int pending_transaction_mutual_fund_label = 2131363581;
    public static final int pending_transaction_mutual_fund_layout = 2131363582;
    public static final int pending_transaction_mutual_fund_radio_button = 2131363583;
    public static final int pending_transaction_mutual_fund_spinner = 2131363584;
    public static final int pending_transaction_mutual_fund_spinner_view = 2131363585;
    public static final int pending_transaction_no_data = 2131363586;
    public static final int pending_transaction_transaction_summary = 2131363587;
    public static final int pep_info_tv = 2131363588;
    public static final int pep_no_rb;
    public static final int pep_rg = 2131363590;
    public static final int pep_yes_rb;
    public static final int percent = 2131363592;
    public static final int period_option_error_label_tv = 2131363593;
    public static final int period_option_label = 2131363594;
    public static final int period_option_spinner = 2131363595;
    public static final int period_option_view = 2131363596;
    public static final int periodicity_tv = 2131363597;
    public static final int personal_detail_bottom_layout = 2131363598;
    public static final int personal_detail_scroll_view = 2131363599;
    public static final int personal_details = 2131363600;
    public static final int personal_details_info_layout = 2131363601;
    public static final int personal_details_info_shimmer = 2131363602;
    public static final int personal_details_info_tv = 2131363603;
    public static final int personal_details_shimmer = 2131363604;
    public static final int personal_details_tv = 2131363605;
    public static final int personal_layout = 2131363606;
    public static final int phone_number_spinner = 2131363607;
    public static final int phone_pe_cv = 2131363608;
    public static final int pin = 2131363609;
    public static final int pl_kyc_close_iv = 2131363610;
    public static final int pl_kyc_message_tv = 2131363611;
    public static final int pl_kyc_proceed_btn = 2131363612;
    /**
     * The eight place_autocomplete ids run from 2131363613 to 2131363620 with no gap. Their names
     * carry no screen-specific prefix, so they are shared by every layout that uses these names.
     */
    public static final int place_autocomplete_clear_button = 2131363613;
    public static final int place_autocomplete_powered_by_google = 2131363614;
    public static final int place_autocomplete_prediction_primary_text = 2131363615;
    public static final int place_autocomplete_prediction_secondary_text = 2131363616;
    public static final int place_autocomplete_progress = 2131363617;
    public static final int place_autocomplete_search_button = 2131363618;
    public static final int place_autocomplete_search_input = 2131363619;
    public static final int place_autocomplete_separator = 2131363620;
    public static final int place_of_birth_et;
    public static final int place_of_birth_til;
    public static final int plkyc_layout = 2131363623;
    public static final int port_folio_container = 2131363624;
    public static final int portfolio_all_fund_radio_button = 2131363625;
    public static final int portfolio_delivery_option_label = 2131363626;
    public static final int portfolio_delivery_option_spinner = 2131363627;
    public static final int portfolio_delivery_option_spinner_error_label_tv = 2131363628;
    public static final int portfolio_fund_selection_group = 2131363629;
    public static final int portfolio_mutual_fund_radio_button = 2131363630;
    public static final int portfolio_select_mutual_fund_label = 2131363631;
    public static final int portfolio_statement_pan_floating_label = 2131363632;
    public static final int portfolio_statement_pan_spinner = 2131363633;
    public static final int portfolio_statement_pan_spinner_error_label_tv = 2131363634;
    public static final int portfolio_statement_pan_view = 2131363635;
    public static final int position = 2131363636;
    public static final int position_iv = 2131363637;
    public static final int positive_btn = 2131363638;
    public static final int postLayout = 2131363639;
    public static final int preset_financial_recycler_view = 2131363640;
    public static final int prev_btn5 = 2131363641;
    public static final int prev_nav_tv = 2131363642;
    public static final int prev_nav_value_tv = 2131363643;
    public static final int price = 2131363644;
    public static final int price_label = 2131363645;
    public static final int privacy_and_policy_wv = 2131363646;
    public static final int privacy_policy_header_layout = 2131363647;
    public static final int privacy_policy_iv = 2131363648;
    public static final int proceed_btn = 2131363649;
    public static final int proceed_layout = 2131363650;
    public static final int proceed_rb = 2131363651;
    public static final int process_bank_dot = 2131363652;
    public static final int process_bank_icon = 2131363653;
    public static final int process_bank_iv = 2131363654;
    public static final int process_bank_text = 2131363655;
    public static final int process_bank_title = 2131363656;
    public static final int processed_bank = 2131363657;
    public static final int profile_amc_error_label_tv = 2131363658;
    public static final int profile_amc_floating_label_tv = 2131363659;
    public static final int profile_amc_spinner = 2131363660;
    public static final int profile_folio_error_label_tv = 2131363661;
    public static final int profile_folio_floating_label_tv = 2131363662;
    public static final int profile_folio_number_spinner = 2131363663;
    /**
     * progressBar (2131363664), progress_bar (2131363667), progressBar1 and progressBar2 are four
     * distinct ids. Picking the wrong spelling addresses a different view and gets no error from
     * the compiler.
     */
    public static final int progressBar = 2131363664;
    public static final int progressBar1 = 2131363665;
    public static final int progressBar2 = 2131363666;
    public static final int progress_bar = 2131363667;
    public static final int progress_circular = 2131363668;
    public static final int progress_horizontal = 2131363669;
    public static final int purchase_iv = 2131363670;
    public static final int purchase_label_tv = 2131363671;
    /**
     * The ids follow the alphabetical order of the names, not the ordinal inside them:
     * question_fifth_et is 2131363672 while question_first_et is 2131363674. Code that steps from
     * one question to the next by adding to an id lands on the wrong field. Because et and sp
     * alternate, first_et plus 2 gives 2131363676, which is question_fourth_et, not the second
     * question. Look each field up by its own name.
     */
    public static final int question_fifth_et = 2131363672;
    public static final int question_fifth_sp = 2131363673;
    public static final int question_first_et = 2131363674;
    public static final int question_first_sp = 2131363675;
    public static final int question_fourth_et = 2131363676;
    public static final int question_fourth_sp = 2131363677;
    public static final int question_second_et = 2131363678;
    public static final int question_second_sp = 2131363679;
    public static final int question_third_et = 2131363680;
    public static final int question_third_sp = 2131363681;
    public static final int radial = 2131363682;
    public static final int radio = 2131363683;
    public static final int radio_content = 2131363684;
    public static final int radio_group = 2131363685;
    public static final int rate_now_btn = 2131363686;
    public static final int ratio = 2131363687;
    public static final int re_generate_iv = 2131363688;
    public static final int re_invest_btn;
    public static final int read_statusIv = 2131363690;
    /**
     * The realised_gain group mirrors the portfolio group at 234 in naming: all-fund radio,
     * mutual-fund radio, delivery option spinner and statement PAN spinner. The numbers differ, so
     * code written for one screen cannot reuse the other's ids.
     */
    public static final int realised_gain_all_fund_radio_button = 2131363691;
    public static final int realised_gain_delivery_option_error_label_tv = 2131363692;
    public static final int realised_gain_delivery_option_label = 2131363693;
    public static final int realised_gain_delivery_option_spinner = 2131363694;
    public static final int realised_gain_delivery_option_view = 2131363695;
    public static final int realised_gain_fund_selection_group = 2131363696;
    public static final int realised_gain_mutual_fund_radio_button = 2131363697;
    public static final int realised_gain_select_mutual_fund_label = 2131363698;
    public static final int realised_gain_statement_pan_floating_label = 2131363699;
    public static final int realised_gain_statement_pan_spinner = 2131363700;
    public static final int realised_gain_statement_pan_spinner_error_label_tv = 2131363701;
    public static final int realised_gain_statement_pan_view = 2131363702;
    /**
     * received_cams and its dot, icon, iv, text and title variants are six consecutive ids,
     * 2131363703 to 2131363708. The process_bank set at 261 has the same shape with its own
     * numbers. Code that updates one stage must touch all six of that stage's ids.
     */
    public static final int received_cams = 2131363703;
    public static final int received_cams_dot = 2131363704;
    public static final int received_cams_icon = 2131363705;
    public static final int received_cams_iv = 2131363706;
    public static final int received_cams_text = 2131363707;
    public static final int received_cams_title = 2131363708;
    public static final int record_button = 2131363709;
    public static final int rectangles = 2131363710;
    public static final int recycler_view = 2131363711;
    public static final int redeem_bottom_layout = 2131363712;
    public static final int redeem_button_layout = 2131363713;
    public static final int redeem_by_label = 2131363714;
    public static final int redeem_calculation_continue_btn = 2131363715;
    public static final int redeem_cb = 2131363716;
    public static final int redeem_chkSelected = 2131363717;
    public static final int redeem_confirm_btn = 2131363718;
    public static final int redeem_confirmation_layout = 2131363719;
    public static final int redeem_confirmation_list_rv = 2131363720;
    public static final int redeem_container = 2131363721;
    public static final int redeem_folio_number_sp = 2131363722;
    public static final int redeem_guide = 2131363723;
    public static final int redeem_header_select_layout = 2131363724;
    public static final int redeem_iv = 2131363725;
    public static final int redeem_label_tv = 2131363726;
    public static final int redeem_layout = 2131363727;
    public static final int redeem_main_layout = 2131363728;
    public static final int redeem_now_btn = 2131363729;
    public static final int redeem_radio_group = 2131363730;
    public static final int redeem_separator = 2131363731;
    public static final int redeem_summary_btn = 2131363732;
    public static final int redeem_summary_list_header_layout = 2131363733;
    public static final int redeem_summary_listing_rv = 2131363734;
    public static final int redeem_tc = 2131363735;
    public static final int redeem_ticker = 2131363736;
    public static final int redeem_top_layout = 2131363737;
    public static final int redeemby_separator = 2131363738;
    public static final int redeemby_tv = 2131363739;
    /**
     * The four redeempage layouts run from 2131363740 to 2131363743. Each page is addressed
     * through its own id.
     */
    public static final int redeempage_confirmtion_layout = 2131363740;
    public static final int redeempage_firstpage_layout = 2131363741;
    public static final int redeempage_secondpage_layout = 2131363742;
    public static final int redeempage_summary_layout = 2131363743;
    public static final int redemption_balance_tv = 2131363744;
    public static final int redemption_guide_calculation_sv = 2131363745;
    public static final int redemption_guide_cb = 2131363746;
    public static final int reg_mandate_from_date_picker;
    public static final int reg_mandate_parent_layout = 2131363748;
    public static final int reg_mandate_to_date_picker;
    /**
     * register_btn is 2131363750 and register_button is 2131363751. Both names are valid, so a
     * swap is not caught at compile time.
     */
    public static final int register_btn = 2131363750;
    public static final int register_button = 2131363751;
    public static final int register_common_mandate_tv = 2131363752;
    public static final int register_confirm_btn = 2131363753;
    public static final int register_layout = 2131363754;
    public static final int register_mandate_bank_layout = 2131363755;
    public static final int register_mandate_bank_layout_shimmer = 2131363756;
    public static final int register_mandate_details_rv = 2131363757;
    public static final int register_mandate_item_parent_layout = 2131363758;
    public static final int register_mandate_select_bank_rv = 2131363759;
    public static final int register_mandate_summary_rv = 2131363760;
    public static final int register_mpin_txt = 2131363761;
    public static final int register_new_mandate_tv = 2131363762;
    public static final int register_now_btn = 2131363763;
    public static final int register_now_tv;
    public static final int register_question_answer_layout = 2131363765;
    public static final int register_srn_btn = 2131363766;
    public static final int register_tv = 2131363767;
    public static final int registration_layout = 2131363768;
    /**
     * relation_sp1 to relation_sp3 are 2131363769 to 2131363771, so here the suffix order and id
     * order agree. That holds because these names differ only in their last character.
     */
    public static final int relation_sp1 = 2131363769;
    public static final int relation_sp2 = 2131363770;
    public static final int relation_sp3 = 2131363771;
    public static final int relativeLayout = 2131363772;
    public static final int relativeparent = 2131363773;
    public static final int remind_me_later_btn = 2131363774;
    public static final int remove_iv2;
    public static final int remove_iv3;
    /**
     * remove_tv1 to remove_tv3 are 2131363777 to 2131363779. Each row's remove control has a
     * distinct id that a click handler can compare against.
     */
    public static final int remove_tv1 = 2131363777;
    public static final int remove_tv2 = 2131363778;
    public static final int remove_tv3 = 2131363779;
    public static final int renew_sip_btn = 2131363780;
    public static final int requested_redeem_amount_et = 2131363781;
    public static final int reset_btn;
    /**
     * reset_button is its own id, 2131363783, and is not interchangeable with reset_btn.
     */
    public static final int reset_button = 2131363783;
    public static final int reset_question_answer_tv = 2131363784;
    public static final int reset_tv = 2131363785;
    public static final int restart = 2131363786;
    public static final int retail_dividend_tv = 2131363787;
    public static final int reverse = 2131363788;
    public static final int reverseSawtooth = 2131363789;
    /**
     * The largest value here, 2131363790, is about 16.1 million below Integer.MAX_VALUE
     * (2147483647). It fits in an int, and small offsets added to these ids cannot overflow.
     */
    public static final int rg_amcname_tv = 2131363790;
}
