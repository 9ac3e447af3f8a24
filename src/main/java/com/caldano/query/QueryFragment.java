/*
 * Drives a three-step query form in which the user picks a mutual fund, then a folio, then a
 * scheme, types a query and submits it. Each pick in onItemSelected starts a lookup task whose
 * result comes back as a local broadcast on one action, and resultReceiver routes it by its
 * "service_result" extra into the next spinner's list. The fields selectedAmcCode, selectedFolio
 * and selectedScheme hold the current picks, and submitQuery posts them with the user and session
 * ids through SubmitQueryTask. The receiver is registered in onCreateView and unregistered in
 * onDestroy. The lists this class builds put a prompt row at index 0, so spinner positions are one
 * ahead of the data lists.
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

/**
 * Serves as the click listener for submit and reset and as the selection listener for all three
 * spinners, so both callbacks switch on the view id.
 */
public class QueryFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener
{
    /**
     * These picks are read by submitQuery. Each one is set to "" at the start of its spinner's
     * selection handling, so choosing the prompt row leaves it empty and fails validation.
     */
    private String selectedAmcCode, selectedFolio, selectedScheme;

    private ScrollView parentScrollView;
    private Spinner folioSpinner, schemeSpinner;
    /**
     * mutualFundNames matches amcResults plus one prompt row. schemeNames and schemeCodes are
     * built in parallel, so the same position gives a scheme's name for display and its code for
     * submission.
     */
    private ArrayList<String> mutualFundNames, folioNumbers, schemeNames, schemeCodes;
    private EditText queryInput;
    /**
     * Source of AMC codes: position p in the fund spinner maps to amcResults.get(p - 1).
     */
    private ArrayList<AMCUpdatedResult> amcResults;

    private LocalBroadcastManager broadcastManager;
    /**
     * Static, so it is shared across instances of this fragment; onDestroy sets it to null.
     */
    public static Spinner mutualFundSpinner;
    /**
     * Holds the last result dialog from showDialog, so that a new one can dismiss it first and its
     * Close button can reach it.
     */
    private AlertDialog dialog;

