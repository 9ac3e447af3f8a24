/*
 * Shows a scheme's NAV history as a list, a header and a line chart, with tabs for returns, loads
 * and fees, and dividends, all filled by one local broadcast receiver. onCreateView registers the
 * receiver first. It then either requests the summary at once for a scheme passed in the
 * arguments, or fills the AMC spinner from resources and asks the server for the real list.
 * Picking an AMC enables scheme search; its result arrives as a broadcast that carries the chosen
 * scheme and triggers the summary request. Every request names a result type, and the receiver
 * switches on it to decide which views to fill, while tab clicks swap the layout in
 * navDetailLayout and reassign the view fields the receiver writes to. The date-range dialog and
 * the nested DatePickerFragment share state through static fields.
 */
package com.caldano.favorites;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.NavDividendAdapter;
import com.caldano.adapters.NavListAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.NavDividendResult;
import com.caldano.schemesearch.SchemeSearchActivity;
import com.caldano.tasks.MutualFundNameTask;
import com.caldano.tasks.NavDividendTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateInputWatcher;
import com.caldano.utils.DateUtils;
import com.caldano.utils.EditTextHelper;
import com.caldano.utils.NetworkUtil;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

/**
 * Implements the click, spinner-selection and date-input callbacks itself, so initViews and
 * showDateRangeDialog pass this as the listener.
 */
public class NavFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, DateInputWatcher.Callback{

    /**
     * Labels for the AMC dropdown. It is first filled from a resource array and then replaced by
     * the server list, whose entries line up by index with amcCodes and otherRtaFlagList.
     */
    private ArrayList<String> navList = new ArrayList<>();
    private Spinner amcSpinner;
    private ImageView searchIv;
    private MaterialEditText schemeNameEt;
    private ImageView navChangeIv;

    private LinearLayout chartContainer;
    private LinearLayout navDetailLayout, linearDetails;
    private LinearLayout spinnerLayout;
    private  LinearLayout titleLayout;

    private String menuName;
    private View returnsSeparator;
    private View loadsSeparator;
    private View dividendSeparator;
    private View detailsSeparator;

    private ListView navListView, dividendListView;
    private Context context;
    /**
     * AMC codes from the server reply, indexed like the spinner entries; onItemSelected reads the
     * entry at the selected position.
     */
    private ArrayList<String> amcCodes;
    private TextView navDateTv, navTv,navChangeTv, schemeNameTv, detailsTv,loadsTv,dividendTv;
    /**
     * Static so the static DatePickerFragment can write the picked date into it;
     * showDateRangeDialog points both fields at the edit texts of each newly built dialog.
     */
    private static MaterialEditText startDateEditText;
    private static MaterialEditText endDateEditText;

    private TextView thirtyDaysTv;
    private TextView sixtyDaysTv;
    private TextView ninetyDaysTv;
    private TextView oneEightyDaysTv;
    private TextView threeHundredSixtyFiveDaysTv;
    private TextView loadsAndFeesTv;
    private String deviceId;
    private String appVersion;
    /**
     * Either "NavPreLogin" or "nav" once onCreateView has run; it is forwarded to scheme search
     * under the AllowTrxn key.
     */
    private String transactionFlag;
    private String amcCode;
    private String schemeType;
    private String schemeCode;
    private String schemeName;
    private String reinvest;
    /**
     * Sent to scheme search and appended as the last field of the summary request; onItemSelected
     * sets it to the opposite of the chosen AMC's list entry.
     */
    private String otherRtaFlag;
    /**
     * Flag list from the AMC reply, index-aligned with amcCodes and the spinner positions.
     */
    private ArrayList<String> otherRtaFlagList;
    private LocalBroadcastManager broadcastManager;
    private TextView returnsTv;
    /**
     * Start and end of the requested range. The date dialog fills them as dd-MM-yyyy text and
     * scheme search may supply them; fetchNavSummary then overwrites both with the form it
     * actually sends.
     */
    private  String navFromDate;
    private  String navToDate;
    /**
     * Names the open picker, "nav_start_date" or "nav_end_date"; DatePickerFragment and
     * onActivityResult read it to choose which edit text gets the date.
     */
    private static  String dateTarget;
    /**
     * Bounds for the end-date picker, all dd-MM-yyyy strings: startDateText is the typed start,
     * startDateBound the earliest allowed end and maxDate the latest allowed date.
     */
    private static  String startDateText;
    private static  String startDateBound;
    private static  String maxDate;
    /**
     * Kept so the receiver can dismiss the range dialog once a summary reply arrives;
     * dateDialogShowing records whether that dismissal is still due.
     */
    private  AlertDialog dateDialog;
    private  RelativeLayout dividendLayout;
    private  RelativeLayout backButton;
    private  RelativeLayout schemeDetailLayout;
    private  View dividendVerticalSeparator;
    /**
     * Null until the first summary is shown. After that, each back-button press toggles it between
     * "spinner_visible" and "spinner_in_visible".
     */
    private  String spinnerState;
    /**
     * True after the back button returned to the spinner; the next summary then rebuilds the
     * details tab and resets the tab underlines.
     */
    private  Boolean backToSpinnerFlag  = false;
    private Boolean dateDialogShowing  = false;

