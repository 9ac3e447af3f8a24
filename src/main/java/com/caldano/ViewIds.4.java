package com.caldano;

/**
 * View resource identifiers.
 */
public final class ViewIds {
    /**
     * Each value is one more than the one before it, following the order of the names, from
     * 0x7f0a04b6 here to 0x7f0a0644 at the end. Inserting, renaming or removing a name therefore
     * moves every value after it. These fields are static final ints set from literals, so they
     * are compile-time constants that get copied into every class that uses them. A changed value
     * only reaches those classes once they are recompiled.
     */
    public static final int leftToRight=0x7f0a04b6;
    /**
     * Names are ordered case-sensitively by character code. 'T' (0x54) comes before '_' (0x5f), so
     * leftToRight gets 0x7f0a04b6 and left_to_right gets 0x7f0a04b7. The two names differ only in
     * spelling and are still separate ids.
     */
    public static final int left_to_right=0x7f0a04b7;
    /**
     * The three legend rows each have their own colour view, cost, name and main layout id. Ids of
     * one kind sit next to each other, such as 0x7f0a04b8, 0x7f0a04b9 and 0x7f0a04ba for the
     * colour views, only because their names sort together. Row n should be looked up through its
     * own field, not by adding n to the first id.
     */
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
    /**
     * With the same ordering, listMode (0x7f0a04d8) and listTextViewSpinner (0x7f0a04d9) come
     * before list_cv (0x7f0a04da). Uppercase letters sort ahead of '_'.
     */
    public static final int listMode=0x7f0a04d8;
    public static final int listTextViewSpinner=0x7f0a04d9;
    public static final int list_cv=0x7f0a04da;
    public static final int list_item=0x7f0a04db;
    public static final int list_layout=0x7f0a04dc;
    public static final int list_slidermenu=0x7f0a04dd;
    public static final int ll_passcodes=0x7f0a04de;
    public static final int location_autoComplete_tv=0x7f0a04df;
    public static final int login_button=0x7f0a04e0;
    /**
     * The five login question/answer pairs are ordered by the spelled-out word, not by position.
     * login_fifth_answer_et is 0x7f0a04e1, which is lower than login_first_answer_et at
     * 0x7f0a04e3. Code that walks the questions in order has to list these fields explicitly
     * rather than rely on ascending values.
     */
    public static final int login_fifth_answer_et=0x7f0a04e1;
    public static final int login_fifth_question_tv=0x7f0a04e2;
    public static final int login_first_answer_et=0x7f0a04e3;
    public static final int login_first_question_tv=0x7f0a04e4;
    public static final int login_fourth_answer_et=0x7f0a04e5;
    public static final int login_fourth_question_tv=0x7f0a04e6;
    public static final int login_layout=0x7f0a04e7;
    /**
     * The same word ordering applies to the count layouts: five, four, one, three, two, running
     * from 0x7f0a04e8 to 0x7f0a04ec. The id for a given count cannot be derived from the count
     * itself.
     */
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
    public static final int max_amount_tv;
    public static final int media_actions=0x7f0a0516;
    public static final int menu_bottom=0x7f0a0517;
    public static final int menu_sub_item_image=0x7f0a0518;
    public static final int menu_subitem_text=0x7f0a0519;
    public static final int message=0x7f0a051a;
    /**
     * The double underscore is part of the name and must be used exactly as written. '_' (0x5f)
     * sorts before 'f' (0x66), so message__header_tv (0x7f0a051b) comes before message_footer_tv
     * (0x7f0a051c).
     */
    public static final int message__header_tv=0x7f0a051b;
    public static final int message_footer_tv=0x7f0a051c;
    public static final int message_tv;
    public static final int message_tv1=0x7f0a051e;
    public static final int message_tv2=0x7f0a051f;
    public static final int message_tv_normal=0x7f0a0520;
    public static final int messenger_send_button=0x7f0a0521;
    public static final int mf_name_Tv=0x7f0a0522;
    public static final int micr_code_et;
    public static final int micr_code_input_layout=0x7f0a0524;
    public static final int middle=0x7f0a0525;
    public static final int min_amount_layout;
    public static final int min_amount_tv;
    public static final int min_installment_tv;
    public static final int mini=0x7f0a0529;
    public static final int minimum_amount_tv;
    public static final int mobile_card_layout=0x7f0a052b;
    public static final int mobile_et=0x7f0a052c;
    public static final int mobile_icon=0x7f0a052d;
    public static final int mobile_im_tv;
    public static final int mobile_label=0x7f0a052f;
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
    public static final int mobile_no_layout;
    public static final int mobile_no_mask_tv=0x7f0a053b;
    public static final int mobile_no_recyclerview=0x7f0a053c;
    public static final int mobile_no_sp=0x7f0a053d;
    public static final int mobile_no_sp_layout=0x7f0a053e;
    public static final int mobile_no_spinner;
    public static final int mobile_no_view=0x7f0a0540;
    public static final int mobile_otp_et;
    public static final int mobile_otp_label_tv;
    public static final int mobile_separator=0x7f0a0543;
    public static final int mobile_sp=0x7f0a0544;
    public static final int mobile_sp_layout=0x7f0a0545;
    public static final int mobile_sp_tv=0x7f0a0546;
    public static final int mobile_til=0x7f0a0547;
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
    /**
     * The mtrl_ and material_ entries share this single sequence with the other ids, so every id
     * here is unique across the whole class. Code that assigns ids to views should only take them
     * from these fields.
     */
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
    public static final int name_tv;
    public static final int name_tv_shimmer=0x7f0a058e;
    /**
     * As with message__header_tv, nav__layout keeps its double underscore. That puts it at
     * 0x7f0a058f, ahead of every nav_ name with a single underscore, such as nav_account_info at
     * 0x7f0a0590.
     */
    public static final int nav__layout=0x7f0a058f;
    public static final int nav_account_info=0x7f0a0590;
    public static final int nav_amc=0x7f0a0591;
    public static final int nav_amc_error_label_tv=0x7f0a0592;
    public static final int nav_amc_floating_label_tv=0x7f0a0593;
    public static final int nav_amc_view=0x7f0a0594;
    public static final int nav_arrow_iv;
    public static final int nav_bank_choice=0x7f0a0596;
    public static final int nav_banner_iv=0x7f0a0597;
    public static final int nav_change_icon=0x7f0a0598;
    public static final int nav_change_iv=0x7f0a0599;
    public static final int nav_change_tv=0x7f0a059a;
    public static final int nav_chart=0x7f0a059b;
    public static final int nav_chart_iv;
    public static final int nav_customer_care=0x7f0a059d;
    public static final int nav_date_layout=0x7f0a059e;
    public static final int nav_date_title=0x7f0a059f;
    public static final int nav_date_tv;
    public static final int nav_date_value=0x7f0a05a1;
    public static final int nav_date_value_tv=0x7f0a05a2;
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
    public static final int nav_tv;
    public static final int nav_value=0x7f0a05c9;
    public static final int nav_value_layout=0x7f0a05ca;
    public static final int nav_value_tv=0x7f0a05cb;
    public static final int nav_view=0x7f0a05cc;
    public static final int nav_whats_new=0x7f0a05cd;
    public static final int navigation_header_container=0x7f0a05ce;
    public static final int negative_btn=0x7f0a05cf;
    public static final int net_worth_date_et;
    public static final int net_worth_et;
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
    public static final int no_of_instal_im_tv;
    public static final int no_of_installment_et=0x7f0a05f5;
    public static final int no_of_installment_info_tv;
    public static final int no_of_installment_input_layout=0x7f0a05f7;
    public static final int no_of_installment_layout=0x7f0a05f8;
    public static final int no_of_installment_separator=0x7f0a05f9;
    public static final int no_of_installment_tv=0x7f0a05fa;
    public static final int no_of_instalment_label_tv=0x7f0a05fb;
    public static final int no_of_pause_instalment_et;
    public static final int no_of_pause_instalment_layout;
    public static final int no_rb;
    public static final int no_thanks_btn=0x7f0a05ff;
    /**
     * The three nominees each have an address, city, country, dob, guardian name, name, percentage
     * and pincode field, suffixed 1 to 3. nominee_address2 (0x7f0a0603) and nominee_address3
     * (0x7f0a0607) fall between those numbered groups. Because of that, the address fields of the
     * different nominees are not a fixed distance apart.
     */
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
    /**
     * The address checkboxes cb1 to cb3 follow all nine address edit fields (0x7f0a060b to
     * 0x7f0a060d). Each checkbox still pairs with its nominee through the shared suffix, not
     * through its value.
     */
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
    /**
     * Only the first nominee has its own spinner-style group here: layout, sp, error label,
     * floating label and view, from 0x7f0a062a to 0x7f0a062e. Nominees 2 and 3 have only the
     * numbered _et fields shown.
     */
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
    /**
     * The percentage inputs for the three nominees are 0x7f0a0636 to 0x7f0a0638.
     * nominee_percentage_tv (0x7f0a0639) and nominee_percentage_details_layout (0x7f0a0635) are
     * separate ids next to them.
     */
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
}
