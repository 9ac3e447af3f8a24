/*
 * Holds view identifiers as int fields of a final class that has no methods, so callers read them
 * directly by name. Most fields take an int literal, written in decimal except for one hexadecimal
 * stretch. Some copy the same-named entry of R.id. The rest are blank finals that the static block
 * at the end assigns. Literal-valued fields are constant variables that javac inlines into the
 * classes that read them, while the R.id copies and the blank finals get their values when ViewIds
 * is initialized. Names are declared in character-code order, and in the decimal runs the value
 * climbs by one from one name to the next, with the blank finals filling the gaps in that count.
 */
package com.caldano;

import com.FenroTro.R;

// View resource identifiers.
public final class ViewIds {
   /**
    * First literal-valued constant. Like every field below with a literal initializer, it is a
    * constant variable, so javac copies the number into each class that reads it, and a changed
    * value reaches only callers that are recompiled. Every literal here, up to 2131364695 at the
    * end, stays under Integer.MAX_VALUE (2147483647), so they all compile as plain int literals
    * with no L suffix.
    */
   public static final int ALT = 2131361792;
   /**
    * Names sort by character code, so Amount_tv (2131361793) sits between ALT and BOTTOM_END. The
    * lowercase amount fields come much later, from 2131361987 on, and the two groups share no
    * values.
    */
   public static final int Amount_tv = 2131361793;
   public static final int BOTTOM_END = 2131361794;
   public static final int BOTTOM_START = 2131361795;
   public static final int CTRL = 2131361796;
   /**
    * Confirm_pattern_error_tv, Confirm_pattern_layout and Confirm_pattern_login_view take three
    * consecutive values, 2131361797 to 2131361799. They are distinct from new_pattern_login_view
    * and pattern_login_view further down, which carry their own numbers.
    */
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
   public static final int SHIFT = 2131361811;
   public static final int SHOW_ALL = 2131361812;
   public static final int SHOW_PATH = 2131361813;
   public static final int SHOW_PROGRESS = 2131361814;
   /**
    * SIPradiobtn, STPradiobtn and SWPradiobtn are three separate ids, 2131361815 to 2131361817.
    * Code that tells radio buttons apart by id has to compare against the specific field, not a
    * range.
    */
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
   public static final int TOP_END = 2131361826;
   public static final int TOP_START = 2131361827;
   public static final int TextView01 = 2131361828;
   public static final int Transaction_Date_tv = 2131361829;
   public static final int ac_no = 2131361830;
   public static final int ac_no_tv = 2131361831;
   public static final int ac_type_tv = 2131361832;
   public static final int acc_details_layout = 2131361833;
   /**
    * Blank final with no initializer. The static block assigns it 2131361834, which fills the gap
    * between acc_details_layout (2131361833) and acc_no_details_shimmer (2131361835). Because the
    * value is not given here, javac does not treat acc_no as a constant, so it cannot be a switch
    * case label.
    */
   public static final int acc_no;
   public static final int acc_no_details_shimmer = 2131361835;
   public static final int acc_no_label = 2131361836;
   public static final int acc_no_label_tv = 2131361837;
   public static final int acc_no_shimmer = 2131361838;
   /**
    * acc_no_tv (2131361839) is a different id from ac_no_tv (2131361831) and acc_no_value_tv
    * (2131361841). Each name carries its own number, so the look-alike names here are not aliases
    * of one another.
    */
   public static final int acc_no_tv = 2131361839;
   public static final int acc_no_tv_shimmer = 2131361840;
   public static final int acc_no_value_tv = 2131361841;
   public static final int acc_type_error_label_tv = 2131361842;
   /**
    * Assigned 2131361843 in the static block, between acc_type_error_label_tv (842) and
    * acc_type_sp (844). As a blank final it is read at run time instead of being inlined into
    * callers.
    */
   public static final int acc_type_floating_label;
   public static final int acc_type_sp = 2131361844;
   public static final int acc_type_sp_layout = 2131361845;
   public static final int acc_type_view = 2131361846;
   public static final int accelerate = 2131361847;
   public static final int accelerateDecelerate = 2131361848;
   public static final int accessibility_action_clickable_span = 2131361849;
   /**
    * accessibility_custom_action_0 is 2131361850, but the numbering follows name order, not the
    * numeric suffix. Adding 2 to it gives 2131361852, which is accessibility_custom_action_10, not
    * _2. Look each action up by its field rather than by offset from _0.
    */
   public static final int accessibility_custom_action_0 = 2131361850;
   public static final int accessibility_custom_action_1 = 2131361851;
   /**
    * Because "10" sorts after "1" and before "2", _10 through _19 take 2131361852 to 2131361861
    * and sit between _1 and _2.
    */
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
    * accessibility_custom_action_2 lands at 2131361862, ten above _1, because the ten two-digit
    * names starting with 1 are numbered first.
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
    * _3 (2131361873) likewise comes after _30 and _31 would in numeric terms: _30 and _31 take
    * 2131361874 and 2131361875, and _4 follows at 2131361876.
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
   /**
    * The static block supplies 2131361883, placing it between account_group (882) and
    * account_holder_name_input_layout (884). It cannot serve as a switch case label.
    */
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
   /**
    * add_more_tv1 and add_more_tv2 are both blank finals, assigned 2131361949 and 2131361950 in
    * the static block. They fill the slots between add_more_nominee_tv2 (948) and
    * add_mutual_fund_btn (951).
    */
   public static final int add_more_tv1;
   /**
    * Gets 2131361950, one above add_more_tv1. Both must be assigned exactly once in the static
    * block, or the class fails to compile.
    */
   public static final int add_more_tv2;
   public static final int add_mutual_fund_btn = 2131361951;
   public static final int add_new_bank_label = 2131361952;
   public static final int add_new_bank_tv = 2131361953;
   public static final int add_scheme_tv = 2131361954;
   public static final int additional_mandate_layout = 2131361955;
   public static final int additional_mandate_view = 2131361956;
   public static final int address_type_divider = 2131361957;
   /**
    * Assigned 2131361958 in the static block, between address_type_divider (957) and
    * address_type_tv (959).
    */
   public static final int address_type_sp;
   public static final int address_type_tv = 2131361959;
   public static final int adjust_height = 2131361960;
   public static final int adjust_width = 2131361961;
   public static final int agree_btn = 2131361962;
   public static final int alertSearchEditText = 2131361963;
   public static final int alertSearchListView = 2131361964;
   public static final int alertTextView = 2131361965;
   /**
    * alertTitle (2131361966) and alert_title (2131361967) differ only by case and underscore, yet
    * they are separate ids, so swapping one for the other looks up a different view.
    */
   public static final int alertTitle = 2131361966;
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
   /**
    * The static block sets amc_name to 2131361981, after amc_iv (980) and before
    * amc_name_folio_no_tv (982).
    */
   public static final int amc_name;
   public static final int amc_name_folio_no_tv = 2131361982;
   /**
    * Set to 2131361983 in the static block, one below amc_name_tv. Unlike its literal neighbours,
    * its value is not inlined into readers.
    */
   public static final int amc_name_im_tv;
   /**
    * Assigned 2131361984, the last of the amc_name run before amc_separator (985).
    */
   public static final int amc_name_tv;
   public static final int amc_separator = 2131361985;
   public static final int amc_sp = 2131361986;
   public static final int amount = 2131361987;
   /**
    * The static block assigns 2131361988, so amount_et sits between amount (987) and
    * amount_im_label (989).
    */
   public static final int amount_et;
   public static final int amount_im_label = 2131361989;
   /**
    * Assigned 2131361990 later in the static block. amount_im_label just above is a literal and
    * can be a case label, but this blank final cannot.
    */
   public static final int amount_im_tv;
   /**
    * Assigned 2131361991, directly after amount_im_tv.
    */
   public static final int amount_input_layout;
   /**
    * Assigned 2131361992, one below amount_label_tv (993). The two names are separate ids.
    */
   public static final int amount_label;
   public static final int amount_label_tv = 2131361993;
   /**
    * Receives 2131361994 from the static block, between amount_label_tv (993) and
    * amount_layout_separator (995).
    */
   public static final int amount_layout;
   public static final int amount_layout_separator = 2131361995;
   public static final int amount_radio_button = 2131361996;
   public static final int amount_separator = 2131361997;
   public static final int amount_submit_btn = 2131361998;
   /**
    * Assigned 2131361999 in the static block, between amount_submit_btn (998) and amount_underline
    * (2131362000).
    */
   public static final int amount_tv;
   public static final int amount_underline = 2131362000;
   public static final int amount_value = 2131362001;
   public static final int amount_value_tv = 2131362002;
   public static final int amount_word_label_tv = 2131362003;
   public static final int amt_line = 2131362004;
   public static final int anim_circle = 2131362005;
   public static final int animateToEnd = 2131362006;
   public static final int animateToStart = 2131362007;
   public static final int annualised_xirr_label = 2131362008;
   public static final int annualised_xirr_value = 2131362009;
   public static final int annualised_xirr_value_layout = 2131362010;
   public static final int annualisedxirr_label = 2131362011;
   public static final int annualisedxirr_value = 2131362012;
   public static final int anticipate = 2131362013;
   public static final int anticipateOvershoot = 2131362014;
   /**
    * The static block gives it 2131362015, just before any_other_info_til (016).
    */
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
   public static final int asConfigured = 2131362025;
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
   /**
    * Assigned 2131362038, between automatic (037) and back_action_view_iv (039).
    */
   public static final int available_amount_tv;
   public static final int back_action_view_iv = 2131362039;
   /**
    * back_btn (assigned 2131362040) and back_button (2131362041) are two ids. Code that looks up
    * one will not find a view tagged with the other.
    */
   public static final int back_btn;
   public static final int back_button = 2131362041;
   public static final int back_layout = 2131362042;
   public static final int back_layout_divider = 2131362043;
   /**
    * Set to 2131362044 in the static block, before bank_acc_no_layout (045). It is a different
    * field from conirm_bank_acc_no_et, which gets 2131362371.
    */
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
   /**
    * Assigned 2131362058 in the static block. bank_detail_layout_shimmer follows at 2131362059.
    */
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
   public static final int bank_name = 2131362078;
   /**
    * Assigned 2131362079, between bank_name (078) and bank_name_error_label_tv (080).
    */
   public static final int bank_name_detail_floating_label;
   public static final int bank_name_error_label_tv = 2131362080;
   public static final int bank_name_floating_label_tv = 2131362081;
   public static final int bank_name_iv = 2131362082;
   public static final int bank_name_label = 2131362083;
   public static final int bank_name_label_tv = 2131362084;
   public static final int bank_name_layout = 2131362085;
   public static final int bank_name_shimmer = 2131362086;
   /**
    * The static block supplies 2131362087. bank_name_sp, bank_name_spinner (2131362090) and
    * sp_bank (2131364181) are three unrelated ids.
    */
   public static final int bank_name_sp;
   public static final int bank_name_sp_floating_label_tv = 2131362088;
   public static final int bank_name_sp_layout = 2131362089;
   public static final int bank_name_spinner = 2131362090;
   public static final int bank_name_spinner_error_label_tv = 2131362091;
   /**
    * Assigned 2131362092, one below bank_name_tv_shimmer (093).
    */
   public static final int bank_name_tv;
   public static final int bank_name_tv_shimmer = 2131362093;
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
   /**
    * Assigned 2131362121 in the static block, ahead of branch_name_et_iput_layout (122).
    */
   public static final int branch_name_et;
   public static final int branch_name_et_iput_layout = 2131362122;
   public static final int branch_name_label_shimmer = 2131362123;
   public static final int branch_name_label_tv = 2131362124;
   /**
    * Assigned 2131362125, between branch_name_label_tv (124) and branch_name_tv_shimmer (126).
    */
   public static final int branch_name_tv;
   public static final int branch_name_tv_shimmer = 2131362126;
   public static final int broker_arn_text_input_layout = 2131362127;
   public static final int broker_branch_et = 2131362128;
   public static final int broker_code = 2131362129;
   public static final int broker_code_et = 2131362130;
   public static final int broker_code_input_layout = 2131362131;
   public static final int broker_code_search_iv = 2131362132;
   public static final int broker_code_target_line = 2131362133;
   /**
    * Start of a broker block in which most fields are blank finals. The static block assigns
    * broker_detail_layout 2131362134 and the others 2131362136 to 2131362145, leaving literals
    * only for broker_detail_layout_separator (135) and broker_header_name (142).
    */
   public static final int broker_detail_layout;
   public static final int broker_detail_layout_separator = 2131362135;
   /**
    * Assigned 2131362136.
    */
   public static final int broker_detail_underline;
   /**
    * Assigned 2131362137.
    */
   public static final int broker_detail_value;
   /**
    * Assigned 2131362138. broker_details_layout and broker_detail_layout (134) are separate ids
    * despite the near-identical names.
    */
   public static final int broker_details_layout;
   public static final int broker_details_layout_view = 2131362139;
   /**
    * Assigned 2131362140.
    */
   public static final int broker_edit;
   /**
    * Assigned 2131362141. It is a distinct id from broker_code_et (2131362130), broker_name_et
    * (147) and broker_selection_et (150).
    */
   public static final int broker_et;
   public static final int broker_header_name = 2131362142;
   /**
    * Assigned 2131362143, just after the literal broker_header_name.
    */
   public static final int broker_im_detail_value;
   /**
    * Assigned 2131362144.
    */
   public static final int broker_label;
   /**
    * Assigned 2131362145, the last blank final of the block before broker_list_view (146).
    */
   public static final int broker_layout;
   public static final int broker_list_view = 2131362146;
   public static final int broker_name_et = 2131362147;
   public static final int broker_name_radio_button = 2131362148;
   public static final int broker_name_tv = 2131362149;
   public static final int broker_selection_et = 2131362150;
   public static final int broker_selection_type_group = 2131362151;
   public static final int brokercode_search_iv = 2131362152;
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
   public static final int buynow__layout = 2131362165;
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
   public static final int camsrep_banner = 2131362181;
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
   public static final int cancel_action = 2131362199;
   public static final int cancel_btn = 2131362200;
    /**
     * Alongside cancel_btn (2131362200) and btn_cancel (2131362154), this is the third
     * cancel-style id in a row of separate numbers. Code must match the field its layout actually
     * uses.
     */
    public static final int cancel_button = 2131362201;
    public static final int cancel_iv = 2131362202;
    public static final int card_recycler_view = 2131362203;
    /**
     * Assigned 2131362204 in the static block, between card_recycler_view (203) and cart_badge
     * (205).
     */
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
    public static final int casrtas_statement_pan_floating_label = 2131362239;
    public static final int casrtas_statement_pan_spinner = 2131362240;
    public static final int casrtas_statement_pan_spinner_error_label_tv = 2131362241;
    public static final int casrtas_statement_pan_view = 2131362242;
    public static final int cb_tc = 2131362243;
    public static final int ceased_warning_msg_layout = 2131362244;
    public static final int ceased_warning_msg_tv = 2131362245;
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
     * checkBox (2131362256) and checkbox (2131362259) are two different ids whose names differ
     * only in letter case. Java field names are case-sensitive, so both coexist.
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
    /**
     * close_iv and close_layout are blank finals that receive 2131362285 and 2131362286. They sit
     * between close_button (284) and close_mpin_iv (287).
     */
    public static final int close_iv;
    /**
     * Assigned 2131362286 by the static block.
     */
    public static final int close_layout;
    public static final int close_mpin_iv = 2131362287;
    public static final int close_redeem_payout_bank = 2131362288;
    public static final int collapseActionView = 2131362289;
    public static final int com_facebook_body_frame = 2131362290;
    public static final int com_facebook_button_xout = 2131362291;
    public static final int com_facebook_fragment_container = 2131362292;
    public static final int com_facebook_login_activity_progress_bar = 2131362293;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362294;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131362295;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362296;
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
    /**
     * The static block sets it to 2131362356, between common_mandate_summary_tracker_layout (355)
     * and common_mandate_terms_and_condition_tv (357).
     */
    public static final int common_mandate_terms_and_condition_cb;
    public static final int common_mandate_terms_and_condition_tv = 2131362357;
    public static final int common_mandate_title = 2131362358;
    public static final int common_mandate_to_date_et = 2131362359;
    public static final int common_mandate_upload_doc_Iv = 2131362360;
    public static final int common_mandate_upload_right_arr = 2131362361;
    public static final int complaint_mutual_fund_sp_error_label_tv = 2131362362;
    /**
     * Assigned 2131362363, before confirm_button (364).
     */
    public static final int con_folio_no_tv;
    public static final int confirm_button = 2131362364;
    /**
     * Assigned 2131362365. The neighbouring confirm_layout is assigned 2131362366.
     */
    public static final int confirm_invest_more_layout;
    /**
     * Assigned 2131362366, before confirm_password_et (367).
     */
    public static final int confirm_layout;
    public static final int confirm_password_et = 2131362367;
    public static final int confirm_password_til = 2131362368;
    public static final int confirm_pin_number_error_tv = 2131362369;
    public static final int confirmation_layout = 2131362370;
    /**
     * Assigned 2131362371, just before conirm_bank_iput_layout (372).
     */
    public static final int conirm_bank_acc_no_et;
    public static final int conirm_bank_iput_layout = 2131362372;
    public static final int cons_ImgVwsiplbl = 2131362373;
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
    /**
     * Assigned 2131362389, between contiguous (388) and coordinator (390). continue_tv and
     * tv_continue (2131364573) are separate ids.
     */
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
    /**
     * Assigned 2131362407 in the static block.
     */
    public static final int country_of_birth_sp;
    public static final int country_of_birth_tv = 2131362408;
    public static final int country_of_residency_rg = 2131362409;
    public static final int country_of_tax_residency_divider1 = 2131362410;
    public static final int country_of_tax_residency_divider2 = 2131362411;
    public static final int country_of_tax_residency_divider3 = 2131362412;
    /**
     * The three country_of_tax_residency_sp fields are blank finals set to 2131362413, 2131362414
     * and 2131362415. Each numbered suffix has its own id.
     */
    public static final int country_of_tax_residency_sp1;
    /**
     * Assigned 2131362414.
     */
    public static final int country_of_tax_residency_sp2;
    /**
     * Assigned 2131362415, just before country_of_tax_residency_tv1 (416).
     */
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
    public static final int delete__layout = 2131362458;
    /**
     * Assigned 2131362459, after delete__layout (458). delete__layout is spelled with a double
     * underscore and is its own field.
     */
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
    /**
     * digisip_confirm_layout and digisip_content_layout are assigned 2131362486 and 2131362487,
     * ahead of digisip_first_screen_layout (488).
     */
    public static final int digisip_confirm_layout;
    /**
     * Assigned 2131362487.
     */
    public static final int digisip_content_layout;
    public static final int digisip_first_screen_layout = 2131362488;
    public static final int digisip_second_screen_layout = 2131362489;
    public static final int digisip_summary_screen_layout = 2131362490;
    public static final int dimensions = 2131362491;
    public static final int direct = 2131362492;
    /**
     * Assigned 2131362493, between direct (492) and disableHome (494).
     */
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
    /**
     * Assigned 2131362506. dividend_im_label just above is a literal constant and this one is not,
     * so only the label can be a switch case label.
     */
    public static final int dividend_im_value;
    public static final int dividend_label = 2131362507;
    /**
     * Assigned 2131362508 by the static block.
     */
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
    /**
     * Assigned 2131362519, between dividend_separator (518) and dividend_vertical_separator (520).
     */
    public static final int dividend_value;
    public static final int dividend_vertical_separator = 2131362520;
    public static final int divider_view = 2131362521;
    public static final int do_not_ask_again_btn = 2131362522;
    public static final int docprooflayout = 2131362523;
    public static final int done_btn = 2131362524;
    /**
     * Assigned 2131362525, after done_btn (524).
     */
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
    /**
     * The static block gives it 2131362536. It is a separate id from common_mandate_max_amount_tv
     * (2131362335) and max_amount_tv (2131363093).
     */
    public static final int e_mandate_max_amount_tv;
    public static final int e_mandate_rb = 2131362537;
    public static final int easeIn = 2131362538;
    public static final int easeInOut = 2131362539;
    public static final int easeOut = 2131362540;
    /**
     * Assigned 2131362541, one before edit_icon_iv (542).
     */
    public static final int edit_amount;
    public static final int edit_icon_iv = 2131362542;
    public static final int edit_icon_layout = 2131362543;
    /**
     * Assigned 2131362544, before edit_query (545).
     */
    public static final int edit_no_of_installment;
    public static final int edit_query = 2131362545;
    /**
     * The pin-entry fields are numbered by name, not by position: eight_pin_et is 2131362546,
     * first_pin_et 2131362643, fith_pin_et 2131362647 and third_pin_et 2131364491. Offsets between
     * them carry no order.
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
    /**
     * email_id_et through email_otp_label_tv are mostly blank finals. The static block assigns
     * 2131362563 and 2131362565 to 2131362568 to them. Only email_id_label_tv (564) has its
     * literal inline.
     */
    public static final int email_id_et;
    public static final int email_id_label_tv = 2131362564;
    /**
     * Assigned 2131362565.
     */
    public static final int email_id_layout;
    /**
     * Assigned 2131362566.
     */
    public static final int email_id_tv;
    /**
     * Assigned 2131362567. email_otp_et and mobile_otp_et (2131363137) are different ids.
     */
    public static final int email_otp_et;
    /**
     * Assigned 2131362568, right before email_submit_btn (569).
     */
    public static final int email_otp_label_tv;
    public static final int email_submit_btn = 2131362569;
    public static final int email_til = 2131362570;
    public static final int email_verification_layout = 2131362571;
    public static final int emandate_button = 2131362572;
    public static final int emandteregister_layout = 2131362573;
    public static final int empty = 2131362574;
    public static final int end = 2131362575;
    public static final int endToStart = 2131362576;
    public static final int end_date_im_layout = 2131362577;
    public static final int end_date_im_tv = 2131362578;
    public static final int end_date_layout = 2131362579;
    public static final int end_date_tv = 2131362580;
    public static final int end_padder = 2131362581;
    public static final int endate_layout = 2131362582;
    public static final int enterAlways = 2131362583;
    public static final int enterAlwaysCollapsed = 2131362584;
    public static final int error_label_tv = 2131362585;
    public static final int error_message_tv = 2131362586;
    /**
     * Assigned 2131362587. et_amount, amount_et (2131361988) and sip_amount_et are three
     * independent ids.
     */
    public static final int et_amount;
    public static final int et_confirm_password_label = 2131362588;
    /**
     * These fields use a compact "=" style without spaces, which makes no difference to their
     * values.
     */
    public static final int et_confirm_password_value=2131362589;
    public static final int et_password_label=2131362590;
    public static final int et_password_value=2131362591;
    /**
     * euin_cb (2131362592), euin_cbox (2131362593) and euin_checkbox (2131362594) are three ids.
     * The first two are blank finals filled in by the static block, the third is a literal.
     */
    public static final int euin_cb;
    /**
     * Assigned 2131362593.
     */
    public static final int euin_cbox;
    public static final int euin_checkbox=2131362594;
    /**
     * The euin_detail and euin_edit/euin_et fields below are blank finals assigned 2131362595 to
     * 2131362599, each one apart.
     */
    public static final int euin_detail_im_value;
    /**
     * Assigned 2131362596.
     */
    public static final int euin_detail_label;
    /**
     * Assigned 2131362597.
     */
    public static final int euin_detail_underline;
    /**
     * Assigned 2131362598.
     */
    public static final int euin_edit;
    /**
     * Assigned 2131362599, just before euin_input_layout (2131362600).
     */
    public static final int euin_et;
    public static final int euin_input_layout=2131362600;
    public static final int euin_layout=2131362601;
    public static final int euin_no_layout=2131362602;
    public static final int existing_registration_layout=2131362603;
    public static final int exitUntilCollapsed=2131362604;
    public static final int exit_load_message_tv=2131362605;
    public static final int exit_load_split_up_layout=2131362606;
    public static final int exit_load_title_tv=2131362607;
    public static final int expand_activities_button=2131362608;
    public static final int expanded_menu=2131362609;
    public static final int fab=2131362610;
    public static final int fade=2131362611;
    public static final int fastOutLinearIn=2131362612;
    public static final int fastOutSlowIn=2131362613;
    public static final int fatca_nv=2131362614;
    public static final int favToolbar=2131362615;
    public static final int fav_buy_now_btn=2131362616;
    public static final int fav_cancel_btn=2131362617;
    public static final int fav_del=2131362618;
    public static final int fav_submit_btn=2131362619;
    public static final int favorite_screen_list=2131362620;
    public static final int feedback_et=2131362621;
    public static final int female_button=2131362622;
    public static final int fill=2131362623;
    public static final int fill_horizontal=2131362624;
    public static final int fill_vertical=2131362625;
    public static final int filled=2131362626;
    public static final int filter_by_label=2131362627;
    public static final int filter_date_iv=2131362628;
    public static final int filter_date_text=2131362629;
    public static final int filter_folio_text=2131362630;
    public static final int filter_image_iv=2131362631;
    public static final int filter_layout=2131362632;
    public static final int filter_pan_text=2131362633;
    public static final int filterby_layout=2131362634;
    public static final int financial_transaction_all_fund_radio_button=2131362635;
    public static final int financial_transaction_list=2131362636;
    public static final int financial_transaction_mutual_fund_radio_button=2131362637;
    public static final int financial_transaction_mutual_fund_spinner=2131362638;
    public static final int financial_transaction_mutual_fund_spinner_view=2131362639;
    public static final int first_applicant_pan_no_error_label_tv=2131362640;
    public static final int first_applicant_pan_no_floating_label_tv=2131362641;
    public static final int first_applicant_pan_no_view=2131362642;
    /**
     * first_pin_et (2131362643) and first_pos_et (2131362644) sit next to each other because of
     * name order. The other positions, such as fourth_pos_et (2131362697) and third_pos_et
     * (2131364492), are far away, so no position can be reached by adding to the first.
     */
    public static final int first_pin_et=2131362643;
    public static final int first_pos_et=2131362644;
    public static final int first_screen_main_sv=2131362645;
    public static final int fitToContents=2131362646;
    public static final int fith_pin_et=2131362647;
    public static final int fixed=2131362648;
    public static final int flexible_example_cardview=2131362649;
    public static final int flip=2131362650;
    public static final int floating=2131362651;
    public static final int folio=2131362652;
    public static final int folio_amc_tv=2131362653;
    public static final int folio_divider_view=2131362654;
    public static final int folio_investor_name_tv=2131362655;
    public static final int folio_item_separator=2131362656;
    public static final int folio_label=2131362657;
    public static final int folio_label_tv=2131362658;
    public static final int folio_layout=2131362659;
    public static final int folio_linear_layout=2131362660;
    public static final int folio_list_item_view=2131362661;
    public static final int folio_listing_view=2131362662;
    public static final int folio_listing_weigted_avg_layout=2131362663;
    public static final int folio_listing_xirr_label_tv=2131362664;
    public static final int folio_listing_xirr_layout=2131362665;
    /**
     * folio_name, folio_name_im_tv and folio_no_tv are blank finals assigned 2131362666,
     * 2131362667 and 2131362670.
     */
    public static final int folio_name;
    /**
     * Assigned 2131362667.
     */
    public static final int folio_name_im_tv;
    public static final int folio_no_label=2131362668;
    public static final int folio_no_label_tv=2131362669;
    /**
     * Assigned 2131362670, between folio_no_label_tv (669) and folio_number (671).
     */
    public static final int folio_no_tv;
    public static final int folio_number=2131362671;
    public static final int folio_number_error_label_tv=2131362672;
    public static final int folio_number_floating_label_tv=2131362673;
    public static final int folio_number_label=2131362674;
    public static final int folio_number_spinner_error_label_tv=2131362675;
    public static final int folio_number_spinner_label_tv=2131362676;
    public static final int folio_number_spinner_view=2131362677;
    public static final int folio_number_tv=2131362678;
    public static final int folio_number_value=2131362679;
    public static final int folio_number_view=2131362680;
    public static final int folio_recycler_view=2131362681;
    public static final int folio_separator=2131362682;
    public static final int folio_sp=2131362683;
    public static final int folio_tv=2131362684;
    public static final int folio_value=2131362685;
    public static final int footer_layout=2131362686;
    public static final int footer_msg_tv=2131362687;
    public static final int footer_tv=2131362688;
    public static final int forever=2131362689;
    public static final int forgot_mpin_txt=2131362690;
    public static final int form_filled_dot=2131362691;
    public static final int form_filled_icon=2131362692;
    public static final int form_filled_iv=2131362693;
    public static final int form_filled_title=2131362694;
    public static final int form_filled_tv=2131362695;
    public static final int form_message=2131362696;
    public static final int fourth_pos_et=2131362697;
    public static final int fouth_pin_et=2131362698;
    public static final int fp_status_list=2131362699;
    public static final int fragment_container=2131362700;
    public static final int fragment_container_view_tag=2131362701;
    public static final int frame=2131362702;
    public static final int frame_container=2131362703;
    /**
     * frequecy_layout is declared with that spelling and assigned 2131362704. It is separate from
     * frequency_view (2131362715) and frequency_option_layout_view (712).
     */
    public static final int frequecy_layout;
    public static final int frequency_error_label_tv=2131362705;
    /**
     * Assigned 2131362706.
     */
    public static final int frequency_et;
    public static final int frequency_floating_label_tv=2131362707;
    public static final int frequency_im_label=2131362708;
    public static final int frequency_im_line=2131362709;
    /**
     * Assigned 2131362710.
     */
    public static final int frequency_im_tv;
    /**
     * Assigned 2131362711, before frequency_option_layout_view (712).
     */
    public static final int frequency_input_layout;
    public static final int frequency_option_layout_view=2131362712;
    public static final int frequency_separator=2131362713;
    public static final int frequency_tv=2131362714;
    public static final int frequency_view=2131362715;
    public static final int fund_list_appreciation_layout=2131362716;
    public static final int fund_list_cost_value_layout=2131362717;
    public static final int fund_list_market_value_layout=2131362718;
    public static final int fund_list_weighted_avg_age_layout=2131362719;
    public static final int fund_list_xirr_layout=2131362720;
    public static final int fund_name=2131362721;
    public static final int fund_selection_group=2131362722;
    public static final int gender_linearlayout=2131362723;
    public static final int gender_radio_group=2131362724;
    public static final int ghost_view=2131362725;
    public static final int ghost_view_holder=2131362726;
    public static final int gone=2131362727;
    public static final int google_play_cv=2131362728;
    public static final int graph=2131362729;
    public static final int graph_wrap=2131362730;
    public static final int gross_annual_income_divider=2131362731;
    /**
     * Assigned 2131362732, between gross_annual_income_divider (731) and gross_annual_income_tv
     * (733).
     */
    public static final int gross_annual_income_sp;
    public static final int gross_annual_income_tv=2131362733;
    public static final int group_divider=2131362734;
    public static final int group_layout=2131362735;
    public static final int grouping=2131362736;
    public static final int groups=2131362737;
    public static final int guideline=2131362738;
    public static final int header_layout=2131362739;
    public static final int header_login_tv=2131362740;
    public static final int header_shimmer=2131362741;
    public static final int header_title=2131362742;
    public static final int header_tv=2131362743;
    public static final int heading_tv=2131362744;
    public static final int hideable=2131362745;
    public static final int highlight=2131362746;
    public static final int holding_nature=2131362747;
    public static final int home=2131362748;
    public static final int homeAsUp=2131362749;
    public static final int honorRequest=2131362750;
    public static final int horizontal=2131362751;
    public static final int how_it_works_label_tv=2131362752;
    public static final int hybrid=2131362753;
    public static final int ic_enddate_calendar_iv=2131362754;
    public static final int ic_startdate_calendar_iv=2131362755;
    public static final int icon=2131362756;
    public static final int icon_group=2131362757;
    public static final int icon_only=2131362758;
    public static final int id_motion_layout=2131362759;
    public static final int identification_type_divider1=2131362760;
    public static final int identification_type_divider2=2131362761;
    public static final int identification_type_divider3=2131362762;
    /**
     * identification_type_sp1 to sp3 are blank finals set to 2131362763, 2131362764 and
     * 2131362765, matching the numbered divider and tv fields around them.
     */
    public static final int identification_type_sp1;
    /**
     * Assigned 2131362764.
     */
    public static final int identification_type_sp2;
    /**
     * Assigned 2131362765.
     */
    public static final int identification_type_sp3;
    public static final int identification_type_tv1=2131362766;
    public static final int identification_type_tv2=2131362767;
    public static final int identification_type_tv3=2131362768;
    public static final int ifRoom=2131362769;
    /**
     * Assigned 2131362770. ifsc_code_et and ifsc_tv (2131362777) are independent ids.
     */
    public static final int ifsc_code_et;
    public static final int ifsc_code_label=2131362771;
    public static final int ifsc_code_label_tv=2131362772;
    public static final int ifsc_code_text_iput_layout=2131362773;
    public static final int ifsc_code_tv=2131362774;
    public static final int ifsc_label_shimmer=2131362775;
    public static final int ifsc_label_tv=2131362776;
    /**
     * Assigned 2131362777, before ifsc_tv_shimmer (778).
     */
    public static final int ifsc_tv;
    public static final int ifsc_tv_shimmer=2131362778;
    public static final int ifsc_vale_tv=2131362779;
    public static final int ignore=2131362780;
    public static final int ignoreRequest=2131362781;
    public static final int image=2131362782;
    public static final int imageView1=2131362783;
    public static final int image_upload=2131362784;
    public static final int image_view_layout=2131362785;
    public static final int imageview_layout=2131362786;
    public static final int imps_clear_amount_tv=2131362787;
    public static final int imps_relavtivelayout=2131362788;
    public static final int imps_total_redeem_amount_tv=2131362789;
    public static final int included_layout=2131362790;
    public static final int indicator=2131362791;
    public static final int indicator_iv=2131362792;
    public static final int info=2131362793;
    /**
     * Assigned 2131362794 in the static block.
     */
    public static final int info_header_msg_tv;
    public static final int info_iv=2131362795;
    public static final int info_tv=2131362796;
    public static final int information_tv=2131362797;
    /**
     * initial_layout, initiate_bank_tv and initiated_details_message take 2131362798, 2131362799
     * and 2131362800 from the static block.
     */
    public static final int initial_layout;
    /**
     * Assigned 2131362799.
     */
    public static final int initiate_bank_tv;
    /**
     * Assigned 2131362800, just before inline (801).
     */
    public static final int initiated_details_message;
    public static final int inline=2131362801;
    public static final int input_query_et=2131362802;
    public static final int insta_redeem=2131362803;
    public static final int invest_more_bank_info_iv=2131362804;
    public static final int invest_more_button=2131362805;
    /**
     * Assigned 2131362806, between invest_more_button (805) and invest_more_confirmation_screen
     * (807).
     */
    public static final int invest_more_confirm_btn;
    public static final int invest_more_confirmation_screen=2131362807;
    public static final int invest_more_container=2131362808;
    public static final int invest_more_folio_number_sp=2131362809;
    public static final int invest_more_initial_setup_screen=2131362810;
    public static final int invest_more_iv=2131362811;
    public static final int invest_more_layout=2131362812;
    public static final int invest_more_top_layout=2131362813;
    public static final int invest_new_iv=2131362814;
    public static final int invest_new_layout=2131362815;
    public static final int invest_now_button=2131362816;
    /**
     * invest_now_cb and invest_now_validate_btn are assigned 2131362817 and 2131362818. They
     * mirror sip_now_cb and sip_now_validate_btn, which get 2131364121 and 2131364122.
     */
    public static final int invest_now_cb;
    /**
     * Assigned 2131362818.
     */
    public static final int invest_now_validate_btn;
    public static final int investment_detail_card=2131362819;
    public static final int investment_detail_label_tv=2131362820;
    public static final int investment_detail_rv=2131362821;
    public static final int investment_detail_save_tv=2131362822;
    public static final int investment_details_cv=2131362823;
    public static final int investment_details_layout=2131362824;
    public static final int investment_dividentlayout=2131362825;
    public static final int investment_scrollView=2131362826;
    public static final int investmore_bottom_layout=2131362827;
    public static final int investor_amc_sp=2131362828;
    public static final int investor_bank_error_label_tv=2131362829;
    public static final int investor_bank_layout=2131362830;
    public static final int investor_bank_sp=2131362831;
    public static final int investor_bank_sp_error_label_tv=2131362832;
    public static final int investor_bank_sp_label=2131362833;
    public static final int investor_bank_sp_view=2131362834;
    public static final int investor_bank_view=2131362835;
    public static final int investor_date_et=2131362836;
    public static final int investor_dob_til=2131362837;
    public static final int investor_email_id_tv=2131362838;
    public static final int investor_email_label_tv=2131362839;
    public static final int investor_email_value_tv=2131362840;
    public static final int investor_layout_view=2131362841;
    public static final int investor_mutual_fund_layout=2131362842;
    public static final int investor_mutual_fund_sp=2131362843;
    public static final int investor_mutual_fund_sp_error_label_tv=2131362844;
    public static final int investor_mutual_fund_sp_label=2131362845;
    public static final int investor_mutual_fund_sp_view=2131362846;
    public static final int investor_name=2131362847;
    public static final int investor_name_label_tv=2131362848;
    public static final int investor_name_tv=2131362849;
    /**
     * Assigned 2131362850. It is distinct from investor_name_tv (849) and investor_name_label_tv
     * (848).
     */
    public static final int investor_name_value_tv;
    public static final int investor_nfo_pre_login_layout=2131362851;
    public static final int investor_nominee_state_error_label_tv=2131362852;
    public static final int investor_nominee_state_floating_label_tv=2131362853;
    public static final int investor_nominee_state_sp2_error_label_tv=2131362854;
    public static final int investor_nominee_state_sp2_floating_label_tv=2131362855;
    public static final int investor_nominee_state_sp2_view_tv=2131362856;
    public static final int investor_nominee_state_sp3_error_label_tv=2131362857;
    public static final int investor_nominee_state_sp3_floating_label_tv=2131362858;
    public static final int investor_nominee_state_sp3_view_tv=2131362859;
    public static final int investor_nominee_state_view_tv=2131362860;
    public static final int investor_pan_error_label_tv=2131362861;
    public static final int investor_pan_et=2131362862;
    public static final int investor_pan_floating_label_tv=2131362863;
    public static final int investor_pan_label_tv=2131362864;
    public static final int investor_pan_layout_view=2131362865;
    public static final int investor_pan_sp=2131362866;
    public static final int investor_pan_sp_error_label_tv=2131362867;
    public static final int investor_pan_sp_label=2131362868;
    public static final int investor_pan_sp_layout=2131362869;
    public static final int investor_pan_sp_view=2131362870;
    public static final int investor_pan_til=2131362871;
    public static final int investor_pan_tv=2131362872;
    public static final int investor_pan_value_tv=2131362873;
    public static final int investor_pan_view=2131362874;
    public static final int investor_pay_mode_layout=2131362875;
    public static final int investor_pay_mode_sp=2131362876;
    public static final int investor_pay_mode_sp_error_label_tv=2131362877;
    public static final int investor_pay_mode_sp_label=2131362878;
    public static final int investor_pay_mode_sp_view=2131362879;
    public static final int investor_relation_sp1_error_label_tv=2131362880;
    public static final int investor_relation_sp1_floating_label_tv=2131362881;
    public static final int investor_relation_sp1_view_tv=2131362882;
    public static final int investor_relation_sp2_error_label_tv=2131362883;
    public static final int investor_relation_sp2_floating_label_tv=2131362884;
    public static final int investor_relation_sp2_view_tv=2131362885;
    public static final int investor_relation_sp3_error_label_tv=2131362886;
    public static final int investor_relation_sp3_floating_label_tv=2131362887;
    public static final int investor_relation_sp3_view_tv=2131362888;
    public static final int invisible=2131362889;
    public static final int invsertor_name_floating_label_tv=2131362890;
    public static final int invsestor_name_tv=2131362891;
    public static final int inward=2131362892;
    public static final int isip_bank_expirydate_payment_label_tv=2131362893;
    public static final int isip_day_error_label_tv=2131362894;
    public static final int isip_day_floating_label_tv=2131362895;
    public static final int isip_day_sp=2131362896;
    public static final int isip_day_view=2131362897;
    public static final int isip_end_date_et=2131362898;
    public static final int isip_frequency_error_label_tv=2131362899;
    public static final int isip_frequency_floating_label_tv=2131362900;
    public static final int isip_frequency_sp=2131362901;
    public static final int isip_frequency_view=2131362902;
    public static final int isip_installment_info_tv=2131362903;
    public static final int isip_iv=2131362904;
    public static final int isip_label_tv=2131362905;
    public static final int isip_layout=2131362906;
    public static final int isip_no_installment_et=2131362907;
    public static final int isip_perpetual_cb=2131362908;
    public static final int isip_purchase_allowed_date_tv=2131362909;
    public static final int isip_start_date_et=2131362910;
    public static final int italic=2131362911;
    public static final int item_touch_helper_previous_elevation=2131362912;
    public static final int iv_amc=2131362913;
    /**
     * iv_amount_clear (2131362914) and iv_amt_clear (2131362915) are two separate ids. Both are
     * blank finals assigned in the static block.
     */
    public static final int iv_amount_clear;
    /**
     * Assigned 2131362915.
     */
    public static final int iv_amt_clear;
    /**
     * Assigned 2131362916. It is not the same id as back_btn, back_button or scheme_back_button.
     */
    public static final int iv_back;
    public static final int iv_bank=2131362917;
    public static final int iv_bank_arrow=2131362918;
    public static final int iv_bank_edit=2131362919;
    /**
     * Assigned 2131362920, between iv_bank_edit (919) and iv_joint_arrow (921).
     */
    public static final int iv_installment_clear;
    public static final int iv_joint_arrow=2131362921;
    public static final int iv_joint_holder=2131362922;
    /**
     * Assigned 2131362923.
     */
    public static final int iv_mobile_edit;
    public static final int iv_nominee=2131362924;
    public static final int iv_nominee_arrow=2131362925;
    public static final int iv_payment=2131362926;
    public static final int iv_personal_arrow=2131362927;
    public static final int iv_personal_det=2131362928;
    public static final int iv_select=2131362929;
    public static final int joint_holder1_layout=2131362930;
    public static final int joint_holder1_pan_til=2131362931;
    public static final int joint_holder2_layout=2131362932;
    public static final int joint_holder2_pan_til=2131362933;
    public static final int joint_holder_detail_tv=2131362934;
    public static final int joint_holder_details=2131362935;
    public static final int joint_holder_details_info_tv=2131362936;
    public static final int joint_holder_details_layout=2131362937;
    public static final int joint_holder_dob1_til=2131362938;
    public static final int joint_holder_dob2_til=2131362939;
    public static final int joint_holder_dob_et1=2131362940;
    public static final int joint_holder_dob_et2=2131362941;
    public static final int joint_holder_label_tv=2131362942;
    public static final int joint_holder_layout=2131362943;
    public static final int joint_holder_pan_act1=2131362944;
    public static final int joint_holder_pan_act2=2131362945;
    public static final int joint_holder_pan_sp1=2131362946;
    public static final int joint_holder_pan_sp1_error_label_tv=2131362947;
    public static final int joint_holder_pan_sp1_label=2131362948;
    public static final int joint_holder_pan_sp1_view=2131362949;
    public static final int joint_holder_pan_sp2=2131362950;
    public static final int joint_holder_pan_sp2_error_label_tv=2131362951;
    public static final int joint_holder_pan_sp2_label=2131362952;
    public static final int joint_holder_pan_sp2_view=2131362953;
    public static final int joint_holder_separator_view=2131362954;
    public static final int joint_holder_tv=2131362955;
    public static final int joint_holder_value=2131362956;
    public static final int jumpToEnd=2131362957;
    public static final int jumpToStart=2131362958;
    public static final int kyc_enquiry_cv=2131362959;
    public static final int kyc_enquiry_tv=2131362960;
    public static final int labelGroup=2131362961;
    /**
     * Assigned 2131362962, just ahead of label_bank (963).
     */
    public static final int label_amount;
    public static final int label_bank=2131362963;
    public static final int label_broke_code=2131362964;
    public static final int label_broker_details=2131362965;
    public static final int label_dividend_option=2131362966;
    public static final int label_frequency_option=2131362967;
    public static final int label_mobile=2131362968;
    public static final int label_mode_of_payment=2131362969;
    public static final int label_name=2131362970;
    public static final int label_no_of_installment=2131362971;
    public static final int label_payment=2131362972;
    public static final int label_payment_separator=2131362973;
    public static final int label_redeem_by=2131362974;
    public static final int label_ria_code=2131362975;
    public static final int label_scheme=2131362976;
    public static final int label_sip_date=2131362977;
    public static final int label_sub_broke_arn_code=2131362978;
    public static final int label_sub_broke_code=2131362979;
    public static final int label_target_scheme=2131362980;
    public static final int label_tv=2131362981;
    public static final int label_value=2131362982;
    public static final int labeled=2131362983;
    public static final int large=2131362984;
    public static final int largeLabel=2131362985;
    public static final int layout=2131362986;
    public static final int layout1=2131362987;
    public static final int layout2=2131362988;
    public static final int layout3=2131362989;
    public static final int layout4=2131362990;
    public static final int layout5=2131362991;
    public static final int layout6=2131362992;
    public static final int layout_bal_unit=2131362993;
    public static final int layout_investment=2131362994;
    public static final int layoutforfoliodatelbl=2131362995;
    public static final int layoutnameunitslbl=2131362996;
    public static final int left=2131362997;
    /**
     * From here the literals are written in hexadecimal. Java reads 0x7f0a04b6 as the same kind of
     * int constant as a decimal literal, and the leading 0x7f keeps the sign bit clear, so these
     * values are positive. Comparing them with decimal neighbours needs a numeric conversion, not
     * a look at the digits.
     */
    public static final int leftToRight=0x7f0a04b6;
    /**
     * left_to_right (0x7f0a04b7) is a separate id from leftToRight (0x7f0a04b6), and rightToLeft
     * and right_to_left below are likewise two ids.
     */
    public static final int left_to_right=0x7f0a04b7;
    public static final int legend_color_view1=0x7f0a04b8;
    public static final int legend_color_view2=0x7f0a04b9;
    public static final int legend_color_view3=0x7f0a04ba;
    public static final int legend_fund_cost1=0x7f0a04bb;
    public static final int legend_fund_cost2=0x7f0a04bc;
    public static final int legend_fund_cost3=0x7f0a04bd;
    public static final int legend_fund_name1=0x7f0a04be;
    public static final int legend_fund_name2=0x7f0a04bf;
    public static final int legend_fund_name3=0x7f0a04c0;
    public static final int legend_layout=0x7f0a04c1;
    public static final int legend_main_layout1=0x7f0a04c2;
    public static final int legend_main_layout2=0x7f0a04c3;
    public static final int legend_main_layout3=0x7f0a04c4;
    public static final int legend_view_main_layout=0x7f0a04c5;
    public static final int light=0x7f0a04c6;
    public static final int line1=0x7f0a04c7;
    public static final int line3=0x7f0a04c8;
    public static final int linear=0x7f0a04c9;
    public static final int linearLayout=0x7f0a04ca;
    public static final int linearLayout1=0x7f0a04cb;
    public static final int linearLayout2=0x7f0a04cc;
    public static final int linearLayout_Radiobtn=0x7f0a04cd;
    public static final int linearOutSlowIn=0x7f0a04ce;
    public static final int linear_center=0x7f0a04cf;
    public static final int linear_details=0x7f0a04d0;
    public static final int linear_details_layout=0x7f0a04d1;
    public static final int linear_folio_layout=0x7f0a04d2;
    public static final int linear_nav_date=0x7f0a04d3;
    public static final int linear_parent=0x7f0a04d4;
    public static final int linear_scheme_layout=0x7f0a04d5;
    public static final int link_later_btn=0x7f0a04d6;
    public static final int link_tv=0x7f0a04d7;
    public static final int listMode=0x7f0a04d8;
    public static final int listTextViewSpinner=0x7f0a04d9;
    public static final int list_cv=0x7f0a04da;
    public static final int list_item=0x7f0a04db;
    public static final int list_layout=0x7f0a04dc;
    public static final int list_slidermenu=0x7f0a04dd;
    public static final int ll_passcodes=0x7f0a04de;
    public static final int location_autoComplete_tv=0x7f0a04df;
    public static final int login_button=0x7f0a04e0;
    public static final int login_fifth_answer_et=0x7f0a04e1;
    public static final int login_fifth_question_tv=0x7f0a04e2;
    public static final int login_first_answer_et=0x7f0a04e3;
    public static final int login_first_question_tv=0x7f0a04e4;
    public static final int login_fourth_answer_et=0x7f0a04e5;
    public static final int login_fourth_question_tv=0x7f0a04e6;
    public static final int login_layout=0x7f0a04e7;
    public static final int login_layout_question_answer_count_five=0x7f0a04e8;
    public static final int login_layout_question_answer_count_four=0x7f0a04e9;
    public static final int login_layout_question_answer_count_one=0x7f0a04ea;
    public static final int login_layout_question_answer_count_three=0x7f0a04eb;
    public static final int login_layout_question_answer_count_two=0x7f0a04ec;
    public static final int login_question_answer_layout=0x7f0a04ed;
    public static final int login_second_answer_et=0x7f0a04ee;
    public static final int login_second_question_tv=0x7f0a04ef;
    public static final int login_submit_btn=0x7f0a04f0;
    public static final int login_third_answer_et=0x7f0a04f1;
    public static final int login_third_question_tv=0x7f0a04f2;
    public static final int logo_image=0x7f0a04f3;
    public static final int logout=0x7f0a04f4;
    public static final int main_confirmation_group_view_layout=0x7f0a04f5;
    public static final int main_layout=0x7f0a04f6;
    public static final int main_scroll_view=0x7f0a04f7;
    public static final int male_button=0x7f0a04f8;
    public static final int mandate_bank_back=0x7f0a04f9;
    public static final int mandate_bottom_layout=0x7f0a04fa;
    public static final int mandate_group=0x7f0a04fb;
    /**
     * Blank final inside the hexadecimal run. The static block assigns it the decimal value
     * 2131363068, and neither form of writing affects the int stored.
     */
    public static final int mandate_layout;
    public static final int mandate_radio_group=0x7f0a04fd;
    public static final int mandate_status_layout=0x7f0a04fe;
    public static final int map=0x7f0a04ff;
    public static final int market_value_tv=0x7f0a0500;
    public static final int masked=0x7f0a0501;
    public static final int material_clock_display=0x7f0a0502;
    public static final int material_clock_face=0x7f0a0503;
    public static final int material_clock_hand=0x7f0a0504;
    public static final int material_clock_period_am_button=0x7f0a0505;
    public static final int material_clock_period_pm_button=0x7f0a0506;
    public static final int material_clock_period_toggle=0x7f0a0507;
    public static final int material_hour_text_input=0x7f0a0508;
    public static final int material_hour_tv=0x7f0a0509;
    public static final int material_label=0x7f0a050a;
    public static final int material_minute_text_input=0x7f0a050b;
    public static final int material_minute_tv=0x7f0a050c;
    public static final int material_textinput_timepicker=0x7f0a050d;
    public static final int material_timepicker_cancel_button=0x7f0a050e;
    public static final int material_timepicker_container=0x7f0a050f;
    public static final int material_timepicker_edit_text=0x7f0a0510;
    public static final int material_timepicker_mode_button=0x7f0a0511;
    public static final int material_timepicker_ok_button=0x7f0a0512;
    public static final int material_timepicker_view=0x7f0a0513;
    public static final int material_value_index=0x7f0a0514;
    /**
     * Assigned 2131363093 by the static block.
     */
    public static final int max_amount_tv;
    public static final int media_actions=0x7f0a0516;
    public static final int menu_bottom=0x7f0a0517;
    public static final int menu_sub_item_image=0x7f0a0518;
    public static final int menu_subitem_text=0x7f0a0519;
    public static final int message=0x7f0a051a;
    public static final int message__header_tv=0x7f0a051b;
    public static final int message_footer_tv=0x7f0a051c;
    /**
     * Assigned 2131363101. message_tv, message_tv1, message_tv2 and message_tv_normal are four
     * separate ids.
     */
    public static final int message_tv;
    public static final int message_tv1=0x7f0a051e;
    public static final int message_tv2=0x7f0a051f;
    public static final int message_tv_normal=0x7f0a0520;
    public static final int messenger_send_button=0x7f0a0521;
    public static final int mf_name_Tv=0x7f0a0522;
    /**
     * Assigned 2131363107.
     */
    public static final int micr_code_et;
    public static final int micr_code_input_layout=0x7f0a0524;
    public static final int middle=0x7f0a0525;
    /**
     * min_amount_layout, min_amount_tv and min_installment_tv receive 2131363110, 2131363111 and
     * 2131363112. minimum_amount_tv gets 2131363114.
     */
    public static final int min_amount_layout;
    /**
     * Assigned 2131363111.
     */
    public static final int min_amount_tv;
    /**
     * Assigned 2131363112. It is separate from sip_min_installment_tv, which reads R.id instead.
     */
    public static final int min_installment_tv;
    public static final int mini=0x7f0a0529;
    /**
     * Assigned 2131363114, a different id from min_amount_tv (2131363111) despite the similar
     * name.
     */
    public static final int minimum_amount_tv;
    public static final int mobile_card_layout=0x7f0a052b;
    public static final int mobile_et=0x7f0a052c;
    public static final int mobile_icon=0x7f0a052d;
    /**
     * Assigned 2131363118.
     */
    public static final int mobile_im_tv;
    public static final int mobile_label=0x7f0a052f;
    /**
     * Assigned 2131363120.
     */
    public static final int mobile_layout;
    public static final int mobile_layout_separator=0x7f0a0531;
    public static final int mobile_line=0x7f0a0532;
    public static final int mobile_linear=0x7f0a0533;
    public static final int mobile_no_error_label_tv=0x7f0a0534;
    public static final int mobile_no_et=0x7f0a0535;
    public static final int mobile_no_floating_label_tv=0x7f0a0536;
    public static final int mobile_no_header_layout=0x7f0a0537;
    public static final int mobile_no_label_shimmer=0x7f0a0538;
    public static final int mobile_no_label_tv=0x7f0a0539;
    /**
     * Assigned 2131363130.
     */
    public static final int mobile_no_layout;
    public static final int mobile_no_mask_tv=0x7f0a053b;
    public static final int mobile_no_recyclerview=0x7f0a053c;
    public static final int mobile_no_sp=0x7f0a053d;
    public static final int mobile_no_sp_layout=0x7f0a053e;
    /**
     * mobile_no_spinner (assigned 2131363135) differs from mobile_no_sp, mobile_sp, sp_mobile and
     * sp_mobile_no, each of which has its own value.
     */
    public static final int mobile_no_spinner;
    public static final int mobile_no_view=0x7f0a0540;
    /**
     * mobile_otp_et and mobile_otp_label_tv are assigned 2131363137 and 2131363138.
     */
    public static final int mobile_otp_et;
    /**
     * Assigned 2131363138.
     */
    public static final int mobile_otp_label_tv;
    public static final int mobile_separator=0x7f0a0543;
    public static final int mobile_sp=0x7f0a0544;
    public static final int mobile_sp_layout=0x7f0a0545;
    public static final int mobile_sp_tv=0x7f0a0546;
    public static final int mobile_til=0x7f0a0547;
    /**
     * Assigned 2131363144, just before mobile_tv_shimmer.
     */
    public static final int mobile_tv;
    public static final int mobile_tv_shimmer=0x7f0a0549;
    public static final int mode_of_holding_layout=0x7f0a054a;
    public static final int mode_of_holding_sp=0x7f0a054b;
    public static final int mode_of_holding_sp_error_label_tv=0x7f0a054c;
    public static final int mode_of_holding_sp_label=0x7f0a054d;
    public static final int mode_of_holding_sp_view=0x7f0a054e;
    public static final int mode_of_pay_line=0x7f0a054f;
    public static final int mode_of_payment_separator=0x7f0a0550;
    public static final int month_grid=0x7f0a0551;
    public static final int month_navigation_bar=0x7f0a0552;
    public static final int month_navigation_fragment_toggle=0x7f0a0553;
    public static final int month_navigation_next=0x7f0a0554;
    public static final int month_navigation_previous=0x7f0a0555;
    public static final int month_title=0x7f0a0556;
    public static final int motion_base=0x7f0a0557;
    public static final int mpin_create_confirm_btn=0x7f0a0558;
    public static final int msg_content1_tv=0x7f0a0559;
    public static final int msg_content2_tv=0x7f0a055a;
    public static final int msg_content_tv=0x7f0a055b;
    public static final int mtrl_anchor_parent=0x7f0a055c;
    public static final int mtrl_calendar_day_selector_frame=0x7f0a055d;
    public static final int mtrl_calendar_days_of_week=0x7f0a055e;
    public static final int mtrl_calendar_frame=0x7f0a055f;
    public static final int mtrl_calendar_main_pane=0x7f0a0560;
    public static final int mtrl_calendar_months=0x7f0a0561;
    public static final int mtrl_calendar_selection_frame=0x7f0a0562;
    public static final int mtrl_calendar_text_input_frame=0x7f0a0563;
    public static final int mtrl_calendar_year_selector_frame=0x7f0a0564;
    public static final int mtrl_card_checked_layer_id=0x7f0a0565;
    public static final int mtrl_child_content_container=0x7f0a0566;
    public static final int mtrl_internal_children_alpha_tag=0x7f0a0567;
    public static final int mtrl_motion_snapshot_view=0x7f0a0568;
    public static final int mtrl_picker_fullscreen=0x7f0a0569;
    public static final int mtrl_picker_header=0x7f0a056a;
    public static final int mtrl_picker_header_selection_text=0x7f0a056b;
    public static final int mtrl_picker_header_title_and_selection=0x7f0a056c;
    public static final int mtrl_picker_header_toggle=0x7f0a056d;
    public static final int mtrl_picker_text_input_date=0x7f0a056e;
    public static final int mtrl_picker_text_input_range_end=0x7f0a056f;
    public static final int mtrl_picker_text_input_range_start=0x7f0a0570;
    public static final int mtrl_picker_title_text=0x7f0a0571;
    public static final int mtrl_view_tag_bottom_padding=0x7f0a0572;
    public static final int multiply=0x7f0a0573;
    public static final int mutal_fund_spinner_view=0x7f0a0574;
    public static final int mutual_fund_appreciation_value=0x7f0a0575;
    public static final int mutual_fund_detail_layout=0x7f0a0576;
    public static final int mutual_fund_label=0x7f0a0577;
    public static final int mutual_fund_label_tv=0x7f0a0578;
    public static final int mutual_fund_layout=0x7f0a0579;
    public static final int mutual_fund_name=0x7f0a057a;
    public static final int mutual_fund_name_floating_label_tv=0x7f0a057b;
    /**
     * Assigned 2131363196.
     */
    public static final int mutual_fund_name_tv;
    public static final int mutual_fund_side_menu=0x7f0a057d;
    public static final int mutual_fund_sp_error_label_tv=0x7f0a057e;
    public static final int mutual_fund_spinner=0x7f0a057f;
    public static final int mutual_fund_spinner_error_label_tv=0x7f0a0580;
    public static final int mutual_fund_spinner_floating_label_tv=0x7f0a0581;
    public static final int mutual_fund_spinner_label_tv=0x7f0a0582;
    public static final int mutual_fund_spinner_view=0x7f0a0583;
    public static final int mutual_fund_total_cost_value=0x7f0a0584;
    public static final int mutual_fund_total_market_value=0x7f0a0585;
    public static final int mutual_fund_weight_days_value=0x7f0a0586;
    public static final int mutual_fund_xirr_value=0x7f0a0587;
    public static final int my_recycler_view3=0x7f0a0588;
    public static final int name_label_tv=0x7f0a0589;
    public static final int name_label_tv_shimmer=0x7f0a058a;
    public static final int name_of_contact_person_et=0x7f0a058b;
    public static final int name_of_contact_person_til=0x7f0a058c;
    /**
     * Assigned 2131363213.
     */
    public static final int name_tv;
    public static final int name_tv_shimmer=0x7f0a058e;
    public static final int nav__layout=0x7f0a058f;
    public static final int nav_account_info=0x7f0a0590;
    public static final int nav_amc=0x7f0a0591;
    public static final int nav_amc_error_label_tv=0x7f0a0592;
    public static final int nav_amc_floating_label_tv=0x7f0a0593;
    public static final int nav_amc_view=0x7f0a0594;
    /**
     * Assigned 2131363221.
     */
    public static final int nav_arrow_iv;
    public static final int nav_bank_choice=0x7f0a0596;
    public static final int nav_banner_iv=0x7f0a0597;
    public static final int nav_change_icon=0x7f0a0598;
    public static final int nav_change_iv=0x7f0a0599;
    public static final int nav_change_tv=0x7f0a059a;
    public static final int nav_chart=0x7f0a059b;
    /**
     * Assigned 2131363228.
     */
    public static final int nav_chart_iv;
    public static final int nav_customer_care=0x7f0a059d;
    public static final int nav_date_layout=0x7f0a059e;
    public static final int nav_date_title=0x7f0a059f;
    /**
     * Assigned 2131363232.
     */
    public static final int nav_date_tv;
    public static final int nav_date_value=0x7f0a05a1;
    public static final int nav_date_value_tv=0x7f0a05a2;
    /**
     * Assigned 2131363235.
     */
    public static final int nav_detail;
    public static final int nav_detail_layout=0x7f0a05a4;
    public static final int nav_details_separator=0x7f0a05a5;
    public static final int nav_details_tv=0x7f0a05a6;
    public static final int nav_digi_sip=0x7f0a05a7;
    public static final int nav_dividend=0x7f0a05a8;
    public static final int nav_dividend_list_view=0x7f0a05a9;
    public static final int nav_dividend_separator=0x7f0a05aa;
    public static final int nav_dividend_tv=0x7f0a05ab;
    public static final int nav_end_date_et=0x7f0a05ac;
    public static final int nav_frame_container=0x7f0a05ad;
    public static final int nav_group=0x7f0a05ae;
    public static final int nav_invest_nps=0x7f0a05af;
    public static final int nav_iv=0x7f0a05b0;
    public static final int nav_link_aadhaar=0x7f0a05b1;
    public static final int nav_list_view=0x7f0a05b2;
    public static final int nav_loads_and_fees_tv=0x7f0a05b3;
    public static final int nav_loads_separator=0x7f0a05b4;
    public static final int nav_loads_tv=0x7f0a05b5;
    public static final int nav_mandate=0x7f0a05b6;
    public static final int nav_mutual_fund_spinner=0x7f0a05b7;
    public static final int nav_my_favouites=0x7f0a05b8;
    public static final int nav_my_transactions=0x7f0a05b9;
    public static final int nav_my_watch_list=0x7f0a05ba;
    public static final int nav_myinvest=0x7f0a05bb;
    public static final int nav_nfo_transactions=0x7f0a05bc;
    public static final int nav_prelogin=0x7f0a05bd;
    public static final int nav_recent_transact=0x7f0a05be;
    public static final int nav_returns_separator=0x7f0a05bf;
    public static final int nav_returns_tv=0x7f0a05c0;
    public static final int nav_schedule_transact=0x7f0a05c1;
    public static final int nav_scheme_name_et=0x7f0a05c2;
    public static final int nav_scheme_name_search_iv=0x7f0a05c3;
    public static final int nav_spinner_linear_layout=0x7f0a05c4;
    public static final int nav_start_date_et=0x7f0a05c5;
    public static final int nav_statement=0x7f0a05c6;
    public static final int nav_transact=0x7f0a05c7;
    /**
     * Assigned 2131363272.
     */
    public static final int nav_tv;
    public static final int nav_value=0x7f0a05c9;
    public static final int nav_value_layout=0x7f0a05ca;
    public static final int nav_value_tv=0x7f0a05cb;
    public static final int nav_view=0x7f0a05cc;
    public static final int nav_whats_new=0x7f0a05cd;
    public static final int navigation_header_container=0x7f0a05ce;
    public static final int negative_btn=0x7f0a05cf;
    /**
     * net_worth_date_et, net_worth_et and net_worth_til are assigned 2131363280, 2131363281 and
     * 2131363282 in the static block.
     */
    public static final int net_worth_date_et;
    /**
     * Assigned 2131363281.
     */
    public static final int net_worth_et;
    /**
     * Assigned 2131363282.
     */
    public static final int net_worth_til;
    public static final int never=0x7f0a05d3;
    public static final int never_display=0x7f0a05d4;
    public static final int new_folio_button=0x7f0a05d5;
    public static final int new_mandate_tv=0x7f0a05d6;
    public static final int new_password_et=0x7f0a05d7;
    public static final int new_password_til=0x7f0a05d8;
    public static final int new_pattern_error_tv=0x7f0a05d9;
    public static final int new_pattern_login_view=0x7f0a05da;
    public static final int new_pin_number_error_tv=0x7f0a05db;
    public static final int new_registration_layout=0x7f0a05dc;
    public static final int new_ticker_iv=0x7f0a05dd;
    public static final int next_btn1=0x7f0a05de;
    /**
     * Assigned 2131363295. next_tv and next_btn1 are separate ids.
     */
    public static final int next_tv;
    public static final int nfo_back_iv=0x7f0a05e0;
    public static final int nfo_buy_now=0x7f0a05e1;
    public static final int nfo_invest_now_button=0x7f0a05e2;
    public static final int nfo_scheme_linearlayout=0x7f0a05e3;
    public static final int nfo_scheme_sp_floating_label_tv=0x7f0a05e4;
    public static final int nfo_sp=0x7f0a05e5;
    public static final int nfo_sp_error_label_tv=0x7f0a05e6;
    public static final int nfo_transaction_remarks_label=0x7f0a05e7;
    public static final int nfo_transaction_remarks_layout=0x7f0a05e8;
    public static final int nfo_transaction_remarks_tv=0x7f0a05e9;
    public static final int nfo_transaction_remarks_view=0x7f0a05ea;
    public static final int nfo_view=0x7f0a05eb;
    public static final int ninety_days_tv=0x7f0a05ec;
    public static final int noScroll=0x7f0a05ed;
    public static final int no_bank_detail_tv=0x7f0a05ee;
    public static final int no_data_found_tv=0x7f0a05ef;
    public static final int no_data_layout=0x7f0a05f0;
    public static final int no_data_tv=0x7f0a05f1;
    public static final int no_of_instal_im_label=0x7f0a05f2;
    public static final int no_of_instal_im_line=0x7f0a05f3;
    /**
     * Assigned 2131363316.
     */
    public static final int no_of_instal_im_tv;
    public static final int no_of_installment_et=0x7f0a05f5;
    /**
     * Assigned 2131363318.
     */
    public static final int no_of_installment_info_tv;
    public static final int no_of_installment_input_layout=0x7f0a05f7;
    public static final int no_of_installment_layout=0x7f0a05f8;
    public static final int no_of_installment_separator=0x7f0a05f9;
    public static final int no_of_installment_tv=0x7f0a05fa;
    public static final int no_of_instalment_label_tv=0x7f0a05fb;
    /**
     * no_of_pause_instalment_et and no_of_pause_instalment_layout receive 2131363324 and
     * 2131363325.
     */
    public static final int no_of_pause_instalment_et;
    /**
     * Assigned 2131363325.
     */
    public static final int no_of_pause_instalment_layout;
    /**
     * Assigned 2131363326. It pairs by name with yes_rb, assigned 2131364692, but the two values
     * are far apart, so no offset links them.
     */
    public static final int no_rb;
    public static final int no_thanks_btn=0x7f0a05ff;
    public static final int nominee_address1_et1=0x7f0a0600;
    public static final int nominee_address1_et2=0x7f0a0601;
    public static final int nominee_address1_et3=0x7f0a0602;
    public static final int nominee_address2=0x7f0a0603;
    public static final int nominee_address2_et1=0x7f0a0604;
    public static final int nominee_address2_et2=0x7f0a0605;
    public static final int nominee_address2_et3=0x7f0a0606;
    public static final int nominee_address3=0x7f0a0607;
    public static final int nominee_address3_et1=0x7f0a0608;
    public static final int nominee_address3_et2=0x7f0a0609;
    public static final int nominee_address3_et3=0x7f0a060a;
    public static final int nominee_address_cb1=0x7f0a060b;
    public static final int nominee_address_cb2=0x7f0a060c;
    public static final int nominee_address_cb3=0x7f0a060d;
    public static final int nominee_cancel_btn=0x7f0a060e;
    public static final int nominee_city_et1=0x7f0a060f;
    public static final int nominee_city_et2=0x7f0a0610;
    public static final int nominee_city_et3=0x7f0a0611;
    public static final int nominee_country_et1=0x7f0a0612;
    public static final int nominee_country_et2=0x7f0a0613;
    public static final int nominee_country_et3=0x7f0a0614;
    public static final int nominee_date_details_layout=0x7f0a0615;
    public static final int nominee_detail_layout1=0x7f0a0616;
    public static final int nominee_detail_layout2=0x7f0a0617;
    public static final int nominee_detail_layout3=0x7f0a0618;
    public static final int nominee_detail_tv=0x7f0a0619;
    public static final int nominee_details_info_tv=0x7f0a061a;
    public static final int nominee_details_layout=0x7f0a061b;
    public static final int nominee_dob_et1=0x7f0a061c;
    public static final int nominee_dob_et2=0x7f0a061d;
    public static final int nominee_dob_et3=0x7f0a061e;
    public static final int nominee_dob_tv=0x7f0a061f;
    public static final int nominee_edit_iv=0x7f0a0620;
    public static final int nominee_error_label_tv=0x7f0a0621;
    public static final int nominee_floating_label_tv=0x7f0a0622;
    public static final int nominee_folio_layout=0x7f0a0623;
    public static final int nominee_guardian_name_et1=0x7f0a0624;
    public static final int nominee_guardian_name_et2=0x7f0a0625;
    public static final int nominee_guardian_name_et3=0x7f0a0626;
    public static final int nominee_iv=0x7f0a0627;
    public static final int nominee_label_tv=0x7f0a0628;
    public static final int nominee_layout=0x7f0a0629;
    public static final int nominee_name1_layout=0x7f0a062a;
    public static final int nominee_name1_sp=0x7f0a062b;
    public static final int nominee_name1_sp_error_label_tv=0x7f0a062c;
    public static final int nominee_name1_sp_floating_label_tv=0x7f0a062d;
    public static final int nominee_name1_sp_view_tv=0x7f0a062e;
    public static final int nominee_name_et1=0x7f0a062f;
    public static final int nominee_name_et2=0x7f0a0630;
    public static final int nominee_name_et3=0x7f0a0631;
    public static final int nominee_name_tv=0x7f0a0632;
    public static final int nominee_number=0x7f0a0633;
    public static final int nominee_parent_layout=0x7f0a0634;
    public static final int nominee_percentage_details_layout=0x7f0a0635;
    public static final int nominee_percentage_et1=0x7f0a0636;
    public static final int nominee_percentage_et2=0x7f0a0637;
    public static final int nominee_percentage_et3=0x7f0a0638;
    public static final int nominee_percentage_tv=0x7f0a0639;
    public static final int nominee_pincode_et1=0x7f0a063a;
    public static final int nominee_pincode_et2=0x7f0a063b;
    public static final int nominee_pincode_et3=0x7f0a063c;
    public static final int nominee_relation_ship_details_layout=0x7f0a063d;
    public static final int nominee_relationship_name_tv=0x7f0a063e;
    public static final int nominee_separator=0x7f0a063f;
    public static final int nominee_separator1=0x7f0a0640;
    public static final int nominee_separator2=0x7f0a0641;
    public static final int nominee_separator3=0x7f0a0642;
    public static final int nominee_sp_layout=0x7f0a0643;
    public static final int nominee_spinner=0x7f0a0644;
    /**
     * The decimal literals resume here. nominee_state_sp1 to sp3 take 2131363397, 2131363398 and
     * 2131363399, one apart, as do the numbered nominee_title and nominee_title_layout fields
     * after them.
     */
    public static final int nominee_state_sp1 = 2131363397;
    public static final int nominee_state_sp2 = 2131363398;
    public static final int nominee_state_sp3 = 2131363399;
    public static final int nominee_submit_btn = 2131363400;
    public static final int nominee_title1 = 2131363401;
    public static final int nominee_title2 = 2131363402;
    public static final int nominee_title3 = 2131363403;
    public static final int nominee_title_layout1 = 2131363404;
    public static final int nominee_title_layout2 = 2131363405;
    public static final int nominee_title_layout3 = 2131363406;
    public static final int nominee_tv_layout = 2131363407;
    public static final int none = 2131363408;
    public static final int normal = 2131363409;
    /**
     * Assigned 2131363410, just before not_proceed_rb (411).
     */
    public static final int not_applicable_divident_opt_tv;
    public static final int not_proceed_rb = 2131363411;
    public static final int notification = 2131363412;
    public static final int notification_background = 2131363413;
    public static final int notification_list = 2131363414;
    public static final int notification_main_column = 2131363415;
    public static final int notification_main_column_container = 2131363416;
    public static final int occupation_divider = 2131363417;
    /**
     * Assigned 2131363418, between occupation_divider (417) and occupation_tv (419).
     */
    public static final int occupation_sp;
    public static final int occupation_tv = 2131363419;
    public static final int off = 2131363420;
    public static final int ok_btn = 2131363421;
    public static final int old_password_et = 2131363422;
    public static final int on = 2131363423;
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
    /**
     * Assigned 2131363455, before outline (456).
     */
    public static final int otp_validation_layout;
    public static final int outline = 2131363456;
    public static final int outward = 2131363457;
    public static final int overshoot = 2131363458;
    public static final int packed = 2131363459;
    public static final int page = 2131363460;
    public static final int pan_data_view = 2131363461;
    public static final int pan_desc_tv = 2131363462;
    public static final int pan_detail_scrollview = 2131363463;
    /**
     * Assigned 2131363464. pan_et differs from investor_pan_et (2131362862).
     */
    public static final int pan_et;
    public static final int pan_folio_tv = 2131363465;
    public static final int pan_information_layout = 2131363466;
    public static final int pan_input_field_layout = 2131363467;
    public static final int pan_label_shimmer = 2131363468;
    public static final int pan_label_tv = 2131363469;
    /**
     * Assigned 2131363470.
     */
    public static final int pan_layout;
    public static final int pan_no_sp = 2131363471;
    public static final int pan_number_tv = 2131363472;
    /**
     * Assigned 2131363473, before pan_tv_shimmer (474).
     */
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
    /**
     * password_et and password_til get 2131363487 and 2131363489. The literal password_linear
     * (488) sits between them.
     */
    public static final int password_et;
    public static final int password_linear = 2131363488;
    /**
     * Assigned 2131363489.
     */
    public static final int password_til;
    public static final int password_toggle = 2131363490;
    /**
     * Assigned 2131363491.
     */
    public static final int pastePin;
    public static final int path = 2131363492;
    public static final int pathRelative = 2131363493;
    public static final int pattern_close_iv = 2131363494;
    public static final int pattern_login_view = 2131363495;
    /**
     * Assigned 2131363496, before pause_start_date_sp_sp_error_label_tv (497).
     */
    public static final int pause_start_date_sp;
    public static final int pause_start_date_sp_sp_error_label_tv = 2131363497;
    public static final int pause_start_date_sp_view = 2131363498;
    public static final int pause_start_date_tv = 2131363499;
    /**
     * Assigned 2131363500.
     */
    public static final int pause_tc_tv;
    public static final int pause_to_date_label_tv = 2131363501;
    /**
     * Assigned 2131363502, before pay_btn (503).
     */
    public static final int pause_to_date_tv;
    public static final int pay_btn = 2131363503;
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
    public static final int pay_in_pay_outt_fund_selection_group = 2131363521;
    public static final int pay_now_btn = 2131363522;
    public static final int pay_using_label_tv = 2131363523;
    /**
     * payment_bank_det_layout (2131363524) and payment_bank_detail_layout (2131363525) are
     * distinct ids assigned in the static block.
     */
    public static final int payment_bank_det_layout;
    /**
     * Assigned 2131363525.
     */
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
    /**
     * payment_mode_recylerView is declared with that spelling and assigned 2131363548. It is
     * distinct from payment_mode_recycler_view (2131363547).
     */
    public static final int payment_mode_recylerView;
    public static final int payment_mode_tv = 2131363549;
    public static final int payment_mode_value_tv = 2131363550;
    public static final int payment_proceed_label_tv = 2131363551;
    public static final int payment_scrollview = 2131363552;
    public static final int payment_selector_mode_iv = 2131363553;
    public static final int payment_spinner_linear_layout = 2131363554;
    public static final int payment_top_layout = 2131363555;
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
    /**
     * Assigned 2131363571.
     */
    public static final int payout_btn;
    public static final int payout_spinner = 2131363572;
    public static final int payout_spinner_error_label_tv = 2131363573;
    public static final int payout_spinner_label_tv = 2131363574;
    public static final int payout_spinner_view = 2131363575;
    public static final int paytm_cv = 2131363576;
    public static final int peekHeight = 2131363577;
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
    /**
     * pep_no_rb and pep_yes_rb are assigned 2131363589 and 2131363591. The literal pep_rg (590)
     * lies between them.
     */
    public static final int pep_no_rb;
    public static final int pep_rg = 2131363590;
    /**
     * Assigned 2131363591.
     */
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
    public static final int place_autocomplete_clear_button = 2131363613;
    public static final int place_autocomplete_powered_by_google = 2131363614;
    public static final int place_autocomplete_prediction_primary_text = 2131363615;
    public static final int place_autocomplete_prediction_secondary_text = 2131363616;
    public static final int place_autocomplete_progress = 2131363617;
    public static final int place_autocomplete_search_button = 2131363618;
    public static final int place_autocomplete_search_input = 2131363619;
    public static final int place_autocomplete_separator = 2131363620;
    /**
     * place_of_birth_et and place_of_birth_til are assigned 2131363621 and 2131363622.
     */
    public static final int place_of_birth_et;
    /**
     * Assigned 2131363622.
     */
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
    public static final int progressBar = 2131363664;
    public static final int progressBar1 = 2131363665;
    public static final int progressBar2 = 2131363666;
    public static final int progress_bar = 2131363667;
    public static final int progress_circular = 2131363668;
    public static final int progress_horizontal = 2131363669;
    public static final int purchase_iv = 2131363670;
    public static final int purchase_label_tv = 2131363671;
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
    /**
     * Assigned 2131363689.
     */
    public static final int re_invest_btn;
    public static final int read_statusIv = 2131363690;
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
    public static final int redeempage_confirmtion_layout = 2131363740;
    public static final int redeempage_firstpage_layout = 2131363741;
    public static final int redeempage_secondpage_layout = 2131363742;
    public static final int redeempage_summary_layout = 2131363743;
    public static final int redemption_balance_tv = 2131363744;
    public static final int redemption_guide_calculation_sv = 2131363745;
    public static final int redemption_guide_cb = 2131363746;
    /**
     * reg_mandate_from_date_picker and reg_mandate_to_date_picker get 2131363747 and 2131363749.
     * reg_mandate_parent_layout (748) sits between them.
     */
    public static final int reg_mandate_from_date_picker;
    public static final int reg_mandate_parent_layout = 2131363748;
    /**
     * Assigned 2131363749.
     */
    public static final int reg_mandate_to_date_picker;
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
    /**
     * Assigned 2131363764. register_now_tv and register_now_btn (763) are separate ids.
     */
    public static final int register_now_tv;
    public static final int register_question_answer_layout = 2131363765;
    public static final int register_srn_btn = 2131363766;
    public static final int register_tv = 2131363767;
    public static final int registration_layout = 2131363768;
    public static final int relation_sp1 = 2131363769;
    public static final int relation_sp2 = 2131363770;
    public static final int relation_sp3 = 2131363771;
    public static final int relativeLayout = 2131363772;
    public static final int relativeparent = 2131363773;
    public static final int remind_me_later_btn = 2131363774;
    /**
     * remove_iv2 and remove_iv3 take 2131363775 and 2131363776. No remove_iv1 is declared, though
     * remove_tv1 to tv3 all exist.
     */
    public static final int remove_iv2;
    /**
     * Assigned 2131363776.
     */
    public static final int remove_iv3;
    public static final int remove_tv1 = 2131363777;
    public static final int remove_tv2 = 2131363778;
    public static final int remove_tv3 = 2131363779;
    public static final int renew_sip_btn = 2131363780;
    public static final int requested_redeem_amount_et = 2131363781;
    /**
     * Assigned 2131363782. reset_btn and reset_button (783) are separate ids.
     */
    public static final int reset_btn;
    public static final int reset_button = 2131363783;
    public static final int reset_question_answer_tv = 2131363784;
    public static final int reset_tv = 2131363785;
    public static final int restart = 2131363786;
    public static final int retail_dividend_tv = 2131363787;
    public static final int reverse = 2131363788;
    public static final int reverseSawtooth = 2131363789;
    public static final int rg_amcname_tv = 2131363790;
    /**
     * From here many fields copy R.id instead of holding a literal, so their value follows the
     * same-named R.id entry whenever both are built together. The literal-valued fields keep their
     * written numbers regardless.
     */
    public static final int rg_amount_tv=R.id.rg_amount_tv;
    public static final int rg_folionbr_tv=R.id.rg_folionbr_tv;
    public static final int rg_scheme_tv=R.id.rg_scheme_tv;
    public static final int rg_status_summary_recyclerview=R.id.rg_status_summary_recyclerview;
    public static final int rg_status_tv=R.id.rg_status_tv;
    /**
     * Blank final placed among R.id copies. The static block gives it the literal 2131363796. The
     * ria_code fields that follow mix both kinds.
     */
    public static final int ria_code_detail_layout;
    /**
     * Assigned 2131363797.
     */
    public static final int ria_code_dividend_separator;
    /**
     * Assigned 2131363798. ria_code_et and ria_et (2131363814) are two ids.
     */
    public static final int ria_code_et;
    /**
     * Assigned 2131363799.
     */
    public static final int ria_code_label;
    /**
     * Assigned 2131363800.
     */
    public static final int ria_code_layout;
    /**
     * Assigned 2131363801.
     */
    public static final int ria_code_line;
    /**
     * Unlike the blank finals around it, this one copies R.id.ria_code_search_iv. Its value is
     * whatever that entry holds, not a number fixed in this class.
     */
    public static final int ria_code_search_iv=R.id.ria_code_search_iv;
    /**
     * Assigned 2131363803.
     */
    public static final int ria_code_separator;
    public static final int ria_code_target_line=R.id.ria_code_target_line;
    /**
     * Assigned 2131363805.
     */
    public static final int ria_code_value;
    /**
     * ria_decl_chk copies R.id, while ria_decla_chk (2131363807) and ria_declaration_chk
     * (2131363808) are blank finals with literals from the static block. That makes three separate
     * ids for similarly named checks.
     */
    public static final int ria_decl_chk=R.id.ria_decl_chk;
    /**
     * Assigned 2131363807.
     */
    public static final int ria_decla_chk;
    /**
     * Assigned 2131363808.
     */
    public static final int ria_declaration_chk;
    /**
     * Assigned 2131363809.
     */
    public static final int ria_declaration_label;
    /**
     * Assigned 2131363810.
     */
    public static final int ria_declaration_line;
    /**
     * Assigned 2131363811.
     */
    public static final int ria_declaration_value;
    public static final int ria_details_layout=R.id.ria_details_layout;
    public static final int ria_details_layout_view=R.id.ria_details_layout_view;
    /**
     * Assigned 2131363814.
     */
    public static final int ria_et;
    public static final int ria_header_name=R.id.ria_header_name;
    public static final int ria_input_layout=R.id.ria_input_layout;
    public static final int ria_layout=R.id.ria_layout;
    public static final int ria_list_view=R.id.ria_list_view;
    public static final int ria_name_radio_button=R.id.ria_name_radio_button;
    public static final int ria_name_tv=R.id.ria_name_tv;
    public static final int ria_radio_button=R.id.ria_radio_button;
    public static final int ria_selection_et=R.id.ria_selection_et;
    public static final int ria_selection_type_group=R.id.ria_selection_type_group;
    public static final int riacode_search_iv=R.id.riacode_search_iv;
    /**
     * right, rightToLeft and right_to_left all copy their own R.id entries, so they are three ids,
     * in the same way as left, leftToRight and left_to_right above.
     */
    public static final int right=R.id.right;
    public static final int rightToLeft=R.id.rightToLeft;
    public static final int right_icon=R.id.right_icon;
    public static final int right_side=R.id.right_side;
    public static final int right_to_left=R.id.right_to_left;
    public static final int ripple_v=R.id.ripple_v;
    public static final int rl_relativeLayout=R.id.rl_relativeLayout;
    public static final int rounded=R.id.rounded;
    public static final int row_index_key=R.id.row_index_key;
    public static final int row_one_layout=R.id.row_one_layout;
    public static final int rupee_in_word=R.id.rupee_in_word;
    /**
     * rupee_in_words is a blank final assigned 2131363836. rupee_in_word above and rupee_tv below
     * copy R.id, and rupees_in_words gets 2131363838, so the three word fields are all different
     * ids.
     */
    public static final int rupee_in_words;
    public static final int rupee_tv=R.id.rupee_tv;
    /**
     * Assigned 2131363838.
     */
    public static final int rupees_in_words;
    public static final int satellite=R.id.satellite;
    public static final int save_non_transition_alpha=R.id.save_non_transition_alpha;
    public static final int save_overlay_view=R.id.save_overlay_view;
    public static final int sawtooth=R.id.sawtooth;
    public static final int scale=R.id.scale;
    public static final int schedule_future_transact_financial_transaction_tv=R.id.schedule_future_transact_financial_transaction_tv;
    public static final int schedule_future_transact_financial_transaction_view=R.id.schedule_future_transact_financial_transaction_view;
    public static final int schedule_future_transact_invest_more_iv=R.id.schedule_future_transact_invest_more_iv;
    public static final int schedule_future_transact_invest_more_label_tv=R.id.schedule_future_transact_invest_more_label_tv;
    public static final int schedule_future_transact_invest_more_layout=R.id.schedule_future_transact_invest_more_layout;
    public static final int schedule_future_transact_redeem_iv=R.id.schedule_future_transact_redeem_iv;
    public static final int schedule_future_transact_redeem_label_tv=R.id.schedule_future_transact_redeem_label_tv;
    public static final int schedule_future_transact_redeem_layout=R.id.schedule_future_transact_redeem_layout;
    public static final int schedule_future_transact_switch_iv=R.id.schedule_future_transact_switch_iv;
    public static final int schedule_future_transact_switch_label_iv=R.id.schedule_future_transact_switch_label_iv;
    public static final int schedule_future_transact_switch_layout=R.id.schedule_future_transact_switch_layout;
    public static final int schedule_later_button_layout=R.id.schedule_later_button_layout;
    public static final int schedule_ltr_btn=R.id.schedule_ltr_btn;
    public static final int scheduled_purchase_tv=R.id.scheduled_purchase_tv;
    public static final int scheduled_redeem_trxn_layout=R.id.scheduled_redeem_trxn_layout;
    public static final int scheduled_transaction_tv=R.id.scheduled_transaction_tv;
    public static final int scheduled_trxn_purchase_iv=R.id.scheduled_trxn_purchase_iv;
    public static final int scheduled_trxn_purchase_layout=R.id.scheduled_trxn_purchase_layout;
    public static final int scheduled_trxn_purchase_ticker_count_tv=R.id.scheduled_trxn_purchase_ticker_count_tv;
    public static final int scheduled_trxn_redeem_iv=R.id.scheduled_trxn_redeem_iv;
    public static final int scheduled_trxn_redeem_ticker_count_tv=R.id.scheduled_trxn_redeem_ticker_count_tv;
    public static final int scheduled_trxn_redeem_tv=R.id.scheduled_trxn_redeem_tv;
    public static final int scheduled_trxn_switch_iv=R.id.scheduled_trxn_switch_iv;
    public static final int scheduled_trxn_switch_layout=R.id.scheduled_trxn_switch_layout;
    public static final int scheduled_trxn_switch_ticker_count_tv=R.id.scheduled_trxn_switch_ticker_count_tv;
    public static final int scheduled_trxn_switch_tv=R.id.scheduled_trxn_switch_tv;
    public static final int schemeName_tv=R.id.schemeName_tv;
    public static final int scheme_amount_layout_view=R.id.scheme_amount_layout_view;
    public static final int scheme_back_button=R.id.scheme_back_button;
    public static final int scheme_code=R.id.scheme_code;
    public static final int scheme_code_floating_label_tv=R.id.scheme_code_floating_label_tv;
    public static final int scheme_code_label=R.id.scheme_code_label;
    public static final int scheme_code_name_tv=R.id.scheme_code_name_tv;
    public static final int scheme_code_tv=R.id.scheme_code_tv;
    public static final int scheme_count_tv=R.id.scheme_count_tv;
    public static final int scheme_detail_item_layout=R.id.scheme_detail_item_layout;
    public static final int scheme_detail_layout=R.id.scheme_detail_layout;
    public static final int scheme_edit_iv=R.id.scheme_edit_iv;
    public static final int scheme_edit_remove_layout_view=R.id.scheme_edit_remove_layout_view;
    public static final int scheme_et=R.id.scheme_et;
    public static final int scheme_header_layout=R.id.scheme_header_layout;
    public static final int scheme_item_separator=R.id.scheme_item_separator;
    public static final int scheme_label=R.id.scheme_label;
    public static final int scheme_layout=R.id.scheme_layout;
    public static final int scheme_line=R.id.scheme_line;
    public static final int scheme_listing_avg_days_label_tv=R.id.scheme_listing_avg_days_label_tv;
    public static final int scheme_listing_avg_days_layout=R.id.scheme_listing_avg_days_layout;
    public static final int scheme_listing_xirr_layout=R.id.scheme_listing_xirr_layout;
    public static final int scheme_name=R.id.scheme_name;
    public static final int scheme_name_code_tv=R.id.scheme_name_code_tv;
    /**
     * Assigned 2131363894.
     */
    public static final int scheme_name_im_tv;
    public static final int scheme_name_label_tv=R.id.scheme_name_label_tv;
    public static final int scheme_name_layout_view=R.id.scheme_name_layout_view;
    public static final int scheme_name_scheme_code=R.id.scheme_name_scheme_code;
    public static final int scheme_name_search_et=R.id.scheme_name_search_et;
    public static final int scheme_name_spinner=R.id.scheme_name_spinner;
    /**
     * Assigned 2131363900. It is distinct from schemeName_tv, which copies R.id.
     */
    public static final int scheme_name_tv;
    public static final int scheme_recycler_view=R.id.scheme_recycler_view;
    public static final int scheme_remove_iv=R.id.scheme_remove_iv;
    public static final int scheme_search_et=R.id.scheme_search_et;
    public static final int scheme_search_iv=R.id.scheme_search_iv;
    public static final int scheme_search_relativelayout=R.id.scheme_search_relativelayout;
    public static final int scheme_search_title_tv=R.id.scheme_search_title_tv;
    public static final int scheme_separator=R.id.scheme_separator;
    public static final int scheme_spinner_error_label_tv=R.id.scheme_spinner_error_label_tv;
    public static final int scheme_spinner_floating_label_tv=R.id.scheme_spinner_floating_label_tv;
    public static final int scheme_spinner_label_tv=R.id.scheme_spinner_label_tv;
    public static final int scheme_spinner_separator_view=R.id.scheme_spinner_separator_view;
    public static final int scheme_spinner_view=R.id.scheme_spinner_view;
    public static final int scheme_sr_iv=R.id.scheme_sr_iv;
    public static final int scheme_target_line=R.id.scheme_target_line;
    public static final int scheme_tv=R.id.scheme_tv;
    public static final int scheme_type_rv=R.id.scheme_type_rv;
    public static final int scheme_type_selection_cb=R.id.scheme_type_selection_cb;
    public static final int scheme_type_tv=R.id.scheme_type_tv;
    public static final int scheme_underline=R.id.scheme_underline;
    public static final int scheme_underline_im_tv=R.id.scheme_underline_im_tv;
    public static final int scheme_value=R.id.scheme_value;
    public static final int scheme_value_tv=R.id.scheme_value_tv;
    public static final int screen=R.id.screen;
    public static final int scroll=R.id.scroll;
    public static final int scrollIndicatorDown=R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp=R.id.scrollIndicatorUp;
    public static final int scrollView=R.id.scrollView;
    public static final int scrollView2=R.id.scrollView2;
    /**
     * scroll_view, scroll_view_invest_more and scroll_view_invest_more_confirm are assigned
     * 2131363929, 2131363930 and 2131363931. scrollView and scrollView2 copy R.id and are
     * separate.
     */
    public static final int scroll_view;
    /**
     * Assigned 2131363930.
     */
    public static final int scroll_view_invest_more;
    /**
     * Assigned 2131363931.
     */
    public static final int scroll_view_invest_more_confirm;
    public static final int scrollable=R.id.scrollable;
    public static final int search_badge=R.id.search_badge;
    public static final int search_bar=R.id.search_bar;
    public static final int search_button=R.id.search_button;
    public static final int search_by_scheme_inner_search_layout=R.id.search_by_scheme_inner_search_layout;
    public static final int search_by_scheme_name_cancel_btn=R.id.search_by_scheme_name_cancel_btn;
    public static final int search_by_scheme_name_dividend_rb=R.id.search_by_scheme_name_dividend_rb;
    public static final int search_by_scheme_name_et=R.id.search_by_scheme_name_et;
    public static final int search_by_scheme_name_growth_rb=R.id.search_by_scheme_name_growth_rb;
    public static final int search_by_scheme_name_list_view=R.id.search_by_scheme_name_list_view;
    public static final int search_by_scheme_name_scheme_plan_type_layout=R.id.search_by_scheme_name_scheme_plan_type_layout;
    public static final int search_by_scheme_name_scheme_plan_type_rg=R.id.search_by_scheme_name_scheme_plan_type_rg;
    public static final int search_by_scheme_name_search_iv=R.id.search_by_scheme_name_search_iv;
    public static final int search_by_scheme_name_select_btn=R.id.search_by_scheme_name_select_btn;
    public static final int search_by_scheme_name_selection_tv=R.id.search_by_scheme_name_selection_tv;
    public static final int search_by_scheme_type_dividend_rb=R.id.search_by_scheme_type_dividend_rb;
    public static final int search_by_scheme_type_growth_rb=R.id.search_by_scheme_type_growth_rb;
    public static final int search_by_scheme_type_scheme_code_label=R.id.search_by_scheme_type_scheme_code_label;
    public static final int search_by_scheme_type_scheme_code_layout=R.id.search_by_scheme_type_scheme_code_layout;
    public static final int search_by_scheme_type_scheme_code_sp=R.id.search_by_scheme_type_scheme_code_sp;
    public static final int search_by_scheme_type_scheme_code_sp_error_label_tv=R.id.search_by_scheme_type_scheme_code_sp_error_label_tv;
    public static final int search_by_scheme_type_scheme_code_sp_view=R.id.search_by_scheme_type_scheme_code_sp_view;
    public static final int search_by_scheme_type_scheme_plan_type_layout=R.id.search_by_scheme_type_scheme_plan_type_layout;
    public static final int search_by_scheme_type_scheme_plan_type_rg=R.id.search_by_scheme_type_scheme_plan_type_rg;
    public static final int search_by_scheme_type_scheme_type_label=R.id.search_by_scheme_type_scheme_type_label;
    public static final int search_by_scheme_type_scheme_type_sp=R.id.search_by_scheme_type_scheme_type_sp;
    public static final int search_by_scheme_type_scheme_type_sp_error_label_tv=R.id.search_by_scheme_type_scheme_type_sp_error_label_tv;
    public static final int search_by_scheme_type_scheme_type_sp_view=R.id.search_by_scheme_type_scheme_type_sp_view;
    public static final int search_close_btn=R.id.search_close_btn;
    public static final int search_count_tv=R.id.search_count_tv;
    public static final int search_edit_frame=R.id.search_edit_frame;
    public static final int search_go_btn=R.id.search_go_btn;
    public static final int search_iv=R.id.search_iv;
    public static final int search_mag_icon=R.id.search_mag_icon;
    public static final int search_plate=R.id.search_plate;
    public static final int search_src_text=R.id.search_src_text;
    public static final int search_view=R.id.search_view;
    public static final int search_voice_btn=R.id.search_voice_btn;
    public static final int second_holder_dob_tv=R.id.second_holder_dob_tv;
    public static final int second_holder_investor_name_tv=R.id.second_holder_investor_name_tv;
    public static final int second_holder_investor_pan_tv=R.id.second_holder_investor_pan_tv;
    public static final int second_holder_layout=R.id.second_holder_layout;
    /**
     * second_pin_et copies R.id, while first_pin_et and third_pin_et are literals. The pin fields
     * therefore do not share one numbering scheme in this class.
     */
    public static final int second_pin_et=R.id.second_pin_et;
    public static final int second_pos_et=R.id.second_pos_et;
    public static final int select_bank_tv=R.id.select_bank_tv;
    public static final int select_btn=R.id.select_btn;
    public static final int select_dialog_listview=R.id.select_dialog_listview;
    public static final int select_folio_header_layout=R.id.select_folio_header_layout;
    public static final int select_folio_number_error_label_tv=R.id.select_folio_number_error_label_tv;
    public static final int select_folio_number_floating_label_tv=R.id.select_folio_number_floating_label_tv;
    public static final int select_folio_number_spinner=R.id.select_folio_number_spinner;
    public static final int select_folio_number_view=R.id.select_folio_number_view;
    public static final int select_folio_spinner_view=R.id.select_folio_spinner_view;
    public static final int select_mutual_fund_error_label_tv=R.id.select_mutual_fund_error_label_tv;
    public static final int select_mutual_fund_floating_label_tv=R.id.select_mutual_fund_floating_label_tv;
    public static final int select_mutual_fund_spinner=R.id.select_mutual_fund_spinner;
    public static final int select_mutual_fund_view=R.id.select_mutual_fund_view;
    public static final int select_period_separator=R.id.select_period_separator;
    public static final int select_period_spinner=R.id.select_period_spinner;
    public static final int select_period_view=R.id.select_period_view;
    public static final int select_query_folio_number_error_label_tv=R.id.select_query_folio_number_error_label_tv;
    public static final int select_query_folio_number_floating_label_tv=R.id.select_query_folio_number_floating_label_tv;
    public static final int select_query_folio_number_spinner=R.id.select_query_folio_number_spinner;
    public static final int select_query_folio_spinner_view=R.id.select_query_folio_spinner_view;
    public static final int select_query_mutual_fund__view=R.id.select_query_mutual_fund__view;
    public static final int select_query_mutual_fund_error_label_tv=R.id.select_query_mutual_fund_error_label_tv;
    public static final int select_query_mutual_fund_floating_label_tv=R.id.select_query_mutual_fund_floating_label_tv;
    public static final int select_query_mutual_fund_spinner=R.id.select_query_mutual_fund_spinner;
    public static final int select_query_scheme_name_spinner=R.id.select_query_scheme_name_spinner;
    public static final int select_query_scheme_name_spinner_error_label_tv=R.id.select_query_scheme_name_spinner_error_label_tv;
    public static final int select_query_scheme_name_spinner_floating_label_tv=R.id.select_query_scheme_name_spinner_floating_label_tv;
    public static final int select_query_scheme_name_spinner_view=R.id.select_query_scheme_name_spinner_view;
    public static final int select_scheme_name_spinner=R.id.select_scheme_name_spinner;
    public static final int select_scheme_name_spinner_error_label_tv=R.id.select_scheme_name_spinner_error_label_tv;
    public static final int select_scheme_name_spinner_floating_label_tv=R.id.select_scheme_name_spinner_floating_label_tv;
    public static final int select_scheme_name_spinner_view=R.id.select_scheme_name_spinner_view;
    public static final int select_sip_date_layout=R.id.select_sip_date_layout;
    public static final int select_statement_type_separator=R.id.select_statement_type_separator;
    public static final int select_trans_status_error_label_tv=R.id.select_trans_status_error_label_tv;
    public static final int select_trans_type_error_label_tv=R.id.select_trans_type_error_label_tv;
    public static final int selected=R.id.selected;
    public static final int selected_chk=R.id.selected_chk;
    public static final int selected_redeem_amount_tv=R.id.selected_redeem_amount_tv;
    /**
     * selection_invest_more_layout and selection_layout receive 2131364015 and 2131364016.
     */
    public static final int selection_invest_more_layout;
    /**
     * Assigned 2131364016.
     */
    public static final int selection_layout;
    public static final int selection_type=R.id.selection_type;
    public static final int separator=R.id.separator;
    public static final int separator_tv=R.id.separator_tv;
    public static final int separator_view=R.id.separator_view;
    public static final int service_request_all_fund_radio_button=R.id.service_request_all_fund_radio_button;
    public static final int service_request_filter_by_label=R.id.service_request_filter_by_label;
    public static final int service_request_fund_selection_group=R.id.service_request_fund_selection_group;
    public static final int service_request_list=R.id.service_request_list;
    public static final int service_request_mutual_fund_label=R.id.service_request_mutual_fund_label;
    public static final int service_request_mutual_fund_layout=R.id.service_request_mutual_fund_layout;
    public static final int service_request_mutual_fund_radio_button=R.id.service_request_mutual_fund_radio_button;
    public static final int service_request_mutual_fund_spinner=R.id.service_request_mutual_fund_spinner;
    public static final int service_request_mutual_fund_spinner_view=R.id.service_request_mutual_fund_spinner_view;
    public static final int service_request_no_data=R.id.service_request_no_data;
    public static final int service_request_transaction_summary=R.id.service_request_transaction_summary;
    public static final int session_clear_tv=R.id.session_clear_tv;
    public static final int seven_pin_et=R.id.seven_pin_et;
    public static final int share=R.id.share;
    /**
     * Assigned 2131364035. The several *_shimmer fields elsewhere are separate ids.
     */
    public static final int shimmer_view_container;
    public static final int shortcut=R.id.shortcut;
    public static final int showCustom=R.id.showCustom;
    public static final int showHome=R.id.showHome;
    public static final int showTitle=R.id.showTitle;
    public static final int side_menu_asset_list_view=R.id.side_menu_asset_list_view;
    public static final int side_menu_close=R.id.side_menu_close;
    public static final int side_menu_drawer_layout=R.id.side_menu_drawer_layout;
    public static final int side_menu_list_view=R.id.side_menu_list_view;
    public static final int sign_up_view=R.id.sign_up_view;
    public static final int signature_label_sub_tv=R.id.signature_label_sub_tv;
    public static final int signature_label_tv=R.id.signature_label_tv;
    public static final int sin=R.id.sin;
    public static final int single_folio_date_picker_layout=R.id.single_folio_date_picker_layout;
    public static final int single_folio_delivery_option_error_label_tv=R.id.single_folio_delivery_option_error_label_tv;
    public static final int single_folio_delivery_option_floating_label_tv=R.id.single_folio_delivery_option_floating_label_tv;
    public static final int single_folio_delivery_option_layout=R.id.single_folio_delivery_option_layout;
    public static final int single_folio_delivery_option_spinner=R.id.single_folio_delivery_option_spinner;
    public static final int single_folio_from_date_picker=R.id.single_folio_from_date_picker;
    public static final int single_folio_select_folio_number_error_label_tv=R.id.single_folio_select_folio_number_error_label_tv;
    public static final int single_folio_select_folio_number_floating_label_tv=R.id.single_folio_select_folio_number_floating_label_tv;
    public static final int single_folio_select_folio_number_spinner=R.id.single_folio_select_folio_number_spinner;
    public static final int single_folio_select_period_floating_label_tv=R.id.single_folio_select_period_floating_label_tv;
    public static final int single_folio_select_period_spinner=R.id.single_folio_select_period_spinner;
    public static final int single_folio_statement_pan_floating_label=R.id.single_folio_statement_pan_floating_label;
    public static final int single_folio_statement_pan_spinner=R.id.single_folio_statement_pan_spinner;
    public static final int single_folio_statement_pan_spinner_error_label_tv=R.id.single_folio_statement_pan_spinner_error_label_tv;
    public static final int single_folio_statement_pan_view=R.id.single_folio_statement_pan_view;
    public static final int single_folio_to_date_picker=R.id.single_folio_to_date_picker;
    public static final int single_period_error_label_tv=R.id.single_period_error_label_tv;
    public static final int sip_add_scheme_container=R.id.sip_add_scheme_container;
    /**
     * Assigned 2131364066.
     */
    public static final int sip_allowed_date_tv;
    public static final int sip_amc_error_label_tv=R.id.sip_amc_error_label_tv;
    public static final int sip_amc_floating_label_tv=R.id.sip_amc_floating_label_tv;
    public static final int sip_amc_view=R.id.sip_amc_view;
    public static final int sip_amount_conversion_label=R.id.sip_amount_conversion_label;
    public static final int sip_amount_et=R.id.sip_amount_et;
    public static final int sip_amount_input_layout=R.id.sip_amount_input_layout;
    public static final int sip_broker_et=R.id.sip_broker_et;
    public static final int sip_broker_layout=R.id.sip_broker_layout;
    public static final int sip_broker_search_iv=R.id.sip_broker_search_iv;
    public static final int sip_buy_new_scheme_btn=R.id.sip_buy_new_scheme_btn;
    public static final int sip_cancel_phone_number_error_label_tv=R.id.sip_cancel_phone_number_error_label_tv;
    public static final int sip_cancel_phone_number_floating_label_tv=R.id.sip_cancel_phone_number_floating_label_tv;
    public static final int sip_cancel_phone_number_view=R.id.sip_cancel_phone_number_view;
    public static final int sip_clear_amount_tv=R.id.sip_clear_amount_tv;
    public static final int sip_date_im_separator=R.id.sip_date_im_separator;
    /**
     * Assigned 2131364082.
     */
    public static final int sip_date_im_tv;
    public static final int sip_date_label=R.id.sip_date_label;
    public static final int sip_date_separator=R.id.sip_date_separator;
    public static final int sip_day_label_tv=R.id.sip_day_label_tv;
    public static final int sip_day_tv=R.id.sip_day_tv;
    public static final int sip_days_error_label_tv=R.id.sip_days_error_label_tv;
    public static final int sip_days_floating_label_tv=R.id.sip_days_floating_label_tv;
    public static final int sip_days_layout_view=R.id.sip_days_layout_view;
    public static final int sip_days_sp=R.id.sip_days_sp;
    public static final int sip_days_view=R.id.sip_days_view;
    public static final int sip_details_layout=R.id.sip_details_layout;
    public static final int sip_disclaimer_tv=R.id.sip_disclaimer_tv;
    public static final int sip_dividend_error_label_tv=R.id.sip_dividend_error_label_tv;
    public static final int sip_dividend_floating_label_tv=R.id.sip_dividend_floating_label_tv;
    public static final int sip_dividend_sp=R.id.sip_dividend_sp;
    public static final int sip_dividend_view=R.id.sip_dividend_view;
    /**
     * sip_end_date_et and sip_end_date_im_tv get 2131364098 and 2131364099 in the static block.
     * sip_end_date_input_layout copies R.id.
     */
    public static final int sip_end_date_et;
    /**
     * Assigned 2131364099.
     */
    public static final int sip_end_date_im_tv;
    public static final int sip_end_date_input_layout=R.id.sip_end_date_input_layout;
    public static final int sip_enquiry=R.id.sip_enquiry;
    public static final int sip_enquiry_summary_rv=R.id.sip_enquiry_summary_rv;
    public static final int sip_enquiry_summarylist=R.id.sip_enquiry_summarylist;
    public static final int sip_euin_cb=R.id.sip_euin_cb;
    public static final int sip_euin_et=R.id.sip_euin_et;
    public static final int sip_euin_input_layout=R.id.sip_euin_input_layout;
    public static final int sip_euin_iv=R.id.sip_euin_iv;
    public static final int sip_frequency_error_label_tv=R.id.sip_frequency_error_label_tv;
    public static final int sip_frequency_floating_label_tv=R.id.sip_frequency_floating_label_tv;
    public static final int sip_frequency_sp=R.id.sip_frequency_sp;
    public static final int sip_frequency_tv=R.id.sip_frequency_tv;
    public static final int sip_frequency_view=R.id.sip_frequency_view;
    public static final int sip_header_name=R.id.sip_header_name;
    public static final int sip_installment_amount_InputLayout=R.id.sip_installment_amount_InputLayout;
    public static final int sip_installment_amount_et=R.id.sip_installment_amount_et;
    public static final int sip_iv=R.id.sip_iv;
    public static final int sip_layout=R.id.sip_layout;
    public static final int sip_layout_view=R.id.sip_layout_view;
    public static final int sip_main_scroll_view=R.id.sip_main_scroll_view;
    public static final int sip_min_installment_tv=R.id.sip_min_installment_tv;
    /**
     * sip_now_cb and sip_now_validate_btn take 2131364121 and 2131364122.
     */
    public static final int sip_now_cb;
    /**
     * Assigned 2131364122.
     */
    public static final int sip_now_validate_btn;
    public static final int sip_payment_error_label_tv=R.id.sip_payment_error_label_tv;
    public static final int sip_payment_floating_label_tv=R.id.sip_payment_floating_label_tv;
    public static final int sip_payment_view=R.id.sip_payment_view;
    /**
     * Assigned 2131364126. It is separate from isip_perpetual_cb (2131362908).
     */
    public static final int sip_perpetual_cb;
    public static final int sip_purchase_allowed_date_tv=R.id.sip_purchase_allowed_date_tv;
    public static final int sip_purchase_min_allowed_installment_tv=R.id.sip_purchase_min_allowed_installment_tv;
    public static final int sip_renewal_Scheme_detail_view_layout=R.id.sip_renewal_Scheme_detail_view_layout;
    public static final int sip_renewal_Scheme_recycler_view=R.id.sip_renewal_Scheme_recycler_view;
    public static final int sip_reset_btn=R.id.sip_reset_btn;
    public static final int sip_scheme_container=R.id.sip_scheme_container;
    public static final int sip_scheme_error_label_tv=R.id.sip_scheme_error_label_tv;
    public static final int sip_scheme_floating_label_tv=R.id.sip_scheme_floating_label_tv;
    public static final int sip_scheme_layout=R.id.sip_scheme_layout;
    public static final int sip_scheme_name_tv=R.id.sip_scheme_name_tv;
    public static final int sip_scheme_sp=R.id.sip_scheme_sp;
    public static final int sip_scheme_view=R.id.sip_scheme_view;
    /**
     * sip_start_date_et and sip_start_date_im_tv are assigned 2131364139 and 2131364140.
     */
    public static final int sip_start_date_et;
    /**
     * Assigned 2131364140.
     */
    public static final int sip_start_date_im_tv;
    public static final int sip_start_date_input_layout=R.id.sip_start_date_input_layout;
    public static final int sip_start_date_tv=R.id.sip_start_date_tv;
    public static final int sip_start_end_im_layout=R.id.sip_start_end_im_layout;
    public static final int sip_start_end_layout=R.id.sip_start_end_layout;
    public static final int sip_startend_date_im_separator=R.id.sip_startend_date_im_separator;
    public static final int sip_sub_broker_arn_code_et=R.id.sip_sub_broker_arn_code_et;
    public static final int sip_sub_broker_arn_code_input_layout=R.id.sip_sub_broker_arn_code_input_layout;
    public static final int sip_sub_broker_code_arn_search_iv=R.id.sip_sub_broker_code_arn_search_iv;
    public static final int sip_sub_broker_code_et=R.id.sip_sub_broker_code_et;
    public static final int sip_sub_broker_code_input_layout=R.id.sip_sub_broker_code_input_layout;
    public static final int sip_sub_broker_code_search_iv=R.id.sip_sub_broker_code_search_iv;
    public static final int sip_submit_btn=R.id.sip_submit_btn;
    /**
     * Assigned 2131364153.
     */
    public static final int sip_tc_tv;
    public static final int sip_terms_and_condition_cb=R.id.sip_terms_and_condition_cb;
    public static final int sip_terms_and_condition_tv=R.id.sip_terms_and_condition_tv;
    public static final int sip_to_date_layout=R.id.sip_to_date_layout;
    public static final int sixth_pin_et=R.id.sixth_pin_et;
    public static final int sixty_days_tv=R.id.sixty_days_tv;
    public static final int skipCollapsed=R.id.skipCollapsed;
    public static final int slide=R.id.slide;
    public static final int small=R.id.small;
    public static final int smallLabel=R.id.smallLabel;
    public static final int sms_tv=R.id.sms_tv;
    /**
     * Decimal literals resume after the R.id run. snackbar_action is 2131364164 and climbs by one
     * per name from here, with the remaining blank finals filling their slots.
     */
    public static final int snackbar_action = 2131364164;
    public static final int snackbar_text = 2131364165;
    public static final int snap = 2131364166;
    public static final int snapMargins = 2131364167;
    public static final int snippet = 2131364168;
    public static final int source_of_wealth_divider = 2131364169;
    /**
     * Assigned 2131364170, between source_of_wealth_divider (169) and source_of_wealth_w_tv (171).
     */
    public static final int source_of_wealth_sp;
    public static final int source_of_wealth_w_tv = 2131364171;
    public static final int source_scheme_code_tv = 2131364172;
    /**
     * Assigned 2131364173, before source_scheme_detail_label_tv (174).
     */
    public static final int source_scheme_detail;
    public static final int source_scheme_detail_label_tv = 2131364174;
    public static final int source_scheme_detail_tv = 2131364175;
    public static final int source_scheme_name_tv = 2131364176;
    public static final int source_scheme_sp = 2131364177;
    public static final int source_scheme_sp_error_label_tv = 2131364178;
    public static final int source_scheme_sp_floating_label_tv = 2131364179;
    public static final int source_scheme_sp_view = 2131364180;
    public static final int sp_bank = 2131364181;
    /**
     * sp_bank_det through sp_mobile are blank finals assigned 2131364182 to 2131364185. sp_bank
     * (181) and sp_mobile_layout (186) keep their literals inline.
     */
    public static final int sp_bank_det;
    /**
     * Assigned 2131364183.
     */
    public static final int sp_bank_detail;
    /**
     * Assigned 2131364184.
     */
    public static final int sp_frequency;
    /**
     * Assigned 2131364185.
     */
    public static final int sp_mobile;
    public static final int sp_mobile_layout = 2131364186;
    /**
     * sp_mobile_no and sp_sip_date get 2131364187 and 2131364188, ahead of spacer (189).
     */
    public static final int sp_mobile_no;
    /**
     * Assigned 2131364188.
     */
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
    /**
     * Assigned 2131364221.
     */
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
    /**
     * sub_broker_arn_code_edit and sub_broker_arn_code_et take 2131364282 and 2131364283. The arn
     * detail and label fields below take 2131364287 to 2131364289.
     */
    public static final int sub_broker_arn_code_edit;
    /**
     * Assigned 2131364283.
     */
    public static final int sub_broker_arn_code_et;
    public static final int sub_broker_arn_code_input_layout = 2131364284;
    public static final int sub_broker_arn_code_search_iv = 2131364285;
    public static final int sub_broker_arn_code_target_line = 2131364286;
    /**
     * Assigned 2131364287.
     */
    public static final int sub_broker_arn_detail_underline;
    /**
     * Assigned 2131364288.
     */
    public static final int sub_broker_arn_detail_value;
    /**
     * Assigned 2131364289.
     */
    public static final int sub_broker_arn_label;
    public static final int sub_broker_arncode_search_iv = 2131364290;
    /**
     * The sub_broker_code blank finals receive 2131364291 to 2131364294, and sub_broker_code_label
     * receives 2131364296.
     */
    public static final int sub_broker_code_detail_underline;
    /**
     * Assigned 2131364292.
     */
    public static final int sub_broker_code_detail_value;
    /**
     * Assigned 2131364293.
     */
    public static final int sub_broker_code_edit;
    /**
     * Assigned 2131364294, before sub_broker_code_input_layout (295).
     */
    public static final int sub_broker_code_et;
    public static final int sub_broker_code_input_layout = 2131364295;
    /**
     * Assigned 2131364296.
     */
    public static final int sub_broker_code_label;
    public static final int sub_broker_code_search_iv = 2131364297;
    public static final int sub_broker_code_target_line = 2131364298;
    public static final int sub_brokercode_search_iv = 2131364299;
    public static final int submenuarrow = 2131364300;
    public static final int submit_area = 2131364301;
    /**
     * Assigned 2131364302. submit_btn, submit_button (303) and btn_submit (2131362158) are three
     * separate ids.
     */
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
    /**
     * Assigned 2131364321.
     */
    public static final int switch_by_layout;
    public static final int switch_by_separator = 2131364322;
    public static final int switch_captcha_tv = 2131364323;
    /**
     * switch_cb and switch_confirm_btn are assigned 2131364324 and 2131364325.
     */
    public static final int switch_cb;
    /**
     * Assigned 2131364325.
     */
    public static final int switch_confirm_btn;
    public static final int switch_confirmation_layout = 2131364326;
    public static final int switch_container = 2131364327;
    public static final int switch_folio_error_label_tv = 2131364328;
    public static final int switch_folio_floating_label_tv = 2131364329;
    public static final int switch_folio_layout = 2131364330;
    public static final int switch_folio_view = 2131364331;
    /**
     * Assigned 2131364332.
     */
    public static final int switch_in_scheme_et;
    public static final int switch_iv = 2131364333;
    public static final int switch_label_tv = 2131364334;
    public static final int switch_layout = 2131364335;
    public static final int switch_layout_bottom = 2131364336;
    public static final int switch_mainlayout = 2131364337;
    /**
     * Assigned 2131364338.
     */
    public static final int switch_now_btn;
    public static final int switch_payout_error_label_tv = 2131364339;
    public static final int switch_payout_floating_label_tv = 2131364340;
    public static final int switch_payout_view = 2131364341;
    public static final int switch_radio_group = 2131364342;
    /**
     * Assigned 2131364343.
     */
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
    /**
     * Assigned 2131364412.
     */
    public static final int target_scheme_detail;
    public static final int target_scheme_detail_label_tv = 2131364413;
    public static final int target_scheme_detail_tv = 2131364414;
    public static final int target_scheme_label_detail = 2131364415;
    public static final int target_scheme_name_tv = 2131364416;
    public static final int target_scheme_sp = 2131364417;
    public static final int target_scheme_underline = 2131364418;
    /**
     * tax_payer_identification_et1 to et3 take 2131364419 to 2131364421, til1 to til3 take
     * 2131364422 to 2131364424, and tax_residency_layout1 to 3 take 2131364425 to 2131364427, all
     * from the static block.
     */
    public static final int tax_payer_identification_et1;
    /**
     * Assigned 2131364420.
     */
    public static final int tax_payer_identification_et2;
    /**
     * Assigned 2131364421.
     */
    public static final int tax_payer_identification_et3;
    /**
     * Assigned 2131364422.
     */
    public static final int tax_payer_identification_til1;
    /**
     * Assigned 2131364423.
     */
    public static final int tax_payer_identification_til2;
    /**
     * Assigned 2131364424.
     */
    public static final int tax_payer_identification_til3;
    /**
     * Assigned 2131364425.
     */
    public static final int tax_residency_layout1;
    /**
     * Assigned 2131364426.
     */
    public static final int tax_residency_layout2;
    /**
     * Assigned 2131364427, just before tax_status (428).
     */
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
    /**
     * Assigned 2131364441. term_and_condition_layout and terms_and_condition_layout (446) are
     * separate ids.
     */
    public static final int term_and_condition_layout;
    public static final int term_and_condition_wv = 2131364442;
    public static final int terms_and_condition = 2131364443;
    public static final int terms_and_condition_cb = 2131364444;
    /**
     * Assigned 2131364445.
     */
    public static final int terms_and_condition_info_tv;
    public static final int terms_and_condition_layout = 2131364446;
    /**
     * Assigned 2131364447.
     */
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
     * textView1 (2131364465) and textview1 (2131364486) differ only in the case of one letter.
     * They are separate ids and separate Java fields.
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
    /**
     * Assigned 2131364528.
     */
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
    /**
     * Assigned 2131364543.
     */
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
    public static final int transitionToEnd = 2131364559;
    public static final int transitionToStart = 2131364560;
    public static final int transition_current_scene = 2131364561;
    public static final int transition_layout_save = 2131364562;
    public static final int transition_position = 2131364563;
    public static final int transition_scene_layoutid_cache = 2131364564;
    public static final int transition_transform = 2131364565;
    public static final int triangle = 2131364566;
    public static final int tv_Amount_valsiplbl = 2131364567;
    /**
     * The tv_ blank finals receive 2131364568 to 2131364570, 2131364574, 2131364583, 2131364584
     * and 2131364586. The literal tv_ fields fill the numbers between them.
     */
    public static final int tv_all_units;
    /**
     * Assigned 2131364569.
     */
    public static final int tv_amc_name;
    /**
     * Assigned 2131364570.
     */
    public static final int tv_amount;
    public static final int tv_bank_name = 2131364571;
    public static final int tv_close = 2131364572;
    public static final int tv_continue = 2131364573;
    /**
     * Assigned 2131364574.
     */
    public static final int tv_folio_name;
    public static final int tv_folionbr_valsiplbl = 2131364575;
    public static final int tv_frequency_valsiplbl = 2131364576;
    public static final int tv_message = 2131364577;
    public static final int tv_mobile = 2131364578;
    public static final int tv_nschemename_valsiplbl = 2131364579;
    public static final int tv_redeem_by = 2131364580;
    public static final int tv_redeem_type = 2131364581;
    public static final int tv_scheme = 2131364582;
    /**
     * Assigned 2131364583.
     */
    public static final int tv_scheme_name;
    /**
     * Assigned 2131364584.
     */
    public static final int tv_switch_by;
    public static final int tv_title = 2131364585;
    /**
     * Assigned 2131364586.
     */
    public static final int tv_units;
    public static final int two_factor_hint_link_tv = 2131364587;
    public static final int two_factor_note_tv = 2131364588;
    public static final int two_factor_tittle_tv = 2131364589;
    public static final int two_factors_submit_btn = 2131364590;
    public static final int txn_amount_label = 2131364591;
    public static final int txn_amount_layout = 2131364592;
    public static final int txn_amount_value = 2131364593;
    public static final int txn_count_label = 2131364594;
    public static final int txn_count_layout = 2131364595;
    public static final int txn_date_label = 2131364596;
    public static final int txn_pan_folio_list = 2131364597;
    public static final int txn_summary_details_list = 2131364598;
    public static final int txn_summary_from_date = 2131364599;
    public static final int txn_summary_to_date = 2131364600;
    public static final int txn_type = 2131364601;
    public static final int txn_type_header = 2131364602;
    public static final int txtlogodet = 2131364603;
    public static final int unchecked = 2131364604;
    public static final int underline = 2131364605;
    public static final int uniform = 2131364606;
    public static final int unit_balance_tv = 2131364607;
    public static final int units = 2131364608;
    public static final int units_label = 2131364609;
    public static final int units_layout = 2131364610;
    public static final int units_radio_button = 2131364611;
    public static final int units_value = 2131364612;
    public static final int unknown = 2131364613;
    public static final int unlabeled = 2131364614;
    /**
     * Assigned 2131364615.
     */
    public static final int until_cancelled;
    public static final int up = 2131364616;
    public static final int update_btn = 2131364617;
    public static final int upi_demo_layout_view = 2131364618;
    public static final int upi_handler_group = 2131364619;
    public static final int upi_handler_layout = 2131364620;
    public static final int upi_handler_tv = 2131364621;
    public static final int upi_step1_iv = 2131364622;
    public static final int upi_step1_tv = 2131364623;
    public static final int upi_step2_iv = 2131364624;
    public static final int upi_step2_tv = 2131364625;
    public static final int upi_step3_iv = 2131364626;
    public static final int upi_step3_tv = 2131364627;
    public static final int upi_vpa_detail_layout = 2131364628;
    public static final int upi_vpa_handler_layout = 2131364629;
    public static final int upi_vpa_id_et = 2131364630;
    public static final int upi_vpa_id_tv = 2131364631;
    public static final int upi_vpa_sp = 2131364632;
    public static final int useLogo = 2131364633;
    public static final int user_name = 2131364634;
    public static final int user_name_et = 2131364635;
    public static final int user_name_til = 2131364636;
    public static final int user_name_tv = 2131364637;
    public static final int username_et = 2131364638;
    public static final int valid_to_layout = 2131364639;
    /**
     * Assigned 2131364640.
     */
    public static final int validate_tv;
    public static final int valuation_button = 2131364641;
    public static final int valuation_layout = 2131364642;
    public static final int valuation_list_view = 2131364643;
    public static final int value_linear_layout = 2131364644;
    public static final int value_tv = 2131364645;
    public static final int verify_kyc_btn = 2131364646;
    public static final int version_tv = 2131364647;
    public static final int vertical = 2131364648;
    public static final int view1 = 2131364649;
    public static final int view2 = 2131364650;
    public static final int view_divider = 2131364651;
    public static final int view_group_layout = 2131364652;
    public static final int view_offset_helper = 2131364653;
    public static final int view_pager = 2131364654;
    public static final int view_tree_lifecycle_owner = 2131364655;
    public static final int view_tree_saved_state_registry_owner = 2131364656;
    public static final int view_tree_view_model_store_owner = 2131364657;
    public static final int viewpager = 2131364658;
    public static final int viewpolicybtn = 2131364659;
    public static final int visible = 2131364660;
    public static final int visible_removing_fragment_view_tag = 2131364661;
    public static final int vote_btn = 2131364662;
    public static final int watchlist_del = 2131364663;
    public static final int watchlist_list = 2131364664;
    public static final int watchlist_nav = 2131364665;
    /**
     * webView (2131364666), web_view (2131364668) and webview (2131364669) are three distinct ids
     * with near-identical names.
     */
    public static final int webView = 2131364666;
    public static final int webView_table = 2131364667;
    public static final int web_view = 2131364668;
    public static final int webview = 2131364669;
    public static final int webview_layout = 2131364670;
    public static final int webviewhdr = 2131364671;
    public static final int weight_age_label = 2131364672;
    public static final int weight_age_value = 2131364673;
    public static final int weight_age_value_layout = 2131364674;
    public static final int weight_days_label = 2131364675;
    public static final int weight_days_value = 2131364676;
    public static final int weight_days_value_tv = 2131364677;
    public static final int weightdays_label = 2131364678;
    public static final int weightdays_value = 2131364679;
    public static final int welcome_msg_tv = 2131364680;
    public static final int welcome_screen_continue_btn = 2131364681;
    public static final int whats_new_recyclerView = 2131364682;
    public static final int wide = 2131364683;
    public static final int widget_icon = 2131364684;
    public static final int withText = 2131364685;
    public static final int withinBounds = 2131364686;
    public static final int wrap = 2131364687;
    public static final int wrap_content = 2131364688;
    public static final int xirr_label = 2131364689;
    public static final int xirr_value = 2131364690;
    public static final int xirr_value_tv = 2131364691;
    /**
     * Assigned 2131364692, the largest value set by the static block.
     */
    public static final int yes_rb;
    public static final int youtubeplayerfragment = 2131364693;
    public static final int zero_balance_checkbox = 2131364694;
    /**
     * Last and largest literal, 2131364695, still below Integer.MAX_VALUE (2147483647).
     */
    public static final int zero_corner_chip = 2131364695;

