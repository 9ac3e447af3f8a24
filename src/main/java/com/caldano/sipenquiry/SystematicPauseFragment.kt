/*
 * Builds a bottom sheet that reads a pause instalment count and a pause start date, checks them
 * against the first entry of a parcelled list, and hands both values plus a server-supplied
 * pause-to date to a listener. The list is read in onCreate and the layout is inflated in
 * onCreateView. onActivityCreated then fills the start date spinner, attaches the text watcher,
 * requests the user guide text and wires the Next button. Picking a start date, or editing the
 * count while a date is chosen, calls requestPauseToDate. That request runs through loadDetails,
 * fetchData and handleResponse, where a key string decides which view the reply fills.
 * selectedStartDate is shared by the spinner listener, the watcher and the Next handler, and stays
 * empty until a non-header spinner item is picked.
 */
package com.caldano.sipenquiry

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView

import com.FenroTro.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.caldano.CamsApplication
import com.caldano.ViewIds
import com.caldano.adapters.SpinnerAdapter
import com.caldano.callbacks2.OnDetailsEnteredListener
import com.caldano.model.SystematicPauseDet
import com.caldano.utils.AppUtils
import com.caldano.utils.HttpPostClient
import com.caldano.utils.NetworkUtil
import com.caldano.utils.TransactionConstants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONArray

/**
 * Bottom sheet that collects the number of pause instalments and a pause start date, then passes
 * them and the fetched pause-to date to pauseSIPCallback, or to the host activity once the sheet
 * has been recreated without it.
 */