    /**
     * Binds every view field and wires the listeners. It must run before anything touches
     * navDetailLayout or the tab views, because showDetailsTab inflates into navDetailLayout at
     * the end.
     */
    private void initViews(View view)
    {
        amcSpinner = (Spinner)view.findViewById(R.id.nav_mutual_fund_spinner);
        schemeNameEt = (MaterialEditText)view.findViewById(R.id.nav_scheme_name_et);
        searchIv = (ImageView)view.findViewById(R.id.nav_scheme_name_search_iv);
        titleLayout = (LinearLayout)view.findViewById(R.id.title_layout);
        schemeDetailLayout = (RelativeLayout) view.findViewById(R.id.scheme_detail_layout);
        spinnerLayout = (LinearLayout) view.findViewById(R.id.nav_spinner_linear_layout);
        linearDetails = (LinearLayout) view.findViewById(R.id.linear_details);
        chartContainer = (LinearLayout) view.findViewById(R.id.chart_container);
        navDetailLayout = (LinearLayout) view.findViewById(R.id.nav_detail_layout);
        loadsTv  = (TextView) view.findViewById(R.id.nav_loads_tv);
        dividendTv  = (TextView) view.findViewById(R.id.nav_dividend_tv);
        detailsTv  = (TextView) view.findViewById(R.id.nav_details_tv);
        schemeNameTv = (TextView)view.findViewById(R.id.scheme_name_tv);
        navDateTv = (TextView)view.findViewById(R.id.nav_date_tv);
        navTv = (TextView)view.findViewById(R.id.nav_tv);
        navChangeTv = (TextView)view.findViewById(R.id.nav_change_tv);
        navChangeIv = (ImageView)view.findViewById(R.id.nav_change_iv);
        // The filter button is needed only for its listener, so it stays a local.
        RelativeLayout filterDateButton = (RelativeLayout)view.findViewById(R.id.filter_date_iv);
        backButton = (RelativeLayout) view.findViewById(R.id.scheme_back_button);
        detailsSeparator = view.findViewById(R.id.nav_details_separator);
        returnsSeparator = view.findViewById(R.id.nav_returns_separator);
        dividendLayout = (RelativeLayout) view.findViewById(R.id.dividend_layout);
        returnsTv = (TextView) view.findViewById(R.id.nav_returns_tv);
        loadsSeparator = view.findViewById(R.id.nav_loads_separator);
        dividendVerticalSeparator =  view.findViewById(R.id.dividend_vertical_separator);
        dividendSeparator = view.findViewById(R.id.nav_dividend_separator);

        amcSpinner.setOnItemSelectedListener(this);
        detailsTv.setOnClickListener(this);
        returnsTv.setOnClickListener(this);
        loadsTv.setOnClickListener(this);
        dividendTv.setOnClickListener(this);
        schemeNameEt.setOnClickListener(this);
        searchIv.setOnClickListener(this);
        filterDateButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Inflating the details layout here gives navListView a value before the first summary
        // reply tries to set its adapter.
        showDetailsTab();
        selectTab(R.id.nav_details_tv);

    }//end of initViews

