/*
 * Collects the inputs for a realised-gains statement request (fund scope, PAN, period, delivery
 * option and a password typed twice) and sends it through StatementTask. Server replies arrive as
 * local broadcasts on one action string, and statusReceiver branches on the "service_result" extra
 * to handle the fund-list validation result, the statement result or the PAN list. Checking a fund
 * radio button builds a comma-joined code list from updatedResults, which refreshResults fills
 * from CamsApplication or requests through AppUtils.openAmcValidation. That list goes out with a
 * PAN request whose reply repopulates the PAN spinner. Spinner listeners store the chosen PAN,
 * period and delivery code in fields that submitForm reads later.
 */
package com.caldano.activestatement;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.CheckedSpinnerAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.AMCDetailMsgResult;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.objects.LoginState;
import com.caldano.tasks.StatementTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.RequestDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * The fragment is the single listener for both buttons, all three spinners and the radio group,
 * and each callback dispatches on the id of the view that fired it.
 */
public class RealisedGainsFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemSelectedListener,
        RadioGroup.OnCheckedChangeListener {

    private RadioGroup fundSelectionGroup;
    private Spinner deliveryOptionSpinner;
    private Spinner periodOptionSpinner;
    private Spinner panSpinner;
    private MaterialEditText passwordEt;
    private MaterialEditText confirmPasswordEt;
    /**
     * Each holds exactly the list given to its spinner's adapter, so onItemSelected can turn a
     * position back into text; panOptions is replaced whenever the PAN adapter is rebuilt.
     */
    private ArrayList<String> periodOptions;
    private ArrayList<String> panOptions;
    private RadioButton allFundRadioButton;
    private RadioButton mutualFundRadioButton;
    /**
     * Comma-separated fund codes with no spaces, for example "A,C"; an empty string means no fund
     * is chosen. The same value goes into the PAN request and into the statement parameters.
     */
    private String selectedFundNames;
    /**
     * Set only by the delivery spinner: position 0 gives "EDL" and position 1 gives "EEA". It
     * stays null until that spinner reports a selection, which submitForm treats as missing.
     */
    private String deliveryOption;
    private String selectedPeriod;
    private String periodCode;
    private String selectedPan;
    private AlertDialog fundDialog;
    private ScrollView parentScroll;
    /**
     * Fund list used by both radio-button cases; each case reads its size, so it must be non-null
     * before a radio button is checked.
     */
    private ArrayList<AMCUpdatedResult> updatedResults;
    private ArrayList<AMCDetailMsgResult> detailResults;
    private LocalBroadcastManager broadcastManager;

    /**
     * Replies for this screen all share one action, and the "service_result" extra selects which
     * of three reply kinds is being handled.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.REALISED_GAINS_STATEMENT_RECEIVER_ACTION")) {
                String statusCode = intent.getStringExtra("service_status_code");
                String result = intent.getStringExtra("service_result");
                String message;

                // AMC list update info and detail messages
                if (TextUtils.equals(result, "schedule_amc_validation_result")) {
                    if (TextUtils.equals(statusCode,
                            "service_positive_result"))
                    {
                        updatedResults = intent.getParcelableArrayListExtra("resultant_list");
                        detailResults = intent.getParcelableArrayListExtra("resultant_list1");
                        // Each list is cached in CamsApplication only when it is non-empty, so an
                        // empty reply leaves any lists cached earlier in place.
                        if (updatedResults.size() > 0) {
                            CamsApplication.setAmcUpdatedResults(updatedResults);
                        }
                        if (detailResults.size() > 0) {
                            CamsApplication.setAmcDetailMsgResults(detailResults);
                            // The first detail message is rendered from HTML into the helper text
                            // under the confirm-password field.
                            confirmPasswordEt.setHelperText(Html.fromHtml(detailResults.get(0).getDetailMsg().getMessage()));

                        }
                    }

                    else if (TextUtils.equals(statusCode,
                            "Error")) {
                        message = intent.getStringExtra("message");
                        // Exactly these two message texts are treated as session problems and open
                        // the login dialog; any other error text falls to the else branch.
                        if (TextUtils.equals(message,
                                "Your session has expired")
                                || TextUtils.equals(message,
                                "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                            AppUtils.showLoginDialog(getActivity(), message);
                        } else {
                            AppUtils.showFinishDialog(getActivity(), message);
                            // Storing an empty list here means the next refreshResults sees size
                            // zero and requests validation again instead of reusing stale data.
                            updatedResults = new ArrayList<>();
                            CamsApplication.setAmcUpdatedResults(updatedResults);

                        }
                    }
                }

                /** STATEMENT RESULT
                 **/

                else if (TextUtils.equals(result, "statement_result"))
                {
                    // The message is read once before branching, so the "-1" branch below shows
                    // this same value.
                    message = intent.getStringExtra("message");

                    if (TextUtils.equals(statusCode,
                            "service_positive_result")) {
                        // A successful statement request shows the server message and then clears
                        // every field, ready for a new request.
                        AppUtils.showFinishDialog(getActivity(), message);
                        resetForm();

                    }

                    else if (TextUtils.equals(statusCode,
                            "Error")) {
                        message = intent.getStringExtra("message");
                        if (TextUtils.equals(message,
                                "Your session has expired")
                                || TextUtils.equals(message,
                                "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                            AppUtils.showLoginDialog(getActivity(), message);
                        } else {
                            AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                        }
                    }

                    else if (TextUtils.equals(statusCode, "-1")) {

                        // Status "-1" also clears the form, but shows the message through the HTML
                        // dialog rather than the finish dialog.
                        resetForm();
                        AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);

                    }
                }
                else if (TextUtils.equals(result, "statement_pan_result"))
                {

                    message = intent.getStringExtra("message");

                    if (TextUtils.equals(statusCode,
                            "service_positive_result")) {
                        panOptions = intent.getStringArrayListExtra("resultant_list");
                        // The placeholder goes in at index 0, which is why onItemSelected ignores
                        // position 0. For example, a reply of two PANs gives a three-entry
                        // spinner. An empty reply falls back to the static resource list.
                        if (panOptions.size() > 0) {
                            panOptions.add(0, "-- Select PAN --");
                            panSpinner.setAdapter(new SpinnerAdapter(
                                    getActivity(), panOptions));
                        } else {
                            loadPanOptions();
                        }
                    } else if (TextUtils.equals(statusCode,
                            "Error")) {
                        message = intent.getStringExtra("message");
                        if (TextUtils.equals(message,
                                "Your session has expired")
                                || TextUtils.equals(message,
                                "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                            AppUtils.showLoginDialog(getActivity(), message);
                        } else {
                            AppUtils.showFinishDialog(getActivity(), message);
                            // On a non-session error the PAN spinner is rebuilt from the resource
                            // array, so no PAN from an earlier request remains selectable.
                            loadPanOptions();
                        }
                    }
                }
            }
        }
    };

    /**
     * Shows a dialog of Select Mutual Fund.
     */
    @SuppressLint("InflateParams")
    private void showFundDialog(Context context,
                                ArrayList<LoginState> items) {
        // Dismissing an open dialog first keeps at most one fund dialog on screen; clearing
        // selectedFundNames means a cancelled or fresh choice starts from nothing.
        if (fundDialog != null && fundDialog.isShowing()) {
            fundDialog.dismiss();
        }

        selectedFundNames = "";
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.spinner_listview_layout, null);

        ListView listview = layout.findViewById(R.id.spinner_listview);
        listview.setAdapter(new CheckedSpinnerAdapter(context, items));

        Button btnSelect = layout.findViewById(R.id.select_btn);
        Button btnCancel = layout.findViewById(R.id.cancel_btn);

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selectedNames = "";
                // Checked state is read from the static CheckedSpinnerAdapter.checkedItems rather
                // than from the ListView. With codes X, Y and Z and only X and Z ticked, the loop
                // yields "X,Z", adding a comma only before the second and later codes.
                for (int i = 0; i < CheckedSpinnerAdapter.checkedItems.size(); i++) {
                    if (CheckedSpinnerAdapter.checkedItems.get(i).isChecked()) {
                        if (selectedNames.length() > 0) {
                            selectedNames = selectedNames + "," ;
                        }
                        selectedNames = selectedNames + CheckedSpinnerAdapter.checkedItems.get(i).getCode();
                    }
                }
                selectedFundNames = selectedNames.trim();
                // With nothing ticked, the dialog stays open and a prompt is shown, so the user
                // can only leave through a selection or Cancel.
                if (AppUtils.isEmpty(selectedNames)) {
                    AppUtils.showFinishDialog(getActivity(), "Please select at least one mutual fund name.");
                } else {
                    fundDialog.dismiss();
                    if (mutualFundRadioButton.isChecked()) {
                        // The PAN request is sent only if the "mutual fund" option is still the
                        // checked radio button.
                        RequestDispatcher.sendMbPanRequest(getActivity(), "RGSF", selectedFundNames);
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fundDialog.dismiss();
                // RadioGroup.clearCheck reports checkedId -1 to onCheckedChanged, which falls to
                // the default case, so cancelling sends no PAN request.
                fundSelectionGroup.clearCheck();
                selectedFundNames = "";

            }
        });

        // setCancelable(false) stops back presses and outside taps from closing the dialog,
        // leaving the Select and Cancel buttons as the only ways out.
        fundDialog = new AlertDialog.Builder(context).setCancelable(false)
                .setView(layout).show();
    }

    /**
     * Binds and sets up the view objects.
     */
    private void bindViews(View view) {
        parentScroll = view.findViewById(R.id.parent);
        fundSelectionGroup = view.findViewById(R.id.realised_gain_fund_selection_group);
        panSpinner = view.findViewById(R.id.realised_gain_statement_pan_spinner);
        deliveryOptionSpinner = view.findViewById(R.id.realised_gain_delivery_option_spinner);
        periodOptionSpinner = view.findViewById(R.id.period_option_spinner);
        passwordEt = view.findViewById(R.id.password_et);
        confirmPasswordEt = view.findViewById(R.id.confirm_password_et);
        allFundRadioButton = view.findViewById(R.id.realised_gain_all_fund_radio_button);
        mutualFundRadioButton = view.findViewById(R.id.realised_gain_mutual_fund_radio_button);
        Button submitButton = view.findViewById(R.id.submit_button);
        Button resetButton = view.findViewById(R.id.reset_button);

        // All three spinners share one listener; onItemSelected tells them apart by parent id, so
        // a new spinner needs its own branch there.
        periodOptionSpinner.setOnItemSelectedListener(this);
        deliveryOptionSpinner.setOnItemSelectedListener(this);
        panSpinner.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        fundSelectionGroup.setOnCheckedChangeListener(this);
        AppUtils.addPasswordToggleAlt(confirmPasswordEt, "blue_background");
    }

    /**
     * Loads data into the spinners.
     */
    private void setupSpinners() {
        // Period labels come from a resource array; submitForm maps the label text to a code, so
        // renaming an entry in that array silently leaves periodCode empty.
        periodOptions = new ArrayList<>(Arrays.asList(getActivity()
                .getResources().getStringArray(R.array.period_option_array)));
        periodOptionSpinner.setAdapter(new SpinnerAdapter(getActivity(), periodOptions));

        ArrayList<String> deliveryOptions = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.delivery_option_array1)));
        deliveryOptionSpinner.setAdapter(new SpinnerAdapter(getActivity(),
                deliveryOptions));
        loadPanOptions();
    }

    /**
     * Loads PAN options into the PAN spinner.
     */
    private void loadPanOptions() {
        // Rebuilds the PAN spinner from the resource array. selectedPan is not cleared here; it
        // changes only when the spinner reports a selection.
        panOptions = new ArrayList<>(Arrays.asList(getResources()
                .getStringArray(R.array.pan_array)));
        panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panOptions));
    }

    /**
     * Resets all views and fields.
     */
    private void resetForm() {
        // Clearing the radio group reports -1 to onCheckedChanged, which does nothing, so a reset
        // sends no request; selectedFundNames is then cleared explicitly.
        fundSelectionGroup.clearCheck();
        parentScroll.scrollTo(0, 0);
        selectedFundNames = "";
        loadPanOptions();
        panSpinner.setSelection(0);
        periodOptionSpinner.setSelection(0);
        deliveryOptionSpinner.setSelection(0);
        passwordEt.setText("");
        confirmPasswordEt.setText("");

    }

    /**
     * Validates form data and submits the statement request.
     */
    private void submitForm() {
        // Both password fields are trimmed, so leading and trailing spaces are never counted
        // toward length or compared.
        String password = passwordEt.getText().toString().trim();
        String confirmPassword = confirmPasswordEt.getText().toString()
                .trim();
        periodCode = "";

        // Maps the stored label to a request code, for example "Previous FY" gives "PY". Any label
        // not listed leaves periodCode as an empty string.
        if (TextUtils.equals(selectedPeriod, "Current FY")) {
            periodCode = "CY";
        }
        else if (TextUtils.equals(selectedPeriod, "Previous FY")) {
            periodCode = "PY";
        }
        else if (TextUtils.equals(selectedPeriod, "2nd last FY")) {
            periodCode = "2FY";
        }
        else if (TextUtils.equals(selectedPeriod, "3rd last FY")) {
            periodCode = "3FY";
        }

        // Checks run in a fixed order: fund choice, delivery option, then password rules. Each
        // failure returns or stops the chain at its first failing rule, so at most one error is
        // shown per submit.
        if (!allFundRadioButton.isChecked() && !mutualFundRadioButton.isChecked()) {
            AppUtils.showFinishDialog(getActivity(), "Select the fund.");
            return;
        }
        if (AppUtils.isEmpty(deliveryOption)) {
            AppUtils.setRowStatusWithIcon(
                    getActivity(), false,
                    R.id.realised_gain_delivery_option_label, true,
                    R.id.realised_gain_delivery_option_error_label_tv,
                    R.id.realised_gain_delivery_option_view, "",
                    R.color.spinner_underline_color);
            return;
        }

        if (AppUtils.isEmpty(password)) {
            passwordEt.setError("Provide password.");
            passwordEt.requestFocus();
        } else if (AppUtils.isEmpty(confirmPassword)) {
            confirmPasswordEt.setError("Provide a confirmed password.");
            confirmPasswordEt.requestFocus();
        } else if (password.length() < 6) {
            passwordEt.setError("Password must be at least six characters.");
            passwordEt.requestFocus();
        } else if (!TextUtils.equals(password, confirmPassword)) {
            // On a mismatch the confirm field is emptied but focus moves to the password field, so
            // the user re-enters both values.
            confirmPasswordEt.setText("");
            confirmPasswordEt.setError("Password and confirmed password does not match.\n");
            passwordEt.requestFocus();
        } else if (!AppUtils.hasTwoDigits(password)) {
            passwordEt.setError("Password must contain at least two numeric characters.");
            passwordEt.requestFocus();
        } else {
            // Eleven fields joined by "#$#" in a fixed order: login id, session id, password, fund
            // codes, "%20", period code, "%20", "CRGS", delivery option, PAN, "%20". Inserting or
            // moving one field shifts every field after it.
            String paramValue = CamsApplication.getLoginId()
                    + "#$#"
                    + CamsApplication.getSessionId()
                    + "#$#"
                    + AppUtils.orEncodedBlank(password)
                    + "#$#"
                    + AppUtils.orEncodedBlank(selectedFundNames)+ "#$#"
                    +"%20"
                    + "#$#"
                    +AppUtils.orEncodedBlank(periodCode)
                    + "#$#"
                    + "%20"
                    + "#$#"
                    + "CRGS"
                    + "#$#"
                    + AppUtils.orEncodedBlank(deliveryOption)
                    + "#$#"
                    + AppUtils.orEncodedBlank(selectedPan)
                    + "#$#"
                    + "%20";

            // The task is tagged "RGSF", the same value used for this screen's PAN requests and
            // checked against PreferenceStore before the fund dialog opens.
            StatementTask task = new StatementTask(getActivity(), "RGSF");
            task.executeTask(AppUtils.buildVersionUrl("/CASSOARequest",
                    paramValue));
        }
    }

    /**
     * Clears the local lists and the form, then reuses the lists cached in CamsApplication if
     * there are any; otherwise it asks AppUtils.openAmcValidation for them, passing the action
     * string that statusReceiver listens for.
     */
    public void refreshResults()
    {

        updatedResults = new ArrayList<>();
        detailResults = new ArrayList<>();

        // Because resetForm clears the radio group, a radio check that ends up here is undone, and
        // the user must choose again once the list is available.
        resetForm();
        if(CamsApplication.getAmcUpdatedResults().size()<=0)
        {
            AppUtils.openAmcValidation(getActivity(),"com.galvino.camsnewdesign.REALISED_GAINS_STATEMENT_RECEIVER_ACTION","SS");
        }
        else
        {
            updatedResults = CamsApplication.getAmcUpdatedResults();
            detailResults = CamsApplication.getAmcDetailMsgResults();

            if(detailResults.size()>0)
            {
                confirmPasswordEt.setHelperText(Html.fromHtml(detailResults.get(0).getDetailMsg().getMessage()));

            }

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Every fund code is joined, for example codes A, B and C give "A,B,C". The PAN
            // request goes out only while this button is still checked.
            case R.id.realised_gain_all_fund_radio_button:

                selectedFundNames = "";

                if(updatedResults.size()>0)
                {
                    for(int i = 0; i< updatedResults.size(); i++)
                    {
                        if(selectedFundNames.length()>0)
                        {
                            selectedFundNames = selectedFundNames+",";
                        }
                        selectedFundNames = selectedFundNames+updatedResults.get(i).getUpdatedInfo().getAmcCode();

                    }

                    if (allFundRadioButton.isChecked()) {
                        RequestDispatcher.sendMbPanRequest(getActivity(), "RGSF",
                                selectedFundNames);
                    }


                }
                else
                {

                    // With no fund list yet, the list is fetched instead of sending a request with
                    // an empty selection.
                    refreshResults();
                }


                break;
            case R.id.realised_gain_mutual_fund_radio_button:

                // Each fund becomes an unchecked item labelled "Name(CODE)" that carries its code,
                // which the dialog's Select button later collects.
                ArrayList<LoginState> fundNameItems = new ArrayList<>();

                if(updatedResults.size()>0) {

                    for (int i = 0; i < updatedResults.size(); i++)
                    {
                        LoginState state = new LoginState();
                        state.setName(updatedResults.get(i).getUpdatedInfo().getAmcName()+"("+ updatedResults.get(i).getUpdatedInfo().getAmcCode()+")");
                        state.setCode(updatedResults.get(i).getUpdatedInfo().getAmcCode());
                        state.setChecked(false);
                        fundNameItems.add(state);

                    }


                    // The dialog opens only when PreferenceStore reports "RGSF" as the current
                    // statement fragment and this button is still checked.
                    if (TextUtils.equals(AppUtils.PreferenceStore.getStatementFragment(), "RGSF"))
                    {
                        if (mutualFundRadioButton.isChecked() && fundNameItems.size() > 0) {
                            showFundDialog(getActivity(), fundNameItems);
                        } else if (fundNameItems.size() <= 0) {
                            AppUtils.showFinishDialog(getActivity(),
                                    "Data is unavailable.");
                        }
                    }


                }else{

                    refreshResults();

                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler; the view id picks submit or reset.
        switch (v.getId()) {
            case R.id.submit_button:
                submitForm();
                break;
            case R.id.reset_button:
                resetForm();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_realised_gains_layout,
                container, false);
        // The receiver is registered here and removed in onDestroyView. Broadcasts are therefore
        // handled only while the fragment's view exists.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(statusReceiver, new IntentFilter(
                "com.galvino.camsnewdesign.REALISED_GAINS_STATEMENT_RECEIVER_ACTION"));
        bindViews(view);
        setupSpinners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(statusReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(statusReceiver);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Position 0 is the "-- Select PAN --" placeholder and leaves selectedPan empty. Any other
        // position stores the trimmed PAN and marks the PAN row as valid.
        if (parent.getId() == R.id.realised_gain_statement_pan_spinner) {
            selectedPan = "";
            if (position != 0) {
                selectedPan = panOptions.get(position).trim();
                AppUtils.setRowStatusWithIcon(
                        getActivity(), true,
                        R.id.realised_gain_statement_pan_floating_label, false,
                        R.id.realised_gain_statement_pan_spinner_error_label_tv,
                        R.id.realised_gain_statement_pan_view, "",
                        R.color.spinner_underline_color);
            }
        } else if (parent.getId() == R.id.realised_gain_delivery_option_spinner) {
            // Any delivery selection marks the row valid. Positions other than 0 and 1 leave
            // deliveryOption at its previous value.
            AppUtils.setRowStatusWithIcon(
                    getActivity(), true,
                    R.id.realised_gain_delivery_option_label, false,
                    R.id.realised_gain_delivery_option_error_label_tv,
                    R.id.realised_gain_delivery_option_view, "",
                    R.color.spinner_underline_color);
            switch (position) {
                case 0:

                    deliveryOption = "EDL";

                    break;
                case 1:

                    deliveryOption = "EEA";
                    break;

                default:
                    break;
            }

        }
        else if (parent.getId() == R.id.period_option_spinner) {

            // Only the trimmed label is stored here; submitForm converts it to a period code at
            // submit time.
            selectedPeriod = periodOptions.get(position).trim();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }
}