    /**
     * Receives the results of the AMC, folio and scheme lookups. All three arrive on one action
     * and are told apart by "service_result", while "service_status_code" decides between filling
     * a list and showing an error.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.QUERY_RESULT_RECEIVER_RESULT_RECEIVER_ACTION"))
            {
                String status = intent.getStringExtra("service_status_code");
                if (TextUtils.equals(status, "service_positive_result"))
                {
                    String source = intent.getStringExtra("service_result");
                    if (TextUtils.equals(source, "schedule_amc_validation_result"))
                    {
                        mutualFundNames = new ArrayList<>();
                        // The AMC list is replaced as a whole, so later fund positions resolve
                        // against this list rather than the one cached in CamsApplication.
                        amcResults = intent.getParcelableArrayListExtra("resultant_list");
                        for (int i = 0; i < amcResults.size(); i++)
                            mutualFundNames.add(amcResults.get(i).getUpdatedInfo().getAmcName());

                        // The prompt is inserted after the names and shifts them all by one; for
                        // example, three AMCs give four rows, with the first AMC at position 1.
                        mutualFundNames.add(0, "-- Select Mutual Fund Name --");
                        mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), mutualFundNames));
                    }
                    else if (TextUtils.equals(source, "folio_number_result"))
                    {
                        folioNumbers = intent.getStringArrayListExtra("resultant_list");
                        if (folioNumbers.size() > 0)
                        {
                            // The first entry from the lookup is dropped and replaced by the
                            // prompt. On an empty result, only the prompt remains.
                            folioNumbers.remove(0);
                        }
                        folioNumbers.add(0, "-- Select Folio / Investor Name  --");
                        populateFolioSpinner(folioSpinner, folioNumbers);
                    }
                    else if (TextUtils.equals(source, "scheme_name_result"))
                    {
                        ArrayList<String> schemes = intent.getStringArrayListExtra("resultant_list");
                        schemeNames = new ArrayList<>();
                        schemeCodes = new ArrayList<>();

                        // As with folios, the first entry is discarded, here before the remaining
                        // entries are split.
                        if (schemes.size() > 0)
                            schemes.remove(0);
                        if (schemes.size() > 0)
                        {
                            // each entry is "name~code"
                            for (int i = 0; i < schemes.size(); i++)
                            {
                                // For example, "Equity Fund~EQ1" puts "Equity Fund" into
                                // schemeNames and "EQ1" into schemeCodes at the same index.
                                String[] data = schemes.get(i).split("~");
                                schemeNames.add(data[0]);
                                schemeCodes.add(data[1]);
                            }
                        }

                        // Both lists get the prompt, so name and code indices stay aligned with
                        // spinner positions.
                        schemeNames.add(0, "-- Select Scheme Name --");
                        schemeCodes.add(0, "-- Select Scheme Name --");
                        populateSchemeSpinner(schemeSpinner, schemeNames);
                    }
                }
                else if (TextUtils.equals(status, "Error") ||
                        TextUtils.equals(status, "buy_new_scheme_exception"))
                {
                    String source = intent.getStringExtra("service_result"),
                            message = intent.getStringExtra("message");
                    if (TextUtils.equals(source, "schedule_amc_validation_result") ||
                            TextUtils.equals(source, "folio_number_result"))
                    {
                        // An AMC or folio lookup failure returns the form to the fund prompt and
                        // locks the folio spinner.
                        AppUtils.showInfoDialog(getActivity(), message);
                        mutualFundSpinner.setSelection(0);
                        folioSpinner.setSelection(0);
                        folioSpinner.setClickable(false);
                    }
                    else if (TextUtils.equals(source, "scheme_name_result"))
                    {
                        // A scheme lookup failure resets the folio and scheme spinners and locks
                        // the scheme spinner, but keeps the fund pick.
                        AppUtils.showInfoDialog(getActivity(), message);
                        folioSpinner.setSelection(0);
                        schemeSpinner.setSelection(0);
                        schemeSpinner.setClickable(false);
                    }
                }
            }
        }
    };

    @SuppressLint("InflateParams")
    private void showDialog(Context context, String title, String data)
    {
        // Any earlier result dialog is dismissed first, so only one is on screen.
        if (dialog != null)
        {
            if (dialog.isShowing())
                dialog.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView message = inflater.inflate(R.layout.custom_dialog_layout, null).findViewById(R.id.message);

        message.setText(Html.fromHtml(data));
        // The dialog cannot be cancelled, so its Close button is the only way out, and that button
        // also clears the form for a new query.
        dialog = new AlertDialog.Builder(context).setTitle(title).
                setCancelable(false).
                setMessage(data).setPositiveButton(R.string.close, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int which)
            {
                dialog.dismiss();
                resetForm();
            }
        }).show();
    }

    /**
     * Looks up the views and wires this fragment as their listener. It must run before anything
     * touches the spinner fields, and onCreateView calls it first for that reason.
     */
    private void initViews(View view)
    {
        parentScrollView = view.findViewById(R.id.parent_view);
        mutualFundSpinner = view.findViewById(R.id.select_query_mutual_fund_spinner);
        folioSpinner = view.findViewById(R.id.select_query_folio_number_spinner);
        schemeSpinner = view.findViewById(R.id.select_query_scheme_name_spinner);
        queryInput = view.findViewById(R.id.input_query_et);
        Button submit = view.findViewById(R.id.submit_button),
                reset = view.findViewById(R.id.reset_button);

        mutualFundSpinner.setOnItemSelectedListener(this);
        folioSpinner.setOnItemSelectedListener(this);
        schemeSpinner.setOnItemSelectedListener(this);

        submit.setOnClickListener(this);
        reset.setOnClickListener(this);
    }

