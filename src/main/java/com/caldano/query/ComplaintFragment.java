/*
 * Complaint form in which the user picks an AMC, then a folio, then a scheme, types a query and
 * submits it. Choosing an AMC starts a folio lookup, and choosing a folio starts a scheme lookup.
 * Both lookups, and the AMC validation that loadAmcData starts when the application holds no AMC
 * list, report back through a local broadcast, and resultReceiver turns each reply into spinner
 * contents. Each spinner list keeps a placeholder at index 0, so a spinner position equals the
 * list index and position 0 means nothing is chosen. submitComplaint checks the selections and the
 * query, then SubmitTask posts them and shows the outcome in a dialog.
 */
package com.caldano.query;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.BlueSpinnerAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.tasks.FolioLookupTask;
import com.caldano.tasks.SchemeNameTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Static, so it is shared by every instance of the class; initViews sets it and onDestroyView
     * sets it back to null.
     */
    public static Spinner mutualFundSpinner;

    private Spinner folioSpinner, schemeSpinner;

    private EditText queryEditText;

    private ScrollView parentView;

    private AlertDialog dialog;

    /**
     * AMC display names with the placeholder at index 0, so spinner position p corresponds to
     * amcResults.get(p - 1).
     */
    private ArrayList<String> mutualFundNames;
    /**
     * folioNames and schemeNames back the folio and scheme spinners and start with a placeholder.
     * schemeCodes runs parallel to schemeNames, so the code for spinner position p is
     * schemeCodes.get(p).
     */
    private ArrayList<String> folioNames, schemeNames, schemeCodes;
    private ArrayList<AMCUpdatedResult> amcResults;

    /**
     * Each value is set to the empty string when its spinner reports a selection, and it gets a
     * value only for a non-placeholder pick; submitComplaint sends nothing while any of them is
     * empty.
     */
    private String selectedAmcCode, selectedFolio, selectedScheme;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Handles replies on the complaint action. A positive status fills the spinner named by
     * service_result. An Error or buy_new_scheme_exception status shows the message and resets the
     * spinners of that stage, and any other status is ignored.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.COMPLAINT_RESULT_RECEIVER_RESULT_RECEIVER_ACTION")) {
                String statusCode = intent.getStringExtra("service_status_code");
                if (TextUtils.equals(statusCode, "service_positive_result")) {
                    String result = intent.getStringExtra("service_result");
                    if (TextUtils.equals(result, "schedule_amc_validation_result")) {
                        // The names are added in the same order as amcResults and the placeholder
                        // goes in front afterwards, so spinner position p maps to amcResults.get(p
                        // - 1).
                        mutualFundNames = new ArrayList<>();
                        amcResults = intent.getParcelableArrayListExtra("resultant_list");
                        for (int i = 0; i < amcResults.size(); i++) {
                            mutualFundNames.add(amcResults.get(i)
                                    .getUpdatedInfo().getAmcName());
                        }
                        mutualFundNames.add(0, "-- Select Mutual Fund Name --");
                        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), mutualFundNames);
                        mutualFundSpinner.setAdapter(spinnerAdapter);
                    }

                    else
                    if (TextUtils.equals(result, "folio_number_result")) {
                        // The first received entry is replaced by the placeholder. Spinner
                        // position then equals the list index, which onItemSelected relies on in
                        // folioNames.get(position). An empty list leaves only the placeholder.
                        folioNames = intent.getStringArrayListExtra("resultant_list");
                        if (folioNames.size() > 0) {
                            folioNames.remove(0);
                        }
                        folioNames.add(0, "-- Select Folio / Investor Name  --");
                        populateSpinner(folioSpinner, folioNames);
                    }

                    else
                    if (TextUtils.equals(result, "scheme_name_result")) {
                        // Each entry has the form name~code. After the first entry is dropped, its
                        // two halves go to schemeNames and schemeCodes at the same index: for
                        // example, Growth Fund~G01 adds Growth Fund to one list and G01 to the
                        // other.
                        ArrayList<String> schemeNamesAndCodes = intent.getStringArrayListExtra
                                ("resultant_list");
                        schemeNames = new ArrayList<>();
                        schemeCodes = new ArrayList<>();
                        if (schemeNamesAndCodes.size() > 0) {
                            schemeNamesAndCodes.remove(0);
                            for (int i = 0; i < schemeNamesAndCodes.size(); i++) {
                                String schemeList = schemeNamesAndCodes.get(i);
                                String scheme[] = schemeList.split("~");
                                schemeNames.add(scheme[0]);
                                schemeCodes.add(scheme[1]);
                            }
                        }
                        // Both lists get the placeholder, so they keep the same length and
                        // schemeCodes.get(position) in onItemSelected matches the name that is
                        // shown.
                        schemeNames.add(0, "-- Select Scheme Name --");
                        schemeCodes.add(0, "-- Select Scheme Name --");
                        populateSchemeSpinner(schemeSpinner, schemeNames);
                    }
                }
                else
                if (TextUtils.equals(statusCode, "Error")
                        || TextUtils.equals(statusCode, "buy_new_scheme_exception")) {
                    String result = intent.getStringExtra("service_result");
                    String message = intent.getStringExtra("message");
                    // A failed AMC or folio lookup puts the AMC and folio spinners back to their
                    // placeholders and makes the folio spinner unclickable. A failed scheme lookup
                    // does the same one stage later.
                    if (TextUtils.equals(result, "schedule_amc_validation_result")
                            || TextUtils.equals(result, "folio_number_result")) {
                        AppUtils.showInfoDialog(getActivity(), message);
                        mutualFundSpinner.setSelection(0);
                        folioSpinner.setSelection(0);
                        folioSpinner.setClickable(false);
                    } else
                    if (TextUtils.equals(result, "scheme_name_result")) {
                        AppUtils.showInfoDialog(getActivity(), message);
                        folioSpinner.setSelection(0);
                        schemeSpinner.setSelection(0);
                        schemeSpinner.setClickable(false);
                    }
                }
            }
        }
    };

    /**
     * Shows a dialog with the given title and message that cannot be cancelled. Any dialog this
     * method showed earlier is dismissed first, so the field holds only one dialog. Closing the
     * dialog resets the form, which is how the form clears after a successful submission.
     */
    @SuppressLint("InflateParams")
    private void showDialog(Context context, String title, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_dialog_layout, null);
        TextView messageTV = layout.findViewById(R.id.message);
        messageTV.setText(Html.fromHtml(message));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        dialog = alertDialogBuilder.setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ComplaintFragment.this.dialog refers to the field, because the parameter
                        // named dialog hides it.
                        ComplaintFragment.this.dialog.dismiss();
                        resetForm();
                    }
                })
                .show();
    }

    /**
     * Looks up the views in the inflated layout and routes all three spinners to onItemSelected
     * and both buttons to onClick. onCreateView calls this before any spinner is filled.
     */
    private void initViews(View view) {
        parentView = view.findViewById(R.id.parent_view);

        mutualFundSpinner = view.findViewById(R.id.select_mutual_fund_spinner);
        folioSpinner = view.findViewById(R.id.select_folio_number_spinner);
        schemeSpinner = view.findViewById(R.id.select_scheme_name_spinner);

        queryEditText = view.findViewById(R.id.input_query_et);

        Button submitButton = view.findViewById(R.id.submit_button);
        Button resetButton = view.findViewById(R.id.reset_button);

        mutualFundSpinner.setOnItemSelectedListener(this);
        folioSpinner.setOnItemSelectedListener(this);
        schemeSpinner.setOnItemSelectedListener(this);

        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    /**
     * The adapter change is posted to the UI thread through getActivity(), so the fragment must
     * still be attached when this runs.
     */
    private void populateSpinner(final Spinner spinner, final ArrayList<String> items) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), items);
                spinner.setAdapter(spinnerAdapter);
            }
        });
    }

    /**
     * Works like populateSpinner but uses BlueSpinnerAdapter, which only the scheme spinner gets.
     */
    private void populateSchemeSpinner(final Spinner spinner, final ArrayList<String> items) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BlueSpinnerAdapter spinnerAdapter = new BlueSpinnerAdapter(getActivity(), items);
                spinner.setAdapter(spinnerAdapter);
            }
        });
    }

    /**
     * Builds the AMC spinner from the list cached in CamsApplication. If that list is empty, the
     * spinner keeps its current adapter, which after onCreateView holds only the placeholder.
     */
    private void populateMutualFunds() {
        amcResults = CamsApplication.getAmcResults();
        mutualFundNames = new ArrayList<>();
        if (amcResults.size() > 0) {
            for (int i = 0; i < amcResults.size(); i++) {
                mutualFundNames.add(amcResults.get(i)
                        .getUpdatedInfo().getAmcName());
            }
            mutualFundNames.add(0, "-- Select Mutual Fund Name --");
            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), mutualFundNames);
            mutualFundSpinner.setAdapter(spinnerAdapter);
        }
    }

    /**
     * Returns every spinner to its placeholder, clears the query and makes the folio and scheme
     * spinners unclickable. onItemSelected makes them clickable again once the stage before them
     * gets a real choice.
     */
    private void resetForm() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mutualFundSpinner.setSelection(0);
                folioSpinner.setSelection(0);
                folioSpinner.setClickable(false);
                schemeSpinner.setSelection(0);
                schemeSpinner.setClickable(false);
                queryEditText.setText("");
            }
        });
    }

    /**
     * Checks the three selections in form order and stops at the first missing one, marking that
     * row with an error label. A blank query gets an error on the text field. Only when all four
     * values are present does it build the request.
     */
    private void submitComplaint() {
        String query = queryEditText.getText().toString().trim();

        if (AppUtils.isEmpty(selectedAmcCode)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.select_mutual_fund_floating_label_tv, true,
                    R.id.select_mutual_fund_error_label_tv, R.id.select_mutual_fund_view,
                    "Select the name of AMC.", R.color.spinner_underline_color);
            return;
        }
        if (AppUtils.isEmpty(selectedFolio)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.select_folio_number_floating_label_tv, true,
                    R.id.select_folio_number_error_label_tv, R.id.select_folio_spinner_view,
                    "Select the folio number.", R.color.spinner_underline_color);
            return;
        }
        if (AppUtils.isEmpty(selectedScheme)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.select_scheme_name_spinner_floating_label_tv, true,
                    R.id.select_scheme_name_spinner_error_label_tv, R.id.select_scheme_name_spinner_view,
                    "Select a scheme.", R.color.text_field_label_color);
            return;
        }
        if (AppUtils.isEmpty(query)) {
            queryEditText.setError("Enter a valid query.");
            return;
        }

        // Spaces in the scheme code are written as %20 because the value goes into the request
        // URL.
        selectedScheme = selectedScheme.replace(" ", "%20");

        // The fields are joined with #$# in the order user id, session id, AMC code, folio, scheme
        // code and query. For example, user U1, session S1, AMC A, folio 123, scheme G01 and the
        // query late give U1#$#S1#$#A#$#123#$#G01#$#late.
        String arg = CamsApplication.getUserId() + "#$#"
                + CamsApplication.getSessionId() + "#$#"
                + selectedAmcCode + "#$#"
                + selectedFolio + "#$#"
                + selectedScheme + "#$#" + query.trim();

        // executeRequest runs the request on the thread pool executor.
        new SubmitTask().executeRequest(AppUtils.buildVersionUrl("/SubmitComplaints", arg));

    }
    
    /**
     * Fills the AMC spinner. With no cached AMC list, it starts the AMC validation, whose reply
     * reaches resultReceiver as schedule_amc_validation_result. Otherwise it fills the spinner
     * from the cache at once. The reply is handled only if onCreateView has already registered the
     * receiver.
     */
    public void loadAmcData() {
        amcResults = new ArrayList<>();
        if (CamsApplication.getAmcResults().size() <= 0) {
            AppUtils.openAmcValidation(getActivity(),
                    "com.galvino.camsnewdesign.COMPLAINT_RESULT_RECEIVER_RESULT_RECEIVER_ACTION", "CC");
        } else {
            populateMutualFunds();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_button :
                submitComplaint();
                break;
            case R.id.reset_button :
                resetForm();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_complaint, container, false);

        initViews(rootView);

        localBroadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Registered here and removed in onDestroyView, so broadcasts are received until the view
        // is destroyed.
        localBroadcastManager.registerReceiver(resultReceiver,
                new IntentFilter("com.galvino.camsnewdesign.COMPLAINT_RESULT_RECEIVER_RESULT_RECEIVER_ACTION"));

        // Every spinner first gets placeholder content: the AMC spinner gets only the placeholder,
        // and the folio and scheme spinners get the entries of their string-array resources.
        mutualFundNames = new ArrayList<>();
        mutualFundNames.add(0, "-- Select Mutual Fund Name --");
        populateSpinner(mutualFundSpinner, mutualFundNames);

        // The array is wrapped in an ArrayList because populateSpinner takes an ArrayList.
        folioNames = new ArrayList<>(Arrays.asList
                (getActivity().getResources().getStringArray(R.array.folio_number_array)));
        populateSpinner(folioSpinner, folioNames);

        schemeNames = new ArrayList<>(Arrays.asList
                (getActivity().getResources().getStringArray(R.array.scheme_number_array)));
        populateSchemeSpinner(schemeSpinner, schemeNames);

        return rootView;
    }

    /**
     * Unregisters the receiver that onCreateView registered, so replies that arrive after the view
     * is gone are no longer handled here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(resultReceiver);
        mutualFundSpinner = null;
    }

    /**
     * One listener serves all three spinners, told apart by the parent's id. Each case first
     * clears its stored value, so a placeholder pick leaves it empty and submitComplaint will not
     * send.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.select_mutual_fund_spinner :
                selectedAmcCode = "";
                if (position == 0) {
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.select_mutual_fund_floating_label_tv, false,
                            R.id.select_mutual_fund_error_label_tv, R.id.select_mutual_fund_view,
                            "", R.color.spinner_underline_color);
                    resetForm();
                } else {
                    folioSpinner.setClickable(true);

                    // Position 1 is the first AMC because index 0 of the spinner is the
                    // placeholder, so the AMC list is read at position - 1.
                    AMCUpdatedResult result = amcResults.get(position - 1);
                    selectedAmcCode = result.getUpdatedInfo().getAmcCode();

                    // The folio lookup sends the user id, session id and AMC code joined with #$#.
                    // Its reply arrives on the complaint action as folio_number_result.
                    String parameters = CamsApplication.getUserId() + "#$#"
                            + CamsApplication.getSessionId() + "#$#"
                            + selectedAmcCode;
                    FolioLookupTask folioLookupTask = new FolioLookupTask(getActivity(),
                            "com.galvino.camsnewdesign.COMPLAINT_RESULT_RECEIVER_RESULT_RECEIVER_ACTION");
                    folioLookupTask.executeTask(AppUtils.buildVersionUrl("/GetFolioNo", parameters));

                    AppUtils.setRowStatusWithIcon(getActivity(), true,
                            R.id.select_mutual_fund_floating_label_tv, false,
                            R.id.select_mutual_fund_error_label_tv, R.id.select_mutual_fund_view,
                            "", R.color.spinner_underline_color);
                }
                break;
            case R.id.select_folio_number_spinner :
                selectedFolio = "";
                if (position == 0) {
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.select_folio_number_floating_label_tv, false,
                            R.id.select_folio_number_error_label_tv, R.id.select_folio_spinner_view,
                            "", R.color.spinner_underline_color);
                    schemeSpinner.setSelection(0);
                    schemeSpinner.setClickable(false);
                } else {
                    schemeSpinner.setClickable(true);

                    // Scrolls the form so the folio spinner moves to the top of the view.
                    parentView.scrollTo(parent.getLeft(), parent.getTop());

                    // The folio entry is cut at its first slash, which keeps only the folio
                    // number: for example, 12345/Name gives 12345. If that part is empty, the
                    // method returns here and no scheme lookup starts.
                    selectedFolio = folioNames.get(position).trim();
                    int charIndex = selectedFolio.indexOf("/");
                    selectedFolio = selectedFolio.substring(0, charIndex);

                    if (AppUtils.isEmpty(selectedFolio)) {
                        return;
                    }

                    String argument = CamsApplication.getUserId() + "#$#"
                            + CamsApplication.getSessionId() + "#$#"
                            + selectedAmcCode  + "#$#" + selectedFolio;

                    // The scheme lookup is given the complaint action, so its reply reaches
                    // resultReceiver and fills schemeNames and schemeCodes.
                    SchemeNameTask schemeNameTask = new SchemeNameTask(getActivity(),
                            "com.galvino.camsnewdesign.COMPLAINT_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                            "scheme_result_without_code");
                    schemeNameTask.executeTask(AppUtils.buildVersionUrl
                            ("/GetSchemeCode", argument));

                    AppUtils.setRowStatusWithIcon(getActivity(), true,
                            R.id.select_folio_number_floating_label_tv, false,
                            R.id.select_folio_number_error_label_tv, R.id.select_folio_spinner_view,
                            "", R.color.spinner_underline_color);
                }
                break;
            case R.id.select_scheme_name_spinner :
                selectedScheme = "";
                if (position != 0) {
                    // The stored value is the scheme code from schemeCodes at the same position,
                    // not the name shown in the spinner.
                    selectedScheme = schemeCodes.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true,
                            R.id.select_scheme_name_spinner_floating_label_tv, false,
                            R.id.select_scheme_name_spinner_error_label_tv, R.id.select_scheme_name_spinner_view,
                            "", R.color.text_field_label_color);
                } else {
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.select_scheme_name_spinner_floating_label_tv, false,
                            R.id.select_scheme_name_spinner_error_label_tv, R.id.select_scheme_name_spinner_view,
                            "", R.color.text_field_label_color);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /** AsyncTask to get the response for the submission of any complaint */

    class SubmitTask extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both of which run on the UI
         * thread.
         */
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread. params[0] is the full request URL that submitComplaint
            // built.
            return HttpPostClient.postForJson(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            // An empty result shows nothing. The string Error counts as a network failure, and any
            // other result is parsed as the service's JSON array.
            if (!AppUtils.isEmpty(result)) {
                if (!TextUtils.equals(result, "Error")) {
                    parseSubmitResult(result);
                } else {
                    AppUtils.showInfoDialog(getActivity(),
                            "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                }
            }
        }

        /**
         * Reads Value from each object in the array. Value 1 shows the reference number through
         * showDialog, whose close button resets the form. Value 8 shows the session-expired
         * dialog, and 0 or any other value shows an info dialog. An empty array shows nothing,
         * while malformed JSON or a missing key shows the could-not-submit message.
         */
        private void parseSubmitResult(String result) {
            try {
                JSONArray jsonArray = new JSONArray(result);

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String resultFromService = jsonObject.getString("Value");
                        String message = "";
                        if (TextUtils.equals(resultFromService, "0")) {
                            message = "Complaint could not be submitted now:  Try again after a while or check mobile network settings.";
                        } else
                        if (TextUtils.equals(resultFromService, "1")) {
                            message = "Your complaint has been successfully registered. Your reference number is "
                                    + jsonObject.getString("RefNo");
                            showDialog(getActivity(), CamsApplication.getAppTitle(), message);
                            // continue skips the shared info dialog below, because this case and
                            // the session case show their own dialogs.
                            continue;
                        } else if (TextUtils.equals(resultFromService, "8")) {
                            AppUtils.showWebDialog(getActivity(), "Your session has expired");
                            continue;
                        } else
                            message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";

                        AppUtils.showInfoDialog(getActivity(), message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showInfoDialog(getActivity(),
                        "Complaint could not be submitted now:  Try again after a while or check mobile network settings.");
            }
        }

        /**
         * Uses the thread pool executor from Honeycomb on and plain execute on older releases.
         */
        @SuppressLint("NewApi")
        public AsyncTask<String, Void, String> executeRequest(String... params) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } else {
                return execute(params);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
