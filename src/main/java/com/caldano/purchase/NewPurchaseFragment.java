/*
 * Runs a fund purchase flow in one fragment: a PAN screen where the investor, fund, tax status,
 * holding and payment details are chosen, a summary where schemes are added, then the transaction
 * upload, cheque image capture and web or UPI payment. Server requests are positional strings
 * joined by "#$#" and handed to task classes. Their answers come back as local broadcasts, and
 * resultReceiver switches on the "service_result" extra to start the next request or screen. Child
 * screens return through onActivityResult by request code. Fields such as investorProfiles,
 * bankDetails, selectedBankIndex and sipSchemes carry state from one step to the next.
 */
package com.caldano.purchase;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.caldano.adapters.SchemeListAdapter2;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.DigiSIPSummarySchemeResult;
import com.caldano.objects.DigiUploadTransactionResult;
import com.caldano.objects.InvestorPANVerificationResult;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.objects.NFOPurchaseResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.NomineeDetailResult;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.FenroTro.R;
import com.caldano.AnalyticsHelper;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.DateControlActivity;
import com.caldano.DigiSIPFreshPurchaseActivity;
import com.caldano.FATCACheckActivity;
import com.caldano.LoginActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.TransactionActivity;
import com.caldano.UPIPaymentActivity;
import com.caldano.WebViewClientDemoActivity;
import com.caldano.adapters.DigiConfirmationAdapter;
import com.caldano.adapters.SchemeListAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnPageChangeListener;
import com.caldano.nfo.NfoPurchaseFragment;
import com.caldano.objects.CustomerDetails;
import com.caldano.objects.CameraRecord;
import com.caldano.tasks.GenericServiceTask;
import com.caldano.tasks.InvestorDetailTask;
import com.caldano.tasks.InvestorKycTask;
import com.caldano.tasks.InvestorProfileTask;
import com.caldano.tasks.MandateInfoTask;
import com.caldano.tasks.NewFolioAmcTask;
import com.caldano.tasks.PhotoSaveTask;
import com.caldano.tasks.ResultListTask;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.StaticDataTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.IntArrayUtil;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.RequestDispatcher;
import com.caldano.utils.ServerRequests;
import com.caldano.utils.TransactionConstants;
import com.galvino.plkyclib.ekyc.KycSdk;
import com.google.android.material.snackbar.Snackbar;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;
import lib.camera.capture.ImageCaptureHelper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import java.util.ArrayList;

/**
 * Acts as its own spinner, click and back-navigation listener. Every spinner and button on the
 * inflated screens reaches onItemSelected or onClick by view id, and onAttach hands this instance
 * to the host activity, which calls onCompleted on back. Results arrive asynchronously by
 * broadcast or activity result, so most state is kept in fields that later steps read back.
 */
public class NewPurchaseFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnBooleanResultListener {
    /**
     * Bundle and extra keys shared with the OTP screen and the saved-data result. KEY_FOLIO_STATUS
     * reads the flag that says whether a folio already exists for the chosen fund.
     */
    private static final String KEY_TRANSACTION_TYPE = "transaction_type";
    private static final String KEY_FOLIO_NUMBER = "folio_number";
    private static final String KEY_FOLIO_STATUS = "foli_purchase_status";
    /**
     * Stored in currentScreen when the pre-login OTP is requested from the profile result. A
     * successful request-code 5 OTP result then runs the FATCA check instead of uploading the
     * transaction.
     */
    private static final String SCREEN_PAN_VERIFICATION = "pan_verification_screen";
    /**
     * Service paths passed to the AppUtils URL builders. /AdminDetails carries the KYC, cheque
     * image and content requests, and /GetDigiSIP carries the COTM validation and CIM bank mandate
     * calls.
     */
    private static final String PAN_VERIFICATION_URL = "/AdminDetails";
    private static final String BUY_ORDER_URL = "/GetDigiSIP";
    /**
     * Purchase type codes compared against transactionType. The fragment also compares against
     * "FP", "ISIP" and "NFO_FP" written out as literals.
     */
    private static final String TYPE_DIGI_FP = "DIGI_FP";
    private static final String TYPE_FPP = "FPP";
    private static final String TYPE_NFO_FPP = "NFO_FPP";
    /**
     * This is static, so one dialog reference is shared by every instance of this fragment.
     * onDestroy dismisses and clears it.
     */
    private static AlertDialog commonDialog;
    /**
     * Requested together under request code 0. onRequestPermissionsResult goes on to the cheque
     * dialog or image capture only when all three are granted.
     */
    private static String[] permissionNames = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private TextView nomineeDetailsText;
    private String action;
    private AlertDialog hintDialog;
    private TextView addSchemeText;
    private String amcCode;
    private AlertDialog imageCaptureDialog;
    private TextView bankExpiryDateText;
    /**
     * Holds SCREEN_PAN_VERIFICATION or "payment_details_screen". It decides what a successful
     * pre-login OTP (request code 5) leads to: the FATCA check or the transaction upload.
     */
    private String currentScreen;
    private AlertDialog favDialog;
    private TextView kycEnquiryText;
    private String taxStatusCode;
    private AlertDialog dialog2;
    private Spinner panSpinner;
    private String investorProfileId;
    private boolean transactionInitiated;
    private Spinner thirdHolderPanSpinner;
    private String resultBroadcastData;
    private Spinner bankSpinner;
    private String investorDob;
    /**
     * Index into amcFolios of the fund chosen on the host screen. loadFundNames uses it to build a
     * one-entry fund list for DIGI_FP opened from a new folio.
     */
    private int folioPosition;
    private Spinner holdingModeSpinner;
    private String gender;
    /**
     * Counts the captures the user agreed to in the image capture dialog. At 1,
     * checkFolioOrCaptureImage and the request-code 0 result upload the images instead of asking
     * again. The payment results set it back to 0.
     */
    private int imageCaptureCount;
    private Spinner taxStatusSpinner;
    private String secondHolderDob;
    private Spinner paymentModeSpinner;
    /**
     * Per-fund, per-mode flag read from amcFolios when a payment mode is picked. "Y" makes
     * proceedToPayment and the post-login OTP path ask for an OTP before any upload.
     */
    private String allowedFlag;
    private ArrayList<NFOPurchaseResult> nfoAmcList;
    private NestedScrollView panDetailScroll;
    /**
     * Cheque-upload setting of the selected fund, taken from chequeUploadModes at the fund spinner
     * position. Payment modes that String.contains finds in it go through the cheque image step,
     * so this is a substring test and not an exact match.
     */
    private String allowedPaymentModes;
    private ConstraintLayout includedLayout;
    private NestedScrollView summaryScroll;
    private String accountNo;
    private ConstraintLayout plkycLayout;
    private LocalBroadcastManager broadcastManager;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private RelativeLayout buttonFooterLayout;
    private String infoHeaderMessage;
    private CheckBox agreeCheckBox;
    private String selectedDateAction;
    private Context appContext;
    private String bankBranch;
    /**
     * Working profile list. Later steps read only element 0. pendingInvestorProfiles keeps the
     * server copy so it can be adopted again when the fund is reselected or the user agrees to
     * reuse existing folio details.
     */
    private ArrayList<InvestorProfileResult> investorProfiles;
    private String accountType;
    private ArrayList<InvestorProfileResult> pendingInvestorProfiles;
    private String upiDisabledMessage;
    private ArrayList<NomineeDetailResult> nomineeList;
    private String paymentMode;
    /**
     * Nominees from the investor details result. They are copied into nomineeList when existing
     * details are reused and the tax status type is "Y".
     */
    private ArrayList<NomineeDetailResult> defaultNominees;
    private String folioNumber;
    private ArrayList<BankDetailResult> bankDetails;
    private String holdingMode;
    /**
     * Server bank list kept aside in the same way as pendingInvestorProfiles. bankDetails is the
     * list that selectedBankIndex points into.
     */
    private ArrayList<BankDetailResult> pendingBankDetails;
    private String chequeStatusRequest;
    private ArrayList<NewFolioAmcResult> amcFolios;
    private String transactionDate;
    /**
     * Schemes added on the summary screen. The upload and payment code reads element 0, DIGI_FP
     * allows up to three, and showPurchaseSummary starts the list empty.
     */
    private ArrayList<DigiSIPSummarySchemeResult> sipSchemes;
    private String savedChequeFlag;
    private ArrayList<DigiUploadTransactionResult> digiUploadResults;
    private String mutualFundName;
    private ArrayList<InvestorPANVerificationResult> panVerifications;
    private String transactionType;
    /**
     * Holding mode codes with no placeholder. holdingModeSpinner shows the label list, which has a
     * placeholder at 0, so spinner position p reads code p − 1.
     */
    private ArrayList<String> holdingModeList;
    private String applicantId;
    private ArrayList<String> payModeList;
    private String initiatedDetailsMessage;
    private ArrayList<String> amcNameLabels;
    private String applicantEmail;
    private LinearLayout emailVerificationLayout;
    private ArrayList<String> amcNameCodes;
    private String amount;
    private LinearLayout summaryLayout;
    private ArrayList<String> holderPanList;
    private String isipMessage;
    private LinearLayout nfoPreLoginLayout;
    private ArrayList<String> holderDobList;
    /**
     * Sequence returned by a successful DIGI_FP image upload and sent in the DIGI_FP transaction
     * upload. FolioCheckTask starts that upload only after the images are sent, so the value is in
     * place by then.
     */
    private String imageSeq;
    private LinearLayout confirmationLayout;
    private ArrayList<String> holderDobOptions;
    private String referenceNumber;
    private LinearLayout holdingModeLayout;
    /**
     * Date of birth for each first-holder PAN, parallel to firstHolderPanList with the same
     * placeholder at 0. An "NA" from the server is stored as empty text.
     */
    private ArrayList<String> firstHolderPanValues;
    private String thirdHolderDob;
    private LinearLayout thirdHolderLayout;
    private ArrayList<String> firstHolderPanList;
    private String uploadStatus;
    private LinearLayout secondHolderLayout;
    private ArrayList<String> jointHolderPanCopy;
    private String investorScrollValue;
    private LinearLayout addMoreHolderLayout;
    /**
     * File paths of the captured cheque images in capture order. FolioCheckTask uploads them and
     * then deletes the files, and prepareCapture starts a new list for each capture round.
     */
    private ArrayList<String> chequeImages;
    private String imageCaptureValue;
    private TextInputLayout amountInputLayout;
    /**
     * Per-fund SIP date limits. They line up with amcNameLabels only for DIGI_FP and are passed to
     * the scheme screen so it can restrict the SIP dates.
     */
    private ArrayList<String> sipMinGaps;
    private String uploadMessage;
    private TextInputLayout investorDobInputLayout;
    private ArrayList<String> chequeUploadModes;
    private String taxStatusType;
    private TextInputLayout jointDob1InputLayout;
    private ArrayList<String> upiDisabledMessages;
    private String upiMaxAmount;
    private TextInputLayout contactPersonInputLayout;
    private ArrayList<String> upiMaxAmounts;
    private TextInputLayout jointDob2InputLayout;
    private ArrayList<String> fundCategories;
    private LinearLayout bankDetailLayout;
    private EditText investorDobEditText;
    private ArrayList<String> sipMaxGaps;
    private LinearLayout panInputFieldLayout;
    private EditText jointDob1EditText;
    private ArrayList<String> sipAllowedDates;
    private LinearLayout panInformationLayout;
    private EditText contactPersonEditText;
    private ArrayList<String> bankNames;
    private Button verifyKycButton;
    private EditText jointDob2EditText;
    private ArrayList<String> schemeOptionList;
    private Button nextButton;
    private EditText amountEditText;
    private ArrayList<String> bankAccountNumbers;
    private CardView investmentCard;
    private Spinner secondHolderPanSpinner;
    private ArrayList<String> bankIfscCodes;
    private CardView kycEnquiryCard;
    private Spinner amcSpinner;
    private ArrayList<String> bankAccountTypes;
    private RecyclerView investmentRecycler;
    private TextView messageText;
    private ArrayList<String> bankBranchNames;
    private SchemeListAdapter2 listAdapter;
    private TextView investmentDetailLabel;
    private String paymentModeValue;
    private AlertDialog dialog;
    /**
     * Set to "Y" when the user confirms going ahead without nominees. sendFpTrxnUpload sends it as
     * its last field, and choosing "No" resets it to empty.
     */
    private String nomineeOptOut = "";
    private String jointHolderPan1 = "";
    private String jointHolderPan2 = "";
    /**
     * Index into bankDetails of the paying bank, where -1 means none chosen. The bank spinner sets
     * it for AM, CM and EM, and the bank editor result (request 202) sets it for the other modes.
     * The upload and payment steps read bankDetails at this index.
     */
    private int selectedBankIndex = -1;
    /**
     * Filled by the FATCA check result. Holders found in it get the profile's name and date of
     * birth attached before the list is passed to the FATCA screen.
     */
    private ArrayList<CheckFATCAStatusResult> fatcaStatusList = new ArrayList<>();
    private BroadcastReceiver resultReceiver;
    private TextWatcher dobWatcher;
    private ArrayList<String> paymentModeCodes;
    private ArrayList<String> holdingNatureLabels;
    private ArrayList<String> taxStatusLabels;
    private ArrayList<String> taxStatusCodes;
    private ArrayList<String> taxStatusTypes;
    private ArrayList<String> digiUploadRefs;
    /**
     * Contact value taken from the first profile. It is sent with the OTP request and shown as the
     * mobile number on the post-login OTP screen.
     */
    private String contactDetail;
    /**
     * Label of the chosen bank row. validateAndSubmit treats an empty value as no bank chosen.
     */
    private String selectedBankLabel;
    private String actionFrom;
    private String schemeType;
    private String nomineeFlag;
    /**
     * True when the user agreed to reuse existing folio details. It makes submit use the KYC
     * verification call, restores the default nominees, and fetches CIM bank mandates instead of
     * opening an empty bank editor.
     */
    private boolean checkedFlag;
    private EditText emailEditText;

    /**
     * Builds the receiver and the date watcher without touching any view. The receiver is
     * registered in onCreateView, and the watcher is attached each time the PAN screen is
     * inflated.
     */
    public NewPurchaseFragment() {

        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // Every branch runs inside this try. A missing extra, a malformed "~" row or an
                // indexed empty list ends that one broadcast with a printed stack trace and leaves
                // the screen unchanged.
                try {
                    // The filter registered in onCreateView lists the same three actions, so every
                    // broadcast that reaches this receiver passes this test.
                    if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION")
                            || TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.INVEST_NEW_RESULT_RECEIVER_RESULT_RECEIVER_ACTION")
                            || TextUtils.equals(intent.getAction(), "invest_new_pre_login_result_receiver_action")) {

                        // Results carry "service_positive_result" or "Error", and any other status
                        // is ignored. Within each, the "service_result" extra names the request
                        // that produced the result.
                        String serviceStatusCode = intent.getStringExtra("service_status_code");

                        if (TextUtils.equals(serviceStatusCode, "service_positive_result")) {
                            String serviceResult = intent.getStringExtra("service_result");

                            if (TextUtils.equals(serviceResult, "pre_login_result")) {

                                String preLoginResultValue = intent.getStringExtra("resultant_string");

                                // The value is the email and the user id separated by "~". For
                                // example "X~Y" stores X lowercased as the user email and Y as the
                                // user id. A value without "~" throws on items[1] and is caught
                                // above.
                                String[] items = preLoginResultValue.split("~");

                                CamsApplication.setUserEmail(items[0].toLowerCase());

                                CamsApplication.setUserId(items[1]);

                                // Once the user is validated, NFO_FPP goes to the NFO pre-login
                                // screen and every other type to the PAN verification screen.
                                if (TextUtils.equals(transactionType, "NFO_FPP")) {
                                    showPreLoginFragment();
                                } else {
                                    showPanVerification();
                                }

                            } else if (TextUtils.equals(serviceResult, "pre_login_terms_and_condition_result")) {

                                String msg = intent.getStringExtra("message");

                                // The terms text is HTML and is rendered into messageText.
                                messageText.setText(AppUtils.fromHtmlCompat(msg));

                            } else if (TextUtils.equals(serviceResult, "new_purchase_investor_details_result")) {

                                // Profiles and nominees are kept as both working and pending
                                // lists. The assignments share the same list objects, so a change
                                // through one name is seen through the other.
                                investorProfiles = intent.getParcelableArrayListExtra("investor_detail_list");

                                nomineeList = intent.getParcelableArrayListExtra("investor_nominee_details_list");
                                pendingInvestorProfiles = investorProfiles;
                                defaultNominees = nomineeList;

                                // The reuse prompt appears only when profiles came back. Both of
                                // its buttons continue to fetchTaxStatus. An empty list ends here
                                // with no further request, and the matching error result calls
                                // fetchTaxStatus directly.
                                if (investorProfiles != null && investorProfiles.size() > 0) {
                                    showConfirmDialog("Alert", "Do you wish to use existing folio details from another Acme managed fund for this folio?");
                                }

                            } else if (TextUtils.equals(serviceResult, "first_holder_pan_result")) {

                                ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");

                                // Each entry is "PAN~DOB" and both lists are rebuilt from scratch.
                                // For example, "P1~D1" and "P2~NA" give PANs [P1, P2] and DOBs
                                // [D1, ""] before the placeholders are inserted.
                                firstHolderPanList = new ArrayList<>();
                                firstHolderPanValues = new ArrayList<>();

                                if (resultantList.size() > 0) {
                                    for (int i = 0; i < resultantList.size(); i++) {

                                        String[] items = resultantList.get(i).split("~");

                                        firstHolderPanList.add(items[0]);

                                        if (!TextUtils.equals(items[1], "NA")) {
                                            firstHolderPanValues.add(items[1]);
                                        } else {
                                            firstHolderPanValues.add("");
                                        }
                                    }
                                } else {
                                    // An empty result returns with both lists empty, and
                                    // panSpinner keeps its earlier adapter.
                                    return;
                                }

                                // The placeholder goes to position 0 in both lists, so spinner
                                // position i reads PAN i and DOB i.
                                firstHolderPanList.add(0, "-- Select Investor PAN --");
                                firstHolderPanValues.add(0, "-- Select Investor PAN --");

                                AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), panSpinner, firstHolderPanList);

                                // A size of 2 means exactly one PAN. Selecting it fires
                                // onItemSelected, which loads the fund list straight away. With
                                // several PANs the user has to pick one.
                                if (firstHolderPanList.size() == 2) {
                                    panSpinner.setSelection(1);
                                } else {
                                    panSpinner.setSelection(0);
                                    panSpinner.setClickable(true);
                                }
                            } else if (TextUtils.equals(serviceResult, "joint_holder_pan_result")) {

                                // Entries have the same "PAN~DOB" shape as the first-holder
                                // result. The DOBs later fill jointDob1EditText when a second
                                // holder is picked.
                                ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");
                                holderPanList = new ArrayList<>();
                                holderDobList = new ArrayList<>();

                                if (resultantList.size() > 0) {
                                    for (int i = 0; i < resultantList.size(); i++) {

                                        String[] items = resultantList.get(i).split("~");

                                        holderPanList.add(items[0]);

                                        if (!TextUtils.equals(items[1], "NA")) {
                                            holderDobList.add(items[1]);
                                        } else {
                                            holderDobList.add("");
                                        }
                                    }
                                } else {
                                    return;
                                }

                                holderPanList.add(0, "-- Select PAN of second holder  --");
                                holderDobList.add(0, "-- Select PAN of second holder --");

                                // secondHolderPanSpinner receives the second-holder PANs here. With one
                                // candidate it is preselected and addMoreHolderLayout is hidden. With
                                // several, the placeholder stays selected and the layout is shown.
                                AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), secondHolderPanSpinner, holderPanList);