    static {
        // The static block runs once when ViewIds is initialized and assigns each blank final
        // declared above exactly once. Java requires every static blank final to be definitely
        // assigned by the end of this block and forbids a second assignment, so adding a blank
        // field means adding its line here, and removing one means deleting its line.
        acc_no = 2131361834;
        acc_type_floating_label = 2131361843;
        account_holder_name_et = 2131361883;
        add_more_tv1 = 2131361949;
        add_more_tv2 = 2131361950;
        address_type_sp = 2131361958;
        // The assignments follow the same name order as the declarations. That order has no effect
        // on the result, because no statement here reads another field.
        amc_name = 2131361981;
        amc_name_im_tv = 2131361983;
        amc_name_tv = 2131361984;
        amount_et = 2131361988;
        amount_im_tv = 2131361990;
        amount_input_layout = 2131361991;
        amount_label = 2131361992;
        amount_layout = 2131361994;
        amount_tv = 2131361999;
        any_other_info_et = 2131362015;
        available_amount_tv = 2131362038;
        back_btn = 2131362040;
        bank_acc_no_et = 2131362044;
        bank_detail_layout = 2131362058;
        bank_name_detail_floating_label = 2131362079;
        bank_name_sp = 2131362087;
        bank_name_tv = 2131362092;
        branch_name_et = 2131362121;
        branch_name_tv = 2131362125;
        broker_detail_layout = 2131362134;
        broker_detail_underline = 2131362136;
        broker_detail_value = 2131362137;
        broker_details_layout = 2131362138;
        broker_edit = 2131362140;
        broker_et = 2131362141;
        broker_im_detail_value = 2131362143;
        broker_label = 2131362144;
        broker_layout = 2131362145;
        card_view = 2131362204;
        close_iv = 2131362285;
        close_layout = 2131362286;
        common_mandate_terms_and_condition_cb = 2131362356;
        con_folio_no_tv = 2131362363;
        confirm_invest_more_layout = 2131362365;
        confirm_layout = 2131362366;
        conirm_bank_acc_no_et = 2131362371;
        continue_tv = 2131362389;
        country_of_birth_sp = 2131362407;
        country_of_tax_residency_sp1 = 2131362413;
        country_of_tax_residency_sp2 = 2131362414;
        country_of_tax_residency_sp3 = 2131362415;
        delete_iv = 2131362459;
        digisip_confirm_layout = 2131362486;
        digisip_content_layout = 2131362487;
        direct_layout = 2131362493;
        dividend_im_value = 2131362506;
        dividend_layout = 2131362508;
        dividend_value = 2131362519;
        done_tv = 2131362525;
        e_mandate_max_amount_tv = 2131362536;
        edit_amount = 2131362541;
        edit_no_of_installment = 2131362544;
        email_id_et = 2131362563;
        email_id_layout = 2131362565;
        email_id_tv = 2131362566;
        email_otp_et = 2131362567;
        email_otp_label_tv = 2131362568;
        et_amount = 2131362587;
        euin_cb = 2131362592;
        euin_cbox = 2131362593;
        euin_detail_im_value = 2131362595;
        euin_detail_label = 2131362596;
        euin_detail_underline = 2131362597;
        euin_edit = 2131362598;
        euin_et = 2131362599;
        folio_name = 2131362666;
        folio_name_im_tv = 2131362667;
        folio_no_tv = 2131362670;
        frequecy_layout = 2131362704;
        frequency_et = 2131362706;
        frequency_im_tv = 2131362710;
        frequency_input_layout = 2131362711;
        gross_annual_income_sp = 2131362732;
        identification_type_sp1 = 2131362763;
        identification_type_sp2 = 2131362764;
        identification_type_sp3 = 2131362765;
        ifsc_code_et = 2131362770;
        ifsc_tv = 2131362777;
        info_header_msg_tv = 2131362794;
        initial_layout = 2131362798;
        initiate_bank_tv = 2131362799;
        initiated_details_message = 2131362800;
        invest_more_confirm_btn = 2131362806;
        invest_now_cb = 2131362817;
        invest_now_validate_btn = 2131362818;
        investor_name_value_tv = 2131362850;
        iv_amount_clear = 2131362914;
        iv_amt_clear = 2131362915;
        iv_back = 2131362916;
        iv_installment_clear = 2131362920;
        iv_mobile_edit = 2131362923;
        label_amount = 2131362962;
        // mandate_layout gets a decimal value here even though its declared neighbours use
        // hexadecimal. Both forms yield the same int type.
        mandate_layout = 2131363068;
        max_amount_tv = 2131363093;
        message_tv = 2131363101;
        micr_code_et = 2131363107;
        min_amount_layout = 2131363110;
        min_amount_tv = 2131363111;
        min_installment_tv = 2131363112;
        minimum_amount_tv = 2131363114;
        mobile_im_tv = 2131363118;
        mobile_layout = 2131363120;
        mobile_no_layout = 2131363130;
        mobile_no_spinner = 2131363135;
        mobile_otp_et = 2131363137;
        mobile_otp_label_tv = 2131363138;
        mobile_tv = 2131363144;
        mutual_fund_name_tv = 2131363196;
        name_tv = 2131363213;
        nav_arrow_iv = 2131363221;
        nav_chart_iv = 2131363228;
        nav_date_tv = 2131363232;
        nav_detail = 2131363235;
        nav_tv = 2131363272;
        net_worth_date_et = 2131363280;
        net_worth_et = 2131363281;
        net_worth_til = 2131363282;
        next_tv = 2131363295;
        no_of_instal_im_tv = 2131363316;
        no_of_installment_info_tv = 2131363318;
        no_of_pause_instalment_et = 2131363324;
        no_of_pause_instalment_layout = 2131363325;
        no_rb = 2131363326;
        not_applicable_divident_opt_tv = 2131363410;
        occupation_sp = 2131363418;
        otp_validation_layout = 2131363455;
        pan_et = 2131363464;
        pan_layout = 2131363470;
        pan_tv = 2131363473;
        password_et = 2131363487;
        password_til = 2131363489;
        pastePin = 2131363491;
        pause_start_date_sp = 2131363496;
        pause_tc_tv = 2131363500;
        pause_to_date_tv = 2131363502;
        payment_bank_det_layout = 2131363524;
        payment_bank_detail_layout = 2131363525;
        payment_mode_recylerView = 2131363548;
        payout_btn = 2131363571;
        pep_no_rb = 2131363589;
        pep_yes_rb = 2131363591;
        place_of_birth_et = 2131363621;
        place_of_birth_til = 2131363622;
        re_invest_btn = 2131363689;
        reg_mandate_from_date_picker = 2131363747;
        reg_mandate_to_date_picker = 2131363749;
        register_now_tv = 2131363764;
        remove_iv2 = 2131363775;
        remove_iv3 = 2131363776;
        reset_btn = 2131363782;
        // The ria assignments fill values 2131363796 to 2131363811 around the R.id copies declared
        // among them.
        ria_code_detail_layout = 2131363796;
        ria_code_dividend_separator = 2131363797;
        ria_code_et = 2131363798;
        ria_code_label = 2131363799;
        ria_code_layout = 2131363800;
        ria_code_line = 2131363801;
        ria_code_separator = 2131363803;
        ria_code_value = 2131363805;
        ria_decla_chk = 2131363807;
        ria_declaration_chk = 2131363808;
        ria_declaration_label = 2131363809;
        ria_declaration_line = 2131363810;
        ria_declaration_value = 2131363811;
        ria_et = 2131363814;
        rupee_in_words = 2131363836;
        rupees_in_words = 2131363838;
        scheme_name_im_tv = 2131363894;
        scheme_name_tv = 2131363900;
        scroll_view = 2131363929;
        scroll_view_invest_more = 2131363930;
        scroll_view_invest_more_confirm = 2131363931;
        selection_invest_more_layout = 2131364015;
        selection_layout = 2131364016;
        shimmer_view_container = 2131364035;
        sip_allowed_date_tv = 2131364066;
        sip_date_im_tv = 2131364082;
        sip_end_date_et = 2131364098;
        sip_end_date_im_tv = 2131364099;
        sip_now_cb = 2131364121;
        sip_now_validate_btn = 2131364122;
        sip_perpetual_cb = 2131364126;
        sip_start_date_et = 2131364139;
        sip_start_date_im_tv = 2131364140;
        sip_tc_tv = 2131364153;
        source_of_wealth_sp = 2131364170;
        source_scheme_detail = 2131364173;
        sp_bank_det = 2131364182;
        sp_bank_detail = 2131364183;
        sp_frequency = 2131364184;
        sp_mobile = 2131364185;
        sp_mobile_no = 2131364187;
        sp_sip_date = 2131364188;
        status_iv = 2131364221;
        sub_broker_arn_code_edit = 2131364282;
        sub_broker_arn_code_et = 2131364283;
        sub_broker_arn_detail_underline = 2131364287;
        sub_broker_arn_detail_value = 2131364288;
        sub_broker_arn_label = 2131364289;
        sub_broker_code_detail_underline = 2131364291;
        sub_broker_code_detail_value = 2131364292;
        sub_broker_code_edit = 2131364293;
        sub_broker_code_et = 2131364294;
        sub_broker_code_label = 2131364296;
        submit_btn = 2131364302;
        switch_by_layout = 2131364321;
        switch_cb = 2131364324;
        switch_confirm_btn = 2131364325;
        switch_in_scheme_et = 2131364332;
        switch_now_btn = 2131364338;
        switch_tc = 2131364343;
        target_scheme_detail = 2131364412;
        // The nine tax fields take consecutive values from 2131364419 to 2131364427, in
        // declaration order.
        tax_payer_identification_et1 = 2131364419;
        tax_payer_identification_et2 = 2131364420;
        tax_payer_identification_et3 = 2131364421;
        tax_payer_identification_til1 = 2131364422;
        tax_payer_identification_til2 = 2131364423;
        tax_payer_identification_til3 = 2131364424;
        tax_residency_layout1 = 2131364425;
        tax_residency_layout2 = 2131364426;
        tax_residency_layout3 = 2131364427;
        term_and_condition_layout = 2131364441;
        terms_and_condition_info_tv = 2131364445;
        terms_and_condition_tv = 2131364447;
        track_mandate_btn = 2131364528;
        transaction_recycler_view = 2131364543;
        tv_all_units = 2131364568;
        tv_amc_name = 2131364569;
        tv_amount = 2131364570;
        tv_folio_name = 2131364574;
        tv_scheme_name = 2131364583;
        tv_switch_by = 2131364584;
        tv_units = 2131364586;
        until_cancelled = 2131364615;
        validate_tv = 2131364640;
        // Last assignment in the block. yes_rb's value is fixed only once this statement has run,
        // so code that reads it before ViewIds finishes initializing, for example from a cycle of
        // static initializers, would see 0.
        yes_rb = 2131364692;
    }
}
