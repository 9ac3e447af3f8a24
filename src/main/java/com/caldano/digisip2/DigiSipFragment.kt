package com.caldano.digisip2

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.caldano.DashboardTransactionActivity
import com.caldano.adapters.PaymentModeAdapter
import com.caldano.callbacks2.OnChoiceSelectedListener
import com.caldano.model.InvestMoreObject
import com.caldano.objects.BankDetailResult
import com.caldano.objects.CheckFATCAStatusResult
import com.caldano.viewmodel.DashboardDigiSipViewModel

/**
 * The fragment itself is registered as the handler for clicks, spinner selections, choices,
 * refreshes, date picks and checkbox toggles, so every such event lands in this one object.
 */
class DigiSipFragment : Fragment(),
    View.OnClickListener,
    AdapterView.OnItemSelectedListener,
    OnChoiceSelectedListener,
    DashboardTransactionActivity.Refreshable,
    DatePickerDialog.OnDateSetListener,
    CompoundButton.OnCheckedChangeListener {

    private var bankCode: String? = null
    private var amCode: String? = null
    private var productCode: String? = null
    private var fromDate: String? = null
    private var selectedAmounts: String? = null
    /**
     * Inside this class, the name context resolves to this private field rather than to the
     * Fragment's own context, and it stays null until assigned here.
     */
    private var context: Context? = null
    private var presenter: DashboardDigiSipViewModel? = null
    private var selectedPosition: Int = 0
    private var optionList: ArrayList<String>? = null
    private var mPaymentModeAdapter: PaymentModeAdapter? = null
    private var investMoreList: ArrayList<InvestMoreObject>? = null
    private var amcName: String? = null
    private var amcCode: String? = null
    private var mFolioNumber: String? = null
    private var mSipAmountText: String? = null
    private var bankNameCode: String? = null
    private var branchCodeText: String? = null
    private var riaCode: String? = null
    /**
     * Reading any lateinit field before it is assigned throws UninitializedPropertyAccessException
     * instead of returning null.
     */
    private lateinit var mTransactionType: String
    private var allowedSipDates: ArrayList<Int>? = null
    private var accountHolder: String? = null
    private lateinit var mSelectPlanType: String
    private var mSipInstallmentCount: Int = 0
    private var folioNo: String? = null
    private var schemeDetails: String? = null
    private var paymentMode: String? = null
    private var mSipPlanName: String? = null
    private lateinit var mSchemeType: String
    private var schemeNameFull: String? = null
    /**
     * From here on, string fields start as an empty string rather than null, so reading one before
     * it is set yields "" with no null check.
     */
    private var mSubBrokerCode: String = ""
    private var bankNameText: String = ""
    private var referenceNumber: String = ""
    private var mAccType: String = ""
    private var accountNumber: String = ""
    private var city: String = ""
    private var amount: String = ""
    private var brokerCode: String = ""
    private var sipDate: String = ""
    private var mSipMandateCode: String = ""
    private var dateRange: String = ""
    /**
     * Nullable, yet it starts at 0, so the first entry counts as selected until changed.
     */
    private var selectedIndex: Int? = 0
    private var orderNumber: String = ""
    private var emailId: String = ""
    private var mSipTransactionId: String = ""
    private var euinNumber: String = ""
    private var mBranch: String = ""
    private var investMethod: String = ""
    private var freqText: String = ""
    private var mSipPlanCode: String = ""
    private var mForceSipFlag: String = ""
    private var mOrderSerialNo: String = ""
    private var inputStartDate: String = ""
    private var inputTo: String = ""
    private var frequencyCode: String = ""
    private var accountTypeCode: String = ""
    private var ttToken: String = ""
    private var bankSuggestions = ArrayList<String>()

    // These lists are created but never stored.
    init {
        ArrayList<Any>()
        ArrayList<Any>()
        ArrayList<Any>()
        ArrayList<Any>()
    }

    private var bankNames = ArrayList<String>()
    private var branchNames = ArrayList<String>()
    private var bankDetails = ArrayList<BankDetailResult>()
    private var accountTypes = ArrayList<String>()
    private var sipInstallmentDateList = ArrayList<String>()
    private var frequencyLabels = ArrayList<String>()
    private var installmentList = ArrayList<String>()
    private var amounts = ArrayList<String>()
    private var bankLabels = ArrayList<String>()
    private var fatcaStatusList = ArrayList<CheckFATCAStatusResult>()
    private var statesName: String = ""
    private var nomineeList = ArrayList<String>()
    private var fromDateMonths: String = ""
    private var mSipStartDate: String = ""
    private var mSipEndDate: String = ""
    private var mSipFrequencyText: String = ""
    private var nomineeNameText: String = ""
    private var pincode: String = ""
    private var mCusIfscCode: String = ""
    private var mFatcaStatus: String = ""
    private var customerName: String = ""

}
