/*
 * Collects up to three nominees in a form of stacked sections, validates them and returns the list
 * as this activity's result. Relationship and state lists come from the application cache or from
 * resource arrays. When a fresh relationship list is needed, fetchRelationships sends a request,
 * and relationReceiver later fills the spinners and either shows the passed nominees or prefills
 * them from cached profile data. Section visibility is the shared state most methods read: submit
 * validates only visible sections, and the percentage helpers split or balance shares by which
 * sections are shown. validateNominee1 and validateNominee2 copy field text into instance fields,
 * which submitNominees and the address-copy handlers read afterwards, so validation has to run
 * first.
 */
package com.FenroTro.transact;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.FenroTro.CamsApplication;
import com.FenroTro.DateControlActivity;
import com.FenroTro.R;
import com.FenroTro.adapter.SpinnerListAdapter;
import com.FenroTro.objects.InvestorProfileResult;
import com.FenroTro.themegenerator.MaterialEditText;
import com.FenroTro.utils.AppUtils;
import com.FenroTro.utils.DateUtils;
import com.FenroTro.utils.ServiceRequester;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * One instance handles every click, spinner selection and checkbox change on the form. Each
 * callback switches on the view id to reach the slot-specific logic, so a new control needs its
 * listener set in bindViews and a matching case in the right switch.
 */
