package com.caldano.digisip2

import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.caldano.AnalyticsHelper
import com.caldano.CamsApplication
import com.caldano.DashboardTransactionActivity
import com.caldano.ViewIds
import com.caldano.callbacks2.OnChoiceSelectedListener
import com.caldano.objects.BankDetailResult
import com.caldano.utils.AppUtils
import com.caldano.viewmodel.DashboardDigiSipViewModel

// DigiSIP form: gathers the selected bank and form values and uploads the SIP transaction.
class DigiSipFragment : Fragment(), View.OnClickListener,
    AdapterView.OnItemSelectedListener,
    OnChoiceSelectedListener,
    DashboardTransactionActivity.Refreshable,
    DatePickerDialog.OnDateSetListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * The lateinit fields below must be set before uploadSipTransaction runs. Reading one unset
     * throws, and the catch there swallows it.
     */
    private lateinit var mPanNo: String
    private var mSelectedBankPosition: Int? = 0
    private var mAccType: String = ""
    private var mBankCode: String = ""
    private var bankCode: String? = null
    private var mAccNo: String = ""
    private var bankDetailObjectList: ArrayList<BankDetailResult> = ArrayList()
    private var mBankName: String = ""
    private var mBranch: String = ""
    private var mTransactionInfo: String = ""
    private var amCode: String? = null
    private lateinit var mAmcCode: String
    private var slashedCode: String = ""
    private var euinCode: String = ""
    private var mSubBrokerARNCode: String = ""
    private var mBrokerCode: String = ""
    private var mSubBrokerCode: String = ""
    private var mRIACode: String = ""
    private var mDividendOption: String = ""
    private var mSipMandateCode: String? = ""
    private var mSipDateText: String? = null
    private lateinit var mSelectPlanType: String
    private var frequency: String? = null
    private var amount: String = ""
    private var sipDate: String? = null
    private var presenter: DashboardDigiSipViewModel? = null
    private var accountType: String = ""
    private var bankParam: String = ""
    private lateinit var mTransactionType: String
    private lateinit var mFolioNo: String
    private lateinit var mSchemeCode: String
    /**
     * Builds one "#$#"-delimited parameter string from the selected bank, the form fields and the
     * session, then hands it to the presenter. Any failure is only printed, so nothing is uploaded
     * and the screen is not tracked.
     */
    private fun uploadSipTransaction() {
        try {
            var params = ""
            // A null position or an empty or short bank list throws here and aborts the whole
            // upload.
            val bankDetailResult = bankDetailObjectList[mSelectedBankPosition!!]
            val bankDetailResultTemp = bankDetailResult.apiParameter
            mBankCode = bankDetailResultTemp.bankCode
            mAccType = bankDetailResultTemp.accType
            mAccNo = bankDetailResultTemp.accNo
            mBankName = bankDetailResultTemp.bankName
            mBranch = bankDetailResultTemp.branch
            // Keeps only the text before the first slash, e.g. "ABC/12" becomes "ABC". A code
            // without a slash is left unchanged.
            if (!AppUtils.isEmpty(slashedCode)) {
                if (slashedCode.contains("/")) {
                    val slashIndex =
                        slashedCode.indexOf('/')
                    slashedCode = slashedCode.substring(0, slashIndex)
                }
            }
            if (TextUtils.equals(accountType, "NB")) {
                val billDeskBankCode: String = bankDetailResultTemp.billDeskBankCode
            }
            var bankParams =
                mBankCode + "\$#\$" + mAccType + "\$#\$" + mAccNo + "\$#\$" + mBankName + "\$#\$" + mBranch + "\$#\$%20\$#\$%20\$#\$%20"
            mSipMandateCode = AppUtils.verifyFieldsValue(mSipMandateCode)
            val sipParam = (mBrokerCode.toString() + "#$#"
                    + mSubBrokerCode + "#$#" + mSubBrokerARNCode + "#$#"
                    + euinCode + "#$#" + mSipMandateCode)
            val endDate: String
            // requireView throws if the fragment has no view yet. Both dates are sent trimmed, as
            // typed.
            var strtDate = requireView().findViewById<EditText>(ViewIds.sip_start_date_et).getText().toString()
            strtDate = strtDate.trim()
            endDate = requireView().findViewById<EditText>(ViewIds.sip_end_date_et).getText().toString()
            val endDateTxt = endDate.trim()
            // This must run before summaryDetails is built, because that string reads the
            // normalized broker codes. For any plan type other than "R", the RIA code takes the
            // broker slot, and both sub-broker slots become "%20".
            if (TextUtils.equals(mSelectPlanType, "R")) {
                mBrokerCode = AppUtils.verifyFieldsValue(mBrokerCode)
                mSubBrokerCode = AppUtils.verifyFieldsValue(mSubBrokerCode)
                mSubBrokerARNCode = AppUtils.verifyFieldsValue(mSubBrokerARNCode)
                mDividendOption = AppUtils.verifyFieldsValue(mDividendOption)
            } else {
                mBrokerCode = AppUtils.verifyFieldsValue(mRIACode)
                mSubBrokerCode = "%20"
                mSubBrokerARNCode = "%20"
            }
            // Field order is positional and joined with "#$#". A value that itself contains "#$#"
            // would shift every later field.
            val summaryDetails =
                (mSchemeCode
                        + "#$#" + amount + "#$#" + strtDate
                        + "#$#" + endDateTxt + "#$#" + frequency
                        + "#$#" + sipDate + "#$#" + mBrokerCode + "#$#" + mSubBrokerCode + "#$#" + mSubBrokerARNCode + "#$#" + AppUtils.verifyFieldsValue(
                    "") + "#$#" + AppUtils.verifyFieldsValue(euinCode)) + "#$#" + AppUtils.verifyFieldsValue(
                    mDividendOption)
            // The three account-type layouts differ only in a few slots. AM puts amCode right
            // after summaryDetails. NB sends "%20" where CM and IEN send bankCode. Any other
            // account type leaves params empty, so only the trailing fields below are sent.
            if (TextUtils.equals(accountType, "NB")) {
                params = (CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                        + "#$#" + mAmcCode + "#$#" + "UPLOAD_TRXN" + "#$#" + mPanNo +
                        "#$#SIP#$#" + mFolioNo
                        + "#$#" + summaryDetails
                        + "#$#" + "%20" + "#$#" + "%20" + "#$#" +
                        AppUtils.verifyFieldsValue(mBankCode) + "#$#" + AppUtils.verifyFieldsValue(
                    mBankName
                )
                        + "#$#" + AppUtils.verifyFieldsValue(mBranch) + "#$#" + AppUtils.verifyFieldsValue(
                    mAccNo
                ) +
                        "#$#" + AppUtils.verifyFieldsValue(mAccType) + "#$#" + AppUtils.verifyFieldsValue(
                    ""
                )
                        + "#$#%20#$#" +
                        "M" + "#$#" + mTransactionType + "#$#" + AppUtils.verifyFieldsValue(
                    mTransactionInfo
                )
                        + "#$#" + AppUtils.verifyFieldsValue(mSipDateText))
            } else if (TextUtils.equals(accountType, "CM") ||
                TextUtils.equals(accountType, "IEN")
            ) {
                params = (CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#"
                        + mAmcCode + "#$#" + "UPLOAD_TRXN" + "#$#" + mPanNo
                        + "#$#SIP#$#" + mFolioNo + "#$#" + summaryDetails + "#$#" + "%20" +
                        "#$#" + "%20" + "#$#" +
                        AppUtils.verifyFieldsValue(mBankCode) + "#$#"
                        + AppUtils.verifyFieldsValue(mBankName)
                        + "#$#" + AppUtils.verifyFieldsValue(mBranch)
                        + "#$#" + AppUtils.verifyFieldsValue(mAccNo)
                        + "#$#" + AppUtils.verifyFieldsValue(mAccType) + "#$#" +
                        AppUtils.verifyFieldsValue(
                    "") + "#$#" + AppUtils.verifyFieldsValue(bankCode) + "#$#" +
                        "M" +
                        "#$#"
                        + mTransactionType + "#$#"
                        + AppUtils.verifyFieldsValue(mTransactionInfo) + "#$#" +
                        AppUtils.verifyFieldsValue(mSipDateText))
            } else if (TextUtils.equals(accountType, "AM")) {
                params = (CamsApplication.getUserId() + "#$#"
                        + CamsApplication.getSessionId() + "#$#"
                        + mAmcCode + "#$#" + "UPLOAD_TRXN"
                        + "#$#" + mPanNo +
                        "#$#SIP#$#"
                        + mFolioNo +
                        "#$#" + summaryDetails
                        + "#$#" + amCode + "#$#" + "%20"
                        + "#$#" + AppUtils.verifyFieldsValue(mBankCode)
                        + "#$#" + AppUtils.verifyFieldsValue(mBankName)
                        + "#$#" + AppUtils.verifyFieldsValue(mBranch)
                        + "#$#" + AppUtils.verifyFieldsValue(mAccNo)
                        + "#$#" + AppUtils.verifyFieldsValue(mAccType)
                        + "#$#" + AppUtils.verifyFieldsValue("")
                        + "#$#" + AppUtils.verifyFieldsValue(bankCode)
                        + "#$#" + "M" + "#$#" + mTransactionType
                        + "#$#" + AppUtils.verifyFieldsValue(mTransactionInfo)
                        + "#$#" + AppUtils.verifyFieldsValue(mSipDateText))
            }

            // These tail fields are appended for every account type, with bankParam always last.
            params = params + "#$#" + AppUtils.buildPercentSeparators(3)
            params =
                params + "#$#" + AppUtils.buildPercentSeparators(2) + "#$#" + AppUtils.verifyFieldsValue(
                    bankParam
                )
            // A null presenter throws here and is swallowed. The analytics call runs only after
            // fetchUploadTrxn returns without throwing.
            presenter!!.fetchUploadTrxn(params)
            AnalyticsHelper.trackScreen(activity, "Transact - DigiSIP more upload")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
