/*
 * Shows the net asset value details of one scheme as a header, a chart and four tabs (details,
 * returns, loads, dividend) that share one detail container. onCreateView registers a local
 * broadcast receiver, binds the views, reads the scheme identifiers from the arguments and asks
 * for the summary. Each tab click starts a NavDividendTask with a result tag and swaps that tab's
 * layout into the container. Every reply comes back on the same broadcast action, and the receiver
 * dispatches on the tag to fill the header, list, chart, returns, load text or dividend list. The
 * receiver writes into view fields that the matching inflate method sets, and onDestroy
 * unregisters it.
 */
package com.caldano.digisip2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.NavDividendAdapter;
import com.caldano.adapters.NavListAdapter;
import com.caldano.objects.NavDividendResult;
import com.caldano.tasks.NavDividendTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * One onClick handles the four tab labels and the close button, all wired up in bindViews.
 */
public class NavDividendFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Kept as a field so that onDestroy unregisters the receiver from the same manager instance it
     * was registered with.
     */
    private LocalBroadcastManager broadcastManager;
    private TextView schemeNameView, navDate, navValue, navChange,
            thirtyDaysTv, sixtyDaysTv, ninetyDaysTv, oneEightyDaysTv,
            threeHundredSixtyFiveDaysTv, loadsAndFeesTv, returnsTab,
            loadsTab, dividendTab, detailsTab;
    private LinearLayout chartContainer, detailLayout;
    private ListView dividendListView, navListView;
    private ImageView navChangeIcon;
    /**
     * Copied from the fragment arguments in readArguments and reused to build every request's
     * parameter string.
     */
    private String amcCode, schemeCode, schemeName, rtaFlag, srNo;
    private View detailsSeparator, returnsSeparator, loadsSeparator,
            dividendSeparator, dividendVerticalSeparator;
    private RelativeLayout dividendLayout;
    /**
     * Set in onCreateView. The receiver uses it for error dialogs, and three of the four request
     * methods use it as the task context.
     */
    private Context context;

    /**
     * All four kinds of reply share one action. The "service_result" extra carries the tag that
     * was passed to NavDividendTask, and "service_status_code" tells a success from an error.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String serviceResultCode = intent.getStringExtra("service_status_code");
            if (TextUtils.equals(action,
                    "com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION")) {
                String serviceResult = intent.getStringExtra("service_result");
                if (TextUtils.equals(serviceResultCode,
                        "service_positive_result")) {
                    if (TextUtils.equals(serviceResult,
                            "nav_dividend_summary_result")) {
                        ArrayList<NavDividendResult> navList =
                                intent.getParcelableArrayListExtra("resultant_list");
                        // The header takes its date, NAV and change from the first entry of the
                        // list.
                        navDate.setText(navList.get(0).getNavDividend().getNavDate());
                        navValue.setText(navList.get(0).getNavDividend().getNav());
                        navChange.setText(navList.get(0).getNavDividend().getNavChange());
                        String change = navList.get(0).getNavDividend()
                                .getNavChange().trim();
                        // The whole list also feeds the NAV list. navListView is set by
                        // inflateNavList, which bindViews runs before the first request is made.
                        NavListAdapter navListAdapter = new NavListAdapter(getActivity(), navList);
                        navListView.setAdapter(navListAdapter);

                        // A minus anywhere in the trimmed change text counts as a fall: the NAV
                        // and the change turn red, the change is shown in parentheses without the
                        // sign, and the down icon is shown. For example, "-0.25" is shown as
                        // "(0.25)". A positive value turns both green with the up icon, and zero
                        // hides the icon and keeps the default colours.
                        if (change.contains("-")) {
                            navValue.setTextColor(Color.parseColor("#DD2C00"));
                            navChange.setTextColor(Color.parseColor("#DD2C00"));
                            navChange.setText("(" + change.replace(
                                    "-", "") + ")");
                            navChangeIcon.setImageResource(R.drawable.navdown);
                        } else {
                            if (Double.parseDouble(change) > 0) {
                                navValue.setTextColor(Color.parseColor("#1B5E20"));
                                navChange.setTextColor(Color.parseColor("#1B5E20"));
                                navChangeIcon.setImageResource(R.drawable.navup);
                            } else {
                                navChangeIcon.setVisibility(View.GONE);
                            }
                        }
                        // The chart is plotted from the reversed order. Reversing again afterwards
                        // puts the list back in the order it arrived in.
                        Collections.reverse(navList);
                        showChart(navList);
                        Collections.reverse(navList);
                    } else if (TextUtils.equals(serviceResult,
                            "nav_dividend_returns_result")) {
                        // Each period's return is an optional extra, and an empty value leaves its
                        // view as it was.
                        String thirtyDays = intent.getStringExtra("returns_30");
                        String sixtyDays = intent.getStringExtra("returns_60");
                        String ninetyDays = intent.getStringExtra("returns_90");
                        String oneEightyDays = intent.getStringExtra("returns_180");
                        String threeSixtyFiveDays = intent.getStringExtra("returns_365");

                        if (!AppUtils.isEmpty(thirtyDays)) {
                            showReturn(thirtyDays, thirtyDaysTv);
                        }
                        if (!AppUtils.isEmpty(sixtyDays)) {
                            showReturn(sixtyDays, sixtyDaysTv);
                        }
                        if (!AppUtils.isEmpty(ninetyDays)) {
                            showReturn(ninetyDays, ninetyDaysTv);
                        }
                        if (!AppUtils.isEmpty(oneEightyDays)) {
                            showReturn(oneEightyDays, oneEightyDaysTv);
                        }
                        if (!AppUtils.isEmpty(threeSixtyFiveDays)) {
                            showReturn(threeSixtyFiveDays, threeHundredSixtyFiveDaysTv);
                        }
                    } else if (TextUtils.equals(serviceResult,
                            "nav_dividend_load_fees_result")) {
                        // Load and fee details come as one plain string under the same key that
                        // the other results use for their parcelable lists.
                        String loadFees = intent.getStringExtra("resultant_list");
                        loadsAndFeesTv.setText(loadFees);
                    } else if (TextUtils.equals(serviceResult,
                            "nav_dividend_details_result")) {
                        // The dividend rows go into dividendListView, which inflateDividendLayout
                        // binds when the dividend tab is opened.
                        ArrayList<NavDividendResult> dividendDetails =
                                intent.getParcelableArrayListExtra("resultant_list");
                        NavDividendAdapter dividendDetailsAdapter =
                                new NavDividendAdapter(getActivity(), dividendDetails);
                        dividendListView.setAdapter(dividendDetailsAdapter);
                    }
                } else if (TextUtils.equals(serviceResultCode,
                        "Error")) {
                    // On an error, a dialog is shown only when the tag is one of the four this
                    // fragment requests. Errors with any other tag on the same action are ignored.
                    String message =
                            intent.getStringExtra("message");
                    if (TextUtils.equals(serviceResult,
                            "nav_dividend_summary_result") ||
                            TextUtils.equals(serviceResult,
                                    "nav_dividend_returns_result") ||
                            TextUtils.equals(serviceResult,
                                    "nav_dividend_load_fees_result") ||
                            TextUtils.equals(serviceResult,
                                    "nav_dividend_details_result")) {
                        // This uses the context stored in onCreateView, not the receiver's context
                        // parameter.
                        AppUtils.showInfoDialog(NavDividendFragment.this.context, message);
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Cleared while this screen is showing. The close button sets it back to true after
        // popping the back stack.
        SchemeListFragment.viewReady = false;
        View rootView = inflater.inflate(R.layout.fragment_nav_details,
                container, false);

        // requireNonNull fails at once if the fragment is not attached to an activity.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(
                getActivity()));
        // The receiver is registered before readArguments sends the summary request, so a listener
        // exists when the reply is broadcast.
        broadcastManager.registerReceiver(resultReceiver,
                new IntentFilter("com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION"));
        context = getActivity();

        // bindViews must run before readArguments, because readArguments sets visibility, text and
        // clickability on the bound views.
        bindViews(rootView);
        readArguments();

        return rootView;
    }

    /**
     * Looks up the header, tab, separator and container views and makes this fragment the click
     * listener. It then opens the details tab by inflating the NAV list and marking that tab
     * selected, with no request, because readArguments sends the first summary request.
     */
    private void bindViews(View rootView) {
        schemeNameView = rootView.findViewById(R.id.scheme_name_tv);
        navDate = rootView.findViewById(R.id.nav_date_tv);
        navValue = rootView.findViewById(R.id.nav_tv);
        navChange = rootView.findViewById(R.id.nav_change_tv);
        navChangeIcon = rootView.findViewById(R.id.nav_change_iv);
        chartContainer = rootView.findViewById(R.id.chart_container);

        detailsTab = rootView.findViewById(R.id.nav_details_tv);
        returnsTab = rootView.findViewById(R.id.nav_returns_tv);
        loadsTab = rootView.findViewById(R.id.nav_loads_tv);
        dividendTab = rootView.findViewById(R.id.nav_dividend_tv);

        detailLayout = rootView.findViewById(R.id.nav_detail_layout);

        detailsSeparator = rootView.findViewById(R.id.nav_details_separator);
        returnsSeparator = rootView.findViewById(R.id.nav_returns_separator);
        loadsSeparator = rootView.findViewById(R.id.nav_loads_separator);
        dividendVerticalSeparator = rootView.findViewById(R.id.dividend_vertical_separator);
        dividendSeparator = rootView.findViewById(R.id.nav_dividend_separator);

        dividendLayout = rootView.findViewById(R.id.dividend_layout);

        ImageView sideMenuClose = rootView.findViewById(R.id.side_menu_close);

        detailsTab.setOnClickListener(this);
        returnsTab.setOnClickListener(this);
        loadsTab.setOnClickListener(this);
        dividendTab.setOnClickListener(this);
        sideMenuClose.setOnClickListener(this);

        inflateNavList();
        selectTab(R.id.nav_details_tv);
    }

    /**
     * Formats one return figure. "N.A." is shown as "N.A" in the default colour. A value
     * containing a minus is shown red in parentheses without the sign and returns early, so "-1.2"
     * becomes "(1.2)". A value above zero is shown green as it is, and "0" keeps the default
     * colour.
     */
    private void showReturn(String value, TextView textView) {
        if (TextUtils.equals(value, "N.A.")) {
            value = "N.A";
        } else {
            if (value.contains("-")) {
                textView.setText("(" + value.replace("-", "") + ")");
                textView.setTextColor(Color.parseColor("#DD2C00"));
                return;
            } else if (Double.parseDouble(value) > 0) {
                textView.setTextColor(Color.parseColor("#1B5E20"));
            }
        }
        textView.setText(value);
    }

    /**
     * Builds an AChartEngine line chart with x values 1 to n and the NAV as y, then puts it into
     * chartContainer in place of any earlier chart. Any exception is caught and logged before the
     * container is cleared, so a failed build leaves the previous chart in place.
     */
    private void showChart(ArrayList<NavDividendResult> navList) {
        try {
            int listSize = navList.size();
            Boolean show = false;

            NumberFormat decimalFormat = NumberFormat.getNumberInstance();
            decimalFormat.setMaximumFractionDigits(4);
            int counter = 1;

            String[] date = new String[listSize];
            int[] x = new int[listSize];
            double[] Nav = new double[listSize];
            double minNav = 0, maxNav = 0;

            //prepare Graph plot values
            for (int i = 0; i < listSize; i++) {
                x[i] = i + 1;
                Nav[i] = Double.parseDouble(navList.get(i).getNavDividend()
                        .getNav());
                // The y-axis bounds come only from the min and max NAV fields of the entry at
                // index 0 of the list passed in.
                if (i == 0) {
                    minNav = Double.parseDouble(navList.get(i).getNavDividend()
                            .getMinNav());
                    maxNav = Double.parseDouble(navList.get(i).getNavDividend()
                            .getMaxNav());
                }

                // label every third point with its date
                if (counter == x[i]) {
                    date[i] = navList.get(i).getNavDividend().getNavDate().trim();
                    counter = counter + 3;
                } else {
                    // Points without a date label get an empty string, so every slot of the date
                    // array is filled.
                    date[i] = "";
                }
            }

            // Widens the y range by one unit on each side. For example, a min of 10.5 and a max of
            // 12.0 become 9.5 and 13.0, which keeps the extreme points off the plot's edges.
            minNav = minNav - 1;
            maxNav = maxNav + 1;

            XYSeries series = new XYSeries("NAV");

            for (int i = 0; i < listSize; i++) {
                series.add(x[i], Nav[i]);
            }
            // Creating a dataset to hold each the series values
            XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
            // Adding series to the dataset
            dataset.addSeries(series);

            // Creating a series renderer to customize the points of the line
            XYSeriesRenderer renderer = new XYSeriesRenderer();

            renderer.setColor(Color.parseColor("#000000"));
            renderer.setPointStyle(PointStyle.POINT);
            renderer.setFillPoints(false);
            renderer.setDisplayChartValues(true);
            renderer.setChartValuesTextAlign(Paint.Align.LEFT);
            // The chart-value distance setting limits how close together the value labels can be
            // drawn, which thins them out on a dense series.
            renderer.setDisplayChartValuesDistance(90);
            renderer.setLineWidth(2.0F);

            renderer.setChartValuesTextSize(18.0F);
            // BOUNDS_ALL fills the area between the line and its bounds across the whole series,
            // in the teal colour set below.
            XYSeriesRenderer.FillOutsideLine navFillRange =
                    new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
            navFillRange.setColor(Color.parseColor("#009CA7"));

            renderer.addFillOutsideLine(navFillRange);

            // Creating a renderer to customize the whole chart
            XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
            multiRenderer.setXTitle("Days");
            multiRenderer.setZoomEnabled(false, false);
            multiRenderer.setPanEnabled(false, false);
            multiRenderer.setZoomButtonsVisible(false);
            multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
            multiRenderer.setTextTypeface("sans_serif",
                    Typeface.BOLD);
            // A zero-alpha margin colour and a background of 0 leave the margins and the plot
            // background transparent.
            multiRenderer.setMarginsColor(Color.argb(0, 1, 1, 1));
            multiRenderer.setApplyBackgroundColor(true);
            multiRenderer.setBackgroundColor(0);
            multiRenderer.setAxesColor(Color.BLACK);
            multiRenderer.setXLabelsColor(Color.BLACK);
            multiRenderer.setYLabelsColor(0, Color.BLACK);
            multiRenderer.setShowGrid(false);
            multiRenderer.setShowLegend(false);

            // Fixed bounds stop the library from scaling the y-axis to the data on its own.
            multiRenderer.setYAxisMax(maxNav);
            multiRenderer.setYAxisMin(minNav);

            multiRenderer.setLabelsColor(Color.BLACK);

            multiRenderer.setLabelFormat(decimalFormat);
            multiRenderer.setGridColor(Color.TRANSPARENT);
            multiRenderer.setInScroll(true);
            // An x label is added at every seventh point, but only points that were also hit by
            // the every-third date fill carry text. Indices 0, 21, 42 and so on get a date, and
            // the other added labels are blank.
            for (int i = 0; i < listSize; i = i + 7) {
                multiRenderer.addXTextLabel(x[i], date[i]);
            }
            multiRenderer.setMargins(new int[]{15, 55, 15, 55});
            multiRenderer.setYLabels(10);
            multiRenderer.setShowLegend(false);

            if (show || 0 == 3) {
                renderer.setLineWidth(2.0F);
                renderer.setChartValuesTextSize(20.0F);
                multiRenderer.setLabelsTextSize(20.0F);
                multiRenderer
                        .setMargins(new int[]{15, 50, 20, 50});
                multiRenderer.setAxisTitleTextSize(20.0F);
            } else {
                renderer.setLineWidth((float) 1.5);
                renderer.setChartValuesTextSize(18.0F);
                multiRenderer.setLabelsTextSize(18.0F);
            }

            // The series renderer must be added before the chart view is built from multiRenderer
            // and the dataset.
            multiRenderer.addSeriesRenderer(renderer);

            // Creating the chart view
            GraphicalView navPlot = ChartFactory.getLineChartView(getActivity(), dataset, multiRenderer);

            multiRenderer.setShowLegend(false);

            // Add the chart to the container
            chartContainer.removeAllViews();
            // Clearing the container first keeps repeated summary replies from stacking several
            // charts.
            chartContainer.addView(navPlot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the NAV list layout, replaces whatever the shared detail container held and rebinds
     * navListView for the summary handler. The other three inflate methods follow the same
     * pattern, and any exception is logged.
     */
    private void inflateNavList() {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent because the view is added to detailLayout by hand below.
            View view = inflater.inflate(R.layout.nav_detail_layout, null);
            if (detailLayout != null)
                detailLayout.removeAllViews();

            navListView = view.findViewById(R.id.nav_list_view);

            detailLayout.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the dividend layout into the shared container and rebinds dividendListView, which the
     * dividend-details reply fills.
     */
    private void inflateDividendLayout() {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            //Inflate the layout according to the layout id
            View view = inflater.inflate(R.layout.nav_dividend_layout, null);
            if (detailLayout != null)
                detailLayout.removeAllViews();
            dividendListView = view.findViewById(R.id.nav_dividend_list_view);

            detailLayout.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every tab's underline and makes every tab clickable. It then shows the chosen tab's
     * underline and disables clicks on that tab, so tapping the open tab again does not send a
     * second request. An unknown id leaves no tab marked.
     */
    private void selectTab(int viewId) {
        detailsSeparator.setVisibility(View.GONE);
        returnsSeparator.setVisibility(View.GONE);
        loadsSeparator.setVisibility(View.GONE);
        dividendSeparator.setVisibility(View.GONE);

        detailsTab.setClickable(true);
        returnsTab.setClickable(true);
        loadsTab.setClickable(true);
        dividendTab.setClickable(true);

        TextView clickTab = null;
        switch (viewId) {
            case R.id.nav_details_tv:
                clickTab = detailsTab;
                detailsSeparator.setVisibility(View.VISIBLE);
                break;
            case R.id.nav_returns_tv:
                clickTab = returnsTab;
                returnsSeparator.setVisibility(View.VISIBLE);
                break;
            case R.id.nav_dividend_tv:
                clickTab = dividendTab;
                dividendSeparator.setVisibility(View.VISIBLE);
                break;
            case R.id.nav_loads_tv:
                clickTab = loadsTab;
                loadsSeparator.setVisibility(View.VISIBLE);
                break;
        }

        if (null != clickTab) {
            clickTab.setClickable(false);
        }
    }

    /**
     * Swaps the loads layout into the shared container and rebinds loadsAndFeesTv, the only view
     * the load-fees reply writes to.
     */
    private void inflateLoadsLayout() {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            //Inflate the layout according to the layout id
            View view = inflater.inflate(R.layout.nav_loads, null);
            if (detailLayout != null)
                detailLayout.removeAllViews();

            loadsAndFeesTv = view.findViewById(R.id.nav_loads_and_fees_tv);

            detailLayout.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the returns layout into the shared container and rebinds the five period views that
     * showReturn writes into.
     */
    private void inflateReturnsLayout() {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            //Inflate the layout according to the layout id
            View view = inflater.inflate(R.layout.nav_returns_layout, null);
            if (detailLayout != null)
                detailLayout.removeAllViews();

            thirtyDaysTv = view.findViewById(R.id.thirty_days_tv);
            sixtyDaysTv = view.findViewById(R.id.sixty_days_tv);
            ninetyDaysTv = view.findViewById(R.id.ninety_days_tv);
            oneEightyDaysTv = view.findViewById(R.id.one_eighty_days_tv);
            threeHundredSixtyFiveDaysTv = view.findViewById(R.id.three_hundred_and_six_five_days_tv);
            detailLayout.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getArguments must return a bundle, since it is read without a null check. reinvest "Z" hides
     * the dividend tab and its separator, and rtaFlag "Y" makes the returns, loads and dividend
     * tabs unclickable. The method ends by sending the first summary request.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        amcCode = bundle.getString("amc code");
        schemeName = bundle.getString("scheme_name");
        schemeCode = bundle.getString("scheme_code");
        srNo = bundle.getString("Sr_No");
        String reinvest = bundle.getString("reinvest");
        rtaFlag = bundle.getString("rta_flag");

        if (TextUtils.equals(reinvest, "Z")) {
            dividendLayout.setVisibility(View.GONE);
            dividendVerticalSeparator.setVisibility(View.GONE);
        } else {
            dividendLayout.setVisibility(View.VISIBLE);
            dividendVerticalSeparator.setVisibility(View.VISIBLE);
        }

        if (!AppUtils.isEmpty(schemeName)) {
            schemeNameView.setText(schemeName);
        }

        if (TextUtils.equals(rtaFlag, "Y")) {
            returnsTab.setClickable(false);
            loadsTab.setClickable(false);
            dividendTab.setClickable(false);
        }

        requestSummary();
    }

    /**
     * The request fields are joined with "#$#". They are user id, session id, amcCode, schemeName
     * and schemeCode, with a final field naming the kind of detail. The tag
     * "nav_dividend_details_result" routes the reply to the dividend branch of the receiver. With
     * no network, a dialog is shown and no task starts.
     */
    private void requestDividendDetails() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String requestParams = CamsApplication.getUserId() + "#$#"
                    + CamsApplication.getSessionId() + "#$#" + amcCode
                    + "#$#" + schemeName + "#$#" + schemeCode + "#$#" + "MF_DIV";

            String requestUrl = AppUtils.buildVersionUrl("/GetCommonDetails", requestParams);

            NavDividendTask navDividendTask = new NavDividendTask(context,
                    "com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION",
                    "nav_dividend_details_result");
            navDividendTask.executeTask(requestUrl);
        } else {
            AppUtils.showInfoDialog(getActivity(),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * Same field layout as the dividend request but with its own final field. The reply is tagged
     * "nav_dividend_load_fees_result" and fills loadsAndFeesTv.
     */
    private void requestLoadFees() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String requestParams = CamsApplication.getUserId() + "#$#"
                    + CamsApplication.getSessionId() + "#$#" + amcCode
                    + "#$#" + schemeName + "#$#" + schemeCode + "#$#" + "MF_LOAD";

            String requestUrl = AppUtils.buildVersionUrl("/GetCommonDetails", requestParams);

            NavDividendTask navDividendTask = new NavDividendTask(context,
                    "com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION",
                    "nav_dividend_load_fees_result");
            navDividendTask.executeTask(requestUrl);
        } else {
            AppUtils.showInfoDialog(getActivity(),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * Same field layout again. The reply is tagged "nav_dividend_returns_result" and the receiver
     * passes each of its five period values to showReturn.
     */
    private void requestReturns() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String requestParams = CamsApplication.getUserId() + "#$#"
                    + CamsApplication.getSessionId() + "#$#" + amcCode
                    + "#$#" + schemeName + "#$#" + schemeCode + "#$#" + "MF_RETURNS";

            String requestUrl = AppUtils.buildVersionUrl("/GetCommonDetails", requestParams);

            NavDividendTask navDividendTask = new NavDividendTask(context,
                    "com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION",
                    "nav_dividend_returns_result");
            navDividendTask.executeTask(requestUrl);
        } else {
            AppUtils.showInfoDialog(getActivity(),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * Both parameter forms have eleven "#$#"-separated fields. The fourth, eighth, ninth and tenth
     * fields hold the "%20" placeholder in place of the scheme name used by the other requests,
     * and the last field holds rtaFlag after AppUtils.orEncodedBlank.
     */
    private void requestSummary() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String requestParams;
            // When srNo is empty or "ALL", the seventh field is "%20". Otherwise it carries srNo
            // after AppUtils.orEncodedBlank.
            if (AppUtils.isEmpty(srNo) ||
                    TextUtils.equals(srNo, "ALL")) {
                requestParams = CamsApplication.getUserId() +
                        "#$#" + CamsApplication.getSessionId() +
                        "#$#" + amcCode + "#$#" + "%20" + "#$#" + schemeCode + "#$#" + "MF_NAV" +
                        "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(rtaFlag);
            } else {
                requestParams = CamsApplication.getUserId() +
                        "#$#" + CamsApplication.getSessionId() +
                        "#$#" + amcCode + "#$#" + "%20" + "#$#" + schemeCode + "#$#" + "MF_NAV" +
                        "#$#" + AppUtils.orEncodedBlank(srNo) + "#$#" + "%20" + "#$#" + "%20" +
                        "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(rtaFlag);
            }

            String requestUrl = AppUtils.buildVersionUrl("/GetCommonDetails", requestParams);

            // This request takes getActivity() as the task context, while the other three take the
            // stored context field.
            NavDividendTask navDividendTask = new NavDividendTask(getActivity(),
                    "com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION",
                    "nav_dividend_summary_result");
            navDividendTask.executeTask(requestUrl);
        } else {
            AppUtils.showInfoDialog(getActivity(),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * For a tab, the request is sent first and the matching layout is inflated in the same call.
     * That way the fields the receiver writes to are rebound before this handler returns, and the
     * tab is then marked selected.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_details_tv:
                requestSummary();
                inflateNavList();
                break;
            case R.id.nav_returns_tv:
                requestReturns();
                inflateReturnsLayout();
                break;
            case R.id.nav_loads_tv:
                requestLoadFees();
                inflateLoadsLayout();
                break;
            case R.id.nav_dividend_tv:
                requestDividendDetails();
                inflateDividendLayout();
                break;
            case R.id.side_menu_close:
                // The close button pops this fragment off the back stack, restores the
                // SchemeListFragment flag and returns before selectTab, as there is no tab to
                // mark.
                getActivity().getSupportFragmentManager().popBackStack();
                SchemeListFragment.viewReady = true;
                return;
            default:
                return;
        }

        // Reached only from the four tab cases, since the close and default cases return early.
        selectTab(view.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so no broadcasts are delivered to this
        // fragment after it is destroyed.
        broadcastManager.unregisterReceiver(resultReceiver);
    }
}
