/*
 * Shows a portfolio's split by asset class as a pie chart with a percentage legend, along with
 * totals for cost, market value and appreciation, and for one RTA type also XIRR and weighted
 * average days. onCreate reads the Sr_No, rta_type and rta_flag arguments. onCreateView registers
 * a local broadcast receiver and sends the asset request. The receiver fills the totals, builds
 * the chart entries and then calls addLegend, which reads the fundValues and legendColors fields
 * the receiver has just set. Tapping the side menu passes the stored asset list on to a detail
 * screen.
 */
package com.caldano.digisip2;

import android.annotation.SuppressLint;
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
import com.caldano.tasks.AssetValueTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.PieChartBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

public class AssetClassFragment extends Fragment implements View.OnClickListener {

    /**
     * Chart entries, one per asset with a non-zero market value and a non-empty name, kept in
     * assetValues order; addLegend reads names from here by the same index it uses for
     * legendColors and percentAmounts.
     */
    private ArrayList<ChartItem> fundValues = new ArrayList<ChartItem>();
    /**
     * Raw asset rows from the last positive result; null until one arrives, and handed on
     * unchanged by onClick.
     */
    private ArrayList<AssetValuesResult> assetValues;

    private LocalBroadcastManager localBroadcastManager;

    private ImageView sideMenuIcon;
    private LinearLayout assetLayout, chartLayout, legendLayout;
    /**
     * These four id arrays name the slots of one legend row, and each has three entries, so a row
     * can hold at most three legend entries.
     */
    private int[] legendMainLayoutIds = {R.id.legend_main_layout1, R.id.legend_main_layout2, R.id.legend_main_layout3};
    private int[] legendColorViewIds = {R.id.legend_color_view1, R.id.legend_color_view2, R.id.legend_color_view3};
    private int[] legendFundNameIds = {R.id.legend_fund_name1, R.id.legend_fund_name2, R.id.legend_fund_name3};
    private int[] legendFundCostIds = {R.id.legend_fund_cost1, R.id.legend_fund_cost2, R.id.legend_fund_cost3};
    private TextView appreciationView, totalCostView, totalMarketView, xirrView, weightAgeView, disclaimerView;
    private String srNo, rtaType, rtaFlag;

    /**
     * Each total keeps "0.0" until a result with a summary string arrives; a totalMarket still at
     * "0.0" makes the chart fall back to summing the asset values.
     */
    private String totalCost = "0.0", totalMarket = "0.0", appreciation, weightedAvgDays = "0.0", xirr;

    private ArrayList<Integer> legendColors;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getArguments() is used without a check, so the fragment must be created with a Bundle
        // that holds Sr_No; a null Sr_No fails at toUpperCase below.
        srNo = getArguments().getString("Sr_No");
        rtaType = getArguments().getString("rta_type");
        rtaFlag = getArguments().getString("rta_flag");

        // For the combined ALL entry the flag comes from rtaType rather than from the argument:
        // OTHER_RTA gives Y, the other type checked gives N, and any other rtaType keeps the flag
        // that was passed in.
        if (TextUtils.equals(srNo.toUpperCase().trim(), "ALL")) {
            if (TextUtils.equals(rtaType, "CAMS_RTA"))
                rtaFlag = "N";
            else if (TextUtils.equals(rtaType, "OTHER_RTA"))
                rtaFlag = "Y";
            else
                return;

        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_asset_class, container, false);

        localBroadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // The receiver is registered before the request goes out so the result broadcast on this
        // action can be delivered; it is unregistered in onDestroy.
        localBroadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.ASSET_VALUE_RESULT_RECEIVER_ACTION"));

        bindViews(view);

        if (NetworkUtil.isNetworkConnected(getActivity())) {

            // Parameters are joined by #$# in this order: login id, session id, a fixed ALL, then
            // Sr_No and rtaFlag, each passed through AppUtils.orEncodedBlank.
            String requestParams = CamsApplication.getLoginId() + "#$#"
                    + CamsApplication.getSessionId() + "#$#"
                    + "ALL" + "#$#"
                    + AppUtils.orEncodedBlank(srNo)
                    + "#$#" + AppUtils.orEncodedBlank(rtaFlag);

            AssetValueTask assetValueTask = new AssetValueTask(getActivity());
            assetValueTask.executeTask(AppUtils.buildVersionUrl("/GetAssetDetails", requestParams));

        } else {
            // With no network, no request is sent and the layout is returned without data.
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

        return view;
    }

