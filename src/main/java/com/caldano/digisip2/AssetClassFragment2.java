/*
 * Shows a pie chart of asset-class holdings with a percentage legend, then loads per-AMC and total
 * values for the same holder. onCreateView registers a local broadcast receiver and starts an
 * AssetValueTask. The receiver gets that result, filters the rows, draws the chart and legend
 * rows, and only then calls fetchAmcDetails. That call runs AmcDetailsTask, which fills the totals
 * views, stores the AMC list on CamsApplication and shows the side-menu icon. The srNo, rtaType
 * and rtaFlag read in onCreate feed both requests and the extras passed on when the side-menu icon
 * is tapped.
 */
package com.caldano.digisip2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.SliderLayoutActivity;
import com.caldano.objects.AssetValuesResult;
import com.caldano.objects.ChartItem;
import com.caldano.objects.DeviceRecord;
import com.caldano.tasks.AssetValueTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.PieChartBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetClassFragment2 extends Fragment implements View.OnClickListener {

    private ImageView sideMenuIcon;
    private String rtaType, rtaFlag, srNo;
    private LocalBroadcastManager broadcastManager;
    private TextView totalCostValue, totalMarketValue;
    private TextView disclaimerView, appreciationValue, annualisedXirrValue, weightAgeValue;
    private LinearLayout chartLayout, legendLayout, assetLayout;

    /**
     * Raw rows from the latest positive broadcast, including unnamed or zero-amount ones; the
     * UI-thread block reads it again to sum totals and compute shares.
     */
    private ArrayList<AssetValuesResult> assetValues;

    /**
     * Named, non-zero holdings in arrival order; index k here matches legendColors and
     * holdingValues when legend rows are filled.
     */
    private ArrayList<ChartItem> fundHoldings = new ArrayList<>();
    private ArrayList<Integer> legendColors;

    /**
     * The four arrays below are parallel: entry j holds the view ids of slot j in one legend row,
     * so a row can show at most three holdings.
     */
    private int[] legendLayoutIds = {R.id.legend_main_layout1, R.id.legend_main_layout2, R.id.legend_main_layout3};
    private int[] colorViewIds = {R.id.legend_color_view1, R.id.legend_color_view2, R.id.legend_color_view3};
    private int[] fundNameIds = {R.id.legend_fund_name1, R.id.legend_fund_name2, R.id.legend_fund_name3};
    private int[] fundCostIds = {R.id.legend_fund_cost1, R.id.legend_fund_cost2, R.id.legend_fund_cost3};

    /**
     * Market total taken from the summary extra. It keeps its last value between broadcasts and
     * starts at "0.0", which sends the chart down the summed-total path.
     */
    private String totalValueText = "0.0";

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.ASSET_VALUE_RESULT_RECEIVER_ACTION")) {
                String status = intent.getStringExtra("service_status_code");
                if (TextUtils.equals(status, "service_positive_result")) {
                    // Both lists are rebuilt on every positive result, so a repeated broadcast
                    // replaces the chart data instead of adding to it.
                    assetValues = new ArrayList<>();
                    fundHoldings = new ArrayList<>();
                    assetValues = intent.getParcelableArrayListExtra("resultant_list");

                    for (int i = 0; i < assetValues.size(); i++) {
                        // Commas are stripped before parsing, so "1,25,000.50" becomes 125000.5; a
                        // row only reaches the chart when this amount is non-zero and the name is
                        // not empty.
                        double amount = AppUtils.parseDoubleSafe(assetValues.get(i).getAssetValues().getAmount().replaceAll(",", ""));
                        if (amount != 0 && !AppUtils.isEmpty(assetValues.get(i).getAssetValues().getName())) {
                            fundHoldings.add(new ChartItem(assetValues.get(i).getAssetValues().getName(),
                                    assetValues.get(i).getAssetValues().getAmount().replaceAll(",", "")));
                        }
                    }
                    // The summary extra is optional. Without it the disclaimer and asset layout
                    // keep their visibility and totalValueText is not updated.
                    if (!AppUtils.isEmpty(intent.getStringExtra("4"))) {
                        disclaimerView.setVisibility(View.VISIBLE);
                        assetLayout.setVisibility(View.VISIBLE);
                        String summary = intent.getStringExtra("4");       // string contain 12~11 (position 0=totalCostValue and position 1=mkt value)
                        String[] summaryParts = summary.split("~");
                        totalValueText = summaryParts[1];
                        // Cost and market value are compared with commas removed, and
                        // totalMarketValue is coloured from the result.
                        AppUtils.colorByComparison(getActivity(), summaryParts[0].replace(",", ""),
                                summaryParts[1].replace(",", ""), totalMarketValue);
                    }

                    // Chart, legend and follow-up request all run inside this block, which reads
                    // assetValues, fundHoldings and totalValueText as they are after the steps
                    // above.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (fundHoldings.size() > 0) {
                                legendColors = new ArrayList<>();
                                // One colour per chart holding, so colour k belongs to
                                // fundHoldings entry k in both the chart and the legend.
                                legendColors = AppUtils.getColors(fundHoldings.size());
                                double totalValue = AppUtils.parseDoubleSafe(totalValueText.replaceAll(",", ""));
                                ArrayList<Double> holdingValues = new ArrayList<>();
                                // Only named rows are added, matching the name filter used for
                                // fundHoldings; for example, named amounts 40,000 and 60,000 give
                                // a total of 1,00,000.
                                if (totalValue == 0) {
                                    // Without a market total, the named amounts are summed instead.
                                    for (int i = 0; i < assetValues.size(); i++) {
                                        if (!AppUtils.isEmpty(assetValues.get(i).getAssetValues().getName()))
                                            totalValue += AppUtils.parseDoubleSafe(assetValues.get(i).getAssetValues().getAmount().replaceAll(",", ""));
                                    }
                                }
                                for (int i = 0; i < assetValues.size(); i++) {
                                    // Each share is amount / market total * 100. For example,
                                    // 25,000 of a 1,00,000 total gives 25.0. Shares are kept for
                                    // the same rows as the chart.
                                    double percValue = (AppUtils.parseDoubleSafe(assetValues.get(i).getAssetValues().getAmount().replaceAll(",", "")) / totalValue) * 100;
                                    if (percValue != 0 && !AppUtils.isEmpty(assetValues.get(i).getAssetValues().getName())) {
                                        holdingValues.add(percValue);
                                    }
                                }
                                // The side-menu icon is shown here once chart data exists.
                                // parseAmcResponse shows it again after the AMC list is stored.
                                sideMenuIcon.setVisibility(View.VISIBLE);
                                PieChartBuilder pieChartLegend = new PieChartBuilder();
                                pieChartLegend.createChartIntent(getActivity(), chartLayout, fundHoldings, legendColors);
                                if (legendLayout != null) {
                                    // Old legend rows are cleared first, because addLegendRows
                                    // only appends.
                                    legendLayout.removeAllViews();
                                }
                                addLegendRows(legendLayout, holdingValues);
                                // The AMC request starts only after a chart has been drawn. Its
                                // message is empty, so parseAmcResponse shows no extra dialog on
                                // success.
                                CamsApplication.setAssetChartLoaded(true);
                                fetchAmcDetails(srNo, "");
                            } else
                                AppUtils.showInfoDialog(getActivity(), "Data is unavailable.");
                        }
                    });
                } else if (TextUtils.equals(status, "Error")) {
                    String errorString = intent.getStringExtra("message");
                    disclaimerView.setVisibility(View.GONE);
                    assetLayout.setVisibility(View.GONE);
                    AppUtils.showInfoDialog(getActivity(), errorString);
                } else if (TextUtils.equals(status, "8") || TextUtils.equals(status, "9")) {
                    String errorString = intent.getStringExtra("message");
                    AppUtils.showLoginDialog(getActivity(), errorString);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        srNo = getArguments().getString("Sr_No");
        rtaType = getArguments().getString("rta_type");
        rtaFlag = getArguments().getString("rta_flag");
        if (TextUtils.equals(srNo.toUpperCase().trim(), "ALL")) {
            if (TextUtils.equals(rtaType, "CAMS_RTA")) {
                rtaFlag = "N";
            } else if (TextUtils.equals(rtaType, "OTHER_RTA")) {
                rtaFlag = "Y";
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_asset_class, container,
                false);
        // The receiver is registered before the task starts, so the task's result broadcast has a
        // listener when it arrives; onDestroy unregisters it.
        broadcastManager = LocalBroadcastManager.getInstance(Objects
                .requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter(
                "com.galvino.camsnewdesign.ASSET_VALUE_RESULT_RECEIVER_ACTION"));
        initViews(rootView);
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            // Request parts are joined with "#$#" in a fixed order: login id, session id, "ALL",
            // srNo, rtaFlag. The last two go through AppUtils.orEncodedBlank.
            String apiKeyUrl = AppUtils.buildVersionUrl(
                    "/GetAssetDetails",
                    CamsApplication.getLoginId() + "#$#"
                            + CamsApplication.getSessionId()
                            + "#$#" + "ALL"
                            + "#$#" + AppUtils.orEncodedBlank(srNo) + "#$#" + AppUtils.orEncodedBlank(rtaFlag));
            AssetValueTask assetValueTask = new AssetValueTask(getActivity());
            assetValueTask.executeTask(apiKeyUrl);
        } else {
            // With no network no task runs and no broadcast arrives, so the chart area stays as
            // inflated.
            AppUtils.showInfoDialog(
                    getActivity(),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Initialize the variable on this function
     */
    private void initViews(View view) {
        sideMenuIcon = view.findViewById(R.id.mutual_fund_side_menu);
        assetLayout = view.findViewById(R.id.asset_layout);
        totalCostValue = view.findViewById(R.id.total_cost_value);
        totalMarketValue = view.findViewById(R.id.total_market_value);
        sideMenuIcon.setOnClickListener(this);
        chartLayout = view.findViewById(R.id.chart_layout);
        disclaimerView = view.findViewById(R.id.asset_disclaimer_tv);
        disclaimerView.setText(Html.fromHtml("*Disclaimer :"
                + "<br>This data pertains ..."
                + "<font color=BLUE><u>More</u></font>"));
        disclaimerView.setOnClickListener(this);
        legendLayout = view.findViewById(R.id.legend_layout);
        appreciationValue = view.findViewById(R.id.appreciation_value);
        LinearLayout weightedAvgLayout = view.findViewById(R.id.asset_xirr_layout);
        annualisedXirrValue = view.findViewById(R.id.annualised_xirr_value);
        LinearLayout weightedAvgDaysLayout = view.findViewById(R.id.asset_weighted_avg_days_layout);
        weightAgeValue = view.findViewById(R.id.weight_age_value);
        disclaimerView.setOnClickListener(this);
        sideMenuIcon.setImageResource(R.drawable.ic_mutual_fund);
        if (TextUtils.equals(rtaType, "OTHER_RTA")) {
            weightedAvgLayout.setVisibility(View.GONE);
            weightedAvgDaysLayout.setVisibility(View.GONE);
            annualisedXirrValue.setVisibility(View.GONE);
            weightAgeValue.setVisibility(View.GONE);
        }

    }

    /**
     * Add Fund Legend list with percentage
     */
    @SuppressLint("InflateParams")
    private void addLegendRows(LinearLayout mainLayout, ArrayList<Double> holdingValues) {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (fundHoldings.size() > 0) {
                int noOfItems;
                double size = CamsApplication.getScreenSizeInches();
                if (size > 6.5)
                    noOfItems = 3;
                else
                    noOfItems = 2;
                // Worked case: 5 holdings on a phone gives noOfItems 2, remainder 1 and noOfViews
                // 2, and the remainder raises it to 3 rows holding 2, 2 and 1.
                int remainder = fundHoldings.size() % noOfItems;
                int noOfViews = fundHoldings.size() / noOfItems;
                if (remainder != 0)
                    noOfViews = noOfViews + 1;

                for (int i = 0, k = 0; i < noOfViews; i++) {
                    View myView;
                    size = CamsApplication.getScreenSizeInches();
                    if (size > 6.5)
                        myView = inflater.inflate(
                                R.layout.chart_mf_legend_view_layout_tablet,
                                null);
                    else
                        myView = inflater.inflate(
                                R.layout.chart_mf_legend_view_layout_mobile,
                                null);
                    // Only the last row can be short, and only when the count does not divide
                    // evenly. Unused slots keep the visibility set in the layout.
                    int len = noOfItems;
                    if ((i == noOfViews - 1) & (fundHoldings.size() % noOfItems > 0)) {
                        len = remainder;
                    }
                    for (int j = 0; j < len; j++) {
                        RelativeLayout subLayout = myView
                                .findViewById(legendLayoutIds[j]);
                        subLayout.setVisibility(View.VISIBLE);
                        View colorView = myView
                                .findViewById(colorViewIds[j]);
                        TextView fundName = myView
                                .findViewById(fundNameIds[j]);
                        TextView fundCost = myView
                                .findViewById(fundCostIds[j]);
                        colorView.setBackgroundColor(legendColors.get(k));
                        fundName.setText(fundHoldings.get(k).getName());
                        // The "##.##" pattern prints at most two decimals and drops trailing
                        // zeros, so 33.3333 shows as "33.33%" and 25.0 as "25%".
                        DecimalFormat df = new DecimalFormat("##.##");
                        fundCost.setText(df.format(holdingValues.get(k)) + "%");
                        k++;
                    }
                    View seperatorView = myView
                            .findViewById(R.id.separator_view);
                    // The last row has no separator below it.
                    if (i == noOfViews - 1)
                        seperatorView.setVisibility(View.GONE);
                    mainLayout.addView(myView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the AMC request off the main thread behind a non-cancellable progress dialog, then
     * parses the JSON array and updates the totals views and CamsApplication state. The message is
     * shown only after a successful list load.
     */
    private class AmcDetailsTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;
        private String message;

        private AmcDetailsTask(String message) {
            this.message = message;
        }

        @SuppressLint("NewApi")
        public AsyncTask<String, Void, String> executeTask(
                String... strings) {
            // From Honeycomb on, the thread-pool executor is used so this task can run alongside
            // other AsyncTasks; older versions use plain execute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return this.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        strings);
            else
                return this.execute(strings);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setMessage("Please wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            // The first parameter is the full request URL built by fetchAmcDetails.
            return HttpPostClient.postForJson(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any check, so an empty result just closes it with no
            // message.
            progressDialog.dismiss();
            if (!AppUtils.isEmpty(result)) {
                // The literal "Error" from the HTTP client is reported as a network problem, not
                // parsed.
                if (!TextUtils.equals(result, "Error")) {
                    parseAmcResponse(result);
                } else
                    AppUtils.showInfoDialog(
                            getActivity(),
                            "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        }

        /**
         * Each object's "Value" picks its handling. "0" stops everything with a network dialog.
         * "1" adds one AMC record. "2" fills the totals views and CamsApplication totals. "8" and
         * "9" show session dialogs. Other values are skipped. A missing key throws JSONException,
         * which ends parsing with nothing after it applied.
         */
        private void parseAmcResponse(String result) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                String status = "";
                ArrayList<DeviceRecord> amcList = new ArrayList<>();
                if (jsonArray.length() <= 0)
                    status = "";
                else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String serviceResult = jsonObject.getString("Value");
                        if (TextUtils.equals(serviceResult, "0")) {
                            AppUtils.showInfoDialog(
                                    getActivity(),
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                            // Returning here discards records already gathered, and the list is
                            // not stored.
                            return;
                        } else if (TextUtils.equals(serviceResult, "1")) {
                            DeviceRecord amcRecord = new DeviceRecord();
                            String amcCode = jsonObject.getString("AMCCode");
                            String amcName = jsonObject.getString("AMCName");
                            String costValue = jsonObject.getString("Net_invested");
                            String marketValue = jsonObject.getString("Current_mkt_Value");
                            String appreciation = jsonObject.getString("APPRECIATION_AMC");
                            String xirr = jsonObject.getString("XIRR_AMC");
                            String weightedAvgAge = jsonObject.getString("WeightDays");
                            String camsFlag = jsonObject.getString("CamsFlag");
                            amcRecord.setAmcCode(amcCode);
                            amcRecord.setAmcName(amcName);
                            amcRecord.setCostValue(costValue);
                            amcRecord.setMarketValue(marketValue);
                            amcRecord.setAppreciation(appreciation);
                            amcRecord.setXirr(xirr);
                            amcRecord.setWeightedAvgDays(weightedAvgAge);
                            // Each record also carries this fragment's srNo and rtaType, so later
                            // screens get the same selection.
                            amcRecord.setSrNo(srNo);
                            amcRecord.setCamsFlag(camsFlag);
                            amcRecord.setRtaType(rtaType);
                            amcList.add(amcRecord);
                            status = "1";
                        } else if (TextUtils.equals(serviceResult, "2")) {
                            String totalMktValue = jsonObject.getString("Current_mkt_Value");
                            totalMarketValue.setText(totalMktValue);
                            String costValue = jsonObject.getString("Net_invested");
                            String totalAppreciation = jsonObject.getString("APPRECIATION_TOT_AMC");
                            String totalXirr = jsonObject.getString("XIRR_TOT_AMC");
                            String weithtedAvgDays = jsonObject.getString("WeightDays");
                            CamsApplication.setTotalAppreciation(totalAppreciation);
                            CamsApplication.setTotalXirr(totalXirr);
                            CamsApplication.setWeightedAvgDays(weithtedAvgDays);
                            totalCostValue.setText(costValue);
                            // Cost and market strings are compared without commas to colour
                            // totalMarketValue, like the summary extra in the receiver.
                            AppUtils.colorByComparison(getActivity(), costValue.replace(",", ""),
                                    totalMktValue.replace(",", ""), totalMarketValue);
                            appreciationValue.setText(totalAppreciation);
                            AppUtils.colorAmount(totalAppreciation, appreciationValue);
                            if (TextUtils.equals(rtaType, "CAMS_RTA")) {
                                annualisedXirrValue.setText(totalXirr);
                                // The percent sign is removed before colouring, so "12.5%" is
                                // judged as 12.5.
                                AppUtils.colorAmount(totalXirr.replace("%", ""), annualisedXirrValue);
                                weightAgeValue.setText(weithtedAvgDays);
                            }
                        } else if (TextUtils.equals(serviceResult, "8")) {
                            AppUtils.showInfoDialog(getActivity(), "Your session has expired");
                            // Marking "Error" cancels a "1" set by earlier rows, but a later "1"
                            // row sets it back; the last such row decides whether the list is
                            // stored.
                            status = "Error";
                        } else if (TextUtils.equals(serviceResult, "9")) {
                            AppUtils.showInfoDialog(getActivity(), "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.");
                            status = "Error";
                        }
                    }
                }
                // The list is stored only when the last status-setting row was "1". Totals from
                // "2" rows stay applied either way.
                if (TextUtils.equals(status, "1")) {
                    CamsApplication.setHoldingsWithValue(amcList);
                    sideMenuIcon.setVisibility(View.VISIBLE);
                    if (!AppUtils.isEmpty(message))
                        AppUtils.showInfoDialog(getActivity(), message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * hit webservice to get the amc list
     */
    private void fetchAmcDetails(String srNo, String message) {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            // The flag sent here depends only on rtaType: OTHER_RTA gives "Y" and anything else
            // gives "N". The rtaFlag field is not used.
            String otherRta = "N";
            if (TextUtils.equals(rtaType, "OTHER_RTA"))
                otherRta = "Y";
            if (TextUtils.equals(srNo, "ALL"))
                srNo = "%20";
            // Parts in order: login id, session id, "ALL", "N", "Y", srNo, flag, joined by "#$#"
            // through buildSessionUrl rather than the buildVersionUrl used for the asset request.
            String apiKeyUrl = AppUtils.buildSessionUrl(
                    "/GetAMCDetails",
                    CamsApplication.getLoginId() + "#$#"
                            + CamsApplication.getSessionId()
                            + "#$#" + "ALL"
                            + "#$#" + "N"
                            + "#$#" + "Y" + "#$#" + AppUtils.orEncodedBlank(srNo)
                            + "#$#" + AppUtils.orEncodedBlank(otherRta));
            AmcDetailsTask amcDetailsTask = new AmcDetailsTask(message);
            amcDetailsTask.executeTask(apiKeyUrl);
        } else {
            AppUtils.showInfoDialog(
                    getActivity(),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mutual_fund_side_menu:
                // The shared fragment stack is replaced by a new list holding only
                // "FundListFragment" before the next screen opens.
                CamsApplication.fragmentStack = new ArrayList<>();
                CamsApplication.fragmentStack.add("FundListFragment");
                Bundle bundle = new Bundle();
                bundle.putString("action_from", "MUTUAL_FUND_FRAGMENT");
                bundle.putString("rta_type", rtaType);
                // This passes rtaFlag as possibly overridden in onCreate, not the raw argument.
                bundle.putString("rta_flag", rtaFlag);
                bundle.putString("Sr_No", srNo);
                Intent intent = new Intent(getActivity(), SliderLayoutActivity.class).putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left_in,
                        R.anim.right_to_left_out);
                break;
            case R.id.asset_disclaimer_tv:
                // The full disclaimer comes from CamsApplication, not from the shortened text set
                // in initViews.
                AppUtils.showHtmlDialog(getActivity(), CamsApplication.getDisclaimerText());
                break;
        }
    }
}
