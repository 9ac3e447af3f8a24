/*
 * Shows a list of AMC rows and opens a folio list for the row the user taps. When opened from the
 * asset-class screen it builds a "#$#"-joined request, posts it on a background task and parses
 * the JSON reply into amcList. It sets status, which then picks between showing the list, an error
 * dialog or a login dialog. When opened from the mutual-fund screen it shows the holdings list
 * already held by CamsApplication and sends no request. A tap reads the row from amcList by
 * position and adds FolioListFragment on the back stack with that row's values.
 */
package com.caldano.digisip2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.FundListAdapter;
import com.caldano.objects.DeviceRecord;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists AMCs fetched from /GetAMCDetails when opened from ASSET_CLASS_FRAGMENT, or taken from
 * CamsApplication.getHoldingsWithValue() when opened from MUTUAL_FUND_FRAGMENT. Tapping a row opens
 * FolioListFragment for that AMC.
 */
public class AmcListFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	/**
	 * The rows the adapter shows and that onItemClick reads by position; each load replaces the
	 * whole list rather than appending to it.
	 */
	private ArrayList<DeviceRecord> amcList = new ArrayList<DeviceRecord>();
	private ListView listView;
	private String fromScreen;
	/**
	 * Gets the CamsFlag of every row parsed with Value "1", in response order.
	 */
	private ArrayList<String> camsFlags = new ArrayList<String>();
	/**
	 * Set by parseAmcList and read by AmcDetailsTask.onPostExecute; it keeps its old value when a
	 * response sets none.
	 */
	private String status;
	private String srNo;
	private ProgressDialog progressDialog;
	private String rtaFlag;
	private String rtaType;
	private String schemeCode;
	/**
	 * Set only for Value "8" or "9" and shown in the login dialog.
	 */
	private String errorMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_side_menu, container,false);
		// Keeps the host activity open when the user touches outside its window.
		getActivity().setFinishOnTouchOutside(false);
		listView = (ListView)view.findViewById(R.id.side_menu_list_view);
		// The origin comes from the activity's intent extras, but Sr_No and the scheme code come
		// from this fragment's arguments; with no extras nothing loads and the list stays empty.
		Bundle intentExtras = getActivity().getIntent().getExtras();
		if(intentExtras!=null){
			fromScreen = intentExtras.getString("action_from");
			if(TextUtils.equals(fromScreen, "ASSET_CLASS_FRAGMENT")){
				rtaType = intentExtras.getString("rta_type");
				rtaFlag = intentExtras.getString("rta_flag");
				srNo = getArguments().getString("Sr_No");
				schemeCode = getArguments().getString("BUNDLE_SCHEME_CODE");
				fetchAmcDetails(srNo,schemeCode);
			} else if(TextUtils.equals(fromScreen, "MUTUAL_FUND_FRAGMENT")){
				amcList = new ArrayList<DeviceRecord>();
				// The shared holdings list replaces the fresh list, so the adapter and onItemClick
				// both read the CamsApplication list.
				amcList = CamsApplication.getHoldingsWithValue();
				FundListAdapter listAdapter = new FundListAdapter(getActivity(), amcList);
				listView.setAdapter(listAdapter);
			}
		}
		ImageView closeImageView = (ImageView)view.findViewById(R.id.side_menu_close);
		closeImageView.setOnClickListener(this);
		return view;
	}
	
	private void fetchAmcDetails(String srNo,String schemeCode){
		if(NetworkUtil.isNetworkConnected(getActivity())){
			String serNoValue = "";
			// "ALL" is sent as "%20"; any other serial number goes through orEncodedBlank.
			if(TextUtils.equals(srNo,"ALL")){
				serNoValue ="%20";
			}else{
				serNoValue = srNo;
			}
			// Request parameters are joined with "#$#"
			StringBuilder sbuilder = new StringBuilder();
			// The values carry no names, only their place between separators: user id, session id,
			// "ALL", "N", "Y", serial, RTA flag, "A", scheme code. Inserting or reordering one
			// shifts every value after it.
			sbuilder.append(CamsApplication.getUserId())
					.append("#$#")
					.append(CamsApplication.getSessionId())
					.append("#$#")
					.append("ALL")
					.append("#$#")
					.append("N")
					.append("#$#")
					.append("Y")
					.append("#$#")
					.append(AppUtils.orEncodedBlank(serNoValue))
					.append("#$#")
					.append(AppUtils.orEncodedBlank(rtaFlag))
					.append("#$#")
					.append("A")
					.append("#$#")
					.append(schemeCode);
			AmcDetailsTask aDetailsTask = new AmcDetailsTask();
			aDetailsTask.executeTask(AppUtils.buildSessionUrl("/GetAMCDetails", sbuilder.toString()));
		} else{
			AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
		}
	}
	
	/**
	 * Posts the request on a worker thread, then picks the screen's response on the main thread
	 * from the status that parseAmcList sets.
	 */
	@SuppressLint("StaticFieldLeak")
	private class AmcDetailsTask extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
		    progressDialog.show();
		    progressDialog.setMessage("Please wait...");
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
			// Dismissed before branching, so every outcome below leaves no dialog on screen.
			dismissProgress();
			if (!AppUtils.isEmpty(result)) {
				if (!TextUtils.equals(result, "Error")) {
					// For example, [{"Value":"1",...}] sets status "1" and shows the list, while
					// [{"Value":"0"}] sets "Error" and shows the unable-to-process dialog.
					parseAmcList(result);
					if(TextUtils.equals(status, "1")){
						showAmcList(amcList);
						return;
					} else if(TextUtils.equals(status, "Error")){
						AppUtils.showInfoDialog(getActivity(),TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
						return;
					} else if(TextUtils.equals(status, "8")||TextUtils.equals(status, "9")){
						AppUtils.showLoginDialog(getActivity(),errorMessage);
						return;
					}
				} else {
					AppUtils.showInfoDialog(getActivity(),TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
					return;
				}
			}
			// Reached for a null or empty result, and also when status ends at none of the handled
			// values, for example a reply whose rows all carry another Value on the first load,
			// which leaves status null.
			AppUtils.showInfoDialog(getActivity(),"Network lost or unavailable. \nTry again after a while or check mobile network settings.");
		}
		
		@SuppressLint("NewApi")
		public AsyncTask<String, Void, String> executeTask(String... params) {
			// From Honeycomb on, the thread pool keeps this request from queuing behind other
			// AsyncTasks on the default serial executor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			else
				return execute(params);
		}
		
	}
	
	private void showAmcList(final ArrayList<DeviceRecord> amcList){
		FundListAdapter listAdapter = new FundListAdapter(getActivity(), amcList);
		listView.setAdapter(listAdapter);
	}
	
	/**
	 * Value "0" sets the error status and stops parsing. "1" adds a row that carries this fragment's
	 * srNo and rtaType. "8" and "9" set the login message. When a response holds several statuses,
	 * status ends as the last one set.
	 */
	private void parseAmcList(String jsonResponse){
		try{
			JSONArray jsonArray = new JSONArray(jsonResponse);
			// A fresh list drops earlier rows; on a JSONException the rows parsed before the
			// failure stay in it.
			amcList = new ArrayList<>();
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				String valueResult = jsonObj.getString("Value");
				if(TextUtils.equals(valueResult,"0")){
					status = "Error";
					// Rows after a "0" are not read, so earlier "1" rows stay in the list while
					// status becomes "Error".
					break;
				} else if(TextUtils.equals(valueResult,"1")){
					status = "1";
					DeviceRecord amcRecord = new DeviceRecord();
					amcRecord.setAmcCode(jsonObj.getString("AMCCode"));
					amcRecord.setAmcName(jsonObj.getString("AMCName"));
					amcRecord.setNetInvested(jsonObj.getString("Net_invested"));
					amcRecord.setCurrentMarketValue(jsonObj.getString("Current_mkt_Value"));
					amcRecord.setAppreciation(jsonObj.getString("APPRECIATION_AMC"));
					amcRecord.setXirr(jsonObj.getString("XIRR_AMC"));
					amcRecord.setWeightDays(jsonObj.getString("WeightDays"));
					String camsFlag = jsonObj.getString("CamsFlag");
					// Serial number and RTA type come from this fragment's fields, not from the
					// reply, so every row carries the same values.
					amcRecord.setSrNo(srNo);
					amcRecord.setCamsFlag(camsFlag);
					amcRecord.setRtaType(rtaType);
					amcList.add(amcRecord);
					camsFlags.add(jsonObj.getString("CamsFlag"));
				} else if(TextUtils.equals(valueResult,"8")){
					status = "8";
					errorMessage = "Your session has expired";
				} else if(TextUtils.equals(valueResult,"9")){
					status = "9";
					errorMessage = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
				}
			}
		} catch(JSONException e){
			e.printStackTrace();
			// A reply that is not a JSON array, or a row missing a key read with getString, ends
			// in the unable-to-process dialog.
			status = "Error";
		}
	}


	@Override
	public void onClick(View v) {
		// The close icon acts by origin: it finishes the activity for the mutual-fund screen, pops
		// the back stack for the asset-class screen, and otherwise goes back.
		if(v.getId()==R.id.side_menu_close){
			if(TextUtils.equals(fromScreen,"MUTUAL_FUND_FRAGMENT")){
				getActivity().finish();
			    getActivity().overridePendingTransition(R.anim.left_to_right_in,R.anim.left_to_right_out);
			} else if(TextUtils.equals(fromScreen, "ASSET_CLASS_FRAGMENT")){
				getActivity().getSupportFragmentManager().popBackStack();
			}else{
				getActivity().onBackPressed();
			}
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Taps are ignored while paused; onResume sets the listener again.
		listView.setOnItemClickListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	private void dismissProgress(){
		try {
			// Null when no request has run; errors from dismissing are caught so a closed window
			// does not crash the callback.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		try {
			// The position must index the same list the adapter shows; both are set from amcList
			// in each load path.
			String currentMarketValue = amcList.get(position).getCurrentMarketValue();
			String costValue = amcList.get(position).getNetInvested();
			// Commas are stripped before parsing; "1,20,000.50" parses to 120000.5. A non-numeric
			// value throws, the catch below shows a message, and nothing opens.
			if(currentMarketValue.contains(",")){
				currentMarketValue = currentMarketValue.replace(",","");
			}
			if(costValue.contains(",")){
				costValue = costValue.replace(",", "");
			}
			double marketValue = Double.parseDouble(currentMarketValue);
			double costValueNo = Double.parseDouble(costValue);
			boolean isZeroBalanceFund = false;
			// Only an exact zero on both counts; "0.00" and "0" mark the fund as zero balance, and
			// "0" with "10" do not.
			if(marketValue==0&&costValueNo==0){
				isZeroBalanceFund=true;
			}
			// The folio screen gets the inverse of the AMC's CAMS flag
			String rtaFlag ="N";
			if(TextUtils.equals(amcList.get(position).getCamsFlag(),"N")){
				rtaFlag = "Y";
			}
			Bundle bundle = new Bundle();
			bundle.putString("amc name", amcList.get(position).getAmcName());
			bundle.putString("amc code",amcList.get(position).getAmcCode());
			bundle.putString("net_invested_value",amcList.get(position).getNetInvested());
			bundle.putString("current_market_value", amcList.get(position).getCurrentMarketValue());
			bundle.putString("appreciation_value", amcList.get(position).getAppreciation());
			bundle.putString("xirr_value", amcList.get(position).getXirr());
			bundle.putString("weight_age_days_value", amcList.get(position).getWeightDays());
			bundle.putString("Sr_No",amcList.get(position).getSrNo());
			bundle.putString("rta_flag", rtaFlag);
			bundle.putBoolean("zero_balance_fund", isZeroBalanceFund);
			bundle.putString("rta_type",amcList.get(position).getRtaType());
			bundle.putString("BUNDLE_SCHEME_CODE",schemeCode);
			Fragment folioListFragment = new FolioListFragment();
			folioListFragment.setArguments(bundle);
			// The name is pushed on the shared stack before the transaction commits.
			CamsApplication.fragmentStack.add("FolioListFragment");
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.right_to_left_in, R.anim.right_to_left_out,R.anim.left_to_right_in, R.anim.left_to_right_out);
			// Added, not replaced, with a back-stack entry, so FolioListFragment's close button
			// pops back to this list, which stays underneath.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.add(R.id.fragment_container, folioListFragment);
			fragmentTransaction.commit();
			
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showInfoDialog(getActivity(),TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
		}
	}


}
