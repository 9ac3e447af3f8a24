/*
 * Shows NFO schemes in two stages: a grid of AMCs whose count field is above zero, then a list of
 * the tapped AMC's schemes, and sends a chosen scheme on to the next purchase screen. Requests go
 * out through NfoListTask, and results come back as local broadcasts on one action, which
 * resultReceiver sorts by result tag into showAmcList or showSchemeList. Adapter callbacks drive
 * the rest: onPositionSelected fetches schemes, onNfoPurchased picks a dialog, an activity or the
 * host callback, and onErrorReported steps back a level. The fragment_name argument, NFO_FPP or
 * not, changes the header, back icon and purchase routing.
 */
package com.caldano.nfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.DigiSIPFreshPurchaseActivity;
import com.caldano.LoginActivity;
import com.caldano.MainActivity;
import com.caldano.TransactionActivity;
import com.caldano.adapters.AmcListAdapter;
import com.caldano.adapters.SchemeListAdapter3;
import com.caldano.callbacks2.OnErrorListener;
import com.caldano.callbacks2.OnFoliosLoadedListener;
import com.caldano.callbacks2.OnNfoPurchaseListener;
import com.caldano.callbacks2.OnPositionSelectedListener;
import com.caldano.investnow.PreLoginFreshPurchaseActivity;
import com.caldano.objects.NFOPurchaseResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.tasks.NfoListTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Objects;

