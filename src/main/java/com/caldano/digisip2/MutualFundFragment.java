/*
 * Loads a user's mutual fund holdings from the server and shows them as totals, a pie chart and a
 * legend, in one of two rtaType modes, "CAMS_RTA" or "OTHER_RTA", taken from the fragment
 * arguments. onCreate reads the arguments and registers a local broadcast receiver, and
 * onCreateView binds the views and starts PortfolioLoadTask. That task's onPostExecute parses the
 * JSON rows into the shared list fields, then draws the chart and the legend from them. After a
 * CAMS_RTA load it either starts a FatcaStatusTask whose answer returns through resultReceiver, or
 * shows a three-button alert whose buttons post a status through UpdateStatusTask.
 */
package com.caldano.digisip2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.LinkAadhaarDialogActivity;
import com.caldano.SliderLayoutActivity;
import com.caldano.callbacks2.OnCheckedListener;
import com.caldano.objects.ChartItem;
import com.caldano.objects.DeviceRecord;
import com.caldano.objects.StringTriple;
import com.caldano.tasks.FatcaStatusTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.PieChartBuilder;
import com.caldano.utils.TransactionConstants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for its own views and also for the buttons of the alert built in showCotmAlert,
 * all routed through onClick by view id.
 */
public class MutualFundFragment extends Fragment implements View.OnClickListener {


    private LinearLayout mutualFundDetailLayout;
    /**
     * Summary views; xirrView and weightAgeView are filled only for CAMS_RTA, and bindViews hides
     * their rows for OTHER_RTA.
     */
    private TextView appreciationView, totalCostView, totalMarketValueView, xirrView, weightAgeView, disclaimerView;
    /**
     * srNo, rtaType and rtaFlag are the arguments read in onCreate; currentMarketValue and
     * popupMessage come from the totals row ("Value" of "2") of the last response.
     */
    private String srNo, rtaType, rtaFlag, currentMarketValue, popupMessage;
    /**
     * holdings keeps every fund row of the last response; holdingsWithValue keeps the rows that
     * are charted or listed, which for CAMS_RTA leaves out rows whose CamsFlag is "N".
     */
    private ArrayList<DeviceRecord> holdings = new ArrayList<DeviceRecord>();
    private ArrayList<DeviceRecord> holdingsWithValue = new ArrayList<DeviceRecord>();
    /**
     * activeChartItems holds funds with a non-zero market value and a name, and zeroValueItems
     * holds the rest; parseResponse rebuilds both on every load.
     */
    private ArrayList<ChartItem> activeChartItems = new ArrayList<ChartItem>();
    private ArrayList<ChartItem> zeroValueItems = new ArrayList<ChartItem>();
    private LinearLayout chartLayout, legendLayout;
    /**
     * CamsFlags of the fund rows; populateLegend reads them at the same index as the legend item,
     * and only in OTHER_RTA mode.
     */
    private ArrayList<String> camsFlags = new ArrayList<String>();
    private AlertDialog alertDialog;
    /**
     * Three view id slots per legend row, indexed by column, so a row can show at most three
     * items, which bounds maxItems in populateLegend.
     */
    private int[] layoutIds = {R.id.legend_main_layout1, R.id.legend_main_layout2, R.id.legend_main_layout3},
            colorViewIds = {R.id.legend_color_view1, R.id.legend_color_view2, R.id.legend_color_view3},
            fundNameIds = {R.id.legend_fund_name1, R.id.legend_fund_name2, R.id.legend_fund_name3},
            fundCostIds = {R.id.legend_fund_cost1, R.id.legend_fund_cost2, R.id.legend_fund_cost3};
    /**
     * Running index into the legend lists across all rows of one populateLegend call.
     */
    private int legendIndex = 0;
    /**
     * Passed on to the side menu screen and, when true, makes a CAMS_RTA load store holdings
     * app-wide even for a single srNo.
     */
    private boolean singlePanInvestor = false;
    /**
     * Acts only on broadcasts carrying the action and the "link_aadhaar_result" name that
     * onPostExecute hands to FatcaStatusTask; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String statusCode = intent.getStringExtra("service_status_code");
            String serviceCall, status, message, aadhaarPopupMessage;
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.MF_RESULT_RECEIVER_ACTION")) {
                serviceCall = intent.getStringExtra("service_result");
                // Only a positive result for the link Aadhaar call with status "N" leads anywhere;
                // every other combination is ignored.
                if (TextUtils.equals(statusCode, "service_positive_result")) {
                    if (TextUtils.equals(serviceCall, "link_aadhaar_result")) {
                        ArrayList<Parcelable> fatcaStatusDetails = new ArrayList<Parcelable>();
                        fatcaStatusDetails = intent.getParcelableArrayListExtra("resultant_list");
                        status = intent.getStringExtra("status");
                        message = intent.getStringExtra("message");
                        aadhaarPopupMessage = intent.getStringExtra("POPUP_MESSAGE");
                        if (TextUtils.equals(status, "N")) {
                            // Marks the popup as shown app-wide before opening it, and passes on
                            // the received list, message and popup text unchanged.
                            CamsApplication.setAadhaarPopupShown(true);
                            Intent aadhaarIntent = new Intent(getActivity(), LinkAadhaarDialogActivity.class);
                            aadhaarIntent.putExtra("action_from", "dialog");
                            aadhaarIntent.putParcelableArrayListExtra("aadhaar_seeding_result", fatcaStatusDetails);
                            aadhaarIntent.putExtra("message", message);
                            aadhaarIntent.putExtra("POPUP_MESSAGE", aadhaarPopupMessage);
                            startActivity(aadhaarIntent);
                        }
                    }
                }
            }
        }
    };
    private LocalBroadcastManager localBroadcastManager;
    private ImageView sideMenuIcon;
    /**
     * Host activity, cast in onActivityCreated; the register button of the alert reports through
     * it.
     */
    private OnCheckedListener hostListener;




