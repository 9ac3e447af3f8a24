/*
 * Loads setup details for the first scheme handed in by the launching intent, then shows the
 * transaction screen chosen by the intent's transaction type. onCreate binds the layout, and
 * initViews reads the scheme list and the type before it calls callSchemeSetup, which needs both.
 * callSchemeSetup builds a delimited argument string, posts it on the IO dispatcher and passes the
 * reply to processResponse on the main thread. processResponse acts on each element's VALUE code.
 * On code 1 it builds a two-item list and opens a fragment tagged with the transaction type, so
 * that onActivityResult and the back handling can find that fragment again.
 */
package com.caldano

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.FenroTro.R
import com.caldano.databinding.AppBarLayoutBinding
import com.caldano.digisip2.DashboardSwitchFragment
import com.caldano.digisip2.DigiSipFragment
import com.caldano.digisip2.InvestMoreFragment
import com.caldano.digisip2.RedeemFragment
import com.caldano.model.InvestMoreObject
import com.caldano.utils.AppUtils
import com.caldano.utils.HttpPostClient
import com.caldano.utils.NetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.util.Locale

/**
 * Listens for clicks only to handle the back icon.
 */
class DashboardTransactionActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Holds "S", "R", "P" or "DIGI_AP" to pick the fragment, and is reused as that fragment's tag.
     */
    private var mTransactionType: String? = null
    private lateinit var binding: AppBarLayoutBinding
    /**
     * Only index 0 is ever read, both for the request fields and for the list built from the
     * reply.
     */
    private var schemeSetupList: ArrayList<InvestMoreObject>? = null
    /**
     * Keeps the last fragment shown, so a response with an unmatched type reuses it.
     */
    private var currentFragment: Fragment? = null

    /**
     * Runs the blocking post on the IO dispatcher and suspends the caller until it returns,
     * because the Deferred is awaited at once.
     */
    private suspend fun fetchData(input: String): String {
        return GlobalScope.async(Dispatchers.IO) {
            HttpPostClient.postForJson(input)
        }.await()
    }

    /**
     * Without a network connection it only shows a dialog and sends no request.
     */
    private fun callSchemeSetup() {
        if (NetworkUtil.isNetworkConnected(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                // Fields are joined with "#$#" in a fixed order: user id, password, AMC code,
                // operation name, folio, scheme code, three blank inputs, then the trailing fixed
                // fields.
                val args = StringBuilder()
                args.append(CamsApplication.getUserId()).append("#$#")
                args.append(CamsApplication.getPassword()).append("#$#")
                args.append(schemeSetupList!![0].amcCode).append("#$#")
                args.append("GET_PI_FOLIO_SCHEME_DETAILS").append("#$#")
                args.append(schemeSetupList!![0].folioNo).append("#$#")
                args.append(schemeSetupList!![0].schemeCode).append("#$#")
                    .append(AppUtils.blankInputs(3)).append("#$#")
                    .append("P").append("#$#%20#$#%20#$#P")
                // The progress shown here is hidden as the first step of processResponse.
                CamsApplication.showProgress(this@DashboardTransactionActivity)
                val url = AppUtils.buildArgUrl("/GetDetails", args.toString())
                // Suspends the main-thread coroutine while the IO work runs, so the UI thread is
                // not blocked.
                val response = fetchData(url)
                processResponse(response)
            }
        } else {
            AppUtils.showInfoDialog(this@DashboardTransactionActivity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    /**
     * Walks every element of the reply array and acts on its VALUE code. Codes other than 0, 1, 8
     * and 9 are skipped without notice.
     */
    private fun processResponse(result: String) {
        try {
            // Progress is hidden before any parsing, so it is dismissed even when parsing throws.
            CamsApplication.hideProgress()
            val jsonArray = JSONArray(result)
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val value = jsonObject.getString("VALUE")
                    // VALUE must parse as an Int. Otherwise NumberFormatException ends the loop
                    // through the catch below.
                    when (value.toInt()) {
                        0 -> {
                            var msg = jsonObject.getString("MESSAGE")
                            // Each "#@" becomes two HTML line breaks, for example "A#@B" becomes
                            // "A<br/><br/>B".
                            if (msg.contains("#@")) {
                                msg = msg.replace("#@".toRegex(), "<br/><br/>")
                            }
                            // Any message whose upper-case form contains "NO" is replaced by the
                            // fixed text. For example, "Not allowed" becomes "NOT ALLOWED" and
                            // matches.
                            if (msg.uppercase(Locale.getDefault()).contains("NO")) {
                                msg = "Sorry, online financial transactions not applicable for the selected scheme."
                            }
                            AppUtils.showHtmlDialog(this@DashboardTransactionActivity, msg)
                        }

                        1 -> {
                            // Each getString throws JSONException when its key is absent, which
                            // aborts the whole loop. All nineteen keys must be present.
                            val reinvest = jsonObject.getString("REINVEST")
                            val schemeReInvest = jsonObject.getString("SCHEME_REINVEST")
                            val schemeType = jsonObject.getString("SCHEME_TYPE")
                            val newPurchaseMinValue = jsonObject.getString("NEW_PURCH_MINVALUE")
                            val iopPhase1Enable = jsonObject.getString("IOP_PHASE1_ENABLE")
                            val allowMobTrxn = jsonObject.getString("ALLOW_MOBLE_TRXN")
                            val alterMessage = jsonObject.getString("ALTERMESSAGE")
                            val nbDisableSchemeType = jsonObject.getString("NB_DISABLED_SCHEMETYPE")
                            val amDisableSchemeType = jsonObject.getString("AM_DISABLED_SCHEMETYPE")
                            val ccmDisableSchemeType = jsonObject.getString("CCM_DISABLED_SCHEMETYPE")
                            val nbRemarks = jsonObject.getString("NB_REMARKS")
                            val ccmRemarks = jsonObject.getString("CCM_REMARKS")
                            val amRemarks = jsonObject.getString("AMC_REMARKS")
                            val upiMsg = jsonObject.getString("UPI_DISABLE_MSG")
                            val upiMaxAmt = jsonObject.getString("UPI_MAX_AMT")
                            val minGapDate = jsonObject.getString("MINGAPDATE")
                            val maxGapDate = jsonObject.getString("MAXGAPDATE")
                            val allowedDate = jsonObject.getString("ALLOWEDDATE")

                            // Ends up with two entries: index 0 merges the passed scheme's
                            // identity with the reply's settings, and index 1 is the passed scheme
                            // itself.
                            val dashboardList = ArrayList<InvestMoreObject>()

                            val scheme = schemeSetupList!![0]
                            val amcCode = scheme.amcCode
                            val amcName = scheme.amcName
                            val folioNo = scheme.folioNo
                            val schemeCode = scheme.schemeCode
                            val schemeName = scheme.schemeName
                            val planType = scheme.planType
                            val flagOtherRTA = scheme.otherRTAFlag

                            // The constructor arguments are positional, so reordering them changes
                            // which field receives which value.
                            dashboardList.add(
                                InvestMoreObject(
                                    amcCode,
                                    amcName,
                                    folioNo,
                                    schemeCode,
                                    schemeName,
                                    planType,
                                    flagOtherRTA,
                                    reinvest,
                                    schemeReInvest,
                                    schemeType,
                                    newPurchaseMinValue,
                                    iopPhase1Enable,
                                    allowMobTrxn,
                                    alterMessage,
                                    nbDisableSchemeType,
                                    ccmDisableSchemeType,
                                    amDisableSchemeType,
                                    nbRemarks,
                                    ccmRemarks,
                                    amRemarks,
                                    upiMaxAmt,
                                    upiMsg,
                                    minGapDate,
                                    maxGapDate,
                                    allowedDate
                                )
                            )

                            dashboardList.add(scheme)

                            val args = Bundle()
                            args.putParcelableArrayList("resultant_list", dashboardList)

                            // An unmatched type leaves currentFragment as it was. On a first
                            // response it is still null, so the !! below throws and the catch
                            // absorbs it.
                            when (mTransactionType) {
                                "S" -> {
                                    binding.titleView.text = resources.getString(R.string.switch_label)
                                    currentFragment = DashboardSwitchFragment()
                                }
                                "R" -> {
                                    binding.titleView.text = resources.getString(R.string.redeem_label)
                                    currentFragment = RedeemFragment()
                                }
                                "P" -> {
                                    binding.titleView.text = resources.getString(R.string.invest_more_label)
                                    currentFragment = com.caldano.digisip2.InvestMoreFragment()
                                }
                                "DIGI_AP" -> {
                                    binding.titleView.text = resources.getString(R.string.caldano_digi_sip)
                                    currentFragment = DigiSipFragment()
                                }
                            }
                            // The fragment reads its data from the "resultant_list" key of this
                            // bundle.
                            currentFragment!!.arguments = args
                            val ft = supportFragmentManager.beginTransaction()
                            // Replaces whatever is in the container, tagged with the transaction
                            // type so findFragmentByTag can locate it later.
                            ft.replace(R.id.container, currentFragment!!, mTransactionType)
                            ft.commit()
                        }

                        // Codes 8 and 9 only show a message; the activity stays open without a
                        // transaction fragment.
                        8 -> AppUtils.showWebDialog(this@DashboardTransactionActivity, "Your session has expired")
                        9 -> AppUtils.showWebDialog(this@DashboardTransactionActivity, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are only logged. Progress is already hidden, so the user sees an empty
            // container.
            e.printStackTrace()
        }
    }

    private fun initViews() {
        binding.backButton.setOnClickListener(this)

        // The extra overwrites this empty list straight away; the list is read only at index 0,
        // inside callSchemeSetup.
        schemeSetupList = ArrayList()
        schemeSetupList = intent.getParcelableArrayListExtra<InvestMoreObject>("resultant_list")
        if (intent != null) {
            mTransactionType = intent.getStringExtra("transaction_type")
        }
        // Must come after both extras are read, because the request uses the scheme and the reply
        // handling uses the type.
        callSchemeSetup()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 802 is handed to the DIGI SIP fragment shown under the current transaction tag
        if (requestCode == 802) {
            // Looks up the fragment by the same tag used in the replace call in processResponse.
            val fragment = supportFragmentManager.findFragmentByTag(mTransactionType) as DigiSipFragment?
            fragment?.handleMandateResult(data)
        }
    }

    override fun onBackPressed() {
        // Back is routed through the back icon so the shown fragment decides what happens. With no
        // Refreshable fragment shown, for example after a failed request, the activity finishes.
        findViewById<ImageView>(R.id.iv_back).performClick()
    }

    /**
     * Only the back icon is handled. A null view would fail on the !!.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.iv_back -> {
                val current = supportFragmentManager.findFragmentById(R.id.container)
                // The Boolean returned by consumeBack is not used, so the fragment alone decides
                // whether anything further happens.
                if (current is Refreshable) {
                    current.consumeBack()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * The binding is set before initViews, because initViews and later processResponse use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.dashboard_transaction_activity)
        initViews()
    }

    // Implemented by fragments that handle the back button themselves
    interface Refreshable {
        /**
         * Called when the back icon is pressed while this fragment fills the container; its return
         * value is not read by onClick.
         */
        fun consumeBack(): Boolean
    }
}
