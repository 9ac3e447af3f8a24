/*
 * Shows one folio's summary and the list of its schemes, and passes a chosen scheme action on to
 * DashboardTransactionActivity. onCreateView binds the views and reads the folio at the given
 * position from the FolioResult list in the arguments. It then builds a "#$#"-joined request from
 * that folio's fields and runs SchemeFetchTask, which posts the request off the main thread. The
 * task parses the JSON records into ContactInfo objects in schemeList and hands that list to a
 * SchemeListAdapter. When the adapter reports an action, onActionClick plays a MotionLayout
 * transition and, 100 ms later, starts the transaction screen with an InvestMoreObject built from
 * the folio and the chosen scheme.
 */
package com.caldano.digisip2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.DashboardTransactionActivity;
import com.caldano.adapters.SchemeListAdapter;
import com.caldano.model.InvestMoreObject;
import com.caldano.objects.ContactInfo;
import com.caldano.objects.FolioResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeListFragment extends Fragment implements
        View.OnClickListener, SchemeListAdapter.SchemeActionListener {
    private RecyclerView schemeRecyclerView;
    /**
     * parseSchemes replaces this when the response has records. ContactInfo fields are reused
     * here: type holds the scheme name, region the scheme code, phone the reinvest value and
     * address the plan type.
     */
    private ArrayList<ContactInfo> schemeList = new ArrayList<>();
    private TextView mutualFundName;
    private TextView folioNumberValue;
    private TextView costValue;
    private TextView marketValue;
    private TextView appreciationValue;
    private TextView xirrValue;
    private TextView weightDaysValue;
    private String schemeCode;
    private String rtaType;
    private String amcCode;
    /**
     * Cut at the first "/" for the request and for the hand-off, while the screen shows the full
     * number.
     */
    private String folioNumber;
    private String zeroBalanceFlag;
    private String rtaFlag;
    private ArrayList<FolioResult> folioResults;
    /**
     * Index into folioResults of the folio this screen shows, taken from the position argument.
     */
    private int position;
    private LinearLayout xirrLayout;
    private LinearLayout avgDaysLayout;
    private String srNo;
    private TextView avgDaysLabel;

    /**
     * Static, so every instance shares it. onCreateView sets it true before the fetch, and
     * setupAdapter checks it. A null value throws on unboxing inside setupAdapter's try, and then
     * no adapter is set.
     */
    public static Boolean viewReady;

    public SchemeListFragment() {
        // Required empty public constructor
    }

    private void initViews(View view) {
        mutualFundName = view.findViewById(R.id.mutual_fund_name);
        folioNumberValue = view.findViewById(R.id.folio_number_value);
        costValue = view.findViewById(R.id.cost_value_tv);
        marketValue = view.findViewById(R.id.market_value_tv);
        appreciationValue = view.findViewById(R.id.appreciation_value_tv);
        xirrLayout = view.findViewById(R.id.scheme_listing_xirr_layout);
        xirrValue = view.findViewById(R.id.xirr_value_tv);
        avgDaysLayout = view.findViewById(R.id.scheme_listing_avg_days_layout);
        weightDaysValue = view.findViewById(R.id.weight_days_value_tv);
        avgDaysLabel = view.findViewById(R.id.scheme_listing_avg_days_label_tv);

        view.findViewById(R.id.side_menu_close).setOnClickListener(this);
    }

    /**
     * Called from onPostExecute after a parse that yields schemes. The adapter receives the field
     * this.schemeList rather than the parameter; the only call here passes that same list.
     */
    private void setupAdapter(ArrayList<ContactInfo> schemeList) {
        try {
            if (SchemeListFragment.viewReady) {
                schemeRecyclerView.setHasFixedSize(true);

                Bundle arguments = new Bundle();
                LinearLayoutManager schemeLayoutManager = new LinearLayoutManager(getActivity());
                SchemeListAdapter schemeAdapter;

                schemeRecyclerView.setLayoutManager(schemeLayoutManager);
                arguments.putString("amc code", amcCode);
                arguments.putString("Sr_No", srNo);
                // Each pass overwrites the same keys, so after the loop the bundle holds the last
                // scheme's name, code and reinvest value. An empty list leaves those keys and
                // rta_flag unset.
                for (int i = 0; i < schemeList.size(); i++) {
                    arguments.putString("scheme_name", schemeList.get(i).getType());
                    arguments.putString("scheme_code", schemeList.get(i).getRegion());
                    arguments.putString("reinvest", schemeList.get(i).getPhone());
                    arguments.putString("rta_flag", rtaFlag);
                }

                schemeAdapter = new SchemeListAdapter(getActivity(), this.schemeList,
                        arguments, rtaType, rtaFlag, this);

                schemeRecyclerView.setAdapter(schemeAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFolioDetails() {
        try {
            // A missing argument, a null list or an out-of-range position throws into the catch
            // below and leaves the later fields and views unset. onCreateView still builds the
            // request from whatever was set.
            Bundle arguments = getArguments();

            position = arguments.getInt("position");
            rtaType = arguments.getString("rta_type");
            rtaFlag = arguments.getString("rta_flag");

            schemeCode = getArguments().getString("BUNDLE_SCHEME_CODE");
            folioResults = arguments.getParcelableArrayList("resultant_list");
            mutualFundName.setText(folioResults.get(position).getFolio().getFundName());
            amcCode = folioResults.get(position).getFolio().getAmcCode();
            folioNumber = folioResults.get(position).getFolio().getFolioNumber();

            // Example: "12345/67" becomes "12345"; a number without "/" is kept whole.
            if (folioNumber.contains("/")) {
                folioNumber = folioNumber.substring(0, folioNumber.indexOf("/"));
            }

            zeroBalanceFlag = arguments.getString("zero_balance_scheme");
            srNo = arguments.getString("Sr_No");

            folioNumberValue.setText(folioResults.get(position).getFolio().getFolioNumber());
            costValue.setText(folioResults.get(position).getFolio().getCostValue());
            marketValue.setText(folioResults.get(position).getFolio().getMarketValue());

            // Commas are stripped only for the comparison call, so "1,200.50" is passed as
            // "1200.50" while the displayed text keeps its commas.
            AppUtils.colorByComparison(getActivity(),
                    folioResults.get(position).getFolio().getCostValue().replace(",", ""),
                    folioResults.get(position).getFolio().getMarketValue().replace(",", ""),
                    marketValue);

            appreciationValue.setText(folioResults.get(position).getFolio().getAppreciation());
            AppUtils.colorAmount(folioResults.get(position).getFolio().getAppreciation(), appreciationValue);

            /*XIRR and weight days are hidden for other RTAs*/
            if (TextUtils.equals(rtaType, "OTHER_RTA")) {
                xirrLayout.setVisibility(View.GONE);
                avgDaysLayout.setVisibility(View.GONE);
                avgDaysLabel.setVisibility(View.GONE);

            }

            // XIRR and weight days are filled even when their layouts are hidden. The "%" is
            // removed only for colouring, so "12.5%" is passed as "12.5".
            xirrValue.setText(folioResults.get(position).getFolio().getXirr());
            AppUtils.colorAmount(folioResults.get(position).getFolio().getXirr().replace("%", ""), xirrValue);

            weightDaysValue.setText(folioResults.get(position).getFolio().getWeightDays());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.side_menu_close:
                getActivity().getSupportFragmentManager().popBackStack();

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_scheme_list_new, container, false);

        schemeRecyclerView = rootView.findViewById(R.id.scheme_recycler_view);

        initViews(rootView);
        loadFolioDetails();

        // Set before the fetch starts, so setupAdapter, which onPostExecute calls later, passes
        // its check.
        SchemeListFragment.viewReady = true;
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String queryString;

            // The sixth field carries Sr_No unless it is empty or "ALL", in which case "%20" goes
            // there. Both forms end with a separator, so the flag and the scheme code follow as
            // fields seven and eight.
            if (!AppUtils.isEmpty(srNo)) {
                if (!TextUtils.equals(srNo, "ALL")) {
                    queryString = CamsApplication.getFirstRequestField() + "#$#" +
                            CamsApplication.getSecondRequestField() + "#$#" +
                            amcCode + "#$#" +
                            folioNumber + "#$#" +
                            zeroBalanceFlag + "#$#" +
                            AppUtils.orEncodedBlank(srNo) + "#$#";
                } else {
                    queryString = CamsApplication.getFirstRequestField() + "#$#" +
                            CamsApplication.getSecondRequestField() + "#$#" +
                            amcCode + "#$#" +
                            folioNumber + "#$#" +
                            zeroBalanceFlag + "#$#%20#$#";
                }
            } else {
                queryString = CamsApplication.getFirstRequestField() + "#$#" +
                        CamsApplication.getSecondRequestField() + "#$#" +
                        amcCode + "#$#" +
                        folioNumber + "#$#" +
                        zeroBalanceFlag + "#$#%20#$#";
            }

            // amcCode, folioNumber and zeroBalanceFlag are inserted as they are, so a null among
            // them becomes the text "null".
            queryString += AppUtils.orEncodedBlank(rtaFlag) + "#$#" + AppUtils.orEncodedBlank(schemeCode);

            // This method returns the view at once; the scheme list fills in later, when
            // onPostExecute runs.
            new SchemeFetchTask().executeTask(AppUtils.buildVersionUrl("/GetSchemeDetails", queryString));
        } else {
            AppUtils.showInfoDialog(getActivity(),
                    "Network lost or unavailable. \n" +
                            "Try again after a while or check mobile network settings.");
        }

        return rootView;
    }


    @Override
    public void onActionClick(String action, int schemePosition, int[] schemeCoords) {
        // Both views belong to the hosting activity's layout, and requireActivity throws if the
        // fragment is detached.
        final MotionLayout constraintLayout = (MotionLayout) requireActivity().findViewById(R.id.main_layout);

        final ImageView animCircle = (ImageFilterView) requireActivity().findViewById(R.id.anim_circle);

        // Centres the circle on the tapped point. Example: schemeCoords[0] of 200 and a measured
        // width of 40 give x = 200 - 20 = 180. If the circle has not been measured yet, its size
        // is 0 and its corner sits on the point.
        animCircle.setX(schemeCoords[0] - Math.round(animCircle.getMeasuredWidth() / 2D));
        animCircle.setY(schemeCoords[1] - Math.round(animCircle.getMeasuredHeight() / 2D));
        constraintLayout.setTransition(constraintLayout.getStartState(),
                constraintLayout.getEndState());
        constraintLayout.transitionToEnd();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                String transactionAction;
                transactionAction = action;
                ArrayList<InvestMoreObject> resultantList = new ArrayList<>();
                // The Runnable reads folioResults, schemeList and the other fields when it runs,
                // not when it is posted. Only amc code, fund name, folio number, scheme code,
                // scheme name, plan type and rtaFlag are filled; every other argument is an empty
                // string.
                resultantList.add(new InvestMoreObject(amcCode,
                        folioResults.get(position).getFolio().getFundName(), folioNumber,
                        schemeList.get(schemePosition).getRegion(), schemeList.get(schemePosition).getType(),
                        schemeList.get(schemePosition).getAddress(), rtaFlag, "", "", "",
                        "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", ""));

                // getActivity() is read after the delay, and requireNonNull throws if the fragment
                // has been detached by then.
                Objects.requireNonNull(getActivity()).startActivity(new Intent(getActivity(),
                        DashboardTransactionActivity.class).putParcelableArrayListExtra("resultant_list",
                        resultantList).putExtra("transaction_type", transactionAction));
            }
        };
        // The runnable runs on the main looper 100 ms after transitionToEnd has been started.
        mainHandler.postDelayed(myRunnable, 100);
    }

    /**
     * Being an inner, non-static class, the task holds the fragment and reads its fields and
     * getActivity() in each callback.
     */
    @SuppressLint("StaticFieldLeak")
    private class SchemeFetchTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before making http request
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread, and onPostExecute receives the returned text on the
            // main thread.
            return HttpPostClient.postForJson(params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            dismissProgress();

            // An empty response only dismisses the dialog, with no message. The literal "Error"
            // shows the network dialog, and anything else is parsed.
            if (!AppUtils.isEmpty(response)) {
                if (!TextUtils.equals(response, "Error")) {
                    parseSchemes(response);

                    if (schemeList.size() > 0) {
                        setupAdapter(schemeList);
                    } else {
                        AppUtils.showInfoDialog(getActivity(),
                                "Data is unavailable.");
                    }
                } else {
                    AppUtils.showInfoDialog(getActivity(),
                            "Network lost or unavailable. \n" +
                                    "Try again after a while or check mobile network settings.");
                }
            }
        }

        @SuppressLint("NewApi")
        public AsyncTask<String, Void, String> executeTask(String... params) {
            // From HONEYCOMB on, the thread pool executor lets this task run alongside other
            // AsyncTasks instead of queuing on the default serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return this.executeOnExecutor(THREAD_POOL_EXECUTOR, params);
            } else {
                return this.execute(params);
            }
        }

        private void dismissProgress() {
            // Any exception from dismiss is printed and ignored, so onPostExecute carries on.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void parseSchemes(String response) {
            try {
                ContactInfo contactInfo;
                int size;
                JSONArray responseArray;
                JSONObject responseObject;
                String status;
                String message;

                // Expects a JSON array of objects. A JSONException at any point is printed and
                // stops parsing, keeping the records already added.
                responseArray = new JSONArray(response);
                size = responseArray.length();

                if (size > 0) {
                    // The list is replaced only when the array has entries; an empty array keeps
                    // the previous list.
                    schemeList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        responseObject = responseArray.getJSONObject(i);
                        status = responseObject.getString("Value");
                        message = responseObject.getString("Message");

                        // Each record is handled by its Value: "1" adds a scheme, while "0", "8"
                        // and "15" each show a dialog, "15" with the record's own Message. Any
                        // other value is skipped. Message is read for every record, so a record
                        // without it ends parsing, and one dialog appears per matching record.
                        if (TextUtils.equals(status, "1")) {
                            contactInfo = new ContactInfo();
                            contactInfo.setTitle(responseObject.getString("Net_invested"));
                            contactInfo.setStatus(responseObject.getString("Current_mkt_Value"));
                            contactInfo.setType(responseObject.getString("Scheme"));
                            contactInfo.setPhone(responseObject.getString("Reinvest"));
                            contactInfo.setRegion(responseObject.getString("SchemeCode"));
                            contactInfo.setOwner(responseObject.getString("APPRECIATION_SCHEME"));
                            contactInfo.setLabel(responseObject.getString("XIRR_SCHEME"));
                            contactInfo.setCode(responseObject.getString("CLOSING_BALANCE"));
                            contactInfo.setEmail(responseObject.getString("WeightDays"));
                            contactInfo.setAddress(responseObject.getString("Plan_Type"));
                            schemeList.add(contactInfo);
                        } else if (TextUtils.equals(status, "0")) {
                            AppUtils.showInfoDialog(getActivity(),
                                    "Network lost or unavailable. \n" +
                                            "Try again after a while or check mobile network settings.");
                        } else if (TextUtils.equals(status, "8")) {
                            AppUtils.showInfoDialog(getActivity(),
                                    "Your session has expired");
                        } else if (TextUtils.equals(status, "15")) {
                            AppUtils.showInfoDialog(getActivity(),
                                    message);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
