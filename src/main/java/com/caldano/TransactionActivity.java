/*
 * Hosts one transaction fragment chosen by the "menu_name" extra, sets the toolbar title to match,
 * and routes activity and permission results back to that fragment. loadFragment maps the menu
 * label, or for "whats_new_fragment" the whats_menu_name code, to a fragment, tags it with the
 * label and places it in fragment_container. onActivityResult later finds that fragment by the
 * menuName tag, which onSaveInstanceState keeps across recreation. Back handling depends on the
 * selected-fragment code in AppUtils.PreferenceStore: it may notify listener, report to tracker,
 * ask for confirmation or finish with a result. Fragments can switch the toolbar's up arrow on or
 * off through onToggled.
 */
package com.caldano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.FenroTro.R;
import com.caldano.activestatement.ElssStatementFragment;
import com.caldano.banner.CamsRepBannerFragment;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.callbacks2.OnErrorListener;
import com.caldano.callbacks2.OnToggleListener;
import com.caldano.digisip.DigiSipFragment;
import com.caldano.mandate.MandateListFragment;
import com.caldano.nfo.NfoPurchaseFragment;
import com.caldano.nfo.WebFormFragment;
import com.caldano.purchase.InvestMoreFragment;
import com.caldano.purchase.NewPurchaseFragment;
import com.caldano.purchase.RedeemFragment;
import com.caldano.purchase.SwitchTransactionFragment;
import com.caldano.purchase.SystematicTransferFragment;
import com.caldano.purchase.SystematicWithdrawalFragment;
import com.caldano.redemption.RedemptionGuideFragment;
import com.caldano.scheduledtransaction.ScheduledTransactionFragment;
import com.caldano.spinnerwithfilter.SpinnerFilter;
import com.caldano.utils.AppUtils;
import com.caldano.utils.IntArrayUtil;

import java.util.ArrayList;
import java.util.Objects;

public class TransactionActivity extends AppCompatActivity implements OnToggleListener
{
	/**
	 * Menu label from the launch intent; it is also the tag used to find the fragment again for
	 * results, and it survives recreation through onSaveInstanceState.
	 */
	private String menuName;
	private AlertDialog cancelDialog;
	private TextView titleView;
	/**
	 * This activity itself, set in onCreate and passed to SpinnerFilter when a speech result
	 * arrives.
	 */
	private Context context;

	/* Interface Reference */
	public OnBooleanResultListener listener;
	/**
	 * Hooks set from outside: listener is called on back for INF and NINF, and tracker on back for
	 * NMF; in both cases the activity does not close itself.
	 */
	public OnErrorListener tracker;