                                if (holderPanList.size() == 2) {
                                    secondHolderPanSpinner.setSelection(1);
                                    addMoreHolderLayout.setVisibility(View.GONE);
                                } else {
                                    secondHolderPanSpinner.setSelection(0);
                                    secondHolderPanSpinner.setClickable(true);
                                    addMoreHolderLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (TextUtils.equals(serviceResult, "amc_result")) {

                                // amcFolios has no placeholder, so fund spinner position p reads
                                // amcNameLabels p but amcFolios p − 1. The payment mode handler
                                // relies on that offset.
                                amcFolios = new ArrayList<>();
                                amcFolios = intent.getParcelableArrayListExtra("resultant_list");

                                amcNameLabels = new ArrayList<>();
                                amcNameCodes = new ArrayList<>();

                                sipMinGaps = new ArrayList<>();
                                sipMaxGaps = new ArrayList<>();
                                sipAllowedDates = new ArrayList<>();
                                chequeUploadModes = new ArrayList<>();
                                upiDisabledMessages = new ArrayList<>();
                                upiMaxAmounts = new ArrayList<>();

                                // Each parallel list starts with the same placeholder, so
                                // amcSpinner position i reads entry i in each list that is filled
                                // for the current type.
                                amcNameLabels.add("-- Select Mutual Fund Name --");
                                amcNameCodes.add("-- Select Mutual Fund Name --");

                                sipMinGaps.add(0, "-- Select Mutual Fund Name --");
                                sipMaxGaps.add(0, "-- Select Mutual Fund Name --");
                                sipAllowedDates.add(0, "-- Select Mutual Fund Name --");
                                chequeUploadModes.add(0, "-- Select Mutual Fund Name --");
                                upiDisabledMessages.add(0, "-- Select Mutual Fund Name --");
                                upiMaxAmounts.add(0, "-- Select Mutual Fund Name --");

                                for (int i = 0; i < amcFolios.size(); i++) {

                                    // Only DIGI_FP fills the SIP gaps and allowed dates.
                                    // For other types those lists hold just the placeholder, so
                                    // they must not be indexed by spinner position. The name,
                                    // code, cheque-upload and UPI lists are filled for every type
                                    // and line up with amcNameLabels position for position.
                                    if (TextUtils.equals(transactionType, "DIGI_FP")) {

                                        amcNameCodes.add(amcFolios.get(i).getFolioAmc().getAmcCode());
                                        amcNameLabels.add(amcFolios.get(i).getFolioAmc().getAmcName());
                                        sipMinGaps.add(amcFolios.get(i).getFolioAmc().getMinPurchaseDate());
                                        sipMaxGaps.add(amcFolios.get(i).getFolioAmc().getMaxPurchaseDate());
                                        sipAllowedDates.add(amcFolios.get(i).getFolioAmc().getSipDates());
                                        chequeUploadModes.add(amcFolios.get(i).getFolioAmc().getChequeUploadEnable());
                                    } else {
                                        amcNameCodes.add(amcFolios.get(i).getFolioAmc().getAmcCode());
                                        amcNameLabels.add(amcFolios.get(i).getFolioAmc().getAmcName());
                                        chequeUploadModes.add(amcFolios.get(i).getFolioAmc().getChequeUploadEnable());
                                    }

                                    upiDisabledMessages.add(amcFolios.get(i).getFolioAmc().getUpiDisableMessage());
                                    upiMaxAmounts.add(amcFolios.get(i).getFolioAmc().getUpiMaxAmount());
                                }

                                // The empty check runs after the lists are rebuilt. On an empty
                                // result they hold only placeholders, while amcSpinner keeps its
                                // earlier adapter.
                                if (amcFolios.size() <= 0) {
                                    return;
                                }

                                AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), amcSpinner, amcNameLabels);
                                amcSpinner.setClickable(true);
                            } else if (TextUtils.equals(serviceResult, "fetch_saved_data_result")) {

                                // A "Y" flag means a folio already exists for this fund. The
                                // dialog then either continues with CIM details or moves to the
                                // existing-folio purchase. Any other value goes straight to CIM
                                // details.
                                String foliStatus = intent.getStringExtra(KEY_FOLIO_STATUS);

                                if (TextUtils.equals(foliStatus, "Y")) {

                                    String serviceReturnMessage = intent.getStringExtra("service_return_message");

                                    String foliNumber = intent.getStringExtra(KEY_FOLIO_NUMBER);

                                    showConfirmDialog2(serviceReturnMessage, foliNumber.trim());
                                } else {

                                    requestCimDetails(folioNumber);
                                }

                            } else if (TextUtils.equals(serviceResult, "fresh_purchase_investor_screen_pay_mode_result")) {

                                // Entries are "label~code". payModeList gets the first field and
                                // paymentModeCodes the second. The spinner shows paymentModeCodes,
                                // while onItemSelected reads payModeList at the same position,
                                // which lines up because both lists get the placeholder at 0.
                                paymentModeCodes = new ArrayList<>();
                                payModeList = new ArrayList<>();

                                ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");

                                if (resultantList.size() > 0) {
                                    for (int i = 0; i < resultantList.size(); i++) {

                                        String[] items = resultantList.get(i).split("~");

                                        payModeList.add(items[0]);
                                        paymentModeCodes.add(items[1]);
                                    }
                                } else {
                                    return;
                                }

                                payModeList.add(0, "-- Select Mode of Payment --");
                                paymentModeCodes.add(0, "-- Select Mode of Payment --");

                                AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), paymentModeSpinner, paymentModeCodes);
                                paymentModeSpinner.setClickable(true);
                            } else if (TextUtils.equals(serviceResult, "investor_screen_common_mandate_bank_detail_result")
                                    || TextUtils.equals(serviceResult, "digi_sip_register_mandate_result")
                                    || TextUtils.equals(serviceResult, "fresh_purchase_investor_screen_amc_bank_result")) {

                                // One handler serves the common mandate, registered mandate and
                                // AMC bank results. Each row is shown as bank/account/mandate id/
                                // followed by the rupee label and the mandate amount. For example,
                                // bank B, account 123 and mandate M9 show "B/123/M9/" plus the
                                // label and amount. Spinner position i maps to bankDetails i − 1.
                                bankDetails = new ArrayList<>();
                                bankDetails = intent.getParcelableArrayListExtra("resultant_list");

                                bankNames = new ArrayList<>();

                                if (bankDetails.size() > 0) {
                                    for (int i = 0; i < bankDetails.size(); i++) {
                                        String strBankName = bankDetails.get(i).getBankDetail().getBankName() + "/"
                                                + bankDetails.get(i).getBankDetail().getAccountNumber() + "/"
                                                + bankDetails.get(i).getBankDetail().getMandateId() + "/"
                                                + getResources().getString(R.string.rupees_unicode_label)
                                                + bankDetails.get(i).getBankDetail().getMandateAmount();

                                        bankNames.add(strBankName);
                                    }
                                } else {
                                    // An empty bank list returns before the bank layout is made
                                    // visible.
                                    return;
                                }

                                bankNames.add(0, "-- Select Bank --");
                                bankDetailLayout.setVisibility(View.VISIBLE);

                                AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), bankSpinner, bankNames);
                                bankSpinner.setClickable(true);
                            } else if (TextUtils.equals(serviceResult, "holding_nature_result")) {

                                // Entries are "label~code". The labels feed the spinner and the
                                // codes go to holdingModeList.
                                ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");

                                // holdingModeList gets no placeholder, so position p in
                                // holdingModeSpinner maps to holdingModeList entry p - 1.
                                holdingNatureLabels = new ArrayList<>();
                                holdingModeList = new ArrayList<>();

                                for (int i = 0; i < resultantList.size(); i++) {

                                    String[] items = resultantList.get(i).split("~");

                                    holdingNatureLabels.add(items[0]);
                                    holdingModeList.add(items[1]);
                                }
                                holdingNatureLabels.add(0, "-- Select Holding Nature --");

                                // The empty check comes after the lists are rebuilt. On an empty
                                // result they hold only the label placeholder, and holdingModeSpinner
                                // keeps its previous adapter.
                                if (resultantList.size() <= 0) {
                                    return;
                                }

                                AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), holdingModeSpinner, holdingNatureLabels);
                                holdingModeSpinner.setClickable(true);
                            } else if (TextUtils.equals(serviceResult, "investor_profile_result")) {

                                // Only the first profile is kept. Its gender is overwritten with
                                // the value chosen on the form, and it becomes the only entry.
                                investorProfiles = new ArrayList<>();
                                investorProfiles = intent.getParcelableArrayListExtra("resultant_list");

                                if (investorProfiles.size() > 0) {
                                    CameraRecord profile = investorProfiles.get(0).getProfile();

                                    if (profile != null) {
                                        profile.setGender(gender);
                                        investorProfiles.clear();
                                        investorProfiles.add(new InvestorProfileResult(profile));
                                    }
                                }

                                // FPP and NFO_FPP confirm the investor by OTP first, and the OTP
                                // result later runs the FATCA check. Other types go to the FATCA
                                // check at once if the network is up.
                                if (TextUtils.equals(transactionType, "NFO_FPP")
                                        || TextUtils.equals(transactionType, "FPP")) {

                                    if (investorProfiles.size() > 0) {
                                        // Set before the OTP request so that the request-code 5
                                        // result knows to run the FATCA check.
                                        currentScreen = SCREEN_PAN_VERIFICATION;

                                        // Fields joined by "#$#": the operation, country code,
                                        // login id, a "Y" flag, the profile's email id, four
                                        // blanks, the tax status code and the purchase type.
                                        String serviceParameter = "GET_OTP#$#" + CamsApplication.getCountryCode() + "#$#" + CamsApplication.getLoginId() + "#$#Y#$#" + investorProfiles.get(0).getProfile().getEmailId() +
                                                "#$#" + AppUtils.blankInputs(4)
                                                + "#$#" + AppUtils.orEncodedBlank(taxStatusCode) + "#$#" + AppUtils.orEncodedBlank(transactionType);

                                        RequestDispatcher.sendPreLoginOtpRequest(Objects.requireNonNull(getActivity()), serviceParameter);

                                    }
                                } else {

                                    if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {

                                        ServerRequests.requestFatcaCheck(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", transactionType, amcCode,
                                                folioNumber, jointHolderPan1, jointHolderPan2, taxStatusCode, "%20", "%20", false);
                                    } else {
                                        AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \n" + "Try again after a while or check mobile network settings.");
                                    }
                                }

                            } else if (TextUtils.equals(serviceResult, "investor_profile_verification_result")) {

                                // Fills the holders' names, PANs and verification status from the
                                // verification result. The profile keeps the form's gender and the
                                // typed joint-holder dates.
                                panVerifications = intent.getParcelableArrayListExtra("resultant_list");

                                // Only the first verification row is used. An empty list throws on
                                // get(0), so the FATCA check below is not reached. The second and
                                // third holder dates of birth are read, trimmed, from
                                // jointDob1EditText and jointDob2EditText.
                                if (investorProfiles.size() > 0) {
                                    CameraRecord profile = investorProfiles.get(0).getProfile();
                                    if (profile != null) {
                                        profile.setGender(gender);
                                        profile.setFirstHolderName(panVerifications.get(0).getFirstHolderName());
                                        profile.setSecondHolderPan(panVerifications.get(0).getSecondHolderPan());
                                        profile.setSecondHolderName(panVerifications.get(0).getSecondHolderName());
                                        profile.setSecondHolderDob(jointDob1EditText.getText().toString().trim());
                                        profile.setThirdHolderPan(panVerifications.get(0).getThirdHolderPan());
                                        profile.setThirdHolderName(panVerifications.get(0).getThirdHolderName());
                                        profile.setThirdHolderDob(jointDob2EditText.getText().toString().trim());
                                        profile.setVerificationStatus(panVerifications.get(0).getVerificationStatus());
                                        profile.setVerificationMessage(panVerifications.get(0).getVerificationMessage());

                                        investorProfiles.clear();
                                        investorProfiles.add(new InvestorProfileResult(profile));

                                    }
                                }

                                // Sits outside the size check, so the FATCA check runs even when
                                // no profile was updated.
                                ServerRequests.requestFatcaCheck(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", transactionType, amcCode,
                                        folioNumber, jointHolderPan1, jointHolderPan2, taxStatusCode, "%20", "%20", false);

                            } else if (TextUtils.equals(serviceResult, "fatca_chk_result")) {

                                // Each of the profile's first, second and third holder PANs that
                                // appears in the result has its entry removed and appended again,
                                // carrying the profile's name and date of birth. For example, with
                                // entries [P1, P2] and first holder P1 the list becomes [P2, P1
                                // with name]. If the second holder is P2, it is then found at 0
                                // and the list ends as [P1, P2], both with names.
                                fatcaStatusList = intent.getParcelableArrayListExtra("resultant_list");

                                String message = intent.getStringExtra("message");

                                if (fatcaStatusList.size() > 0) {

                                    if (investorProfiles.size() > 0) {
                                        String first_holder_pan = investorProfiles.get(0).getProfile().getFirstHolderPan();

                                        if (!AppUtils.isEmpty(first_holder_pan)) {
                                            int pos1 = findFatcaIndex(first_holder_pan, fatcaStatusList);

                                            if (pos1 > -1) {
                                                CheckFATCAStatusResult currentModel = fatcaStatusList.get(pos1);
                                                fatcaStatusList.remove(pos1);
                                                fatcaStatusList.add(new CheckFATCAStatusResult(currentModel.getInvestorCategory(), first_holder_pan,
                                                        currentModel.getFatcaStatus(), investorProfiles.get(0).getProfile().getFirstHolderName(),
                                                        investorProfiles.get(0).getProfile().getFirstHolderDob()));

                                            }
                                        }

                                        String second_holder_pan = investorProfiles.get(0).getProfile().getSecondHolderPan();

                                        if (!AppUtils.isEmpty(second_holder_pan)) {
                                            int pos2 = findFatcaIndex(second_holder_pan, fatcaStatusList);

                                            if (pos2 > -1) {
                                                CheckFATCAStatusResult currentModel = fatcaStatusList.get(pos2);
                                                fatcaStatusList.remove(pos2);
                                                fatcaStatusList.add(new CheckFATCAStatusResult(currentModel.getInvestorCategory(), second_holder_pan,
                                                        currentModel.getFatcaStatus(), investorProfiles.get(0).getProfile().getSecondHolderName(),
                                                        investorProfiles.get(0).getProfile().getSecondHolderDob()));

                                            }
                                        }

                                        String third_holder_pan = investorProfiles.get(0).getProfile().getThirdHolderPan();

                                        if (!AppUtils.isEmpty(third_holder_pan)) {
                                            int pos3 = findFatcaIndex(third_holder_pan, fatcaStatusList);

                                            if (pos3 > -1) {
                                                CheckFATCAStatusResult currentModel = fatcaStatusList.get(pos3);
                                                fatcaStatusList.remove(pos3);
                                                fatcaStatusList.add(new CheckFATCAStatusResult(currentModel.getInvestorCategory(), third_holder_pan,
                                                        currentModel.getFatcaStatus(), investorProfiles.get(0).getProfile().getThirdHolderName(),
                                                        investorProfiles.get(0).getProfile().getThirdHolderDob()));

                                            }
                                        }
                                    }

                                    // A non-empty list opens the FATCA screen with request code
                                    // 21, whose "1" result reruns this check. An empty list means
                                    // nothing to declare, and the purchase summary opens directly.
                                    Bundle args = new Bundle();
                                    args.putParcelableArrayList("fatca_resultant_list", fatcaStatusList);
                                    args.putString("message", message);
                                    args.putString("transaction_type", transactionType);
                                    args.putString("amc code", amcCode);
                                    args.putString("FOLIO NO", "%20");

                                    Intent intent1 = new Intent(Objects.requireNonNull(getActivity()), FATCACheckActivity.class);
                                    intent1.putExtras(args);

                                    startActivityForResult(intent1, 21);

                                } else {
                                    showPurchaseSummary();
                                }

                            } else if (TextUtils.equals(serviceResult, "tax_status_result")) {

                                // Entries are "label~code~type" and are split into three parallel
                                // lists. The type becomes taxStatusType, which later decides
                                // whether nominees apply.
                                ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");

                                taxStatusLabels = new ArrayList<>();
                                taxStatusCodes = new ArrayList<>();
                                taxStatusTypes = new ArrayList<>();

                                if (resultantList.size() > 0) {
                                    for (int i = 0; i < resultantList.size(); i++) {

                                        String[] items = resultantList.get(i).split("~");

                                        taxStatusLabels.add(items[0]);
                                        taxStatusCodes.add(items[1]);
                                        taxStatusTypes.add(items[2]);
                                    }
                                } else {
                                    return;
                                }

                                taxStatusLabels.add(0, "-- Select Tax Status --");
                                taxStatusCodes.add(0, "-- Select Tax Status --");
                                taxStatusTypes.add(0, "-- Select Tax Status --");

                                AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), taxStatusSpinner, taxStatusLabels);
                                taxStatusSpinner.setClickable(true);

                                // When a profile is present, its stored tax status code selects
                                // the matching spinner row, which fires onItemSelected and loads
                                // the holding natures.
                                if (investorProfiles.size() > 0) {
                                    AppUtils.selectSpinnerItem(taxStatusSpinner, investorProfiles.get(0).getProfile().getTaxStatus(), taxStatusCodes);
                                } else {
                                    return;
                                }

                            } else if (TextUtils.equals(serviceResult, "pre_login_otp_value_result")) {

                                // Opens the OTP screen for the pre-login check with request code
                                // 5. The mobile number comes from the first profile, so the
                                // profile result must have filled investorProfiles first.
                                String message = intent.getStringExtra("message");

                                String strOtpValue = intent.getStringExtra("otp_value");
                                String otpCallDuration = intent.getStringExtra("otp_call_duration");
                                String otpSmsDuration = intent.getStringExtra("otp_sms_duration");

                                Bundle args = new Bundle();

                                args.putString("amc code", amcCode);
                                args.putString(KEY_FOLIO_NUMBER, "NA");
                                args.putString("otp_value", strOtpValue);
                                args.putString("otp_type", "pre_login_otp_validation");
                                args.putString("mobile_number", investorProfiles.get(0).getProfile().getMobileNumber());
                                args.putString(KEY_TRANSACTION_TYPE, transactionType);
                                args.putString("otp_call_duration", otpCallDuration);
                                args.putString("otp_sms_duration", otpSmsDuration);
                                args.putString("otp_message", message);

                                Intent intent1 = new Intent(Objects.requireNonNull(getActivity()), OTPDialogActivity.class);
                                intent1.putExtras(args);

                                startActivityForResult(intent1, 5);
                            } else if (TextUtils.equals(serviceResult, "post_login_otp_value_result")) {

                                // The post-login OTP uses request code 7 and takes the mobile
                                // number from contactDetail instead of from a profile. Request
                                // codes 5, 7 and 21 tell returning results apart, so they must
                                // stay distinct.
                                String otpCallDuration = intent.getStringExtra("otp_call_duration");
                                String otpSmsDuration = intent.getStringExtra("otp_sms_duration");
                                String message = intent.getStringExtra("message");

                                String strOtpValue2 = intent.getStringExtra("otp_value");

                                Bundle args = new Bundle();

                                args.putString("amc code", amcCode);
                                args.putString(KEY_FOLIO_NUMBER, "NA");
                                args.putString("otp_type", "post_login_fp_otp_validation");
                                args.putString("mobile_number", contactDetail);
                                args.putString(KEY_TRANSACTION_TYPE, transactionType);
                                args.putString("otp_value", strOtpValue2);
                                args.putString("otp_call_duration", otpCallDuration);
                                args.putString("otp_sms_duration", otpSmsDuration);
                                args.putString("otp_message", message);

                                Intent intent1 = new Intent(Objects.requireNonNull(getActivity()), OTPDialogActivity.class);
                                intent1.putExtras(args);


                                startActivityForResult(intent1, 7);

                            } else if (TextUtils.equals(serviceResult, "terms_and_condition_result")) {

                                String message = intent.getStringExtra("message");

                                // The progress dialog is closed before the terms message is shown.
                                CamsApplication.dismissProgressDialog();

                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "digi_sip_upload_trxn_result")) {

                                // Both extras are read together: the upload rows for the
                                // confirmation list, and the "header~details" reference rows.
                                digiUploadResults = new ArrayList<>();
                                digiUploadResults = intent.getParcelableArrayListExtra("resultant_list");

                                digiUploadRefs = intent.getStringArrayListExtra("resultant_list1");


                                // A non-empty result shows the success view even when there are no
                                // reference rows. In that case referenceNumber and the ids keep
                                // their earlier values. transactionDate takes the transaction date.
                                if (digiUploadResults.size() > 0) {
                                    if (digiUploadRefs.size() > 0) {
                                        referenceNumber = digiUploadResults.get(0).getReferenceNumber();
                                        transactionDate = digiUploadResults.get(0).getTransactionDate();
                                        for (int i = 0; i < digiUploadRefs.size(); i++) {
                                            // Each reference row is split on "~" and the loop
                                            // keeps the last row. Rows "H1~D1" and "H2~D2" leave
                                            // the header as H2 and the details as D2.
                                            infoHeaderMessage = digiUploadRefs.get(i).split("~")[0].trim();
                                            initiatedDetailsMessage = digiUploadRefs.get(i).split("~")[1].trim();
                                        }
                                    }

                                    showUploadSuccess(confirmationLayout);
                                } else {
                                    AppUtils.showInfoDialog(appContext, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                                }

                                // The PAN spinner is reset and enabled after both success and
                                // failure, which undoes the lock that setupSpinners applies for
                                // DIGI_FP.
                                panSpinner.setSelection(0);
                                panSpinner.setEnabled(true);


                            } else if (TextUtils.equals(serviceResult, "digi_sip_cotm_validate_result")) {

                                // A passed COTM validation goes on to the nominee and payment
                                // checks. The error result lists the flagged rows in a close
                                // dialog instead.
                                proceedAfterValidation();

                            } else if (TextUtils.equals(serviceResult, "digi_sip_srn_link_result")) {

                                // Opens the selected bank's redirect address when the first upload
                                // row's URL flag is "Y". The error result for the same request
                                // does the same.
                                openSchemeDocument();

                            } else if (TextUtils.equals(serviceResult, "upload_data_result")) {

                                // The transaction upload succeeded. The reference number and
                                // system date are kept for the cheque image upload, the payment
                                // screens and the success messages.
                                referenceNumber = intent.getStringExtra("upload_trxn_ref_no");

                                transactionDate = intent.getStringExtra("SYSDate");

                                isipMessage = intent.getStringExtra("message");

                                // Modes listed for the fund's cheque upload first fetch the cheque
                                // image state. CM and AM finish here with a success message and a
                                // fresh PAN screen. NB and UPI open their payment screens with the
                                // bank fields stored by the upload.
                                if (allowedPaymentModes.contains(paymentMode)) {
                                    AnalyticsHelper.trackScreen(Objects.requireNonNull(getActivity()), "Transact - New Folio - Upload(Image)");
                                    // Reads the bank at selectedBankIndex, so a bank must already
                                    // be chosen.
                                    accountNo = bankDetails.get(selectedBankIndex).getBankDetail().getAccountNumber();
                                    accountType = bankDetails.get(selectedBankIndex).getBankDetail().getAccountType();
                                    bankBranch = bankDetails.get(selectedBankIndex).getBankDetail().getBranchName();
                                    fetchFpCheque(folioNumber,accountNo,accountType,bankBranch);
                                } else if (TextUtils.equals(paymentMode, "CM") || TextUtils.equals(paymentMode, "AM")) {
                                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Your purchase request has been successfully processed. \n" + "Your reference number is : "
                                            + referenceNumber + ".");

                                    // Only panInformationLayout is null-checked, so summaryLayout and
                                    // confirmationLayout must be bound whenever it is.
                                    if (panInformationLayout != null) {
                                        panInformationLayout.removeAllViews();
                                        summaryLayout.removeAllViews();
                                        confirmationLayout.removeAllViews();
                                    }

                                    showPanVerification();
                                } else if (TextUtils.equals(paymentMode, "NB")) {
                                    startWebPayment();
                                } else if (TextUtils.equals(paymentMode, "UPI")) {
                                    startUpiPayment();
                                }

                            } else if (TextUtils.equals(serviceResult, "cheque_image_result")) {

                                // A "Y" status means a saved cheque image exists and is offered
                                // for reuse. Any other status starts a new capture.
                                String chequeStatus = intent.getStringExtra("status");

                                // savedChequeFlag is set to "Y" or "N" first, so it already holds
                                // the cheque status when the dialog or image capture starts.
                                if (TextUtils.equals(chequeStatus, "Y")) {

                                    savedChequeFlag = "Y";

                                    showChequeDialog();
                                } else {

                                    savedChequeFlag = "N";

                                    prepareCapture();
                                }

                            } else if (TextUtils.equals(serviceResult, "cim_bank_details_result_receiver")) {

                                // CIM bank mandates are kept as both the working and the pending
                                // bank lists and opened in the bank editor, which returns through
                                // request code 202.
                                bankDetails = intent.getParcelableArrayListExtra("investor_bank_detail_list");

                                pendingBankDetails = bankDetails;

                                openBankDetailEditor(bankDetails);

                            } else if (TextUtils.equals(serviceResult, "PLEYC_VALUE_RESULT")) {

                                String kycValue = intent.getStringExtra("VALUE");
                                String msg = intent.getStringExtra("MESSAGE");
                                // "1" and "2" both open the KYC dialog with that value. "3" hides
                                // includedLayout and verifyKycButton and shows kycEnquiryCard with the
                                // HTML message. Any other value changes nothing.
                                if (TextUtils.equals(kycValue, "1")) {
                                    showKycDialog(kycValue, msg);
                                } else if (TextUtils.equals(kycValue, "2")) {
                                    showKycDialog(kycValue, msg);
                                } else if (TextUtils.equals(kycValue, "3")) {
                                    includedLayout.setVisibility(View.GONE);
                                    verifyKycButton.setVisibility(View.GONE);
                                    kycEnquiryCard.setVisibility(View.VISIBLE);
                                    kycEnquiryText.setText(AppUtils.fromHtmlCompat(msg));

                                }

                            } else if (TextUtils.equals(serviceResult, "PLKYC_FAILURE_MESSAGE_RESULT")) {

                                String message = intent.getStringExtra("message");
                                AppUtils.showInfoDialog(appContext, message);

                            } else if (TextUtils.equals(serviceResult, "payment_mode_implication_success_result")) {

                                // Shows the disclaimer HTML. Closing that dialog continues by
                                // purchase type.
                                CamsApplication.dismissProgressDialog();
                                String statusMessage = intent.getStringExtra("message");
                                showCommonDialog(getActivity(), statusMessage);
                            } else if (TextUtils.equals(serviceResult, "request_permission_result")) {

                                // The host forwards the camera and storage grant it was asked for.
                                if (TextUtils.equals(savedChequeFlag, "Y")) {
                                    showChequeDialog();
                                } else {
                                    createImageFile();
                                }
                            }
                        }
                        else if (TextUtils.equals(serviceStatusCode, "Error")) {

                            // Most error results only show the server message. The branches that
                            // go further are noted below.
                            String serviceResult = intent.getStringExtra("service_result");
                            String message = intent.getStringExtra("message");

                            if (TextUtils.equals(serviceResult, "terms_and_condition_result")) {

                                message = intent.getStringExtra("message");

                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "pre_login_terms_and_condition_result")) {

                                message = intent.getStringExtra("message");

                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "new_purchase_investor_details_result")) {

                                // A failed investor details request still continues to the tax
                                // status request, now without existing details.
                                fetchTaxStatus();

                                return;

                            } else if (TextUtils.equals(serviceResult, "first_holder_pan_result")) {

                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "amc_result")) {

                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "fetch_saved_data_result")) {

                                // Without saved data the flow moves on to CIM details as if no
                                // folio existed.
                                requestCimDetails(folioNumber);

                            } else if (TextUtils.equals(serviceResult, "fresh_purchase_investor_screen_pay_mode_result")) {

                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "investor_screen_common_mandate_bank_detail_result")
                                    || TextUtils.equals(serviceResult, "digi_sip_register_mandate_result")
                                    || TextUtils.equals(serviceResult, "fresh_purchase_investor_screen_amc_bank_result")) {

                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "pre_login_otp_value_result")) {

                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "tax_status_result")) {

                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "holding_nature_result")) {
                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "fatca_chk_result")) {
                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "investor_profile_result")) {
                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "investor_profile_verification_result")) {
                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "digi_sip_cotm_validate_result")) {

                                // Rows are "~"-separated. The fourth field is the dialog message
                                // and is kept from the last row. The first fields of all rows are
                                // joined with "$" for updateSchemeSelection to match against
                                // scheme codes.
                                ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");

                                if (resultantList.size() > 0) {
                                    String strSrnDate = "";
                                    String holderPanConcat = "";

                                    for (int i = 0; i < resultantList.size(); i++) {
                                        String[] items = resultantList.get(i).split("~");
                                        String holder_pan = items[0];

                                        strSrnDate = items[3];

                                        holderPanConcat = appendEncodedValue(holderPanConcat, holder_pan);
                                    }

                                    showCloseDialog(strSrnDate, holderPanConcat);
                                }


                            } else if (TextUtils.equals(serviceResult, "digi_sip_upload_trxn_result")) {
                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "upload_data_result")) {
                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "cheque_image_result")) {
                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "digi_sip_srn_link_result")) {
                                openSchemeDocument();
                            } else if (TextUtils.equals(serviceResult, "PLEYC_VALUE_RESULT")) {

                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "post_login_otp_value_result")) {
                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "cim_bank_details_result_receiver")) {

                                // A failed CIM lookup opens the bank editor with an empty list so
                                // bank details can be entered by hand.
                                bankDetails = new ArrayList<>();

                                openBankDetailEditor(bankDetails);

                            } else if (TextUtils.equals(serviceResult, "PLKYC_FAILURE_MESSAGE_RESULT")) {

                                AppUtils.showInfoDialog(appContext, message);

                            } else if (TextUtils.equals(serviceResult, "joint_holder_pan_result")) {

                                AppUtils.showInfoDialog(appContext, message);
                                // holdingModeSpinner holds the holding nature labels and is set back to
                                // its placeholder.
                                holdingModeSpinner.setSelection(0);

                            } else if (TextUtils.equals(serviceResult, "payment_mode_implication_success_result")) {

                                // A failed disclaimer fetch continues the same way as closing the
                                // disclaimer dialog.
                                CamsApplication.dismissProgressDialog();

                                if (TextUtils.equals(transactionType, "FPP")) {
                                    fetchPreAmcDetails();
                                } else if (TextUtils.equals(transactionType, "NFO_FPP")) {
                                    showPanVerification();
                                } else {
                                    fetchPanHolders();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // This listener is built but never attached to a view.
        new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {
                    String emailValue = emailEditText.getText().toString().trim().toLowerCase();
                    String serviceParaValue = emailValue + "#$#M#$#Y";

                    AppUtils.hideKeyboard(Objects.requireNonNull(getActivity()), emailEditText);

                    if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {

                        new GenericServiceTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION",
                                "pre_login_result", emailValue)
                                .executeParallel(AppUtils.buildVersionUrl("/PreloginUserValidation", serviceParaValue));
                    } else {
                        AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \n" + "Try again after a while or check mobile network settings.");
                    }
                }
            }
        };

        // One watcher is shared by the three date fields and clears the error of whichever field
        // changed.
        dobWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.equals(transactionType, "FPP")
                        || TextUtils.equals(transactionType, "NFO_FPP")) {
                    // The changed Editable is matched to a field by comparing hash codes. FPP and
                    // NFO_FPP check only the investor field.
                    if (investorDobEditText.getText().hashCode() == s.hashCode()) {
                        clearFieldError(investorDobInputLayout);
                    }
                } else {
                    if (investorDobEditText.getText().hashCode() == s.hashCode()) {
                        clearFieldError(investorDobInputLayout);
                    } else if (jointDob1EditText.getText().hashCode() == s.hashCode()) {
                        clearFieldError(jointDob1InputLayout);
                    } else if (jointDob2EditText.getText().hashCode() == s.hashCode()) {
                        clearFieldError(jointDob2InputLayout);
                    }
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext is kept because several handlers and tasks use it instead of calling
        // getActivity.
        appContext = getActivity();
        // The hosts pass the purchase type and, by type, the applicant (Sr_No, EMAIL_ID, dob) and
        // the DigiSIP fund list with the chosen position.
        if (getArguments() != null) {
            transactionType = getArguments().getString("transaction_type");
            actionFrom = getArguments().getString("action_from");
            applicantId = getArguments().getString("Sr_No");
            applicantEmail = getArguments().getString("EMAIL_ID");
            investorDob = getArguments().getString("dob");
            folioPosition = getArguments().getInt("position");
            // DIGI_FP gets its fund list from the host, and loadFundNames reads it at
            // folioPosition.
            if (TextUtils.equals(transactionType, "DIGI_FP"))
                amcFolios = getArguments().getParcelableArrayList("resultant_list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is registered before bindViews, because bindViews can already send
        // requests, such as the disclaimer fetch in setupSpinners, whose results must not be
        // missed.
        View view = inflater.inflate(R.layout.fragment_new_purchase, container, false);
        // The hosts forward permission grants on the two invest-new actions; service results come
        // on the purchase action.
        IntentFilter filter = new IntentFilter("com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION");
        filter.addAction("com.galvino.camsnewdesign.INVEST_NEW_RESULT_RECEIVER_RESULT_RECEIVER_ACTION");
        filter.addAction("invest_new_pre_login_result_receiver_action");
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, filter);
        // bindViews picks the first screen: the pre-login fragment for NFO_FPP and PAN
        // verification for the others.
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops broadcasts from reaching a destroyed fragment. dismissDialog then
        // closes dialog2.
        if (broadcastManager != null)
            broadcastManager.unregisterReceiver(resultReceiver);
        dismissDialog();
        if (commonDialog != null && commonDialog.isShowing())
            commonDialog.dismiss();
        commonDialog = null;
    }

    @Override
    public void onClick(View view) {
        // One bundle is shared by the cases that open CommonActivity, and each case puts its own
        // fragment name into it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.investor_date_et:
                // selectedDateAction tells the request-code 14 result which field to fill. NFO_FPP
                // asks the date screen for the "PNINF" variant and other types for "INF", with
                // today as the latest date.
                selectedDateAction = "invester_pan_detail";
                openDateControl(TextUtils.equals(transactionType, "NFO_FPP") ? "PNINF" : "INF", "Investor DOB",
                        investorDobEditText.getText().toString().trim(), "", DateUtils.getCurrentDate(), selectedDateAction);
                break;
            case R.id.joint_holder_dob_et1:
                selectedDateAction = "joint_holder_pan_detail1";
                openDateControl("INF", "Second holder DOB", jointDob1EditText.getText().toString().trim(), "", DateUtils.getCurrentDate(), selectedDateAction);
                break;
            case R.id.joint_holder_dob_et2:
                selectedDateAction = "joint_holder_pan_detail2";
                openDateControl("INF", "Third holder DOB", jointDob2EditText.getText().toString().trim(), "", DateUtils.getCurrentDate(), selectedDateAction);
                break;
            case R.id.add_more_holder_layout:
                // The third holder is picked from a copy of the second holder's PAN list.
                jointHolderPanCopy = new ArrayList<>(holderPanList);
                holderDobOptions = new ArrayList<>(holderDobList);
                AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), thirdHolderPanSpinner, jointHolderPanCopy);
                addMoreHolderLayout.setVisibility(View.GONE);
                thirdHolderLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.verify_kyc_btn:
                // Asks for the paperless KYC state of the PAN in folioNumber. The
                // PLEYC_VALUE_RESULT handler shows a dialog or an enquiry card depending on the
                // value returned.
                String kycRequest = "VALIDATE_KYC_PAN_PHASE" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + transactionType + "#$#" + folioNumber
                        + "#$#%20#$#%20#$#%20#$#PLEKYC#$#%20#$#%20#$#%20#$#%20";
                if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity())))
                    new ServiceCallTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "PLEYC_VALUE_RESULT")
                            .runTask(AppUtils.buildVersionUrl("/AdminDetails", kycRequest));
                else
                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
                break;
            case R.id.next_btn1:
                // Validates the PAN screen. On success it sends the KYC or verification request,
                // whose results lead through the FATCA check to the summary.
                validateAndSubmit();
                break;
            case R.id.sip_terms_and_condition_tv:
                // Requests the terms text. It comes back as terms_and_condition_result and is
                // shown in a dialog.
                String termsRequest = "TRXN_DET#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#P#$#" + transactionType;
                new MandateInfoTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "terms_and_condition_result")
                        .startTask(AppUtils.buildVersionUrl("/AdminDetails", termsRequest));
                break;
            case R.id.personal_details_info_layout:
                bundle.putString("fragment_name", "new_purchase_personal_info_detail");
                bundle.putParcelableArrayList("investor_detail_list", investorProfiles);
                // Request code 200 returns edited profiles. The joint-holder screen below opens
                // without a result.
                startActivityForResult(new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class).putExtras(bundle), 200);
                break;
            case R.id.joint_holder_layout:
                bundle.putString("fragment_name", "new_purchase_joint_holder_detail");
                bundle.putParcelableArrayList("investor_detail_list", investorProfiles);
                startActivity(new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class).putExtras(bundle));
                break;
            case R.id.nominee_details_layout:
                bundle.putString("fragment_name", "new_purchase_nominee_detail");
                bundle.putString("transaction_type", transactionType);
                bundle.putString("amc code", amcCode);
                bundle.putString("action", action);
                bundle.putString("nominee_details_type", "post_login_nominee_details");
                bundle.putParcelableArrayList("investor_detail_list", investorProfiles);
                bundle.putParcelableArrayList("investor_nominee_details_list", nomineeList);
                // Request code 203 returns nominees and switches action to "Update".
                startActivityForResult(new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class).putExtras(bundle), 203);
                break;
            case R.id.bank_detail_layout:
                openBankDetailEditor(bankDetails);
                break;
            case R.id.add_scheme_tv:
                // Request code 201 returns the added scheme. The fund's payment mode, amount, UPI
                // limit and KYC mode go along so the scheme screen can check against them.
                bundle.putString("fragment_name", "new_purchase_investment_detail");
                bundle.putString("transaction_type", transactionType);
                bundle.putString("amc code", amcCode);
                bundle.putString("PAYMENT_MODE", paymentMode);
                bundle.putString("Amount", amount);
                bundle.putString("UPI_MAX_AMOUNT", upiMaxAmount);  // the fund's UPI limit and its message
                bundle.putString("UPI_DISABLED_MSG", upiDisabledMessage);
                bundle.putString("action", "add");
                bundle.putParcelableArrayList("resultant_list", sipSchemes);
                bundle.putParcelableArrayList("NFO_AMC_LIST_DATA", nfoAmcList);
                if (investorProfiles.size() > 0) {
                    bundle.putString("app_kyc_mode", investorProfiles.get(0).getProfile().getAppKycMode());
                    bundle.putString("app_kyc_mode_msg", investorProfiles.get(0).getProfile().getAppKycModeMessage());
                }
                if (TextUtils.equals(transactionType, "DIGI_FP")) {
                    // The SIP date limits are read at the fund spinner position. They line up with
                    // it only for DIGI_FP, which is why this sits inside the type check.
                    bundle.putString("sip_allowed_date", sipAllowedDates.get(amcSpinner.getSelectedItemPosition()));
                    bundle.putString("sip_min_gap", sipMinGaps.get(amcSpinner.getSelectedItemPosition()));
                    bundle.putString("sip_max_gap", sipMaxGaps.get(amcSpinner.getSelectedItemPosition()));
                }
                startActivityForResult(new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class).putExtras(bundle), 201);
                break;
            case R.id.submit_btn:
                // Checks run in order and stop at the first failure: at least one scheme, accepted
                // terms, and a mobile number on the profile. DIGI_FP then validates with the
                // server before the nominee and payment steps, while other types go to those steps
                // directly.
                if (sipSchemes.size() == 0)
                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Add a scheme to invest in.");
                else if (!agreeCheckBox.isChecked())
                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Accept the terms and conditions.");
                else if (investorProfiles.size() > 0 && AppUtils.isEmpty(investorProfiles.get(0).getProfile().getMobile()))
                    showMobileExceptionDialog();
                else if (TextUtils.equals(transactionType, "DIGI_FP"))
                    sendCotmValidate();
                else
                    proceedAfterValidation();
                break;
            case R.id.positive_btn:
                // The saved cheque image is used as it is.
                dialog2.dismiss();
                // FolioCheckTask in "old" mode tells uploadImageUpdate the image is saved, so a
                // placeholder is sent instead of a new capture.
                new FolioCheckTask("old").execute();
                break;
            case R.id.negative_btn:
                // Declining the saved image starts a new capture round.
                dialog2.dismiss();
                prepareCapture();
                break;
            default:
                break;
        }
    }

    private void goToRegistration() {
        // The host is finished first, then the login screen opens with the registration action.
        // onCompleted ends here when no earlier screen applies.
        Objects.requireNonNull(getActivity()).finish();
        Intent intent = new Intent(Objects.requireNonNull(getActivity()), LoginActivity.class);
        intent.putExtra("user_action", "registration_action");
        startActivity(intent);
        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
    }

    private void showNomineeExceptionDialog() {
        // Shares the dialog field with the nominee status and mobile dialogs, so a newer one
        // replaces any that is open.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).
                setCancelable(false).
                setMessage(Objects.requireNonNull(getActivity()).getResources().getString(R.string.nominee_exception_label)).
                setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // OK opens the nominee screen with request code 203. The dialog cannot be
                        // cancelled, so the nominees must be reviewed to go on.
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("fragment_name", "new_purchase_nominee_detail");
                        bundle.putString("transaction_type", transactionType);
                        bundle.putString("amc code", amcCode);
                        bundle.putString("action", action);
                        bundle.putString("nominee_details_type", "post_login_nominee_details");
                        bundle.putParcelableArrayList("investor_detail_list", investorProfiles);
                        bundle.putParcelableArrayList("investor_nominee_details_list", nomineeList);
                        startActivityForResult(new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class).putExtras(bundle), 203);
                    }
                }).show();
    }

    private void showNomineeStatusDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).
                setCancelable(false).
                setMessage(Objects.requireNonNull(getActivity()).getResources().getString(R.string.nominee_status_checking_message)).
                setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Choosing yes sets nomineeOptOut to "Y" before payment continues. Choosing no
                        // clears it and stops here.
                        nomineeOptOut = "Y";
                        // Follows the same split as proceedAfterValidation: cheque-upload modes
                        // confirm first and other modes go straight to payment.
                        if (allowedPaymentModes.contains(paymentMode)) {
                            showPurchaseConfirmDialog();
                        } else {
                            proceedToPayment();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                nomineeOptOut = "";
                dialog.dismiss();
            }
        }).show();
    }

    private void openSchemeDocument() {
        // Reads the first upload row and the bank at selectedBankIndex, so both must already be
        // set by the DIGI_FP upload and the bank choice.
        if (TextUtils.equals(digiUploadResults.get(0).getUrlFlag(), "Y")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(bankDetails.get(selectedBankIndex).getBankDetail().getRedirectUrl()));
            startActivity(i);
        }
    }

    private void setupSchemeList() {
        // The adapter gets the details part of each scheme in list order, so adapter positions
        // equal sipSchemes indexes.
        ArrayList<CustomerDetails> arrayList = new ArrayList<>();
        if (sipSchemes.size() > 0) {
            for (DigiSIPSummarySchemeResult r : sipSchemes) arrayList.add(r.getDetails());
        }
        // In this listener, onPageSelected removes the scheme at clickedItem, and onPageRemoved
        // opens that scheme for editing with request code 201.
        listAdapter = new SchemeListAdapter2(appContext, arrayList, transactionType, new OnPageChangeListener() {
            @Override
            public void onPageSelected(int clickedItem) {
                // Hiding the recycler and restoring its visibility forces a fresh layout after the
                // removal.
                investmentRecycler.computeVerticalScrollExtent();
                int visibility = investmentRecycler.getVisibility();
                investmentRecycler.setVisibility(View.GONE);
                investmentRecycler.setVisibility(visibility);
                sipSchemes.remove(clickedItem);
                // With no schemes left, the list card and submit footer are hidden. With fewer
                // than three, the add link comes back, because DIGI_FP hides it at three.
                if (sipSchemes.size() == 0) {
                    investmentDetailLabel.setVisibility(View.GONE);
                    AppUtils.hideWithAnimation(investmentCard);
                    if (TextUtils.equals(transactionType, "DIGI_FP")) {
                        addSchemeText.setText(getResources().getString(R.string.digi_sip_initiate_sip));
                    } else {
                        addSchemeText.setVisibility(View.VISIBLE);
                        addSchemeText.setText(getResources().getString(R.string.add_scheme));
                    }
                    buttonFooterLayout.setVisibility(View.GONE);
                } else if (sipSchemes.size() < 3) {
                    addSchemeText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageRemoved(int clickedItem) {
                Bundle bundle = new Bundle();
                bundle.putString("fragment_name", "new_purchase_investment_detail");
                bundle.putString("transaction_type", transactionType);
                bundle.putString("amc code", amcCode);
                bundle.putString("PAYMENT_MODE", paymentMode);
                bundle.putString("Amount", amount);
                bundle.putString("action", "edit");
                bundle.putParcelableArrayList("resultant_list", sipSchemes);
                bundle.putInt("position", clickedItem);
                // Reads the first profile, so editing needs a profile to be present.
                bundle.putString("app_kyc_mode", investorProfiles.get(0).getProfile().getAppKycMode());
                bundle.putString("app_kyc_mode_msg", investorProfiles.get(0).getProfile().getAppKycModeMessage());
                if (TextUtils.equals(transactionType, "DIGI_FP")) {
                    bundle.putString("sip_allowed_date", sipAllowedDates.get(amcSpinner.getSelectedItemPosition()));
                    bundle.putString("sip_min_gap", sipMinGaps.get(amcSpinner.getSelectedItemPosition()));
                    bundle.putString("sip_max_gap", sipMaxGaps.get(amcSpinner.getSelectedItemPosition()));
                }
                startActivityForResult(new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class).putExtras(bundle), 201);

            }
        });
        investmentRecycler.setAdapter(listAdapter);
        investmentRecycler.setLayoutManager(new LinearLayoutManager(investmentRecycler.getContext()));
        investmentRecycler.setItemAnimator(new DefaultItemAnimator());
        investmentRecycler.setHasFixedSize(true);
    }

    private void showImageCaptureDialog() {
        // "Yes" counts a capture and opens the camera again. "No" uploads the images taken so far
        // through FolioCheckTask in "new" mode when the network is up.
        imageCaptureDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).setMessage(Objects.requireNonNull(getActivity()).getResources().getString(R.string.image_capture_message)).setCancelable(false).setPositiveButton(R.string.yes_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                imageCaptureDialog.dismiss();
                imageCaptureCount++;
                createImageFile();

            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                imageCaptureDialog.dismiss();
                if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                    new FolioCheckTask("new").execute();
                } else {
                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
                }
            }
        }).show();
    }

    private void showPurchaseConfirmDialog() {
        if (hintDialog != null && hintDialog.isShowing()) hintDialog.dismiss();
        String msg = Objects.requireNonNull(getActivity()).getResources().getString(R.string.purchase_confirmation_message_image);
        // Clears the stored transact-main flag before the confirmation is shown.
        AppUtils.PreferenceStore.setSelectedTransactFragmentMain(false);
        // "Yes" continues to proceedToPayment. "No" only closes the dialog and leaves the summary
        // as it was.
        hintDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).setCancelable(false).setMessage(msg).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                proceedToPayment();
                hintDialog.dismiss();
            }
        }).setNegativeButton(R.string.no_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                hintDialog.dismiss();
            }
        }).show();
    }

    private void requestStoragePermissions() {
        // When no rationale is due, the fragment requests the permissions itself so its own
        // onRequestPermissionsResult receives them. Otherwise a snackbar explains first, and its
        // action requests through the activity, whose grant reaches this fragment as the
        // request_permission_result broadcast.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            requestPermissions(permissionNames, 0);
        } else {
            Snackbar snackBar = Snackbar.make(confirmationLayout, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE);
            snackBar.setAction(R.string.ok_button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the permission
                    ActivityCompat.requestPermissions(Objects.requireNonNull(getActivity()), permissionNames, 0);
                }
            });
            snackBar.show();
        }
    }

    private void checkStoragePermissions() {
        // All three permissions must be held before capture. Any missing one sends the user down
        // the request path.
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createImageFile();
        } else {
            requestStoragePermissions();
        }
    }

    private void showFavoriteChequeDialog() {
        if (favDialog != null && favDialog.isShowing()) favDialog.dismiss();
        // The base request carries the reference number from the upload result. The chosen button
        // appends "Y" or "N" as one more field.
        chequeStatusRequest = "UPDATE_FP_CHEQUE_STATUS" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(transactionType) + "#$#" + AppUtils.orEncodedBlank(referenceNumber) + "#$#" + AppUtils.blankInputs(4);
        favDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).setMessage(R.string.image_fav_message).setCancelable(false).setPositiveButton(R.string.yes_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int btnNo) {
                chequeStatusRequest = chequeStatusRequest + "#$#Y";
                // Sent on the second result action, which resultReceiver also listens to.
                RequestDispatcher.sendChequeFpStatusRequest(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.INVEST_NEW_RESULT_RECEIVER_RESULT_RECEIVER_ACTION", chequeStatusRequest);
                favDialog.dismiss();
            }
        }).setNegativeButton(R.string.no_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int btnNo) {
                chequeStatusRequest = chequeStatusRequest + "#$#N";
                RequestDispatcher.sendChequeFpStatusRequest(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.INVEST_NEW_RESULT_RECEIVER_RESULT_RECEIVER_ACTION", chequeStatusRequest);
                favDialog.dismiss();
            }
        }).show();
    }

    private void showChequeDialog() {
        try {
            View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.dialog_cheque_layout, null);
            Bitmap bitmap;
            // The cheque image arrives as Base64 text in ServiceCallTask.chequeMessage, set by the
            // cheque fetch. Without that text nothing is shown.
            if (ServiceCallTask.chequeMessage != null) {
                if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The decoded bytes are written to a file by PhotoSaveTask. get() waits on
                    // this thread for that task to finish before the compressed file is decoded
                    // into the preview.
                    byte[] decodedString = Base64.decode(ServiceCallTask.chequeMessage.trim(), Base64.DEFAULT);
                    String fileName = new PhotoSaveTask(Objects.requireNonNull(getActivity())).execute(decodedString).get();
                    bitmap = BitmapFactory.decodeFile(AppUtils.compressImage(fileName));
                    ((ImageView) view.findViewById(R.id.cheque_iv)).setImageBitmap(bitmap);
                    Button positiveButton = view.findViewById(R.id.positive_btn);
                    Button negativeButton = view.findViewById(R.id.negative_btn);
                    // Both buttons go to onClick. Its positive case uploads the saved image and
                    // its negative case starts a new capture.
                    positiveButton.setOnClickListener(this);
                    negativeButton.setOnClickListener(this);
                    dialog2 = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).setView(view).setCancelable(false).show();
                } else {
                    // Without storage permission the capture list is reset and permissions are
                    // requested. The grant comes back to this dialog because savedChequeFlag is
                    // "Y".
                    chequeImages = new ArrayList<String>();
                    requestStoragePermissions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startWebPayment() {
        // The web payment screen gets the first scheme, the bank fields stored by the upload step,
        // and the reference number.
        Bundle bundle = new Bundle();
        bundle.putString("action_from", "com.galvino.camsnewdesign.INVEST_NEW_RESULT_RECEIVER_RESULT_RECEIVER_ACTION");
        bundle.putString("amc code", amcCode);
        bundle.putString("folio_number", "NA");
        bundle.putString("scheme_code", sipSchemes.get(0).getDetails().getSchemeCode());
        bundle.putString("Amount", sipSchemes.get(0).getDetails().getAmount());
        bundle.putString("bank_code", bankBranch);
        bundle.putString("AccType", accountType);
        bundle.putString("ACCNO", accountNo);
        bundle.putString("upload_trxn_ref_no", referenceNumber);
        bundle.putBoolean("scheduled_transaction", false);
        bundle.putString("UPI_ID", "");
        bundle.putString("payment_type", "NB");
        Intent intent = new Intent(Objects.requireNonNull(getActivity()), WebViewClientDemoActivity.class);
        intent.putExtras(bundle);
        // Started on the host activity, so the request-code 44 result is delivered to the host
        // first.
        Objects.requireNonNull(getActivity()).startActivityForResult(intent, 44);
    }

    private void startUpiPayment() {
        Intent intent = new Intent(Objects.requireNonNull(getActivity()), UPIPaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("action_from", "com.galvino.camsnewdesign.INVEST_NEW_RESULT_RECEIVER_RESULT_RECEIVER_ACTION");
        bundle.putString("amc code", amcCode);
        bundle.putString("folio_number", "NA");
        bundle.putString("scheme_code", sipSchemes.get(0).getDetails().getSchemeCode());
        bundle.putString("scheme_name", sipSchemes.get(0).getDetails().getSchemeName());
        bundle.putString("Amount", sipSchemes.get(0).getDetails().getAmount());
        bundle.putString("bank_code", bankBranch);
        // The bank name of the bank at selectedBankIndex is put under the key "-- Select Bank Name
        // --".
        bundle.putString("-- Select Bank Name --", bankDetails.get(selectedBankIndex).getBankDetail().getBankName());
        bundle.putString("AccType", accountType);
        bundle.putString("ACCNO", accountNo);
        bundle.putString("upload_trxn_ref_no", referenceNumber);
        bundle.putBoolean("scheduled_transaction", false);
        bundle.putString("transaction_type", transactionType);
        intent.putExtras(bundle);
        // Request code 105. Its result is handled together with code 44 in onActivityResult.
        startActivityForResult(intent, 105);
    }

    private void proceedToPayment() {
        // For DIGI_FP, an allowedFlag other than "Y" sends cheque-upload modes to the cheque image
        // check and uploads other modes at once. "Y" asks for an OTP first. Other types either
        // upload the transaction or, with "Y", ask for an OTP. The request-code 7 result then
        // makes the same split without the OTP.
        if (TextUtils.equals(transactionType, "DIGI_FP")) {
            if (!TextUtils.equals(allowedFlag, "Y")) {
                if (allowedPaymentModes.contains(paymentMode)) {
                    accountNo = bankDetails.get(selectedBankIndex).getBankDetail().getAccountNumber();
                    accountType = bankDetails.get(selectedBankIndex).getBankDetail().getAccountType();
                    bankBranch = bankDetails.get(selectedBankIndex).getBankDetail().getBankCode();
                    fetchFpCheque(folioNumber, accountNo, accountType, bankBranch);
                } else {
                    uploadDigiSip();
                }
            } else {
                // The OTP goes to the first profile's contact value, which is also kept for the
                // OTP screen.
                contactDetail = investorProfiles.get(0).getProfile().getContactDetail();
                requestOtp(contactDetail);
            }
        } else {
            if (!TextUtils.equals(allowedFlag, "Y")) {
                sendFpTrxnUpload();
            } else {
                contactDetail = investorProfiles.get(0).getProfile().getContactDetail();
                requestOtp(contactDetail);
            }
        }
    }

    private void sendFpTrxnUpload() {
        try {
            // Builds the FP_UPLOAD_TRXN request from the form, the first profile, the first
            // scheme, the chosen bank and the nominees. The groups are joined by "#$#", and the
            // service reads them by position.
            String param18 = "", param1;
            // Tax status "13" adds the contact person name as the second-to-last field of param12.
            // Otherwise that field goes out blank.
            if(TextUtils.equals(taxStatusCode, "13"))
                param18 = contactPersonEditText.getText().toString().trim();

            // These fields are stored in encoded form because startWebPayment and startUpiPayment
            // read them after the upload result for NB and UPI.
            bankBranch = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBranchName());
            accountNo = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountNo());
            accountType = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountType());

            // First group: the profile's email and mobile, a blank, then the first scheme's code.
            param1 = AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getEmail()) + "#$#" +
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getMobile()) + "#$#%20#$#"
                    + AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getSchemeCode());

            // Second group: broker code, two blanks, "P", "PAPERLESS", two blanks, the profile's
            // KYC status and a blank.
            String param2 = AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getBrokerCode()) + "#$#%20#$#%20#$#"
                    + "P" + "#$#" + "PAPERLESS" + "#$#%20#$#%20#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getKycStatus()) + "#$#%20";

            String sipType = sipSchemes.get(0).getScheme().getSipType();
            String param3;
            // SIP type "D" sends the amount and five blanks. Other types send the amount, two
            // blanks, the start date, the end date and the instalment count. Both shapes have six
            // fields.
            if(TextUtils.equals(sipType, "D"))
                param3 = AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getAmount()) + "#$#%20#$#%20#$#%20#$#%20#$#%20";
            else {
                // The instalment count falls back to the scheme's default when none was entered.
                String schemeOption = sipSchemes.get(0).getScheme().getDefaultInstallments();
                if(!AppUtils.isEmpty(sipSchemes.get(0).getScheme().getInstallments()))
                    schemeOption = sipSchemes.get(0).getScheme().getInstallments();
                param3 = AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getAmount()) + "#$#%20#$#%20#$#"
                        + AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getStartDate()) + "#$#"
                        + AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getEndDate()) + "#$#"
                        + AppUtils.orEncodedBlank(schemeOption);
            }

            // Investor, guardian and holder data. taxStatusCode and holdingMode are inserted
            // without encoding, and the DOB and gender come from the form.
            String param4 = "%20#$#" + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getInvestorName()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getPan()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGuardianName()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGuardianPan()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGuardianRelation()) + "#$#"
                    + AppUtils.orEncodedBlank(investorDob) + "#$#"
                    + AppUtils.orEncodedBlank(gender) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getOccupation()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getIncomeSlab()) + "#$#%20#$#%20#$#%20#$#"
                    + taxStatusCode + "#$#" + holdingMode + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getSecondHolderName()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getSecondHolderPan()) + "#$#"
                    + AppUtils.orEncodedBlank(secondHolderDob) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getThirdHolderName()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getThirdHolderPan()) + "#$#"
                    + AppUtils.orEncodedBlank(thirdHolderDob);

            // Fields of the bank at selectedBankIndex, then the tax status type, the SIP type, the
            // FATCA and UBO flags and the scheme's distributor fields.
            String param5 = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountNo()) + "#$#"
                    + AppUtils.orEncodedBlank(paymentMode) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBranchName()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBankName()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountType()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getMicr()) + "#$#"
                    + AppUtils.orEncodedBlank(AppUtils.naToEmpty(bankDetails.get(selectedBankIndex).getBankDetail().getBranchCity())) + "#$#%20#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getIfsc()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAddress1()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAddress2()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAddress3()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getCity()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getState()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getPincode()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getCountry()) + "#$#"
                    + taxStatusType + "#$#" + sipType + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getFatcaFlag()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getUboFlag()) + "#$#"
                    + AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getEuin()) + "#$#"
                    + AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getEuinDeclaration()) + "#$#"
                    + AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getSubBrokerCode());

            String param6;

            // Each nominee contributes twelve fields, so one nominee is padded with 24 blanks and
            // two with 12, giving a 36-field block. No nominees, or more than three, sends 36
            // blanks.
            if (nomineeList.size() != 0) {
                if (nomineeList.size() == 1)
                    param6 = buildNomineeParams(1) + "#$#" + AppUtils.blankInputs(24);
                else if (nomineeList.size() == 2)
                    param6 = buildNomineeParams(2) + "#$#" + AppUtils.blankInputs(12);
                else if (nomineeList.size() == 3)
                    param6 = buildNomineeParams(3);
                else
                    param6 = AppUtils.blankInputs(36);
            } else
                param6 = AppUtils.blankInputs(36);

            // Fixed blank groups keep the later fields at their expected positions.
            String param7a = AppUtils.blankInputs(27);

            String param8 = AppUtils.blankInputs(24);

            String param9 = AppUtils.blankInputs(6);

            // Four base fields, ending with the bank's payment reference. NB, CM and AM each add
            // three more, giving seven: CM adds the cheque number and AM the UMRN and mandate id.
            // Other modes send only the four.
            String param10 = "M#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getPaymentReference());
            if (TextUtils.equals(paymentMode, "NB"))
                param10 = param10 + "#$#%20#$#%20#$#%20";
            else if (TextUtils.equals(paymentMode, "CM"))
                param10 = param10 + "#$#%20#$#"
                        + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getChequeNo()) + "#$#%20";
            else if (TextUtils.equals(paymentMode, "AM"))
                param10 = param10 + "#$#"
                        + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getUmrn()) + "#$#%20#$#"
                        + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getMandateId());

            // Only FPP and NFO_FPP repeat the purchase type in this slot. Other types leave it
            // empty.
            String param11 = "";
            if (TextUtils.equals(transactionType, "FPP") ||
                    TextUtils.equals(transactionType, "NFO_FPP"))
                param11 = transactionType;

            // Ten blanks, the mobile and email declarations and relations, the contact person, and
            // the nominee opt-out flag.
            String param12 = AppUtils.blankInputs(10)+"#$#"+ investorProfiles.get(0).getProfile().getMobileDeclaration() +
                    "#$#"+ investorProfiles.get(0).getProfile().getEmailDeclaration() + "#$#" + investorProfiles.get(0).getProfile().getMobileRelation()+
                    "#$#"+ investorProfiles.get(0).getProfile().getEmailRelation() +"#$#" +
                    AppUtils.orEncodedBlank(param18) + "#$#" + AppUtils.orEncodedBlank(nomineeOptOut);

            // Trimming removes leading and trailing whitespace from the joined groups.
            param1=param1.trim();
            param3=param3.trim();
            param4=param4.trim();
            param5=param5.trim();
            param6=param6.trim();
            // Group order: operation, user id, session token, AMC code, groups 1 to 6, 7a, 8, an
            // "I" field, 10, 11, 9, fifteen blanks, the purchase type and group 12. The answer
            // arrives as upload_data_result.
            String requestString = "FP_UPLOAD_TRXN" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionToken()
                    + "#$#" + amcCode
                    + "#$#" + param1 + "#$#" + param2 + "#$#" + param3 + "#$#" + param4
                    + "#$#" + param5 + "#$#" + param6 + "#$#" + param7a + "#$#" + param8
                    + "#$#" + "I" + "#$#" + param10 + "#$#" + param11 + "#$#" + param9
                    + "#$#" + AppUtils.blankInputs(15) + "#$#" + AppUtils.orEncodedBlank(transactionType)
                    + "#$#" + param12;

            RequestDispatcher.sendUploadDataRequest(
                    Objects.requireNonNull(getActivity()), requestString);
        } catch (Exception e) {
            // A missing bank, scheme or profile makes an index call fail above. The exception is
            // printed and nothing is sent.
            e.printStackTrace();
        }
    }

    private void uploadDigiSip() {
        try {
            // The encoded bank fields are also kept for the SRN link request and the image upload.
            bankBranch = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBranchName());
            accountNo = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountNo());
            accountType = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountType());

            // Seven bank fields in the order the DIGI_FP upload expects: branch, bank name, IFSC,
            // account number, account type, branch city and payment reference.
            String param4 = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBranchName()) + "#$#" +
                    AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBankName()) + "#$#" +
                    AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getIfsc()) + "#$#" +
                    AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountNo()) + "#$#" +
                    AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountType()) + "#$#" +
                    AppUtils.orEncodedBlank(AppUtils.naToEmpty(bankDetails.get(selectedBankIndex).getBankDetail().getBranchCity())) + "#$#" +
                    AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getPaymentReference());

            // Investor, guardian and holder fields, then the payment mode and eight blanks. Here
            // gender and DOB come from the profile and not from the form.
            String param3 = AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getEmail()) + "#$#" +
                    "%20" + "#$#" + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getInvestorName()) +
                    "#$#" + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getPan()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGuardianName()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGuardianPan()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGuardianRelation()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getDob()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGender()) + "#$#" +
                    AppUtils.orEncodedBlank(taxStatusCode) + "#$#" +
                    AppUtils.orEncodedBlank(holdingMode) + "#$#" +
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getSecondHolderName()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getSecondHolderPan()) + "#$#"+
                    AppUtils.orEncodedBlank(secondHolderDob) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getThirdHolderName()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getThirdHolderPan()) + "#$#"+
                    AppUtils.orEncodedBlank(thirdHolderDob) + "#$#"+
                    AppUtils.orEncodedBlank(paymentMode) + "#$#"+
            AppUtils.blankInputs(8);

            // Same nominee padding as in sendFpTrxnUpload: twelve fields per nominee filled out to
            // 36.
            String param7 = "";
            if(nomineeList.size()!=0) {
                if(nomineeList.size()==1)
                    param7 = buildNomineeParams(1) + "#$#" + AppUtils.blankInputs(24);
                else if(nomineeList.size()==2)
                    param7 = buildNomineeParams(2) + "#$#" + AppUtils.blankInputs(12);
                else if(nomineeList.size()==3)
                    param7 = buildNomineeParams(3);
                else
                    param7 = AppUtils.blankInputs(36);
            } else {
                param7 = AppUtils.blankInputs(36);
            }

            // Order: user id, session token, AMC code, UPLOAD_TRXN, folio, "SIP", a blank, the
            // scheme summary, mandate id, a blank, the bank group, "M", "DIGI_FP", KYC status,
            // bank code, the investor group, the nominees, a blank, imageSeq, three blanks and the
            // four declaration fields.
            String requestString = CamsApplication.getUserId() +"#$#"+ CamsApplication.getSessionToken() + "#$#"+
                    AppUtils.orNA(amcCode) +"#$#UPLOAD_TRXN#$#"+AppUtils.orEncodedBlank(folioNumber) + "#$#" +
                    AppUtils.orEncodedBlank("SIP") +"#$#%20#$#"+ buildSipSummary(sipSchemes) + "#$#" +
                    AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getMandateId()) + "#$#%20#$#"+
                    param4 + "#$#" +"M#$#DIGI_FP#$#"+ investorProfiles.get(0).getProfile().getKycStatus() +
                    "#$#"+ AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBankCode()) + "#$#"+
                    param3 + "#$#"+ param7 + "#$#%20#$#" + AppUtils.orEncodedBlank(imageSeq) + "#$#"+
                    AppUtils.blankInputs(3) + "#$#" +
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getMobileDeclaration()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getEmailDeclaration()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getMobileRelation()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getEmailRelation()) ;

            // The answer arrives as digi_sip_upload_trxn_result, which shows the confirmation
            // screen.
            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                new ServiceCallTask2(Objects.requireNonNull(getActivity()),
                        "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION",
                        "digi_sip_upload_trxn_result", CamsApplication.isProgressShowing(Objects.requireNonNull(getActivity())))
                        .executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", requestString));
            } else {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Picks the next step depending on the nominees and the selected payment mode
    private void proceedAfterValidation() {
        if (nomineeList.size() > 0) {
            // The nominee exception dialog takes priority and appears only for multiple nominees
            // when the action is "Submit" and taxStatusType is "Y". After that, modes found in
            // allowedPaymentModes get a confirmation, and all other modes go straight to payment.
            if (nomineeList.size() > 1 && TextUtils.equals(action, "Submit") && TextUtils.equals(taxStatusType, "Y"))
                showNomineeExceptionDialog();
            else if (allowedPaymentModes.contains(paymentMode))
                showPurchaseConfirmDialog();
            else
                proceedToPayment();
        } else {
            // With no nominees, the user is asked whether to continue without them. Only "Yes"
            // goes on.
            showNomineeStatusDialog();
        }
    }

    private void requestInvestorValidation() {
        // Reruns the FATCA check with the current form values after the FATCA screen returns.
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            ServerRequests.requestFatcaCheck(Objects.requireNonNull(getActivity()),
                    "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", transactionType, amcCode, folioNumber,
                    jointHolderPan1, jointHolderPan2, taxStatusCode, "%20", "%20", false);
        } else {
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    // Reads the form, checks the fields in order and shows the first error found; submits when all are valid
    private void validateAndSubmit() {
        try {
            // The text fields are copied into the state fields first, because both the checks and
            // the later requests read the fields.
            investorDob = investorDobEditText.getText().toString().trim();
            // folioNumber holds the investor PAN in this fragment and is normalised to upper case.
            folioNumber = folioNumber.toUpperCase().trim();
            secondHolderDob = jointDob1EditText.getText().toString().trim();
            // thirdHolderDob holds the third holder's DOB, taken from jointDob2EditText. It is
            // validated below as that DOB and is later sent in the slot that follows the third
            // holder's PAN.
            thirdHolderDob = jointDob2EditText.getText().toString().trim();
            // Gender stays empty unless a radio is checked. If both were checked, "F" would win
            // because it is tested last.
            gender = "";
            if (maleRadio.isChecked())
                gender = "M";
            if (femaleRadio.isChecked())
                gender = "F";
            // A selected PAN row overrides folioNumber. FPP and NFO_FPP hide the PAN spinner, so
            // they keep the applicant id set when the screen was built.
            if (panSpinner.getSelectedItemPosition() > 0)
                folioNumber = firstHolderPanList.get(panSpinner.getSelectedItemPosition()).trim().toUpperCase();

            // Checks run top to bottom in form order. The first failure marks its row and stops.
            if (AppUtils.isEmpty(folioNumber)) {
                AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                        com.FenroTro.R.id.investor_pan_sp_label, true,
                        com.FenroTro.R.id.investor_pan_sp_error_label_tv, com.FenroTro.R.id.investor_pan_sp_view,
                        "Select a investor PAN", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            // DOB is required only for PANs that AppUtils.isTypeHUFJuris does not classify as
            // non-individual.
            if (AppUtils.isEmpty(investorDob) && !AppUtils.isTypeHUFJuris(folioNumber)) {
                investorDobInputLayout.setErrorEnabled(true);
                investorDobInputLayout.setError("Enter the investor DOB");
                return;
            }
            if (AppUtils.isEmpty(amcCode)) {
                AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                        com.FenroTro.R.id.investor_mutual_fund_sp_label, true,
                        com.FenroTro.R.id.investor_mutual_fund_sp_error_label_tv, com.FenroTro.R.id.investor_mutual_fund_sp_view,
                        "Select a mutual fund name.", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            if (AppUtils.isEmpty(gender)) {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                        "Select a gender.");
                return;
            }
            if (AppUtils.isEmpty(taxStatusCode)) {
                AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                        com.FenroTro.R.id.tax_status_sp_label, true,
                        com.FenroTro.R.id.tax_status_sp_error_label_tv, com.FenroTro.R.id.tax_status_sp_view,
                        "Select the tax status.", com.FenroTro.R.color.white);
                return;
            }
            if (AppUtils.isEmpty(holdingMode)) {
                AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                        com.FenroTro.R.id.mode_of_holding_sp_label, true,
                        com.FenroTro.R.id.mode_of_holding_sp_error_label_tv, com.FenroTro.R.id.mode_of_holding_sp_view,
                        "Select the mode of holding.", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            // Joint-holder checks apply only to visible layouts, so a hidden third holder is not
            // required.
            if (isJointHolding() && secondHolderLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(jointHolderPan1)) {
                AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                        com.FenroTro.R.id.joint_holder_pan_sp1_label, true,
                        com.FenroTro.R.id.joint_holder_pan_sp1_error_label_tv, com.FenroTro.R.id.joint_holder_pan_sp1_view,
                        "Select the PAN of the second holder", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            if (isJointHolding() && secondHolderLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(secondHolderDob)) {
                showFieldError(jointDob1InputLayout, "Enter the DOB of the second holder.");
                jointDob1EditText.requestFocus();
                return;
            }
            if (isJointHolding() && thirdHolderLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(jointHolderPan2)) {
                AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                        com.FenroTro.R.id.joint_holder_pan_sp2_label, true,
                        com.FenroTro.R.id.joint_holder_pan_sp2_error_label_tv, com.FenroTro.R.id.joint_holder_pan_sp2_view,
                        "Select the PAN of the third holder", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            if (isJointHolding() && thirdHolderLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(thirdHolderDob)) {
                showFieldError(jointDob2InputLayout, "Enter the DOB of the third holder.");
                jointDob2EditText.requestFocus();
                return;
            }
            if (AppUtils.isEmpty(paymentMode)) {
                AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                        com.FenroTro.R.id.investor_pay_mode_sp_label, true,
                        com.FenroTro.R.id.investor_pay_mode_sp_error_label_tv, com.FenroTro.R.id.investor_pay_mode_sp_view,
                        "Select the mode of payment.", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            if (AppUtils.isEmpty(selectedBankLabel)) {
                AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                        com.FenroTro.R.id.investor_bank_sp_label, true,
                        com.FenroTro.R.id.investor_bank_sp_error_label_tv, com.FenroTro.R.id.investor_bank_sp_view,
                        "Select a payment bank.", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            // When details are reused and the tax status type is "Y", the default nominees are
            // restored before the request.
            if (checkedFlag && TextUtils.equals(taxStatusType, "Y"))
                nomineeList = defaultNominees;
            // PAN uniqueness checks and the server call happen in validatePanAndSubmit.
            validatePanAndSubmit(folioNumber, jointHolderPan1, jointHolderPan2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Any mode of holding other than single ("SI") has joint holders
    private boolean isJointHolding() {
        return !AppUtils.isEmpty(holdingMode) && !TextUtils.equals(holdingMode, "SI");
    }

    private void sendCotmValidate() {

        // COTM_VALIDATE request: the scheme summary, seven blanks, the chosen bank's account
        // number and IFSC, "M", the purchase type, a blank and the payment mode.
        String requestData = CamsApplication.getUserId() + "#$#" + CamsApplication.getUserName() + "#$#" +
                "%20" + "#$#COTM_VALIDATE#$#" + AppUtils.orEncodedBlank(folioNumber) + "#$#" +
                "SIP#$#" + "%20" + "#$#" + buildSipSummary(sipSchemes) + "#$#" + AppUtils.blankInputs(7) + "#$#" +
                AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountNo()) + "#$#" +
                AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getIfscCode()) + "#$#M#$#" +
                transactionType + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(paymentMode);


        // Success reaches proceedAfterValidation through the receiver. An error lists the rejected
        // rows.
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity())))
            new ServiceCallTask2(Objects.requireNonNull(getActivity()),
                    "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "digi_sip_cotm_validate_result",
                    CamsApplication.isProgressShowing(Objects.requireNonNull(getActivity())))
                    .executeOnPool(AppUtils.buildVersionUrl(BUY_ORDER_URL, requestData));
        else
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
    }

    private int findFatcaIndex(String pan, ArrayList<CheckFATCAStatusResult> statusResults) {
        int index;
        // Linear scan that returns the first entry whose PAN equals pan. TextUtils.equals also
        // treats two nulls as equal.
        for (index = 0; index < statusResults.size(); ++index) {
            if (TextUtils.equals(pan, statusResults.get(index).getPan())) {
                return index;
            }
        }

        // -1 means no match, which the caller treats as nothing to update.
        index = -1;


        return index;
    }

    // Appends the encoded value to a '$'-separated list.
    private String appendEncodedValue(String joined, String value) {
        try {
            // A null, empty or "null" list starts again with the encoded value. Otherwise "$" and
            // the encoded value are appended. Feeding A then B gives A, then A$B, using the
            // encoded forms.
            if (!isNullOrEmpty(joined)) {
                joined = joined + "$" + AppUtils.orEncodedBlank(value);
            } else {
                joined = AppUtils.orEncodedBlank(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return joined;
    }

    private void showCommonDialog(Context mContext, String message) {
        try {
            // commonDialog is static, so a dialog left by another instance is also closed here.
            if (commonDialog != null && commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View dView = Objects.requireNonNull(inflater).inflate(R.layout.common_alert_dialog, null);
            ImageView close = dView.findViewById(R.id.tv_close);
            WebView mWebView = dView.findViewById(R.id.webView_table);
            // The HTML reaches the WebView as Base64, so characters such as '#' and '%' are not
            // read as URL syntax. getBytes uses the platform charset, which is UTF-8 on Android
            // and matches the declared charset.
            byte[] data = message.getBytes();
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            mWebView.loadData(base64, "text/html; charset=UTF-8", "base64");

            // Closing continues by type: FPP loads the pre-purchase fund list, NFO_FPP shows PAN
            // verification, and the others fetch the holder PANs.
            close.setOnClickListener(v -> {

                if (TextUtils.equals(transactionType, TYPE_FPP)) {
                    fetchPreAmcDetails();
                } else if (TextUtils.equals(transactionType, TYPE_NFO_FPP)) {
                    showPanVerification();
                } else {
                    fetchPanHolders();
                }

                commonDialog.dismiss();
            });

            commonDialog = new AlertDialog
                    .Builder(mContext)
                    .setCancelable(false)
                    .setView(dView)
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scrollViewTo(final NestedScrollView scrollView, final int x) {
        // Posting defers the scroll until pending layout passes have run, so the target offset is
        // measured on laid-out views.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, x);
            }
        });
    }

    private void clearFieldError(TextInputLayout inputLayout) {
        // Disabling the error removes the space it took in the layout as well as its text.
        inputLayout.setErrorEnabled(false);
        inputLayout.setError(null);
    }

    private static void showFieldError(TextInputLayout inputLayout, String message) {
        inputLayout.setErrorEnabled(true);
        inputLayout.setError(message);
    }

    private void fetchCimBankMandate(String cimNo, String taxStatus, String payMode) {
        // GET_CIM_BANK_MANDATE request for the PAN in cimNo with the tax status and payment mode.
        // The result opens the bank editor.
        String requestData = CamsApplication.getUserId() + "#$#" + CamsApplication.getUserName() + "#$#" +
                AppUtils.orEncodedBlank(amcCode) + "#$#GET_CIM_BANK_MANDATE#$#" + AppUtils.orEncodedBlank(cimNo) + "#$#"
                + AppUtils.orEncodedBlank(transactionType) + "#$#" + AppUtils.orEncodedBlank(payMode) + "#$#"
                + AppUtils.orEncodedBlank(taxStatus);

        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            new ServiceCallTask2(Objects.requireNonNull(getActivity()),
                    "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "cim_bank_details_result_receiver",
                    CamsApplication.isProgressShowing(Objects.requireNonNull(getActivity()))).
                    executeOnPool(AppUtils.buildVersionUrl(BUY_ORDER_URL, requestData));
        } else {
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    private void fetchFpCheque(String folioNo, String accountNo, String accountType, String bankCode) {

        // GET_FP_CHEQUE request: purchase type, folio, four blanks, then account number, account
        // type and bank code. The result says whether a saved cheque image exists.
        String requestData = "GET_FP_CHEQUE" + "#$#" +
                CamsApplication.getUserId() + "#$#" + CamsApplication.getUserName() + "#$#" +
                AppUtils.orEncodedBlank(transactionType) + "#$#" + AppUtils.orEncodedBlank(folioNo) + "#$#" +
                AppUtils.blankInputs(4) + "#$#" + AppUtils.orEncodedBlank(accountNo) + "#$#" +
                AppUtils.orEncodedBlank(accountType) + "#$#" + AppUtils.orEncodedBlank(bankCode);

        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity())))
            new ServiceCallTask(Objects.requireNonNull(getActivity()),
                    "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "cheque_image_result")
                    .runTask(AppUtils.buildSessionUrl(PAN_VERIFICATION_URL, requestData));
        else
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
    }

    private void openDateControl(String fragmentName, String title, String selectedDate, String minDate,
                                 String maxDate, String action) {
        // Request code 14. The selected date action and the title tell the date screen which field
        // it is picking for.
        Bundle b = new Bundle();
        b.putString("fragment_name", fragmentName);
        b.putString("selected_date_action", action);
        b.putString("Sr_No", folioNumber);
        b.putString("title", title);
        b.putString("selected_date", selectedDate);
        b.putString("selected_min_date", minDate);
        b.putString("selected_max_date", maxDate);
        Intent i = new Intent(Objects.requireNonNull(getActivity()), DateControlActivity.class);
        i.putExtras(b);
        startActivityForResult(i, 14);
    }

    private void openBankDetailEditor(ArrayList<BankDetailResult> bankDetailResults) {
        // Request code 202 returns the edited bank list and the chosen position.
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", "new_purchase_bank_detail");
        bundle.putString("amc code", amcCode);
        bundle.putString("tax_status_code", taxStatusCode);
        bundle.putString("transaction_type", transactionType);
        bundle.putString("payment_type", paymentMode);
        bundle.putString("action", "edit");
        bundle.putParcelableArrayList("investor_bank_detail_list", bankDetailResults);

        startActivityForResult(new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class)
                .putExtras(bundle), 202);
    }

    // Joins each scheme field across all schemes, fields separated by "#$#".
    private String buildSipSummary(ArrayList<DigiSIPSummarySchemeResult> sipSummarySchemeResults) {
        String schemeCode = "";
        String schemeName = "";
        String purchaseType = "";
        String transactionMode = "";
        String orderType = "";
        String amount = "";
        String installments = "";
        String firstOrderToday = "";
        String startDate = "";
        String endDate = "";
        String amcCode = "";
        String lumpSum = "";
        String multiplicity = "";

        // Each field is built up separately across the schemes, so two schemes give
        // "c1$c2#$#n1$n2#$#…" with encoded values.
        for (int i = 0; i < sipSummarySchemeResults.size(); i++) {
            schemeCode = appendEncodedValue(schemeCode, sipSummarySchemeResults.get(i).getScheme().getSchemeCode());
            schemeName = appendEncodedValue(schemeName, sipSummarySchemeResults.get(i).getScheme().getSchemeName());
            purchaseType = appendEncodedValue(purchaseType, sipSummarySchemeResults.get(i).getScheme().getPurchaseType());
            transactionMode = appendEncodedValue(transactionMode, sipSummarySchemeResults.get(i).getScheme().getTransactionMode());
            orderType = appendEncodedValue(orderType, sipSummarySchemeResults.get(i).getScheme().getOrderType());
            amount = appendEncodedValue(amount, sipSummarySchemeResults.get(i).getScheme().getAmount());
            amcCode = appendEncodedValue(amcCode, sipSummarySchemeResults.get(i).getScheme().getAmcCode());
            lumpSum = appendEncodedValue(lumpSum, sipSummarySchemeResults.get(i).getScheme().getLumpSum());
            installments = appendEncodedValue(installments, sipSummarySchemeResults.get(i).getScheme().getInstallments());
            firstOrderToday = appendEncodedValue(firstOrderToday, sipSummarySchemeResults.get(i).getScheme().getFirstOrderToday());
            startDate = appendEncodedValue(startDate, sipSummarySchemeResults.get(i).getScheme().getStartDate());
            endDate = appendEncodedValue(endDate, sipSummarySchemeResults.get(i).getScheme().getEndDate());
            multiplicity = appendEncodedValue(multiplicity, sipSummarySchemeResults.get(i).getScheme().getMultiplicity());

        }

        // The output order differs from the order the fields are built in: lump sum comes last,
        // after multiplicity.
        return schemeCode + "#$#" + schemeName + "#$#" + purchaseType + "#$#" + transactionMode + "#$#" +
                orderType + "#$#" + amount + "#$#" + installments + "#$#" +
                firstOrderToday + "#$#" + startDate + "#$#" + endDate + "#$#" + multiplicity + "#$#" + lumpSum;
    }

    /**
     * Both buttons end in fetchTaxStatus,
     * so the flow continues whatever the answer. The answer only decides whether the pending
     * profiles, nominees and bank details are adopted or replaced by empty lists.
     */
    private void showConfirmDialog(String title, String message) {
        try {
            // dialog2 is shared with the cheque, KYC, OK and close dialogs, so opening this one
            // closes any of them.
            if (dialog2 != null && dialog2.isShowing()) {
                dialog2.dismiss();
            }

            dialog2 = new AlertDialog
                    .Builder(Objects.requireNonNull(getActivity()))
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.yes_label, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // "Yes" adopts the pending lists and sets checkedFlag, which later
                            // selects the verification call and the CIM bank mandates.
                            checkedFlag = true;
                            investorProfiles = pendingInvestorProfiles;
                            nomineeList = defaultNominees;
                            bankDetails = pendingBankDetails;
                            fetchTaxStatus();

                            dialog2.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // "No" clears checkedFlag and starts with empty profile, bank and
                            // nominee lists.
                            checkedFlag = false;
                            investorProfiles = new ArrayList<>();
                            bankDetails = new ArrayList<>();
                            nomineeList = new ArrayList<>();
                            fetchTaxStatus();
                            dialog2.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void validatePanAndSubmit(String investorPan, String secondHolderPan, String thirdHolderPan) {
        try {
            // PANs are compared after upper-casing, trimming and encoding, so differences in case
            // or spacing do not hide duplicates.
            String encodedInvestorPan = AppUtils.orEncodedBlank(investorPan.toUpperCase().trim());
            String encodedSecondHolderPan = AppUtils.orEncodedBlank(secondHolderPan.toUpperCase().trim());
            String encodedThirdHolderPan = AppUtils.orEncodedBlank(thirdHolderPan.toUpperCase().trim());

            if (!AppUtils.isEmpty(encodedInvestorPan) && TextUtils.equals(encodedInvestorPan, "")) {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                        "Investor and guardian PAN should not be same");
            } else if (!AppUtils.isEmpty(encodedInvestorPan) && TextUtils.equals(encodedInvestorPan, encodedSecondHolderPan)) {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                        "Investor and second holder PAN should not be same");
            } else if (!AppUtils.isEmpty(encodedInvestorPan) && TextUtils.equals(encodedInvestorPan, encodedThirdHolderPan)) {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                        "Investor and third holder PAN should not be same");
            } else if (!AppUtils.isEmpty(encodedSecondHolderPan) && !AppUtils.isEmpty(encodedSecondHolderPan) && TextUtils.equals(encodedSecondHolderPan, encodedThirdHolderPan)) {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                        "Second holder and third holder PAN should not be same");
            } else if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {

                // Reused details for a type other than FPP and NFO_FPP are verified against the
                // existing records. All other cases fetch the KYC profile for the entered PANs.
                if (checkedFlag && !TextUtils.equals(transactionType, TYPE_FPP) &&
                        !TextUtils.equals(transactionType, TYPE_NFO_FPP)) {

                    // VALIDATE_KYC_PAN_PHASE request with the three PANs, six blanks and the AMC
                    // code. The answer is investor_profile_verification_result.
                    String requestData = "VALIDATE_KYC_PAN_PHASE" + "#$#" + CamsApplication.getUserId() + "#$#"
                            + CamsApplication.getUserName() + "#$#" + transactionType + "#$#" +
                            AppUtils.orEncodedBlank(folioNumber) + "#$#" + AppUtils.orEncodedBlank(jointHolderPan1) + "#$#"
                            + AppUtils.orEncodedBlank(jointHolderPan2)
                            + "#$#" + AppUtils.blankInputs(6) + "#$#" + AppUtils.orEncodedBlank(amcCode);

                    new InvestorKycTask(Objects.requireNonNull(getActivity()),
                            "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION",
                            "investor_profile_verification_result",
                            encodedInvestorPan, "", encodedSecondHolderPan, encodedThirdHolderPan)
                            .executeTask(AppUtils.buildVersionUrl(PAN_VERIFICATION_URL, requestData));
                } else {
                    // KYC_PAN request with the encoded PANs, six blanks and the AMC code. The
                    // answer is investor_profile_result.
                    String requestData = "KYC_PAN" + "#$#" + CamsApplication.getUserId() + "#$#"
                            + CamsApplication.getUserName() + "#$#" + AppUtils.orEncodedBlank(transactionType) + "#$#"
                            + encodedInvestorPan + "#$#" + encodedSecondHolderPan + "#$#" + encodedThirdHolderPan +
                            "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + amcCode;

                    new InvestorKycTask(Objects.requireNonNull(getActivity()),
                            "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "investor_profile_result",
                            encodedInvestorPan, "", encodedSecondHolderPan, encodedThirdHolderPan)
                            .executeTask(AppUtils.buildVersionUrl(PAN_VERIFICATION_URL, requestData));
                }
            } else {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This makes a blocking SOAP call, so it must not run on the main thread. It returns "Error"
     * if the image could not be encoded and "Fail" on a SOAP fault. Otherwise it returns
     * uploadStatus, which keeps its earlier value when the service gives no response or an empty
     * array.
     */
    private String uploadImageUpdate(String imagePath, String lastImageFlag, String savedImageFlag) {

        try {
            String imageData;

            // A saved image sends fixed placeholder text instead of image data, and the path
            // argument is not read.
            if (TextUtils.equals(savedImageFlag, "Y")) {
                imageData = "empty image";
            } else {
                imageData = AppUtils.compressImage(imagePath);
            }

            // The compress helper reports failure as "Error", which ends the call before anything
            // is sent.
            if (TextUtils.equals(imageData, "Error"))
                return "Error";

            // For DIGI_FP, these two fields are forced to "%20" before the message is
            // built, because the message reads them.
            if (TextUtils.equals(transactionType, TYPE_DIGI_FP)) {
                transactionDate = "%20";
                referenceNumber = "%20";
            }

            // Upload fields: user id and name, AMC code, the last-image flag, "G", transaction
            // date, "P", "NA", the first scheme's code and name, reference number, bank fields,
            // account type and folio.
            String inputMessage = "UPDATE-IMAGE#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getUserName() + "#$#" +
                    amcCode + "#$#" + lastImageFlag + "#$#" + "G" + "#$#" + AppUtils.orEncodedBlank(transactionDate) + "#$#" + "P#$#" +
                    "NA#$#" + sipSchemes.get(0).getScheme().getSchemeCode() + "#$#" + sipSchemes.get(0).getScheme().getSchemeName()
                    + "#$#" + referenceNumber + "#$#" + bankBranch + "#$#" +
                    accountNo + "#$#" + AppUtils.orEncodedBlank(accountType) + "#$#" + AppUtils.orEncodedBlank(folioNumber);

            // A saved image adds "E", a captured one a blank, followed by the purchase type.
            if (TextUtils.equals(savedImageFlag, "Y")) {
                inputMessage += "#$#E";
            } else {
                inputMessage += "#$#%20";
            }

            inputMessage += "#$#" + AppUtils.orEncodedBlank(transactionType);

            // A ksoap2 request for the UploadImage operation. Each property is passed through
            // AppUtils.encryptAesBase64 before it is added.
            SoapObject soapRequest = new SoapObject("http://tempuri.org/",
                    "UploadImage");

            soapRequest.addProperty("Userid", AppUtils.encryptAesBase64("YOUR_SERVICE_USER_ID"));
            soapRequest.addProperty("Password", AppUtils.encryptAesBase64("YOUR_SERVICE_PASSWORD"));
            soapRequest.addProperty("Input", AppUtils.encryptAesBase64(inputMessage));
            soapRequest.addProperty("IMG", AppUtils.encryptAesBase64(imageData));
            soapRequest.addProperty("DeviceID", AppUtils.encryptAesBase64(CamsApplication.getDeviceId()));
            // The OS details form one "$#$"-joined string: OS name, version, "M", a blank, app
            // version, IP address and device id.
            soapRequest.addProperty("OSID", AppUtils.encryptAesBase64(
                    CamsApplication.getOsName() + "$#$" +
                            CamsApplication.getOsVersion().trim() +
                            "$#$M$#$%20$#$" + CamsApplication.getAppVersion() + "$#$" +
                            CamsApplication.getIpAddress() + "$#$" +
                            CamsApplication.getDeviceId()));
            soapRequest.addProperty("SESSIONID", AppUtils.encryptAesBase64(CamsApplication.getSessionId()));


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.setOutputSoapObject(soapRequest);
            // dotNet switches ksoap2 to the serialisation style that .NET services expect.
            envelope.dotNet = true;

            HttpTransportSE httpTransport = new HttpTransportSE(CamsApplication.getServiceUrl());
            // A blocking network call. This method runs inside FolioCheckTask.doInBackground.
            httpTransport.call("http://tempuri.org/UploadImage", envelope);

            // A SOAP fault sets and returns "Fail", which FolioCheckTask answers by showing
            // uploadMessage.
            if (envelope.bodyIn instanceof SoapFault) {
                uploadStatus = "Fail";
                return "Fail";
            }

            SoapObject objResult = (SoapObject) envelope.bodyIn;

            String status;

            // A null body gives a fixed message that skips parsing, so uploadStatus keeps its
            // earlier value.
            if (objResult != null)
                status = objResult.getProperty(0).toString();
            else
                status = "Service unavailable.. Check internet settings";


            if (!status.equals("Service unavailable.. Check internet settings")) {
                // The reply goes through AppUtils.decryptAesAlt and is parsed as a JSON array.
                // Only its first object is read.
                String result = AppUtils.decryptAesAlt(status);

                JSONArray jsonObj = new JSONArray(result);
                if (jsonObj.length() > 0) {
                    JSONObject reader = jsonObj.getJSONObject(0);
                    String returnValue = reader.getString("VALUE");
                    uploadMessage = reader.getString("MESSAGE");
                    // Only "1" counts as success. IMAGE_SEQ is read only for DIGI_FP, and
                    // getString throws if the key is absent, which ends in "Error".
                    if (returnValue.equals("1")) {
                        uploadStatus = "Success";

                        if (TextUtils.equals(transactionType, TYPE_DIGI_FP))
                            imageSeq = reader.getString("IMAGE_SEQ");

                    } else {
                        uploadStatus = "Error";
                    }
                }
            }

        } catch (Exception e) {
            uploadStatus = "Error";
        }

        return uploadStatus;
    }

    private void beginDelayedTransition(View view) {
        // Transitions need KitKat or later. Earlier versions change visibility without animation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition((ViewGroup) view);
        }
    }

    /**
     * dialog2 is shared with the other dialogs, so at most one of them is visible. The cheque
     * dialog follows only when savedChequeFlag is "N".
     */
    private void showOkDialog(String message) {
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }

        // OK closes the dialog. When savedChequeFlag is "N", it then asks whether to save the new
        // cheque image.
        dialog2 = new AlertDialog
                .Builder(Objects.requireNonNull(getActivity()))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog2.dismiss();

                        if (TextUtils.equals(savedChequeFlag, "N")) {
                            showFavoriteChequeDialog();
                        }
                    }
                })
                .show();
    }

    private void showCloseDialog(String message, final String code) {
        try {
            if (dialog2 != null && dialog2.isShowing()) {
                dialog2.dismiss();
            }

            // Close marks the schemes whose codes appear in code as selected and all others as not
            // selected.
            dialog2 = new AlertDialog
                    .Builder(Objects.requireNonNull(getActivity()))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            updateSchemeSelection(code);
                            dialog2.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindViews(View view) {

        try {

            // The four screen containers are bound first, and each screen later inflates into its
            // own container.
            emailVerificationLayout = view.findViewById(R.id.email_verification_layout);
            nfoPreLoginLayout = view.findViewById(R.id.investor_nfo_pre_login_layout);
            panInformationLayout = view.findViewById(R.id.pan_information_layout);
            summaryLayout = view.findViewById(R.id.summary_layout);
            confirmationLayout = view.findViewById(R.id.confirmation_layout);

            // Lists start empty so that handlers can call size() before any result arrives.
            initLists();

            if(TextUtils.equals(transactionType, TYPE_NFO_FPP))
                showPreLoginFragment();
            else
                showPanVerification();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void requestAmcBankDetails(String identifier) {
        // AM_BANK_DET request for the AMC code with eight blanks and "FP". The identifier names
        // the result handler.
        String requestData = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode
                + "#$#AM_BANK_DET#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#FP";
        if (!NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
            return;
        }
        new ServiceCallTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", identifier)
                .runTask(AppUtils.buildArgUrl("/GetDetails", requestData));
    }

    /**
     * kycValue "1" opens the investor detail layout and reloads CIM details; "2" hands off to the KYC
     * SDK. Any other value only closes the dialog on proceed.
     */
    private void showKycDialog(String kycValue, String msg) {
        try {
            if (dialog2 != null && dialog2.isShowing())
                dialog2.dismiss();
            // The proceed button acts on kycValue, while the close button only dismisses the
            // dialog.
            View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_close_button, null);

            TextView messageView = dialogView.findViewById(R.id.pl_kyc_message_tv);
            Button proceedButton = dialogView.findViewById(R.id.pl_kyc_proceed_btn);
            ImageView closeButton = dialogView.findViewById(R.id.pl_kyc_close_iv);
            messageView.setText(AppUtils.fromHtmlCompat(msg));
            proceedButton.setOnClickListener(v -> {
                dialog2.dismiss();
                // Value "1" unlocks the investor section, detaches the DOB click handler and
                // reloads CIM details for the PAN.
                if (TextUtils.equals(kycValue, "1")) {
                    verifyKycButton.setVisibility(View.GONE);
                    investorDobEditText.setOnClickListener(null);
                    beginDelayedTransition(includedLayout);
                    includedLayout.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    kycEnquiryCard.setVisibility(View.GONE);
                    requestCimDetails(folioNumber);
                } else if (TextUtils.equals(kycValue, "2")) {
                    // Value "2" hides the form and starts the KYC SDK with the applicant id and
                    // email. Its callback decides the next request.
                    includedLayout.setVisibility(View.GONE);
                    kycEnquiryCard.setVisibility(View.GONE);
                    KycSdk.start(Objects.requireNonNull(getActivity()), CamsApplication.getKycClientId(), CamsApplication.getKycClientKey(), "MYCAMSMOBILEAPP", amcCode, applicantId, applicantEmail, "", (kycStatus, kycResponse, kycData) -> {
                        // Status "Y" revalidates the PAN with the paperless KYC marker and "P".
                        // The answer comes back as PLEYC_VALUE_RESULT.
                        if (kycStatus.equals("Y")) {
                            String verificationRequest = "VALIDATE_KYC_PAN_PHASE" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "FPP" + "#$#" + folioNumber
                                    + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "PLEKYC"
                                    + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "P";
                            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                                new ServiceCallTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "PLEYC_VALUE_RESULT")
                                        .runTask(AppUtils.buildVersionUrl("/AdminDetails", verificationRequest));
                                return;
                            }
                            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        } else {
                            try {
                                if (kycStatus.equals("N")) {
                                    // The response is split on "|" and its third part is sent as
                                    // the failure code. Fewer than three parts throw, and this try
                                    // catches it.
                                    String[] parts = kycResponse.split("\\|");
                                    if (parts.length > 0) {
                                        String serviceMessage = parts[2];
                                        String kycRequest = "GET_CONTENT_PLEKYCERR" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "PLEKYC" + "#$#" + "PLEKYCFAIL"
                                                + "#$#" + AppUtils.blankInputs(4) + "#$#" + serviceMessage;
                                        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                                            new ServiceCallTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "PLKYC_FAILURE_MESSAGE_RESULT")
                                                    .runTask(AppUtils.buildVersionUrl("/AdminDetails", kycRequest));
                                        } else {
                                            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // For any status other than "Y", the raw response is shown, whether or
                            // not the failure content request was sent.
                            AppUtils.showInfoDialog(getActivity(), kycResponse);
                        }
                    });
                }
            });
            closeButton.setOnClickListener(v -> dialog2.dismiss());
            dialog2 = (new AlertDialog.Builder(Objects.requireNonNull(getActivity()))).setCancelable(false).setView(dialogView).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestCmBankDetail(String identifier) {
        // CM_BANK_DETAIL request for the PAN. The identifier names the result handler.
        String requestData = "CM_BANK_DETAIL" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                + "#$#" + transactionType + "#$#" + AppUtils.orEncodedBlank(folioNumber);
        if (!NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
            return;
        }
        new ServiceCallTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", identifier)
                .runTask(AppUtils.buildVersionUrl("/AdminDetails", requestData));
    }

    private void showConfirmDialog2(String msg, String folioNo) {
        if (dialog2 != null && dialog2.isShowing())
            dialog2.dismiss();
        // "Yes" keeps the new-folio flow. "No" opens the existing-folio purchase in
        // TransactionActivity and finishes this host.
        dialog2 = (new AlertDialog.Builder(Objects.requireNonNull(getActivity()))).setMessage(msg).setCancelable(false).setPositiveButton(R.string.yes_label, (dialogInterface, i) -> {
            dialog2.dismiss();
            requestCimDetails(folioNumber);
        }).setNegativeButton(R.string.no_label, (dialogInterface, i) -> {
            dialog2.dismiss();
            Bundle nBundle = new Bundle();
            nBundle.putString("menu_name", Objects.requireNonNull(getActivity()).getResources().getString(R.string.invest_more_label));
            Intent nIntent;
            // NFO_FP passes the NFO fund list with type "NFO_AP". Other types pass the fund code
            // and the existing folio number.
            if (TextUtils.equals(transactionType, "NFO_FP")) {
                nBundle.putString("transaction_type", "NFO_AP");
                nBundle.putParcelableArrayList("NFO_AMC_LIST_DATA", nfoAmcList);
                nIntent = new Intent(Objects.requireNonNull(getActivity()), TransactionActivity.class);
            } else {
                nBundle.putString("transaction_type", "financial_transaction");
                nBundle.putString("action_from", "new_folio_fragment");
                nBundle.putString("amc code", amcCode);
                nBundle.putString("FOLIO NO", folioNo);
                nIntent = new Intent(Objects.requireNonNull(getActivity()), TransactionActivity.class);
            }
            startActivity(nIntent.putExtras(nBundle));
            Objects.requireNonNull(getActivity()).finish();
        }).show();
    }

    // Pre-login flows (FPP / NFO_FPP) use the stored holding label; others use the given value.
    private void requestOtp(String holderValue) {
        // FPP and NFO_FPP use the pre-login OTP path and mark currentScreen, so the request-code 5
        // result uploads the transaction. Other types use the post-login path, whose result comes
        // back with code 7.
        if (TextUtils.equals(transactionType, "FPP") || TextUtils.equals(transactionType, "NFO_FPP")) {
            currentScreen = "payment_details_screen";
            String otpParams = "GET_OTP" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                    + "#$#Y#$#" + contactDetail + "#$#" + AppUtils.blankInputs(4) + "#$#" + AppUtils.orEncodedBlank(taxStatusCode)
                    + "#$#" + AppUtils.orEncodedBlank(transactionType);
            RequestDispatcher.sendPreLoginOtpRequest(Objects.requireNonNull(getActivity()), otpParams);
            return;
        }
        String requestData = "GET_OTP" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#"
                + "Y" + "#$#" + holderValue;
        String otpRequest = requestData + "#$#" + AppUtils.blankInputs(4) + "#$#" + AppUtils.orEncodedBlank(taxStatusCode)
                + "#$#" + AppUtils.orEncodedBlank(transactionType);
        RequestDispatcher.sendPostLoginOtpRequest(Objects.requireNonNull(getActivity()), otpRequest);
    }

    // Joins the details of the first n nominees into one "#$#"-separated request fragment.
    private String buildNomineeParams(int n) {
        // Each nominee gives twelve fields: name, relationship, date of birth, share, three
        // address lines, pincode, city, state, country and guardian name.
        String nomineeData = "";
        for (int i = 0; i < n; i++) {
            nomineeData += (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getNomineeName()) + "#$#") + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getRelationship()) + "#$#")
                    + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getDateOfBirth()) + "#$#") + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getSharePercent()) + "#$#")
                    + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getAddress1()) + "#$#") + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getAddress2()) + "#$#")
                    + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getAddress3()) + "#$#") + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getPincode()) + "#$#")
                    + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getCity()) + "#$#") + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getState()) + "#$#")
                    + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getCountry()) + "#$#") + AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getGuardianName().trim());
            // The separator is added only between nominees, so n nominees give 12n fields and no
            // trailing separator.
            if (i < (n - 1))
                nomineeData += "#$#";
        }
        return nomineeData;
    }

    private void createImageFile() {
        try {
            // The file is named after the current time in milliseconds and placed in the root of
            // external storage. A file with the same name is deleted and created again.
            Calendar calendar = Calendar.getInstance();
            File imgFile = new File(Environment.getExternalStorageDirectory(), calendar.getTimeInMillis() + ".jpg");
            if (!imgFile.exists()) {
                try {
                    imgFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                imgFile.delete();
                try {
                    imgFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The path is recorded before the camera opens, so FolioCheckTask can upload the file
            // after capture.
            chequeImages.add(imgFile.getPath().trim());
            new ImageCaptureHelper(Objects.requireNonNull(getActivity())).launchCamera(imgFile, imgFile.getPath().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestDigiSipDetails(String identifier) {
        try {
            if (!NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                AppUtils.showInfoDialog(appContext, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                return;
            }
            // CIM details arrive as new_purchase_investor_details_result, which may offer to reuse
            // existing details.
            new InvestorDetailTask(appContext, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "new_purchase_investor_details_result").startTask(AppUtils.buildVersionUrl("/GetDigiSIP", identifier));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFundNames(String identifier) {
        // Every case except DIGI_FP opened from a new folio fetches the fund list as GET_AP_AMC
        // for the PAN. That one case builds the list locally from the host's data.
        if (!TextUtils.equals(transactionType, "DIGI_FP") || !TextUtils.equals(actionFrom, "new_folio")) {
            String fpString = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "%20" + "#$#" + "GET_AP_AMC" + "#$#" + AppUtils.orEncodedBlank(identifier) + "#$#" + "DIGI_FP";
            if (!NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
                return;
            }
            new NewFolioAmcTask(appContext, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "amc_result", "DIGI_FP").executeTask(AppUtils.buildVersionUrl("/GetDigiSIP", fpString));
            return;
        }
        // The local lists mirror amc_result: a placeholder at 0, then one fund.
        amcNameLabels = new ArrayList<>();
        amcNameCodes = new ArrayList<>();
        sipMinGaps = new ArrayList<>();
        sipMaxGaps = new ArrayList<>();
        sipAllowedDates = new ArrayList<>();
        chequeUploadModes = new ArrayList<>();
        upiDisabledMessages = new ArrayList<>();
        upiMaxAmounts = new ArrayList<>();
        amcNameLabels.add("-- Select a Mutual Fund Name --");
        amcNameCodes.add("-- Select a Mutual Fund Name --");
        sipMinGaps.add(0, "-- Select a Mutual Fund Name --");
        sipMaxGaps.add(0, "-- Select a Mutual Fund Name --");
        sipAllowedDates.add(0, "-- Select a Mutual Fund Name --");
        chequeUploadModes.add(0, "-- Select a Mutual Fund Name --");
        upiDisabledMessages.add(0, "-- Select Mutual Fund Name --");
        upiMaxAmounts.add(0, "-- Select Mutual Fund Name --");
        // The local list holds just the folio at folioPosition, which must be a valid index into
        // amcFolios.
        amcNameCodes.add(amcFolios.get(folioPosition).getFolioAmc().getAmcCode());
        amcNameLabels.add(amcFolios.get(folioPosition).getFolioAmc().getAmcName());
        sipMinGaps.add(amcFolios.get(folioPosition).getFolioAmc().getMinPurchaseDate());
        sipMaxGaps.add(amcFolios.get(folioPosition).getFolioAmc().getMaxPurchaseDate());
        sipAllowedDates.add(amcFolios.get(folioPosition).getFolioAmc().getSipDates());
        // The UPI limit and message stay empty for a locally built entry.
        upiDisabledMessages.add("");
        upiMaxAmounts.add("");
        chequeUploadModes.add(amcFolios.get(folioPosition).getFolioAmc().getChequeUploadEnable());
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), amcSpinner, amcNameLabels);
        // The list always has two entries here, so the fund is selected at once, which fires
        // onItemSelected.
        if (amcNameLabels.size() > 1) {
            amcSpinner.setSelection(1);
            amcSpinner.setClickable(true);
        }
    }

    private void prepareCapture() {
        // Starts a new capture list. Below Android M, permissions are granted at install, so the
        // camera opens straight away.
        chequeImages = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            createImageFile();
        } else {
            checkStoragePermissions();
        }
    }

    private void requestCimDetails(String identifier) {
        // GET_CIM_DETAILS request for the AMC and the PAN identifier.
        requestDigiSipDetails(CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#"
                + AppUtils.orEncodedBlank(amcCode) + "#$#" + "GET_CIM_DETAILS" + "#$#"
                + AppUtils.orEncodedBlank(identifier) + "#$#" + transactionType);
    }

    private synchronized void dismissDialog() {
        // Only dialog2 is closed here.
        if (dialog2 != null && dialog2.isShowing())
            dialog2.dismiss();
    }

    private boolean isNullOrEmpty(String str) {
        // The text "null" counts as empty as well.
        return str == null || str.length() == 0 || str.equals("null");
    }

    private void requestSavedTransaction() {
        // GET_TEMP_TRXN request for the AMC and the PAN. The answer is fetch_saved_data_result.
        String requestData = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode +
                "#$#" + "GET_TEMP_TRXN" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" +
                "%20" + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(folioNumber) + "#$#" + "%20" +
                "#$#" + "%20" + "#$#" + transactionType;

        if (!NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            return;
        }
        new InvestorProfileTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "fetch_saved_data_result").startTask(AppUtils.buildArgUrl("/GetDetails", requestData));
    }

    private void updateSchemeSelection(String schemeNames) {
        try {
            if (sipSchemes.size() > 0) {
                // Matching uses String.contains on the joined text, so a code that is a substring
                // of a listed value is also marked.
                for (int i = 0; i < sipSchemes.size(); i++)
                    if (schemeNames.contains(sipSchemes.get(i).getScheme().getSchemeCode()))
                        sipSchemes.get(i).getScheme().setSelected("Y");
                    else
                        sipSchemes.get(i).getScheme().setSelected("N");
                ArrayList<CustomerDetails> list = new ArrayList<>();
                if (sipSchemes.size() > 0) {
                    for (DigiSIPSummarySchemeResult scheme : sipSchemes)
                        list.add(scheme.getScheme());
                }
                // The adapter is refreshed with the updated selection flags.
                listAdapter.setSchemes(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNfoOrAmcList() {
        // The NFO types build a one-fund list. NFO_FP reads the NFO and fund lists from the
        // arguments, while NFO_FPP relies on amcFolios set earlier, for example by
        // setFolioAndNfoLists.
        if (TextUtils.equals(transactionType, "NFO_FP") || TextUtils.equals(transactionType, "NFO_FPP")) {
            if (getArguments() != null) {
                if (TextUtils.equals(transactionType, "NFO_FP")) {
                    nfoAmcList = getArguments().getParcelableArrayList("NFO_AMC_LIST_DATA");
                    amcFolios = getArguments().getParcelableArrayList("NFO_AMC_RESULTANT_LIST_DATA");
                }
                amcNameCodes = new ArrayList<>();
                amcNameLabels = new ArrayList<>();
                chequeUploadModes = new ArrayList<>();
                upiDisabledMessages = new ArrayList<>();
                upiMaxAmounts = new ArrayList<>();
                amcNameCodes.add("-- Select Mutual Fund Name --");
                amcNameLabels.add(0, "-- Select Mutual Fund Name --");
                chequeUploadModes.add(0, "-- Select Mutual Fund Name --");
                upiDisabledMessages.add(0, "-- Select Mutual Fund Name --");
                upiMaxAmounts.add(0, "-- Select Mutual Fund Name --");
                // Only entry 0 of amcFolios is used.
                amcNameCodes.add(amcFolios.get(0).getFolioAmc().getAmcCode());
                amcNameLabels.add(amcFolios.get(0).getFolioAmc().getAmcName());
                chequeUploadModes.add(amcFolios.get(0).getFolioAmc().getChequeUploadEnable());
                upiDisabledMessages.add(amcFolios.get(0).getFolioAmc().getUpiDisableMessage());
                upiMaxAmounts.add(amcFolios.get(0).getFolioAmc().getUpiMaxAmount());
                // NFO_FPP fills the spinner later, once the investor's date is picked (request
                // 14).
                if (TextUtils.equals(transactionType, "NFO_FP")) {
                    AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), amcSpinner, amcNameLabels);
                    if (amcNameLabels.size() > 1)
                        amcSpinner.setSelection(1);
                }
            }
        } else {
            // Other types request the fund list with GET_FP_AMC for "FP".
            String inputVersion = "GET_FP_AMC" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                    + "#$#" + "FP";
            RequestDispatcher.sendAmcUploadRequest(Objects.requireNonNull(getActivity()), inputVersion, "FP");
        }
    }

    private void handleUploadResult(String status) {
        // Clears the three screens and rebuilds PAN verification before any message is shown.
        if (panInformationLayout != null) {
            panInformationLayout.removeAllViews();
            summaryLayout.removeAllViews();
            confirmationLayout.removeAllViews();
        }
        showPanVerification();
        // Status "1" counts as success. Any other value only resets the screen.
        if (TextUtils.equals(status, "1")) {
            AnalyticsHelper.trackScreen(Objects.requireNonNull(getActivity()), "Transact - New Folio - Upload Success");
            // The success dialog appears only when savedChequeFlag is "Y". ISIP shows the server
            // message in isipMessage, and other types show the reference number.
            if (TextUtils.equals(savedChequeFlag, "Y")) {
                if (TextUtils.equals(transactionType, "ISIP"))
                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), isipMessage);
                else
                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Your purchase request has been successfully processed. \nYour reference number is : " + referenceNumber + ".");
            }
        }
    }

    /**
     * fetching first holder pan for the investor
     */
    private void fetchPanHolders(){

        try {
            StringBuilder holderPans = new StringBuilder();

            // Holder PANs stored as a comma list are joined again with "$#$". For example, "P1,P2"
            // gives "P1$#$P2", and a single PAN passes through unchanged.
            String[] holderPanArray = CamsApplication.getHolderPans().split(",");

            for (int i=0; i<holderPanArray.length; i++){

                if (i  == 0){

                    holderPans = new StringBuilder(holderPanArray[i]);

                } else if (i  <= holderPanArray.length - 1) {

                    holderPans.append("$#$").append(holderPanArray[i]);
                }
            }

            // GET_FH_PAN request with eight blanks and the purchase type. The answer is
            // first_holder_pan_result.
            String serviceCall = CamsApplication.getUserId() +  "#$#" + CamsApplication.getSessionId() +  "#$#" + holderPans + "#$#" + "GET_FH_PAN" + "#$#"
                    + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20"
                    + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + transactionType;


            RequestDispatcher.sendFirstHolderPanRequest(Objects.requireNonNull(getActivity()), serviceCall);

        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Fetch payment mode disclaimer
     */
    private void fetchPaymentDisclaimer(){

        // GET_CONTENT request for the payment options disclaimer. Its result shows the disclaimer,
        // and closing the disclaimer moves the flow on.
        String queryParam = "GET_CONTENT" +  "#$#" + CamsApplication.getUserId() +  "#$#" + CamsApplication.getSessionId()
                +  "#$#" + transactionType + "#$#" + "PAYMENT_OPTIONS_DISCLAIMAER";

        String RESULT_NEW_PURCHASE_URL = "/AdminDetails";

        // The progress flag passed in comes from CamsApplication.isProgressShowing for the current
        // activity.
        new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION","payment_mode_implication_success_result",CamsApplication.isProgressShowing(getActivity())).runTask(AppUtils.buildVersionUrl(RESULT_NEW_PURCHASE_URL, queryParam));
    }

    /**
     * fetching the Pre amc details
     */
    private void fetchPreAmcDetails(){

        // GET_FP_PRE_AMC request for the purchase type.
        String serviceCall = "GET_FP_PRE_AMC" +  "#$#" + CamsApplication.getUserId() +  "#$#" + CamsApplication.getSessionId() +
                "#$#" + transactionType;

        // RequestDispatcher sends it together with the purchase type.
        RequestDispatcher.sendAmcRequest(Objects.requireNonNull(getActivity()), serviceCall,transactionType);
    }

    /**
     * fetching the tax status for investor
     */
    private void fetchTaxStatus(){

        // isMinor becomes "Y" for an investor under 18 unless isTypeHUFJuris accepts the PAN. It
        // goes in the eighth field of the request.
        String isMinor = "N";

        // The DOB is read from investorDobEditText, which is bound to the date field
        // investor_date_et.
        investorDob = investorDobEditText.getText().toString().trim();

        // An empty DOB stops the request unless AppUtils.isTypeHUFJuris(folioNumber) holds for the folio.
        if(AppUtils.isEmpty(investorDob) && !AppUtils.isTypeHUFJuris(folioNumber)) {

            // An empty DOB marks the field, clears it and stops, so no request is sent.
            investorDobEditText.setError("Enter the Investor DOB");
            investorDobEditText.setText("");
            investorDobEditText.requestFocus();
            return;
        }

        if(DateUtils.isUnder18(investorDob) && !AppUtils.isTypeHUFJuris(folioNumber)) {

            isMinor = "Y";
        }

        String serviceCall = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + "GET_TAX_STATUS" +
                "#$#" + folioNumber + "#$#" + "%20" + "#$#" + "%20" + "#$#" + isMinor +
                "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + transactionType;

        if(NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {

            new ResultListTask(appContext, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION","tax_status_result").startTask(AppUtils.buildArgUrl("/GetDetails",serviceCall));

        } else {

            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
        }
    }

    /**
     * fetching the holding nature for investor
     */
    private void fetchHoldingNature(){

        String callName;

        // FPP and NFO_FPP use GET_FP_HN. Other types use GET_HOLDING_NATURE.
        if (TextUtils.equals(transactionType, "FPP") || TextUtils.equals(transactionType, "NFO_FPP")) {

            callName = "GET_FP_HN";
        } else {

            callName = "GET_HOLDING_NATURE";
        }

        // The tax status code goes in the tenth field.
        String serviceCall = CamsApplication.getUserId() +  "#$#" + CamsApplication.getSessionId() +  "#$#" + amcCode + "#$#"  +
                callName + "#$#" + AppUtils.orEncodedBlank(folioNumber) + "#$#" + "%20" + "#$#"
                + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(taxStatusCode) + "#$#" + "%20"
                + "#$#" + "%20" + "#$#" + transactionType;

        if(NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {

            new ResultListTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "holding_nature_result")
                    .startTask(AppUtils.buildArgUrl("/GetDetails", serviceCall));

        } else {

            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
        }
    }

    /**
     * Shows the NFO pre-login fragment
     */
    private void showPreLoginFragment(){

        // Marks the main transact fragment as selected and shows only the NFO container.
        AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);

        panInformationLayout.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.GONE);
        confirmationLayout.setVisibility(View.GONE);
        emailVerificationLayout.setVisibility(View.GONE);
        nfoPreLoginLayout.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        Fragment nfoFragment = new NfoPurchaseFragment();

        bundle.putString("fragment_name", "NFO_FPP");
        nfoFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        // NfoPurchaseFragment replaces whatever the container held.
        fragmentTransaction.replace(R.id.investor_nfo_pre_login_layout, nfoFragment);
        fragmentTransaction.commit();
    }

    /**
     * Shows the PAN verification view
     */
    private void showPanVerification() {

        try {

            // Shows only the PAN screen container and inflates a new PAN screen, so every view
            // field below points at new views.
            panInformationLayout.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.GONE);
            confirmationLayout.setVisibility(View.GONE);
            emailVerificationLayout.setVisibility(View.GONE);
            nfoPreLoginLayout.setVisibility(View.GONE);

            if (panInformationLayout != null) {

                panInformationLayout.removeAllViews();
            }

            // NFO_FPP records "PNINF" as the selected fragment.
            if (TextUtils.equals(transactionType, "NFO_FPP")) {

                AppUtils.PreferenceStore.setSelectedFragment("PNINF");
            }

            LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
            View view = inflater.inflate(R.layout.fragment_invest_new_pan_verification, null);

            TextView emailLabelTv = view.findViewById(R.id.investor_email_label_tv);
            TextView emailValueTv = view.findViewById(R.id.investor_email_value_tv);
            TextView panLabelTv = view.findViewById(R.id.investor_pan_label_tv);
            TextView panValueTv = view.findViewById(R.id.investor_pan_value_tv);

            panDetailScroll = view.findViewById(R.id.pan_detail_scrollview);

            panInputFieldLayout = view.findViewById(R.id.pan_input_field_layout);
            LinearLayout panSpinnerLayout = view.findViewById(R.id.investor_pan_sp_layout);

            panSpinner = view.findViewById(R.id.investor_pan_sp);
            secondHolderPanSpinner = view.findViewById(R.id.joint_holder_pan_sp1);
            thirdHolderPanSpinner = view.findViewById(R.id.joint_holder_pan_sp2);

            investorDobInputLayout = view.findViewById(R.id.investor_dob_til);
            investorDobEditText = view.findViewById(R.id.investor_date_et);

            amcSpinner = view.findViewById(R.id.investor_mutual_fund_sp);
            verifyKycButton = view.findViewById(R.id.verify_kyc_btn);

            plkycLayout = view.findViewById(R.id.plkyc_layout);
            kycEnquiryCard = view.findViewById(R.id.kyc_enquiry_cv);
            kycEnquiryText = view.findViewById(R.id.kyc_enquiry_tv);
            includedLayout = view.findViewById(R.id.included_layout);
            maleRadio = view.findViewById(R.id.male_button);
            femaleRadio = view.findViewById(R.id.female_button);
            taxStatusSpinner = view.findViewById(R.id.tax_status_sp);

            holdingModeLayout = view.findViewById(R.id.mode_of_holding_layout);
            holdingModeSpinner = view.findViewById(R.id.mode_of_holding_sp);

            secondHolderLayout = view.findViewById(R.id.joint_holder1_layout);

            jointDob1InputLayout = view.findViewById(R.id.joint_holder_dob1_til);
            jointDob1EditText = view.findViewById(R.id.joint_holder_dob_et1);

            addMoreHolderLayout = view.findViewById(R.id.add_more_holder_layout);
            thirdHolderLayout = view.findViewById(R.id.joint_holder2_layout);

            jointDob2InputLayout = view.findViewById(R.id.joint_holder_dob2_til);
            contactPersonInputLayout = view.findViewById(R.id.name_of_contact_person_til);
            contactPersonEditText = view.findViewById(R.id.name_of_contact_person_et);
            jointDob2EditText = view.findViewById(R.id.joint_holder_dob_et2);

            paymentModeSpinner = view.findViewById(R.id.investor_pay_mode_sp);
            bankDetailLayout = view.findViewById(R.id.investor_bank_layout);
            bankSpinner = view.findViewById(R.id.investor_bank_sp);

            bankExpiryDateText = view.findViewById(R.id.bank_expiry_date_label_tv);

            nextButton = view.findViewById(R.id.next_btn1);

            // listeners for the inflated views
            secondHolderPanSpinner.setOnItemSelectedListener(this);
            // Every spinner reports to this fragment and is handled by id in onItemSelected.
            thirdHolderPanSpinner.setOnItemSelectedListener(this);
            panSpinner.setOnItemSelectedListener(this);
            investorDobEditText.setOnClickListener(this);
            amcSpinner.setOnItemSelectedListener(this);
            paymentModeSpinner.setOnItemSelectedListener(this);
            bankSpinner.setOnItemSelectedListener(this);
            holdingModeSpinner.setOnItemSelectedListener(this);

            taxStatusSpinner.setOnItemSelectedListener(this);

            // The shared watcher clears the error of whichever date field changes.
            investorDobEditText.addTextChangedListener(dobWatcher);
            jointDob1EditText.addTextChangedListener(dobWatcher);
            jointDob2EditText.addTextChangedListener(dobWatcher);

            jointDob1EditText.setOnClickListener(this);
            jointDob2EditText.setOnClickListener(this);
            addMoreHolderLayout.setOnClickListener(this);
            verifyKycButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            // The new view replaces whatever the container held before.
            panInformationLayout.addView(view);

            // Spinners get their placeholder adapters before any result arrives.
            setupSpinners();

            // checkedFlag is cleared with every new PAN screen, so reusing existing details has to
            // be confirmed again.
            checkedFlag = false;

            // For FPP and NFO_FPP, the PAN spinner is replaced by read-only PAN and email values
            // taken from applicantId and applicantEmail.
            if (TextUtils.equals(transactionType, "FPP") || TextUtils.equals(transactionType, "NFO_FPP")) {

                // The paperless KYC section is shown only for FPP and NFO_FPP.
                plkycLayout.setVisibility(View.VISIBLE);
                panSpinnerLayout.setVisibility(View.GONE);
                panLabelTv.setVisibility(View.VISIBLE);
                panValueTv.setVisibility(View.VISIBLE);
                emailLabelTv.setVisibility(View.VISIBLE);
                emailValueTv.setVisibility(View.VISIBLE);
                emailValueTv.setText(applicantEmail);
                panValueTv.setText(applicantId);
                emailValueTv.setEnabled(false);
                panValueTv.setEnabled(false);
                // folioNumber is set before routeByPurchaseMode runs. The tax status and holding
                // nature requests also read folioNumber.
                folioNumber = applicantId;

                // Loads the next list for the purchase type straight away, because no PAN
                // selection will trigger it.
                routeByPurchaseMode();

            } else {

                // Other types show the investor section at once and wait for a PAN to be picked.
                plkycLayout.setVisibility(View.GONE);
                includedLayout.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Shows the purchase summary view
     */
    private void showPurchaseSummary() {

        try {

            // Shows only the summary container and inflates a new summary view.
            emailVerificationLayout.setVisibility(View.GONE);
            nfoPreLoginLayout.setVisibility(View.GONE);
            panInformationLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.VISIBLE);
            confirmationLayout.setVisibility(View.GONE);

            if (summaryLayout != null) {

                summaryLayout.removeAllViews();
            }

            // Schemes start empty on every summary, so coming back to the summary drops schemes
            // added before.
            sipSchemes = new ArrayList<>();

            LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
            View view = inflater.inflate(R.layout.fragment_new_purchase_summary_layout, null);

            summaryScroll = view.findViewById(R.id.parent_nsv);

            TextView panTv = view.findViewById(R.id.pan_tv);
            panTv.setText(folioNumber);

            TextView mutualFundNameTv = view.findViewById(R.id.mutual_fund_name_tv);
            mutualFundNameTv.setText(mutualFundName);

            LinearLayout detailsLayout = view.findViewById(R.id.personal_details_info_layout);
            TextView detailsTv = view.findViewById(R.id.personal_details_info_tv);

            RelativeLayout jointLayout = view.findViewById(R.id.joint_holder_layout);
            TextView jointTv = view.findViewById(R.id.joint_holder_details_info_tv);
            View jointView = view.findViewById(R.id.joint_holder_separator_view);

            LinearLayout nomineeLayout = view.findViewById(R.id.nominee_details_layout);
            nomineeDetailsText = view.findViewById(R.id.nominee_details_info_tv);

            LinearLayout bankLayout = view.findViewById(R.id.bank_detail_layout);
            TextView bankTv = view.findViewById(R.id.bank_details_info_tv);

            investmentDetailLabel = view.findViewById(R.id.investment_detail_label_tv);

            investmentCard = view.findViewById(R.id.investment_detail_card);
            investmentRecycler = view.findViewById(R.id.investment_detail_rv);

            addSchemeText = view.findViewById(R.id.add_scheme_tv);
            buttonFooterLayout = view.findViewById(R.id.button_footer_layout);

            agreeCheckBox = view.findViewById(R.id.sip_terms_and_condition_cb);

            TextView termsTv = view.findViewById(R.id.sip_terms_and_condition_tv);

            termsTv.setOnClickListener(this);

            termsTv.setPaintFlags(termsTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            Button submitBtn = view.findViewById(R.id.submit_btn);
            // action starts as "Submit". Returning nominees switches it to "Update".
            action = "Submit";

            // The nominee section appears only when taxStatusType is exactly "Y"; a null value hides
            // it.
            if(!TextUtils.equals(taxStatusType,"Y")) {

                nomineeLayout.setVisibility(View.GONE);
            }

            if (TextUtils.equals(transactionType, "DIGI_FP")) {

                addSchemeText.setText(getResources().getString(R.string.digi_sip_initiate_sip));

            } else {

                addSchemeText.setText(getResources().getString(R.string.add_scheme));
            }

            // The details line is the name, then the email and mobile when present, joined by
            // commas.
            if (investorProfiles.size() > 0) {

                String name = investorProfiles.get(0).getProfile().getInvestorName();

                if (!AppUtils.isEmpty(investorProfiles.get(0).getProfile().getEmail())) {

                    name = name + "," + investorProfiles.get(0).getProfile().getEmail();
                }

                if (!AppUtils.isEmpty(investorProfiles.get(0).getProfile().getMobile())) {

                    name = name + "," + investorProfiles.get(0).getProfile().getMobile();
                }

                detailsTv.setText(name);

                // The joint holder row appears when a second holder exists, with " and More..."
                // added when there is a third.
                if(!AppUtils.isEmpty(investorProfiles.get(0).getProfile().getSecondHolderName())) {

                    String joinInfo = investorProfiles.get(0).getProfile().getSecondHolderName() + " - " + investorProfiles.get(0).getProfile().getSecondHolderPan();

                    if(!AppUtils.isEmpty(investorProfiles.get(0).getProfile().getThirdHolderName())) {

                        joinInfo = joinInfo + " and More...";
                    }

                    jointLayout.setVisibility(View.VISIBLE);
                    jointView.setVisibility(View.VISIBLE);
                    jointTv.setText(joinInfo);
                }
            }

            // The nominee line shows the first name and relation, plus " and N More..." for the
            // rest. Three nominees give " and 2 More...".
            if (nomineeList.size() > 0) {

                String nominee = nomineeList.get(0).getNomineeDetail().getNomineeName() + " - " + nomineeList.get(0).getNomineeDetail().getRelation();

                if(nomineeList.size() > 1) {

                    nominee = nominee + " and " + (nomineeList.size() -1) + " More...";
                }

                nomineeDetailsText.setText(nominee);
            }

            // single holding has no joint holder details
            if(TextUtils.equals(holdingMode, "SI")) {

                jointLayout.setVisibility(View.GONE);
                jointView.setVisibility(View.GONE);
            }

            // Reads the bank at selectedBankIndex whenever any bank is loaded.
            if (bankDetails.size() > 0) {

                String bankInfo = bankDetails.get(selectedBankIndex).getBankDetail().getBankName() + " - " + bankDetails.get(selectedBankIndex).getBankDetail().getAccountNumber();
                bankTv.setText(bankInfo);
            }

            // listeners for the inflated views
            detailsLayout.setOnClickListener(this);
            nomineeLayout.setOnClickListener(this);
            bankLayout.setOnClickListener(this);
            addSchemeText.setOnClickListener(this);
            jointLayout.setOnClickListener(this);
            submitBtn.setOnClickListener(this);

            // Listeners are set on the new views before the summary is attached.
            summaryLayout.addView(view);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void setupSpinners()
    {
        // Both first-holder lists start from the same placeholder array. The applicant id and DOB
        // are added when an applicant id is present.
        firstHolderPanList = new ArrayList<>(Arrays.asList(Objects.requireNonNull(getActivity()).getResources()
                .getStringArray(R.array.first_holder_pan_array)));
        firstHolderPanValues = new ArrayList<>(Arrays.asList(Objects.requireNonNull(getActivity()).getResources()
                .getStringArray(R.array.first_holder_pan_array)));
        if (!AppUtils.isEmpty(applicantId))
        {
            firstHolderPanList.add(applicantId);
            firstHolderPanValues.add(investorDob);
        }
        panSpinner.setAdapter(new SpinnerAdapter(Objects.requireNonNull(getActivity()), firstHolderPanList));
        // DIGI_FP with an applicant id selects and locks that PAN. FP, ISIP and NFO_FP fetch the
        // disclaimer first.
        if (!AppUtils.isEmpty(applicantId)
                && TextUtils.equals(transactionType, "DIGI_FP"))
        {
            panSpinner.setSelection(1);
            panSpinner.setEnabled(false);
        } else if (TextUtils.equals(transactionType, "FP") || TextUtils.equals(transactionType, "ISIP") ||
                TextUtils.equals(transactionType, "NFO_FP"))
        {
            fetchPaymentDisclaimer();
        }
        // The other spinners get placeholder-only adapters and stay inactive until their lists
        // arrive.
        amcNameLabels = new ArrayList<>(Arrays.asList(Objects.requireNonNull(getActivity()).getResources()
                .getStringArray(R.array.amc_array)));
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), amcSpinner, amcNameLabels);
        amcSpinner.setClickable(false);
        paymentModeCodes = new ArrayList<>(Arrays.asList(getResources()
                .getStringArray(R.array.payment_type_array)));
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), paymentModeSpinner, paymentModeCodes);
        // The bank spinner starts with only its placeholder.
        bankNames = new ArrayList<>();
        bankNames.add("-- Select Bank Name --");
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), bankSpinner, bankNames);
        holdingNatureLabels = new ArrayList<>(Arrays.asList(Objects.requireNonNull(getActivity()).getResources()
                .getStringArray(R.array.holding_nature_array)));
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), holdingModeSpinner, holdingNatureLabels);
        taxStatusLabels = new ArrayList<>(Arrays.asList(Objects.requireNonNull(getActivity()).getResources()
                .getStringArray(R.array.tax_status_array)));
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), taxStatusSpinner, taxStatusLabels);
        // The second- and third-holder lists start as placeholders, and the joint PAN result fills
        // them.
        holderPanList = new ArrayList<>(Arrays.asList(Objects.requireNonNull(getActivity()).getResources()
                .getStringArray(R.array.second_holder_pan_array)));
        holderDobList = new ArrayList<>(Arrays.asList(Objects.requireNonNull(getActivity()).getResources()
                .getStringArray(R.array.second_holder_pan_array)));
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), secondHolderPanSpinner, holderPanList);
        jointHolderPanCopy = new ArrayList<>(Arrays.asList(Objects.requireNonNull(getActivity()).getResources()
                .getStringArray(R.array.third_holder_pan_array)));
        holderDobOptions = new ArrayList<>(Arrays.asList(Objects.requireNonNull(getActivity()).getResources()
                .getStringArray(R.array.third_holder_pan_array)));
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), thirdHolderPanSpinner, jointHolderPanCopy);
    }

    private void initLists()
    {
        // These lists are read with size() before any result arrives, so they start empty.
        firstHolderPanValues = new ArrayList<>();
        firstHolderPanList = new ArrayList<>();
        investorProfiles = new ArrayList<>();
        pendingInvestorProfiles = new ArrayList<>();
        nomineeList = new ArrayList<>();
        defaultNominees = new ArrayList<>();
        bankDetails = new ArrayList<>();
        pendingBankDetails = new ArrayList<>();
        sipSchemes = new ArrayList<>();
        digiUploadRefs = new ArrayList<>();
        panVerifications = new ArrayList<>();
    }

    private void routeByPurchaseMode()
    {
        // DIGI_FP loads funds for the PAN. FPP shows the disclaimer, whose close loads the
        // pre-purchase funds. The NFO, FP and ISIP types load their fund lists.
        if (TextUtils.equals(transactionType, "DIGI_FP"))
        {
            loadFundNames(folioNumber);
        } else if (TextUtils.equals(transactionType, "FPP"))
        {
            fetchPaymentDisclaimer();
        } else if (TextUtils.equals(transactionType, "NFO_FP") ||
                TextUtils.equals(transactionType, "NFO_FPP") ||
                TextUtils.equals(transactionType, "FP") || TextUtils.equals(transactionType, "ISIP"))
        {
            loadNfoOrAmcList();
        }
    }

    private void loadBankDetails()
    {
        // The bank list is cleared. Reused details fetch CIM bank mandates, otherwise the bank
        // editor opens empty.
        bankDetails = new ArrayList<>();
        if (checkedFlag)
        {
            fetchCimBankMandate(folioNumber, taxStatusCode, paymentMode);
        } else
        {
            openBankDetailEditor(bankDetails);
        }
    }


    private void requestPayMode()
    {
        // PAY_TYPE request with the purchase type, AMC code, four blanks and the PAN. The answer
        // is fresh_purchase_investor_screen_pay_mode_result.
        String buffer="PAY_TYPE#$#"+ CamsApplication.getUserId()+"#$#"+CamsApplication.getSessionId()+"#$#"+transactionType+"#$#"+amcCode+"#$#%20#$#%20#$#%20#$#%20#$#"+folioNumber;
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity())))
        {
            new StaticDataTask(Objects.requireNonNull(getActivity()),"com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "fresh_purchase_investor_screen_pay_mode_result").executeTask(AppUtils.buildVersionUrl("/AdminDetails",buffer));
        } else
        {
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
        }
    }


    private void showMobileExceptionDialog()
    {

        // Uses the same dialog field as the nominee dialogs.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        // OK opens the personal details screen with request code 200 so a mobile number can be
        // added.
        dialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                .setCancelable(false)
                .setMessage(Objects.requireNonNull(getActivity()).getResources().getString(R.string.mobile_no_exception_label))
                .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        NewPurchaseFragment.this.dialog.dismiss();

                        Bundle args = new Bundle();
                        args.putString("fragment_name", "new_purchase_personal_info_detail");
                        args.putParcelableArrayList("investor_detail_list", investorProfiles);
                        NewPurchaseFragment.this.startActivityForResult(new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class).putExtras(args), 200);

                    }
                }).show();
    }

    public void onBankDetailResult(Intent data)
    {
        // Handles a bank editor result passed on by the host. Status "1" fetches the common
        // mandate bank detail for the returned mandate id.
        if (data != null)
        {
            String status = data.getStringExtra("status");
            if (TextUtils.equals(status, "1"))
            {
                String mandateId =
                        data.getStringExtra("mandate_id");
                // CM_BANK_DETAIL with five blanks and the mandate id. The answer is handled like
                // the other bank lists.
                String seedData = "CM_BANK_DETAIL#$#" +
                        CamsApplication.getUserId() + "#$#" +
                        CamsApplication.getSessionId() + "#$#" +
                        transactionType + "#$#" +
                        AppUtils.orEncodedBlank(folioNumber)
                        + "#$#" +
                        AppUtils.blankInputs(5)
                        + "#$#" +
                        AppUtils.orEncodedBlank(mandateId);
                if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity())))
                {
                    new ServiceCallTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "investor_screen_common_mandate_bank_detail_result")
                            .runTask(AppUtils.buildVersionUrl("/AdminDetails",seedData));
                } else
                {
                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
                }
            } else
            {
                // Any other status resets the payment mode to its placeholder, which also clears
                // the bank choice.
                paymentModeSpinner.setSelection(0);
            }
        }
    }


    public void showUploadSuccess(LinearLayout layout)
    {
        try
        {
            // Shows only the confirmation container and inflates the success view into it.
            emailVerificationLayout.setVisibility(View.GONE);
            panInformationLayout.setVisibility(View.GONE);
            nfoPreLoginLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
            confirmationLayout.setVisibility(View.VISIBLE);
            if (confirmationLayout != null)
            {
                confirmationLayout.removeAllViews();
            }

            View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.digi_sip_upload_success_confirmation_layout, null);
            RecyclerView digiRecyclerView = view.findViewById(R.id.transaction_recycler_view);
            TextView infoHeaderTv = view.findViewById(R.id.info_header_msg_tv);
            TextView mutualFundNameTv = view.findViewById(R.id.mutual_fund_name_tv);
            TextView folioNoTv = view.findViewById(R.id.folio_no_tv);
            TextView bankNameTv = view.findViewById(R.id.bank_name_tv);
            TextView initiatedDetailsTv = view.findViewById(R.id.initiated_details_message);
            Button registerNowTv = view.findViewById(R.id.register_now_tv);
            // The register-now button and the initiated details appear only for NB.
            if(TextUtils.equals(paymentMode,"NB"))
            {
                registerNowTv.setVisibility(View.VISIBLE);
                initiatedDetailsTv.setVisibility(View.VISIBLE);
            }
            if (!AppUtils.isEmpty(infoHeaderMessage))
            {
                infoHeaderTv.setText(infoHeaderMessage);
            }
            if (!AppUtils.isEmpty(initiatedDetailsMessage))
            {
                initiatedDetailsTv.setText(AppUtils.fromHtmlCompat(initiatedDetailsMessage));
            }
            // The first upload row supplies the fund, folio/suffix and bank, and the list shows
            // every row.
            mutualFundNameTv.setText(digiUploadResults.get(0).getFundName());
            folioNoTv.setText(digiUploadResults.get(0).getFolioNo() + "/" + digiUploadResults.get(0).getFolioSuffix());
            bankNameTv.setText(digiUploadResults.get(0).getBankName());
            DigiConfirmationAdapter adapter = new DigiConfirmationAdapter(appContext, digiUploadResults);
            digiRecyclerView.setLayoutManager(new LinearLayoutManager(Objects.requireNonNull(this.getActivity()), RecyclerView.VERTICAL, false));
            digiRecyclerView.setAdapter(adapter);
            // Requests the SRN link for the first row's transaction reference. Its result opens
            // the bank's redirect address.
            registerNowTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.equals(folioNumber,"NB")) {
                        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                            String seedData = "GET_SRN_LINK#$#" +
                                    CamsApplication.getUserId() + "#$#" +
                                    CamsApplication.getSessionId() + "#$#" +
                                    amcCode + "#$#" +
                                    bankBranch + "#$#" +
                                    digiUploadResults.get(0).getTransactionRef();
                            new ServiceCallTask2(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "digi_sip_srn_link_result",CamsApplication.isProgressShowing(Objects.requireNonNull(getActivity()))).executeOnPool(AppUtils.buildVersionUrl("/AdminDetails", seedData));
                        } else {
                            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        }
                    }
                }
            });
            // The view goes into layout, which the receiver passes in as confirmationLayout.
            layout.addView(view);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setFolioAndNfoLists(ArrayList<NewFolioAmcResult> amcFolios, ArrayList<NFOPurchaseResult> nfoAmcList)
    {
        // The host hands over the fund lists for NFO purchases, and then the disclaimer is
        // fetched. Closing it continues the flow.
        this.nfoAmcList = nfoAmcList;
        this.amcFolios = amcFolios;
        fetchPaymentDisclaimer();
    }

    @Override
    public void onCompleted(boolean flag)
    {
        // Back is handled by the visible screen. On PAN verification, known hosts finish and
        // NFO_FPP returns to the pre-login screen. The summary returns to PAN verification, and
        // the confirmation screen rebuilds it.
        if (flag)
        {
            if (panInformationLayout.getVisibility() == View.VISIBLE)
            {
                if (TextUtils.equals(Objects.requireNonNull(getActivity()).getLocalClassName(), "com.caldano.TransactionActivity")
                        || TextUtils.equals(Objects.requireNonNull(getActivity()).getLocalClassName(), "com.caldano.DigiSIPFreshPurchaseActivity"))
                {
                    Objects.requireNonNull(getActivity()).finish();
                    return;
                } else if (TextUtils.equals(CamsApplication.getPurchaseMode(), "NFO_FPP"))
                {
                    // NFO_FPP shows the pre-login container again and pops the back stack.
                    panInformationLayout.setVisibility(View.GONE);
                    nfoPreLoginLayout.setVisibility(View.VISIBLE);
                    Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
                    AppUtils.PreferenceStore.setSelectedFragment("NMF");
                    return;
                }

            } else if (summaryLayout.getVisibility() == View.VISIBLE)
            {
                panInformationLayout.setVisibility(View.VISIBLE);
                emailVerificationLayout.setVisibility(View.GONE);
                confirmationLayout.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.GONE);
                return;
            } else if (confirmationLayout.getVisibility() == View.VISIBLE)
            {
                showPanVerification();
                return;
            }
            // Reached from PAN verification when neither case above applies, or when no container
            // is visible.
            goToRegistration();
        }
    }


  public void onUploadResult(Intent data) {
    // Reset before the status is read, so the next checkFolioOrCaptureImage() call opens the image
    // capture dialog instead of the folio check. Both data and its "output" extra must be non-null.
    imageCaptureCount = 0;
    String status = data.getStringExtra("output");
    // SUCCESS with savedChequeFlag "N" shows the OK dialog, which then offers to save the cheque.
    // Otherwise the shared result path resets the screen.
    if (status.equals("SUCCESS")) {
      if (TextUtils.equals(savedChequeFlag, "N")) {
        String message = "Your purchase request has been successfully processed. \nYour reference number is : " + referenceNumber + ".";
        showOkDialog(TextUtils.equals(transactionType, "ISIP") ? isipMessage : message);
      } else {
        handleUploadResult("1");
      }
    } else {
      // A failure reports the reference number and logs the failed-upload screen.
      AppUtils.showInfoDialog(Objects.requireNonNull(this.getActivity()), "Your purchase request has failed. \nYour reference number is : " + referenceNumber + ".");
      AnalyticsHelper.trackScreen(Objects.requireNonNull(this.getActivity()), "Transact - New Folio - Upload Failed");
    }

  }

    public void onPayModeResult(Intent data)
    {
        try
        {
            if (data != null)
            {
                // Output "1" reruns the FATCA check 100 ms later.
                String status = data.getStringExtra("output");
                if (status.equals("1"))
                {
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity())))
                            {
                                ServerRequests.requestFatcaCheck(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", transactionType, amcCode, folioNumber, jointHolderPan1, jointHolderPan2, taxStatusCode, "%20", "%20", false);
                            } else
                            {
                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                            }
                        }
                    }, 100);
                }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void checkFolioOrCaptureImage()
    {
        try
        {

            // After one agreed capture the images are uploaded. Otherwise the user is asked
            // whether to take another.
            if (imageCaptureCount == 1)
            {
                if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity())))
                {
                    new FolioCheckTask("new").execute();
                } else
                {
                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
                }
            } else
            {
                showImageCaptureDialog();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String statusCode;
        switch (requestCode) {
            // Code 0 makes the same decision as checkFolioOrCaptureImage.
            case 0:
                try {
                    if (imageCaptureCount == 1) {
                        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                            new FolioCheckTask("new").execute();
                        } else {
                            com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
                        }
                    } else {
                        showImageCaptureDialog();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Code 5 is the pre-login OTP. Only a "1" result for that OTP type continues: on PAN
            // verification it runs the FATCA check, and on the payment screen it uploads the
            // transaction.
            case 5:
                if (data == null) {
                    return;
                } else {
                    statusCode = data.getStringExtra("resultant_string");
                    String otpFor = data.getStringExtra("otp_type");
                    if (!(TextUtils.equals(statusCode, "1") && TextUtils.equals(otpFor, "pre_login_otp_validation"))) {
                        return;
                    } else {
                        if (TextUtils.equals(currentScreen, "pan_verification_screen")) {
                            if (investorProfiles.size() <= 0) {
                                return;
                            } else if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                                ServerRequests.requestFatcaCheck(Objects.requireNonNull(getActivity()),
                                        "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION",
                                        transactionType,
                                        amcCode, folioNumber,
                                        jointHolderPan1, jointHolderPan2,
                                        taxStatusCode,
                                        "%20",
                                        "%20",
                                        false);
                            } else {
                                com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                                return;
                            }
                        } else if (TextUtils.equals(currentScreen, "payment_details_screen")) {
                            sendFpTrxnUpload();
                        } else {
                            return;
                        }
                    }
                }
                break;
            // Code 7 is the post-login OTP. A "1" result repeats proceedToPayment's split, now
            // without the OTP.
            case 7:
                if (data == null) {
                    return;
                } else {
                    String resultantString = data.getStringExtra("resultant_string");
                    if (!TextUtils.equals(resultantString, "1")) {
                        return;
                    } else {
                        if (TextUtils.equals(transactionType, "DIGI_FP")) {
                            if (allowedPaymentModes.contains(paymentMode)) {
                                accountNo = bankDetails.get(selectedBankIndex)
                                        .getBankDetail().getAccountNo();
                                accountType = bankDetails.get(selectedBankIndex)
                                        .getBankDetail().getAccountType();
                                bankBranch = bankDetails.get(selectedBankIndex)
                                        .getBankDetail().getBankBranch();
                                fetchFpCheque(folioNumber, accountNo, accountType, bankBranch);
                            } else {
                                uploadDigiSip();
                            }
                        } else {
                            sendFpTrxnUpload();
                        }
                        return;
                    }
                }
            // Code 14 returns the picked date for the field named by selectedDateAction.
            case 14:
                if (data == null) {
                    return;
                } else {
                    String resultantDate = data.getStringExtra("selected_date");

                    // selectedDateAction tells which date field the picker was opened for. A minor's date
                    // clears that field instead of filling it.
                    if (!TextUtils.equals(selectedDateAction, "invester_pan_detail")) {
                        if (TextUtils.equals(selectedDateAction, "joint_holder_pan_detail1")) {
                            if (com.caldano.utils.AppUtils.isMinor(resultantDate)) {
                                com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                                        "Joint holder 1 should not be minor");
                                jointDob1EditText.setText("");
                            } else {
                                jointDob1EditText.setFocusableInTouchMode(true);
                                jointDob1EditText.requestFocus();
                                jointDob1EditText.setText(resultantDate);
                            }
                        } else if (TextUtils.equals(selectedDateAction, "joint_holder_pan_detail2")) {
                            if (com.caldano.utils.AppUtils.isMinor(resultantDate)) {
                                com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                                        "Joint holder 2 should not be minor");
                                jointDob2EditText.setText("");
                            } else {
                                jointDob2EditText.setFocusableInTouchMode(true);
                                jointDob2EditText.requestFocus();
                                jointDob2EditText.setText(resultantDate);
                            }
                        } else {
                            return;
                        }
                    } else {
                        if (com.caldano.utils.AppUtils.isMinor(resultantDate)) {
                            com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                                    "Investor should not be minor.");
                            investorDobEditText.setText("");
                        } else {
                            investorDobEditText.setFocusableInTouchMode(true);
                            investorDobEditText.requestFocus();
                            investorDobEditText.setText(resultantDate);
                            investorDobEditText.setFocusable(false);
                            // For NFO_FPP the fund list is shown now and its single fund selected,
                            // which fires onItemSelected.
                            if (TextUtils.equals(transactionType,"NFO_FPP")) {
                                com.caldano.utils.AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()),amcSpinner,amcNameLabels);
                                if(amcNameLabels.size()>1)
                                amcSpinner.setSelection(1);
                            }
                        }
                    }
                    return;
                }
            // Code 200 replaces the profiles only for status "1" with a non-empty list.
            case 200:
                if (data == null) {
                    return;
                } else {
                    statusCode = data.getStringExtra("status");
                    ArrayList<InvestorProfileResult> returnedProfiles = data.getParcelableArrayListExtra("investor_detail_list");
                    if (TextUtils.equals(statusCode, "1") && returnedProfiles.size() > 0) {
                        investorProfiles = new ArrayList();
                        investorProfiles = returnedProfiles;
                        return;
                    }
                    return;
                }
            case 201:
                // Scheme added or edited on the scheme screen
                if (data != null && TextUtils.equals(data.getStringExtra("status"), "1")) {
                    String schemeAction = data.getStringExtra("action");
                    ArrayList<DigiSIPSummarySchemeResult> schemeList = data.getParcelableArrayListExtra("scheme_detail_list");
                    // An edit replaces the scheme at the returned position, and an add appends it.
                    if (TextUtils.equals(schemeAction, "edit")) {
                        String position = data.getStringExtra("position");
                        if (!com.caldano.utils.AppUtils.isEmpty(position)) {
                            sipSchemes.set(Integer.parseInt(position), schemeList.get(0));
                        }
                    } else {
                        // schemeType takes the type of each added scheme until it becomes "R", and
                        // then keeps that value.
                        if (!TextUtils.equals(schemeType, "R")) {
                            schemeType = schemeList.get(0).getSchemeDetail().getSchemeType();
                        }
                        sipSchemes.add(schemeList.get(0));
                    }
                    if (sipSchemes.size() > 0) {
                        investmentDetailLabel.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(transactionType, "DIGI_FP")) {
                            addSchemeText.setText(getResources().getString(com.FenroTro.R.string.add_another_sip));
                            // DIGI_FP allows three schemes. Other types allow one and hide the add
                            // link straight away.
                            if (sipSchemes.size() == 3) {
                                addSchemeText.setVisibility(View.GONE);
                            }
                        } else {
                            addSchemeText.setVisibility(View.GONE);
                        }
                        // The offset is worked out before the card animates and the content is
                        // shown. For example investmentDetailLabel y 120.4, recycler y 300.0 and add-text top
                        // 48 give round(468.4) = 468.
                        int scrollY = Math.round(investmentDetailLabel.getY() + investmentRecycler.getY() + addSchemeText.getTop());
                        com.caldano.utils.AppUtils.showWithAnimation(appContext, investmentCard);
                        buttonFooterLayout.setVisibility(View.VISIBLE);
                        scrollViewTo(summaryScroll, scrollY);
                    }
                    investmentCard.setVisibility(View.VISIBLE);
                    // The adapter is rebuilt after every accepted scheme result.
                    setupSchemeList();
                }
                return;
            // Code 21 comes from the FATCA screen. Output "1" reruns the check 100 ms later.
            case 21:
                if (data == null) {
                    return;
                } else {
                    if (data.getStringExtra("output").equals("1")) {
                        new Handler().postDelayed(() -> {
                            requestInvestorValidation();
                        }, 100);
                    }
                    return;
                }
            // Code 202 comes from the bank editor. Status "1" with a position replaces the bank
            // list and shows only the chosen bank.
            case 202:
                if (data == null) {
                    return;
                }
                try {
                    statusCode = data.getStringExtra("status");
                    if (TextUtils.equals(statusCode, "1")) {
                        ArrayList<BankDetailResult> bankDetailList =
                                data.getParcelableArrayListExtra("investor_bank_details_list");
                        String position = data.getStringExtra("position");
                        if (!com.caldano.utils.AppUtils.isEmpty(position)) {
                            if (bankDetailList.size() > 0) {
                                bankDetails = new ArrayList();
                                bankDetails = bankDetailList;
                                // The label is bank/account number/account type, for example
                                // "B/123/SB". For NB and UPI, which onItemSelected does not map to
                                // an index, selectedBankIndex keeps this position.
                                int selectedPosition = Integer.parseInt(position);
                                String bankDetail = bankDetails.get(selectedPosition).getBankDetail().getBankName()
                                        + "/" + bankDetails.get(selectedPosition).getBankDetail().getAccountNo()
                                        + "/" + bankDetails.get(selectedPosition).getBankDetail().getAccountType();
                                selectedBankIndex = selectedPosition;
                                bankNames.clear();
                                bankNames.add("-- Select Bank Name --");
                                bankNames.add(bankDetail);
                                com.caldano.utils.AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()),
                                        bankSpinner, bankNames);
                                bankSpinner.setSelection(1);
                                bankSpinner.setClickable(false);
                                bankDetailLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Any other status resets the payment mode.
                        paymentModeSpinner.setSelection(0);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Code 203 returns nominees. action becomes "Update", so proceedAfterValidation no
            // longer shows the nominee exception dialog.
            case 203:
                if (data == null) {
                    return;
                } else {
                    statusCode = data.getStringExtra("status");
                    if (TextUtils.equals(statusCode, "1")) {
                        action = "Update";
                        ArrayList<NomineeDetailResult> returnedNominees = data.getParcelableArrayListExtra("nominee_detail_list");
                        if (returnedNominees.size() > 0) {
                            nomineeList = new ArrayList();
                            nomineeList = returnedNominees;
                            // The nominee line is refreshed on the UI thread.
                            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (nomineeList.size() > 0) {
                                        String nomineeDetails = nomineeList.get(0).getNomineeDetail().getNomineeName()
                                                + " - " + nomineeList.get(0).getNomineeDetail().getRelationship();
                                        if (nomineeList.size() > 1)
                                            nomineeDetails = nomineeDetails + " and " + (nomineeList.size() - 1) + " More...";
                                        nomineeDetailsText.setText(nomineeDetails);
                                    }
                                }
                            });
                        }
                        return;
                    }
                    return;
                }
            // Code 204 comes from mandate registration. Its URN details come back as
            // digi_sip_register_mandate_result and fill the bank list.
            case 204:
                if (data == null) {
                    return;
                } else {
                    com.caldano.utils.AppUtils.PreferenceStore.setSelectedFragment("new_folio_fragment");
                    statusCode = data.getStringExtra("status");
                    if (TextUtils.equals(statusCode, "1")) {
                        String mandateId = data.getStringExtra("mandate_id");
                        String requestData = "GET_OTM_URN_DETAILS" + "#$#" + CamsApplication.getLoginId()
                                + "#$#" + CamsApplication.getSessionId() + "#$#"
                                + com.caldano.utils.AppUtils.orEncodedBlank(mandateId);
                        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                            new ServiceCallTask2(Objects.requireNonNull(getActivity()),
                                    "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION",
                                    "digi_sip_register_mandate_result",
                                    CamsApplication.isProgressShowing(Objects.requireNonNull(getActivity())))
                                    .executeOnPool(com.caldano.utils.AppUtils
                                            .buildVersionUrl("/AdminDetails",
                                                    requestData));
                        } else {
                            com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                            return;
                        }
                    } else {
                        paymentModeSpinner.setSelection(0);
                    }
                    return;
                }
            // Codes 44 (net banking) and 105 (UPI) are handled like onUploadResult.
            case 44:
            case 105:
                // Resetting to 0 means a later request code 0 result goes to showImageCaptureDialog()
                // unless something sets the count back to 1.
                imageCaptureCount = 0;
                if (data != null && "SUCCESS".equals(data.getStringExtra("output"))) {
                    if (TextUtils.equals(savedChequeFlag, "N")) {
                        String alertMessage = "Your purchase request has been successfully processed. \nYour reference number is : "
                                + referenceNumber + ".";
                        if (TextUtils.equals(transactionType, "ISIP")) {
                            alertMessage = isipMessage;
                        }
                        showOkDialog(alertMessage);
                    } else {
                        // When savedChequeFlag is not "N", the success goes through the shared
                        // upload-result path instead of a dialog.
                        handleUploadResult("1");
                    }
                } else {
                    com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                            "Your purchase request has failed. \nYour reference number is : "
                                    + referenceNumber + ".");
                    com.caldano.AnalyticsHelper.trackScreen(Objects.requireNonNull(getActivity()), "Transact - New Folio - Upload Failed");
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts are matched by their local class name and given this fragment as their listener.
        if (TextUtils.equals(Objects.requireNonNull(getActivity()).getLocalClassName(), "com.caldano.TransactionActivity")) {
            ((TransactionActivity)context).listener = this;
        } else if (TextUtils.equals(Objects.requireNonNull(getActivity()).getLocalClassName(), "com.caldano.DigiSIPFreshPurchaseActivity")) {
            ((DigiSIPFreshPurchaseActivity)context).navigationHandler = this;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Spinners are told apart by view id, and position 0 is the placeholder in each.
        int selectedId = adapterView.getId();
        switch (selectedId) {
            case R.id.investor_pan_sp:
                // The PAN and DOB are cleared first so the placeholder leaves them empty.
                folioNumber = "";
                investorDob = "";
                // The DOB from the PAN list fills the field unless it is "NA". After that the
                // field changes only through the date screen.
                if (i != 0) {
                    folioNumber = firstHolderPanList.get(i).trim();
                    investorDob = firstHolderPanValues.get(i).trim();
                    investorDobEditText.setFocusableInTouchMode(true);
                    investorDobEditText.requestFocus();
                    if (!TextUtils.equals(investorDob, "NA")) {
                        investorDobEditText.setText(investorDob);
                    }
                    investorDobEditText.setClickable(true);
                    investorDobEditText.setFocusable(false);
                    // Picking a PAN loads the funds for the purchase type.
                    routeByPurchaseMode();
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()),
                            true, R.id.investor_pan_sp_label, false,
                            R.id.investor_pan_sp_error_label_tv, R.id.investor_pan_sp_view, "",
                            R.color.spinner_underline_color);
                } else {
                    investorDobEditText.setText("");
                    investorDobEditText.setClickable(false);
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()),
                            false, R.id.investor_pan_sp_label, false,
                            R.id.investor_pan_sp_error_label_tv, R.id.investor_pan_sp_view, "",
                            R.color.spinner_underline_color);
                }
                break;
            case R.id.investor_mutual_fund_sp:
                // The fund state is cleared first so the placeholder leaves it empty.
                amcCode = "";
                mutualFundName = "";
                allowedPaymentModes = "";
                upiDisabledMessage = "";
                upiMaxAmount = "";
                if (i != 0) {
                    investorDob = investorDobEditText.getText().toString().trim();
                    // The DOB is required unless isTypeHUFJuris accepts folioNumber. Resetting the
                    // spinner to 0 brings this case back through its else branch, which also
                    // clears and disables the tax status spinner.
                    if (AppUtils.isEmpty(investorDob) && !AppUtils.isTypeHUFJuris(folioNumber)) {
                        investorDobInputLayout.setErrorEnabled(true);
                        investorDobInputLayout.setError("Enter the investor DOB");
                        amcSpinner.setSelection(0);
                        return;
                    }
                    amcCode = amcNameCodes.get(i).trim();
                    mutualFundName = amcNameLabels.get(i).trim();
                    allowedPaymentModes = chequeUploadModes.get(i).trim();
                    upiDisabledMessage = upiDisabledMessages.get(i).trim();
                    upiMaxAmount = upiMaxAmounts.get(i).trim();
                    // The pending server details are restored on every fund pick.
                    if (pendingInvestorProfiles != null) {
                        investorProfiles = pendingInvestorProfiles;
                        bankDetails = pendingBankDetails;
                        nomineeList = defaultNominees;
                    }
                    // DIGI_FP and NFO_FP are matched first and request CIM details for the
                    // selected PAN. FP first looks for a saved folio of the fund. Any other type
                    // triggers neither call.
                    if (TextUtils.equals(transactionType, "DIGI_FP")
                            || TextUtils.equals(transactionType, "NFO_FP")) {
                        requestCimDetails(folioNumber);
                    } else if (TextUtils.equals(transactionType, "FP") || TextUtils.equals(transactionType, "ISIP")
                            || TextUtils.equals(transactionType, "NFO_FP")) {
                        requestSavedTransaction();
                    }
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()),
                            true, R.id.investor_mutual_fund_sp_label, false,
                            R.id.investor_mutual_fund_sp_error_label_tv,
                            R.id.investor_mutual_fund_sp_view, "",
                            R.color.spinner_underline_color);
                } else {
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()),
                            false, R.id.investor_mutual_fund_sp_label, false,
                            R.id.investor_mutual_fund_sp_error_label_tv,
                            R.id.investor_mutual_fund_sp_view, "",
                            R.color.spinner_underline_color);
                    // The placeholder resets and disables the tax status. checkedFlag is set when
                    // profiles are present.
                    taxStatusSpinner.setSelection(0);
                    taxStatusSpinner.setClickable(false);
                    if (investorProfiles.size() > 0) {
                        checkedFlag = true;
                    }
                }
                break;
            case R.id.tax_status_sp:
                taxStatusCode = "";
                taxStatusType = "";
                if (i != 0) {
                    // The code and type come from parallel lists at the same position.
                    taxStatusCode = taxStatusCodes.get(i).trim();
                    taxStatusType = taxStatusTypes.get(i).trim();
                    nomineeFlag = taxStatusTypes.get(i).trim();
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()),
                            true, R.id.tax_status_sp_label, false,
                            R.id.tax_status_sp_error_label_tv,
                            R.id.tax_status_sp_view, "",
                            R.color.spinner_underline_color);
                    // Nominees are reset. The defaults come back only for type "Y" with reused
                    // details.
                    nomineeList = new ArrayList<>();
                    if (TextUtils.equals(nomineeFlag, "Y") && checkedFlag) {
                        nomineeList = defaultNominees;
                    }
                    // Holding nature depends on the tax status, so it is fetched on every pick.
                    fetchHoldingNature();
                    // Only the tax status whose code is "13" shows the contact person input. Every
                    // other code hides it.
                    if (TextUtils.equals(taxStatusCode, "13")) {
                        contactPersonInputLayout.setVisibility(View.VISIBLE);
                    } else {
                        contactPersonInputLayout.setVisibility(View.GONE);
                    }
                } else {
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                            R.id.tax_status_sp_label, false,
                            R.id.tax_status_sp_error_label_tv, R.id.tax_status_sp_view, "",
                            R.color.spinner_underline_color);
                    // The placeholder resets and disables the holding mode, which in turn resets
                    // the payment mode.
                    holdingModeSpinner.setSelection(0);
                    holdingModeSpinner.setClickable(false);
                }
                break;
            case R.id.joint_holder_pan_sp1:
                jointHolderPan1 = "";
                secondHolderDob = "";
                if (i != 0) {
                    // The second holder's DOB is filled from the parallel list. With more than one
                    // candidate, the add-holder link comes back.
                    jointHolderPan1 = holderPanList.get(i).trim();
                    jointDob1EditText.setText(holderDobList.get(i).trim());
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()),
                            true, R.id.joint_holder_pan_sp1_label, false,
                            R.id.joint_holder_pan_sp1_error_label_tv,
                            R.id.joint_holder_pan_sp1_view, "",
                            R.color.spinner_underline_color);
                    if (holderPanList.size() > 2) {
                        addMoreHolderLayout.setVisibility(View.VISIBLE);
                        thirdHolderLayout.setVisibility(View.GONE);
                    }
                } else {
                    // The placeholder clears the DOB and hides and resets the third holder.
                    jointDob1EditText.setText("");
                    thirdHolderLayout.setVisibility(View.GONE);
                    thirdHolderPanSpinner.setSelection(0);
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()),
                            false, R.id.joint_holder_pan_sp1_label, false,
                            R.id.joint_holder_pan_sp1_error_label_tv,
                            R.id.joint_holder_pan_sp1_view, "",
                            R.color.spinner_underline_color);
                }
                break;
            case R.id.joint_holder_pan_sp2:
                jointHolderPan2 = "";
                thirdHolderDob = "";
                if (i != 0) {
                    // Reads the copies made when the third holder was added.
                    jointHolderPan2 = jointHolderPanCopy.get(i).trim();
                    thirdHolderDob = holderDobOptions.get(i).trim();
                    jointDob2EditText.setText(thirdHolderDob);
                    jointDob2EditText.setHint(getResources().getString(R.string.joint_holder_dob_hint2));
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()),
                            true, R.id.joint_holder_pan_sp2_label, false,
                            R.id.joint_holder_pan_sp2_error_label_tv,
                            R.id.joint_holder_pan_sp2_view, "",
                            R.color.spinner_underline_color);
                } else {
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()),
                            false, R.id.joint_holder_pan_sp2_label, false,
                            R.id.joint_holder_pan_sp2_error_label_tv,
                            R.id.joint_holder_pan_sp2_view, "",
                            R.color.spinner_underline_color);
                }
                break;
            case R.id.mode_of_holding_sp:
                holdingMode = "";
                if (i != 0) {
                    // The joint PANs and both DOB fields are cleared on every pick.
                    holdingMode = holdingModeList.get(i - 1).trim();
                    jointHolderPan1 = "";
                    jointHolderPan2 = "";
                    jointDob1EditText.setText("");
                    jointDob2EditText.setText("");
                    int scrollY = Math.round(holdingModeLayout.getY() + holdingModeSpinner.getTop());
                    scrollViewTo(panDetailScroll, scrollY);
                    // Any non-single holding shows the second holder and fetches the joint PANs.
                    // Single holding hides all joint rows.
                    if (!TextUtils.equals(holdingMode, "SI")) {
                        secondHolderLayout.setVisibility(View.VISIBLE);
                        addMoreHolderLayout.setVisibility(View.VISIBLE);
                        thirdHolderLayout.setVisibility(View.GONE);
                        // Join the AMC codes with "$#$" and request the joint holder PAN list
                        String sessionCodes = CamsApplication.getAmcCodes();
                        // Re-joins the comma-separated AMC codes with "$#$". For example,
                        // "a,b,c" becomes "a$#$b$#$c", and a single code passes through unchanged.
                        String[] sessionCodeArray = sessionCodes.split(",");
                        sessionCodes = "";
                        for (int j = 0; j < sessionCodeArray.length; j++) {
                            if (j == 0) {
                                sessionCodes = sessionCodeArray[j];
                            } else if (j <= sessionCodeArray.length - 1) {
                                sessionCodes += "$#$" + sessionCodeArray[j];
                            }
                        }
                        // The request is positional and separated by "#$#": login id, session id,
                        // AMC codes, operation GET_JH_PAN, eight "%20" blanks,
                        // transactionType, one "%20" blank, then folioNumber. Shifting a field
                        // changes what the server reads.
                        String requestData = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + sessionCodes +
                                "#$#GET_JH_PAN#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + transactionType + "#$#%20#$#" + folioNumber;
                        new ServiceCallTask(Objects.requireNonNull(getActivity()),
                                "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION",
                                "joint_holder_pan_result").runTask(AppUtils.buildArgUrl("/GetDetails", requestData));
                    } else {
                        secondHolderLayout.setVisibility(View.GONE);
                        addMoreHolderLayout.setVisibility(View.GONE);
                        thirdHolderLayout.setVisibility(View.GONE);
                    }
                    // Payment modes are fetched for every holding mode.
                    requestPayMode();
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()),
                            true, R.id.mode_of_holding_sp_label, false,
                            R.id.mode_of_holding_sp_error_label_tv, R.id.mode_of_holding_sp_view, "",
                            R.color.spinner_underline_color);
                } else {
                    secondHolderLayout.setVisibility(View.GONE);
                    addMoreHolderLayout.setVisibility(View.GONE);
                    thirdHolderLayout.setVisibility(View.GONE);
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                            R.id.mode_of_holding_sp_label, false,
                            R.id.mode_of_holding_sp_error_label_tv, R.id.mode_of_holding_sp_view, "",
                            R.color.spinner_underline_color);
                    // The placeholder resets and disables the payment mode.
                    paymentModeSpinner.setSelection(0);
                    paymentModeSpinner.setClickable(false);
                }
                break;
            case R.id.investor_pay_mode_sp:
                paymentMode = "";
                if (i != 0) {
                    // The code comes from payModeList. The bank section is hidden and the index
                    // cleared until a bank is chosen.
                    paymentMode = payModeList.get(i).trim();
                    bankExpiryDateText.setVisibility(View.GONE);
                    bankDetailLayout.setVisibility(View.GONE);
                    selectedBankIndex = -1;
                    int scrollY;
                    // The scroll target adds up the holding, second-holder and third-holder
                    // offsets and the spinner's top.
                    scrollY = Math.round(holdingModeLayout.getY() + secondHolderLayout.getY() + thirdHolderLayout.getY() + paymentModeSpinner.getTop());
                    scrollViewTo(panDetailScroll, scrollY);
                    if (TextUtils.equals(paymentMode, "NB")) {
                        if (TextUtils.equals(transactionType, "DIGI_FP")) {
                            // The fund's flag for this mode is read at fund spinner position − 1.
                            // DIGI_FP reads the DIGI variant.
                            allowedFlag = amcFolios.get(amcSpinner.getSelectedItemPosition() - 1).getFolioAmc().getDigiNetBankingFlag();
                        } else {
                            allowedFlag = amcFolios.get(amcSpinner.getSelectedItemPosition() - 1).getFolioAmc().getNetBankingFlag();
                        }
                        // NB loads the bank details: CIM mandates for reused details, otherwise
                        // the bank editor.
                        loadBankDetails();
                    } else if (TextUtils.equals(paymentMode, "IEN")) {
                        // IEN opens mandate registration on the host with code 803.
                        Bundle bundle = new Bundle();
                        bundle.putString("fragment_name", "register_mandate_details_fragment");
                        bundle.putString("action_from", "new_folio_fragment");
                        bundle.putString("pan", folioNumber);
                        Intent intent = new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class);
                        intent.putExtras(bundle);
                        Objects.requireNonNull(getActivity()).startActivityForResult(intent, 803);
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
                    } else if (TextUtils.equals(paymentMode, "CM")) {
                        if (TextUtils.equals(transactionType, "DIGI_FP")) {
                            allowedFlag = amcFolios.get(amcSpinner.getSelectedItemPosition() - 1).getFolioAmc().getDigiCommonMandateFlag();
                        } else {
                            allowedFlag = amcFolios.get(amcSpinner.getSelectedItemPosition() - 1).getFolioAmc().getCommonMandateFlag();
                        }
                        // CM fetches the common mandate banks into the bank spinner.
                        requestCmBankDetail("investor_screen_common_mandate_bank_detail_result");
                    } else if (TextUtils.equals(paymentMode, "AM")) {
                        if (TextUtils.equals(transactionType, "DIGI_FP")) {
                            allowedFlag = amcFolios.get(amcSpinner.getSelectedItemPosition() - 1).getFolioAmc().getDigiAmcMandateFlag();
                        } else {
                            allowedFlag = amcFolios.get(amcSpinner.getSelectedItemPosition() - 1).getFolioAmc().getAmcMandateFlag();
                        }
                        // AM fetches the fund's bank details into the bank spinner.
                        requestAmcBankDetails("fresh_purchase_investor_screen_amc_bank_result");
                    } else if (TextUtils.equals(paymentMode, "UPI")) {
                        // For DIGI_FP, UPI leaves allowedFlag as it was.
                        if (!TextUtils.equals(transactionType, "DIGI_FP")) {
                            allowedFlag = amcFolios.get(amcSpinner.getSelectedItemPosition() - 1).getFolioAmc().getUpiFlag();
                        }
                        loadBankDetails();
                    }
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()),
                            true, R.id.investor_pay_mode_sp_label, false,
                            R.id.investor_pay_mode_sp_error_label_tv,
                            R.id.investor_pay_mode_sp_view, "",
                            R.color.spinner_underline_color);
                } else {
                    bankDetailLayout.setVisibility(View.GONE);
                    bankSpinner.setSelection(0);
                    selectedBankIndex = -1;
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()),
                            false, R.id.investor_pay_mode_sp_label, false,
                            R.id.investor_pay_mode_sp_error_label_tv,
                            R.id.investor_pay_mode_sp_view, "",
                            R.color.spinner_underline_color);
                }
                break;
            // The bank label and amount are cleared so the placeholder leaves them empty.
            case R.id.investor_bank_sp:
                selectedBankLabel = "";
                amount = "";
                if (i != 0) {
                    int scrollY = Math.round(holdingModeLayout.getY() + secondHolderLayout.getY()
                            + thirdHolderLayout.getY()
                            + holdingModeLayout.getY() + bankSpinner.getTop());
                    scrollViewTo(panDetailScroll, scrollY);
                    if (TextUtils.equals(paymentMode, "AM") || TextUtils.equals(paymentMode, "CM")
                            || TextUtils.equals(paymentMode, "EM")) {
                        // The AM, CM and EM lists come from the bank result handlers with a
                        // placeholder at 0, hence i − 1.
                        selectedBankIndex = i - 1;
                    }
                    selectedBankLabel = bankNames.get(i).trim();
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), true,
                            R.id.investor_bank_sp_label, false,
                            R.id.investor_bank_sp_error_label_tv, R.id.investor_bank_sp_view, "",
                            R.color.spinner_underline_color);
                    // CM shows the mandate expiry and takes the mandate amount. AM takes only the
                    // amount.
                    if (TextUtils.equals(paymentMode, "CM")) {
                        bankExpiryDateText.setVisibility(View.VISIBLE);
                        amount = bankDetails.get(selectedBankIndex)
                                .getBankDetail().getMandateAmount();
                        String mandateStatus = "Expiry Date: "
                                + bankDetails.get(selectedBankIndex).getBankDetail().getExpiryDate();
                        bankExpiryDateText.setText(mandateStatus);
                    } else if (TextUtils.equals(paymentMode, "AM")) {
                        amount = bankDetails.get(selectedBankIndex)
                                .getBankDetail().getMandateAmount();
                    }
                } else {
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                            R.id.investor_bank_sp_label, false,
                            R.id.investor_bank_sp_error_label_tv, R.id.investor_bank_sp_view, "",
                            R.color.spinner_underline_color);
                }
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only for request code 0, and only when every grant result is 0
        // (PERMISSION_GRANTED). A savedChequeFlag of "Y" opens the cheque dialog; anything else
        // creates an image file.
        if (requestCode == 0) {
            if (IntArrayUtil.isAllZero(grantResults)) {
                if (TextUtils.equals(savedChequeFlag, "Y")) {
                    showChequeDialog();
                } else {
                    createImageFile();
                }
            }
        }
    }

    /**
     * Uploads the cheque images off the main thread, then continues the purchase on the main
     * thread. Mode "old" sends the saved image and mode "new" the captured files.
     */
    private class FolioCheckTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;
        private String mode;

        FolioCheckTask(String mode) {
            this.mode = mode;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = "";
            if (TextUtils.equals(mode, "old")) {
                result = uploadImageUpdate(ServiceCallTask.chequeMessage.trim(), "Y", "Y");
            } else if (TextUtils.equals(mode, "new")) {
                // Every image except the last is sent with last-image flag "N", and only the last
                // result is kept. With no images the result stays empty.
                for (int i = 0; i < chequeImages.size(); i++) {
                    if (i < chequeImages.size() - 1) {
                        uploadImageUpdate(chequeImages.get(i).trim(), "N", "");
                    } else {
                        result = uploadImageUpdate(chequeImages.get(i).trim(),
                                "Y", "");
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Unless the result is "Error", the captured files are deleted and the step after the
            // upload runs. Any exception falls through to the failure message.
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!TextUtils.equals(result, "Error")) {
                try {
                    if (TextUtils.equals(mode, "new")) {
                        if (chequeImages.size() > 0) {
                            for (int i = 0; i < chequeImages.size(); i++) {
                                File imageFile = new File(chequeImages.get(i).trim());
                                imageFile.delete();
                            }
                        }
                    }
                    if (TextUtils.equals(result, "Error")) {
                        AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                                TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                    } else if (result.equals("Fail")) {
                        AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                                uploadMessage);
                    } else {
                        // DIGI_FP now uploads the transaction with the image sequence. CM and AM
                        // finish here, while NB and UPI open payment.
                        if (TextUtils.equals(transactionType, "DIGI_FP")) {
                            uploadDigiSip();
                        } else if (TextUtils.equals(paymentMode, "CM")
                                || TextUtils.equals(paymentMode, "AM")) {
                            // A savedChequeFlag of "N" ends with a confirmation showing
                            // referenceNumber. ISIP shows isipMessage instead. Any other value
                            // passes "1" to handleUploadResult.
                            if (TextUtils.equals(savedChequeFlag, "N")) {
                                String message = "Your purchase request has been successfully processed. \nYour reference number is : "
                                        + referenceNumber + ".";
                                if (TextUtils.equals(transactionType, "ISIP")) {
                                    message = isipMessage;
                                }
                                showOkDialog(message);
                            } else {
                                handleUploadResult("1");
                            }
                        } else if (TextUtils.equals(paymentMode, "NB")) {
                            startWebPayment();
                        } else if (TextUtils.equals(paymentMode, "UPI")) {
                            startUpiPayment();
                        }
                    }
                    return;
                } catch (Exception ignored) {
                }
            }
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                    TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancellable progress dialog covers the upload.
            progressDialog = new ProgressDialog(Objects.requireNonNull(getActivity()));
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

}
