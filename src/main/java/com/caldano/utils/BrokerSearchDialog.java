/*
 * Shows a modal broker picker. The user chooses ARN or name search with the radio group, types at
 * least three characters and taps the search icon, which posts the query on a background task. The
 * task fills three parallel lists (names, codes, EUINs) and the list view from the response rows.
 * Tapping a row records selectedIndex, and the Select button copies the chosen code into the
 * caller's fields, plus the EUIN for the broker_number field, then dismisses. Both show methods
 * build the same dialog on the shared instance fields, so opening one dismisses any dialog still
 * showing and rebinds the views.
 */
package com.caldano.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.BrokerListAdapter;
import com.caldano.themegenerator.MaterialEditText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokerSearchDialog implements RadioGroup.OnCheckedChangeListener{

	/**
	 * Passed as each task's request type; parseResponse compares against it to know it is handling
	 * search results, which clears and refills the lists.
	 */
	private static String searchTag = "broker_search";
	private AlertDialog dialog;
	private ListView brokerListView;
	private TextView brokerNameLabel, selectedBrokerText;
	private ArrayList<String> brokerNames = new ArrayList<String>(), brokerCodes = new ArrayList<String>(), euins = new ArrayList<String>();
	private MaterialEditText brokerNameEdit, brokerNumberEdit;
	/**
	 * searchMode is set only in onCheckedChanged. userCode and userToken are reread from
	 * CamsApplication on each search according to loginState, and keep their previous values if
	 * loginState is neither pre_login nor post_login.
	 */
	private String userCode, userToken, searchMode, loginState, fieldKey;
	private CheckBox numberCheckBox;
	private RadioButton arnRadio, brokerNameRadio;
	/**
	 * brokerNames, brokerCodes and euins are filled in step from the same response rows, so this
	 * one position reads all three. It is -1 until a row is tapped, and again after each new
	 * search.
	 */
	private int selectedIndex = -1;
	
	/**
	 * Resets the input for a new search mode by clearing the typed text and the selection, hiding
	 * the result list and relabelling the field. The three result lists and selectedIndex are left
	 * as they are, so after a switch the Select button sees an empty selection with a non-empty
	 * list and asks for a row.
	 */
	private void showSearchHint(String hint){
		brokerNameEdit.setText("");
		selectedBrokerText.setText("");
		brokerNameLabel.setText("");
		selectedBrokerText.setVisibility(View.GONE);
		brokerNameLabel.setVisibility(View.GONE);
		brokerListView.setVisibility(View.GONE);
		brokerNameEdit.setHint(hint);
		brokerNameEdit.setFloatingLabelText(hint);
	}
	
	/**
	 * Builds and shows the picker for plain EditText targets; brokerNumberEdit stays a parameter
	 * here and is not stored in the field, unlike in showBrokerDialogWithEdits.
	 */
	@SuppressLint("InflateParams")
	public void showBrokerDialog(final Context context, String loginState, final EditText brokerCodeEdit, final EditText brokerNumberEdit, CheckBox numberCheckBox, String fieldKey, final String category){

		this.fieldKey = fieldKey;
		this.numberCheckBox = numberCheckBox;
		this.loginState = loginState;
		
		// Only one dialog per instance: a still-showing previous one is dismissed before the views
		// are rebound to the new layout.
		if(dialog != null && dialog.isShowing()) dialog.dismiss();
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent because AlertDialog attaches the view through setView; the lint
		// warning for this is suppressed above.
		View dialogView = inflater.inflate(R.layout.alert_dialog_broker_selection, null);

		brokerNameEdit	= dialogView.findViewById(R.id.broker_name_et);	
		brokerListView	= dialogView.findViewById(R.id.broker_list_view);
		brokerNameLabel = dialogView.findViewById(R.id.broker_name_tv);
		selectedBrokerText = dialogView.findViewById(R.id.broker_selection_et);
		ImageView searchImg	= dialogView.findViewById(R.id.search_iv);
		RadioGroup searchTypeGroup = dialogView.findViewById(R.id.broker_selection_type_group);
		arnRadio = dialogView.findViewById(R.id.arn_radio_button);
		brokerNameRadio = dialogView.findViewById(R.id.broker_name_radio_button);
		
		// The instance itself handles radio changes, setting searchMode and resetting the input
		// through showSearchHint.
		searchTypeGroup.setOnCheckedChangeListener(this);
		
		brokerNameEdit.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {
				
				// Fires when the text reaches exactly one character, e.g. on the first keystroke,
				// to prompt for a search type before more is typed.
				if(s.length() == 1){
					
					if(!arnRadio.isChecked() && !brokerNameRadio.isChecked()) AppUtils.showInfoDialog(context, "Select the ARN or Broker name.");
				}
			}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
		});

		searchImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				AppUtils.hideKeyboard(context, view);
				
				String brokerName = brokerNameEdit.getText().toString().trim();
				
				// A checked radio means onCheckedChanged has already run, so searchMode is set
				// before it goes into the request.
				if(!arnRadio.isChecked() && !brokerNameRadio.isChecked()){
					
					AppUtils.showInfoDialog(context, "Select the ARN or Broker name.");
					return;
				}
				
				// Length is counted after trim, so "  ab " has two characters and is rejected.
				if(brokerName.length() < 3){
					
					brokerNameEdit.setError("Enter atleast 3 characters for search and tap the Search icon.");
					brokerNameEdit.requestFocus();
					return;
				}else{
					
					// In ARN mode, an all-zero number such as "000" parses to 0 and is rejected,
					// as is the word DIRECT in any case, e.g. "direct". Any exception from these
					// checks is only logged and the search still runs.
					if(TextUtils.equals(searchMode, "BROKER_ARN_SEARCH")){
						
						try{
							if(AppUtils.isValidNumber(brokerName)){
								
								if(NumberParser.parseIntSafe(brokerName) == 0){
									
									brokerNameEdit.setError("Enter valid Broker ARN code.");
									brokerNameEdit.requestFocus();
									return;
								}
							}else{
								
								if(TextUtils.equals(brokerName.toUpperCase(), "DIRECT")){
									
									brokerNameEdit.setError("Enter valid Broker ARN code.");
									brokerNameEdit.requestFocus();
									return;
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}				
					
					// Clears any earlier error once the query has passed every check.
					brokerNameEdit.setError(null);
					
					if(TextUtils.equals(BrokerSearchDialog.this.loginState, "pre_login")){
						
						userCode = CamsApplication.getPreLoginUserCode();
						userToken = CamsApplication.getPreLoginUserToken();
					}else if(TextUtils.equals(BrokerSearchDialog.this.loginState, "post_login")){
						
						userCode = CamsApplication.getPostLoginUserCode();
						userToken = CamsApplication.getPostLoginUserToken();
					}
					
					// Nine fields joined by "#$#": user code, token, category, mode, four "%20"
					// fields, then the query. For code U1, token T1, category C, name mode and
					// query abc it gives U1#$#T1#$#C#$#BROKER_NAME#$#%20#$#%20#$#%20#$#%20#$#abc.
					String retailBrokerArgs = userCode+"#$#"+userToken+"#$#"+category+"#$#"+searchMode+"#$#" +"%20#$#"+"%20#$#"+"%20#$#"+"%20#$#"+brokerName;

					// A new task is created for each tap; its result replaces the three lists and
					// the list adapter.
					new BrokerSearchTask(context, searchTag).executeTask(AppUtils.buildArgUrl("/GetDetails", retailBrokerArgs));
				}
			}
		});
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

		dialogBuilder.setCancelable(false);
		dialogBuilder.setView(dialogView);
		// The builder listeners are empty placeholders. The real Select handler is set on the
		// button after show(), which stops AlertDialog from closing on every tap, so failed checks
		// keep the dialog open.
		dialogBuilder.setPositiveButton(R.string.select_label, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,	int whichButton) {
				//Do nothing
			}
		});
		dialogBuilder.setNegativeButton(R.string.cancel_label, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,	int whichButton) {
				//Do nothing
			}
		});
		
		// show() must come before getButton, which only returns the button once the dialog has
		// been created.
		dialog = dialogBuilder.show();
		
		Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

		posButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				String brokerCode = brokerNameEdit.getText().toString().trim();
				
				if(!arnRadio.isChecked() && !brokerNameRadio.isChecked()){
					
					AppUtils.showInfoDialog(context, "Select the ARN or Broker name.");
					return;
				}
				
				// The typed text is checked even when a row is already selected, so clearing the
				// field blocks Select.
				if(brokerCode.length() < 3){
					
					brokerNameEdit.setError("Enter atleast 3 characters for search and tap the Search icon.");
					brokerNameEdit.requestFocus();
					return;
				}
				
				// selectedBrokerText gets non-empty text only from a row tap, and each new search
				// and mode switch clears it. A non-empty value therefore means selectedIndex
				// points at a row of the current lists.
				brokerCode = selectedBrokerText.getText().toString().trim();
				
				// An empty selection gets one of two messages: with no results, the user is told
				// to search first; with results listed, to pick a row.
				if(AppUtils.isEmpty(brokerCode) && brokerCodes.size() == 0){
					
					brokerNameEdit.setError("Tap the search icon to searching broker detail");
					brokerNameEdit.requestFocus();
					return;
				}else if(AppUtils.isEmpty(brokerCode) && brokerCodes.size() > 0){
					
					brokerNameEdit.setError("Select atleast one broker name from the List");
					brokerNameEdit.requestFocus();
					return;
				}else{
					// The code and EUIN are read at the same selectedIndex because the three lists
					// were filled in step.
					brokerCodeEdit.setText(brokerCodes.get(selectedIndex).trim());
					brokerCodeEdit.setFocusableInTouchMode(true);
					brokerCodeEdit.requestFocus();
					brokerCodeEdit.setFocusable(false);
					EditTextHelper.setTextAndLockFocusReadOnly(brokerCodeEdit, brokerCodes.get(selectedIndex).trim());
					
					// Only for the broker_number field, the checkbox is unticked and the EUIN
					// copied. An empty EUIN leaves the number field editable and the checkbox
					// clickable; a non-empty one makes the field non-focusable and locks the
					// checkbox.
					if(TextUtils.equals(BrokerSearchDialog.this.fieldKey, "broker_number")){
						BrokerSearchDialog.this.numberCheckBox.setChecked(false);
						brokerNumberEdit.setText(euins.get(selectedIndex).trim());
						brokerNumberEdit.requestFocus();
						if(AppUtils.isEmpty(euins.get(selectedIndex).trim())){
							brokerNumberEdit.setFocusableInTouchMode(true);
							BrokerSearchDialog.this.numberCheckBox.setClickable(true);
						}else{
							brokerNumberEdit.setEnabled(true);
							brokerNumberEdit.setFocusable(false);
							BrokerSearchDialog.this.numberCheckBox.setClickable(false);
						}
					}
					
					// Reached only after a broker was applied; every failed check returns with the
					// dialog still open.
					dialog.dismiss();
				}
			}
		});

		brokerListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> adapterView,	View view, int index, long id){
				
				// The tapped position indexes all three lists, and the preview shows the code on
				// the first line and the name on the second.
				selectedIndex = index;
				
				selectedBrokerText.setVisibility(View.VISIBLE);
				
				String selectedBroker = brokerCodes.get(index).trim()+"\n"+brokerNames.get(index).trim();
				
				selectedBrokerText.setText(selectedBroker);
				brokerNameEdit.setError(null);
			}
		});
	}

	
	/**
	 * Same flow as showBrokerDialog for MaterialEditText targets, but brokerNumberEdit is stored
	 * in the field and read through it in the Select handler.
	 */
	@SuppressLint("InflateParams")
	public void showBrokerDialogWithEdits(final Context context, String loginState, final MaterialEditText brokerCodeEdit, final MaterialEditText brokerNumberEdit, CheckBox numberCheckBox, String fieldKey, final String category){

		this.fieldKey = fieldKey;
		// Stored here because the Select handler below reads it through the field rather than
		// through the parameter.
		this.brokerNumberEdit = brokerNumberEdit;
		this.numberCheckBox = numberCheckBox;
		this.loginState = loginState;
		
		if(dialog != null && dialog.isShowing()) dialog.dismiss();
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View dialogView = inflater.inflate(R.layout.alert_dialog_broker_selection, null);

		brokerNameEdit	= dialogView.findViewById(R.id.broker_name_et);	
		brokerListView	= dialogView.findViewById(R.id.broker_list_view);
		brokerNameLabel = dialogView.findViewById(R.id.broker_name_tv);
		selectedBrokerText = dialogView.findViewById(R.id.broker_selection_et);
		ImageView searchImg	= dialogView.findViewById(R.id.search_iv);
		RadioGroup searchTypeGroup = dialogView.findViewById(R.id.broker_selection_type_group);
		arnRadio = dialogView.findViewById(R.id.arn_radio_button);
		brokerNameRadio = dialogView.findViewById(R.id.broker_name_radio_button);
		
		searchTypeGroup.setOnCheckedChangeListener(this);
		
		brokerNameEdit.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {
				
				if(s.length() == 1){
					
					if(!arnRadio.isChecked() && !brokerNameRadio.isChecked()) AppUtils.showInfoDialog(context, "Select the ARN or Broker name.");
				}
			}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
		});

		searchImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				AppUtils.hideKeyboard(context, view);
				
				String brokerName = brokerNameEdit.getText().toString().trim();
				
				if(!arnRadio.isChecked() && !brokerNameRadio.isChecked()){
					
					AppUtils.showInfoDialog(context, "Select the ARN or Broker name.");
					return;
				}
				
				if(brokerName.length() < 3){
					
					brokerNameEdit.setError("Enter atleast 3 characters for search and tap the Search icon.");
					brokerNameEdit.requestFocus();
					return;
				}else{
					
					if(TextUtils.equals(searchMode, "BROKER_ARN_SEARCH")){
						
						try{
							if(AppUtils.isValidNumber(brokerName)){
								
								if(NumberParser.parseIntSafe(brokerName) == 0){
									
									brokerNameEdit.setError("Enter valid Broker ARN code.");
									brokerNameEdit.requestFocus();
									return;
								}
							}else{
								
								if(TextUtils.equals(brokerName.toUpperCase(), "DIRECT")){
									
									brokerNameEdit.setError("Enter valid Broker ARN code.");
									brokerNameEdit.requestFocus();
									return;
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}				
					
					brokerNameEdit.setError(null);
					
					if(TextUtils.equals(BrokerSearchDialog.this.loginState, "pre_login")){
						
						userCode = CamsApplication.getPreLoginUserCode();
						userToken = CamsApplication.getPreLoginUserToken();
					}else if(TextUtils.equals(BrokerSearchDialog.this.loginState, "post_login")){
						
						userCode = CamsApplication.getPostLoginUserCode();
						userToken = CamsApplication.getPostLoginUserToken();
					}
					
					String retailBrokerArgs = userCode+"#$#"+userToken+"#$#"+category+"#$#"+searchMode+"#$#" +"%20#$#"+"%20#$#"+"%20#$#"+"%20#$#"+brokerName;

					new BrokerSearchTask(context, searchTag).executeTask(AppUtils.buildArgUrl("/GetDetails", retailBrokerArgs));
				}
			}
		});
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

		dialogBuilder.setCancelable(false);
		dialogBuilder.setView(dialogView);
		dialogBuilder.setPositiveButton(R.string.select_label, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,	int whichButton) {
				//Do nothing
			}
		});
		dialogBuilder.setNegativeButton(R.string.cancel_label, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,	int whichButton) {
				//Do nothing
			}
		});
		
		dialog = dialogBuilder.show();
		
		Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

		posButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				String brokerCode = brokerNameEdit.getText().toString().trim();
				
				if(!arnRadio.isChecked() && !brokerNameRadio.isChecked()){
					
					AppUtils.showInfoDialog(context, "Select the ARN or Broker name.");
					return;
				}
				
				if(brokerCode.length() < 3){
					
					brokerNameEdit.setError("Enter atleast 3 characters for search and tap the Search icon.");
					brokerNameEdit.requestFocus();
					return;
				}
				
				brokerCode = selectedBrokerText.getText().toString().trim();
				
				if(AppUtils.isEmpty(brokerCode) && brokerCodes.size() == 0){
					
					brokerNameEdit.setError("Tap the search icon to searching broker detail");
					brokerNameEdit.requestFocus();
					return;
				}else if(AppUtils.isEmpty(brokerCode) && brokerCodes.size() > 0){
					
					brokerNameEdit.setError("Select atleast one broker name from the List");
					brokerNameEdit.requestFocus();
					return;
				}else{
					// The code is applied with setTextAndLockFocus alone, without the focus calls
					// made in the plain-EditText variant.
					EditTextHelper.setTextAndLockFocus(brokerCodeEdit, brokerCodes.get(selectedIndex).trim());
					
					if(TextUtils.equals(BrokerSearchDialog.this.fieldKey, "broker_number")){
						BrokerSearchDialog.this.numberCheckBox.setChecked(false);
						BrokerSearchDialog.this.brokerNumberEdit.setText(euins.get(selectedIndex).trim());
						BrokerSearchDialog.this.brokerNumberEdit.requestFocus();
						if(AppUtils.isEmpty(euins.get(selectedIndex).trim())){
							BrokerSearchDialog.this.brokerNumberEdit.setFocusableInTouchMode(true);
							BrokerSearchDialog.this.numberCheckBox.setClickable(true);
						}else{
							BrokerSearchDialog.this.brokerNumberEdit.setEnabled(true);
							BrokerSearchDialog.this.brokerNumberEdit.setFocusable(false);
							BrokerSearchDialog.this.numberCheckBox.setClickable(false);
						}
					}
					
					dialog.dismiss();
				}
			}
		});

		brokerListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> adapterView,	View view, int index, long id){
				
				selectedIndex = index;
				
				selectedBrokerText.setVisibility(View.VISIBLE);
				
				String selectedBroker = brokerCodes.get(index).trim()+"\n"+brokerNames.get(index).trim();
				
				selectedBrokerText.setText(selectedBroker);
				brokerNameEdit.setError(null);
			}
		});
	}

	
	/**
	 * Runs one POST off the main thread, with a non-cancelable progress dialog shown from
	 * onPreExecute to onPostExecute. parseResponse then writes its rows straight into the outer
	 * instance's lists and views on the main thread.
	 */
	private class BrokerSearchTask extends AsyncTask<String, Void, String>{

		/**
		 * Display strings of the form "name~code", one per result row, handed to
		 * BrokerListAdapter.
		 */
		private ArrayList<String> brokerNamesAndCode = new ArrayList<String>();
		private Context context;
		private String requestType, resultStatus, resultMessage;
		private ProgressDialog progressDialog;
		
		public BrokerSearchTask(Context context, String requestType){
			this.context = context;
			this.requestType = requestType;
		}

		@SuppressLint("NewApi")
		public AsyncTask<String, Void, String> executeTask(String... args) {

			// From Honeycomb on, execute() runs tasks one at a time on a serial executor, so the
			// thread pool is chosen to let tasks run in parallel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);

			} else {

				return execute(args);
			}
		}

		@Override
		protected String doInBackground(String... args) {
			// args[0] is the URL built by AppUtils.buildArgUrl; only that first argument is used.
			return HttpPostClient.postForJson(args[0]);
		}

		private void parseResponse(String response){

			JSONArray responseArray;
			try {

				responseArray = new JSONArray(response);

				// Clears the previous results and selection before any rows are read, so an error
				// or empty response leaves no stale list or selectedIndex behind.
				if(TextUtils.equals(requestType, searchTag)){

					brokerNames = new ArrayList<String>();
					brokerCodes = new ArrayList<String>();
					brokerNamesAndCode = new ArrayList<String>();
					euins = new ArrayList<String>();
					selectedIndex = -1;
					selectedBrokerText.setText("");
					selectedBrokerText.setVisibility(View.GONE);
					brokerListView.setVisibility(View.GONE);
					brokerNameLabel.setVisibility(View.GONE);
				}

				// resultStatus starts as "1" for a non-empty array and is changed only by a VALUE
				// "0" row. An empty array leaves it unset, so onPostExecute shows nothing further.
				if( responseArray.length() > 0){

					resultStatus = "1";

					// Rows are read in order, and the first VALUE other than "1" ends the loop.
					// With rows valued 1, 1, 8, the first two are added and the session message is
					// shown; resultStatus stays "1", so onPostExecute still lists those two.
					for(int i = 0; i < responseArray.length(); i++){

						JSONObject jsonObject = responseArray.getJSONObject(i);

						String value = jsonObject.getString("VALUE");

						if(TextUtils.equals(value, "0")){

							String message = jsonObject.getString("MESSAGE");

							resultStatus = "Error";

							// Messages containing -ORA- are replaced with a generic text before
							// they are displayed.
							if(message.contains("-ORA-")) message = "We are unable to process.";
							resultMessage = message;
							
							if(TextUtils.equals(requestType, searchTag)) AppUtils.showInfoDialog(context, resultMessage);
							else{
								
								brokerNumberEdit.setText("");
								brokerNumberEdit.setClickable(true);
								
								dialog.dismiss();
							}
							return;

						}else if(TextUtils.equals(value, "1")){

							if(TextUtils.equals(requestType, searchTag)){

								String brokerCode = jsonObject.getString("BROKER_CODE");
								String brokerName = jsonObject.getString("BROKER_NAME");
								String euin = jsonObject.getString("EUIN");

								// Each of the four lists gets one entry per row, keeping their
								// indexes aligned with the list view's positions.
								brokerNames.add(brokerName);
								brokerCodes.add(brokerCode);
								euins.add(euin);
								brokerNamesAndCode.add(brokerName+"~"+brokerCode);
							}
						}else if(TextUtils.equals(value, "8")) {
							
							resultMessage = "Your session has expired";
							
							AppUtils.showInfoDialog(context, resultMessage);
							
							return;
						}else {
							
							resultMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
							
							AppUtils.showInfoDialog(context, resultMessage);
							
							return;
						}
					}
				}else {
					
					resultMessage = "Data is unavailable.";
					
					AppUtils.showInfoDialog(context, resultMessage);	
				}
			} catch(JSONException e) {
				
				e.printStackTrace();
				// With unparseable JSON, the network message is shown here, since onPostExecute
				// only acts on status "1".
				resultMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
				resultStatus = "Error";
				
				AppUtils.showInfoDialog(context, resultMessage);
			}
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			// Dismissed first so that every outcome closes the progress dialog, including a null
			// or empty response, which then does nothing more.
			progressDialog.dismiss();

			if(!AppUtils.isEmpty(response)){

				// A response equal to the literal "Error" is shown as the network message without
				// being parsed.
				if(!TextUtils.equals(response, "Error")){

					parseResponse(response);
					
					if(TextUtils.equals(resultStatus, "1")){
						
						if(TextUtils.equals(requestType, searchTag)){

							// The list is shown only when rows were added, and a new adapter is
							// set over the fresh brokerNamesAndCode each time.
							if(BrokerSearchDialog.this.brokerCodes.size() > 0){
								
								BrokerSearchDialog.this.brokerListView.setVisibility(View.VISIBLE);
								BrokerSearchDialog.this.brokerNameLabel.setVisibility(View.VISIBLE);
								BrokerSearchDialog.this.brokerListView.setAdapter(new BrokerListAdapter(context, brokerNamesAndCode));
								AppUtils.hideKeyboard(context, BrokerSearchDialog.this.brokerNameEdit);
							}
						}
					}
				}else AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");	
			}	
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created per task and shown before doInBackground starts; setCancelable(false) keeps
			// the user from dismissing it while the request runs.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * Each radio sets the searchMode value sent in the request and resets the input; any other id
	 * leaves searchMode unchanged.
	 */
	public void onCheckedChanged(RadioGroup group, int id) {
		
		switch(id){
		
		case R.id.arn_radio_button:
			
			showSearchHint("ARN");
			
			searchMode = "BROKER_ARN_SEARCH";
			
			break;
		case R.id.broker_name_radio_button:
			
			showSearchHint("Broker Name");
			
			searchMode = "BROKER_NAME";
			
			break;
		}
	}
}
