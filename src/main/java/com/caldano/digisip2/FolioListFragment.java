/*
 * Shows an AMC's totals from its fragment arguments and a list of its folios fetched from
 * /GetFolioDetails. The zero-balance checkbox sets zeroBalanceFlag, and each change of the box
 * fetches the list again with the new flag. FolioDetailsTask posts the "#$#"-joined request on a
 * worker thread and rebuilds folioResults from the JSON reply. It hands a non-empty list to
 * populateFolioList, which sets a new adapter along with a bundle of the summary values. Server
 * messages are shown as info dialogs while the reply is parsed.
 */
package com.caldano.digisip2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.FolioListAdapter;
import com.caldano.objects.FolioResult;
import com.caldano.objects.SettingsEntry;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolioListFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{
	
	private TextView fundName;
	private TextView totalCostValue;
	private TextView totalMarketValue;
	private TextView appreciationLabelValue;
	private RecyclerView folioRecyclerView;
	private TextView xirrLabel;
	private TextView xirrValueView;
	private CheckBox zeroBalanceCheckbox;
	private String currentMarketValue;
	private String netInvestedValue;
	private String amcCode;
	private String amcName;
	private String appreciationAmount;
	private String xirrAmount;
	private Context context;
	/**
	 * "N" or "Y", sent as the fourth request value; onCheckedChanged keeps it in step with the
	 * checkbox.
	 */
	private String zeroBalanceFlag;
	private String weightAgeDays;
	private String srNo;
	private String rtaType;
	private String rtaFlag;
	private String schemeCode;
	/**
	 * True when the caller found both the market value and the cost to be zero; it forces the
	 * checkbox on.
	 */
	private boolean zeroBalanceFund;
	private LinearLayout xirrLayout,weightedAvgLayout;
	private TextView weightDaysValue;
	/**
	 * Replaced by each parse; the adapter and the bundle get this list.
	 */
	private ArrayList<FolioResult>folioResults = new ArrayList<FolioResult>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_folio_list_new, container, false);
		bindViews(view);
		context = getActivity();
		// Reset on each view creation, before showSummary can set the box and flip it to "Y".
		zeroBalanceFlag = "N";
		Bundle intentExtras = getArguments();
		if(intentExtras!=null){
			amcName = intentExtras.getString("amc name");
			amcCode = intentExtras.getString("amc code");
			netInvestedValue = intentExtras.getString("net_invested_value");
			currentMarketValue = intentExtras.getString("current_market_value");
			appreciationAmount = intentExtras.getString("appreciation_value");
			xirrAmount = intentExtras.getString("xirr_value");
			weightAgeDays = intentExtras.getString("weight_age_days_value");
			srNo = intentExtras.getString("Sr_No");
			zeroBalanceFund = intentExtras.getBoolean("zero_balance_fund");
			rtaFlag = intentExtras.getString("rta_flag");
			rtaType = intentExtras.getString("rta_type");
			schemeCode = intentExtras.getString("BUNDLE_SCHEME_CODE");
		}
		// showSummary runs before the fetch check because it can check the box, and through the
		// listener that fetches with "Y".
		showSummary();
		// For a zero-balance fund the box is already checked, so this skips a second fetch;
		// otherwise one fetch runs with "N".
		if(!zeroBalanceCheckbox.isChecked()){
			fetchFolioDetails();
		}
		// On first display the list is empty; a new adapter replaces this one once a non-empty
		// reply arrives.
		populateFolioList(folioResults);
		return view;
	}
	
	private void bindViews(View currentView){
		fundName = (TextView)currentView.findViewById(R.id.mutual_fund_name);
		totalCostValue = (TextView)currentView.findViewById(R.id.mutual_fund_total_cost_value);
		totalMarketValue = (TextView)currentView.findViewById(R.id.mutual_fund_total_market_value);
		appreciationLabelValue = (TextView)currentView.findViewById(R.id.mutual_fund_appreciation_value);
		xirrLayout = (LinearLayout)currentView.findViewById(R.id.folio_listing_xirr_layout);
		xirrValueView = (TextView)currentView.findViewById(R.id.mutual_fund_xirr_value);
		weightedAvgLayout = (LinearLayout)currentView.findViewById(R.id.folio_listing_weigted_avg_layout);
		xirrLabel = (TextView)currentView.findViewById(R.id.folio_listing_xirr_label_tv);
		weightDaysValue = (TextView)currentView.findViewById(R.id.mutual_fund_weight_days_value);
		zeroBalanceCheckbox = (CheckBox)currentView.findViewById(R.id.zero_balance_checkbox);
		// The listener is set before showSummary, so the setChecked call there also fires
		// onCheckedChanged.
		zeroBalanceCheckbox.setOnCheckedChangeListener(this);
		ImageView sideMenuClose = (ImageView)currentView.findViewById(R.id.side_menu_close);
		folioRecyclerView = (RecyclerView)currentView.findViewById(R.id.folio_recycler_view);
		sideMenuClose.setOnClickListener(this);
	}
	
	private void populateFolioList(ArrayList<FolioResult>folioResultsList){
		try {
			FolioListAdapter folioListAdapter = null;
			folioRecyclerView.setHasFixedSize(true);
			android.os.Bundle bundle = new android.os.Bundle();
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			folioRecyclerView.setLayoutManager(layoutManager);
			// The bundle is filled only when the list has rows; each pass writes the same keys and
			// values, so the result equals one pass.
			for(int i=0;i<folioResultsList.size();i++){
				bundle.putString("total_market_value", currentMarketValue);
				bundle.putString("total_cost_value", netInvestedValue);
				bundle.putString("appreciation_value",appreciationAmount);
				bundle.putString("xirr_value", xirrAmount);
				bundle.putString("weight_age_days_value", weightAgeDays);
				bundle.putString("zero_balance_scheme", zeroBalanceFlag);
				bundle.putString("Sr_No", srNo);
				bundle.putString("rta_type",rtaType);
				bundle.putString("rta_flag", rtaFlag);
				bundle.putString("BUNDLE_SCHEME_CODE", schemeCode);
				// Stores the folioResults field, not the parameter; both callers here pass that
				// same field.
				bundle.putParcelableArrayList("resultant_list", folioResults);
			}
			folioListAdapter = new FolioListAdapter(getActivity(), folioResultsList,bundle,folioResults,rtaType);
			folioRecyclerView.setAdapter(folioListAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void fetchFolioDetails(){
		if(NetworkUtil.isNetworkConnected(getActivity())){
			StringBuilder sbuilder = new StringBuilder();
			// Request parameters are joined with "#$#"; "%20" stands for no serial number
			if(AppUtils.isEmpty(srNo)||TextUtils.equals(srNo, "ALL")){
				sbuilder.append(CamsApplication.getUserId())
				.append("#$#")
				.append(CamsApplication.getSessionId())
				.append("#$#")
				.append(amcCode)
				.append("#$#")
				.append(zeroBalanceFlag)
				.append("#$#")
				.append("%20")
				.append("#$#")
				.append(AppUtils.orEncodedBlank(rtaFlag))
				.append("#$#")
				.append(AppUtils.orEncodedBlank(schemeCode));
				
			} else{
				sbuilder.append(CamsApplication.getUserId())
				.append("#$#")
				.append(CamsApplication.getSessionId())
				.append("#$#")
				.append(amcCode)
				.append("#$#")
				.append(zeroBalanceFlag)
				.append("#$#")
				.append(AppUtils.orEncodedBlank(srNo))
				.append("#$#")
				.append(AppUtils.orEncodedBlank(rtaFlag))
				.append("#$#")
				.append(AppUtils.orEncodedBlank(schemeCode));
			}
			FolioDetailsTask fDetailsTask = new FolioDetailsTask();
			// Order of values: user id, session id, AMC code, zero-balance flag, serial, RTA flag,
			// scheme code.
			fDetailsTask.executeTask(AppUtils.buildVersionUrl("/GetFolioDetails", sbuilder.toString()));
		}else{
			AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
		}
	}
	
	private void showSummary(){
		// For "OTHER_RTA" the XIRR and weighted-average rows are hidden, though their text is
		// still set below.
		if(TextUtils.equals(rtaType, "OTHER_RTA")){
			xirrLayout.setVisibility(View.GONE);
			weightedAvgLayout.setVisibility(View.GONE);
			xirrLabel.setVisibility(View.GONE);
		}
		fundName.setText(amcName);
		totalCostValue.setText(netInvestedValue);
		// Amounts are passed with commas removed, for example "1,20,000" as "120000"; a missing
		// cost or market value in the arguments throws a NullPointerException here.
		AppUtils.colorByComparison((Activity) context,netInvestedValue.replace(",", ""), currentMarketValue.replace(",",""), totalMarketValue);
		totalMarketValue.setText(currentMarketValue);
		appreciationLabelValue.setText(appreciationAmount);
		AppUtils.colorAmount(appreciationAmount, appreciationLabelValue);
		xirrValueView.setText(xirrAmount);
		// The "%" is removed before colouring, so "12.5%" is passed as "12.5"; the XIRR argument
		// must be present.
		AppUtils.colorAmount(xirrAmount.replace("%",""), xirrValueView);
		weightDaysValue.setText(weightAgeDays);
		if(zeroBalanceFund){
			zeroBalanceCheckbox.setChecked(true);
			// Not clickable, so a zero-balance fund cannot be switched back to "N".
			zeroBalanceCheckbox.setClickable(false);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every toggle, including the one made by showSummary, sends a new request with the flag
		// that matches the box.
		zeroBalanceFlag = "N";
		if(isChecked){
			zeroBalanceFlag = "Y";
		}
		fetchFolioDetails();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.side_menu_close){
			// Returns to the AMC list that added this fragment on the back stack.
			getActivity().getSupportFragmentManager().popBackStack();
		}
		
	}
	
	private class FolioDetailsTask extends AsyncTask<String, Void, String>{

		/**
		 * Each task owns its dialog, so overlapping fetches each show and dismiss their own.
		 */
		private ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
		    progressDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			String requestURL = urls[0];
			response = HttpPostClient.postForJson(requestURL);
			return response;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// A null or empty result only dismisses the dialog and shows nothing.
				if (!AppUtils.isEmpty(result)) {
					if (!TextUtils.equals(result, "Error")) {
						parseResponse(result);
						// With no rows the old adapter stays on screen, because populateFolioList
						// is not called.
						if (folioResults.size() > 0) {
							populateFolioList(folioResults);
						} else {
							AppUtils.showInfoDialog(context,"Data is unavailable.");
						}
					} else {
						AppUtils.showInfoDialog(context,"Network lost or unavailable. \nTry again after a while or check mobile network settings.");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public AsyncTask<String, Void, String> executeTask(String... params) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			else
				return execute(params);
		}
		
		private void parseResponse(String response){
			try {
				// Reassigning the field leaves the current adapter holding the old list until
				// populateFolioList sets a new adapter.
				folioResults = new ArrayList<FolioResult>();
				JSONArray jsonArray = new JSONArray(response);
				if(jsonArray.length()>0){
					for(int i = 0; i < jsonArray.length(); i++){
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						// Every row must carry Value and Message; a missing key throws, which ends
						// parsing and keeps the rows read so far.
						String valueResult = jsonObj.getString("Value");
						String messageResult = jsonObj.getString("Message");
						if(TextUtils.equals(valueResult,"0")){
							// Dialogs are shown row by row, so a reply with several "0", "8" or
							// "15" rows opens several dialogs.
							AppUtils.showInfoDialog(context,messageResult);
						} else if(TextUtils.equals(valueResult,"1")){
							SettingsEntry entry = new SettingsEntry();
							entry.setAmcCode(jsonObj.getString("AMCCode"));
				            entry.setAmcName(jsonObj.getString("AMCName"));
				            entry.setNetInvested(jsonObj.getString("Net_invested"));
				            entry.setCurrentMarketValue(jsonObj.getString("Current_mkt_Value"));
				            String chkDigistNo = jsonObj.getString("Chk_Dig_No");
				            String folio = jsonObj.getString("Folio");
				            // The check digit is appended to the folio number unless it is "0"
				            if(!TextUtils.equals(chkDigistNo, "0")){
				            	folio = folio+"/"+chkDigistNo;
				            }
				            entry.setFolio(folio);
				            entry.setAppreciation(jsonObj.getString("APPRECIATION_FOLIO"));
				            entry.setXirr(jsonObj.getString("XIRR_FOLIO"));
				            entry.setWeightDays(jsonObj.getString("WeightDays"));
				            FolioResult folioResult = new FolioResult(entry);
				            folioResults.add(folioResult);
						} else if(TextUtils.equals(valueResult,"8")){
							AppUtils.showInfoDialog(context,"Your session has expired");
						} else if(TextUtils.equals(valueResult,"15")){
							AppUtils.showInfoDialog(context,messageResult);
						}
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
