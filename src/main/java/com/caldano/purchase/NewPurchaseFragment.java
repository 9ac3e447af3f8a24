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

import b.n.a.a;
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
import java.util.ArrayList;

/**
 * The fragment is its own item-selected, click and boolean-result listener, so a single instance
 * handles callbacks from every spinner, view and request it registers itself with.
 */
public class NewPurchaseFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnBooleanResultListener {
    /**
     * This is static, so one dialog reference is shared by every instance of this fragment and
     * stays reachable after an instance is destroyed.
     */
    private static AlertDialog commonDialog;
    /**
     * These are Android runtime permission names. The array is static and not final, so it is
     * shared across instances and its entries can be changed.
     */
    private static String[] permissionNames = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private TextView headerText;
    private String action;
    private AlertDialog hintDialog;
    private TextView titleText;
    private String amcCode;
    private AlertDialog imageCaptureDialog;
    private TextView statusText;
    private String currentScreen;
    private AlertDialog favDialog;
    private TextView footerText;
    private String taxStatusCode;
    private AlertDialog dialog2;
    private Spinner panSpinner;
    private String investorProfileId;
    /**
     * This defaults to false until a transaction is marked as started.
     */
    private boolean transactionInitiated;
    private Spinner jointHolderPanSpinner1;
    private String resultBroadcastData;
    private Spinner bankSpinner;
    private String investorDob;
    /**
     * Like imageCaptureCount, this int defaults to 0, which is a valid list index.
     */
    private int firstIndex;
    private Spinner bankSpinner2;
    private String gender;
    private int imageCaptureCount;
    private Spinner taxStatusSpinner;
    private String secondHolderDob;
    private Spinner paymentModeSpinner;
    private String allowedFlag;
    private ArrayList<NFOPurchaseResult> nfoAmcList;
    private NestedScrollView investorScroll;
    private String allowedPaymentModes;
    private ConstraintLayout contentLayout;
    private NestedScrollView folioScroll;
    private String accountNo;
    private ConstraintLayout folioLayout;
    private a broadcastManager;
    private RadioButton primaryRadio;
    private RadioButton secondaryRadio;
    private RelativeLayout overlayLayout;
    private String digiRegistrationId;
    private CheckBox agreeCheckBox;
    private String bankValue;
    private Context appContext;
    private String bankBranch;
    private ArrayList<InvestorProfileResult> investorProfileList;
    private String accountType;
    private ArrayList<InvestorProfileResult> pendingInvestorProfiles;
    private String fundOptionValue;
    private ArrayList<NomineeDetailResult> nomineeList;
    private String paymentMode;
    private ArrayList<NomineeDetailResult> defaultNominees;
    private String folioNumber;
    private ArrayList<BankDetailResult> bankDetails;
    private String holdingMode;
    private ArrayList<BankDetailResult> pendingBankDetails;
    private String holdingLabel;
    private ArrayList<NewFolioAmcResult> amcFolios;
    private String imageFormat;
    private ArrayList<DigiSIPSummarySchemeResult> sipSchemes;
    private String bankDetailValue;
    private ArrayList<DigiUploadTransactionResult> digiUploadResults;
    private String mutualFundName;
    private ArrayList<InvestorPANVerificationResult> panVerifications;
    private String transactionType;
    private ArrayList<String> holdingModeList;
    private String applicantId;
    private ArrayList<String> payModeList;
    private String digiMandateId;
    private ArrayList<String> amcNameLabels;
    private String applicantDetail;
    private LinearLayout includedLayout;
    private ArrayList<String> amcNameCodes;
    private String amount;
    private LinearLayout summaryLayout;
    private ArrayList<String> holderPanList;
    private String isipMessage;
    private LinearLayout amcLayout;
    private ArrayList<String> holderDobList;
    private String imageSeq;
    private LinearLayout confirmationLayout;
    private ArrayList<String> holderDobOptions;
    private String referenceNumber;
    private LinearLayout amountLayout;
    private ArrayList<String> firstHolderPanValues;
    private String agreeValue;
    private LinearLayout addHolderLayout;
    private ArrayList<String> firstHolderPanList;
    private String newFolioValue;
    private LinearLayout secondHolderLayout;
    private ArrayList<String> jointHolderPanCopy;
    private String investorScrollValue;
    private LinearLayout addHolderLayout2;
    private ArrayList<String> chequeImages;
    private String imageCaptureValue;
    private TextInputLayout amountInputLayout;
    private ArrayList<String> amcPlanCodes;
    private String bankCopyValue;
    private TextInputLayout panInputLayout;
    private ArrayList<String> amcSchemeCodes;
    private String appValue;
    private TextInputLayout dobInputLayout;
    private ArrayList<String> amcMinAmounts;
    private String folioModeValue;
    private TextInputLayout amountInputLayout2;
    private ArrayList<String> amcMaxAmounts;
    private TextInputLayout emailInputLayout;
    private ArrayList<String> fundCategories;
    private LinearLayout bankDetailLayout;
    private EditText investorPanInput;
    private ArrayList<String> sipMaxGaps;
    private LinearLayout nomineeLayout;
    private EditText jointDob1EditText;
    private ArrayList<String> amcDividendCodes;
    private LinearLayout footerLayout;
    private EditText amountField;
    private ArrayList<String> bankNames;
    private Button proceedButton;
    private EditText emailField;
    private ArrayList<String> schemeOptionList;
    private Button cancelButton;
    private EditText amountEditText;
    private ArrayList<String> bankAccountNumbers;
    private CardView investmentCard;
    private Spinner amountSpinner;
    private ArrayList<String> bankIfscCodes;
    private CardView detailCard;
    private Spinner holdingSpinner;
    private ArrayList<String> bankAccountTypes;
    private RecyclerView investmentRecycler;
    private TextView messageText;
    private ArrayList<String> bankBranchNames;
    private SchemeListAdapter2 listAdapter;
    private TextView emptySchemeText;
    private String paymentModeValue;
    private AlertDialog dialog;
    /**
     * These three strings start empty rather than null. The other String fields in this class
     * default to null until assigned, so string methods called on these before assignment do not
     * throw.
     */
    private String extraData = "";
    private String jointHolderPan1 = "";
    private String jointHolderPan2 = "";
    /**
     * This starts at -1, outside any list's index range, so it cannot be mistaken for the first
     * entry before a real selection is stored.
     */
    private int selectedBankIndex = -1;
    /**
     * This is the only list created when the fragment is constructed. Every other ArrayList field
     * stays null until assigned.
     */
    private ArrayList<CheckFATCAStatusResult> fatcaStatusList = new ArrayList<>();
    /**
     * Both stay null until they are set, so anything that registers or removes them must happen
     * after assignment.
     */
    private BroadcastReceiver connectivityReceiver;
    private TextWatcher amountWatcher;
}