    /**
     * Sets the adapter through runOnUiThread, so the receiver can call it. It accepts any spinner,
     * which is why onCreateView also uses it for the fund spinner.
     */
    private void populateFolioSpinner(final Spinner spinner, final ArrayList<String> items)
    {
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), items);
                spinner.setAdapter(adapter);
            }
        });
    }

    /**
     * Works the same way as populateFolioSpinner but uses BlueSpinnerAdapter, and is used only for
     * the scheme spinner.
     */
    private void populateSchemeSpinner(final Spinner spinner, final ArrayList<String> items)
    {
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                BlueSpinnerAdapter adapter = new BlueSpinnerAdapter(getActivity(), items);
                spinner.setAdapter(adapter);
            }
        });
    }

    /**
     * Fills the fund spinner from the AMC list cached in CamsApplication. When that list is empty,
     * the spinner keeps its current adapter.
     */
    private void loadMutualFunds()
    {
        amcResults = CamsApplication.getAmcList();
        mutualFundNames = new ArrayList<>();

        if (amcResults.size() > 0)
        {
            for (int i = 0; i < amcResults.size(); i++)
                mutualFundNames.add(amcResults.get(i).getUpdatedInfo().getAmcName());

            mutualFundNames.add(0, "-- Select Mutual Fund Name --");
            mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), mutualFundNames));
        }
    }

    /**
     * Runs on the UI thread. It returns all three spinners to their prompt rows, locks the folio
     * and scheme spinners and empties the query text. It does not clear the selected* fields
     * itself.
     */
    private void resetForm()
    {
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mutualFundSpinner.setSelection(0);
                folioSpinner.setSelection(0);
                folioSpinner.setClickable(false);

                schemeSpinner.setSelection(0);
                schemeSpinner.setClickable(false);

                queryInput.setText("");
            }
        });
    }

    /**
     * Validates in a fixed order: fund, folio, scheme, then query text. It marks the first missing
     * row through setRowStatusWithIcon and goes no further. The request is built only when all
     * four are present.
     */
    private void submitQuery()
    {
        String query = queryInput.getText().toString().trim();
        if (AppUtils.isEmpty(selectedAmcCode))
        {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.select_query_mutual_fund_floating_label_tv,
                    true, R.id.select_query_mutual_fund_error_label_tv, R.id.select_query_mutual_fund__view,
                    "Select the name of AMC.", R.color.spinner_underline_color);
            return;
        }
        else
        {
            if (AppUtils.isEmpty(selectedFolio))
            {
                AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.select_query_folio_number_floating_label_tv,
                        true, R.id.select_query_folio_number_error_label_tv, R.id.select_query_folio_spinner_view,
                        "Select the folio number.", R.color.spinner_underline_color);
            }
            else
            {
                if (AppUtils.isEmpty(selectedScheme))
                {
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.select_query_scheme_name_spinner_floating_label_tv,
                            true, R.id.select_query_scheme_name_spinner_error_label_tv, R.id.select_query_scheme_name_spinner_view,
                            "Select a scheme.", R.color.text_field_label_color);
                }
                else
                {
                    if (AppUtils.isEmpty(query))
                    {
                        queryInput.setError("Enter a valid query.");
                        return;
                    }

                    // Spaces in the scheme code become %20 because the value goes into a URL. The
                    // field itself is overwritten, so a second submit sees the value already
                    // encoded.
                    selectedScheme = selectedScheme.replace(" ", "%20");
                    // Joins the parameters with "#$#" in a fixed order: user id, session id, AMC
                    // code, folio, scheme, query. For example, "u#$#s#$#A1#$#123#$#EQ1#$#text".
                    String params = CamsApplication.getUserId() + "#$#" +
                            CamsApplication.getSessionId() + "#$#" +
                            selectedAmcCode + "#$#" +
                            selectedFolio + "#$#" +
                            selectedScheme + "#$#" +
                            query.trim();

                    // The reply is handled later, in SubmitQueryTask.onPostExecute.
                    new SubmitQueryTask().executeRequest(AppUtils.buildVersionUrl("/SubmitQry", params));
                }
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.submit_button:
                submitQuery();
                break;
            case R.id.reset_button:
                resetForm();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View parent = inflater.inflate(R.layout.fragment_query, container, false);
        initViews(parent);

        // Unregistering before registering keeps a recreated view from adding the same receiver
        // twice, which would deliver each broadcast twice.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.unregisterReceiver(resultReceiver);
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.QUERY_RESULT_RECEIVER_RESULT_RECEIVER_ACTION"));

        // A one-item prompt list stays on the fund spinner until AMCs are known.
        mutualFundNames = new ArrayList<>();
        mutualFundNames.add(0, "-- Select a Mutual Fund Name --");
        populateFolioSpinner(mutualFundSpinner, mutualFundNames);

        // If the cached AMC list is empty, validation is requested with this fragment's action, so
        // the result lands in the receiver's "schedule_amc_validation_result" branch. Otherwise
        // the cache is used directly.
        if (CamsApplication.getAmcList().size() <= 0)
            AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.QUERY_RESULT_RECEIVER_RESULT_RECEIVER_ACTION", "CQ");
        else
            loadMutualFunds();

        // The initial folio and scheme lists come from resources, and both spinners stay locked
        // until the step before them is picked.
        folioNumbers = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.folio_number_array)));
        populateFolioSpinner(folioSpinner, folioNumbers);
        folioSpinner.setClickable(false);

        schemeNames = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.scheme_number_array)));
        populateSchemeSpinner(schemeSpinner, schemeNames);
        schemeSpinner.setClickable(false);

        return parent;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Clearing the static spinner stops it from
        // pointing at this fragment's view.
        broadcastManager.unregisterReceiver(resultReceiver);
        mutualFundSpinner = null;
    }

    /**
     * Each spinner clears its own pick first. For a non-prompt row it then stores the value,
     * unlocks the next spinner and starts the next lookup, whose result arrives in resultReceiver.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        switch (adapterView.getId())
        {
            case R.id.select_query_mutual_fund_spinner:
                selectedAmcCode = "";
                if (position != 0)
                {
                    folioSpinner.setClickable(true);
                    // Subtracts one for the prompt row: position 1 gives amcResults index 0.
                    selectedAmcCode = amcResults.get(position - 1).getUpdatedInfo().getAmcCode();
                    String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + selectedAmcCode;
                    // The task is given this fragment's action so that its result can reach
                    // resultReceiver.
                    new FolioLookupTask(getActivity(), "com.galvino.camsnewdesign.QUERY_RESULT_RECEIVER_RESULT_RECEIVER_ACTION").
                            executeTask(AppUtils.buildVersionUrl("/GetFolioNo", params));
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.select_query_mutual_fund_floating_label_tv,
                            false, R.id.select_query_mutual_fund_error_label_tv, R.id.select_query_mutual_fund__view,
                            "", R.color.spinner_underline_color);
                }
                else
                {
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.select_query_mutual_fund_floating_label_tv,
                            false, R.id.select_query_mutual_fund_error_label_tv, R.id.select_query_mutual_fund__view,
                            "", R.color.spinner_underline_color);
                    // Choosing the fund prompt clears the whole form.
                    resetForm();
                }
                break;
            case R.id.select_query_folio_number_spinner:
                selectedFolio = "";
                if (position != 0)
                {
                    schemeSpinner.setClickable(true);
                    // Scrolls the parent so the folio spinner's position is in view.
                    parentScrollView.scrollTo(adapterView.getLeft(), adapterView.getTop());
                    // entries read "<folio> / <investor>"; keep the folio part
                    selectedFolio = folioNumbers.get(position).trim();
                    // For example, "123 / Name" gives a separator at index 3 and the folio "123".
                    int separator = selectedFolio.indexOf(" / ");
                    selectedFolio = selectedFolio.substring(0, separator);
                    // The scheme lookup starts only for a non-empty folio.
                    if (!AppUtils.isEmpty(selectedFolio))
                    {
                        String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + selectedAmcCode +
                                "#$#" + selectedFolio;
                        // The request carries both the AMC code and the folio, so the schemes
                        // returned belong to that pair.
                        new SchemeNameTask(getActivity(), "com.galvino.camsnewdesign.QUERY_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                "scheme_result_without_code").executeTask(AppUtils.buildVersionUrl("/GetSchemeCode", params));
                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.select_query_folio_number_floating_label_tv,
                                false, R.id.select_query_folio_number_error_label_tv, R.id.select_query_folio_spinner_view,
                                "", R.color.spinner_underline_color);
                    }
                }
                else
                {
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.select_query_folio_number_floating_label_tv,
                            false, R.id.select_query_folio_number_error_label_tv, R.id.select_query_folio_spinner_view,
                            "", R.color.spinner_underline_color);
                    // Returning the folio to its prompt also resets and locks the scheme step, but
                    // keeps the fund pick.
                    schemeSpinner.setSelection(0);
                    schemeSpinner.setClickable(false);
                }
                break;
            case R.id.select_query_scheme_name_spinner:
                selectedScheme = "";
                if (position != 0)
                {
                    // Reads from schemeCodes, not schemeNames, so the scheme's code is what gets
                    // submitted. The positions line up because both lists got the prompt at index
                    // 0.
                    selectedScheme = schemeCodes.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.select_query_scheme_name_spinner_floating_label_tv,
                            false, R.id.select_query_scheme_name_spinner_error_label_tv, R.id.select_query_scheme_name_spinner_view,
                            "", R.color.text_field_label_color);
                }
                else
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.select_query_scheme_name_spinner_floating_label_tv,
                            false, R.id.select_query_scheme_name_spinner_error_label_tv, R.id.select_query_scheme_name_spinner_view,
                            "", R.color.text_field_label_color);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }

    /**
     * Posts the built URL off the main thread and shows a non-cancelable progress dialog from
     * onPreExecute until onPostExecute, then turns the JSON reply into a dialog.
     */
    class SubmitQueryTask extends AsyncTask<String, Void, String>
    {
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params)
        {
            // Only the first parameter, the request URL, is used.
            return HttpPostClient.postForJson(params[0]);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // An empty result shows nothing, and the literal "Error" is treated as a network
            // failure.
            if (!AppUtils.isEmpty(result))
            {
                if (!TextUtils.equals(result, "Error"))
                    parseResponse(result);
                else
                    AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }

        }

        /**
         * Expects a JSON array of objects, each with a "Value" key. "1" shows the reference number
         * from "RefNo" in a dialog whose Close resets the form; "0" shows a retry message; "8"
         * shows session expired; any other value shows a network message. Each element is handled
         * in turn, so several elements produce several dialogs. Malformed JSON or a missing key
         * falls into the catch block.
         */
        private void parseResponse(String response)
        {
            try
            {
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray.length() > 0)
                {
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String errorCode = jsonObject.getString("Value");
                        if (TextUtils.equals(errorCode, "0"))
                            AppUtils.showInfoDialog(getActivity(), "Query could not be submitted now:  Try again after a while or check mobile network settings.");
                        else if (TextUtils.equals(errorCode, "1"))
                        {
                            String data = "Your query has been successfully registered. Your reference number is " + jsonObject.getString("RefNo");
                            showDialog(getActivity(), CamsApplication.getAppName(), data);
                        }
                        else if (TextUtils.equals(errorCode, "8"))
                            AppUtils.showWebDialog(getActivity(), "Your session has expired");
                        else
                            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                AppUtils.showInfoDialog(getActivity(), "Query could not be submitted now:  Try again after a while or check mobile network settings.");
            }
        }

        @SuppressLint("NewApi")
        public AsyncTask<String, Void, String> executeRequest(String... params)
        {
            // From API 11 on, the task runs on the thread-pool executor so it does not queue
            // behind other AsyncTasks on the serial executor. Older versions use plain execute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
            else
                return execute(params);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Created here on the UI thread before the request starts, and dismissed in
            // onPostExecute.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }
    }
}
