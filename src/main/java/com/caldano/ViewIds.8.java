package com.caldano;

// Resource ids of the app's views
public final class ViewIds {
    /**
     * Fields declared without an initializer are blank finals. Each must be assigned exactly once
     * in the static block below, or the class does not compile. Unlike the fields given an inline
     * value, they are not compile-time constants. Other classes read them at run time and cannot
     * use them as switch case labels.
     */
    public static final int acc_no;
    public static final int acc_type_floating_label;
    public static final int account_holder_name_et;
    public static final int add_more_tv1;
    public static final int add_more_tv2;
    public static final int address_type_sp;
    public static final int amc_name;
    public static final int amc_name_im_tv;
    public static final int amc_name_tv;
    public static final int amount_et;
    public static final int amount_im_tv;
    public static final int amount_input_layout;
    public static final int amount_label;
    public static final int amount_layout;
    public static final int amount_tv;
    public static final int any_other_info_et;
    public static final int available_amount_tv;
    public static final int back_btn;
    public static final int bank_acc_no_et;
    public static final int bank_detail_layout;
    public static final int bank_name_detail_floating_label;
    /**
     * bank_name_sp at 2131362087 and bank_name_tv at 2131362092 differ only in suffix, but each
     * holds its own value.
     */
    public static final int bank_name_sp;
    public static final int bank_name_tv;
    public static final int branch_name_et;
    public static final int branch_name_tv;
    public static final int broker_detail_layout;
    public static final int broker_detail_underline;
    public static final int broker_detail_value;
    public static final int broker_details_layout;
    public static final int broker_edit;
    public static final int broker_et;
    public static final int broker_im_detail_value;
    public static final int broker_label;
    public static final int broker_layout;
    public static final int card_view;
    public static final int close_iv;
    public static final int close_layout;
    public static final int common_mandate_terms_and_condition_cb;
    public static final int con_folio_no_tv;
    public static final int confirm_invest_more_layout;
    public static final int confirm_layout;
    public static final int conirm_bank_acc_no_et;
    public static final int continue_tv;
    public static final int country_of_birth_sp;
    public static final int country_of_tax_residency_sp1;
    public static final int country_of_tax_residency_sp2;
    public static final int country_of_tax_residency_sp3;
    public static final int delete_iv;
    public static final int digisip_confirm_layout;
    public static final int digisip_content_layout;
    public static final int direct_layout;
    public static final int dividend_im_value;
    public static final int dividend_layout;
    public static final int dividend_value;
    public static final int done_tv;
    public static final int e_mandate_max_amount_tv;
    public static final int edit_amount;
    public static final int edit_no_of_installment;
    public static final int email_id_et;
    public static final int email_id_layout;
    public static final int email_id_tv;
    public static final int email_otp_et;
    public static final int email_otp_label_tv;
    public static final int et_amount;
    /**
     * euin_cb at 2131362592 and euin_cbox at 2131362593 are distinct ids, not aliases of each
     * other.
     */
    public static final int euin_cb;
    public static final int euin_cbox;
    public static final int euin_detail_im_value;
    public static final int euin_detail_label;
    public static final int euin_detail_underline;
    public static final int euin_edit;
    public static final int euin_et;
    public static final int folio_name;
    public static final int folio_name_im_tv;
    public static final int folio_no_tv;
    public static final int frequecy_layout;
    public static final int frequency_et;
    public static final int frequency_im_tv;
    public static final int frequency_input_layout;
    public static final int gross_annual_income_sp;
    public static final int identification_type_sp1;
    public static final int identification_type_sp2;
    public static final int identification_type_sp3;
    public static final int ifsc_code_et;
    public static final int ifsc_tv;
    public static final int info_header_msg_tv;
    public static final int initial_layout;
    public static final int initiate_bank_tv;
    public static final int initiated_details_message;
    public static final int invest_more_confirm_btn;
    public static final int invest_now_cb;
    public static final int invest_now_validate_btn;
    public static final int investor_name_value_tv;
    /**
     * iv_amount_clear and iv_amt_clear hold different values, 2131362914 and 2131362915, so they
     * name two separate views. Using one in place of the other looks up the wrong view.
     */
    public static final int iv_amount_clear;
    public static final int iv_amt_clear;
    public static final int iv_back;
    public static final int iv_installment_clear;
    public static final int iv_mobile_edit;
    public static final int label_amount;
    public static final int mandate_layout;
    public static final int max_amount_tv;
    public static final int message_tv;
    public static final int micr_code_et;
    public static final int min_amount_layout;
    public static final int min_amount_tv;
    public static final int min_installment_tv;
    /**
     * min_amount_tv at 2131363111 and minimum_amount_tv at 2131363114 are distinct ids. Swapping
     * them addresses a different view.
     */
    public static final int minimum_amount_tv;
    public static final int mobile_im_tv;
    public static final int mobile_layout;
    public static final int mobile_no_layout;
    public static final int mobile_no_spinner;
    public static final int mobile_otp_et;
    public static final int mobile_otp_label_tv;
    public static final int mobile_tv;
    public static final int mutual_fund_name_tv;
    public static final int name_tv;
    public static final int nav_arrow_iv;
    public static final int nav_chart_iv;
    public static final int nav_date_tv;
    public static final int nav_detail;
    public static final int nav_tv;
    public static final int net_worth_date_et;
    public static final int net_worth_et;
    public static final int net_worth_til;
    public static final int next_tv;
    public static final int no_of_instal_im_tv;
    public static final int no_of_installment_info_tv;
    public static final int no_of_pause_instalment_et;
    public static final int no_of_pause_instalment_layout;
    public static final int no_rb;
    public static final int not_applicable_divident_opt_tv;
    public static final int occupation_sp;
    public static final int otp_validation_layout;
    public static final int pan_et;
    public static final int pan_layout;
    public static final int pan_tv;
    public static final int password_et;
    public static final int password_til;
    public static final int pastePin;
    public static final int pause_start_date_sp;
    public static final int pause_tc_tv;
    /**
     * Set in the static block to 2131364569, with tv_amount at 2131364570, just below tv_bank_name
     * at 2131364571. Although these two sit among constant fields, they are not constants
     * themselves.
     */
    public static final int tv_amc_name;
    public static final int tv_amount;
    /**
     * A field with an inline literal is a compile-time constant, so other classes copy the number
     * into their own code when they are compiled. After changing such a value, every class that
     * uses it must be recompiled, or it keeps the old number. Reading one of these fields does not
     * trigger initialization of this class.
     */
    public static final int tv_bank_name = 2131364571;
    public static final int tv_close = 2131364572;
    public static final int tv_continue = 2131364573;
    /**
     * Set in the static block to 2131364574, which fills the gap between tv_continue at 2131364573
     * and tv_folionbr_valsiplbl at 2131364575. The ids therefore keep running in name order with
     * no value used twice.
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
     * Set in the static block to 2131364583, with tv_switch_by at 2131364584. Together they sit
     * between tv_scheme at 2131364582 and tv_title at 2131364585.
     */
    public static final int tv_scheme_name;
    public static final int tv_switch_by;
    public static final int tv_title = 2131364585;
    /**
     * Set in the static block to 2131364586, between tv_title at 2131364585 and
     * two_factor_hint_link_tv at 2131364587.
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
     * Set in the static block to 2131364615, between unlabeled at 2131364614 and up at 2131364616.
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
    /**
     * user_name_et at 2131364635 and username_et at 2131364638 are different ids despite their
     * near-identical names.
     */
    public static final int user_name_et = 2131364635;
    public static final int user_name_til = 2131364636;
    public static final int user_name_tv = 2131364637;
    public static final int username_et = 2131364638;
    public static final int valid_to_layout = 2131364639;
    /**
     * Set in the static block to 2131364640, between valid_to_layout at 2131364639 and
     * valuation_button at 2131364641.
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
     * webView, web_view and webview are three separate ids: 2131364666, 2131364668 and 2131364669.
     * The exact spelling of the name decides which view is found.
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
    /**
     * weight_days_label at 2131364675 and weightdays_label at 2131364678 are separate ids, and so
     * are weight_days_value and weightdays_value. The underscore in the name decides which one is
     * meant.
     */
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
     * Set in the static block to 2131364692, between xirr_value_tv at 2131364691 and
     * youtubeplayerfragment at 2131364693.
     */
    public static final int yes_rb;
    public static final int youtubeplayerfragment = 2131364693;
    public static final int zero_balance_checkbox = 2131364694;
    public static final int zero_corner_chip = 2131364695;

    static {
        // This block runs once, when the class is first initialized, which happens on the first
        // read of any blank final field. Each line gives the value for one field declared above
        // without an initializer. The order of the assignments does not matter, since none of them
        // reads another.
        acc_no = 2131361834;
        acc_type_floating_label = 2131361843;
        account_holder_name_et = 2131361883;
        add_more_tv1 = 2131361949;
        add_more_tv2 = 2131361950;
        address_type_sp = 2131361958;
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
        yes_rb = 2131364692;
    }
}