    /**
     * Looks up all views and, for OTHER_RTA, hides the XIRR, weightage and disclaimer rows. It
     * reads rtaType, so onCreate must have run first, which the fragment lifecycle ensures before
     * onCreateView. An exception is printed, and views after the failing lookup stay null.
     */
    private void bindViews(View rootView) {
        try {

            mutualFundDetailLayout = (LinearLayout) rootView.findViewById(R.id.mutual_fund_detail_layout);
            LinearLayout totalCostLayout = (LinearLayout) rootView.findViewById(R.id.total_cost_value_layout);
            LinearLayout totalMktLayout = (LinearLayout) rootView.findViewById(R.id.total_market_value_layout);
            LinearLayout apreciationLayout = (LinearLayout) rootView.findViewById(R.id.appreciation_value_layout);
            LinearLayout annualXirrLayout = (LinearLayout) rootView.findViewById(R.id.annualised_xirr_value_layout);
            LinearLayout weightageLayout = (LinearLayout) rootView.findViewById(R.id.weight_age_value_layout);
            sideMenuIcon = (ImageView) rootView.findViewById(R.id.mutual_fund_side_menu);
            totalCostView = (TextView) rootView.findViewById(R.id.total_cost_value);
            totalMarketValueView = (TextView) rootView.findViewById(R.id.total_market_value);
            chartLayout = (LinearLayout) rootView.findViewById(R.id.chart_layout);
            legendLayout = (LinearLayout) rootView.findViewById(R.id.legend_layout);
            appreciationView = (TextView) rootView.findViewById(R.id.appreciation_value);
            xirrView = (TextView) rootView.findViewById(R.id.annualised_xirr_value);
            weightAgeView = (TextView) rootView.findViewById(R.id.weight_age_value);
            disclaimerView = (TextView) rootView.findViewById(R.id.disclaimer_tv);
            String htmlString = "*Disclaimer :<br>This data pertains " +
                    "..." +
                    "<font color=BLUE><u>More</u></font>";
            // Html.fromHtml turns the br and font tags into styled text; a tap on the view opens
            // the full disclaimer through onClick.
            disclaimerView.setText(Html.fromHtml(htmlString));
            disclaimerView.setOnClickListener(this);
            sideMenuIcon.setOnClickListener(this);

            // CAMS_RTA keeps the layout's own visibility here; the disclaimer is made visible
            // later, when the totals row arrives in parseResponse.
            if (TextUtils.equals(rtaType, "OTHER_RTA")) {
                totalCostLayout.setVisibility(View.VISIBLE);
                totalMktLayout.setVisibility(View.VISIBLE);
                apreciationLayout.setVisibility(View.VISIBLE);
                annualXirrLayout.setVisibility(View.GONE);
                weightageLayout.setVisibility(View.GONE);
                disclaimerView.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host activity must implement OnCheckedListener, otherwise the cast below throws
     * ClassCastException.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostListener = (OnCheckedListener) getActivity();
    }

    /**
     * Adds one inflated row per group of items to legendLayout, each showing a color swatch, the
     * fund name and its share as a percentage. costList and colorList need at least as many
     * entries as items; an exception is printed and stops the remaining rows.
     */
    @SuppressLint("InflateParams")
    private void populateLegend(LinearLayout legendLayout, ArrayList<ChartItem> items, ArrayList<Double> costList, ArrayList<Integer> colorList) {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            legendIndex = 0;
            // An empty list adds nothing, and rows added to legendLayout by an earlier call are
            // not removed.
            if (items.size() > 0) {
                int maxItems;

                // Screens over 6.5 inches fit three items per row and others two, matching the
                // tablet or mobile row layout chosen below.
                if (CamsApplication.getScreenInches() > 6.5)
                    maxItems = 3;
                else
                    maxItems = 2;

                // Rows are rounded up: 5 items at 2 per row give 5 / 2 = 2 with remainder 1, so 3
                // rows and one item in the last; on a tablet 5 / 3 = 1 with remainder 2 gives 2
                // rows.
                int remainder = items.size() % maxItems;
                int rows = items.size() / maxItems;
                if (remainder != 0) {
                    rows += 1;
                }
                for (int i = 0; i < rows; i++) {
                    View legendView;
                    if (CamsApplication.getScreenInches() > 6.5)
                        legendView = inflater.inflate(R.layout.chart_mf_legend_view_layout_tablet, null);
                    else
                        legendView = inflater.inflate(R.layout.chart_mf_legend_view_layout_mobile, null);
                    // the last row only holds the remaining items
                    int itemsToShow = ((i == rows - 1) & (items.size() % maxItems > 0)) ? remainder : maxItems;
                    // j picks one of the fixed slots of the row layout; slots at or past
                    // itemsToShow keep the layout's own visibility.
                    for (int j = 0; j < itemsToShow; j++) {
                        RelativeLayout legendLayout1 = (RelativeLayout) legendView.findViewById(layoutIds[j]);
                        legendLayout1.setVisibility(View.VISIBLE);
                        View legendColorView = legendView.findViewById(colorViewIds[j]);
                        TextView legendNameView = (TextView) legendView.findViewById(fundNameIds[j]);
                        TextView legendValueView = (TextView) legendView.findViewById(fundCostIds[j]);

                        // legendIndex is a field, not a loop variable. It runs across all rows so
                        // that items, colorList, costList and camsFlags are read at the same
                        // position. Those lists must line up index by index. It is reset to 0 at
                        // the start of each call.
                        legendColorView.setBackgroundColor(colorList.get(legendIndex));
                        // In OTHER_RTA mode the name goes through setRequiredLabel when its
                        // CamsFlag is "Y" and setRequiredLabelRed otherwise; CAMS_RTA shows the
                        // plain name, and any other rtaType leaves the name unset.
                        if (TextUtils.equals(rtaType, "OTHER_RTA")) {
                           if (TextUtils.equals(camsFlags.get(legendIndex).trim(),"Y")){
                               AppUtils.setRequiredLabel(getActivity(), legendNameView, items.get(legendIndex).getName(), "end");
                           }else {
                               AppUtils.setRequiredLabelRed(getActivity(), legendNameView, items.get(legendIndex).getName(), "end");
                           }
                        }else if (TextUtils.equals(rtaType, "CAMS_RTA")) {
                            legendNameView.setText(items.get(legendIndex).getName());
                        }

                        // "##.##" keeps at most two decimals and drops trailing zeros: 33.3333
                        // prints as "33.33%" and 25.0 as "25%".
                        DecimalFormat format = new DecimalFormat("##.##");
                        String costValue = format.format(costList.get(legendIndex))+"%";
                        legendValueView.setText(costValue);

                        legendIndex = legendIndex + 1;
                    }
                    // The separator is hidden only under the final row.
                    View separatorView = legendView.findViewById(R.id.separator_view);
                    if (i == rows - 1) {
                        separatorView.setVisibility(View.GONE);
                    }
                    legendLayout.addView(legendView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each holding, takes the first triple from CamsApplication.getFundList whose trimmed
     * first value equals the holding's trimmed AMC code, copies it trimmed and stores the list
     * app-wide. A holding that matches nothing adds nothing, two holdings with the same code add
     * the triple twice, and when nothing matches setPortfolioFundList is not called.
     */
    private void saveMatchedFunds(ArrayList<DeviceRecord> holdings) {

        ArrayList<StringTriple> portfolioFundList = new ArrayList<StringTriple>();
        ArrayList<StringTriple> fundList = CamsApplication.getFundList();
        try {
            for (int i = 0; i < holdings.size(); i++) {
                String fundCode = holdings.get(i).getAmcCode().trim();
                for (int j = 0; j < fundList.size(); j++) {
                    if (TextUtils.equals(fundCode, fundList.get(j).getFirst().trim())) {
                        StringTriple fundTriple = new StringTriple();
                        fundTriple.setFirst(fundList.get(j).getFirst().trim());
                        fundTriple.setSecond(fundList.get(j).getSecond().trim());
                        fundTriple.setThird(fundList.get(j).getThird().trim());
                        portfolioFundList.add(fundTriple);
                        break;
                    }
                }
                // Sits inside the loop, so the growing list is stored again after each holding
                // once at least one match exists.
                if (portfolioFundList.size() > 0) {
                    CamsApplication.setPortfolioFundList(portfolioFundList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the portfolio load only when the selected menu title equals the my_investment string;
     * otherwise the view is returned without data.
     */
    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mutual_fund, container, false);
        bindViews(rootView);
        if (TextUtils.equals(CamsApplication.getSelectedMenuTitle(), getActivity().getString(R.string.my_investment))) {
            String url;
            // Both rtaType branches send the same request; an rtaType other than these two leaves
            // the screen without a load.
            if (TextUtils.equals(rtaType, "CAMS_RTA")) {
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    String fundType = "ALL";
                    // An srNo of "ALL" is replaced by "%20" before AppUtils.orEncodedBlank; the
                    // request joins user id, session id, fund type "ALL", "N", "Y", that value and
                    // the RTA flag with "#$#".
                    String selectedPan_sr = AppUtils.orEncodedBlank(TextUtils.equals(srNo, fundType) ? "%20" : srNo);
                    String request = CamsApplication.getUserId() + "#$#" +
                            CamsApplication.getSessionId() + "#$#" + fundType + "#$#" +
                            "N" + "#$#" + "Y" + "#$#" + selectedPan_sr + "#$#" + AppUtils.orEncodedBlank(rtaFlag);
                    url = AppUtils.buildSessionUrl("/GetAMCDetails", request);
                    // The progress dialog, parsing and drawing all happen in the task's own
                    // callbacks.
                    new PortfolioLoadTask().executeTask(url);

                } else {
                    AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                }
            } else if (TextUtils.equals(rtaType, "OTHER_RTA")) {
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    String fundType = "ALL";
                    String selectedPan_sr = AppUtils.orEncodedBlank(TextUtils.equals(srNo, fundType) ? "%20" : srNo);
                    String request = CamsApplication.getUserId() + "#$#" +
                            CamsApplication.getSessionId() + "#$#" + fundType + "#$#" +
                            "N" + "#$#" + "Y" + "#$#" + selectedPan_sr + "#$#" + AppUtils.orEncodedBlank(rtaFlag);
                    url = AppUtils.buildSessionUrl("/GetAMCDetails", request);
                    new PortfolioLoadTask().executeTask(url);

                } else {
                    AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                }
            }
        }
        return rootView;
    }

    /**
     * Needs non-null arguments; onClick puts the same keys into the bundle it sends to
     * SliderLayoutActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        srNo = getArguments().getString("Sr_No");
        rtaType = getArguments().getString("rta_type");
        rtaFlag = getArguments().getString("rta_flag");
        singlePanInvestor = getArguments().getBoolean("single_pan_investor");
        // The receiver stays registered from here until onDestroy, for the whole life of the
        // fragment rather than of its view.
        localBroadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        IntentFilter intentFilter = new IntentFilter("com.galvino.camsnewdesign.MF_RESULT_RECEIVER_ACTION");
        localBroadcastManager.registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mutual_fund_side_menu:
                // Replaces the shared fragment stack with a single "FundListFragment" entry, then
                // opens the slider screen with the arguments this fragment received.
                CamsApplication.fragmentStack = new ArrayList<String>();
                CamsApplication.fragmentStack.add("FundListFragment");
                intent = new Intent(getActivity(), SliderLayoutActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("action_from", "MUTUAL_FUND_FRAGMENT");
                bundle.putString("rta_type", rtaType);
                bundle.putString("rta_flag", rtaFlag);
                bundle.putString("Sr_No", srNo);
                bundle.putBoolean("single_pan_investor", singlePanInvestor);
                intent.putExtras(bundle);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
                break;
            case R.id.disclaimer_tv:
                // The dialog text comes from CamsApplication.getDisclaimerText, not from the
                // view's own text.
                AppUtils.showInfoDialog((Context) getActivity(), CamsApplication.getDisclaimerText());
                break;
            // These three ids belong to the alert from showCotmAlert. Register closes the alert
            // and reports true to the host; the other two post status "L" or "X", and the alert
            // closes when that post finishes.
            case R.id.register_now_btn:
                dismissAlert();
                hostListener.onChecked(true);
                break;

            case R.id.remind_me_later_btn:
                updateCotmStatus("L");
                break;

            case R.id.do_not_ask_again_btn:
                updateCotmStatus("X");
                break;
        }
    }


    /**
     * Posts the request on a background thread and, back on the UI thread, parses the JSON answer
     * into the fragment's list fields and draws the result. resultFlag and errorMsg are set by
     * parseResponse and read right after it.
     */
    private class PortfolioLoadTask extends AsyncTask<String, Void, String> {
        private ProgressDialog pd;
        private String resultFlag, errorMsg;

        @Override
        protected String doInBackground(String... params) {
            // onPostExecute treats an empty result and the literal "Error" apart from a JSON
            // array.
            return HttpPostClient.postForJson(params[0]);
        }

        /**
         * An exception on dismiss is printed and does not stop the result handling.
         */
        private void dismissProgress() {
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgress();
            // A screen left while loading (replaced or recreated) has no activity to show the
            // answer on; the screen that took its place asks again.
            if (!isAdded()) {
                return;
            }
            // An empty result or "Error" shows a dialog without parsing; otherwise the resultFlag
            // from parseResponse decides, and a null flag, left when no row had a known Value,
            // falls through to the network dialog.
            if (!AppUtils.isEmpty(result)) {
                if (TextUtils.equals(result, "Error")) {
                    AppUtils.showInfoDialog(getActivity(), TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                } else {

                    parseResponse(result);
                    // Fund rows and the totals row both set "1", so a response with either one is
                    // drawn.
                    if (TextUtils.equals(resultFlag, "1")) {
                        if (activeChartItems.size() > 0) {
                            ArrayList<Integer> colorList = AppUtils.getColors(activeChartItems.size());
                            double total = 0;
                            // The total is the totals row's market value without commas; it stays
                            // 0 when that row was missing.
                            if (!AppUtils.isEmpty(currentMarketValue)) {
                                total =
                                        AppUtils.parseDoubleSafe(currentMarketValue.replaceAll(",", "")).doubleValue();
                            }

                            ArrayList<Double> costList = new ArrayList<Double>();
                            // Each share is a holding's value over the total: 25,000 of 1,00,000
                            // gives 25000 / 100000 * 100 = 25. Only shares above zero are kept, so
                            // zero-value rows, which are not in activeChartItems, are skipped.
                            for (int i = 0; i < holdingsWithValue.size(); i++) {
                                double tot = AppUtils.parseDoubleSafe(holdingsWithValue.get(i).getCurrentMarketValue()
                                        .replace(",", ""));
                                double percentage = (tot / total) * 100;
                                if (percentage > 0) {
                                    costList.add(percentage);
                                }
                            }
                            sideMenuIcon.setVisibility(View.VISIBLE);


                            try {
                                // A chart failure is printed and does not stop the legend from
                                // being built.
                                new PieChartBuilder().createChartIntent(getActivity(), chartLayout, activeChartItems, colorList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            populateLegend(legendLayout, activeChartItems, costList, colorList);
                            // The welcome popup shows once; the stored status keeps it from
                            // showing on later loads.
                            if (!AppUtils.isEmpty(popupMessage)) {
                                if (!AppUtils.PreferenceStore.getWelcomeAlertStatus()) {
                                    AppUtils.showInfoDialog((Context) getActivity(), popupMessage);
                                    AppUtils.PreferenceStore.setWelcomeAlertStatus(true);
                                }
                            }
                        } else if (zeroValueItems.size() > 0) {
                            ArrayList<Integer> colorList = AppUtils.getColors(zeroValueItems.size());

                            ArrayList<Double> costList = new ArrayList<Double>();
                            // Adds one 0 per holdingsWithValue entry, which covers every
                            // zero-value item, since each one is also added to holdingsWithValue.
                            for (int i = 0; i < holdingsWithValue.size(); i++) {
                                double percentage = 0;
                                costList.add(percentage);
                            }
                            sideMenuIcon.setVisibility(View.VISIBLE);
                            populateLegend(legendLayout, zeroValueItems, costList, colorList);
                            if (!AppUtils.isEmpty(popupMessage)) {
                                if (!AppUtils.PreferenceStore.getWelcomeAlertStatus()) {
                                    AppUtils.showInfoDialog((Context) getActivity(), popupMessage);
                                    AppUtils.PreferenceStore.setWelcomeAlertStatus(true);
                                }
                            }

                        } else {
                            AppUtils.showInfoDialog(getActivity(), "Data is unavailable.");
                        }
                        // Holdings are stored app-wide only for the all-PAN view or a single-PAN
                        // investor, so viewing one srNo of a multi-PAN investor does not replace
                        // them.
                        if (TextUtils.equals(rtaType, "CAMS_RTA")) {
                            if (TextUtils.equals(srNo, "ALL") || singlePanInvestor) {
                                //for all PANs of investor
                                CamsApplication.setHoldings(holdings);
                                saveMatchedFunds(holdings);
                            }
                        }
                        // holdingsWithValue is stored after every load whose flag is "1", whatever
                        // the rtaType.
                        CamsApplication.setHoldingsWithValue(holdingsWithValue);

                        // For CAMS_RTA the Aadhaar count is fetched first while it has not been
                        // fetched and the login type is not "L"; the action and
                        // "link_aadhaar_result" name given here are what resultReceiver filters
                        // on. Only when this is skipped can the alert below be shown.
                        if (TextUtils.equals(rtaType, "CAMS_RTA") && !CamsApplication.isAadhaarCountFetched() && !TextUtils.equals(CamsApplication.getLoginType(), "L")) {
                            String request = CamsApplication.getUserId() + "#$#" +
                                    CamsApplication.getSessionId() + "#$#" + "%20" + "#$#" + "GET_AADHAAR_COUNT";
                            FatcaStatusTask task = new FatcaStatusTask(getActivity(), "com.galvino.camsnewdesign.MF_RESULT_RECEIVER_ACTION", "link_aadhaar_result", false);
                            task.executeTask(AppUtils.buildArgUrl("/GetDetails", request));
                        } else if (TextUtils.equals(rtaType, "CAMS_RTA")) {
                            String flag = CamsApplication.getCotmStatus();
                            // The alert shows at most once while the app-wide shown flag stays
                            // set, and only when the stored status is "N" or empty.
                            if (!CamsApplication.isCotmAlertShown()) {
                                if (TextUtils.equals(flag,"N") || AppUtils.isEmpty(flag)) {
                                    CamsApplication.setCotmAlertShown(true);
                                    showCotmAlert();
                                }
                            }
                        }
                    } else if (TextUtils.equals(resultFlag, "Error")) {
                        AppUtils.showInfoDialog(getActivity(), TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                    } else if (TextUtils.equals(resultFlag, "8") || TextUtils.equals(resultFlag, "9")) {
                        AppUtils.showLoginDialog(getActivity(), errorMsg);
                    } else {
                        AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                    }
                }
            } else {
                AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        }

        /**
         * Rebuilds every list field from scratch and walks the rows in order, letting each row's
         * "Value" choose its handling. A "0" row sets "Error" and stops, leaving the rows read
         * before it in the lists. A JSONException, such as a missing key, is printed and leaves
         * resultFlag as the last handled row set it.
         */
        private void parseResponse(String result) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                holdings = new ArrayList<DeviceRecord>();
                holdingsWithValue = new ArrayList<DeviceRecord>();
                activeChartItems = new ArrayList<ChartItem>();
                zeroValueItems = new ArrayList<ChartItem>();
                camsFlags = new ArrayList<String>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject innerObj = jsonArray.getJSONObject(i);
                        // A missing "Value" key throws JSONException, which ends parsing of all
                        // later rows.
                        String value = innerObj.getString("Value");
                        if (TextUtils.equals(value, "0")) { //error
                            resultFlag = "Error";
                            return;
                        } else if (TextUtils.equals(value, "1")) {
                            resultFlag = "1";
                            String fundCode = innerObj.getString("AMCCode");
                            String fundName = innerObj.getString("AMCName");
                            String totalCost = innerObj.getString("Net_invested");
                            String totalMktValue = innerObj.getString("Current_mkt_Value");
                            String appreciation = innerObj.getString("APPRECIATION_AMC");
                            String xirr = innerObj.getString("XIRR_AMC");
                            String weightAge = innerObj.getString("WeightDays");
                            String camsFlag = innerObj.getString("CamsFlag");
                            DeviceRecord record = new DeviceRecord();
                            record.setAmcCode(fundCode);
                            record.setAmcName(fundName);
                            record.setNetInvested(totalCost);
                            record.setCurrentMarketValue(totalMktValue);
                            record.setAppreciation(appreciation);
                            record.setXirr(xirr);
                            record.setWeightDays(weightAge);
                            record.setSrNo(srNo);
                            record.setCamsFlag(camsFlag);
                            record.setRtaType(rtaType);
                            // Every "1" row goes to holdings, whatever its flag or value.
                            holdings.add(record);
                            String flag = innerObj.getString("CamsFlag");
                            // CAMS_RTA rows with CamsFlag "N" stay out of the chart, the legend
                            // and holdingsWithValue.
                            if (TextUtils.equals(rtaType, "CAMS_RTA")) {
                                if (!TextUtils.equals(flag, "N")) {
                                    double marketValue = AppUtils.parseDoubleSafe(record.getCurrentMarketValue().replace(",", ""));
                                    // A value of 0 or an empty name puts the fund in the
                                    // zero-value list; "1,250.50" becomes 1250.5 and, with a name,
                                    // a chart slice.
                                    if (marketValue== 0 || AppUtils.isEmpty(record.getAmcName())) {
                                        zeroValueItems.add(new ChartItem(record.getAmcName(), record.getCurrentMarketValue().replace(",", "")));
                                    }  else {
                                        activeChartItems.add(new ChartItem(record.getAmcName(), record.getCurrentMarketValue().replace(",", "")));

                                    }
                                    holdingsWithValue.add(record);

                                }

                            }else if (TextUtils.equals(rtaType, "OTHER_RTA")) { //other RTA
                                double marketValue = AppUtils.parseDoubleSafe(record.getCurrentMarketValue().replace(",", ""));
                                if (marketValue== 0 || AppUtils.isEmpty(record.getAmcName())) {
                                    zeroValueItems.add(new ChartItem(record.getAmcName(), record.getCurrentMarketValue().replace(",", "")));
                                    camsFlags.add(camsFlag);
                                }  else {
                                    activeChartItems.add(new ChartItem(record.getAmcName(), record.getCurrentMarketValue().replace(",", "")));
                                    // Inserting at the slice's own index keeps flags of charted
                                    // rows ahead of zero-value flags: rows A(0), B(500), C(300)
                                    // give flags in the order B, C, A.
                                    camsFlags.add(activeChartItems.size() - 1, camsFlag);
                                }
                                holdingsWithValue.add(record);
                            }

                            // One flag is added for every "1" row. For OTHER_RTA, flags of rows
                            // drawn as slices come first, so they line up with activeChartItems.
                            if (!TextUtils.equals(rtaType, "OTHER_RTA")) {
                                camsFlags.add(camsFlag);
                            }
                        } else if (TextUtils.equals(value, "2")) {
                            // The totals row also counts as success and, since this runs on the UI
                            // thread from onPostExecute, fills the summary views directly.
                            resultFlag = "1";

                            if (!TextUtils.equals(rtaType, "OTHER_RTA")) {
                                    disclaimerView.setVisibility(View.VISIBLE);
                          }
                            mutualFundDetailLayout.setVisibility(View.VISIBLE);
                            popupMessage = innerObj.getString("Message");
                            currentMarketValue = innerObj.getString("Current_mkt_Value");
                            String totalCost = innerObj.getString("Net_invested");
                            String appreciation = innerObj.getString("APPRECIATION_TOT_AMC");

                            totalCostView.setText(totalCost);
                            // Cost and market value go to colorByComparison without commas,
                            // together with the view it styles.
                            AppUtils.colorByComparison(getActivity(), totalCost.replace(",", ""), currentMarketValue.replace(",", ""), totalMarketValueView);
                            totalMarketValueView.setText(currentMarketValue);
                            appreciationView.setText(appreciation);
                            CamsApplication.setTotalAppreciation(appreciation);

                            AppUtils.colorAmount(appreciation, appreciationView);

                            // XIRR and weightage are read and stored app-wide only for CAMS_RTA,
                            // so OTHER_RTA totals rows need not carry those keys.
                            if (TextUtils.equals(rtaType, "CAMS_RTA")) {
                                String weightAge = innerObj.getString("WeightDays");
                                CamsApplication.setTotalWeightDays(weightAge);
                                String xirr = innerObj.getString("XIRR_TOT_AMC");
                                CamsApplication.setTotalXirr(xirr);
                                weightAgeView.setText(weightAge);
                                xirrView.setText(xirr);
                                // The percent sign is removed before the value goes to
                                // colorAmount.
                                String xirrValue = xirr.replace("%", "");
                                AppUtils.colorAmount(xirrValue, xirrView);
                            }
                        } else if (TextUtils.equals(value, "8")) { //session expired
                            resultFlag = "8";
                            errorMsg = "Your session has expired";
                        } else if (TextUtils.equals(value, "9")) { //simultaneously login
                            resultFlag = "9";
                            errorMsg = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.setCancelable(false);
            pd.show();
            pd.setMessage("Please wait...");
        }

        /**
         * From API 11, plain execute runs tasks one at a time on a shared serial executor; the
         * thread pool lets this load run alongside other tasks.
         */
        @SuppressLint("NewApi")
        public AsyncTask<String, Void, String> executeTask(String... params) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } else {
                return execute(params);
            }
        }
    }

    /**
     * Unregisters the receiver registered in onCreate, pairing the two calls one for one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Keeps one alert in alertDialog, dismissing an open one before building the next. The alert
     * cannot be cancelled, so it closes only through its buttons, which report to onClick.
     */
    private void showCotmAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Inflated with no parent, since the view is handed to the dialog builder.
        View alertView = getActivity().getLayoutInflater().inflate(R.layout.alert_cotm_info_layout, null);
        TextView messageTV = (TextView) alertView.findViewById(R.id.message_tv);
        messageTV.setText(Html.fromHtml(CamsApplication.getCotmMessage()));
        Button registerNowButton = (Button) alertView.findViewById(R.id.register_now_btn);
        Button remindMeLaterButton = (Button) alertView.findViewById(R.id.remind_me_later_btn);
        Button doNotAskAgainButton = (Button) alertView.findViewById(R.id.do_not_ask_again_btn);
        alertDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(alertView).show();
        registerNowButton.setOnClickListener(this);
        remindMeLaterButton.setOnClickListener(this);
        doNotAskAgainButton.setOnClickListener(this);
    }

    private void dismissAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Sends status "L" or "X" from the alert buttons; the request carries user id, session id,
     * "%20" and the status joined by "#$#", prefixed with "UPDATE_COTM_STATUS".
     */
    private void updateCotmStatus(String status) {
        String request = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "%20" +
                "#$#" + AppUtils.orEncodedBlank(status);
        String url = AppUtils.buildVersionUrl("/AdminDetails", "UPDATE_COTM_STATUS" + "#$#" + request);
        UpdateStatusTask updateStatusTask = new UpdateStatusTask();
        updateStatusTask.executeTask(url);
    }


    /**
     * Posts the status, then closes the progress dialog and the alert when the post finishes; the
     * result string is not read.
     */
    private class UpdateStatusTask extends AsyncTask<String, Void, String> {
        private ProgressDialog pd;

        @Override
        protected String doInBackground(String... params) {
            return HttpPostClient.postForJson(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            dismissAlert();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.setCancelable(false);
            pd.show();
            pd.setMessage("Please wait...");
        }

        /**
         * Chooses the executor the same way as PortfolioLoadTask.executeTask.
         */
        public AsyncTask<String, Void, String> executeTask(String... params) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } else {
                return execute(params);
            }
        }
    }
}