	/**
	 * Any dialog already showing is dismissed first, so only one is open at a time. Because
	 * cancelable is false, only the buttons close it. Cancel just closes the dialog; OK returns
	 * RESULT_OK with output "FAILURE" to the caller and finishes the activity.
	 */
	@SuppressLint({"InflateParams", "DefaultLocale"})
	private void showCancelDialog(Activity activity) 
	{
		if(cancelDialog != null && cancelDialog.isShowing())
			cancelDialog.dismiss();

		cancelDialog = new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setMessage(R.string.schedule_transaction_cancel_alert_message)
				.setNegativeButton(R.string.cancel_label, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						cancelDialog.dismiss();
					}
				}).setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						cancelDialog.dismiss();
						Intent intent = new Intent();
						intent.putExtra("output", "FAILURE");	
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}).show();

	}

	/**
	 * Compares menu with string resources in order, and the first match wins; both new_folio and
	 * isip_label open NewPurchaseFragment, and the tag becomes the new_folio label. For
	 * "whats_new_fragment" the whats_menu_name extra picks the fragment and title and may add
	 * "fragment_name" or "action_from" to the bundle. Any exception is printed, and nothing is
	 * committed.
	 */
	private void loadFragment(Bundle bundle, String menu)
	{
		try
		{
			Fragment fragment = null;
			if (TextUtils.equals(menu, getResources().getString(R.string.new_folio)) || TextUtils.equals(menu, getResources().getString(R.string.isip_label)))
			{
				fragment = new NewPurchaseFragment();
				menu = getResources().getString(R.string.new_folio);
			} else if (TextUtils.equals(menu, getResources().getString(R.string.invest_more_label))) {
				fragment = new InvestMoreFragment();
			} else if (TextUtils.equals(menu, getResources().getString(R.string.switch_label))) {
				fragment = new SwitchTransactionFragment();
			} else if (TextUtils.equals(menu, getResources().getString(R.string.redeem_label))) {
				fragment = new RedeemFragment();
			} else if (TextUtils.equals(menu, getResources().getString(R.string.redeem_guide))) {
				fragment = new RedemptionGuideFragment();
			}  else if (TextUtils.equals(menu, getResources().getString(R.string.caldano_digi_sip))) {
				fragment = new DigiSipFragment();
			} else if (TextUtils.equals(menu, getResources().getString(R.string.stp_long_label))) {
				fragment = new SystematicTransferFragment();
			} else if (TextUtils.equals(menu, getResources().getString(R.string.swp_long_label))) {
				fragment = new SystematicWithdrawalFragment();
			} else if (TextUtils.equals(menu, getResources().getString(R.string.scheduled_transaction_label))) {
				fragment = new ScheduledTransactionFragment();
			} else if (TextUtils.equals(menu, getResources().getString(R.string.nfo_purchase_menu_label))) {
				fragment = new WebFormFragment();
			} else if (TextUtils.equals(menu, "whats_new_fragment")) {
				String whatsMenu = getIntent().getStringExtra("whats_menu_name");
				if (TextUtils.equals("DSIP", whatsMenu)) {
					titleView.setText(getString(R.string.nav_digisip));
					fragment = new DigiSipFragment();
				} else if (TextUtils.equals("OEI", whatsMenu)) {
					titleView.setText(getString(R.string.camsrep_banner));
					fragment = new CamsRepBannerFragment();
					bundle.putString("fragment_name","e_insurance menu");
				} else if (TextUtils.equals("DNFO", whatsMenu)) {
					titleView.setText(getString(R.string.nfo_purchase_menu_label));
					fragment = new NfoPurchaseFragment();
				} else if (TextUtils.equals("ELSS", whatsMenu)) {
					titleView.setText(getString(R.string.elss_one_view_statement_label));
					fragment = new ElssStatementFragment();
					bundle.putString("action_from","whtas_new_menu");
				} else if (TextUtils.equals("OTEM", whatsMenu)) {
					titleView.setText(getString(R.string.register_eMandate));
					fragment = new MandateListFragment();
					bundle.putString("action_from","whtas_new_menu");
				} else if (TextUtils.equals("NPS", whatsMenu)) {
					titleView.setText(getString(R.string.invest_in_NPS));
					fragment = new CamsRepBannerFragment();
					bundle.putString("fragment_name","INVEST_IN_NPS_MENU");
					bundle.putString("action_from","whtas_new_menu");
				}
			}
			// The launch extras, plus any keys added above, become the fragment's arguments.
			fragment.setArguments(bundle);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// replace removes any fragment already in the container, so only one transaction
			// screen is shown at a time.
			transaction.replace(R.id.fragment_container, fragment, menu);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onToggled(boolean isOn)
	{
		try
		{
			// requireNonNull turns a missing action bar into an exception, which is printed
			// instead of crashing the app.
			Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(isOn);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 0, 31, 44 and 803 go to NewPurchaseFragment, 800 and 801 to MandateListFragment and
		// 802 to DigiSipFragment. Each is looked up by the menuName tag. If no fragment has that
		// tag, the result is dropped. The mandate screens behind 800 to 803 answer 101, so those
		// results are passed on whatever their code; any other result that is not RESULT_OK is
		// ignored.
		if(requestCode == 800 || requestCode == 801)
		{
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(menuName);
			if(fragment instanceof MandateListFragment)
				((MandateListFragment) fragment).handleResult(data);
			return;
		}

		if(requestCode == 802)
		{
			DigiSipFragment digiSipFragment = (DigiSipFragment) getSupportFragmentManager().findFragmentByTag(menuName);
			if(digiSipFragment != null)
				digiSipFragment.handleActivityResultIntent(data);
			return;
		}

		if(requestCode == 803)
		{
			NewPurchaseFragment newPurchaseFragment = (NewPurchaseFragment) getSupportFragmentManager().findFragmentByTag(menuName);
			if(newPurchaseFragment != null)
				newPurchaseFragment.onBankDetailResult(data);
			return;
		}

		if(resultCode != Activity.RESULT_OK)
			return;

		if(requestCode == 0)
		{
			NewPurchaseFragment newPurchaseFragment = (NewPurchaseFragment) getSupportFragmentManager().findFragmentByTag(menuName);
			if(newPurchaseFragment != null)
				newPurchaseFragment.checkFolioOrCaptureImage();
			return;
		}

		// Code 100 carries speech recognition output in RecognizerIntent.EXTRA_RESULTS; only its
		// first entry is passed to a new SpinnerFilter.
		if(requestCode == 100)
		{
			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			new SpinnerFilter(context).onResult(results.get(0));
			return;
		}

		if(requestCode == 31)
		{
			NewPurchaseFragment newPurchaseFragment = (NewPurchaseFragment) getSupportFragmentManager().findFragmentByTag(menuName);
			if(newPurchaseFragment != null)
				newPurchaseFragment.onPayModeResult(data);
			return;
		}

		if(requestCode == 44)
		{
			NewPurchaseFragment newPurchaseFragment = (NewPurchaseFragment) getSupportFragmentManager().findFragmentByTag(menuName);
			if(newPurchaseFragment != null)
				newPurchaseFragment.onUploadResult(data);
		}
	}

	@Override
	public void onBackPressed() 
	{
		// The selected-fragment code is read from the shared store for each comparison; codes are
		// checked in order, and any code not listed just finishes the activity.
		if (TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "INF")
			|| TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "NINF"))
		{
			// For INF and NINF the activity stays open, and listener decides what back does.
			listener.onCompleted(true);
		} else if (TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "IMF")
				|| TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "NIMF")
				|| TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "SF")
				|| TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "RF")
				|| TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "REDEMPTION_GUIDE")
				|| TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "IR")
				|| TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "SIPF")
				|| TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "STPF")
				|| TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "SWPF"))
		{
			// The activity closes whatever the flag holds
			AppUtils.PreferenceStore.getSelectedTransactFragmentMain();
			finish();
		} else if (TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "PT"))
		{
			// In scheduled future transaction mode the caller gets RESULT_OK with output "1";
			// otherwise the activity closes without setting a result.
			if (TextUtils.equals(CamsApplication.getTransactionMode(),
					getString(R.string.schedule_future_transaction_label)))
			{
				Intent intent = new Intent();
				intent.putExtra("output", "1");
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else
				finish();
		} else if (TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "ETF"))
		{
			// ETF asks for confirmation first, through showCancelDialog.
			showCancelDialog(this);
		} else if (TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "NMF"))
		{
			// NMF neither finishes nor falls back to anything, so when tracker is null back does
			// nothing.
			if (tracker != null)
				tracker.onErrorReported("com.caldano.TransactionActivity");
		} else
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try
		{
			context = this;
			setContentView(R.layout.activity_transcation_layout);
			Toolbar toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			titleView = toolbar.findViewById(R.id.title_tv);
			// requireNonNull fails fast if no action bar was set; the catch below prints the
			// error.
			Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_navigation_back);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			View shadowWing = findViewById(R.id.tab_shadow);
			// The tab_shadow view is shown only below Lollipop and hidden from Lollipop on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				shadowWing.setVisibility(View.GONE);
			} else {
				shadowWing.setVisibility(View.VISIBLE);
			}

			Bundle bundle = getIntent().getExtras();
			// On first creation the fragment is built from the intent. On recreation the fragment
			// manager restores the fragment itself, so only menuName and the title are read back.
			if (savedInstanceState == null)
			{
				if (bundle != null)
				{
					menuName = bundle.getString("menu_name");
					titleView.setText(menuName);
					// The dsip_label menu shows the nav_digisip text as its title instead of the
					// label.
					if (TextUtils.equals(menuName, getString(R.string.dsip_label)))
					{
						titleView.setText(getString(R.string.nav_digisip));
					}
					loadFragment(bundle, menuName);
				}
			} else {
				menuName = savedInstanceState.getString("menu_name");
				titleView.setText(menuName);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// The toolbar up arrow runs the same back handling, and the event is still passed to super
		// afterwards.
		if(item.getItemId() == android.R.id.home)
			onBackPressed();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For request code 0, the broadcast with service_positive_result,
		// request_permission_result and resultant_string "1" is sent only when
		// IntArrayUtil.isAllZero accepts grantResults; otherwise nothing is sent.
		if(requestCode == 0)
		{
			if (IntArrayUtil.isAllZero(grantResults))
			{
				Intent intent = new Intent("com.galvino.camsnewdesign.INVEST_NEW_RESULT_RECEIVER_RESULT_RECEIVER_ACTION")
						.putExtra("service_status_code",
									"service_positive_result")
						.putExtra("service_result",
									"request_permission_result").
						putExtra("resultant_string", "1");
				sendBroadcast(intent);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Saves menuName under the same "menu_name" key that onCreate reads on recreation, so
		// fragment lookups by tag keep working.
		outState.putString("menu_name", menuName);
		super.onSaveInstanceState(outState);
	}
}
