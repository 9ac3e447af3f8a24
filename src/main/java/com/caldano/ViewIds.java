package com.caldano;

// View resource identifiers.
public final class ViewIds {
   /**
    * Each constant is one more than the one above it, and the names run in plain character-code
    * order. The run starts at 2131361792. Adding a name in the middle pushes every later value up
    * by one. Any number copied out before that change would then match a different name.
    */
   public static final int ALT = 2131361792;
   /**
    * In character-code order, capital letters come before lowercase ones. That is why Amount_tv
    * sits in the capitals block here and not next to amount near the end. It is a separate
    * constant from any lowercase name spelled the same.
    */
   public static final int Amount_tv = 2131361793;
   public static final int BOTTOM_END = 2131361794;
   public static final int BOTTOM_START = 2131361795;
   public static final int CTRL = 2131361796;
   public static final int Confirm_pattern_error_tv = 2131361797;
   public static final int Confirm_pattern_layout = 2131361798;
   public static final int Confirm_pattern_login_view = 2131361799;
   public static final int End_date_tv = 2131361800;
   public static final int FUNCTION = 2131361801;
   public static final int From_date_tv = 2131361802;
   public static final int META = 2131361803;
   public static final int NO_DEBUG = 2131361804;
   public static final int New_pattern_layout = 2131361805;
   public static final int ParentCL = 2131361806;
   public static final int Reference_no_tv = 2131361807;
   public static final int Register_pattern_tv = 2131361808;
   public static final int RelativeLayout1 = 2131361809;
   public static final int Reset_pattern_tv = 2131361810;
   /**
    * SHIFT comes before SHOW_ALL because 'I' sorts before 'O'. SYM comes before Single because 'Y'
    * sorts before lowercase 'i'.
    */
   public static final int SHIFT = 2131361811;
   public static final int SHOW_ALL = 2131361812;
   public static final int SHOW_PATH = 2131361813;
   public static final int SHOW_PROGRESS = 2131361814;
   public static final int SIPradiobtn = 2131361815;
   public static final int STPradiobtn = 2131361816;
   public static final int SWPradiobtn = 2131361817;
   public static final int SYM = 2131361818;
   public static final int Single_folio_folio_layout = 2131361819;
   public static final int Single_folio_select_mutual_fund_error_label_tv = 2131361820;
   public static final int Single_folio_select_mutual_fund_floating_label_tv = 2131361821;
   public static final int Single_folio_select_mutual_fund_spinner = 2131361822;
   public static final int Single_folio_select_period_layout = 2131361823;
   public static final int SplitLine_hor1 = 2131361824;
   public static final int SplitLine_hor2 = 2131361825;
   /**
    * In the order, the underscore comes after capital letters and before lowercase letters. So
    * TOP_END and TOP_START come before TextView01.
    */
   public static final int TOP_END = 2131361826;
   public static final int TOP_START = 2131361827;
   public static final int TextView01 = 2131361828;
   public static final int Transaction_Date_tv = 2131361829;
   public static final int ac_no = 2131361830;
   public static final int ac_no_tv = 2131361831;
   /**
    * acc_no, with no value shown, fills the slot between acc_details_layout and
    * acc_no_details_shimmer. A shorter name that is a prefix of a longer one always sorts first.
    */
   public static final int ac_type_tv = 2131361832;
   public static final int acc_details_layout = 2131361833;
   public static final int acc_no;
   public static final int acc_no_details_shimmer = 2131361835;
   public static final int acc_no_label = 2131361836;
   public static final int acc_no_label_tv = 2131361837;
   public static final int acc_no_shimmer = 2131361838;
   public static final int acc_no_tv = 2131361839;
   public static final int acc_no_tv_shimmer = 2131361840;
   public static final int acc_no_value_tv = 2131361841;
   public static final int acc_type_error_label_tv = 2131361842;
   public static final int acc_type_floating_label;
   public static final int acc_type_sp = 2131361844;
   public static final int acc_type_sp_layout = 2131361845;
   public static final int acc_type_view = 2131361846;
   /**
    * accelerate follows acc_type_view because '_' sorts before 'e'.
    */
   public static final int accelerate = 2131361847;
   public static final int accelerateDecelerate = 2131361848;
   public static final int accessibility_action_clickable_span = 2131361849;
   /**
    * The number suffixes sort as text, not as numbers. The order is _0, _1, _10 through _19, _2,
    * _20 through _29, _3, _30, _31, then _4 through _9.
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
   /**
    * accessibility_custom_action_2 is 2131361862, ten above _10 at 2131361852. Code must not work
    * out one of these ids by adding the suffix to the _0 value.
    */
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
    * accessibility_custom_action_3 is 2131361873, which is 23 above _0 at 2131361850, not 3.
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
   public static final int account_group = 2131361882;
   public static final int account_holder_name_et;
   public static final int account_holder_name_input_layout = 2131361884;
   public static final int account_no_et = 2131361885;
   public static final int account_number = 2131361886;
   public static final int account_number_error_label_tv = 2131361887;
   public static final int account_number_floating_label_tv = 2131361888;
   public static final int account_number_separator = 2131361889;
   public static final int account_number_sp_layout = 2131361890;
   public static final int account_number_spinner = 2131361891;
   public static final int account_number_tv_layout = 2131361892;
   public static final int account_type_error_label_tv = 2131361893;
   public static final int account_type_floating_label_tv = 2131361894;
   public static final int account_type_sp = 2131361895;
   public static final int account_type_sp_error_label_tv = 2131361896;
   public static final int account_type_sp_floating_label_tv = 2131361897;
   public static final int account_type_sp_layout = 2131361898;
   public static final int account_type_tv = 2131361899;
   public static final int account_type_view = 2131361900;
   /**
    * action0 comes before action_bar because the digit '0' sorts before '_'.
    */
   public static final int action0 = 2131361901;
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
   public static final int action_iv = 2131361913;
   public static final int action_layout = 2131361914;
   public static final int action_menu_divider = 2131361915;
   public static final int action_menu_presenter = 2131361916;
   public static final int action_mode_bar = 2131361917;
   public static final int action_mode_bar_stub = 2131361918;
   public static final int action_mode_close_button = 2131361919;
   public static final int action_submit_btn = 2131361920;
   public static final int action_text = 2131361921;
   /**
    * actions follows action_text because '_' sorts before 's'.
    */
   public static final int actions = 2131361922;
   public static final int activated = 2131361923;
   public static final int activated_dot = 2131361924;
   public static final int activated_icon = 2131361925;
   public static final int activated_iv = 2131361926;
   public static final int activated_text = 2131361927;
   public static final int activated_title = 2131361928;
   public static final int activation_status_layout = 2131361929;
   public static final int active_statement_delivery_option_spinner = 2131361930;
   public static final int active_statement_delivery_option_spinner_error_label_tv = 2131361931;
   public static final int active_statement_delivery_option_spinner_label_tv = 2131361932;
   public static final int active_statement_pan_floating_label = 2131361933;
   public static final int active_statement_pan_spinner = 2131361934;
   public static final int active_statement_pan_spinner_error_label_tv = 2131361935;
   public static final int active_statement_pan_view = 2131361936;
   public static final int active_statement_period_label_floating_label = 2131361937;
   public static final int active_statement_select_mutual_fund_label = 2131361938;
   public static final int active_statement_select_period_spinner = 2131361939;
   public static final int active_statement_select_period_spinner_error_label_tv = 2131361940;
   public static final int activity_chooser_view_content = 2131361941;
   public static final int add = 2131361942;
   public static final int add_more_holder_layout = 2131361943;
   public static final int add_more_holder_tv = 2131361944;
   public static final int add_more_nominee_layout1 = 2131361945;
   public static final int add_more_nominee_layout2 = 2131361946;
   public static final int add_more_nominee_tv1 = 2131361947;
   public static final int add_more_nominee_tv2 = 2131361948;
   public static final int add_more_tv1;
   public static final int add_more_tv2;
   public static final int add_mutual_fund_btn = 2131361951;
   public static final int add_new_bank_label = 2131361952;
   public static final int add_new_bank_tv = 2131361953;
   public static final int add_scheme_tv = 2131361954;
   public static final int additional_mandate_layout = 2131361955;
   public static final int additional_mandate_view = 2131361956;
   public static final int address_type_divider = 2131361957;
   public static final int address_type_sp;
   public static final int address_type_tv = 2131361959;
   public static final int adjust_height = 2131361960;
   public static final int adjust_width = 2131361961;
   public static final int agree_btn = 2131361962;
   /**
    * alertSearchEditText, alertSearchListView, alertTextView and alertTitle sort by the capital
    * letter after "alert". 'S' comes before 'T', and 'e' comes before 'i'.
    */
   public static final int alertSearchEditText = 2131361963;
   public static final int alertSearchListView = 2131361964;
   public static final int alertTextView = 2131361965;
   public static final int alertTitle = 2131361966;
   /**
    * alert_title (2131361967) and alertTitle (2131361966) are different constants for different
    * views. Swapping them looks up the other view.
    */
   public static final int alert_title = 2131361967;
   public static final int aligned = 2131361968;
   public static final int all = 2131361969;
   public static final int all_funds_layout = 2131361970;
   public static final int all_funds_separator = 2131361971;
   public static final int all_funds_tv = 2131361972;
   public static final int all_selection = 2131361973;
   public static final int all_units_radio_button = 2131361974;
   public static final int always = 2131361975;
   public static final int amazon_pay_cv = 2131361976;
   public static final int amc_divider_view = 2131361977;
   public static final int amc_header_layout = 2131361978;
   public static final int amc_header_tv = 2131361979;
   public static final int amc_iv = 2131361980;
   public static final int amc_name;
   public static final int amc_name_folio_no_tv = 2131361982;
   public static final int amc_name_im_tv;
   public static final int amc_name_tv;
   public static final int amc_separator = 2131361985;
   public static final int amc_sp = 2131361986;
   public static final int amount = 2131361987;
   public static final int amount_et;
   public static final int amount_im_label = 2131361989;
   public static final int amount_im_tv;
   public static final int amount_input_layout;
   public static final int amount_label;
   public static final int amount_label_tv = 2131361993;
   public static final int amount_layout;
   public static final int amount_layout_separator = 2131361995;
   public static final int amount_radio_button = 2131361996;
   public static final int amount_separator = 2131361997;
   public static final int amount_submit_btn = 2131361998;
   public static final int amount_tv;
   public static final int amount_underline = 2131362000;
   public static final int amount_value = 2131362001;
   public static final int amount_value_tv = 2131362002;
   public static final int amount_word_label_tv = 2131362003;
   public static final int amt_line = 2131362004;
   /**
    * anim_circle comes before animateToEnd because '_' sorts before 'a'.
    */
   public static final int anim_circle = 2131362005;
   public static final int animateToEnd = 2131362006;
   public static final int animateToStart = 2131362007;
   public static final int annualised_xirr_label = 2131362008;
   public static final int annualised_xirr_value = 2131362009;
   public static final int annualised_xirr_value_layout = 2131362010;
   /**
    * annualisedxirr_label (2131362011) is separate from annualised_xirr_label (2131362008). The
    * underscore spelling sorts first, so the three annualised_xirr_ names come first.
    */
   public static final int annualisedxirr_label = 2131362011;
   public static final int annualisedxirr_value = 2131362012;
   public static final int anticipate = 2131362013;
   public static final int anticipateOvershoot = 2131362014;
   public static final int any_other_info_et;
   public static final int any_other_info_til = 2131362016;
   public static final int appbar = 2131362017;
   public static final int appreciation_label = 2131362018;
   public static final int appreciation_value = 2131362019;
   public static final int appreciation_value_layout = 2131362020;
   public static final int appreciation_value_tv = 2131362021;
   public static final int arn_radio_button = 2131362022;
   public static final int arrow_iv = 2131362023;
   public static final int arrow_iv_shimmer = 2131362024;
   /**
    * asConfigured comes before as_on_label because capital 'C' sorts before '_'.
    */
   public static final int asConfigured = 2131362025;
   /**
    * as_on_label comes before asset_details_side_menu_close because '_' sorts before 's'.
    */
   public static final int as_on_label = 2131362026;
   public static final int asset_details_side_menu_close = 2131362027;
   public static final int asset_disclaimer_tv = 2131362028;
   public static final int asset_layout = 2131362029;
   public static final int asset_weighted_avg_days_layout = 2131362030;
   public static final int asset_xirr_layout = 2131362031;
   public static final int async = 2131362032;
   public static final int auto = 2131362033;
   public static final int autoComplete = 2131362034;
   public static final int autoCompleteToEnd = 2131362035;
   public static final int autoCompleteToStart = 2131362036;
   public static final int automatic = 2131362037;
   public static final int available_amount_tv;
   public static final int back_action_view_iv = 2131362039;
   public static final int back_btn;
   /**
    * back_button (2131362041) is its own id, next to the back_btn slot. The two names do not share
    * a view.
    */
   public static final int back_button = 2131362041;
   public static final int back_layout = 2131362042;
   public static final int back_layout_divider = 2131362043;
   public static final int bank_acc_no_et;
   public static final int bank_acc_no_layout = 2131362045;
   public static final int bank_account_label_tv = 2131362046;
   public static final int bank_account_value_tv = 2131362047;
   public static final int bank_address_et1 = 2131362048;
   public static final int bank_address_et2 = 2131362049;
   public static final int bank_address_et3 = 2131362050;
   public static final int bank_amc_error_label_tv = 2131362051;
   public static final int bank_amc_floating_label_tv = 2131362052;
   public static final int bank_amc_tv = 2131362053;
   public static final int bank_amc_view = 2131362054;
   public static final int bank_branch_tv = 2131362055;
   public static final int bank_city_et = 2131362056;
   public static final int bank_country_et = 2131362057;
   public static final int bank_detail_layout;
   public static final int bank_detail_layout_shimmer = 2131362059;
   public static final int bank_details = 2131362060;
   public static final int bank_details_info_tv = 2131362061;
   public static final int bank_details_rv = 2131362062;
   public static final int bank_details_shimmer = 2131362063;
   public static final int bank_details_tv = 2131362064;
   public static final int bank_details_tv_shimmer = 2131362065;
   public static final int bank_expiry_date_label_tv = 2131362066;
   public static final int bank_folio_error_label_tv = 2131362067;
   public static final int bank_folio_floating_label_tv = 2131362068;
   public static final int bank_folio_tv = 2131362069;
   public static final int bank_folio_view = 2131362070;
   public static final int bank_initial_iv = 2131362071;
   public static final int bank_initial_tv = 2131362072;
   public static final int bank_layout = 2131362073;
   public static final int bank_list_view = 2131362074;
   public static final int bank_mobile_error_label_tv = 2131362075;
   public static final int bank_mobile_floating_label_tv = 2131362076;
   public static final int bank_mobile_view = 2131362077;
   /**
    * bank_name is 2131362078 and comes before every bank_name_ name, since a prefix sorts first.
    */
   public static final int bank_name = 2131362078;
   public static final int bank_name_detail_floating_label;
   public static final int bank_name_error_label_tv = 2131362080;
   public static final int bank_name_floating_label_tv = 2131362081;
   public static final int bank_name_iv = 2131362082;
   public static final int bank_name_label = 2131362083;
   public static final int bank_name_label_tv = 2131362084;
   public static final int bank_name_layout = 2131362085;
   public static final int bank_name_shimmer = 2131362086;
   public static final int bank_name_sp;
   public static final int bank_name_sp_floating_label_tv = 2131362088;
   public static final int bank_name_sp_layout = 2131362089;
   public static final int bank_name_spinner = 2131362090;
   public static final int bank_name_spinner_error_label_tv = 2131362091;
   public static final int bank_name_tv;
   public static final int bank_name_tv_shimmer = 2131362093;
   /**
    * bank_name_vale_tv is used as spelled. It is a separate constant from bank_name_value_tv or
    * any similar name.
    */
   public static final int bank_name_vale_tv = 2131362094;
   public static final int bank_name_view = 2131362095;
   public static final int bank_pin_code_et = 2131362096;
   public static final int bank_recycler_view = 2131362097;
   public static final int bank_separator = 2131362098;
   public static final int bank_state_layout = 2131362099;
   public static final int bank_state_sp1 = 2131362100;
   public static final int bank_state_sp1_error_label_tv = 2131362101;
   public static final int bank_state_sp1_floating_label_tv = 2131362102;
   public static final int bank_state_view = 2131362103;
   public static final int bank_status_layout = 2131362104;
   public static final int bank_summary_layout = 2131362105;
   public static final int barrier = 2131362106;
   public static final int baseline = 2131362107;
   public static final int beginOnFirstDraw = 2131362108;
   public static final int beginning = 2131362109;
   public static final int bhim_cv = 2131362110;
   public static final int blink_text_layout = 2131362111;
   public static final int blink_text_tv = 2131362112;
   public static final int blocking = 2131362113;
   public static final int bottom = 2131362114;
   public static final int bottomSheet = 2131362115;
   public static final int bottom_layout = 2131362116;
   public static final int bottom_sheet_layout = 2131362117;
   public static final int bottom_to_top = 2131362118;
   public static final int bounce = 2131362119;
   public static final int box_count = 2131362120;
   public static final int branch_name_et;
   /**
    * branch_name_et_iput_layout is used as spelled and has its own value, 2131362122.
    */
   public static final int branch_name_et_iput_layout = 2131362122;
   public static final int branch_name_label_shimmer = 2131362123;
   public static final int branch_name_label_tv = 2131362124;
   public static final int branch_name_tv;
   public static final int branch_name_tv_shimmer = 2131362126;
   public static final int broker_arn_text_input_layout = 2131362127;
   public static final int broker_branch_et = 2131362128;
   public static final int broker_code = 2131362129;
   public static final int broker_code_et = 2131362130;
   public static final int broker_code_input_layout = 2131362131;
   public static final int broker_code_search_iv = 2131362132;
   public static final int broker_code_target_line = 2131362133;
   public static final int broker_detail_layout;
   public static final int broker_detail_layout_separator = 2131362135;
   public static final int broker_detail_underline;
   public static final int broker_detail_value;
   public static final int broker_details_layout;
   public static final int broker_details_layout_view = 2131362139;
   public static final int broker_edit;
   public static final int broker_et;
   public static final int broker_header_name = 2131362142;
   public static final int broker_im_detail_value;
   public static final int broker_label;
   public static final int broker_layout;
   public static final int broker_list_view = 2131362146;
   public static final int broker_name_et = 2131362147;
   public static final int broker_name_radio_button = 2131362148;
   public static final int broker_name_tv = 2131362149;
   public static final int broker_selection_et = 2131362150;
   public static final int broker_selection_type_group = 2131362151;
   /**
    * brokercode_search_iv (2131362152) and broker_code_search_iv (2131362132) are two constants.
    * They sort 20 apart because of the underscore.
    */
   public static final int brokercode_search_iv = 2131362152;
   /**
    * btnSpeak comes before btn_cancel because capital 'S' sorts before '_'.
    */
   public static final int btnSpeak = 2131362153;
   public static final int btn_cancel = 2131362154;
   public static final int btn_cancel_layout = 2131362155;
   public static final int btn_close_bottom = 2131362156;
   public static final int btn_search = 2131362157;
   public static final int btn_submit = 2131362158;
   public static final int btn_submit_layout = 2131362159;
   public static final int button = 2131362160;
   public static final int buttonPanel = 2131362161;
   public static final int button_footer_layout = 2131362162;
   public static final int button_layout = 2131362163;
   public static final int buy_new_scheme_button = 2131362164;
   /**
    * buynow__layout has a double underscore and is used as spelled.
    */
   public static final int buynow__layout = 2131362165;
   /**
    * cache_measures follows buynow__layout because 'c' sorts after 'b'. The numbering carries
    * straight on across the change of first letter.
    */
   public static final int cache_measures = 2131362166;
   public static final int calendar_iv = 2131362167;
   public static final int call_customer_care = 2131362168;
   public static final int call_distributor = 2131362169;
   public static final int call_on_otp_tv = 2131362170;
   public static final int cameraView = 2131362171;
   public static final int cams_location = 2131362172;
   public static final int cams_rta_investor_pan_sp = 2131362173;
   public static final int cams_rta_investor_pan_sp_label_tv = 2131362174;
   public static final int cams_rta_layout = 2131362175;
   public static final int cams_rta_pan_layout = 2131362176;
   public static final int cams_rta_search_filter_sp = 2131362177;
   public static final int cams_rta_separator = 2131362178;
   public static final int cams_rta_tv = 2131362179;
   public static final int cams_status_layout = 2131362180;
   /**
    * camsrep_banner follows cams_status_layout because '_' sorts before 'r'.
    */
   public static final int camsrep_banner = 2131362181;
   /**
    * can_number comes first among the can_number_ names, since a prefix sorts first.
    */
   public static final int can_number = 2131362182;
   public static final int can_number_current_date_et = 2131362183;
   public static final int can_number_date_picker_layout = 2131362184;
   public static final int can_number_et = 2131362185;
   public static final int can_number_folio_listing_floating_label_tv = 2131362186;
   public static final int can_number_folio_listing_sp = 2131362187;
   public static final int can_number_folio_listing_sp_error_label_tv = 2131362188;
   public static final int can_number_from_date_picker = 2131362189;
   public static final int can_number_period_floating_label = 2131362190;
   public static final int can_number_period_spinner_layout = 2131362191;
   public static final int can_number_select_period_spinner = 2131362192;
   public static final int can_number_select_period_spinner_error_label_tv = 2131362193;
   public static final int can_number_select_statement_type_error_label_tv = 2131362194;
   public static final int can_number_select_statement_type_floating_label = 2131362195;
   public static final int can_number_select_statement_type_spinner = 2131362196;
   public static final int can_number_to_date_picker = 2131362197;
   public static final int can_number_today_date_layout = 2131362198;
   /**
    * No two names share a value, because each constant is one more than the last. So any group of
    * these ids can be used as case labels in one switch without a duplicate-label error.
    */
   public static final int cancel_action = 2131362199;
   /**
    * This is the last entry, 408 above the first (2131362200 − 2131361792 = 408). That gives 409
    * consecutive slots, one for each name from ALT to cancel_btn. Subtracting 2131361792 from an
    * id gives its position in this list, counting from 0.
    */
   public static final int cancel_btn = 2131362200;
}