public class NomineeDetailDialog extends AppCompatActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Kept so that a second remove-all confirmation can dismiss the first, and so the button
	 * callbacks can close the dialog they belong to.
	 */
	private AlertDialog confirmDialog;
	private Context context;
	private ScrollView scrollView;
	private LinearLayout nominee1Layout;
	private RelativeLayout addNominee1Layout;
	private TextView nominee1Title;
	private MaterialEditText nominee1NameEt;
	private MaterialEditText nominee1DobEt;
	private MaterialEditText nominee1GuardianEt;
	private Spinner nominee1RelationSp, nominee1StateSp;
	private TextView nominee1RemoveTv;
	private CheckBox nominee1SameAddressCb;
	private View nominee1Separator;
	private LinearLayout nominee2Layout, nominee3Layout;
	private RelativeLayout addNominee2Layout, nominee2TitleLayout,
			nominee3TitleLayout;
	private TextView nominee2Title, nominee3Title,
			nominee2RemoveTv, nominee3RemoveTv;
	private MaterialEditText nominee2NameEt, nominee2DobEt,
			nominee2GuardianEt;
	private Spinner nominee2RelationSp, nominee2StateSp;
	private CheckBox nominee2SameAddressCb, nominee3SameAddressCb;
	private View nominee2Separator;
	
	private Button submitButton;
	
	private MaterialEditText nominee3NameEt, nominee3DobEt, nominee3GuardianEt;
	private Spinner nominee3RelationSp, nominee3StateSp;

	/**
	 * Read from the intent and echoed back unchanged under the same key in every result intent
	 * this activity sets.
	 */
	private String detailFrom;
	/**
	 * Starts as the list passed in through the intent and is read by showNominees. On submit or
	 * confirmed removal it is replaced by the list that goes back as the result. validateNominee1
	 * also checks it for emptiness when the name is blank.
	 */
	private ArrayList<NomineeDetailResult> nominees;
	/**
	 * Holds the same element objects as the incoming list, added on the online path. Cancel
	 * returns it so the caller gets back what it passed in.
	 */
	private ArrayList<NomineeDetailResult> originalNominees;
	
	/**
	 * Profiles passed in on the offline path; the prefill methods only ever read element 0.
	 */
	private ArrayList<InvestorProfileResult>  cachedProfiles;

	/**
	 * Position 0 of relationships is a placeholder entry, and a spinner position of 0 means
	 * nothing was chosen. stateCodes has no placeholder, so onItemSelected reads it one position
	 * behind states.
	 */
	private ArrayList<String> relationships, states, stateCodes;
	
	
	/**
	 * Names the slot ("nominee1", "nominee2" or "nominee3") whose DOB field opened the date
	 * picker. The result handler writes the picked date only to that slot.
	 */
	private String dobTarget;
	/**
	 * action comes from the intent, becomes the submit button label and controls whether remove
	 * links show on load. pendingAction is set to "add" or "Submit" by the click that triggers
	 * validation, and validateNominee1 reads it when the name is blank.
	 */
	private String action, pendingAction;
	
	/**
	 * "Y" selects the offline start-up path in initData and the prefill path in relationReceiver.
	 */
	private String offlineData;
	/**
	 * The investor's own address from the intent. The same-address checkbox copies it into slot 1,
	 * matching the state by name against the states list.
	 */
	private String address1Extra, address2Extra, address3Extra, cityExtra,
			pincodeExtra, stateExtra, countryExtra, amcCodeValue;
	private String detailsType;
	
	/**
	 * Slot 1 values. The text values are filled by validateNominee1, and the relation and state
	 * values by onItemSelected. submitNominees and copyAddress1ToNominee2 read them later, so they
	 * reflect the form as it was at the last validation or selection.
	 */
	private String nominee1NameValue, nominee1DobValue, nominee1GuardianValue,
	nominee1RelationValue, nominee1Address1Value, nominee1Address2Value,
	nominee1Address3Value, nominee1PincodeValue, nominee1CityValue,
	nominee1StateValue, nominee1StateCodeValue, nominee1CountryValue, nominee1PercentageValue;
	
	/**
	 * Slot 2 values, filled by validateNominee2 and onItemSelected in the same way as slot 1.
	 * copyAddress1ToNominee3 copies the address from here.
	 */
	private String nominee2NameValue, nominee2DobValue, nominee2GuardianValue,
	nominee2RelationValue, nominee2Address1Value, nominee2Address2Value,
	nominee2Address3Value, nominee2PincodeValue,
	nominee2CityValue, nominee2StateValue, nominee2StateCodeValue, nominee2CountryValue,
	nominee2PercentageValue;
	
	/**
	 * Only the relation and state of slot 3 are kept as fields, because submitNominees reads slot
	 * 3's text fields into locals.
	 */
	private String nominee3RelationValue;
	private String nominee3StateValue;
	private String nominee3StateCodeValue;
	/**
	 * Spinner positions recorded by onItemSelected. The validate methods treat 0, the placeholder,
	 * as no relationship chosen.
	 */
	private int nominee1RelationIndex, nominee2RelationIndex, nominee3RelationIndex;
	
	private MaterialEditText nominee1Address1Et, nominee1Address2Et,
			nominee1Address3Et, nominee1PincodeEt, nominee1CityEt,
			nominee1CountryEt, nominee1PercentageEt, nominee2Address1Et,
			nominee2Address2Et, nominee2Address3Et, nominee2PincodeEt,
			nominee2CityEt, nominee2CountryEt, nominee2PercentageEt,
			nominee3Address1Et, nominee3Address2Et, nominee3Address3Et,
			nominee3PincodeEt, nominee3CityEt, nominee3CountryEt,
			nominee3PercentageEt;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_fragment_nominee_detail);

		context = this;
		// The receiver is registered before initData, because initData may send the relationship
		// request whose answer comes back through this broadcast.
		IntentFilter relationFilter = new IntentFilter(
				"com.galvino.camsnewdesign.NOMINEE_RELATIONSHIP_DETAIL_RECEIVER_ACTION");
		// From API 33 a runtime-registered receiver must declare whether it is exported.
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(relationReceiver, relationFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(relationReceiver, relationFilter);
		}

		// Views must be bound before initData, which fills their spinners, reads the remove links
		// and sets the submit button label.
		bindViews();
		initData();

	}

	/**
	 * Cross checks the server response Error status code or success status code
	 * and also checks the service response id with current details variable and
	 * base on that service responses are casted here
	 */
	private BroadcastReceiver relationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The handler moves to the UI thread because it updates spinners and form fields.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					String action = intent.getAction();
					String result = intent.getStringExtra("service_result");
					String statusCode = intent
							.getStringExtra("service_status_code");

					// The broadcast must pass three checks to update the form: the action, a
					// positive status code, and the "nominee_relationship_result" tag in
					// service_result. Other results on this action are ignored.
					if (TextUtils
							.equals(action, "com.galvino.camsnewdesign.NOMINEE_RELATIONSHIP_DETAIL_RECEIVER_ACTION")) {
						if (TextUtils.equals(statusCode,
								"service_positive_result")) {
							if (TextUtils.equals(result,
									"nominee_relationship_result")) {
								// The received list replaces the current one. If it is empty,
								// nothing else happens and the spinners keep their earlier
								// adapters.
								relationships = intent
										.getStringArrayListExtra("resultant_list");
								if (relationships.size() > 0) {
									// The placeholder is inserted at index 0 so that position 0
									// means "nothing chosen", which is what the index checks in
									// onItemSelected and the validate methods rely on.
									relationships.add(0,
											"-- Select a Relationship --");

									populateSpinner(nominee1RelationSp,
											relationships);
									populateSpinner(nominee2RelationSp,
											relationships);
									populateSpinner(nominee3RelationSp,
											relationships);
									
									// The list is cached with its placeholder, so initData on
									// later openings finds a non-empty cache and skips the
									// request.
									CamsApplication
									.cacheRelationships(relationships);
									
									// The fill step runs only after the spinners have their new
									// adapters, because both prefillFromCache and showNominees
									// select relationship items by position or by text in this
									// list.
									if(TextUtils.equals(offlineData, "Y"))
									{
										prefillFromCache();
									}
									else
									{
										showNominees(nominees);
									}

								}

							}
						} else if (TextUtils.equals(statusCode, "Error")) {
							// On an "Error" status, the status code string itself is shown as the
							// message.
							AppUtils.showMessage(NomineeDetailDialog.this,
									statusCode);
						}
					}
				}
			});
		}
	};

	private DatePickerDialog.OnDateSetListener dobListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			String source_dateString = dayOfMonth + "-" + (monthOfYear + 1)
					+ "-" + year;
			SimpleDateFormat source_dateformat = new SimpleDateFormat(
					"dd-MM-yyyy");
			SimpleDateFormat destination_dateformat = new SimpleDateFormat(
					"dd-MMM-yyyy");
			Date date;
			try {
				date = source_dateformat.parse(source_dateString);
				String dateForDB = destination_dateformat.format(date);
				
				if(AppUtils.isInvalidDate(dateForDB))
				{
					AppUtils.showMessage(NomineeDetailDialog.this, "Invalid DOB");
					
					return;
				}

				if (TextUtils.equals(dobTarget, "nominee1")) {
					nominee1DobEt.setText(dateForDB);
					toggleGuardianField(nominee1GuardianEt, nominee1GuardianEt,
							dateForDB);
				} else if (TextUtils.equals(dobTarget, "nominee2")) {
					nominee2DobEt.setText(dateForDB);
					toggleGuardianField(nominee2GuardianEt, nominee2GuardianEt,
							dateForDB);
				} else if (TextUtils.equals(dobTarget, "nominee3")) {
					nominee3DobEt.setText(dateForDB);
					toggleGuardianField(nominee3GuardianEt, nominee3GuardianEt,
							dateForDB);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Shows the guardian field when AppUtils.isMinor treats the date as a minor's. Otherwise it
	 * hides the field and clears its text, so an earlier guardian name is not submitted with an
	 * adult nominee.
	 */
	private void toggleGuardianField(EditText guardianLayout,
			EditText guardianEditText, String dateValue)
	{
		if (AppUtils.isMinor(dateValue)) {
			guardianLayout.setVisibility(View.VISIBLE);
		} else {
			guardianLayout.setVisibility(View.GONE);
			guardianEditText.setText("");
		}
	}

	/**
	 * A null or empty value clears the field and makes it focusable and enabled so the user can
	 * type it in. A non-empty value only sets the text and leaves focus and enabled state as they
	 * were.
	 */
	private void setFieldOrBlank(EditText control, String value)
	{
		if(AppUtils.isNullOrEmpty(value))
		{
			control.setText("");
			control.setFocusable(true);
			control.setEnabled(true);
		}
		else
		{
			control.setText(value);
		}
			
	}
	
	/**
	 * Selects the first item that equals the target case-insensitively after the item is trimmed;
	 * for example "son" matches " Son ". If nothing matches, the current selection stays. A null
	 * or empty target selects position 0, the placeholder.
	 */
	private void selectSpinnerItem(Spinner spinner, String targetValue, ArrayList<String> values)
	{
		if (!AppUtils.isNullOrEmpty(targetValue)) {
			for (int i = 0; i < values.size(); i++) {
				if (targetValue.equalsIgnoreCase(values.get(i).trim())) {
					spinner.setSelection(i);
					break;
				}
			}

		} else
			spinner.setSelection(0);
	}
	
	

	private void populateSpinner(final Spinner spinner, final ArrayList<String> items) {
		// Activity.runOnUiThread runs the block at once when already on the UI thread, so calls
		// from initData and the receiver attach adapters before the next statement runs. Each call
		// builds a new adapter, so the spinner's earlier selection is not kept.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SpinnerListAdapter adapter = new SpinnerListAdapter(context,
						items);
				spinner.setAdapter(adapter);
			}
		});
	}

	/**
	 * Starts DateControlActivity with request code 14. onActivityResult takes the picked date from
	 * the "selected_date" extra and routes it by dobTarget rather than by request code.
	 */
	private void openDateControl(String fragmentId, String message,
			String currentDate, String dialogId) {
		Bundle bundle = new Bundle();
		bundle.putString("fragment_name", fragmentId);
		bundle.putString("selected_date_action", dialogId);
		bundle.putString("title", message);
		bundle.putString("selected_date", currentDate);

		Intent intent = new Intent(this, DateControlActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 14);
	}
	
	/**
	 * Fills at most three slots in list order and ignores entries after the third. Spinner
	 * positions are restored from stored indexes, so the adapters must hold the same list order
	 * that was used when the nominees were saved. Any exception is caught and printed, which can
	 * leave the form partly filled.
	 */
	private void showNominees(ArrayList<NomineeDetailResult> nomineesList)
	{
		try{
		for (int x = 0; x < nomineesList.size(); x++) {

			if (x == 0) {
				nominee1Title.setVisibility(View.VISIBLE);
				nominee1NameEt.setText(nomineesList.get(x).getDetails()
						.getName());
				nominee1DobEt.setText(nomineesList.get(x).getDetails()
						.getDob());
				if (!AppUtils.isMinor(nomineesList.get(x).getDetails()
						.getDob())) {
					nominee1GuardianEt.setVisibility(View.GONE);
					nominee1GuardianEt.setText("");
				} else {
					nominee1GuardianEt.setVisibility(View.VISIBLE);
					nominee1GuardianEt.setText(nomineesList
							.get(x).getDetails().getGuardianName());
				}
				nominee1RelationSp.setSelection(nomineesList
						.get(x).getDetails().getRelationIndex());
				nominee1Address1Et.setText(nomineesList.get(x)
						.getDetails().getAddress1());
				nominee1Address2Et.setText(nomineesList.get(x)
						.getDetails().getAddress2());
				nominee1Address3Et.setText(nomineesList.get(x)
						.getDetails().getAddress3());
				nominee1PincodeEt.setText(nomineesList.get(x)
						.getDetails().getPincode());
				nominee1CityEt
						.setText(nomineesList.get(x).getDetails()
								.getCity());
				nominee1CountryEt.setText(nomineesList.get(x)
						.getDetails().getCountry());
				nominee1StateSp.setSelection(nomineesList
						.get(x).getDetails().getStateIndex());

				// A stored value such as "50%" becomes "50". An empty value leaves the field as it
				// is, so slot 1 keeps its default of 100.
				String percentage = nomineesList.get(x).getDetails()
						.getPercentage().replace("%", "").trim();
				if (!AppUtils.isNullOrEmpty(percentage))
					nominee1PercentageEt.setText(percentage);
				
				// Remove links are shown on load only when the action is "Update".
				if (TextUtils.equals(action, "Update")) {
					nominee1RemoveTv.setVisibility(View.VISIBLE);
				}

			} else if (x == 1) {
				nominee2Title.setVisibility(View.VISIBLE);
				nominee2NameEt.setText(nomineesList.get(x).getDetails()
						.getName());
				nominee2DobEt.setText(nomineesList.get(x).getDetails()
						.getDob());
				if (!AppUtils.isMinor(nomineesList.get(x).getDetails()
						.getDob())) {
					nominee2GuardianEt.setVisibility(View.GONE);
					nominee2GuardianEt.setText("");
				} else {
					nominee2GuardianEt.setVisibility(View.VISIBLE);
					nominee2GuardianEt.setText(nomineesList
							.get(x).getDetails().getGuardianName());
				}
				nominee2RelationSp.setSelection(nomineesList
						.get(x).getDetails().getRelationIndex());
				nominee2Address1Et.setText(nomineesList.get(x)
						.getDetails().getAddress1());
				nominee2Address2Et.setText(nomineesList.get(x)
						.getDetails().getAddress2());
				nominee2Address3Et.setText(nomineesList.get(x)
						.getDetails().getAddress3());
				nominee2PincodeEt.setText(nomineesList.get(x)
						.getDetails().getPincode());
				nominee2CityEt
						.setText(nomineesList.get(x).getDetails()
								.getCity());
				nominee2StateSp.setSelection(nomineesList
						.get(x).getDetails().getStateIndex());
				nominee2CountryEt.setText(nomineesList.get(x)
						.getDetails().getCountry());
				String percentage = nomineesList.get(x).getDetails()
						.getPercentage().replace("%", "").trim();
				if (!AppUtils.isNullOrEmpty(percentage))
					nominee2PercentageEt.setText(percentage);

				// Reveals section 2 the same way showNominee2Section does, but without balancing
				// or scrolling, so the stored percentages stay as they were.
				addNominee1Layout.setVisibility(View.GONE);
				nominee1Separator.setVisibility(View.VISIBLE);
				nominee2TitleLayout.setVisibility(View.VISIBLE);
				nominee2Title.setVisibility(View.VISIBLE);
				nominee2Layout.setVisibility(View.VISIBLE);
				addNominee2Layout.setVisibility(View.VISIBLE);
				
				if (TextUtils.equals(action, "Update")) {
					nominee2RemoveTv.setVisibility(View.VISIBLE);
				}

			}

			else if (x == 2) {
				nominee3Title.setVisibility(View.VISIBLE);
				nominee3NameEt.setText(nomineesList.get(x).getDetails()
						.getName());
				nominee3DobEt.setText(nomineesList.get(x).getDetails()
						.getDob());
				if (!AppUtils.isMinor(nomineesList.get(x).getDetails()
						.getDob())) {
					nominee3GuardianEt.setVisibility(View.GONE);
					nominee3GuardianEt.setText("");
				} else {
					nominee3GuardianEt.setVisibility(View.VISIBLE);
					nominee3GuardianEt.setText(nomineesList
							.get(x).getDetails().getGuardianName());
				}
				nominee3GuardianEt.setText(nomineesList
						.get(x).getDetails().getGuardianName());
				nominee3RelationSp.setSelection(nomineesList
						.get(x).getDetails().getRelationIndex());
				nominee3Address1Et.setText(nomineesList.get(x)
						.getDetails().getAddress1());
				nominee3Address2Et.setText(nomineesList.get(x)
						.getDetails().getAddress2());
				nominee3Address3Et.setText(nomineesList.get(x)
						.getDetails().getAddress3());
				nominee3PincodeEt.setText(nomineesList.get(x)
						.getDetails().getPincode());
				nominee3CityEt
						.setText(nomineesList.get(x).getDetails()
								.getCity());
				nominee3StateSp.setSelection(nomineesList
						.get(x).getDetails().getStateIndex());
				nominee3CountryEt.setText(nomineesList.get(x)
						.getDetails().getCountry());
				String percentage = nomineesList.get(x).getDetails()
						.getPercentage().replace("%", "").trim();
				if (!AppUtils.isNullOrEmpty(percentage))
					nominee3PercentageEt.setText(percentage);

				// Hides the second add link because three is the most slots the form has.
				addNominee2Layout.setVisibility(View.GONE);
				nominee2Separator.setVisibility(View.VISIBLE);
				nominee3TitleLayout.setVisibility(View.VISIBLE);
				nominee3Title.setVisibility(View.VISIBLE);
				nominee3Layout.setVisibility(View.VISIBLE);

				if (TextUtils.equals(action, "Update")) {
					nominee3RemoveTv.setVisibility(View.VISIBLE);
				}
			}
		    
	}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns true for an empty value or for any number other than zero after "%" is stripped. For
	 * example, "12.5%" gives true, "0" gives false, and text that does not parse, such as "abc",
	 * throws inside the try and leaves the result false. Callers check emptiness first, because
	 * empty input passes here.
	 */
	private boolean isValidPercentage(String percentage) {
		
			boolean isValid = false;
			
			try{
			if(AppUtils.isNullOrEmpty(percentage) || Float.parseFloat(percentage.replace("%", "").trim())!=0)
			{
				isValid = true;
			}
			else
			{
				isValid = false;
			}
			
			}
			catch(Exception e)
			{
			
			}
			
			return isValid;
		
	}

	private void fetchRelationships() {

		// The AMC code from the intent goes into the request and is also kept for later use.
		amcCodeValue = getIntent().getStringExtra("amc code");

		// The request joins user id, session id, AMC code and the operation name with "#$#",
		// followed by fixed trailing placeholder fields. Credentials come from the pre-login or
		// post-login session according to detailsType; any other type leaves the request string
		// empty.
		String requestString = "";
		if (TextUtils.equals(detailsType, "pre_login_nominee_details")) {
			requestString = CamsApplication.getPreLoginUserId() + "#$#"
					+ CamsApplication.getPreLoginSessionId() + "#$#"
					+ amcCodeValue
					+ "#$#GET_RELATIONSHIP#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20";
		} else if (TextUtils.equals(detailsType, "post_login_nominee_details")) {
			requestString = CamsApplication.getPostLoginUserId() + "#$#"
					+ CamsApplication.getPostLoginSessionId() + "#$#"
					+ amcCodeValue
					+ "#$#GET_RELATIONSHIP#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20";
		}

		// The answer arrives later as a broadcast and is handled by relationReceiver.
		ServiceRequester.sendRequest(this, requestString);
	}

	private void bindViews() {

		scrollView = (ScrollView) findViewById(R.id.personal_detail_scroll_view);
		
		nominee1Layout = (LinearLayout) findViewById(R.id.nominee_detail_layout1);
		nominee1RemoveTv = (TextView) findViewById(R.id.remove_tv1);
		// ORing in UNDERLINE_TEXT_FLAG underlines the remove links without dropping any paint
		// flags already set.
		nominee1RemoveTv.setPaintFlags(nominee1RemoveTv
				.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		nominee1Title  = (TextView) findViewById(R.id.nominee_title1);
		nominee1SameAddressCb =  (CheckBox)findViewById(R.id.nominee_address_cb1);
		nominee1NameEt = (MaterialEditText) findViewById(R.id.nominee_name_et1);
		nominee1DobEt = (MaterialEditText) findViewById(R.id.nominee_dob_et1);
		nominee1GuardianEt = (MaterialEditText) findViewById(R.id.nominee_guardian_name_et1);
		nominee1RelationSp = (Spinner) findViewById(R.id.relation_sp1);
		nominee1Address1Et = (MaterialEditText) findViewById(R.id.nominee_address1_et1);
		nominee1Address2Et = (MaterialEditText) findViewById(R.id.nominee_address2_et1);
		nominee1Address3Et = (MaterialEditText) findViewById(R.id.nominee_address3_et1);
		nominee1PincodeEt = (MaterialEditText) findViewById(R.id.nominee_pincode_et1);
		nominee1CityEt = (MaterialEditText) findViewById(R.id.nominee_city_et1);
		nominee1StateSp = (Spinner) findViewById(R.id.nominee_state_sp1);
		nominee1CountryEt = (MaterialEditText) findViewById(R.id.nominee_country_et1);
		nominee1PercentageEt = (MaterialEditText) findViewById(R.id.nominee_percentage_et1);

		nominee1Separator = (View) findViewById(R.id.nominee_separator1);
		addNominee1Layout = (RelativeLayout) findViewById(R.id.add_more_nominee_layout1);
		TextView addMoreNominee1Tv = (TextView) findViewById(R.id.add_more_nominee_tv1);

		nominee2Layout = (LinearLayout) findViewById(R.id.nominee_detail_layout2);
		nominee2TitleLayout = (RelativeLayout) findViewById(R.id.nominee_title_layout2);
		nominee2RemoveTv = (TextView) findViewById(R.id.remove_tv2);
		nominee2RemoveTv.setPaintFlags(nominee2RemoveTv
				.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		nominee2Title = (TextView) findViewById(R.id.nominee_title2);
		nominee2SameAddressCb =  (CheckBox)findViewById(R.id.nominee_address_cb2);
		nominee2NameEt = (MaterialEditText) findViewById(R.id.nominee_name_et2);
		nominee2DobEt = (MaterialEditText) findViewById(R.id.nominee_dob_et2);
		nominee2GuardianEt = (MaterialEditText) findViewById(R.id.nominee_guardian_name_et2);
		nominee2RelationSp = (Spinner) findViewById(R.id.relation_sp2);
		nominee2Address1Et = (MaterialEditText) findViewById(R.id.nominee_address1_et2);
		nominee2Address2Et = (MaterialEditText) findViewById(R.id.nominee_address2_et2);
		nominee2Address3Et = (MaterialEditText) findViewById(R.id.nominee_address3_et2);
		nominee2PincodeEt = (MaterialEditText) findViewById(R.id.nominee_pincode_et2);
		nominee2CityEt = (MaterialEditText) findViewById(R.id.nominee_city_et2);
		nominee2StateSp = (Spinner) findViewById(R.id.nominee_state_sp2);
		nominee2CountryEt = (MaterialEditText) findViewById(R.id.nominee_country_et2);
		nominee2PercentageEt = (MaterialEditText) findViewById(R.id.nominee_percentage_et2);

		nominee2Separator = (View) findViewById(R.id.nominee_separator2);
		addNominee2Layout = (RelativeLayout) findViewById(R.id.add_more_nominee_layout2);
		TextView addMoreNominee2Tv = (TextView) findViewById(R.id.add_more_nominee_tv2);

		nominee3Layout = (LinearLayout) findViewById(R.id.nominee_detail_layout3);
		nominee3TitleLayout = (RelativeLayout) findViewById(R.id.nominee_title_layout3);
		nominee3RemoveTv = (TextView) findViewById(R.id.remove_tv3);
		nominee3RemoveTv.setPaintFlags(nominee3RemoveTv
				.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		nominee3SameAddressCb =  (CheckBox)findViewById(R.id.nominee_address_cb3);
		nominee3Title = (TextView) findViewById(R.id.nominee_title3);
		nominee3NameEt = (MaterialEditText) findViewById(R.id.nominee_name_et3);
		nominee3DobEt = (MaterialEditText) findViewById(R.id.nominee_dob_et3);
		nominee3GuardianEt = (MaterialEditText) findViewById(R.id.nominee_guardian_name_et3);
		nominee3RelationSp = (Spinner) findViewById(R.id.relation_sp3);
		nominee3Address1Et = (MaterialEditText) findViewById(R.id.nominee_address1_et3);
		nominee3Address2Et = (MaterialEditText) findViewById(R.id.nominee_address2_et3);
		nominee3Address3Et = (MaterialEditText) findViewById(R.id.nominee_address3_et3);
		nominee3PincodeEt = (MaterialEditText) findViewById(R.id.nominee_pincode_et3);
		nominee3CityEt = (MaterialEditText) findViewById(R.id.nominee_city_et3);
		nominee3StateSp = (Spinner) findViewById(R.id.nominee_state_sp3);
		nominee3CountryEt = (MaterialEditText) findViewById(R.id.nominee_country_et3);
		nominee3PercentageEt = (MaterialEditText) findViewById(R.id.nominee_percentage_et3);

		submitButton = (Button) findViewById(R.id.nominee_submit_btn);
		Button cancelButton =  (Button) findViewById(R.id.nominee_cancel_btn);
		
		// A single nominee starts with the whole share, so the form is complete without percentage
		// edits.
		nominee1PercentageEt.setText("100");

		// All six spinners share onItemSelected, which tells them apart by view id.
		nominee1RelationSp.setOnItemSelectedListener(NomineeDetailDialog.this);
		
		nominee2RelationSp.setOnItemSelectedListener(NomineeDetailDialog.this);
		
		nominee3RelationSp.setOnItemSelectedListener(NomineeDetailDialog.this);
		
		// All three checkboxes go to onCheckedChanged, whose copy methods read isChecked
		// themselves.
		nominee1SameAddressCb.setOnCheckedChangeListener(NomineeDetailDialog.this);
		nominee2SameAddressCb.setOnCheckedChangeListener(NomineeDetailDialog.this);
		nominee3SameAddressCb.setOnCheckedChangeListener(NomineeDetailDialog.this);

		nominee1StateSp.setOnItemSelectedListener(NomineeDetailDialog.this);

		nominee2StateSp.setOnItemSelectedListener(NomineeDetailDialog.this);

		nominee3StateSp.setOnItemSelectedListener(NomineeDetailDialog.this);
		
		nominee1RemoveTv.setOnClickListener(NomineeDetailDialog.this);
		// DOB fields respond to clicks, which clear the field and open the date picker instead of
		// taking typed text.
		nominee1DobEt.setOnClickListener(NomineeDetailDialog.this);
		nominee2RemoveTv.setOnClickListener(NomineeDetailDialog.this);
		nominee2DobEt.setOnClickListener(NomineeDetailDialog.this);
		nominee3RemoveTv.setOnClickListener(NomineeDetailDialog.this);
		nominee3DobEt.setOnClickListener(NomineeDetailDialog.this);

		addMoreNominee1Tv.setOnClickListener(this);
		addMoreNominee2Tv.setOnClickListener(this);
		
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	private void initData() {

		// Cached lists from the application are used when present; otherwise the bundled resource
		// arrays are used.
		if(CamsApplication.getRelationships().size()>0)
		{
			relationships = CamsApplication.getRelationships();
		}
		else
		{
			relationships = new ArrayList<String>(
					Arrays.asList(getResources().getStringArray(
							R.array.relation_array)));
		}

		if(CamsApplication.getStates().size()>0)
		{
			states = CamsApplication.getStates();
			// stateCodes is set only here, from the same cache as states.
			stateCodes = CamsApplication.getStateCodes();
		}
		else
		{
			states = new ArrayList<String>(
					Arrays.asList(getResources().getStringArray(
							R.array.state_array)));
		}

		// Spinners are filled before any nominee is shown, because showNominees and the prefill
		// methods select items by position or text.
		populateSpinner(nominee1RelationSp, relationships);
		populateSpinner(nominee2RelationSp, relationships);
		populateSpinner(nominee3RelationSp, relationships);
		
		populateSpinner(nominee1StateSp, states);
		populateSpinner(nominee2StateSp, states);
		populateSpinner(nominee3StateSp, states);
		
		

		// Both lists start empty, so the cancel handler and validateNominee1 see empty lists when
		// the intent supplies nothing.
		nominees = new ArrayList<>();
		originalNominees = new ArrayList<>();

		if (getIntent() != null) {
			offlineData = getIntent().getStringExtra("nominee_offline_data");
			detailsType = getIntent().getStringExtra("nominee_details_type");

			// On the offline path the relationship request is always sent, whatever is cached. The
			// form is filled later by relationReceiver through prefillFromCache, not here.
			if (TextUtils.equals(offlineData, "Y")) {
				fetchRelationships();
				address1Extra = getIntent().getStringExtra("address1");
				address2Extra = getIntent().getStringExtra("address2");
				address3Extra = getIntent().getStringExtra("address3");
				cityExtra = getIntent().getStringExtra("city");
				pincodeExtra = getIntent().getStringExtra("pincode");
				stateExtra = getIntent().getStringExtra("state");
				countryExtra = getIntent().getStringExtra("country");

				amcCodeValue = getIntent().getStringExtra("amc code");
				setTitle(getIntent().getStringExtra(
						"nominee_dialog_title"));
				
				cachedProfiles = getIntent().getParcelableArrayListExtra("cached_data_list");

				// nominees was just set to an empty list, so this loads the passed list and hides
				// all three remove links until prefill or showNominees reveals them.
				if (nominees.size() <= 0) {
					nominees = getIntent()
							.getParcelableArrayListExtra(
									"nominee_detail_list");
					nominee1RemoveTv.setVisibility(View.GONE);
					nominee2RemoveTv.setVisibility(View.GONE);
					nominee3RemoveTv.setVisibility(View.GONE);
				}
				
				else{
					for (int x = 0; x < nominees.size(); x++)
						originalNominees.add(nominees.get(x));
				}

			} else {
				address1Extra = getIntent().getStringExtra("address1");
				address2Extra = getIntent().getStringExtra("address2");
				address3Extra = getIntent().getStringExtra("address3");
				cityExtra = getIntent().getStringExtra("city");
				pincodeExtra = getIntent().getStringExtra("pincode");
				stateExtra = getIntent().getStringExtra("state");
				countryExtra = getIntent().getStringExtra("country");
				// On the online path the passed entries are also added to originalNominees, so
				// cancel can hand them back. The elements themselves are shared, not copied.
				nominees = getIntent().getParcelableArrayListExtra(
						"nominee_detail_list");
				
				for (int x = 0; x < nominees.size(); x++)
					originalNominees.add(nominees.get(x));

			}

			// action and detailFrom are read on both paths. action becomes the submit button
			// label, for example "Submit" or "Update", which removeNominee1 later compares
			// against.
			action = getIntent().getStringExtra("nominee_action");
			detailFrom = getIntent().getStringExtra("nominee_detail_from");

		}

		submitButton.setText(action);

		// Online, cached relationships allow the nominees to be shown at once; otherwise the
		// request is sent and relationReceiver shows them when the answer arrives.
		if (!TextUtils.equals(offlineData, "Y")) {

			if (CamsApplication.getRelationships().size() <= 0) {

				fetchRelationships();

			} else {

				
					showNominees(nominees);

			}

		}
	}
	
	/**
	 * Reveals slot 2 and hides the first add link, then balances percentages so the new slot gets
	 * the remainder or an even split.
	 */
	private void showNominee2Section()
	{
		addNominee1Layout.setVisibility(View.GONE);
		nominee1Separator.setVisibility(View.VISIBLE);
		nominee2TitleLayout.setVisibility(View.VISIBLE);
		nominee2Title.setVisibility(View.VISIBLE);
		nominee2Layout.setVisibility(View.VISIBLE);
		addNominee2Layout.setVisibility(View.VISIBLE);

		balancePercentages();

		// The scroll is posted so it runs after the layout pass, when getTop reflects the newly
		// visible section. The 2-pixel offset keeps the title edge in view.
		new Handler().post(new Runnable() {
			public void run() {
				scrollView.scrollTo(0, nominee2TitleLayout.getTop() - 2);
			}
		});
	}
	
	/**
	 * Reveals slot 3 and hides the second add link, then balances percentages and scrolls to the
	 * new title in the same way.
	 */
	private void showNominee3Section()
	{
		addNominee2Layout.setVisibility(View.GONE);
		nominee2Separator.setVisibility(View.VISIBLE);
		nominee3TitleLayout.setVisibility(View.VISIBLE);
		nominee3Title.setVisibility(View.VISIBLE);
		nominee3Layout.setVisibility(View.VISIBLE);

		balancePercentages();

		new Handler().post(new Runnable() {
			public void run() {
				scrollView.scrollTo(0, nominee3TitleLayout.getTop() - 2);
			}
		});
	}
	
	/**
	 * Slot 3 text is read into locals first. Then slots 1, 2 and 3 are validated in that order,
	 * with slots 2 and 3 checked only while visible, and the first failure returns. After that the
	 * method builds the data objects, requires the shares to total exactly 100, and finishes with
	 * the ordered list as the result.
	 */
	private void submitNominees() {
         
		String nominee3NameValue =  nominee3NameEt.getText().toString().trim();
		String nominee3DobValue =  nominee3DobEt.getText().toString().trim();
		String nominee3GuardianValue =  nominee3GuardianEt.getText().toString().trim();
		
		String nominee3Address1Value =  nominee3Address1Et.getText().toString().trim();
		String nominee3Address2Value =  nominee3Address2Et.getText().toString().trim();
		String nominee3Address3Value =  nominee3Address3Et.getText().toString().trim();
		String nominee3PincodeValue =  nominee3PincodeEt.getText().toString().trim();
		String nominee3CityValue =  nominee3CityEt.getText().toString().trim();
		String nominee3CountryValue =  nominee3CountryEt.getText().toString().trim();
		String nominee3PercentageValue = nominee3PercentageEt.getText().toString().trim();
		
		if (!validateNominee1()) {
			return;
		}

		if (nominee2Layout.getVisibility() == View.VISIBLE) {

			if (!validateNominee2())
				return;

		}
		
		// Slot 3 must have a name and a DOB. If the DOB marks a minor, a guardian name is also
		// needed. Then a relationship and a non-zero percentage are required. The minor branch
		// reports a missing relationship as a message, and the adult branch marks the spinner's
		// error state instead.
		if(nominee3Layout.getVisibility() == View.VISIBLE)
		{
		   if(AppUtils.isNullOrEmpty(nominee3NameValue))
		   {
			   nominee3NameEt.setError("Enter the Nominee3 Name");
			   nominee3NameEt.requestFocus();
			   return;
		   }
		   else if(AppUtils.isNullOrEmpty(nominee3DobValue))
		   {
			   nominee3DobEt.setError("Enter the Nominee3 DOB");
			   nominee3DobEt.requestFocus();
			   return;
		   }
		   else if(AppUtils.isMinor(nominee3DobValue))
		   {
			   if(AppUtils.isNullOrEmpty(nominee3GuardianValue))
			   {
				   nominee3GuardianEt.setError("Enter the Nominee Guardian Name3");
				   nominee3GuardianEt.requestFocus();
				   return;
			   }
			   else if(AppUtils.isNullOrEmpty(nominee3RelationValue) || nominee3RelationIndex==0)
			   {
				   AppUtils.showMessage(NomineeDetailDialog.this, "Select Nominee3 Relationship");
				   return;
			   }
			   else if(AppUtils.isNullOrEmpty(nominee3PercentageValue))
			   {
				   nominee3PercentageEt.setError("Enter the Nominee3 Percentage");
				   nominee3PercentageEt.requestFocus();
				   return;
			   }
			   else if(!(isValidPercentage(nominee3PercentageValue)))
			   {
				   nominee3PercentageEt.setError("Enter the Nominee3 Percentage");
				   nominee3PercentageEt.requestFocus();
				   return;
			   }
		   }
		else if(AppUtils.isNullOrEmpty(nominee3RelationValue) || nominee3RelationIndex==0)
		   {
		   
			   
			   AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, false,
					   R.id.investor_relation_sp3_floating_label_tv, true, R.id.investor_relation_sp3_error_label_tv,
					   R.id.investor_relation_sp3_view_tv, "Select Nominee3 Relationship", R.color.spinner_underline_color);
		     return;
		   }
		   else if(AppUtils.isNullOrEmpty(nominee3PercentageValue))
		   {
			   nominee3PercentageEt.setError("Enter the Nominee3 Percentage");
			   nominee3PercentageEt.requestFocus();
			   return;
		   }
		   else if(!(isValidPercentage(nominee3PercentageValue)))
		   {
			   nominee3PercentageEt.setError("Enter the Nominee3 Percentage");
			   nominee3PercentageEt.requestFocus();
			   return;
		   }
		}
		
		// A null detail object means that slot is left out of the result list.
		NomineeDetailData nominee1Details = null;
		NomineeDetailData nominee2Details =  null;
		NomineeDetailData nominee3Details =  null;
		
		double total = 0, percentage1=0, percentage2=0, percentage3=0;

		// Percentages are read again from the fields here, so edits made after validation are the
		// ones summed.
		nominee1PercentageValue = nominee1PercentageEt.getText()
				.toString().trim();
		nominee2PercentageValue = nominee2PercentageEt.getText()
				.toString().trim();
		nominee3PercentageValue = nominee3PercentageEt.getText().toString().trim();
	

		
			// Slots are included by a non-empty name, and slot 2 only while it is visible.
			// nominee1NameValue and nominee2NameValue come from the validate methods, which must
			// run first.
			if (!AppUtils.isNullOrEmpty(nominee1NameValue)) {
				
				nominee1Details = new NomineeDetailData();
				nominee1Details.setName(nominee1NameValue);
				nominee1Details.setDob(nominee1DobValue);
				nominee1Details.setGuardianName(nominee1GuardianValue);
				nominee1Details.setRelation(nominee1RelationValue);
				nominee1Details.setRelationIndex(nominee1RelationSp.getSelectedItemPosition());
				nominee1Details.setAddress1(nominee1Address1Value);
				nominee1Details.setAddress2(nominee1Address2Value);
				nominee1Details.setAddress3(nominee1Address3Value);
				nominee1Details.setPincode(nominee1PincodeValue);
				nominee1Details.setCity(nominee1CityValue);
				nominee1Details.setState(nominee1StateValue);
				nominee1Details.setStateCode(nominee1StateCodeValue);
				nominee1Details.setStateIndex(nominee1StateSp.getSelectedItemPosition());
				nominee1Details.setCountry(nominee1CountryValue);
				nominee1Details.setPercentage(nominee1PercentageValue);
				
				
				
				// "%" is stripped before parsing, so "50%" counts as 50.
				percentage1 = Double.parseDouble(nominee1PercentageValue.replace("%", "").trim());
		
			}

			if (nominee2Layout.getVisibility() == View.VISIBLE && !AppUtils.isNullOrEmpty(nominee2NameValue)) {

				nominee2Details = new NomineeDetailData();
				nominee2Details.setName(nominee2NameValue);
				nominee2Details.setDob(nominee2DobValue);
				nominee2Details.setGuardianName(nominee2GuardianValue);
				nominee2Details.setRelation(nominee2RelationValue);
				nominee2Details.setRelationIndex(nominee2RelationSp.getSelectedItemPosition());
				nominee2Details.setAddress1(nominee2Address1Value);
				nominee2Details.setAddress2(nominee2Address2Value);
				nominee2Details.setAddress3(nominee2Address3Value);
				nominee2Details.setPincode(nominee2PincodeValue);
				nominee2Details.setCity(nominee2CityValue);
				nominee2Details.setState(nominee2StateValue);
				nominee2Details.setStateCode(nominee2StateCodeValue);
				nominee2Details.setStateIndex(nominee2StateSp.getSelectedItemPosition());
				nominee2Details.setCountry(nominee2CountryValue);
				nominee2Details.setPercentage(nominee2PercentageValue);

				percentage2 = Double.parseDouble(nominee2PercentageValue.replace("%", "").trim());
			}
			
			// Slot 3 is included by its name alone. removeNominee3 clears that name whenever it
			// hides the section.
			if(!AppUtils.isNullOrEmpty(nominee3NameValue))
			{
				nominee3Details = new NomineeDetailData();
				nominee3Details.setName(nominee3NameValue);
				nominee3Details.setDob(nominee3DobValue);
				nominee3Details.setGuardianName(nominee3GuardianValue);
				nominee3Details.setRelation(nominee3RelationValue);
				nominee3Details.setRelationIndex(nominee3RelationSp.getSelectedItemPosition());
				nominee3Details.setAddress1(nominee3Address1Value);
				nominee3Details.setAddress2(nominee3Address2Value);
				nominee3Details.setAddress3(nominee3Address3Value);
				nominee3Details.setPincode(nominee3PincodeValue);
				nominee3Details.setCity(nominee3CityValue);
				nominee3Details.setState(nominee3StateValue);
				nominee3Details.setStateCode(nominee3StateCodeValue);
				nominee3Details.setStateIndex(nominee3StateSp.getSelectedItemPosition());
				nominee3Details.setCountry(nominee3CountryValue);
				nominee3Details.setPercentage(nominee3PercentageValue);
				
				percentage3 = Double.parseDouble(nominee3PercentageValue.replace("%", "").trim());
			}
			
			// For example, 50 + 50 gives 100 and passes, while 60 + 30 gives 90 and stops here
			// with the form left open. The check is an exact double comparison against 100.
			total = percentage1+percentage2+percentage3;
			
				
			if (total<100 || total>100) {
				AppUtils.showMessage(NomineeDetailDialog.this,
						"Entered Nominee percentage sumup not equal to 100");
				return;
			}
			// Looping over slots 1 to 3 keeps slot order and skips empty slots, so filled slots 1
			// and 3 give a two-element list in that order.
			nominees = new ArrayList<>();
			
			for(int x=1;x<=3;x++)
			{
				if(nominee1Details!=null && x == 1)
				{
					nominees.add(new NomineeDetailResult(nominee1Details));
				}
				else if(nominee2Details!=null && x == 2)
				{
					nominees.add(new NomineeDetailResult(nominee2Details));
				}
				else if(nominee3Details!=null && x == 3)
				{
					nominees.add(new NomineeDetailResult(nominee3Details));
				}
			}

			Intent resultIntent = new Intent().putExtra(
					"nominee_detail_from", detailFrom);
			resultIntent.putParcelableArrayListExtra(
					"nominee_detail_list", nominees);
			// -1 is the value of Activity.RESULT_OK.
			setResult(-1, resultIntent);
			finish();


	}
	
	/**
	 * Copies slot 1's fields into the instance fields, then checks them. With a name present, it
	 * requires a DOB, a guardian for a minor, a chosen relationship and a non-zero percentage.
	 * With the name blank, the result depends on action and pendingAction. It returns true only
	 * when a named slot passes every check.
	 */
	private boolean validateNominee1()
	{
		boolean isValid = false;
		
		nominee1NameValue = nominee1NameEt.getText().toString();
		nominee1DobValue = nominee1DobEt.getText()
				.toString().trim();
		nominee1GuardianValue = nominee1GuardianEt.getText()
				.toString().trim();
		nominee1Address1Value = nominee1Address1Et.getText().toString()
				.trim();
		nominee1Address2Value = nominee1Address2Et.getText().toString()
				.trim();
		nominee1Address3Value = nominee1Address3Et.getText().toString()
				.trim();
		nominee1PincodeValue = nominee1PincodeEt.getText().toString()
				.trim();
		nominee1CityValue = nominee1CityEt.getText().toString().trim();
		nominee1CountryValue = nominee1CountryEt.getText().toString()
				.trim();
		nominee1PercentageValue = nominee1PercentageEt.getText()
				.toString().trim();

		// The relationship check reads both the text and the index that onItemSelected stored; a
		// placeholder selection gives index 0 and fails.
		if (!AppUtils.isNullOrEmpty(nominee1NameValue)) {
			if (AppUtils.isNullOrEmpty(nominee1DobValue)) {
				nominee1DobEt.setError("Enter the Nominee1 DOB");
				nominee1DobEt.requestFocus();
				return isValid;
			} else if (AppUtils.isMinor(nominee1DobValue)) {
				if (AppUtils.isNullOrEmpty(nominee1GuardianValue)) {
					nominee1GuardianEt.setError("Enter the Nominee1 Guardian Name");
					nominee1GuardianEt.requestFocus();
					return isValid;
				} else if (AppUtils.isNullOrEmpty(nominee1RelationValue)
						|| nominee1RelationIndex==0) {
					
					AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, false, 
							R.id.investor_relation_sp1_floating_label_tv, true, R.id.investor_relation_sp1_error_label_tv,
							R.id.investor_relation_sp1_view_tv, "Select Nominee1 Relationship",
							R.color.spinner_underline_color);
				
					return isValid;
				}
				
				else if (AppUtils.isNullOrEmpty(nominee1PercentageValue)) {
					nominee1PercentageEt.setError("Enter the Nominee1 Percentage");
					nominee1PercentageEt.requestFocus();
					return isValid;
				} else if (!(isValidPercentage(nominee1PercentageValue))) {
					nominee1PercentageEt.setError("Enter the nominee1 Percentage");
					nominee1PercentageEt.requestFocus();
					return isValid;
				}
			} 
			else if (AppUtils.isNullOrEmpty(nominee1RelationValue)|| nominee1RelationIndex==0) 
				{
					
					AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, false, 
							R.id.investor_relation_sp1_floating_label_tv, true, R.id.investor_relation_sp1_error_label_tv,
							R.id.investor_relation_sp1_view_tv, "Select Nominee1 Relationship",
							R.color.spinner_underline_color);
				
					return isValid;
			}
			else if (AppUtils.isNullOrEmpty(nominee1PercentageValue)) {
				nominee1PercentageEt.setError("Enter the Nominee1 Percentage");
				nominee1PercentageEt.requestFocus();
				return isValid;
			} else if (!(isValidPercentage(nominee1PercentageValue))) {
				nominee1PercentageEt.setError("Enter the Nominee1 Percentage");
				nominee1PercentageEt.requestFocus();
				return isValid;
			}
			
			
			isValid= true;
		}
		else if (TextUtils.equals(action, "Submit")) {
			nominee1NameEt.setError("Enter the Nominee1 Name");
			nominee1NameEt.requestFocus();
			
		} else {

			// With any other action, such as "Update", a blank name on submit while no nominees
			// were passed in finishes with an empty list as the result. The method still returns
			// false, so submitNominees stops after this point.
			if (nominees.size() == 0
					&& TextUtils.equals(pendingAction,
							"Submit")) {
				// The launching intent is reused as the result, so its other extras go back to the
				// caller as well.
				Intent resultIntent = getIntent();
				resultIntent.putExtra("nominee_detail_from",
						detailFrom);
				resultIntent.putParcelableArrayListExtra(
						"nominee_detail_list",
						nominees);
				setResult(-1, resultIntent);
				finish();
				
			} else {
				// Add-more clicks set pendingAction to "add", so a blank name there lands here as
				// an error instead of finishing.
				nominee1NameEt.setError("Enter the Nominee1 Name");
				nominee1NameEt.requestFocus();
			}
		}
		
		return isValid;
	}
	
	/**
	 * Copies slot 2's fields into the instance fields and checks them. Unlike slot 1, a name and a
	 * DOB are always required, because this runs only when section 2 is visible or its add link is
	 * clicked. The minor and adult branches then check guardian, relationship and percentage as
	 * for slot 1.
	 */
	private boolean validateNominee2()
	{
		boolean isValid = false;
		
		nominee2NameValue = nominee2NameEt.getText().toString()
				.trim();
		nominee2DobValue = nominee2DobEt.getText().toString()
				.trim();
		nominee2GuardianValue = nominee2GuardianEt.getText()
				.toString().trim();
		
		nominee2Address1Value = nominee2Address1Et.getText()
				.toString().trim();
		nominee2Address2Value = nominee2Address2Et.getText()
				.toString().trim();
		nominee2Address3Value = nominee2Address3Et.getText()
				.toString().trim();
		nominee2PincodeValue = nominee2PincodeEt.getText()
				.toString().trim();
		nominee2CityValue = nominee2CityEt.getText()
				.toString().trim();
		nominee2CountryValue = nominee2CountryEt.getText()
				.toString().trim();
		nominee2PercentageValue = nominee2PercentageEt
				.getText().toString().trim();

		// A missing name or DOB sets the field error and falls through to return false.
		if (AppUtils.isNullOrEmpty(nominee2NameValue)) {
			nominee2NameEt.setError("Enter the Nominee2 Name");
			nominee2NameEt.requestFocus();
			 
		} else if (AppUtils.isNullOrEmpty(nominee2DobValue)) {
			nominee2DobEt.setError("Enter the Nominee2 DOB");
			nominee2DobEt.requestFocus();
			 
		} else {
			if (AppUtils.isMinor(nominee2DobValue)) {
				if (AppUtils.isNullOrEmpty(nominee2GuardianValue)) {

					nominee2GuardianEt.setError("Enter the Nominee2 Guardian Name");
					nominee2GuardianEt.requestFocus();
					return isValid;
					
				} else if (AppUtils.isNullOrEmpty(nominee2RelationValue)
						|| nominee2RelationIndex==0) {
					
					AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, false, 
							R.id.investor_relation_sp2_floating_label_tv, true, R.id.investor_relation_sp2_error_label_tv,
							R.id.investor_relation_sp2_view_tv, "Select Nominee2 Relationship",
							R.color.spinner_underline_color);
					
					return isValid;
					
				} else if (AppUtils.isNullOrEmpty(nominee2PercentageValue)) {
					
					nominee2PercentageEt.setError("Enter the Nominee2 Percentage");
					nominee2PercentageEt.requestFocus();
					return isValid;
					
				} else if (!(isValidPercentage(nominee2PercentageValue))) {
					// For a minor, an invalid percentage also shows a message besides the field
					// error.
					AppUtils.showMessage(NomineeDetailDialog.this,
							"Enter the Nominee2 Percentage");
					nominee2PercentageEt.setError("Enter the Nominee2 Percentage");
					nominee2PercentageEt.requestFocus();
					return isValid;
					
				}
			} else if (AppUtils.isNullOrEmpty(nominee2RelationValue)
					|| nominee2RelationIndex==0) {
				
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, false, 
						R.id.investor_relation_sp2_floating_label_tv, true, R.id.investor_relation_sp2_error_label_tv,
						R.id.investor_relation_sp2_view_tv, "Select Nominee2 Relationship",
						R.color.spinner_underline_color);
				
				return isValid;
			
			} else if (AppUtils.isNullOrEmpty(nominee2PercentageValue)) {
				
				nominee2PercentageEt.setError("Enter the Nominee2 Percentage");
				nominee2PercentageEt.requestFocus();
				return isValid;
				
			} else if (!(isValidPercentage(nominee2PercentageValue))) {
				
				nominee2PercentageEt.setError("Enter the Nominee2 Percentage");
				nominee2PercentageEt.requestFocus();
				return isValid;
				
			}
			
			isValid = true;
		}
		
		return isValid;
	}

	/**
	 * With slot 2 visible, removing slot 1 shifts slot 2's name, DOB, guardian and relationship
	 * up. removeNominee2 then shifts slot 3 up or hides slot 2, and the shares are reset to an
	 * even split. Without slot 2, an "Update" label asks whether to clear all nominees; otherwise
	 * slot 1 is emptied and set back to 100.
	 */
	private void removeNominee1() {
		if (nominee2Layout.getVisibility() == View.VISIBLE) {

			nominee1NameEt.setText(nominee2NameEt.getText().toString()
					.trim());
			nominee1DobEt.setText(nominee2DobEt.getText().toString()
					.trim());
			// The guardian is carried over only when slot 2 has a DOB, and it is shown only if
			// that DOB marks a minor.
			if (!AppUtils.isNullOrEmpty(nominee2DobEt.getText().toString()
					.trim())) {
				if (AppUtils.isMinor(nominee2DobEt.getText()
						.toString().trim())) {
					nominee1GuardianEt.setVisibility(View.VISIBLE);
					nominee1GuardianEt.setText(nominee2GuardianEt
							.getText().toString().trim());
				} else
					nominee1GuardianEt.setVisibility(View.GONE);
			}

			// The relationship is copied by its text through selectSpinnerItem. Both spinners use
			// the same relationships list, so this selects the same position.
			if (nominee2RelationSp.getSelectedItemPosition() != 0) {

				String relation = relationships.get(
						nominee2RelationSp.getSelectedItemPosition()).trim();

				selectSpinnerItem(nominee1RelationSp, relation, relationships);
			}

			removeNominee2();
			setDefaultPercentages();

		} 
		else if(TextUtils.equals(submitButton.getText().toString().trim(), "Update"))
		{
			confirmRemoveAll();
			
		}
		else {
			nominee1NameEt.setText("");
			nominee1DobEt.setText("");
			nominee1GuardianEt.setText("");
			nominee1GuardianEt.setVisibility(View.GONE);
			nominee1RelationSp.setSelection(0);
			nominee1Address1Et.setText("");
			nominee1Address2Et.setText("");
			nominee1Address3Et.setText("");
			nominee1PincodeEt.setText("");
			nominee1CityEt.setText("");
			nominee1StateSp.setSelection(0);
			nominee1CountryEt.setText("");
			nominee1PercentageEt.setText(String.valueOf(100));
			// Unchecking fires onCheckedChanged only if the box was checked, and that handler
			// clears the address fields again.
			nominee1SameAddressCb.setChecked(false);

		}
	}

	/**
	 * With slot 3 visible, slot 3's name, DOB, guardian and relationship move into slot 2, and
	 * slot 3 is then hidden. Otherwise slot 2 is hidden and emptied, and the first add link comes
	 * back. Either way the shares are reset for the slots still visible; for example, slot 1 alone
	 * goes back to 100.
	 */
	private void removeNominee2() {

		if (nominee3Layout.getVisibility() == View.VISIBLE) {

			nominee2NameEt.setText(nominee3NameEt.getText().toString()
					.trim());
			nominee2DobEt.setText(nominee3DobEt.getText().toString()
					.trim());

			if (!AppUtils.isNullOrEmpty(nominee3DobEt.getText().toString()
					.trim())) {
				if (AppUtils.isMinor(nominee3DobEt.getText()
						.toString().trim())) {
					nominee2GuardianEt.setVisibility(View.VISIBLE);
					nominee2GuardianEt.setText(nominee3GuardianEt
							.getText().toString().trim());
				} 
			}

			if (nominee3RelationSp.getSelectedItemPosition() != 0) {

				String relation = relationships.get(
						nominee3RelationSp.getSelectedItemPosition()).trim();

				selectSpinnerItem(nominee2RelationSp, relation, relationships);
			}


			removeNominee3();
			setDefaultPercentages();

		} else {
			addNominee2Layout.setVisibility(View.GONE);
			addNominee1Layout.setVisibility(View.VISIBLE);
			nominee2Separator.setVisibility(View.GONE);
			nominee2TitleLayout.setVisibility(View.GONE);
			nominee2Title.setVisibility(View.GONE);
			nominee2Layout.setVisibility(View.GONE);

			nominee2NameEt.setText("");
			nominee2DobEt.setText("");
			nominee2GuardianEt.setText("");
			nominee2GuardianEt.setVisibility(View.GONE);
			nominee2RelationSp.setSelection(0);
			nominee2Address1Et.setText("");
			nominee2Address2Et.setText("");
			nominee2Address3Et.setText("");
			nominee2PincodeEt.setText("");
			nominee2CityEt.setText("");
			nominee2StateSp.setSelection(0);
			nominee2CountryEt.setText("");
			nominee2PercentageEt.setText("");
			
			
            setDefaultPercentages();

		}
	}

	/**
	 * Hides and empties slot 3 and restores the second add link. setDefaultPercentages then splits
	 * 50/50 between slots 1 and 2.
	 */
	private void removeNominee3() {
		addNominee2Layout.setVisibility(View.VISIBLE);
		nominee2Separator.setVisibility(View.GONE);
		nominee3TitleLayout.setVisibility(View.GONE);
		nominee3Title.setVisibility(View.GONE);
		nominee3Layout.setVisibility(View.GONE);

		nominee3NameEt.setText("");
		nominee3DobEt.setText("");
		nominee3GuardianEt.setText("");
		nominee3GuardianEt.setVisibility(View.GONE);
		nominee3RelationSp.setSelection(0);
		nominee3Address1Et.setText("");
		nominee3Address2Et.setText("");
		nominee3Address3Et.setText("");
		nominee3PincodeEt.setText("");
		nominee3CityEt.setText("");
		nominee3StateSp.setSelection(0);
		nominee3CountryEt.setText("");
		nominee3PercentageEt.setText("");
		
		setDefaultPercentages();
	}
	
	
	// Puts the remainder up to 100 into the last visible nominee's percentage
	private void balancePercentages()
	{
		double total;
		// With all three slots visible, a total of exactly 100 resets to the default split.
		// Otherwise the remainder goes into slot 3 unrounded, for example 60 + 30 leaves "10.0",
		// and a remainder of 0 or less blanks the field. A newly revealed slot's field is empty,
		// so only the earlier slots count.
		if(nominee1Layout.getVisibility() == View.VISIBLE && nominee2Layout.getVisibility() == View.VISIBLE &&
				nominee3Layout.getVisibility() == View.VISIBLE)
		{
			total = sumPercentages();
			
			if(total == 100)
			{
				setDefaultPercentages();
			}
			else
			{
				total = 100-total;
			if(total>0)
			{
				nominee3PercentageEt.setText(String.valueOf(total));
			}
			else
			{
				nominee3PercentageEt.setText("");
			}
			}
		}
		else if(nominee1Layout.getVisibility() == View.VISIBLE)
		{
			if(nominee2Layout.getVisibility() == View.VISIBLE)
			{
				// For example, slot 1 at 100 with slot 2 empty sums to 100 and resets both to 50.
				// Slot 1 at 70 puts 30 into slot 2, which shows as "30.0".
				total = sumPercentages();
				
			if(total == 100)
			{
				setDefaultPercentages();
			}
			else
			{
				// "##.##" rounds the remainder to two decimals, and US symbols keep "." as the
				// separator so Double.valueOf can parse the output. For example, 100 - 66.67
				// prints as "33.33" rather than a long binary fraction.
				DecimalFormat decimalFormat = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
				
				total = Double.valueOf(decimalFormat.format(100-total));
				
			if(total>0)
			{
				nominee2PercentageEt.setText(String.valueOf(total));
			}
			else
			{
				nominee2PercentageEt.setText("");
			}
			}
		}
			else
			{
				// Reached only when slot 1 is visible and slot 2 is hidden. A visible slot 3 then
				// takes the remainder; with neither visible, slot 1 gets the whole 100.
				if(nominee3Layout.getVisibility() == View.VISIBLE)
				{
					total = sumPercentages();
					
					if(total == 100)
					{
						setDefaultPercentages();
					}
				else
				{
					DecimalFormat decimalFormat = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
					
					total = Double.valueOf(decimalFormat.format(100-total));
					
					if(total>0)
					{
						nominee3PercentageEt.setText(String.valueOf(total));
					}
					else
					{
						nominee3PercentageEt.setText("");
					}
					}
			}
				else
				nominee1PercentageEt.setText(String.valueOf(100));
			}
			
		}
	}
	
	/**
	 * Three slots split 33.34/33.33/33.33, with the extra hundredth on slot 1 so the written
	 * values add up to 100.00. Two slots split 50/50 and one slot gets 100. String.valueOf(50)
	 * writes "50", while the doubles keep their decimals.
	 */
	private void setDefaultPercentages()
	{
		if(nominee1Layout.getVisibility() == View.VISIBLE && nominee2Layout.getVisibility() == View.VISIBLE &&
				nominee3Layout.getVisibility() == View.VISIBLE)
		{
			nominee1PercentageEt.setText(String.valueOf(33.34));
			nominee2PercentageEt.setText(String.valueOf(33.33));
			nominee3PercentageEt.setText(String.valueOf(33.33));
		}
		else if(nominee1Layout.getVisibility() == View.VISIBLE)
		{
			if(nominee2Layout.getVisibility() == View.VISIBLE)
			{
			
				nominee1PercentageEt.setText(String.valueOf(50));
				nominee2PercentageEt.setText(String.valueOf(50));
				
		}
			else
			{
				if(nominee3Layout.getVisibility() == View.VISIBLE)
				{
					nominee1PercentageEt.setText(String.valueOf(50));
					nominee3PercentageEt.setText(String.valueOf(50));
					
					
					}
			else
				nominee1PercentageEt.setText(String.valueOf(100));
			}
			
		}
	}
	
	
	/**
	 * All three fields are read whatever the section visibility, so hidden slots add nothing only
	 * because the remove methods clear their text. Empty fields are skipped, "%" is stripped, and
	 * text that does not parse makes Double.parseDouble throw NumberFormatException to the caller.
	 * The locals shadow the fields of the same name, which stay unchanged.
	 */
	private double sumPercentages()
	{
		double total = 0;
		
		String nominee1PercentageValue, nominee2PercentageValue, nominee3PercentageValue;
		
		nominee1PercentageValue = nominee1PercentageEt.getText().toString().trim();
		nominee2PercentageValue =  nominee2PercentageEt.getText().toString().trim();
		nominee3PercentageValue = nominee3PercentageEt.getText().toString().trim();
		
		if(!AppUtils.isNullOrEmpty(nominee1PercentageValue))
			total += Double.parseDouble(nominee1PercentageValue.replace("%", "").trim());
		
		if(!AppUtils.isNullOrEmpty(nominee2PercentageValue))
			total += Double.parseDouble(nominee2PercentageValue.replace("%", "").trim());
		
		if(!AppUtils.isNullOrEmpty(nominee3PercentageValue))
			total += Double.parseDouble(nominee3PercentageValue.replace("%", "").trim());
		
	  return total;	
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// One handler serves all six spinners. Position 0 is the placeholder, which clears the
		// stored value. Any other position stores the trimmed item and marks the spinner's label
		// as chosen through AppUtils.setSpinnerErrorState.
		switch (parent.getId()) {
		case R.id.nominee_state_sp1:
			nominee1StateValue = "";
			nominee1StateCodeValue = "";
			if (position != 0) {
				nominee1StateValue = states.get(position).trim();
				// stateCodes has no placeholder, so position 3 in states pairs with index 2 in
				// stateCodes.
				nominee1StateCodeValue = stateCodes.get(position-1).trim();
				
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, true, 
						R.id.investor_nominee_state_floating_label_tv, false,R.id.investor_nominee_state_error_label_tv,
						R.id.investor_nominee_state_view_tv, "", R.color.spinner_underline_color);
				
			}
			else
			{
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, false, 
						R.id.investor_nominee_state_floating_label_tv, false,R.id.investor_nominee_state_error_label_tv,
						R.id.investor_nominee_state_view_tv, "", R.color.spinner_underline_color);
			}
			
			break;
	case R.id.relation_sp1:
		
		nominee1RelationValue = "";
		// The index is stored before the value so that the validate methods see position 0 as not
		// chosen even though the value is blank.
		nominee1RelationIndex = position;
		
			if (position != 0) {
				nominee1RelationValue = relationships.get(position)
						.trim();
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, true, 
						R.id.investor_relation_sp1_floating_label_tv, false,R.id.investor_relation_sp1_error_label_tv,
						R.id.investor_relation_sp1_view_tv, "", R.color.spinner_underline_color);
			}
			else
			{
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, false, 
						R.id.investor_relation_sp1_floating_label_tv, false,R.id.investor_relation_sp1_error_label_tv,
						R.id.investor_relation_sp1_view_tv, "", R.color.spinner_underline_color);
			}
			
		break;
		
	case R.id.relation_sp2:
		
		nominee2RelationIndex = position;
		nominee2RelationValue = "";
		
			if (position != 0) {
				nominee2RelationValue = relationships.get(position).trim();
				
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, true, 
						R.id.investor_relation_sp2_floating_label_tv, false,R.id.investor_relation_sp2_error_label_tv,
						R.id.investor_relation_sp2_view_tv, "", R.color.spinner_underline_color);
				
			}
			else
			{
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, false, 
						R.id.investor_relation_sp2_floating_label_tv, false,R.id.investor_relation_sp2_error_label_tv,
						R.id.investor_relation_sp2_view_tv, "", R.color.spinner_underline_color);
			}
			
			
		break;
		
	case R.id.nominee_state_sp2:
		nominee2StateValue = "";
		nominee2StateCodeValue = "";
			if (position != 0) {
				
				nominee2StateValue = states.get(position).trim();
				nominee2StateCodeValue = stateCodes.get(position-1).trim();
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, true, 
						R.id.investor_nominee_state_sp2_floating_label_tv, false,R.id.investor_nominee_state_sp2_error_label_tv,
						R.id.investor_nominee_state_sp2_view_tv, "", R.color.white);
				
			}
			else
			{
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, false, 
						R.id.investor_nominee_state_sp2_floating_label_tv, false,R.id.investor_nominee_state_sp2_error_label_tv,
						R.id.investor_nominee_state_sp2_view_tv, "", R.color.white);
			}
			
		break;
		
	case R.id.relation_sp3:
		
		nominee3RelationIndex = position;
		nominee3RelationValue = "";
		
			if (position != 0) {
				
				nominee3RelationValue = relationships.get(position).trim();
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, true, 
						R.id.investor_relation_sp3_floating_label_tv, false,R.id.investor_relation_sp3_error_label_tv,
						R.id.investor_relation_sp3_view_tv, "", R.color.spinner_underline_color);
				
			}
			else
			{
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, false, 
						R.id.investor_relation_sp3_floating_label_tv, false,R.id.investor_relation_sp3_error_label_tv,
						R.id.investor_relation_sp3_view_tv, "", R.color.spinner_underline_color);
			}
			
		break;
		
	case R.id.nominee_state_sp3:
		nominee3StateValue = "";
		nominee3StateCodeValue = "";
			if (position != 0) {
				nominee3StateValue = states.get(position).trim();
				nominee3StateCodeValue = stateCodes.get(position-1).trim();
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, true, 
						R.id.investor_nominee_state_sp3_floating_label_tv, false,R.id.investor_nominee_state_sp3_error_label_tv,
						R.id.investor_nominee_state_sp3_view_tv, "", R.color.spinner_underline_color);
				
			}
			else
			{
				AppUtils.setSpinnerErrorState(NomineeDetailDialog.this, false, 
						R.id.investor_nominee_state_sp3_floating_label_tv, false,R.id.investor_nominee_state_sp3_error_label_tv,
						R.id.investor_nominee_state_sp3_view_tv, "", R.color.spinner_underline_color);
			}
			
		break;

		default:
			break;
		}
	}

	/**
	 * Nothing happens when a spinner loses its selection; the values stored from the last
	 * selection stay.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	
	
	/**
	 * When checked, slot 1 takes the investor address passed in the intent, with the state matched
	 * by name through selectSpinnerItem. When unchecked, every address field is cleared and the
	 * state goes back to the placeholder.
	 */
	private void copyAddress1ToNominee1()
	{
		if(nominee1SameAddressCb.isChecked())
		{
			nominee1Address1Et.setText(address1Extra);
			nominee1Address2Et.setText(address2Extra);
			nominee1Address3Et.setText(address3Extra);
			nominee1CityEt.setText(cityExtra);
			nominee1PincodeEt.setText(pincodeExtra);
			selectSpinnerItem(
					nominee1StateSp, 
					stateExtra,
					states);
			nominee1CountryEt.setText(countryExtra);
		}
		else
		{
			nominee1Address1Et.setText("");
			nominee1Address2Et.setText("");
			nominee1Address3Et.setText("");
			nominee1CityEt.setText("");
			nominee1PincodeEt.setText("");
			nominee1StateSp.setSelection(0);
			nominee1CountryEt.setText("");
		}
	}
	
	/**
	 * Copies from slot 1's stored values, which validateNominee1 last filled, for example when the
	 * first add link was clicked. Edits to slot 1 after that are not copied. The state is copied
	 * by spinner position.
	 */
	private void copyAddress1ToNominee2()
	{
		if(nominee2SameAddressCb.isChecked())
		{
			nominee2Address1Et.setText(nominee1Address1Value);
			nominee2Address2Et.setText(nominee1Address2Value);
			nominee2Address3Et.setText(nominee1Address3Value);
			nominee2CityEt.setText(nominee1CityValue);
			
			nominee2PincodeEt.setText(nominee1PincodeValue);
			
			nominee2StateSp.setSelection(nominee1StateSp.getSelectedItemPosition());
			
			nominee2CountryEt.setText(nominee1CountryValue);
		}
		else
		{
			nominee2Address1Et.setText("");
			nominee2Address2Et.setText("");
			nominee2Address3Et.setText("");
			nominee2CityEt.setText("");
			nominee2PincodeEt.setText("");
			nominee2StateSp.setSelection(0);
			nominee2CountryEt.setText("");
		}
	}
	
	
	/**
	 * Copies from slot 2's stored values, which validateNominee2 last filled, so slot 2 must have
	 * been validated, for example by its add link, for the copied text to be current.
	 */
	private void copyAddress1ToNominee3()
	{
		if(nominee3SameAddressCb.isChecked())
		{
			nominee3Address1Et.setText(nominee2Address1Value);
			nominee3Address2Et.setText(nominee2Address2Value);
			nominee3Address3Et.setText(nominee2Address3Value);
			nominee3CityEt.setText(nominee2CityValue);
			nominee3PincodeEt.setText(nominee2PincodeValue);
			nominee3StateSp.setSelection(nominee2StateSp.getSelectedItemPosition());
			nominee3CountryEt.setText(nominee2CountryValue);
		}
		else
		{
			nominee3Address1Et.setText("");
			nominee3Address2Et.setText("");
			nominee3Address3Et.setText("");
			nominee3CityEt.setText("");
			nominee3PincodeEt.setText("");
			nominee3StateSp.setSelection(0);
			nominee3CountryEt.setText("");
		}
	}
	
	
	
	/**
	 * Runs on the offline path after the relationships arrive. Only the first cached profile is
	 * read, and nothing happens unless its nominee flag is "Y". Passed nominees take precedence;
	 * otherwise slot 1 is filled from the profile fields when a name is present, with its
	 * percentage defaulting to "100". Slots 2 and 3 are then added when the profile has names for
	 * them.
	 */
	private void prefillFromCache()
	{
		if(TextUtils.equals(cachedProfiles.get(0).getInvestorProfile().getNomineeFlag(), "Y"))
		{
			if(nominees.size()>0)
			{
				showNominees(nominees);
			}
			else
			{
			if(!AppUtils.isNullOrEmpty(cachedProfiles.get(0).getInvestorProfile().getNominee1Name()))
			{
				nominee1RemoveTv.setVisibility(View.VISIBLE);
				setFieldOrBlank(
						nominee1NameEt, 
						cachedProfiles.get(0).getInvestorProfile().getNominee1Name());
				
				String dob = cachedProfiles.get(0).getInvestorProfile().getNominee1Dob();
				setFieldOrBlank(
						nominee1DobEt, 
						dob);
				
				if(!AppUtils.isNullOrEmpty(cachedProfiles.get(0).getInvestorProfile().getNominee1Relation()))
				{
					selectSpinnerItem(
							nominee1RelationSp, 
							cachedProfiles.get(0).getInvestorProfile().getNominee1Relation(), 
							relationships);
				}
				
				
				
				if(!AppUtils.isNullOrEmpty(cachedProfiles.get(0).getInvestorProfile().getNominee1State()))
				{
					selectSpinnerItem(
							nominee1StateSp, 
							cachedProfiles.get(0).getInvestorProfile().getNominee1State(), 
							states);
				}
				
				
				setFieldOrBlank(
						nominee1Address1Et, 
						cachedProfiles.get(0).getInvestorProfile().getNominee1Address1());
				setFieldOrBlank(
						nominee1Address2Et, 
						cachedProfiles.get(0).getInvestorProfile().getNominee1Address2());
				setFieldOrBlank(
						nominee1Address3Et, 
						cachedProfiles.get(0).getInvestorProfile().getNominee1Address3());
				setFieldOrBlank(nominee1CityEt, cachedProfiles.get(0).getInvestorProfile().getNominee1City());
				setFieldOrBlank(
						nominee1PincodeEt, 
						cachedProfiles.get(0).getInvestorProfile().getNominee1Pincode());
				setFieldOrBlank(
						nominee1CountryEt, 
						cachedProfiles.get(0).getInvestorProfile().getNominee1Country());
				if(!AppUtils.isNullOrEmpty(
						cachedProfiles.get(0).getInvestorProfile().getNominee1Percentage()))
				{
					setFieldOrBlank(
							nominee1PercentageEt, 
							cachedProfiles.get(0).getInvestorProfile().getNominee1Percentage());
				
				} 
				else
					nominee1PercentageEt.setText("100");
				
			}
			
			// Each later slot is prefilled only when the profile has a name for it, and its remove
			// link is revealed with it.
			if(!AppUtils.isNullOrEmpty(cachedProfiles.get(0).getInvestorProfile().getNominee2Name()))
			{
				nominee2RemoveTv.setVisibility(View.VISIBLE);
			  prefillNominee2();
			}
			
			if(!AppUtils.isNullOrEmpty(cachedProfiles.get(0).getInvestorProfile().getNominee3Name()))
			{
				nominee3RemoveTv.setVisibility(View.VISIBLE);
			  prefillNominee3();
			}
		   }
		}
		
	}
	
	/**
	 * Repeats the flag check, so it does nothing unless the flag is "Y". showNominee2Section
	 * balances percentages first, and a cached percentage, if present, then overwrites the
	 * balanced value; for example, slot 1 at 60 gives slot 2 a balanced 40 until the cached share
	 * replaces it.
	 */
	private void prefillNominee2()
	{
		if(TextUtils.equals(cachedProfiles.get(0).getInvestorProfile().getNomineeFlag(), "Y"))
		{
		showNominee2Section();
		
		setFieldOrBlank(
				nominee2NameEt, 
				cachedProfiles.get(0).getInvestorProfile().getNominee2Name());
		
		String dob = cachedProfiles.get(0).getInvestorProfile().getNominee2Dob();
		setFieldOrBlank(
				nominee2DobEt, 
				dob);
		if(AppUtils.isMinor(dob))
		{
			nominee2GuardianEt.setVisibility(View.VISIBLE);
			setFieldOrBlank(
					nominee2GuardianEt, 
					cachedProfiles.get(0).getInvestorProfile().getNominee2Guardian());
		}
		
		if(!AppUtils.isNullOrEmpty(cachedProfiles.get(0).getInvestorProfile().getNominee2Relation()))
		{
			selectSpinnerItem(
					nominee2RelationSp, 
					cachedProfiles.get(0).getInvestorProfile().getNominee2Relation(), 
					relationships);
		}
		
		if(!AppUtils.isNullOrEmpty(cachedProfiles.get(0).getInvestorProfile().getNominee2Percentage()))
		{
			setFieldOrBlank(
					nominee2PercentageEt, 
					cachedProfiles.get(0).getInvestorProfile().getNominee2Percentage());
		}
		}
	}
	
	/**
	 * Same as prefillNominee2 for slot 3: reveal and balance first, then write the name, DOB,
	 * guardian for a minor, relationship and any cached percentage.
	 */
	private void prefillNominee3()
	{
		if(TextUtils.equals(cachedProfiles.get(0).getInvestorProfile().getNomineeFlag(), "Y"))
		{
		showNominee3Section();
		
		setFieldOrBlank(
				nominee3NameEt, 
				cachedProfiles.get(0).getInvestorProfile().getNominee3Name());
		
		String dob = cachedProfiles.get(0).getInvestorProfile().getNominee3Dob();
		setFieldOrBlank(
				nominee3DobEt, 
				dob);
		
		if(AppUtils.isMinor(dob))
		{
			nominee3GuardianEt.setVisibility(View.VISIBLE);
			setFieldOrBlank(
					nominee3GuardianEt, 
					cachedProfiles.get(0).getInvestorProfile().getNominee3Guardian());
		}
		
		if(!AppUtils.isNullOrEmpty(cachedProfiles.get(0).getInvestorProfile().getNominee3Relation()))
		{
			selectSpinnerItem(
					nominee3RelationSp, 
					cachedProfiles.get(0).getInvestorProfile().getNominee3Relation(), 
					relationships);
		}
		
		if(!AppUtils.isNullOrEmpty(cachedProfiles.get(0).getInvestorProfile().getNominee3Percentage()))
		{
			setFieldOrBlank(
					nominee3PercentageEt, 
					cachedProfiles.get(0).getInvestorProfile().getNominee3Percentage());
		}
		}
	}
	
	private void confirmRemoveAll()
	{
		
		// An already showing dialog is closed before a new one is built, so confirmations never
		// stack.
		if(confirmDialog != null && confirmDialog.isShowing())
		{
			confirmDialog.dismiss();
		}
		
		// The dialog cannot be cancelled, so the user must choose. "Yes" finishes with an empty
		// list as an OK result. "No" only closes the dialog and leaves the form as it was.
		confirmDialog = new AlertDialog.Builder(
				context)
				.setMessage("You have removed the nominee details. Do you want to proceed?")
				.setCancelable(false)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								confirmDialog.dismiss();
								nominees = new ArrayList<>();

								Intent resultIntent = new Intent()
										.putExtra(
												"nominee_detail_from",
												detailFrom);
								resultIntent.putParcelableArrayListExtra(
										"nominee_detail_list",
										nominees);
								setResult(
										Activity.RESULT_OK,
										resultIntent);
								finish();

							}
						})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						confirmDialog.dismiss();
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted. A null intent, for example when the picker returns without
		// data, is ignored, and the DOB field stays blank because the click handler cleared it.
		if(data!=null)
		{
			String dateValue = data.getStringExtra("selected_date");
			
			// An invalid date shows a message and leaves the field blank. A valid date is written
			// as returned, in whatever format DateControlActivity produced.
			if(AppUtils.isInvalidDate(dateValue))
			{
				AppUtils.showMessage(NomineeDetailDialog.this, "Invalid DOB");
				return;
			}
					
			if (TextUtils.equals(dobTarget, "nominee1")) {
				nominee1DobEt.setText(dateValue);
				toggleGuardianField(nominee1GuardianEt, nominee1GuardianEt,
						dateValue);
			} else if (TextUtils.equals(dobTarget, "nominee2")) {
				nominee2DobEt.setText(dateValue);
				toggleGuardianField(nominee2GuardianEt, nominee2GuardianEt,
						dateValue);
			} else if (TextUtils.equals(dobTarget, "nominee3")) {
				nominee3DobEt.setText(dateValue);
				toggleGuardianField(nominee3GuardianEt, nominee3GuardianEt,
						dateValue);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remove_tv1:
			removeNominee1();
			break;
		case R.id.nominee_dob_et1:
			// The field is cleared and its slot recorded before the picker opens, so a cancelled
			// or invalid pick leaves it empty rather than stale.
			nominee1DobEt.setText("");
			dobTarget = "nominee1";
			
			openDateControl("nominee_dialog",  getResources().getString(
					R.string.nominee_dob_mandatory_label), DateUtils.getCurrentDate(),
					dobTarget);

			break;
			
		case R.id.add_more_nominee_tv1:
			// Setting "add" keeps validateNominee1 from treating a blank name as a request to
			// clear all nominees.
			pendingAction = "add";
			
			if (validateNominee1()) {
				// Once slot 2 exists, slot 1 gets a remove link so its content can be shifted out.
				nominee1RemoveTv.setVisibility(View.VISIBLE);
				showNominee2Section();

			}
			break;
			
		case R.id.remove_tv2:
			removeNominee2();
			break;
			
			
		case R.id.nominee_dob_et2:
			nominee2DobEt.setText("");
			dobTarget = "nominee2";
			
			openDateControl("nominee_dialog",  getResources().getString(
					R.string.nominee_dob_mandatory_label), DateUtils.getCurrentDate(),
					dobTarget);
			break;
			
		case R.id.add_more_nominee_tv2:
			  pendingAction = "add";
				
				// Section 3 opens only after slot 2 passes validation, which also stores slot 2's
				// values for copyAddress1ToNominee3.
				if(validateNominee2())
				{
				if(AppUtils.isNullOrEmpty(nominee2NameValue))
				{
					AppUtils.showMessage(NomineeDetailDialog.this, "Enter the Nominee2 Name");
					return;
				}
				else
				{
					showNominee3Section();
				}
				}
			break;
			
		case R.id.remove_tv3:
			removeNominee3();
			break;
			
		case R.id.nominee_dob_et3:
			nominee3DobEt.setText("");
			dobTarget = "nominee3";
			openDateControl("nominee_dialog",  getResources().getString(
					R.string.nominee_dob_mandatory_label), DateUtils.getCurrentDate(),
					dobTarget);
			break;
			
		case R.id.nominee_cancel_btn:
			// The original list goes back only when one was recorded. On the offline path
			// originalNominees stays empty, so cancel finishes without setting a result, which the
			// caller receives as RESULT_CANCELED.
			if(originalNominees.size()>0)
			{
				Intent restoreIntent = getIntent();
				restoreIntent.putExtra("nominee_detail_from",
						detailFrom);
				restoreIntent.putParcelableArrayListExtra(
						"nominee_detail_list",
						originalNominees);
				setResult(
						Activity.RESULT_OK,
						restoreIntent);
			}
			
			finish();
			
			break;
			
		case R.id.nominee_submit_btn:
			
			// pendingAction is set before validation, so validateNominee1 can recognise a blank
			// name under a non-"Submit" action as a request to clear all nominees.
			pendingAction = "Submit";
			submitNominees();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean value) {
		// The new checked state is not passed on, because each copy method reads isChecked itself.
		switch(cb.getId())
		{
		case R.id.nominee_address_cb1:
			copyAddress1ToNominee1();
			break;
			
		case R.id.nominee_address_cb2:
			copyAddress1ToNominee2();
			break;
			
		case R.id.nominee_address_cb3:
			copyAddress1ToNominee3();
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(relationReceiver);
	}	
	
}
