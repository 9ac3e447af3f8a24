package com.caldano;

/**
 * View resource identifiers.
 */
public final class ViewIds {
    /**
     * Each constant takes the R.id entry of the same name, so callers can refer to view ids
     * through this class. Renaming a field breaks its callers. Renaming an id in a layout means
     * changing the right-hand side too, and the field name then no longer matches it.
     */
    public static final int rg_amount_tv=R.id.rg_amount_tv;
    public static final int rg_folionbr_tv=R.id.rg_folionbr_tv;
    public static final int rg_scheme_tv=R.id.rg_scheme_tv;
    public static final int rg_status_summary_recyclerview=R.id.rg_status_summary_recyclerview;
    public static final int rg_status_tv=R.id.rg_status_tv;
    public static final int ria_code_detail_layout;
    public static final int ria_code_dividend_separator;
    public static final int ria_code_et;
    public static final int ria_code_label;
    public static final int ria_code_layout;
    public static final int ria_code_line;
    /**
     * ria_code_search_iv and riacode_search_iv, further down, are separate constants whose names
     * differ by one underscore. Using the wrong one reaches a different view, or findViewById
     * returns null when that id is not in the inflated hierarchy.
     */
    public static final int ria_code_search_iv=R.id.ria_code_search_iv;
    public static final int ria_code_separator;
    public static final int ria_code_target_line=R.id.ria_code_target_line;
    public static final int ria_code_value;
    /**
     * ria_decl_chk, ria_decla_chk and ria_declaration_chk are three distinct names, not spellings
     * of one id. A lookup with one of them never finds a view tagged with another.
     */
    public static final int ria_decl_chk=R.id.ria_decl_chk;
    public static final int ria_decla_chk;
    public static final int ria_declaration_chk;
    public static final int ria_declaration_label;
    public static final int ria_declaration_line;
    public static final int ria_declaration_value;
    public static final int ria_details_layout=R.id.ria_details_layout;
    public static final int ria_details_layout_view=R.id.ria_details_layout_view;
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
     * Here right, right_icon and right_side are separate ids, and rightToLeft and right_to_left
     * are two different constants as well. None of them can stand in for another in a lookup or a
     * comparison.
     */
    public static final int right=R.id.right;
    public static final int rightToLeft=R.id.rightToLeft;
    public static final int right_icon=R.id.right_icon;
    public static final int right_side=R.id.right_side;
    public static final int right_to_left=R.id.right_to_left;
    public static final int ripple_v=R.id.ripple_v;
    public static final int rl_relativeLayout=R.id.rl_relativeLayout;
    public static final int rounded=R.id.rounded;
    /**
     * If this id is used as a tag key, View.setTag(int, Object) accepts only application resource
     * ids as keys, which is why the key has to be an R.id entry rather than an arbitrary int.
     */
    public static final int row_index_key=R.id.row_index_key;
    public static final int row_one_layout=R.id.row_one_layout;
    /**
     * rupee_in_word, rupee_in_words and rupees_in_words each differ by one letter. They are
     * distinct constants, so match the exact name used in the layout being inflated.
     */
    public static final int rupee_in_word=R.id.rupee_in_word;
    public static final int rupee_in_words;
    public static final int rupee_tv=R.id.rupee_tv;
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
    /**
     * schemeName_tv sorts ahead of every scheme_ entry because 'N' comes before '_'. It is a
     * separate constant from scheme_name and scheme_name_tv below.
     */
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
    /**
     * scheme_name, scheme_name_tv, scheme_name_code_tv, scheme_code_name_tv and
     * scheme_name_scheme_code are all separate ids. The order of the words in the name matters for
     * a lookup.
     */
    public static final int scheme_name=R.id.scheme_name;
    public static final int scheme_name_code_tv=R.id.scheme_name_code_tv;
    public static final int scheme_name_im_tv;
    public static final int scheme_name_label_tv=R.id.scheme_name_label_tv;
    public static final int scheme_name_layout_view=R.id.scheme_name_layout_view;
    public static final int scheme_name_scheme_code=R.id.scheme_name_scheme_code;
    public static final int scheme_name_search_et=R.id.scheme_name_search_et;
    public static final int scheme_name_spinner=R.id.scheme_name_spinner;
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
    /**
     * scrollView, scrollView2 and scroll_view are three constants. The camel-case pair sorts ahead
     * of scroll_view because 'V' comes before '_'.
     */
    public static final int scrollView=R.id.scrollView;
    public static final int scrollView2=R.id.scrollView2;
    public static final int scroll_view;
    public static final int scroll_view_invest_more;
    public static final int scroll_view_invest_more_confirm;
    public static final int scrollable=R.id.scrollable;
    public static final int search_badge=R.id.search_badge;
    public static final int search_bar=R.id.search_bar;
    public static final int search_button=R.id.search_button;
    public static final int search_by_scheme_inner_search_layout=R.id.search_by_scheme_inner_search_layout;
    public static final int search_by_scheme_name_cancel_btn=R.id.search_by_scheme_name_cancel_btn;
    /**
     * The name-search and type-search groups each carry their own dividend and growth radio button
     * ids. A listener wired to search_by_scheme_type_dividend_rb does not react to this one, and
     * the reverse holds too.
     */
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
    /**
     * These names match ids used inside the AppCompat SearchView layout. Keep them unchanged
     * wherever they are used to reach that widget's internal children, since the widget inflates
     * its own layout with these ids.
     */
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
     * second_pos_et and second_pin_et are different fields despite the shared prefix.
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
    /**
     * The select_query_ ids form their own set beside select_folio_number_ and
     * select_mutual_fund_. A screen that inflates only one of these layouts finds no view for the
     * other set's ids.
     */
    public static final int select_query_folio_number_error_label_tv=R.id.select_query_folio_number_error_label_tv;
    public static final int select_query_folio_number_floating_label_tv=R.id.select_query_folio_number_floating_label_tv;
    public static final int select_query_folio_number_spinner=R.id.select_query_folio_number_spinner;
    public static final int select_query_folio_spinner_view=R.id.select_query_folio_spinner_view;
    /**
     * The double underscore in select_query_mutual_fund__view is part of the name and must match
     * its R.id entry exactly. It sorts ahead of select_query_mutual_fund_error_label_tv because
     * '_' comes before 'e'.
     */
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
    public static final int selection_invest_more_layout;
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
    /**
     * The pin fields mix ordinal and cardinal words: second_pin_et and sixth_pin_et, but
     * seven_pin_et. Search by the exact name, since no seventh_pin_et is declared here.
     */
    public static final int seven_pin_et=R.id.seven_pin_et;
    public static final int share=R.id.share;
    public static final int shimmer_view_container;
    public static final int shortcut=R.id.shortcut;
    /**
     * Flag and enum values declared in attribute definitions also generate R.id entries. This is
     * how names like showCustom, showHome and showTitle appear among view ids.
     */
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
    /**
     * The single_folio_ variants are separate from the plain select_folio_number_ ids above, each
     * with its own error and floating label. Validation that shows an error has to use the set
     * that belongs to the current layout.
     */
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
    public static final int sip_end_date_et;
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
    /**
     * The uppercase letters in sip_installment_amount_InputLayout and sip_renewal_Scheme_ are part
     * of the names. Java identifiers and resource names are case-sensitive, so a lowercase
     * spelling refers to nothing here.
     */
    public static final int sip_installment_amount_InputLayout=R.id.sip_installment_amount_InputLayout;
    public static final int sip_installment_amount_et=R.id.sip_installment_amount_et;
    public static final int sip_iv=R.id.sip_iv;
    public static final int sip_layout=R.id.sip_layout;
    public static final int sip_layout_view=R.id.sip_layout_view;
    public static final int sip_main_scroll_view=R.id.sip_main_scroll_view;
    public static final int sip_min_installment_tv=R.id.sip_min_installment_tv;
    public static final int sip_now_cb;
    public static final int sip_now_validate_btn;
    public static final int sip_payment_error_label_tv=R.id.sip_payment_error_label_tv;
    public static final int sip_payment_floating_label_tv=R.id.sip_payment_floating_label_tv;
    public static final int sip_payment_view=R.id.sip_payment_view;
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
    public static final int sip_start_date_et;
    public static final int sip_start_date_im_tv;
    public static final int sip_start_date_input_layout=R.id.sip_start_date_input_layout;
    public static final int sip_start_date_tv=R.id.sip_start_date_tv;
    public static final int sip_start_end_im_layout=R.id.sip_start_end_im_layout;
    public static final int sip_start_end_layout=R.id.sip_start_end_layout;
    public static final int sip_startend_date_im_separator=R.id.sip_startend_date_im_separator;
    /**
     * The edit text is sip_sub_broker_arn_code_et, while its search icon is
     * sip_sub_broker_code_arn_search_iv, with the words in the other order. Both must be spelled
     * exactly as declared.
     */
    public static final int sip_sub_broker_arn_code_et=R.id.sip_sub_broker_arn_code_et;
    public static final int sip_sub_broker_arn_code_input_layout=R.id.sip_sub_broker_arn_code_input_layout;
    public static final int sip_sub_broker_code_arn_search_iv=R.id.sip_sub_broker_code_arn_search_iv;
    /**
     * sip_sub_broker_code_et and sip_sub_broker_arn_code_et are two different inputs, each with
     * its own input layout and search icon.
     */
    public static final int sip_sub_broker_code_et=R.id.sip_sub_broker_code_et;
    public static final int sip_sub_broker_code_input_layout=R.id.sip_sub_broker_code_input_layout;
    public static final int sip_sub_broker_code_search_iv=R.id.sip_sub_broker_code_search_iv;
    public static final int sip_submit_btn=R.id.sip_submit_btn;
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
}