    private void bindViews(View view) {

        sideMenuIcon = (ImageView) view.findViewById(R.id.mutual_fund_side_menu);

        assetLayout = (LinearLayout) view.findViewById(R.id.asset_layout);
        totalCostView = (TextView) view.findViewById(R.id.total_cost_value);
        totalMarketView = (TextView) view.findViewById(R.id.total_market_value);

        sideMenuIcon.setOnClickListener(this);
        chartLayout = (LinearLayout) view.findViewById(R.id.chart_layout);

        disclaimerView = (TextView) view.findViewById(R.id.asset_disclaimer_tv);
        // The text is HTML so that the trailing More can be drawn underlined and coloured; tapping
        // the view opens the full disclaimer from onClick.
        disclaimerView.setText(Html.fromHtml("*Disclaimer :"
                + "<br>"
                + "This data pertains ..."
                + "<font color=BLUE>"
                + "<u>More</u>" + "</font>"));

        disclaimerView.setOnClickListener(this);
        legendLayout = (LinearLayout) view.findViewById(R.id.legend_layout);
        appreciationView = (TextView) view.findViewById(R.id.appreciation_value);

        LinearLayout xirrLayout, weightAgeLayout;

        xirrLayout = (LinearLayout) view.findViewById(R.id.asset_xirr_layout);
        xirrView = (TextView) view.findViewById(R.id.annualised_xirr_value);

        weightAgeLayout = (LinearLayout) view.findViewById(R.id.asset_weighted_avg_days_layout);
        weightAgeView = (TextView) view.findViewById(R.id.weight_age_value);

        disclaimerView.setOnClickListener(this);

        // For OTHER_RTA the XIRR and weighted-days rows are hidden; the receiver likewise fills
        // those two values only for the rtaType that onCreate maps to N.
        if (TextUtils.equals(rtaType, "OTHER_RTA")) {

            xirrLayout.setVisibility(View.GONE);
            weightAgeLayout.setVisibility(View.GONE);

            xirrView.setVisibility(View.GONE);
            weightAgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the asset result. A positive status fills the totals and the chart, Error hides the
     * summary and shows the message, and status 8 or 9 shows a login dialog; any other status is
     * ignored.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.ASSET_VALUE_RESULT_RECEIVER_ACTION")) {
                String serviceResultCode = intent.getStringExtra("service_status_code");
                if (TextUtils.equals(serviceResultCode, "service_positive_result")) {
                    assetValues = new ArrayList<AssetValuesResult>();
                    fundValues = new ArrayList<ChartItem>();
                    // The intent's list replaces the one just created, and fundValues is reset so
                    // a repeated result does not add to old chart entries.
                    assetValues = intent.getParcelableArrayListExtra("resultant_list");

                    for (int i = 0; i < assetValues.size(); i++) {
                        // An asset is charted only if its market value, with commas removed,
                        // parses to non-zero and it has a name; for example "1,250.00" becomes
                        // 1250.00. The same test is repeated below so the entries, the fallback
                        // total and the percentages stay aligned.
                        if (AppUtils.parseDoubleSafe(assetValues.get(i).getAssetValues().getMarketValue().replaceAll(",", "")) != 0. && !AppUtils.isEmpty(assetValues.get(i).getAssetValues().getAssetName()))
                            fundValues.add(new ChartItem(assetValues.get(i).getAssetValues().getAssetName(), assetValues.get(i).getAssetValues().getMarketValue().replaceAll(",", "")));
                    }

                    if (!AppUtils.isEmpty(intent.getStringExtra("4"))) {
                        disclaimerView.setVisibility(View.VISIBLE);
                        assetLayout.setVisibility(View.VISIBLE);
                        // Extra "4" is a "~"-separated summary holding total cost, total market
                        // value, appreciation, weighted average days and XIRR, in that order; all
                        // five fields are read, so it must contain at least five.
                        String[] result = intent.getStringExtra("4").split("~");
                        totalCost = result[0];
                        totalMarket = result[1];
                        appreciation = result[2];
                        weightedAvgDays = result[3];
                        xirr = result[4];

                        // A total cost of NA leaves the views and the application-wide values as
                        // they were.
                        if (!TextUtils.equals(totalCost, "NA")) {
                            totalCostView.setText(totalCost);
                            totalMarketView.setText(totalMarket);
                            // Cost and market value are compared with their commas removed to set
                            // the colour of the market view.
                            AppUtils.colorByComparison(getActivity(), totalCost.replace(",", ""), totalMarket.replace(",", ""), totalMarketView);

                            appreciationView.setText(appreciation);
                            AppUtils.colorAmount(appreciation, appreciationView);

                            // XIRR and weighted days are filled only for the rtaType that onCreate
                            // maps to flag N; the XIRR colour is decided on the value with its
                            // percent sign removed.
                            if (TextUtils.equals(rtaType, "CAMS_RTA")) {
                                xirrView.setText(xirr);
                                AppUtils.colorAmount(xirr.replace("%", ""), xirrView);
                                weightAgeView.setText(weightedAvgDays);
                            }
                            // These three values are stored on CamsApplication whatever the RTA
                            // type, including when they were not displayed.
                            CamsApplication.setAppreciation(appreciation);
                            CamsApplication.setXirr(xirr);
                            CamsApplication.setWeightedAvgDays(weightedAvgDays);
                        }
                    }

                    // The chart and legend are built in runOnUiThread, reading the totalMarket,
                    // fundValues and assetValues fields set above.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (fundValues.size() > 0) {
                                legendColors = new ArrayList<Integer>();
                                // One colour per chart entry, and the same list goes to both the
                                // chart builder and the legend.
                                legendColors = AppUtils.getColors(fundValues.size());

                                // Shares are taken against the server's total market value, or
                                // against the sum of chart entries when no total was received. An
                                // asset worth 250 in a total of 1,000 shows 25.
                                double totalMarketValue = AppUtils.parseDoubleSafe(totalMarket.replaceAll(",", ""));
                                // The fallback adds only assets that pass the chart test; entries
                                // of 300 and 700 give a total of 1,000.
                                if (totalMarketValue == 0.) {
                                    for (int i = 0; i < assetValues.size(); i++) {
                                        if (AppUtils.parseDoubleSafe(assetValues.get(i).getAssetValues().getMarketValue().replaceAll(",", "")) != 0. && !AppUtils.isEmpty(assetValues.get(i).getAssetValues().getAssetName()))
                                            totalMarketValue += AppUtils.parseDoubleSafe(assetValues.get(i).getAssetValues().getMarketValue().replaceAll(",", ""));
                                    }
                                }

                                ArrayList<Double> percentAmounts = new ArrayList<Double>();
                                double fundPerAmt;

                                for (int i = 0; i < assetValues.size(); i++) {
                                    // The percentage is computed for every asset before the filter
                                    // below, so a zero-value asset is computed and then dropped,
                                    // and percentAmounts ends up the same length and order as
                                    // fundValues.
                                    fundPerAmt = ((AppUtils.parseDoubleSafe(assetValues.get(i).getAssetValues().getMarketValue().replaceAll(",", "")) / totalMarketValue) * 100);
                                    // Only the assets that became chart entries are kept for the legend.
                                    if (AppUtils.parseDoubleSafe(assetValues.get(i).getAssetValues().getMarketValue().replaceAll(",", "")) != 0. && !AppUtils.isEmpty(assetValues.get(i).getAssetValues().getAssetName()))
                                        percentAmounts.add(fundPerAmt);
                                }
                                sideMenuIcon.setVisibility(View.VISIBLE);
                                // The side menu icon appears only once chart data exists, which is
                                // also when assetValues holds a loaded list for onClick.
                                new PieChartBuilder().createChartIntent(getActivity(), chartLayout, fundValues, legendColors);

                                if (legendLayout != null) {
                                    // Old legend rows are removed first so a repeated result does
                                    // not stack new rows under them.
                                    legendLayout.removeAllViews();
                                }

                                addLegend(legendLayout, percentAmounts);
                                // Asset data is marked as loaded application-wide only on the path
                                // where a chart was drawn.
                                CamsApplication.setAssetDataLoaded(true);

                            } else {
                                // Reached when no asset passed the chart test, even if the totals
                                // above were filled.
                                AppUtils.showInfoDialog(getActivity(), "Data is unavailable.");
                            }
                        }
                    });

                } else if (TextUtils.equals(serviceResultCode, "Error")) {

                    String serviceResultMessage = intent.getStringExtra("message");
                    // On Error both the summary block and the disclaimer are hidden before the
                    // server message is shown.
                    disclaimerView.setVisibility(View.GONE);
                    assetLayout.setVisibility(View.GONE);
                    AppUtils.showInfoDialog(getActivity(), serviceResultMessage);

                } else if (TextUtils.equals(serviceResultCode, "8") || TextUtils.equals(serviceResultCode, "9")) {
                    String serviceResultMessage = intent.getStringExtra("message");
                    AppUtils.showLoginDialog(getActivity(), serviceResultMessage);
                }
            }
        }
    };

    @SuppressLint("InflateParams")
    private void addLegend(LinearLayout legendLayout, ArrayList<Double> percentAmounts) {
        try {
            int colorCount = 0, loop, balanceCount, totalLoops;

            LayoutInflater inflater;
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView;
            View separatorView;

            if (fundValues.size() > 0) {

                // legend rows hold three entries on tablets, two on phones
                loop = CamsApplication.getScreenSizeInches() > 6.5 ? 3 : 2;
                // Example: five entries at two per row give 5 / 2 = 2 full rows with a remainder
                // of 1, so totalLoops becomes 3.
                balanceCount = fundValues.size() % loop;
                totalLoops = fundValues.size() / loop;

                if (balanceCount != 0)
                    totalLoops = totalLoops + 1;

                for (int j = 0; j < totalLoops; j++) {

                    if (CamsApplication.getScreenSizeInches() > 6.5) {
                        addView = inflater.inflate(R.layout.chart_mf_legend_view_layout_tablet, null);
                    } else {
                        addView = inflater.inflate(R.layout.chart_mf_legend_view_layout_mobile, null);
                    }
                    boolean condition = j == (totalLoops - 1);
                    // On the last row, when the entries do not divide evenly, loop is cut to the
                    // remainder; with five entries at two per row the third row fills a single
                    // slot, and unused slots keep the visibility the inflated layout gives them.
                    condition = condition & ((fundValues.size() % loop) > 0);

                    if (condition)
                        loop = balanceCount;
                    for (int i = 0; i < loop; i++) {

                        RelativeLayout relativeLayout = (RelativeLayout) addView.findViewById(legendMainLayoutIds[i]);
                        relativeLayout.setVisibility(View.VISIBLE);

                        View colorView = addView.findViewById(legendColorViewIds[i]);
                        TextView fundNameView = (TextView) addView.findViewById(legendFundNameIds[i]);
                        TextView fundCostView = (TextView) addView.findViewById(legendFundCostIds[i]);

                        colorView.setBackgroundColor(legendColors.get(colorCount));
                        fundNameView.setText(fundValues.get(colorCount).getName());

                        // The "##.##" pattern drops trailing zeros and keeps at most two decimals:
                        // 25.0 shows as 25% and 33.333 as 33.33%.
                        DecimalFormat decimalFormat = new DecimalFormat("##.##");
                        fundCostView.setText(decimalFormat.format(percentAmounts.get(colorCount)) + "%");
                        colorCount++;
                    }

                    separatorView = addView.findViewById(R.id.separator_view);

                    // The last row gets no separator below it.
                    if (j == (totalLoops - 1))
                        separatorView.setVisibility(View.GONE);
                    legendLayout.addView(addView);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // The side menu opens SliderLayoutActivity with this fragment's Sr_No, RTA values and raw
        // asset list after resetting the application fragment stack; the disclaimer opens the full
        // disclaimer text held by CamsApplication.
        switch (view.getId()) {
            case R.id.mutual_fund_side_menu:
                // The stack is replaced rather than appended to, so it holds just the detail
                // fragment's name.
                CamsApplication.fragmentStack = new ArrayList<String>();
                CamsApplication.fragmentStack.add("AssetClassDetailsFragment");

                Bundle args = new Bundle();
                args.putString("action_from", "ASSET_CLASS_FRAGMENT");
                args.putString("rta_type", rtaType);
                args.putString("rta_flag", rtaFlag);
                args.putString("Sr_No", srNo);
                args.putParcelableArrayList("ASSET_LIST", assetValues);

                startActivity(new Intent(getActivity(), SliderLayoutActivity.class).putExtras(args));
                getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
                break;

            case R.id.asset_disclaimer_tv:
                AppUtils.showHtmlDialog(getActivity(), CamsApplication.getDisclaimerText());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        localBroadcastManager.unregisterReceiver(resultReceiver);
    }
}
