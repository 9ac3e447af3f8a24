package com.caldano.digisip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import b.n.a.a;

import com.google.android.material.textfield.TextInputLayout;
import com.caldano.adapters.DigiSipFolioAdapter;
import com.caldano.adapters.DigiSipNomineeAdapter;
import com.caldano.adapters.DigiSipPaymentModeAdapter;
import com.caldano.adapters.DigiSipSchemeAdapter;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.DigiSIPNomineeDetailsApiParameter;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.objects.DigiUploadTransactionResult;
import com.caldano.objects.ListItem;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.SIPRenewalObjectResult;
import java.util.ArrayList;

/**
 * Suppresses two lint checks for the whole class: inflating layouts without a parent view, and
 * passing concatenated or literal text to setText without a string resource.
 */
@SuppressLint({"InflateParams", "SetTextI18n"})
public class DigiSipFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        OnBooleanResultListener, DatePickerDialog.OnDateSetListener {
    // Fields without an initializer start as Java defaults: null for references, 0 for numbers and
    // false for booleans. Every list and string above the last block is therefore null until
    // assigned and must be checked before use.
    private LinearLayout actionLayout;
    private ArrayList<String> startInstallments;
    private String amcCode;
    // Unlike the other selection indexes, which start at -1, this one defaults to 0. That is a
    // valid list index, so it cannot by itself show that nothing has been picked yet.
    private int paymentModeIndex;
    private Spinner amcSpinner;
    private ArrayList<String> fixedDates;
    private String amcName;
    private Spinner bankSpinner;
    private ArrayList<String> clientCodes;
    private String dateOfBirth;
    private Spinner frequencySpinner;
    private ArrayList<String> nomineeNames;
    private String folioStatus;
    private AlertDialog activeDialog;
    private Spinner folioSpinner;
    private ArrayList<String> nomineeRelations;
    private String genderCode;
    private CheckBox euinCheckBox;
    private Spinner investorPanSpinner;
    private ArrayList<String> investmentOptions;
    private String panName;
    private Spinner sipDateSpinner;
    private ArrayList<String> schemeOptions;
    private String investorName;
    private Spinner schemeSpinner;
    private ArrayList<String> dividendOptionList;
    private String investmentOption;
    private Spinner dividendSpinner;
    private ArrayList<String> bankNames;
    private String schemeOption;
    private RecyclerView nomineeRecycler;
    private ArrayList<String> amcTypes;
    private String dividendOption;
    private RecyclerView bankListRecycler;
    private ArrayList<String> amcCodes;
    private String schemeCode;
    private RecyclerView folioRecycler;
    private ArrayList<String> amcRtas;
    private String schemeName;
    private RecyclerView paymentModeRecycler;
    private ArrayList<String> amcSchemeCodes;
    private String bankPrefilledFlag;
    private DigiSipNomineeAdapter nomineeAdapter;
    private ArrayList<String> addresses;
    private String declarationFlag;
    private DigiSipFolioAdapter folioAdapter;
    private ArrayList<String> cities;
    private String clientCode;
    private DigiSipPaymentModeAdapter paymentModeAdapter;
    private ArrayList<String> cityCodes;
    private String accountNumber;
    private TextInputLayout euinLayout;
    private ArrayList<String> states;
    private String bankNameValue;
    private TextInputLayout amcLayout;
    private ArrayList<String> stateCodes;
    private String bankCode;
    private ConstraintLayout rootLayout;
    private TextInputLayout schemeLayout;
    private ArrayList<String> accountTypes;
    private String bankState;
    private a broadcastManager;
    private TextInputLayout optionLayout;
    private ArrayList<String> countries;
    private String cotmMessage;
    private TextInputLayout amountLayout;
    private ArrayList<String> pinCodes;
    private String nbRefCode;
    private EditText sipStartDateInput;
    private ArrayList<String> countryCodes;
    private String bankCityCode;
    private EditText sipEndDateInput;
    private ArrayList<String> bankCodes;
    private String folioNo;
    private EditText accountNumberInput;
    private ArrayList<String> avlDetails;
    private String schemeType;
    private EditText bankInput;
    private ArrayList<String> dividendFlags;
    private String brokerArn;
    private EditText amountInput;
    private ArrayList<String> frequencyLabels;
    private String euinCode;
    private EditText dateInput;
    private ArrayList<String> bankAccountTypes;
    private String maxAmount;
    private EditText optionInput;
    private ArrayList<String> bankDisplayList;
    private String minAmount;
    private EditText euinInput;
    private String dividendFlagCode;
    private EditText mobileInput;
    private ArrayList<ListItem> listItems;
    private String minInstalments;
    private Context context;
    private CheckBox perpetualCheckBox;
    private ArrayList<DigiSIPPaymentModeApiParameter> paymentModes;
    private String maxInstalmentAmount;
    private ScrollView scrollView;
    private CheckBox termsCheckBox;
    private ArrayList<BankDetailResult> bankDetails;
    private String bankIfsc;
    private ScrollView secondScrollView;
    private CheckBox declarationCheckBox;
    private ArrayList<DigiUploadTransactionResult> digiTransactions;
    private String folioNumber;
    private TextView bankHintText;
    private Button buyNewSchemeButton;
    private ArrayList<NewFolioAmcResult> amcResults;
    private String amcSchemeCode;
    private TextView navDateText;
    private Button submitButton;
    private ArrayList<CheckFATCAStatusResult> fatcaStatuses;
    private String secondClientCode;
    private TextView navText;
    private ImageView brokerSearchIcon;
    private ArrayList<SIPRenewalObjectResult> renewalObjects;
    private String defaultNominees;
    private TextView daysHintText;
    private ImageView schemeInfoIcon;
    private ArrayList<Integer> allowedSipDates;
    private String instalmentCount;
    private CardView amcCard;
    private ImageView mandateInfoIcon;
    private DigiSipSchemeAdapter schemeAdapter;
    private String amcRta;
    private CardView schemeCard;
    private ImageView schemeSearchIcon;
    private String fundId;
    private CardView amountCard;
    private TextView amountRangeText;
    private String sipDate;
    private CardView frequencyCard;
    private TextView amountConversionText;
    private CardView bankCard;
    private TextView actionText;
    private String fatcaDeclaredFlag;
    private CardView nomineeCard;
    private TextView addAnotherSipText;
    private String endInstallment;
    private String dividendFlag;
    private CardView summaryCard;
    private TextView bankExpiryText;
    private String computedStartDate;
    private String city;
    private RelativeLayout totalBelowLayout;
    private TextView addMutualFundText;
    private String mandateBankCode;
    private String state;
    private RelativeLayout headerLayout;
    private TextView euinWarningText;
    private String accountType;
    private String pinCode;
    private LinearLayout amcEnableAllLayout;
    private TextView euinStatusText;
    private String bankAccountNo;
    private String address;
    private LinearLayout summaryScreenLayout;
    private TextView strategyText;
    private String secondBankAccountNo;
    private String bankAccountLimit;
    private LinearLayout secondScreenLayout;
    private TextView errorText;
    private String selectedPaymentType;
    private String bankAccountType;
    private LinearLayout firstScreenLayout;
    private TextView summaryText;
    private String accountTypeCode;
    private String selectedFolio;
    private LinearLayout detailLayout;
    private ArrayList<String> folioList;
    private String transactionNumber;
    private String transactionType;
    private LinearLayout brokerLayout;
    private ArrayList<String> daysList;
    private String frequencyStartDate;
    private String frequencyEndDate;
    // This is the only list created up front, so it can be iterated or appended to before any data
    // arrives. The other lists are null until assigned.
    private ArrayList<DigiSIPNomineeDetailsApiParameter> nominees = new ArrayList<>();
    // Fetching installments starts disabled, while isFirstLoad starts true. Both states hold until
    // code sets them otherwise.
    private boolean allowFetchInstallments = false;
    private boolean isFirstLoad = true;
    private boolean isPrefilled = false;
    // Starts empty rather than null, so string methods can be called on it before any input.
    private String enteredText = "";
    // Starts as "M" rather than null, so the frequency can be read before any spinner selection.
    private String sipFrequency = "M";
    private int paymentModeStatus = 0;
    // -1 marks no selection. It is not a valid index, and ArrayList.get(-1) throws
    // IndexOutOfBoundsException, so callers must check for it before indexing. The same holds for
    // the folio and bank indexes below.
    private int selectedNomineeIndex = -1;
    // A long is used here; a millisecond timestamp would overflow an int.
    private long lastClickTime = 0L;
    private int selectedFolioIndex = -1;
    private int selectedBankIndex = -1;
    // These flags are strings rather than booleans, and all start as "N". Compare them with
    // equals(), because == tests reference identity and can fail for strings built at runtime.
    private String frequencyResetFlag = "N";
    private String amcNameResetFlag = "N";
    private String dividendOptionResetFlag = "N";
    private String paymentModeResetFlag = "N";
    private String bankDetailsFlag = "N";
    private String nomineeFlag = "N";
    private String autoDebitFlag = "N";
    private String renewalFlag = "N";
    private String allowedDateFlag = "N";
}