    /**
     * Posts the adapter change to the UI thread; Activity.runOnUiThread runs it at once when
     * already on that thread. Each call installs a fresh adapter, which replaces whatever list the
     * spinner showed before.
     */
    private void populateAmcSpinner(final Spinner spinner, final ArrayList<String> items)
    {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), items);
                spinner.setAdapter(spinnerAdapter);
            }
        });
    }

    /**
     * Formats one return figure. "N.A." becomes "N.A". A value with a minus sign loses it, is
     * wrapped in parentheses and turns red, so "-2.35" shows "(2.35)". A value above zero turns
     * green, and zero keeps the view's current color.
     */
    private void setReturnText(String returnVal, TextView returnTv)
    {
        // Any exception, such as parseDouble on other text or contains on null, is caught before
        // setText runs, so the view keeps its previous text.
        try {
            if (TextUtils.equals(returnVal, "N.A.")) {
                returnVal = "N.A";
            } else if (returnVal.contains("-")) {
                returnVal = "(" + returnVal.replace("-", "") + ")";
                returnTv.setTextColor(Color.parseColor("#DD2C00"));
            } else {
                if (Double.parseDouble(returnVal) > 0) {
                    returnTv.setTextColor(Color.parseColor("#1B5E20"));
                }
            }
            returnTv.setText(returnVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plots the list in the order given, as x positions 1..size against each parsed NAV. The
     * receiver passes the list reversed relative to the order whose first element fills the
     * header.
     */
    private void drawNavChart(ArrayList<NavDividendResult> navDividendResultList)
    {

        try {

            final int size = navDividendResultList.size();
            // Y labels show at most four decimals, so 12.345678 is shown as 12.3457.
            final NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(4);
            Boolean bigMode =  false ;//chart line thickness
            String [] days = new String[size];
            int[] x = new int[size];
            double[] y = new double[size];
            // The y-axis range comes only from the first entry's min and max NAV fields, not from
            // a scan of the series.
            double minimumRangeLimit = 0;
            double maximumRangeLimit = 0;
            // dayCount walks 1, 4, 7, 10..., so a date label is kept at indices 0, 3, 6, 9... and
            // every other entry gets an empty string.
            int dayCount = 1;
            for(int i=0; i < size; i++)
            {
                x[i] = i+1;
                y[i] = Double.parseDouble(navDividendResultList.get(i).getNavDividend().getNav());
                if( i==0 ){
                     minimumRangeLimit = Double.parseDouble(navDividendResultList.get(i).getNavDividend().getMinNav());
                     maximumRangeLimit = Double.parseDouble(navDividendResultList.get(i).getNavDividend().getMaxNav());
                }

                if(dayCount == i+1) {
                    days[i] = navDividendResultList.get(i).getNavDividend().getNavDate().trim();
                    dayCount = dayCount + 3;
                }
                else {
                    days[i] = "";
                }

            }

            // Adds one unit of padding on each side; a min of 10.2 and a max of 12.8 give an axis
            // from 9.2 to 13.8.
            minimumRangeLimit = minimumRangeLimit-1;
            maximumRangeLimit = maximumRangeLimit+1;

            XYSeries fundPriceSeries = new XYSeries("NAV");

            for (int i=0; i < size; i++) {
                fundPriceSeries.add(x[i], y[i]);
            }

            XYMultipleSeriesDataset fundPricesDataset = new XYMultipleSeriesDataset();
            fundPricesDataset.addSeries(fundPriceSeries);

            XYSeriesRenderer priceRenderer = new XYSeriesRenderer();
            priceRenderer.setColor(Color.parseColor("#000000")); //fund price line color
            priceRenderer.setPointStyle(PointStyle.POINT);
            priceRenderer.setFillPoints(false);
            priceRenderer.setDisplayChartValues(true);
            priceRenderer.setChartValuesTextAlign(Paint.Align.LEFT);
            priceRenderer.setDisplayChartValuesDistance(90);
            priceRenderer.setLineWidth(2f);
            priceRenderer.setChartValuesTextSize(12f);

            XYSeriesRenderer.FillOutsideLine rangeFillColor = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
            rangeFillColor.setColor(Color.parseColor("#009CA7")); //fill color under the graph
            priceRenderer.addFillOutsideLine(rangeFillColor);

            //Initializing renderer objects distance from left etc
            XYMultipleSeriesRenderer xyaxis = new XYMultipleSeriesRenderer();
            xyaxis.setXTitle("Days");
            xyaxis.setZoomEnabled(false, false);
            xyaxis.setPanEnabled(false, false);

            xyaxis.setZoomButtonsVisible(false);
            xyaxis.setYLabelsAlign(Paint.Align.RIGHT);
            xyaxis.setTextTypeface("sans_serif", Typeface.BOLD);
            // The transparent margins and zero background color let the container's own background
            // show through.
            xyaxis.setMarginsColor(Color.argb(0, 1, 1, 1));
            xyaxis.setApplyBackgroundColor(true);
            xyaxis.setBackgroundColor(0);
            xyaxis.setAxesColor(Color.BLACK);

            xyaxis.setXLabelsColor(Color.BLACK);
            xyaxis.setYLabelsColor(0, Color.BLACK);
            xyaxis.setShowGrid(false);
            xyaxis.setYAxisMax(maximumRangeLimit); //NAV graph upper limit
            xyaxis.setYAxisMin(minimumRangeLimit);// NAV GRAPH LOWER LIMIT
            xyaxis.setLabelsColor(Color.BLACK);
            xyaxis.setLabelFormat(nf);
            xyaxis.setGridColor(0);
            xyaxis.setInScroll(true);

            // X labels are placed at every seventh index, but days holds text only at multiples of
            // three. A date therefore appears only where both hold: indices 0, 21, 42..., drawn at
            // x = 1, 22, 43.
            for (int i=0; i < size; i=i+7) {
                xyaxis.addXTextLabel(i+1, days[i]);
            }


            // The margin order for this renderer is top, left, bottom, right.
            xyaxis.setMargins(new int[]{15, 40, 15, 40});
            xyaxis.setYLabels(10);

            // bigMode is false here, so the else branch runs and its 1.5 line width replaces the
            // 2f set on the renderer above.
            if(bigMode) {
                priceRenderer.setLineWidth(2f);
                priceRenderer.setChartValuesTextSize(15f);
                xyaxis.setLabelsTextSize(15f);
                xyaxis.setMargins(new int[]{15, 50, 20, 50});
                xyaxis.setAxisTitleTextSize(20f);
            }else{
                priceRenderer.setLineWidth(1.5f);
                priceRenderer.setChartValuesTextSize(12f);
                xyaxis.setLabelsTextSize(12f);
            }

            // The series renderer is added at the same position as its series in the dataset,
            // which is how the two are paired.
            xyaxis.addSeriesRenderer(priceRenderer);
            //Initializing Custom Renderer:
            View fundPriceChart = ChartFactory.getLineChartView(getActivity(), fundPricesDataset, xyaxis);
            // Clearing first makes each call replace the previous chart instead of adding another
            // below it.
            chartContainer.removeAllViews();
            fundPriceChart.setClickable(false);
            chartContainer.addView(fundPriceChart);
        }catch (Exception e){
            // On any failure, such as a non-numeric NAV, the container is emptied so no earlier
            // chart stays on screen.
            if (chartContainer != null) {
                chartContainer.removeAllViews();
            }
        }//end of try catch
    }// end of fund price chart

    /**
     * Calendar.add rolls across month and year ends, and a negative count moves back; callers use
     * it for the 90-day cap on the end date.
     */
    private static long addDaysToMillis(long timeInMillis, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTimeInMillis();

    }

    /**
     * Static, so it cannot reach the fragment instance; it reads the range from the outer static
     * fields set just before show() and opens on today's date.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
    {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme, this, year, month, day);

            // Create a new instance of DatePickerDialog and return it
            if (TextUtils.equals(dateTarget, "nav_start_date")) {
                // The start picker gets only an upper bound; its caller sets maxDate to today
                // first.
                datePickerDialog.getDatePicker().setMaxDate(parseDateToMillis(maxDate));
            } else if (TextUtils.equals(dateTarget, "nav_end_date")) {
                // For the end date, the earliest choice is the start date and the latest is the
                // earlier of start plus 90 days and maxDate. An unparsable date string becomes 0
                // millis here, because parseDateToMillis returns 0 on failure.
                datePickerDialog.getDatePicker().setMinDate(parseDateToMillis(startDateBound));
                long maxTimeInMillis =  addDaysToMillis(parseDateToMillis(startDateText),90);
                if (maxTimeInMillis <= parseDateToMillis(maxDate)) {
                    datePickerDialog.getDatePicker().setMaxDate(maxTimeInMillis);
                } else {
                    datePickerDialog.getDatePicker().setMaxDate(parseDateToMillis(maxDate));
                }
            }

            return datePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day)
        {

            // DatePicker months are zero-based, so January arrives as 0.
            month = month + 1;
            String finalDate = day + "-" + month + "-" + year;

            try {

                // Pads a single-digit day or month with a zero to match the dd-MM-yyyy pattern the
                // rest of the fragment parses; day 5 of month 3 becomes "05-03-" followed by the
                // year.
                if ((Integer.toString(day).length() < 2) && (Integer.toString(month).length() < 2)) {
                    finalDate = "0" + day + "-0" + month + "-" + year;
                } else if (Integer.toString(day).length() < 2) {
                    finalDate = "0" + day + "-" + month + "-" + year;
                } else if (Integer.toString(month).length() < 2) {
                    finalDate = day + "-0" + month + "-" + year;
                }

                EditText targetEditText;

                // Any target other than the start field, including null, writes into the end
                // field.
                if (TextUtils.equals(dateTarget, "nav_start_date")) {
                    targetEditText = startDateEditText;
                } else {
                    targetEditText = endDateEditText;
                }

                // Setting the text also fires the DateInputWatcher that showDateRangeDialog
                // attached to that field.
                targetEditText.setText(finalDate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One receiver handles every reply on this fragment's action. The "service_result" extra names
     * the request a reply belongs to, and "service_status_code" chooses between the success and
     * error paths. LocalBroadcastManager delivers on the main thread, so views can be changed
     * directly.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String statusCode = intent.getStringExtra("service_status_code");

            try{
                if(TextUtils.equals(action, "com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION")){

                    if(TextUtils.equals(statusCode, "service_positive_result")){

                        String resultType = intent.getStringExtra("service_result");
                        if(TextUtils.equals(resultType, "nav_dividend_result")){
                            // The new empty lists are replaced at once by the extras; all three
                            // lists are indexed by spinner position.
                            navList = new ArrayList<String>();
                            amcCodes = new ArrayList<String>();
                            otherRtaFlagList = new ArrayList<String>();
                            otherRtaFlagList = new ArrayList<String>();
                            navList = intent.getStringArrayListExtra("resultant_list");
                            amcCodes = intent.getStringArrayListExtra("amccode");
                            otherRtaFlagList = intent.getStringArrayListExtra("other_rta_list");
                            // The spinner shows navList, so spinner position n maps to entry n of
                            // amcCodes and otherRtaFlagList.
                            populateAmcSpinner(amcSpinner, navList);

                        } else if (TextUtils.equals(resultType, "nav_dividend_summary_result")) {

                            // Index 0 of the received list supplies the header date, NAV and
                            // change.
                            final ArrayList<NavDividendResult> navDividendSummaryList = intent.getParcelableArrayListExtra("resultant_list");
                            linearDetails.setVisibility(View.VISIBLE);

                            // The dialog is closed only here, on a successful summary, so after an
                            // error reply it stays open for another try.
                            if(dateDialogShowing) {
                                dateDialog.dismiss();
                                dateDialogShowing = false;
                            }

                            // After the user went back to the spinner, the details layout is
                            // rebuilt so navListView refers to the layout now on screen, and only
                            // the details underline is shown.
                            if(backToSpinnerFlag) {
                                showDetailsTab();
                                returnsSeparator.setVisibility(View.GONE);
                                loadsSeparator.setVisibility(View.GONE);
                                dividendSeparator.setVisibility(View.GONE);
                                detailsSeparator.setVisibility(View.VISIBLE);
                            }

                            // An empty list leaves the header, list and chart of the previous
                            // scheme in place.
                            if (navDividendSummaryList.size() > 0) {

                                // Reversed only while the adapter is built, then reversed back so
                                // get(0) below still reads the same entry.
                                Collections.reverse(navDividendSummaryList);
                                NavListAdapter nsAdapter = new NavListAdapter(getActivity(), navDividendSummaryList);
                                navListView.setAdapter(nsAdapter);
                                Collections.reverse(navDividendSummaryList);
                                schemeNameTv.setText(schemeName);
                                navDateTv.setText(navDividendSummaryList.get(0).getNavDividend().getNavDate());
                                navTv.setText(navDividendSummaryList.get(0).getNavDividend().getNav());
                                navChangeTv.setText(navDividendSummaryList.get(0).getNavDividend().getNavChange());

                                // A reinvest value of "Z" hides the dividend tab and its
                                // separator; any other value shows them.
                                if(TextUtils.equals(reinvest, "Z")){
                                    dividendLayout.setVisibility(View.GONE);
                                    dividendVerticalSeparator.setVisibility(View.GONE);

                                } else{
                                    dividendLayout.setVisibility(View.VISIBLE);
                                    dividendVerticalSeparator.setVisibility(View.VISIBLE);
                                }

                                // A change such as "-0.45" shows "(0.45)" in red with the down
                                // icon, a positive change shows in green with the up icon, and
                                // zero keeps the current colors. Text that fails parseDouble
                                // throws into the outer catch, which skips the layout switch and
                                // chart below.
                                String rateChange = navDividendSummaryList.get(0).getNavDividend().getNavChange().trim();

                                if (rateChange.contains("-")) {
                                    navTv.setTextColor(Color.parseColor("#ff0000"));
                                    navChangeTv.setTextColor(Color.parseColor("#ff0000"));
                                    navChangeTv.setText("("+rateChange.replace("-","")+")");
                                    navChangeIv.setImageResource(R.drawable.navdown1);
                                } else {
                                    if (Double.parseDouble(rateChange) > 0){
                                        navTv.setTextColor(Color.parseColor("#0e5f1e"));
                                        navChangeTv.setTextColor(Color.parseColor("#0e5f1e"));
                                        navChangeIv.setImageResource(R.drawable.navup1);
                                    }
                                }

                                // Swaps the spinner area for the scheme details and records the
                                // state that the back button toggles from.
                                spinnerLayout.setVisibility(View.GONE);
                                titleLayout.setVisibility(View.VISIBLE);
                                schemeDetailLayout.setVisibility(View.VISIBLE);
                                chartContainer.setVisibility(View.VISIBLE);

                                spinnerState = "spinner_in_visible";

                                // The chart gets the reverse of the header order; reversing back
                                // afterwards leaves the list as it was received.
                                Collections.reverse(navDividendSummaryList);
                                drawNavChart(navDividendSummaryList);
                                Collections.reverse(navDividendSummaryList);

                            }

                        } else if(TextUtils.equals(resultType, "nav_dividend_load_fees_result")){

                            // For this result type the "resultant_list" extra is a plain string,
                            // not a parcelable list. loadsAndFeesTv exists only while the loads
                            // tab is shown.
                            loadsAndFeesTv.setText(intent.getStringExtra("resultant_list"));

                        } else if(TextUtils.equals(resultType, "nav_dividend_details_result")){

                            // dividendListView is set only by showDividendTab, which onClick calls
                            // right after sending this request.
                            final ArrayList<NavDividendResult> navDividendDetailList = intent.getParcelableArrayListExtra("resultant_list");
                            NavDividendAdapter ndAdapter = new NavDividendAdapter(getActivity(), navDividendDetailList);
                            dividendListView.setAdapter(ndAdapter);

                        } else if(TextUtils.equals(resultType, "nav_dividend_returns_result")){

                            // Each period is optional; a missing or empty value leaves the
                            // layout's own text in that row.
                            String returns30Days = intent.getStringExtra("returns_30");
                            String returns60Days = intent.getStringExtra("returns_60");
                            String returns90Days = intent.getStringExtra("returns_90");
                            String returns180Days = intent.getStringExtra("returns_180");
                            String returns365Days = intent.getStringExtra("returns_365");

                            if(!AppUtils.isEmpty(returns30Days)) {
                                setReturnText(returns30Days, thirtyDaysTv);
                            }

                            if(!AppUtils.isEmpty(returns60Days)) {
                                setReturnText(returns60Days, sixtyDaysTv);
                            }

                            if(!AppUtils.isEmpty(returns90Days)) {
                                setReturnText(returns90Days, ninetyDaysTv);
                            }

                            if(!AppUtils.isEmpty(returns180Days)) {
                                setReturnText(returns180Days, oneEightyDaysTv);
                            }

                            if(!AppUtils.isEmpty(returns365Days)) {
                                setReturnText(returns365Days, threeHundredSixtyFiveDaysTv);
                            }

                        } else if(TextUtils.equals(resultType, "buy_new_scheme_result")){

                            // Reply from scheme search. It stores the scheme fields and any range
                            // dates, shows "code/name" in the locked field, then requests that
                            // scheme's summary.
                            Bundle bundle = intent.getExtras();

                            if (bundle != null) {

                                schemeType = bundle.getString("scheme_type");
                                schemeName = bundle.getString("scheme_name");
                                schemeCode = bundle.getString("scheme_code");
                                reinvest = bundle.getString("scheme_reinvest");
                                navFromDate = bundle.getString("nav_from_date");
                                navToDate = bundle.getString("nav_to_date");

                                String schemeCodeDescription = schemeCode + "/" + schemeName;

                                EditTextHelper.setTextAndLockFocus(schemeNameEt, schemeCodeDescription);
                                fetchNavSummary();
                            }
                        }
                    }//action positive and with data

                    else{

                        // Error path, taken for any status other than the positive one.
                        String errorResultType = intent.getStringExtra("service_result");
                        String message = intent.getStringExtra("message");
                        // For schemes opened from favourites or the watchlist, the detail area is
                        // still made visible, headed by code/name, behind the message.
                        if(TextUtils.equals(menuName, "myfavourite") || TextUtils.equals(menuName, "mywatchlist")){

                            titleLayout.setVisibility(View.VISIBLE);
                            schemeDetailLayout.setVisibility(View.VISIBLE);
                            chartContainer.setVisibility(View.VISIBLE);
                            linearDetails.setVisibility(View.VISIBLE);
                            String schemeCodeDescription = schemeCode + "/" + schemeName;
                            schemeNameTv.setText(schemeCodeDescription);
                        }

                        // When the AMC list request failed, the spinner is also reset to its
                        // prompt entry; both branches show the same message.
                        if(TextUtils.equals(errorResultType, "nav_dividend_result")){
                            AppUtils.showInfoDialog(NavFragment.this.context, message);
                            amcSpinner.setSelection(0);
                        }else{
                            AppUtils.showInfoDialog(NavFragment.this.context, message);
                        }

                    }//end of error
                }//end of nav , dividend
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }//end of receiver
    };

    /**
     * Parses dd-MM-yyyy in the device's default time zone, giving local midnight, and returns 0 on
     * a ParseException. SimpleDateFormat is lenient by default, so day 31 in month 02 rolls into
     * the next month instead of failing.
     */
    public static long parseDateToMillis(String dateStr)
    {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        long timeInMilliseconds = 0;
        Date mDate;

        try {
            mDate = simpleDateFormat.parse(dateStr);
            timeInMilliseconds = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeInMilliseconds;
    }

    /**
     * Hides all four underlines and re-enables all four tabs, then shows the underline for id and
     * disables that tab so tapping it again does nothing. Re-enabling also undoes any tabs that
     * onItemSelected disabled. An id matching no case leaves every tab enabled and unmarked.
     */
    private void selectTab(int id) {

        detailsSeparator.setVisibility(View.GONE);
        returnsSeparator.setVisibility(View.GONE);
        loadsSeparator.setVisibility(View.GONE);
        dividendSeparator.setVisibility(View.GONE);

        detailsTv.setClickable(true);
        returnsTv.setClickable(true);
        loadsTv.setClickable(true);
        dividendTv.setClickable(true);

        switch (id) {
            case R.id.nav_details_tv:
                detailsSeparator.setVisibility(View.VISIBLE);
                detailsTv.setClickable(false);
                break;
            case R.id.nav_returns_tv:
                returnsSeparator.setVisibility(View.VISIBLE);
                returnsTv.setClickable(false);
                break;
            case R.id.nav_loads_tv:
                loadsSeparator.setVisibility(View.VISIBLE);
                loadsTv.setClickable(false);
                break;
            case R.id.nav_dividend_tv:
                dividendSeparator.setVisibility(View.VISIBLE);
                dividendTv.setClickable(false);
                break;
        }

    }

    /**
     * Casts the code to a char and returns it as a one-character string.
     */
    private String charFromCode(int code) {
        return Character.toString((char)code);
    }

    /**
     * Returns the start date plus 90 days as dd-MM-yyyy. Today's date is returned only if an
     * exception is thrown; an unparsable start instead becomes 0 millis and yields the date 90
     * days after that.
     */
    private String computeEndDate(String startDate) {

        String endDate = getTodayDate();

        try {

            long startTimeInMillis= parseDateToMillis(startDate);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(startTimeInMillis);
            cal.add(Calendar.DATE, 90); //minus number would decrement the days
            endDate = simpleDateFormat.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return endDate;
    }

    /**
     * Opens scheme search with the chosen AMC, the current scheme, both flags and this receiver's
     * action, leaving folio and plan type empty. The picked scheme comes back as a
     * "buy_new_scheme_result" broadcast.
     */
    private void openSchemeSearch()
    {

        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("amc code", amcCode);
        bundle.putString("folio_number", "");
        bundle.putString("plan_type", "");
        bundle.putString("scheme_code", schemeCode);
        bundle.putString("data_from", "nav");
        bundle.putString("AllowTrxn", transactionFlag);
        bundle.putString("other_rta_flag", otherRtaFlag);
        // Passing the action lets the search screen send its reply to this fragment's receiver.
        bundle.putString("intent_filter_action", "com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION");
        startActivity(new Intent(getActivity(), SchemeSearchActivity.class).putExtras(bundle));

    }

    /**
     * The prefix and suffix are built from character codes and concatenated into the pre-login
     * device id. The same pair also starts the pre-login request prefix, so both must stay in step.
     */
    private String getSessionPrefix() {
        return charFromCode(110) + charFromCode(97) + charFromCode(118);
    }

    /**
     * Appended after getSessionPrefix in onCreateView, giving a six-character value.
     */
    private String getSessionSuffix() {
        return charFromCode(101) + charFromCode(110) + charFromCode(113);
    }

    /**
     * Today's local date in the dd-MM-yyyy pattern that parseDateToMillis reads, so the two
     * round-trip.
     */
    public static String getTodayDate(){
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        String todayDate = df.format(date);
        return todayDate;
    }

    /**
     * Current calendar year as a decimal string; used as appVersion on the pre-login path.
     */
    private String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Builds a new range dialog on each call and points the static edit texts at its fields. The
     * flag is raised before the dialog exists, and the receiver clears it when it dismisses the
     * dialog.
     */
    private void showDateRangeDialog() {

        dateDialogShowing = true;

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.nav_date_layout, null);
        dateDialog = new AlertDialog.Builder(getActivity()).create();
        dateDialog.setView(dialogView);
        startDateEditText = (MaterialEditText) dialogView.findViewById(R.id.nav_start_date_et);
        endDateEditText = (MaterialEditText) dialogView.findViewById(R.id.nav_end_date_et);

        startDateEditText.addTextChangedListener(new DateInputWatcher(startDateEditText, this));
        endDateEditText.addTextChangedListener(new DateInputWatcher(endDateEditText, this));


        // The start picker has no lower bound and an upper bound of today.
        dialogView.findViewById(R.id.ic_startdate_calendar_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTarget = "nav_start_date";
                startDateText = startDateEditText.getText().toString().trim();
                startDateBound = "";
                maxDate = getTodayDate();
                DialogFragment dateFragment = new DatePickerFragment();
                dateFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
            }
        });

        dialogView.findViewById(R.id.ic_enddate_calendar_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The end picker needs a start date to bound it; with none, the error is shown and
                // no picker opens.
                if (AppUtils.isEmpty(startDateEditText.getText().toString().trim())) {
                    startDateEditText.setError("Please Select From Date");
                    startDateEditText.requestFocus();
                    return;
                } else {
                    dateTarget = "nav_end_date";
                    String startDate = startDateEditText.getText().toString().trim();
                    String todayDate = getTodayDate();
                    String endDate;
                    // The end limit is start plus 90 days when that falls on or before today,
                    // otherwise today: a start 100 days ago caps the end at day 90, and a start 30
                    // days ago caps it at today.
                    if (addDaysToMillis(parseDateToMillis(startDate), 90) <= parseDateToMillis(todayDate)) {
                        endDate = computeEndDate(startDate);
                    } else {
                        endDate = todayDate;
                    }
                    // startDateText and startDateBound hold the same text here; DatePickerFragment
                    // uses the first for the 90-day cap and the second for the minimum.
                    startDateText = startDateEditText.getText().toString().trim();
                    startDateBound = startDate;
                    maxDate = endDate;
                    DialogFragment dateFragment = new DatePickerFragment();
                    dateFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
                }

            }
        });

        dialogView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // maxDate is recomputed from the typed start before validating, so the checks
                // below use the same 90-day cap as the end picker.
                navFromDate = startDateEditText.getText().toString().trim();
                navToDate = endDateEditText.getText().toString().trim();

                String startDate = startDateEditText.getText().toString().trim();
                String todayDate = getTodayDate();
                String endDate;
                if (addDaysToMillis(parseDateToMillis(startDate), 90) <= parseDateToMillis(todayDate)) {
                    endDate = computeEndDate(startDate);
                } else {
                    endDate = todayDate;
                }
                startDateText = startDateEditText.getText().toString().trim();
                startDateBound = startDate;
                maxDate = endDate;

                // Checks run in order and stop at the first failure: start empty; start containing
                // letters or in the future; the same two checks for the end; end before start; end
                // past maxDate. Only when all pass is the summary requested, and the dialog stays
                // open until the receiver closes it.
                if (AppUtils.isEmpty(navFromDate)) {
                    startDateEditText.setError("Enter start date");
                    startDateEditText.requestFocus();
                } else if (navFromDate.matches(".*[a-zA-Z]+.*") || DateUtils.isFutureDate(navFromDate)) {
                    startDateEditText.setError("Enter a valid date.");
                    startDateEditText.requestFocus();
                }
                else if (AppUtils.isEmpty(navToDate)) {
                    endDateEditText.setError("Enter end date");
                    endDateEditText.requestFocus();
                } else if (navToDate.matches(".*[a-zA-Z]+.*") || DateUtils.isFutureDate(navToDate)) {
                    endDateEditText.setError("Enter a valid date.");
                    endDateEditText.requestFocus();
                }
                else if (parseDateToMillis(navToDate) < parseDateToMillis(navFromDate)) {
                    endDateEditText.setError("Entered Date should be greater than or equal to " + navFromDate);
                } else if (parseDateToMillis(navToDate) > parseDateToMillis(maxDate)) {
                    endDateEditText.setError("Entered Date should not be greater than " + maxDate);
                }
                else {
                    fetchNavSummary();
                }
            }
        });

        dateDialog.show();
    }

    /**
     * Inflates with attachToRoot false so the view can be added after the old content is cleared.
     * navListView then points at the new, empty list until the next summary reply sets its
     * adapter.
     */
    private void showDetailsTab(){

        try {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.nav_detail_layout, navDetailLayout, false);

            if (navDetailLayout != null) {
                navDetailLayout.removeAllViews();
            }
            navListView = (ListView) view.findViewById(R.id.nav_list_view);

            navDetailLayout.addView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same swap as showDetailsTab, for the dividend layout; it sets dividendListView, which the
     * dividend reply fills.
     */
    private void showDividendTab(){

        try {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.nav_dividend_layout, navDetailLayout, false);

            if (navDetailLayout != null) {
                navDetailLayout.removeAllViews();
            }

            dividendListView = (ListView) view.findViewById(R.id.nav_dividend_list_view);

            navDetailLayout.addView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same swap, for the loads layout; loadsAndFeesTv is the target of the loads reply. If the
     * fragment is detached, requireNonNull throws into the catch and the old tab stays in place.
     */
    private void showLoadsTab(){

        try {

            LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.nav_loads, navDetailLayout, false);

            if (navDetailLayout != null) {
                navDetailLayout.removeAllViews();
            }
            loadsAndFeesTv = (TextView) view.findViewById(R.id.nav_loads_and_fees_tv);

            navDetailLayout.addView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same swap, for returns; the five period views keep the layout's own text until the returns
     * reply arrives.
     */
    private void showReturnsTab(){

        try {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.nav_returns_layout, navDetailLayout, false);

            if (navDetailLayout != null) {
                navDetailLayout.removeAllViews();
            }

            thirtyDaysTv = (TextView) view.findViewById(R.id.thirty_days_tv);
            sixtyDaysTv = (TextView) view.findViewById(R.id.sixty_days_tv);
            ninetyDaysTv = (TextView) view.findViewById(R.id.ninety_days_tv);
            oneEightyDaysTv = (TextView) view.findViewById(R.id.one_eighty_days_tv);
            threeHundredSixtyFiveDaysTv = (TextView) view.findViewById(R.id.three_hundred_and_six_five_days_tv);

            navDetailLayout.addView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the resource list of AMC names at once. It carries no codes, so amcCodes is set only
     * when the server reply replaces the list.
     */
    private void loadAmcList() {
        navList = new ArrayList<>(
                Arrays.asList(getActivity().getResources().getStringArray(R.array.mutual_fund_array)));
        populateAmcSpinner(amcSpinner, navList);
    }

    /**
     * Request fields are joined by "#$#": device id, app version, AMC code, scheme type, scheme
     * code and the reference tag, then buildVersionUrl wraps them with the endpoint path. The
     * result type tags the reply so the receiver routes it; with no network, only the info dialog
     * is shown.
     */
    private void fetchDividendDetails() {

        if(NetworkUtil.isNetworkConnected(getActivity())) {
            String refNo = "MF_DIV";
            String request = deviceId + "#$#" + appVersion + "#$#" + amcCode + "#$#" + schemeType + "#$#" + schemeCode + "#$#" + refNo;

            request = AppUtils.buildVersionUrl("/GetCommonDetails", request);
            String action = "com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION";
            String resultType = "nav_dividend_details_result";
            NavDividendTask navDividendTask = new NavDividendTask(context, action, resultType);
            navDividendTask.executeTask(request);
        }else{
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    /**
     * Same request shape as fetchDividendDetails, with the loads tag; the reply fills
     * loadsAndFeesTv.
     */
    private void fetchLoadFees() {
        if(NetworkUtil.isNetworkConnected(getActivity())) {
            String refNo = "MF_LOAD";
            String request = deviceId + "#$#" + appVersion + "#$#" + amcCode + "#$#" + schemeType + "#$#" + schemeCode + "#$#" + refNo;

            request = AppUtils.buildVersionUrl("/GetCommonDetails", request);
            String action = "com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION";
            String resultType = "nav_dividend_load_fees_result";
            NavDividendTask navDividendTask = new NavDividendTask(context, action, resultType);
            navDividendTask.executeTask(request);
        }else{
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    /**
     * Same request shape, with the returns tag; the reply carries one extra per period.
     */
    private void fetchReturns() {

        if(NetworkUtil.isNetworkConnected(getActivity())) {
            String refNo = "MF_RETURNS";
            String request = deviceId + "#$#" + appVersion + "#$#" + amcCode + "#$#" + schemeType + "#$#" + schemeCode + "#$#" + refNo;

            request = AppUtils.buildVersionUrl("/GetCommonDetails", request);
            String action = "com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION";
            String resultType = "nav_dividend_returns_result";
            NavDividendTask navDividendTask = new NavDividendTask(context, action, resultType);
            navDividendTask.executeTask(request);
        }else{
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * Sends eleven "#$#"-separated fields: the five shared ones, the NAV tag, the from and to
     * dates, two encoded blanks, and the other-RTA flag or an encoded blank.
     */
    private void fetchNavSummary() {

        if(NetworkUtil.isNetworkConnected(getActivity())) {

            String fromDate;
            String toDate;
            String refNo = "MF_NAV";
            // If either date is missing, both become "%20", an encoded space; otherwise both go
            // through DateUtils.toMonthNameDate.
            if(AppUtils.isEmpty(navFromDate) || AppUtils.isEmpty(navToDate)){
                fromDate = "%20";
                toDate = "%20";
            }else{
                fromDate = DateUtils.toMonthNameDate(navFromDate);
                toDate = DateUtils.toMonthNameDate(navToDate);
            }
            // The sent values are stored back, so after this call the two fields hold "%20" or the
            // converted form, not the text typed in the dialog.
            navFromDate = fromDate;
            navToDate = toDate;
            String request = deviceId + "#$#" + appVersion + "#$#" + amcCode + "#$#" + schemeType + "#$#" + schemeCode + "#$#" + refNo + "#$#" + fromDate + "#$#" + toDate + "#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(otherRtaFlag);

            request = AppUtils.buildVersionUrl("/GetCommonDetails", request);
            String action = "com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION";
            String resultType = "nav_dividend_summary_result";
            NavDividendTask navDividendTask = new NavDividendTask(getActivity(), action, resultType);
            navDividendTask.executeTask(request);
        }else{
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * Handles request code 14, from a screen returning a "selected_date" extra. Setting a new
     * start clears the end date, so the end must be picked again within the new limits.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14) {
            try{
                if(data != null) {
                    String selectedDate = data.getStringExtra("selected_date");
                    if (TextUtils.equals(dateTarget, "nav_start_date")) {
                        startDateEditText.setText(selectedDate);
                        endDateEditText.setText("");
                    } else if (TextUtils.equals(dateTarget, "nav_end_date")) {
                        endDateEditText.setText(selectedDate);
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Every view wired in initViews lands here. The tab cases send the request first and then swap
     * in the layout that the reply will fill.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.nav_scheme_name_et:
            case R.id.nav_scheme_name_search_iv:

                // Position 0 is the prompt entry, so scheme search opens only after an AMC is
                // chosen.
                if (amcSpinner.getSelectedItemPosition() > 0) {
                    AppUtils.hideKeyboard(getActivity(), schemeNameEt);
                    openSchemeSearch();
                }

                break;

            case R.id.filter_date_iv:

                showDateRangeDialog();

                break;

            case R.id.scheme_back_button:

                // Before the first summary the state is null, and the back button does nothing.
                if(AppUtils.isEmpty(spinnerState)){
                    return;
                }

                // From the spinner view, back returns to the scheme details; from the details, it
                // hides them and shows the spinner so another AMC can be picked.
                if(TextUtils.equals(spinnerState, "spinner_visible")) {

                    spinnerLayout.setVisibility(View.GONE);
                    chartContainer.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                    schemeDetailLayout.setVisibility(View.VISIBLE);
                    spinnerState = "spinner_in_visible";
                    backToSpinnerFlag = false;

                } else if(TextUtils.equals(spinnerState, "spinner_in_visible")) {

                    chartContainer.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                    schemeDetailLayout.setVisibility(View.GONE);
                    spinnerLayout.setVisibility(View.VISIBLE);
                    linearDetails.setVisibility(View.GONE);
                    backToSpinnerFlag = true;
                    spinnerState = "spinner_visible";
                }

                break;

            case R.id.nav_details_tv:
                fetchNavSummary();
                showDetailsTab();
                selectTab(v.getId());
                break;
            case R.id.nav_returns_tv:
                fetchReturns();
                showReturnsTab();
                selectTab(v.getId());
                break;
            case R.id.nav_loads_tv:
                fetchLoadFees();
                showLoadsTab();
                selectTab(v.getId());
                break;
            case R.id.nav_dividend_tv:
                fetchDividendDetails();
                showDividendTab();
                selectTab(v.getId());
                break;
        }

    }

    /**
     * Order matters here. The receiver is registered before any request is sent, and initViews
     * runs before the argument handling touches backButton or spinnerLayout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_nav, container, false);
        context = getActivity();
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION"));

        // On API 21 and above, colors the status bar and sets an explode exit transition on the
        // host window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.status_bar_color));
            getActivity().getWindow().setExitTransition(new Explode());
        }

        initViews(view);

        try{

            // Three cases. Pre-login arguments use a prefix built from character codes plus the
            // current year. Arguments from the favourites, watchlist or transact menus also carry
            // the scheme to show. Otherwise, including when there are no arguments, the ids come
            // from the application class and the transaction flag is "nav".
            Bundle bundle = getArguments();
            String requestPrefix;
            if(bundle != null){

                String navDescription = bundle.getString("nav_id");
                menuName = bundle.getString("menuname");
                if(TextUtils.equals(navDescription, "NavPreLogin")){
                    deviceId = getSessionPrefix()+getSessionSuffix();
                    appVersion = getCurrentYear();
                    // Equals deviceId + "#$#" + appVersion, the same prefix that the other
                    // branches build.
                    requestPrefix = getSessionPrefix()+getSessionSuffix()+"#$#"+getCurrentYear();
                    transactionFlag = "NavPreLogin";
                } else {

                    if(TextUtils.equals(menuName, "myfavourite") || TextUtils.equals(menuName, "mywatchlist") || TextUtils.equals(menuName, "TRANSACT_MENU")){
                        amcCode = bundle.getString("amc code");
                        schemeType = bundle.getString("scheme_type");
                        schemeCode = bundle.getString("scheme_code");
                        schemeName = bundle.getString("scheme_name");
                        reinvest = bundle.getString("reinvest");
                        // These menus open on one scheme, so the back button to the spinner is
                        // hidden.
                        backButton.setVisibility(View.GONE);
                    }

                    deviceId = CamsApplication.getDeviceId();
                    appVersion = CamsApplication.getAppVersion();
                    requestPrefix = deviceId + "#$#" +appVersion;
                    transactionFlag = "nav";
                }
            }else{
                deviceId = CamsApplication.getDeviceId();
                appVersion = CamsApplication.getAppVersion();
                requestPrefix = deviceId + "#$#" +appVersion;
                transactionFlag = "nav";
            }

            // The detail tabs stay hidden until a successful summary reply shows them.
            linearDetails.setVisibility(View.GONE);

            // Menus with a preset scheme skip the AMC spinner and request the summary directly.
            // The others show the local AMC names and ask the server for the list with codes and
            // flags.
            if(TextUtils.equals(menuName, "myfavourite") || TextUtils.equals(menuName, "mywatchlist") || TextUtils.equals(menuName, "TRANSACT_MENU")){
                spinnerLayout.setVisibility(View.GONE);
                fetchNavSummary();
            } else{
                loadAmcList();
                // Seven fields: the two-field prefix, three encoded blanks, then the GET_AMC and
                // NAV tags.
                String amcRequest = requestPrefix + "#$#%20#$#%20#$#%20#$#GET_AMC#$#NAV";
                String action = "com.galvino.camsnewdesign.NAV_DIVIDEND_RECEIVER_ACTION";
                String resultType = "nav_dividend_result";
                MutualFundNameTask mutualFundNameTask = new MutualFundNameTask(getActivity(), action, resultType);
                amcRequest = AppUtils.buildVersionUrl("/GetCommonDetails", amcRequest);
                mutualFundNameTask.executeTask(amcRequest);
            }
        }

        catch (Exception e){
          e.printStackTrace();
        }
        return view;
    }

    /**
     * Pairs with the registration in onCreateView, so no replies reach this receiver after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(resultReceiver);
    }


    /**
     * Position 0 is the prompt. Any other position reads the AMC code and the other-RTA entry at
     * the same index of the lists from the server reply.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.nav_mutual_fund_spinner) {

            // Cleared first so that returning to the prompt leaves no AMC selected.
            amcCode = "";

            if(position != 0)
            {
                AppUtils.setRowStatusWithIcon(getActivity(), true ,R.id.nav_amc_floating_label_tv, false, R.id.nav_amc_error_label_tv, R.id.nav_amc_view,"",R.color.spinner_base_color);
                amcCode = amcCodes.get(position).trim();
                schemeNameEt.setClickable(true);
                searchIv.setClickable(true);
                // Clearing the field drops any scheme picked under the previous AMC.
                schemeNameEt.setText("");

                String otherRtaFlagLoad = otherRtaFlagList.get(position).trim();
                // The stored flag is the opposite of the list entry: "N" becomes "Y" and disables
                // the returns, dividend and loads tabs, while anything else becomes "N" and
                // enables them.
                otherRtaFlag = "N";

                if(TextUtils.equals(otherRtaFlagLoad, "N")){
                    otherRtaFlag = "Y";
                    returnsTv.setClickable(false);
                    dividendTv.setClickable(false);
                    loadsTv.setClickable(false);
                }  else {
                    returnsTv.setClickable(true);
                    dividendTv.setClickable(true);
                    loadsTv.setClickable(true);
                }


            }else {
                // Going back to the prompt disables scheme search and clears its field; the
                // spinner's own clickable flag is turned off as well.
                amcSpinner.setSelection(0);
                amcSpinner.setClickable(false);
                schemeNameEt.setClickable(false);
                searchIv.setClickable(false);
                schemeNameEt.setText("");
                AppUtils.setRowStatusWithIcon(getActivity(), false,R.id.nav_amc_floating_label_tv, false, R.id.nav_amc_error_label_tv, R.id.nav_amc_view,"",R.color.spinner_base_color);
            }
        }
    }

    /**
     * Takes no action when the selection disappears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