class SystematicPauseFragment(val pauseSIPCallback: OnDetailsEnteredListener?) :
        BottomSheetDialogFragment(), AdapterView.OnItemSelectedListener {

    /**
     * Used when the sheet is created without arguments to the primary constructor;
     * pauseSIPCallback is then null, so the Next handler falls back to the host activity.
     */
    constructor() : this(null)

    /**
     * Kept so AppUtils.setRowStatus can find the start date row's label, error text and underline
     * views.
     */
    private var rootView: View? = null
    /**
     * These keys are passed to loadDetails and compared in handleResponse to route each reply to
     * the view it belongs to.
     */
    private val pauseToDateKey = "pause_to_date"
    private val userGuideKey = "user_guide_content"

    /**
     * Filled in onCreate; only index 0 is ever read, so an empty list makes those reads throw.
     */
    private lateinit var pauseDetList: ArrayList<SystematicPauseDet>
    /**
     * Index 0 holds the placeholder header, so spinner positions map straight onto this list.
     */
    private var pauseStartDateList: ArrayList<String>? = null
    /**
     * Empty means no real date is chosen; the Next handler will not finish while it is empty.
     */
    private var selectedStartDate = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Any exception in the spinner setup is caught here, so the user guide request and the
        // Next button are still set up afterwards.
        try {
            val startDateSpinner = requireView()
                    .findViewById<Spinner>(ViewIds.pause_start_date_sp)
            // The spinner stays non-clickable until the watcher sees text in the instalment field.
            startDateSpinner.isClickable = false

            this.pauseStartDateList = ArrayList()

            // With pauseMaxCount "6" this reads "(Max no of pause instalment: 6)".
            val instalmentInfo = "(Max no of pause instalment: "+pauseDetList[0].pauseMaxCount+")"
            requireView().findViewById<TextView>(ViewIds.no_of_installment_info_tv).text = instalmentInfo

            requireView().findViewById<TextInputEditText>(ViewIds.no_of_pause_instalment_et)
                    .addTextChangedListener(PauseInstalmentWatcher())

            val startDateStr = pauseDetList[0].pauseStartDate

            // Start dates arrive as one string joined by "@#$". A single date has no separator.
            if (startDateStr.isNotEmpty()) {
                // For "X@#$Y" the list becomes [X, Y]; after the header is inserted it is [header,
                // X, Y], so position 1 is X.
                for (singleDate in startDateStr.split("@#$")) {
                    pauseStartDateList!!.add(singleDate)
                }

                if (pauseDetList.isNotEmpty()) {
                    pauseStartDateList!!.add(0, "-- Select Pause Start Date --")
                    requireView().findViewById<Spinner>(ViewIds.pause_start_date_sp).adapter =
                            SpinnerAdapter(activity, pauseStartDateList)
                }
            }
            // The listener is attached even when no start dates arrived, leaving the spinner
            // without an adapter.
            requireView().findViewById<Spinner>(ViewIds.pause_start_date_sp).onItemSelectedListener = this

        } catch (e: Exception) { }
        requestUserGuide()

        requireView().findViewById<TextView>(ViewIds.next_tv).setOnClickListener {
            val noOfPauseInstalments = requireView().findViewById<TextInputEditText>(ViewIds.no_of_pause_instalment_et)
                    .text!!.trim().toString()

            // With an empty pauseMaxCount the limit stays 0, so any count of 1 or more is
            // rejected.
            var instalmentLimit = 0
            if (pauseDetList[0].pauseMaxCount.isNotEmpty())
                 instalmentLimit = pauseDetList[0].pauseMaxCount.toInt()

            // Checks run in order: empty count, count over the limit, then missing date; only the
            // first failure is shown.
            if (noOfPauseInstalments.isEmpty()) {
                requireView().findViewById<TextInputLayout>(ViewIds.no_of_pause_instalment_layout).error =
                        "Please enter the no of pause instalment"

            } else if (noOfPauseInstalments.toInt() > instalmentLimit) {
                requireView().findViewById<TextInputLayout>(ViewIds.no_of_pause_instalment_layout).error =
                        "Entered no of pause instalment should not be greater than $instalmentLimit"

            } else if (selectedStartDate.isEmpty()) {
                AppUtils.setRowStatus(activity!!, rootView, false,
                        R.id.pause_start_date_tv, true,
                        R.id.pause_start_date_sp_sp_error_label_tv,
                        R.id.pause_start_date_sp_view, "Please select Pause Start Date",
                        R.color.spinner_underline_color)
            } else {
                // The pause-to date is read from the TextView, so it carries whatever
                // handleResponse last wrote there, or nothing if no reply has arrived.
                dismiss()
                (pauseSIPCallback ?: activity as? OnDetailsEnteredListener)?.onDetailsEntered(
                        selectedStartDate, requireView().findViewById<TextView>(ViewIds.pause_to_date_tv).text.toString(),
                        noOfPauseInstalments)
            }
        }
    }

    /**
     * Hides the progress indicator first, then reads only the first object of the JSON array. Its
     * VALUE, parsed as an int, picks the branch; values other than 0, 1, 8 and 9 do nothing. Parse
     * errors are printed and otherwise ignored.
     */
    private fun handleResponse(key: String, response: String) {
        try {
            CamsApplication.hideProgress()

            val responseJsonArray = JSONArray(response)

            if (responseJsonArray.length() > 0) {
                val responseObj = responseJsonArray.getJSONObject(0)
                val rspId = responseObj.getString("VALUE")

                // For VALUE 1 the key decides the target: pauseToDateKey fills pause_to_date_tv
                // and userGuideKey fills pause_tc_tv as HTML. An empty field leaves the view's
                // previous text.
                when (rspId.toInt()) {
                    1 -> if (TextUtils.equals(key, pauseToDateKey)) {
                        val pauseToDate = responseObj.getString("PAUSE_TO_DATE")
                        if (pauseToDate.isNotEmpty())
                            requireView().findViewById<TextView>(ViewIds.pause_to_date_tv).text = pauseToDate
                    } else if (TextUtils.equals(key, userGuideKey)) {
                        val userGuide = responseObj.getString("MESSAGE")
                        if (userGuide.isNotEmpty())
                            requireView().findViewById<TextView>(ViewIds.pause_tc_tv).text =
                                    AppUtils.fromHtmlCompat(userGuide)
                    }
                    // Shows the server MESSAGE, or the generic unable-to-process text when that
                    // message is empty.
                    0 -> {
                        val responseMessage = responseObj.getString("MESSAGE")

                        if (AppUtils.isEmpty(responseMessage))
                            AppUtils.showInfoDialog(activity,
                                    TransactionConstants.UNABLE_TO_PROCESS_MESSAGE)
                        else
                            AppUtils.showInfoDialog(activity, responseMessage)
                    }
                    // VALUE 8 and 9 both open the login dialog, each with its own message.
                    8 -> AppUtils.showLoginDialog(activity,
                            "Your session has expired")
                    9 -> AppUtils.showLoginDialog(activity,
                            "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks the network first. The coroutine runs on Main, so showing progress and updating views
     * in handleResponse happen on the UI thread while fetchData suspends.
     */
    private fun loadDetails(key: String, requestUrl: String) {
        if (NetworkUtil.isNetworkConnected(activity))
            GlobalScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(activity)
                val response = fetchData(requestUrl)
                handleResponse(key, response)
            }
        else
            AppUtils.showInfoDialog(activity,
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
    }

    /**
     * Reads the instalment count at call time, so a re-request from the watcher carries the newly
     * typed value.
     */
    private fun requestPauseToDate(startDate: String) {
        val noOfPauseInstalments = requireView().findViewById<TextInputEditText>(ViewIds.no_of_pause_instalment_et)
                .text!!.trim().toString()

        var folioNo = pauseDetList[0].folioNo
        // A folio of "123/4" is sent as "123".
        if (folioNo.contains("/"))
            folioNo = folioNo.split("/")[0]

        // Request fields are separated by "#$#"; empty fields are sent as "%20"
        var details = CamsApplication.getSessionId() + "#$#"
        details = details + CamsApplication.getPAN() + "#$#"
        details += pauseDetList[0].amcCode + "#$#"
        details += "GET_SYS_PAUSE_TODATE#$#"
        details += folioNo + "#$#"
        details += pauseDetList[0].schemeCode + "#$#"
        details += "%20#$#%20#$#"
        details += noOfPauseInstalments + "#$#"
        details += pauseDetList[0].autoTrxnNo + "#$#"
        details += startDate + "#$#%20"
        details += "#$#"
        details += pauseDetList[0].transactionType + "#$#%20#$#%20"

        // Fields are positional, fifteen in all: session, PAN, AMC code, action name, folio,
        // scheme, two empties, count, auto transaction number, start date, empty, transaction
        // type, two empties.
        val requestUrl = AppUtils.buildArgUrl("/GetDetails", details)
        loadDetails(pauseToDateKey, requestUrl)
    }

    /**
     * Sends fixed content identifiers with the session and PAN; the reply is routed by
     * userGuideKey into pause_tc_tv.
     */
    private fun requestUserGuide() {
        val details = "GET_CONTENT#$#"+CamsApplication.getSessionId()+"#$#"+
                CamsApplication.getPAN()+"#$#SIPPAUSE#$#SIPPAUSE"

        val requestUrl = AppUtils.buildArgUrl("/AdminDetails", details)
        loadDetails(userGuideKey, requestUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet cannot work without this argument; missing arguments or a missing list throw
        // here.
        pauseDetList = arguments!!.getParcelableArrayList("pause_det_list")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_systematic_pause, container, false)
        return rootView
    }

    /**
     * Moves the spinner back to the header; if that changes the selection, onItemSelected then
     * clears selectedStartDate.
     */
    private fun clearDateFields() {
        requireView().findViewById<Spinner>(ViewIds.pause_start_date_sp).setSelection(0)
        requireView().findViewById<TextView>(ViewIds.pause_to_date_tv).text = ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs the blocking POST on the IO dispatcher and awaits it, so the caller resumes on its own
     * dispatcher with the response text.
     */
    private suspend fun fetchData(url: String): String = GlobalScope.async(Dispatchers.IO) {
        return@async HttpPostClient.postForJson(url)
    }.await()

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}

    /**
     * Each selection first resets selectedStartDate, so choosing the header leaves it empty and
     * marks the row with an error. A real date clears the error row, is stored and triggers a
     * pause-to date request.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent!!.id) {
            R.id.pause_start_date_sp -> {
                selectedStartDate = ""
                if (position != 0) {
                    AppUtils.setRowStatus(activity!!, rootView, true,
                            R.id.pause_start_date_tv, false, R.id.pause_start_date_sp_sp_error_label_tv,
                            R.id.pause_start_date_sp_view, "",
                            R.color.spinner_underline_color)

                    // No offset is needed because the header occupies index 0.
                    selectedStartDate = pauseStartDateList!![position]
                    requestPauseToDate(selectedStartDate)

                } else AppUtils.setRowStatus(activity!!, rootView, false,
                        R.id.pause_start_date_tv, false, R.id.pause_start_date_sp_sp_error_label_tv,
                        R.id.pause_start_date_sp_view, "Select Pause Start Date",
                        R.color.spinner_underline_color)
            }
        }
    }

    inner class PauseInstalmentWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Non-empty text makes the spinner clickable and checks the limit. An over-limit value
         * shows an error, hides the keyboard and returns early so the error stays. Otherwise the
         * pause-to date is fetched again with the new count if a date is chosen. Empty text resets
         * the date fields.
         */
        override fun afterTextChanged(s: Editable?) {
            val length = s.toString().length

            if (length > 0) {
                requireView().findViewById<Spinner>(ViewIds.pause_start_date_sp).isClickable = true

                var instalmentLimit = 0
                if (pauseDetList[0].pauseMaxCount.isNotEmpty())
                    instalmentLimit = pauseDetList[0].pauseMaxCount.toInt()

                // With a limit of 6, typing "7" shows the error and sends no request.
                if (s.toString().toInt() > instalmentLimit) {
                    requireView().findViewById<TextInputLayout>(
                            ViewIds.no_of_pause_instalment_layout).error =
                            "Entered no of pause instalment should not be greater than $instalmentLimit"

                    AppUtils.hideKeyboard(
                            activity!!, requireView().findViewById<TextInputEditText>(
                            ViewIds.no_of_pause_instalment_et))
                    return
                }

                if (selectedStartDate.isNotEmpty()) {
                    // Blanking the old pause-to date first keeps a value computed for the previous
                    // count from showing while the new reply is pending.
                    requireView().findViewById<TextView>(ViewIds.pause_to_date_tv).text = ""
                    requestPauseToDate(selectedStartDate)
                }

            } else clearDateFields()

            // Clear the error only when the change belongs to the instalment field
            val editText = requireView().findViewById<TextInputEditText>(ViewIds.no_of_pause_instalment_et)
            if (editText.text.hashCode() == s.hashCode()) {
                requireView().findViewById<TextInputLayout>(ViewIds.no_of_pause_instalment_layout)
                        .isErrorEnabled = false
                requireView().findViewById<TextInputLayout>(ViewIds.no_of_pause_instalment_layout).error = null
            }
        }
    }
}
