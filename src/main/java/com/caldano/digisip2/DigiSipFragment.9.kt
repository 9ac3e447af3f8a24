package com.caldano.digisip2

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.FenroTro.R
import com.caldano.DashboardTransactionActivity
import com.caldano.adapters.SingleConfirmationAdapter
import com.caldano.callbacks2.TransactionSelectorListener
import com.caldano.model.DigiSipFinalUpload
import com.caldano.model.InvestMoreObject
import com.caldano.utils.AppUtils
import com.caldano.viewmodel.DashboardDigiSipViewModel

import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * One view holds the selection, confirmation and digiSIP confirmation layouts, and this fragment
 * is the listener for its clicks, spinners, date picker and checkboxes.
 */
class DigiSipFragment : Fragment(), View.OnClickListener,
    AdapterView.OnItemSelectedListener, TransactionSelectorListener,
    DashboardTransactionActivity.Refreshable, DatePickerDialog.OnDateSetListener,
    CompoundButton.OnCheckedChangeListener {

    private var mContext: Context? = null
    private var presenter: DashboardDigiSipViewModel? = null
    /**
     * The lateinit fields must be assigned before onActivityCreated or hasValidAmc reads them. In
     * onActivityCreated the resulting exception is caught and the rest of the setup is skipped. In
     * hasValidAmc it is not caught.
     */
    private lateinit var investMoreList: ArrayList<InvestMoreObject>
    private lateinit var mAmcName: String
    private var amcCode2: String? = null
    private lateinit var mFolioNo: String
    private lateinit var mSchemeCode: String
    private lateinit var mSchemeName: String
    private lateinit var mSchemeDetails: String
    private lateinit var mSchemeReinvest: String
    private lateinit var mSelectPlanType: String
    private var sipMaxGapDate: String? = null
    private var investmentFrequencyCode: String? = null
    private var accountNumber: String = ""
    private var riaCode: String = ""
    private var brokerCode: String = ""
    private var accountType = ""
    private var investmentId = ""
    private var detailsFetchFlag = ""
    private var mPanNo: String? = null
    private var orderNumber: String? = null

    /**
     * Shows the digiSIP confirmation screen with the fund, folio and bank details,
     * the transaction list and the messages of the upload response.
     *
     * @param uploadLiveData Upload response model
     */
    fun showInvestMoreConfirmation(uploadLiveData: DigiSipFinalUpload) {
        // A failure anywhere below is only printed, which can leave the confirmation screen partly
        // filled.
        try {

            // Both earlier steps are hidden before the digiSIP confirmation is shown, so only one
            // step is visible at a time.
            requireView().findViewById<ConstraintLayout>(R.id.selection_invest_more_layout).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.confirm_invest_more_layout).visibility =
                View.GONE

            requireView().findViewById<ConstraintLayout>(R.id.digisip_confirm_layout).visibility =
                View.VISIBLE

            // Set header info
            requireView().findViewById<TextView>(R.id.mutual_fund_name_tv).text =
                uploadLiveData.getDigiSipUploadTrxnModel()!!.amcName
            val folioInfo = "${uploadLiveData.getDigiSipUploadTrxnModel().folioNumber}/${uploadLiveData.getDigiSipUploadTrxnModel().investorName}"
            requireView().findViewById<TextView>(R.id.con_folio_no_tv).text = folioInfo

            requireView().findViewById<TextView>(R.id.bank_name_tv).text = uploadLiveData.getDigiSipUploadTrxnModel().bankName

            // Setup RecyclerView
            val adapter = SingleConfirmationAdapter(
                mContext!!,
                uploadLiveData
            )

            val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.transaction_recycler_view)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter

            // Setup registration button
            if (TextUtils.equals(accountType, "NB")) {
                requireView().findViewById<Button>(R.id.register_now_tv).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.initiated_details_message).visibility= View.VISIBLE
            } else {
                requireView().findViewById<Button>(R.id.register_now_tv).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.initiated_details_message).visibility= View.GONE
            }

            // Handle messages
            val msgList = uploadLiveData.getCommonList()!!
            // The first message is split on "~": the part before it is the header and the part
            // after it is the footer, so "Header~Footer" gives "Header" and "Footer". If the
            // message has no "~" or the list is empty, the index is out of range and the catch
            // below skips everything after this line.
            var headerMessage = msgList[0].split("~")[0]
            headerMessage = AppUtils.naToEmpty(headerMessage.trim())
            var footerMessage = msgList[0].split("~")[1]
            footerMessage = AppUtils.naToEmpty(footerMessage.trim())
            // The header and footer texts are replaced only when non-empty. Otherwise the layout's
            // own text stays.
            if (!AppUtils.isEmpty(headerMessage)) {
                requireView().findViewById<TextView>(R.id.info_header_msg_tv).text = headerMessage
            }
            if (!AppUtils.isEmpty(footerMessage)) {
                requireView().findViewById<TextView>(R.id.initiated_details_message).text =
                    AppUtils.fromHtmlCompat(footerMessage)
            }
            requireView().findViewById<android.widget.Button>(R.id.register_now_tv)
                .setOnClickListener {
                    // The link opens only when getRemarks returns "NB" and the upload status is
                    // "Y". Otherwise the tap does nothing, even though the button is visible.
                    if (TextUtils.equals(getRemarks(this@DigiSipFragment), "NB") &&
                        TextUtils.equals(uploadLiveData.getDigiSipUploadTrxnModel().status, "Y")
                    ) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(getSipDescription(this@DigiSipFragment))
                        startActivity(intent)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun parseDateMillis(date: String): Long {
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // calls.
        val sdf = SimpleDateFormat("dd-MMM-yyyy")
        // Returns 0 when the text does not match "dd-MMM-yyyy", so a failed parse cannot be told
        // apart from the epoch itself. The month abbreviation is read in the default locale.
        var timeInMilles: Long = 0
        try {
            val d = sdf.parse(date)
            timeInMilles = d!!.time
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
        return timeInMilles
    }

    /**
     * Shows or hides the RIA code input section and sets the hint of the RIA code field.
     */
    fun setRiaCodeVisible(visible: Boolean): Unit {
        try {
            // Both branches set the same hint, and only the section's visibility differs.
            @StringRes val labelRes: Int
            if (visible) {
                requireView().findViewById<ConstraintLayout>(R.id.ria_code_detail_layout).visibility=View.VISIBLE
                //Set Ria Code Hint
                labelRes = R.string.enter_ria_code
                requireView().findViewById<EditText>(R.id.ria_code_et).hint = resources.getString(labelRes)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.ria_code_detail_layout).visibility= View.GONE
                //Set Ria Code Hint
                labelRes = R.string.enter_ria_code
                requireView().findViewById<EditText>(R.id.ria_code_et).hint = resources.getString(labelRes)
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Handles the back press by going back to the selection step.
     *
     * @return false
     */
    override fun consumeBack(): Boolean {
        goBackToSelection()
        // Always returns false after going back to the selection step.
        return false
    }

    /**
     * Validates the RIA code for the direct plan ("D"): when an RIA code is entered,
     * it must be 12 characters long and the RIA declaration must be checked.
     *
     * @return true if the form is valid to proceed, false if an info dialog was shown
     */
    fun hasValidAmc(): Boolean {

        // Only the direct plan ("D") is checked. An empty RIA code passes. A non-empty one must be
        // exactly 12 characters, so an 11-character code is rejected, and then the declaration box
        // must also be ticked.
        return if (TextUtils.equals(mSelectPlanType, "D")) {
            if (!AppUtils.isEmpty(riaCode)) {
                if (AppUtils.isEmpty(riaCode) || riaCode.length != 12) {
                    AppUtils.showInfoDialog(activity, "Invalid RIA Code.")
                    false
                } else {
                    if (!requireView().findViewById<CheckBox>(R.id.ria_declaration_chk).isChecked()) {
                        AppUtils.showInfoDialog(
                            context,
                            "Please check the RIA declaration"
                        )
                        false
                    } else {
                        true
                    }
                }
            } else {
                true
            }
        } else {
            true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Any exception here is printed and the remaining steps are skipped. Listeners or the view
        // model set after the failing line are then never attached.
        try {
            //Setup
            requireView().findViewById<EditText>(R.id.edit_amount).isEnabled = false
            requireView().findViewById<TextView>(R.id.amc_name_tv).text = mAmcName
            requireView().findViewById<TextView>(R.id.folio_no_tv).text = mFolioNo
            // Built as "code/name", e.g. code "ABC" and name "Fund" give "ABC/Fund". It must be
            // set before the scheme name view reads it.
            mSchemeDetails = "$mSchemeCode/$mSchemeName"
            setDividendOption(orderNumber, mSchemeReinvest)
            requireView().findViewById<ConstraintLayout>(R.id.digisip_content_layout).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.scheme_name_tv).text = mSchemeDetails
            // The perpetual checkbox also gets a click listener below, so one tap reaches both
            // onCheckedChanged and onClick.
            requireView().findViewById<CheckBox>(R.id.sip_perpetual_cb).setOnCheckedChangeListener(this)
            requireView().findViewById<AppCompatSpinner>(R.id.sp_mobile_no).onItemSelectedListener = this
            requireView().findViewById<AppCompatSpinner>(R.id.sp_frequency).onItemSelectedListener = this
            requireView().findViewById<AppCompatSpinner>(R.id.sp_bank_detail).onItemSelectedListener = this
            requireView().findViewById<AppCompatSpinner>(R.id.sp_sip_date).onItemSelectedListener = this

            //Click Listeners
            requireView().findViewById<Button>(R.id.sip_now_validate_btn).setOnClickListener(this)
            requireView().findViewById<Button>(R.id.invest_more_confirm_btn)
                .setOnClickListener(this)
            requireView().findViewById<EditText>(R.id.ria_code_et).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.iv_amt_clear).setOnClickListener(this)
            requireView().findViewById<EditText>(R.id.sip_start_date_et).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.pastePin).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.sip_tc_tv).setOnClickListener(this)

            //Text watchers for the installment, RIA code and amount fields
            requireView().findViewById<EditText>(R.id.edit_no_of_installment).addTextChangedListener(
                AmountTextWatcher()
            )
            // Each field gets its own AmountTextWatcher instance.
            requireView().findViewById<EditText>(R.id.ria_code_et).addTextChangedListener(
                AmountTextWatcher()
            )
            requireView().findViewById<EditText>(R.id.edit_amount).addTextChangedListener(
                AmountTextWatcher()
            )
            requireView().findViewById<ImageView>(R.id.iv_amt_clear).setOnClickListener(this)

            requireView().findViewById<EditText>(R.id.edit_amount).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.re_invest_btn)
                .setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.payout_btn).setOnClickListener(this)
            requireView().findViewById<EditText>(R.id.broker_et).setOnClickListener(this)
            requireView().findViewById<EditText>(R.id.sub_broker_arn_code_et)
                .setOnClickListener(this)
            requireView().findViewById<EditText>(R.id.sub_broker_code_et).setOnClickListener(this)
            requireView().findViewById<CheckBox>(R.id.euin_cb).setOnClickListener(this)
            requireView().findViewById<CheckBox>(R.id.sip_perpetual_cb).setOnClickListener(this)

            //Set Filter
            requireView().findViewById<EditText>(R.id.edit_no_of_installment)
                .filters = arrayOf<InputFilter>(AppUtils.NumberRangeFilter("1", "999"))

            //Initialize view model
            presenter = ViewModelProvider(
                this,
                DashboardDigiSipViewModel.DashboardDigiSipViewModelFactory(
                    activity!!.application,
                    activity!!,
                    investMoreList
                )
            )[DashboardDigiSipViewModel::class.java]
            // Observation is set up before either fetch is started.
            observeViewModel(presenter!!)
            detailsFetchFlag = "Y"

            if (TextUtils.equals("Y", "Y")) {
                // Folio PAN details are fetched when investmentId is "Y". In every other case,
                // including the default "", FATCA details are fetched.
                if (TextUtils.equals(investmentId, "Y")) {
                    presenter!!.fetchFolioPanDetails()
                } else {
                    presenter!!.fetchFatcaDetails()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