public class NfoPurchaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        OnNfoPurchaseListener, OnPositionSelectedListener, OnErrorListener {
    /**
     * fragmentName is read once in onCreate and steers the UI and routing; selectedAmcCode is set
     * by onPositionSelected before each scheme request; userAuth is rebuilt on every request.
     */
    private String fragmentName, userAuth, selectedAmcCode;
    private LocalBroadcastManager broadcastManager;
    private RecyclerView cardRecyclerView, schemeRecyclerView;
    /**
     * amcCodes and amcNames stay index-aligned with the adapter's rows, so a grid position from
     * onPositionSelected can index both directly.
     */
    private ArrayList<String> amcList, amcCodes, amcNames;
    /**
     * selectedPurchases and the matching selectedAmcResults hold the single scheme chosen in
     * onNfoPurchased; the folio dialog's buttons read them later, so they must be filled first.
     */
    private ArrayList<NFOPurchaseResult> nfoSchemeResults, selectedPurchases;
    private ArrayList<NewFolioAmcResult> nfoAmcResults, selectedAmcResults;
    private LinearLayout amcHeaderLayout;
    private ImageView nfoBackIv;
    private TextView amcHeaderTv, noDataTv;
    /**
     * Set only when fragmentName is NFO_FPP, by casting the host activity in onCreate; the NFO_FPP
     * branch of onNfoPurchased relies on it.
     */
    private OnFoliosLoadedListener purchaseCallback;
    /**
     * One shared dialog reference, so each show method dismisses any dialog still open before
     * replacing it.
     */
    private AlertDialog alertDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy, so results are delivered only while
     * the fragment exists; both request methods broadcast on this same action and tell their
     * results apart by the service_result tag.
     */
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.NFO_PURCHASE_RESULT_RECEIVER_ACTION")) {
                String serviceStatusCode = intent.getStringExtra("service_status_code");
                // A positive scheme result carries two parallel lists, schemes and their AMC folio
                // data; a positive AMC result carries one list of delimited strings.
                if (TextUtils.equals(serviceStatusCode, "service_positive_result")) {
                    String serviceResult = intent.getStringExtra("service_result");
                    if (TextUtils.equals(serviceResult, "nfo_scheme_list_result")) {
                        nfoSchemeResults = intent.getParcelableArrayListExtra("resultant_list");
                        nfoAmcResults = intent.getParcelableArrayListExtra("resultant_list1");
                        showSchemeList();
                    } else if (TextUtils.equals(serviceResult, "nfo_amc_list_result")) {
                        amcList = intent.getStringArrayListExtra("resultant_list");
                        showAmcList();
                    }
                } else if (TextUtils.equals(serviceStatusCode, "Error")) {
                    String serviceResult = intent.getStringExtra("service_result");
                    if (TextUtils.equals(serviceResult, "nfo_amc_list_result") || TextUtils.equals(serviceResult,
                            "nfo_scheme_list_result")) {
                        String message = intent.getStringExtra("message");
                        AppUtils.showInfoDialog(getActivity(), message);
                    }
                }else if (TextUtils.equals(serviceStatusCode, "No record found")){
                    String serviceResult = intent.getStringExtra("service_result");
                    if (TextUtils.equals(serviceResult, "nfo_amc_list_result")) {
                        String message = intent.getStringExtra("message");
                        noDataTv.setText(message);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    public NfoPurchaseFragment() {
        //default constructor
    }

    /**
     * Must run before any request result arrives, because the receiver and the show methods use
     * these view fields.
     */
    private void bindViews(View fragmentRoot) {
        cardRecyclerView = fragmentRoot.findViewById(R.id.card_recycler_view);
        schemeRecyclerView = fragmentRoot.findViewById(R.id.scheme_recycler_view);
        amcHeaderTv = fragmentRoot.findViewById(R.id.amc_header_tv);
        amcHeaderLayout = fragmentRoot.findViewById(R.id.amc_header_layout);
        nfoBackIv = fragmentRoot.findViewById(R.id.nfo_back_iv);
        noDataTv = fragmentRoot.findViewById(R.id.no_data_tv);
        nfoBackIv.setOnClickListener(this);
        cardRecyclerView.setHasFixedSize(true);
        // larger screens get three columns instead of two
        int spanCount = 2;
        // If the screen-size lookup throws, the exception is logged and the grid keeps two
        // columns. The test is strict: 7.0 gives three columns, 6.5 keeps two.
        try {
            if (CamsApplication.getScreenSize() > 6.5) {
                spanCount = 3;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The grid manager is set once here; showSchemeList gives the scheme list its own linear
        // manager on each result.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        ((GridLayoutManager) mLayoutManager).setAutoMeasureEnabled(true);
        cardRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * The adapter reports taps back through onPositionSelected.
     */
    private void attachAmcListener(AmcListAdapter amcListAdapter) {
        amcListAdapter.setListener(this);

    }

    /**
     * The adapter reports a chosen scheme back through onNfoPurchased.
     */
    private void attachSchemeListener(SchemeListAdapter3 schemeListAdapter) {
        schemeListAdapter.setListener(this);
    }

    /**
     * Dismissal is wrapped in a catch that logs any exception, so a failure here does not stop the
     * caller from showing the next dialog.
     */
    private void dismissAlert() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs no network check itself; onActivityCreated does that before calling. The command is
     * "#$#"-joined: user id, password, ALL, CHECK_NFO_COUNT, five "%20" filler fields and
     * fragmentName.
     */
    private void requestAmcList() {
        userAuth = CamsApplication.getUserId() + "#$#" + CamsApplication.getUserPassword();
        String commandParameters = userAuth + "#$#" + "ALL" + "#$#" + "CHECK_NFO_COUNT" + "#$#" +
                "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" +
                "#$#" + fragmentName;
        NfoListTask nfoListTask = new NfoListTask(getActivity(), "com.galvino.camsnewdesign.NFO_PURCHASE_RESULT_RECEIVER_ACTION",
                "nfo_amc_list_result", fragmentName);
        nfoListTask.executeTask(AppUtils.buildArgUrl("/GetDetails", commandParameters));
    }

    /**
     * Same command layout as requestAmcList, but with the tapped AMC code in place of ALL and
     * CHECK_NFO_SCHEME as the operation; the result returns under the nfo_scheme_list_result tag.
     */
    private void requestSchemeList() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            userAuth = CamsApplication.getUserId() + "#$#" + CamsApplication.getUserPassword();
            String commandParameters = userAuth + "#$#" + selectedAmcCode + "#$#" + "CHECK_NFO_SCHEME" + "#$#" +
                    "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" +
                    "#$#" + fragmentName;
            NfoListTask nfoSchemeListTask = new NfoListTask(getActivity(), "com.galvino.camsnewdesign.NFO_PURCHASE_RESULT_RECEIVER_ACTION",
                    "nfo_scheme_list_result", fragmentName);
            nfoSchemeListTask.executeTask(AppUtils.buildArgUrl("/GetDetails", commandParameters));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or " +
                    "check mobile network settings.");
        }
    }

    /**
     * Each entry is split on "~" into code, name and count, and only entries with a count above
     * zero are kept. For example "A1~Fund A~3" adds code A1, name Fund A and count 3, while
     * "B2~Fund B~0" is dropped.
     */
    private void showAmcList() {
        try {
            ArrayList<String> countList = new ArrayList<>();
            amcCodes = new ArrayList<>();
            amcNames = new ArrayList<>();
            if (amcList.size() > 0) {
                for (int i = 0; i < amcList.size(); i++) {
                    String[] parts = amcList.get(i).split("~");
                    // An entry with fewer than three parts or a non-numeric count throws; the
                    // outer catch logs it and the adapter is not replaced, so the grid keeps its
                    // earlier contents.
                    if (Integer.parseInt(parts[2]) > 0) {
                        amcCodes.add(parts[0]);
                        amcNames.add(parts[1]);
                        countList.add(parts[2]);
                    }
                }
            }
            // In NFO_FPP mode the header stays visible above the grid with the menu label, and the
            // back icon is hidden until an AMC is tapped.
            if (TextUtils.equals(fragmentName, "NFO_FPP")) {
                amcHeaderTv.setText(getActivity().getResources().getString(R.string.nfo_purchase_menu_label));
                nfoBackIv.setVisibility(View.INVISIBLE);
                amcHeaderLayout.setVisibility(View.VISIBLE);
            }
            cardRecyclerView.setVisibility(View.VISIBLE);
            AmcListAdapter amcListAdapter = new AmcListAdapter(getActivity(), amcNames, amcCodes, countList);
            attachAmcListener(amcListAdapter);
            cardRecyclerView.setAdapter(amcListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the screen from the AMC grid to the scheme list. If the AMC result list is empty,
     * the grid is still hidden but the scheme list is neither shown nor given a new adapter.
     */
    private void showSchemeList() {
        noDataTv.setVisibility(View.GONE);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setAutoMeasureEnabled(true);
        schemeRecyclerView.setLayoutManager(mLayoutManager);
        cardRecyclerView.setVisibility(View.GONE);
        if (nfoAmcResults.size() > 0) {
            schemeRecyclerView.setVisibility(View.VISIBLE);
            SchemeListAdapter3 schemeListAdapter = new SchemeListAdapter3(getActivity(), nfoSchemeResults, nfoAmcResults);
            attachSchemeListener(schemeListAdapter);
            schemeRecyclerView.setAdapter(schemeListAdapter);
        }
    }

    /**
     * The dialog is cancelable and offers two paths: a new folio in DigiSIPFreshPurchaseActivity
     * with both selected lists, or investing more in TransactionActivity as NFO_AP with only the
     * scheme list.
     */
    public void showFolioExistsDialog(final Context context, String amcName) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.nfo_normal_purchase_alert_dialog, null);
        Button okButton = inflatedView.findViewById(R.id.new_folio_button);
        TextView messageTv = inflatedView.findViewById(R.id.message_tv);
        String message = "You already have a Folio in " + amcName + ", do you want to create a new folio?";
        messageTv.setText(message);
        // The new-folio extras match the final branch of onNfoPurchased, so either path opens the
        // same screen with the same data.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.new_folio));
                bundle.putString("fragment_name", "NFO_FP");
                bundle.putString("transaction_type", "NFO_FP");
                bundle.putParcelableArrayList("NFO_AMC_LIST_DATA", selectedPurchases);
                bundle.putParcelableArrayList("NFO_AMC_RESULTANT_LIST_DATA", selectedAmcResults);
                Intent newFolioIntent = new Intent(getActivity(), DigiSIPFreshPurchaseActivity.class).putExtras(bundle);
                startActivity(newFolioIntent);
                alertDialog.dismiss();
            }
        });
        Button schemeButton = inflatedView.findViewById(R.id.invest_more_button);
        schemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.invest_more_label));
                bundle.putString("transaction_type", "NFO_AP");
                bundle.putParcelableArrayList("NFO_AMC_LIST_DATA", selectedPurchases);
                Intent schemeIntent = new Intent(getActivity(), TransactionActivity.class).putExtras(bundle);
                startActivity(schemeIntent);
                alertDialog.dismiss();
            }
        });
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setView(inflatedView);
        alertDialog = alertBuilder.show();
    }

    /**
     * The dialog cannot be cancelled, so only one of its two buttons closes it. The confirm button
     * starts TransactionActivity for result code 1000, which onActivityResult reads back.
     */
    public void showSchemeAlertDialog(final Context context, String message, String etfUrl, String amcCode, String amcName,
                                      String schemeName, String schemeCode, String purchaseAmount) {
        dismissAlert();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.nfo_alert_dialog, null);
        Button okButton = inflatedView.findViewById(R.id.new_folio_button);
        TextView messageTv = inflatedView.findViewById(R.id.message_tv);
        messageTv.setText(message);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAlert();
                Bundle bundle = new Bundle();
                // These keys, including the ones with spaces, are passed exactly as written, so
                // the receiving screen must use the same spelling.
                bundle.putString("amc code", amcCode);
                bundle.putString("amc name", amcName);
                bundle.putString("scheme_name", schemeName);
                bundle.putString("scheme_code", schemeCode);
                bundle.putString("NFO_MIN_VALUE_DATA", purchaseAmount);
                bundle.putString("ETF_URL", etfUrl);
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.nfo_purchase_menu_label));
                bundle.putString("transaction_type", fragmentName);
                bundle.putString("fragment_name", fragmentName);
                // The user id and password go to the transaction screen in the extras, along with
                // fragmentName as both transaction type and fragment name.
                bundle.putString("USER_ID", CamsApplication.getUserId());
                bundle.putString("USER_PASSWORD", CamsApplication.getUserPassword());
                Intent investmentIntent = new Intent(getActivity(), TransactionActivity.class).putExtras(bundle);
                startActivityForResult(investmentIntent, 1000);
            }
        });
        Button schemeButton = inflatedView.findViewById(R.id.invest_more_button);
        schemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAlert();
            }
        });
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(false);
        alertBuilder.setView(inflatedView);
        alertDialog = alertBuilder.show();
    }

    /**
     * Called by the scheme adapter with one scheme and its folio data, which are wrapped into
     * single-item lists for the later screens and dialogs.
     */
    @Override
    public void onNfoPurchased(NFOPurchaseResult nfoSchemeResult, NewFolioAmcResult amcResult) {
        selectedPurchases = new ArrayList<>();
        selectedAmcResults = new ArrayList<>();
        selectedPurchases.add(nfoSchemeResult);
        selectedAmcResults.add(amcResult);
        String purchaseType = amcResult.getFolioAmc().getPurchaseType();
        String folioAmcName = amcResult.getFolioAmc().getAmcName();
        String schemeStatus = nfoSchemeResult.getPurchase().getSchemeStatus();
        String etfUrl = nfoSchemeResult.getPurchase().getEtfUrl();
        String message = nfoSchemeResult.getPurchase().getMessage();
        String amcCode = nfoSchemeResult.getPurchase().getAmcCode();
        String amcName = nfoSchemeResult.getPurchase().getAmcName();
        String schemeName = nfoSchemeResult.getPurchase().getSchemeName();
        String schemeCode = nfoSchemeResult.getPurchase().getSchemeCode();
        String purchaseAmount = nfoSchemeResult.getPurchase().getMinAmount();
        // Branch order decides the path: status W wins over everything, so a W scheme whose folio
        // type is AP still gets the scheme alert. AP outside NFO_FPP asks about the existing
        // folio. NFO_FPP hands the whole AMC list and the chosen scheme to the host, and all other
        // cases go straight to a new folio.
        if (TextUtils.equals(schemeStatus, "W")) {
            showSchemeAlertDialog(getActivity(), message, etfUrl, amcCode, amcName, schemeName,
                    schemeCode, purchaseAmount);
        } else if (TextUtils.equals(purchaseType, "AP") && !TextUtils.equals(fragmentName, "NFO_FPP")) {
            showFolioExistsDialog(getActivity(), folioAmcName);
        } else if (TextUtils.equals(fragmentName, "NFO_FPP")) {
            // The first argument is the full nfoAmcResults from the last scheme response, not only
            // the chosen AMC's entry.
            purchaseCallback.onFoliosLoaded(nfoAmcResults, selectedPurchases);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("menu_name", getActivity().getResources().getString(R.string.new_folio));
            bundle.putString("fragment_name", "NFO_FP");
            bundle.putString("transaction_type", "NFO_FP");
            bundle.putParcelableArrayList("NFO_AMC_LIST_DATA", selectedPurchases);
            bundle.putParcelableArrayList("NFO_AMC_RESULTANT_LIST_DATA", selectedAmcResults);
            Intent newFolioIntent = new Intent(getActivity(), DigiSIPFreshPurchaseActivity.class).putExtras(bundle);
            startActivity(newFolioIntent);
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Stores the tapped AMC's code before requesting, because requestSchemeList reads
     * selectedAmcCode. The header shows the AMC name at once, even if the request later fails or
     * the network is down.
     */
    @Override
    public void onPositionSelected(int position) {
        selectedAmcCode = amcCodes.get(position);
        requestSchemeList();
        amcHeaderTv.setText(amcNames.get(position));
        if (TextUtils.equals(fragmentName, "NFO_FPP")) {
            nfoBackIv.setVisibility(View.VISIBLE);
        }
        amcHeaderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Works as a two-level back action. From the scheme list it returns to the grid; in NFO_FPP
     * mode the header is reset, otherwise it is hidden.
     */
    @Override
    public void onErrorReported(String sender) {
        if (schemeRecyclerView.getVisibility() == View.VISIBLE) {
            if (TextUtils.equals(fragmentName, "NFO_FPP")) {
                amcHeaderTv.setText(getActivity().getResources().getString(R.string.nfo_purchase_menu_label));
                nfoBackIv.setVisibility(View.INVISIBLE);
            } else {
                amcHeaderLayout.setVisibility(View.GONE);
            }
            schemeRecyclerView.setVisibility(View.GONE);
            cardRecyclerView.setVisibility(View.VISIBLE);
        } else if (cardRecyclerView.getVisibility() == View.VISIBLE) {
            if (TextUtils.equals(fragmentName, "NFO_FPP")) {
                getActivity().finish();
                Intent menuActivity = new Intent(getActivity(), LoginActivity.class);
                menuActivity.putExtra("user_action", "registration_action");
                startActivity(menuActivity);
                getActivity().overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
            } else if (TextUtils.equals(sender, "com.caldano.TransactionActivity")) {
                getActivity().finish();
            }
        }
    }

    /**
     * The AMC request starts here, after the views are bound and the receiver is registered, so
     * its result broadcast has somewhere to land.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            requestAmcList();
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or " +
                    "check mobile network settings.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the transaction started by showSchemeAlertDialog uses code 1000. Its output is
        // split on the literal "#$#", with "$" escaped for the regex.
        if (requestCode == 1000) {
            if (data != null) {
                try {
                    if (data.getStringExtra("output").contains("#$#")) {
                        // For example "X#$#SUCCESS#$#Y#$#R42" splits into four parts: part 1
                        // decides success or failure, and part 3, R42, is shown as the reference
                        // number. A missing output or fewer parts throws, and the catch only logs
                        // it.
                        String[] resultParts = data.getStringExtra("output").split("#\\$#");
                        if (resultParts.length > 0) {
                            if (TextUtils.equals(resultParts[1], "SUCCESS")) {
                                AppUtils.showInfoDialog(getActivity(), "Your purchase request has been successfully processed. " +
                                        "\nYour reference number is : " + resultParts[3] + ".");
                            } else {
                                AppUtils.showInfoDialog(getActivity(), "Your purchase request has failed. " +
                                        "\nYour reference number is : " + resultParts[3] + ".");
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Registers this fragment on the host activity by matching its local class name.
     * PreLoginFreshPurchaseActivity stores it as navigator, TransactionActivity as tracker, and
     * any other host is cast to MainActivity as pendingCallback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (TextUtils.equals(getActivity().getLocalClassName(), "com.caldano.investnow.PreLoginFreshPurchaseActivity")) {
            ((PreLoginFreshPurchaseActivity) context).navigator = this;
        } else if (TextUtils.equals(getActivity().getLocalClassName(), "com.caldano.TransactionActivity")) {
            ((TransactionActivity) context).tracker = this;
        } else {
            ((MainActivity) context).pendingCallback = this;
        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            // The back icon reuses onErrorReported, so it follows the same two-level back rules.
            case R.id.nfo_back_iv:
                onErrorReported("nfo_fragment");
                break;
        }
    }


    /**
     * Runs before onCreateView and onActivityCreated. It fixes fragmentName and the optional host
     * callback, registers the receiver, and starts the lists empty rather than null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragment_name");
            // The same NMF preference value is written again in onPause and onResume.
            AppUtils.PreferenceStore.setSelectedFragment("NMF");
            if (TextUtils.equals(fragmentName, "NFO_FPP")) {
                purchaseCallback = (OnFoliosLoadedListener) getActivity();
            }
        }
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.NFO_PURCHASE_RESULT_RECEIVER_ACTION"));
        amcList = new ArrayList<>();
        nfoSchemeResults = new ArrayList<>();
        nfoAmcResults = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_nfo, container, false);
        bindViews(fragmentView);
        return fragmentView;
    }

    /**
     * Unregisters the receiver registered in onCreate, which keeps the two calls paired over the
     * fragment's lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Writes the same NMF preference value as onCreate and onResume, so it is set again at each
     * pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.PreferenceStore.setSelectedFragment("NMF");

    }

    /**
     * Sets the NMF preference again on every resume, including a return from a screen that may
     * have changed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppUtils.PreferenceStore.setSelectedFragment("NMF");
    }


}
