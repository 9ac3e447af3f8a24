/*
 * Shows a transaction summary screen where the user picks one filter (a PAN list, a folio list, or
 * a from/to date range) and submits it to request transaction details. Tapping a filter tab
 * recolours the three tabs and swaps the list panel for the date panel. For PAN or folio it also
 * starts a background task whose result comes back as a local broadcast. The receiver parses that
 * result into StatusEntry rows for a PanFolioAdapter and records filterType. Date fields open
 * DateControlActivity, and onActivityResult writes the picked date into the field named by
 * dateFieldKey. Submit combines filterType with the adapter's static selectedPosition to build a
 * "#$#"-joined argument string for fetchDetails.
 */
package com.caldano.transactions.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.DateControlActivity;
import com.caldano.adapters.PanFolioAdapter;
import com.caldano.objects.StatusEntry;
import com.caldano.tasks.FolioLookupTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.TransactionDetailsTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.TransactionConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * A single click handler serves all seven clickable views; onClick dispatches on the view id.
 */
public class TransactionSummaryFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Together with transactionType and filterTopMargin, set once from the fragment arguments in
     * onCreate and reused in every request string built later.
     */
    private String amcCode;
    private String transactionType;
    private int filterTopMargin;
    /**
     * Rebuilt from scratch on each PAN broadcast; its indexes line up with the adapter rows, so
     * submit can read it with PanFolioAdapter.selectedPosition.
     */
    private ArrayList<StatusEntry> panItems;
    private ArrayList<StatusEntry> folioItems;
    /**
     * Stays empty until a PAN or folio result arrives or the date tab is tapped; while it matches
     * none of "PAN", "Folio" or "DATE", submit sends nothing.
     */
    private String filterType = "";
    /**
     * Records which date field opened the picker, so onActivityResult knows where to write the
     * returned date.
     */
    private String dateFieldKey;
    private LocalBroadcastManager broadcastManager;
    private LinearLayout listLayout, dateViewLayout;
    private TextView panFilterText, folioFilterText, dateFilterText;
    private RecyclerView transactionList;
    private MaterialEditText fromDateField, toDateField;
    /**
     * Both fetchPanNumbers and fetchFolioNumbers hand their task the same action string, so one
     * receiver serves both and the "service_result" extra tells the two apart.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (TextUtils.equals(action, "com.galvino.camsnewdesign.TRANSACTION_SUMMARY_PAN_RESULT_RECEIVER_ACTION")) {

                String serviceResult = intent.getStringExtra("service_result");
                String statusCode = intent.getStringExtra("service_status_code");

                // Only a positive status code leads to parsing; an "Error" code is handled in the
                // else branch and any other code is ignored.
                if (TextUtils.equals(statusCode, "service_positive_result")) {

                    if (TextUtils.equals(serviceResult, "transaction_summary_pan_result")) {

                        panItems = new ArrayList<>();
                        ArrayList<String> panList = intent.getStringArrayListExtra("resultant_list");
                        String divider = "~";

                        if (panList.size() > 0) {
                            for (int i = 0; i < panList.size(); i++) {
                                // Each PAN entry must have at least three "~"-separated parts:
                                // part 0 becomes the title and part 2, trimmed, the status, so
                                // "A~B~ C" yields title "A" and status "C".
                                String[] panData = panList.get(i).split(divider);
                                String pan = panData[0];
                                String status = panData[2].trim();
                                StatusEntry panEntry = new StatusEntry();
                                panEntry.setTitle(pan);
                                panEntry.setEnabled(false);
                                panEntry.setStatus(status);
                                panItems.add(panEntry);
                            }
                        }

                        // selectedPosition is static and shared by every adapter instance, so it
                        // is reset before the new list is shown; otherwise submit could index a
                        // row from the previous list.
                        PanFolioAdapter.selectedPosition = 0;
                        PanFolioAdapter adapter = new PanFolioAdapter(panItems);
                        transactionList.setAdapter(adapter);
                        // filterType changes only when the list arrives, so a submit pressed
                        // before the response still uses the previous filter.
                        filterType = "PAN";
                    } else if (TextUtils.equals(serviceResult, "folio_number_result")) {
                        folioItems = new ArrayList<>();
                        ArrayList<String> folioList = intent.getStringArrayListExtra("resultant_list");
                        String divider = "/";

                        // The size check keeps remove(0) from throwing when the result list is
                        // empty.
                        if (folioList.size() > 0) {
                            // the first entry is not a folio number
                            folioList.remove(0);
                            for (int i = 0; i < folioList.size(); i++) {
                                // Only the text before the first "/" is kept, and it is used as
                                // both title and status; for "123/X" the row shows "123".
                                String[] folioData = folioList.get(i).split(divider);
                                String folio = folioData[0];
                                StatusEntry folioEntry = new StatusEntry();
                                folioEntry.setTitle(folio);
                                folioEntry.setEnabled(false);
                                folioEntry.setStatus(folio);
                                folioItems.add(folioEntry);
                            }
                        }

                        PanFolioAdapter.selectedPosition = 0;
                        PanFolioAdapter adapter = new PanFolioAdapter(folioItems);
                        transactionList.setAdapter(adapter);
                        filterType = "Folio";
                    }
                } else if (TextUtils.equals(statusCode, "Error")) {
                    String errorMsg = intent.getStringExtra("message");
                    if (TextUtils.equals(serviceResult, "transaction_summary_pan_result") ||
                            TextUtils.equals(serviceResult, "folio_number_result")
                    ) {
                        AppUtils.showInfoDialog(getActivity(), errorMsg);
                    }
                }
            }
        }
    };

    /**
     * Calendar.DATE arithmetic rolls over month and year ends: day 15 of a 31-day month plus 30
     * gives day 14 of the next month.
     */
    private long addThirtyDays(long dateMills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMills);
        calendar.add(Calendar.DATE, 30);
        return calendar.getTimeInMillis();
    }

    private void initViews(View view) {

        listLayout = view.findViewById(R.id.list_layout);
        dateViewLayout = view.findViewById(R.id.date_view_layout);
        panFilterText = view.findViewById(R.id.filter_pan_text);
        folioFilterText = view.findViewById(R.id.filter_folio_text);
        dateFilterText = view.findViewById(R.id.filter_date_text);
        fromDateField = view.findViewById(R.id.txn_summary_from_date);
        toDateField = view.findViewById(R.id.txn_summary_to_date);

        LinearLayout filterLayout = view.findViewById(R.id.filter_layout);
        // The cast requires the filter layout's parent to be a LinearLayout; the top margin comes
        // from the "FilterHeight" argument.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filterLayout.getLayoutParams();
        params.setMargins(0, filterTopMargin, 0, 0);
        filterLayout.setLayoutParams(params);

        transactionList = view.findViewById(R.id.txn_pan_folio_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        transactionList.setLayoutManager(mLayoutManager);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        transactionList.setItemAnimator(itemAnimator);

        Button submitBtn = view.findViewById(R.id.btn_submit);
        Button backBtn = view.findViewById(R.id.btn_cancel);

        submitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        fromDateField.setOnClickListener(this);
        toDateField.setOnClickListener(this);
        panFilterText.setOnClickListener(this);
        folioFilterText.setOnClickListener(this);
        dateFilterText.setOnClickListener(this);

        // Must run after transactionList and the listeners are set: the simulated tap goes through
        // onClick, which highlights the PAN tab and starts fetchPanNumbers, so the screen opens on
        // the PAN filter.
        panFilterText.performClick();
    }

    /**
     * Starts a details request with the given argument string, filter label and selected value,
     * but only when a connection exists; otherwise it shows a dialog.
     */
    private void fetchDetails(String param, String type, String filterStr) {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            // The result is broadcast on a details action, which is not the action this fragment's
            // receiver registers for.
            TransactionDetailsTask task = new TransactionDetailsTask(getActivity(), "com.galvino.camsnewdesign.TRANSACTION_SUMMARY_DETAILS_RESULT_RECEIVER_ACTION", "transaction_individual_data_result", "adapter", type, filterStr);
            String url = AppUtils.buildArgUrl("/GetDetails", param);
            task.executeTask(url);
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * Passes the picker its format key, title, preselected date and upper bound; the lower bound
     * is always blank.
     */
    private void openDateControl(String dateFormatVal, String titleVal, String selectedDateStr, String selectedMaxDate, String dateFieldVal) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", dateFormatVal);
        bundle.putString("selected_date_action", dateFieldVal);
        bundle.putString("title", titleVal);
        bundle.putString("selected_date", selectedDateStr);
        bundle.putString("selected_min_date", "");
        bundle.putString("selected_max_date", selectedMaxDate);
        Intent intent = new Intent(getActivity(), DateControlActivity.class);
        intent.putExtras(bundle);
        // onActivityResult checks neither this request code nor the result code; it only needs a
        // non-null Intent carrying "selected_date".
        startActivityForResult(intent, 14);
    }

    /**
     * Returns the from-date plus 30 days in "dd-MMM-yyyy" form; if parsing or formatting throws,
     * it returns today's date string from DateUtils instead.
     */
    private String formatPlus30Days(String fromDateStr) {
        String plus30Date = "";
        String currentDate = DateUtils.getCurrentDate();
        // convert this String to millis, add 30 days, then format it
        try {
            long fromDateMills = DateUtils.parseDateToMillis(fromDateStr);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(fromDateMills);
            calendar.add(Calendar.DATE, 30);
            plus30Date = sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            plus30Date = currentDate;
        }
        return plus30Date;
    }

    /**
     * Builds user id, session id, AMC code and transaction type joined by "#$#", with blanks
     * encoded by orEncodedBlank, and sends them to "/GetFolioNo" on the shared PAN action.
     */
    private void fetchFolioNumbers() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String panStr = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode) +
                    "#$#" + AppUtils.orEncodedBlank(transactionType);
            FolioLookupTask task = new FolioLookupTask(getActivity(), "com.galvino.camsnewdesign.TRANSACTION_SUMMARY_PAN_RESULT_RECEIVER_ACTION");
            String url = AppUtils.buildVersionUrl("/GetFolioNo", panStr);
            task.executeTask(url);
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * The fourth "#$#" field is the fixed token GET_TS_PAN; the receiver's PAN branch expects the
     * "transaction_summary_pan_result" tag passed here.
     */
    private void fetchPanNumbers() {
        String panStr = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode)
                + "#$#GET_TS_PAN";
        ServiceCallTask task = new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.TRANSACTION_SUMMARY_PAN_RESULT_RECEIVER_ACTION", "transaction_summary_pan_result");
        String url = AppUtils.buildArgUrl("/GetDetails", panStr);
        task.runTask(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, such as when the picker returns no data, leaves both fields unchanged.
        if (data != null) {
            try {
                String selectedDate = data.getStringExtra("selected_date");
                if (TextUtils.equals(dateFieldKey, "transaction_summary_start_date")) {
                    fromDateField.setText(selectedDate);
                    // The to-date is cleared whenever a new from-date is picked, because the
                    // to-date's allowed range depends on the from-date.
                    toDateField.setText("");
                } else if (TextUtils.equals(dateFieldKey, "transaction_summary_to_date")) {
                    toDateField.setText(selectedDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String type = "PAN";
                String selectedValue;
                String KSK;
                String transactionTypeValue;
                // The PAN branch proceeds only when the list has rows, so selectedPosition 0 on an
                // empty list is never read.
                if (TextUtils.equals(filterType, "PAN") && !panItems.isEmpty()) {
                    selectedValue = panItems.get(PanFolioAdapter.selectedPosition).getTitle().trim();

                    transactionTypeValue = TransactionConstants.TRXN_SUMMARY_DETAIL_ACTION;

                    // Every variant sends 12 "#$#" fields: user, session, AMC, action, then
                    // blanks, with the key value placed by position (PAN in field 8, folio in
                    // field 7, from and to dates in fields 10 and 11) and the transaction type
                    // always last.
                    KSK = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() +
                            "#$#" + AppUtils.orEncodedBlank(amcCode) +
                            "#$#" + transactionTypeValue +
                            "#$#%20#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(selectedValue) +
                            "#$#%20#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(transactionType);
                    fetchDetails(KSK, type, selectedValue);
                } else if (TextUtils.equals(filterType, "Folio")) {
                    selectedValue = folioItems.get(PanFolioAdapter.selectedPosition).getTitle().trim();
                    type = "Folio No";

                    // The two extra blanks in mid and four in end put the folio in field 7 and
                    // keep the total at 12 fields.
                    String mid = "#$#%20#$#%20#$#";
                    String end = "#$#%20#$#%20#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(transactionType);

                    transactionTypeValue = TransactionConstants.TRXN_SUMMARY_DETAIL_ACTION;
                    String folioNoValue = AppUtils.orEncodedBlank(selectedValue);
                    KSK = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() +
                            "#$#" + AppUtils.orEncodedBlank(amcCode) +
                            "#$#" + transactionTypeValue +
                            mid + folioNoValue + end;
                    fetchDetails(KSK, type, selectedValue);
                } else if (TextUtils.equals(filterType, "DATE")) {
                    String fromDate = fromDateField.getText().toString().trim();
                    String toDate = toDateField.getText().toString().trim();
                    // The value passed to fetchDetails joins both dates with "~", for example
                    // "A~B".
                    selectedValue = fromDate + "~" + toDate;
                    // Only the first empty field gets an error; if both are empty, only the
                    // from-date is flagged.
                    if (TextUtils.isEmpty(fromDate)) {
                        fromDateField.setError("Please Enter From Date");
                    } else if (TextUtils.isEmpty(toDate)) {
                        toDateField.setError("Please Enter To Date");
                    } else if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
                        type = "Date";
                        transactionTypeValue = TransactionConstants.TRXN_SUMMARY_DETAIL_ACTION;
                        KSK = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() +
                                "#$#" + AppUtils.orEncodedBlank(amcCode) +
                                "#$#" + transactionTypeValue +
                                "#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(fromDate) +
                                "#$#" + AppUtils.orEncodedBlank(toDate) + "#$#" + AppUtils.orEncodedBlank(transactionType);
                        fetchDetails(KSK, type, selectedValue);
                    }
                }
                break;
            case R.id.btn_cancel:
                getActivity().onBackPressed();
                // The transition is overridden right after the back press so the screen slides out
                // using the left-to-right animations.
                getActivity().overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
                break;
            case R.id.filter_pan_text:
                // The chosen tab gets "#00a48e" and the other two "#BDBDBD"; the filter_folio_text
                // and filter_date_text cases follow the same pattern.
                panFilterText.setBackgroundColor(Color.parseColor("#00a48e"));
                folioFilterText.setBackgroundColor(Color.parseColor("#BDBDBD"));
                dateFilterText.setBackgroundColor(Color.parseColor("#BDBDBD"));
                dateViewLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                // The list is filled later by the receiver; until then the previous adapter stays
                // visible.
                fetchPanNumbers();
                break;
            case R.id.filter_folio_text:
                panFilterText.setBackgroundColor(Color.parseColor("#BDBDBD"));
                folioFilterText.setBackgroundColor(Color.parseColor("#00a48e"));
                dateFilterText.setBackgroundColor(Color.parseColor("#BDBDBD"));
                dateViewLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                fetchFolioNumbers();
                break;
            case R.id.filter_date_text:
                panFilterText.setBackgroundColor(Color.parseColor("#BDBDBD"));
                folioFilterText.setBackgroundColor(Color.parseColor("#BDBDBD"));
                dateFilterText.setBackgroundColor(Color.parseColor("#00a48e"));
                listLayout.setVisibility(View.GONE);
                // Switching to the date tab always starts with empty fields.
                fromDateField.setText("");
                toDateField.setText("");
                dateViewLayout.setVisibility(View.VISIBLE);
                // Unlike PAN and folio, the date filter takes effect immediately because it needs
                // no server response.
                filterType = "DATE";
                break;
            case R.id.txn_summary_from_date:
                String format = "TSF";
                String title = getResources().getString(R.string.from_date_label);
                String selectedDate = fromDateField.getText().toString().trim();
                // The from-date picker is capped at today.
                String MAX_DATE = DateUtils.getCurrentDate();
                dateFieldKey = "transaction_summary_start_date";
                openDateControl(format, title, selectedDate, MAX_DATE, dateFieldKey);
                break;
            case R.id.txn_summary_to_date:
                // The to-date picker cannot open until a from-date exists, because its upper bound
                // is calculated from that date.
                if (AppUtils.isEmpty(fromDateField.getText().toString().trim())) {
                    fromDateField.setError(getString(R.string.trxn_summary_from_date_validation_msg));
                    fromDateField.requestFocus();
                } else {
                    format = "TSF";
                    title = getResources().getString(R.string.to_date_label);
                    selectedDate = fromDateField.getText().toString().trim();

                    dateFieldKey = "transaction_summary_to_date";

                    String fromDate = fromDateField.getText().toString().trim();
                    String currentDate = DateUtils.getCurrentDate();

                    // The cap is the from-date plus 30 days unless that falls after today: a
                    // from-date 40 days back caps at 10 days ago, while one 10 days back caps at
                    // today.
                    long fromDateLong = addThirtyDays(DateUtils.parseDateToMillis(fromDate));
                    long currentDateLong = DateUtils.parseDateToMillis(currentDate);

                    // the to-date may be at most 30 days after the from-date, and never after today
                    String toDate = currentDate;
                    if (fromDateLong <= currentDateLong)
                        toDate = formatPlus30Days(fromDate);

                    // The picker opens on the from-date rather than on any earlier to-date.
                    selectedDate = fromDateField.getText().toString().trim();
                    openDateControl(format, title, selectedDate, toDate, dateFieldKey);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both preference keys record this screen under the same "TSSF" marker.
        AppUtils.PreferenceStore.setSelectedTransactFragment("TSSF");
        AppUtils.PreferenceStore.setSelectedFragment("TSSF");

        // Arguments must be supplied; getString on a null bundle would throw here.
        Bundle bundle = getArguments();
        amcCode = bundle.getString("AMC_CODE");
        transactionType = bundle.getString("TRANSACTION_TYPE");
        filterTopMargin = bundle.getInt("FilterHeight");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transction_summary_slide_layout, container, false);
        // requireNonNull throws if the fragment is not attached when its view is created.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Registers only the PAN action that both list fetches use; initViews runs afterwards, so
        // the receiver is in place before its simulated PAN tap sends the first request.
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.TRANSACTION_SUMMARY_PAN_RESULT_RECEIVER_ACTION"));
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreateView so the manager stops delivering to this
        // fragment.
        broadcastManager.unregisterReceiver(resultReceiver);
    }
}
