/*
 * Shows a mandate's progress as four step trackers, each a group of icons and labels, filled in
 * from one tracking request. onCreate reads the mandate id from the fragment arguments, and
 * onCreateView inflates the binding. onActivityCreated, which runs after both, resets three
 * trackers to their normal look, sends the request and waits for the callback. On success code "1"
 * the callback shows the tracker container and passes the returned data to applyTrackerStatus.
 * That method splits the step messages and calls one update method per step the status reaches;
 * the bank and third-tracker updates can also mark a rejection and hide the status layouts of
 * other trackers.
 */
package com.caldano.mandate

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.FenroTro.R
import com.example.emandatelib.model.RegMandateTrackerInfo
import com.caldano.CamsApplication
import com.caldano.databinding.MandateTrackerBaseBinding
import com.caldano.utils.AppUtils
import com.caldano.utils.TransactionConstants
import app.api.MandateApi

class MandateStatusFragment : Fragment() {
    /**
     * Set in onCreateView; every other method dereferences it with !!, so they can only run while
     * the view exists.
     */
    private var binding: MandateTrackerBaseBinding? = null
    private var viewCache: HashMap<Any?, Any?>? = null
    /**
     * Read from the "mandate_id" argument in onCreate and sent as the last field of the tracking
     * request.
     */
    private var mandateId: String? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Runs after onCreateView, so binding is set. It puts the first, second and third trackers
     * into their normal, unselected look, so any step the response does not reach stays that way.
     * The fourth tracker is not reset here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding!!.thirdTracker.imageTwo.setImageResource(R.drawable.received_cams_normal)
        binding!!.secondTracker.imageTwo.setImageResource(R.drawable.ic_bank_normal)
        binding!!.firstTracker.imageTwo.setImageResource(R.drawable.ic_activated_normal)
        binding!!.thirdTracker.imageThree.setImageResource(R.drawable.ic_done_normal)
        binding!!.secondTracker.imageThree.setImageResource(R.drawable.ic_done_normal)
        binding!!.firstTracker.imageThree.setImageResource(R.drawable.ic_done_normal)
        binding!!.secondTracker.imageOne.setImageResource(R.color.grey_color)
        binding!!.thirdTracker.imageOne.setImageResource(R.color.grey_color)
        binding!!.firstTracker.imageOne.setImageResource(R.color.grey_color)
        binding!!.thirdTracker.labelTwo.text = getString(R.string.received_cams_label)
        binding!!.secondTracker.labelTwo.text = getString(R.string.process_bank_label)
        binding!!.firstTracker.labelTwo.text = getString(R.string.activated_label)
        // The callback hides this dialog as its first step, whatever the outcome.
        CamsApplication.showProgressDialog(activity)
        // Fields are joined with "#$#": the tag, the user id, the session id, a fixed "%20" field,
        // then the mandate id. A null mandateId becomes the text "null".
        val message = ("COTM_TRACKER#$#" + CamsApplication.getUserId()
                + "#$#" + CamsApplication.getSessionId()
                + "#$#%20#$#" + mandateId)
        val restClient = MandateApi()
        // The message and the "/AdminDetails" path go to AppUtils.buildSoapJson, and its result is
        // the only input trackMandate receives.
        val params: String = AppUtils.buildSoapJson(message, "/AdminDetails")
        restClient.trackMandate(params) { eStatusCode, eErrorMsg, data ->
            CamsApplication.hideProgressDialog()
            // Only code "1" shows the tracker. "8" or "9" shows the server's error message in a
            // web dialog, and "Error" or any other code shows the fixed unable-to-process message.
            if (TextUtils.equals(eStatusCode, "1")) {
                binding!!.trackerContainer.visibility = View.VISIBLE
                applyTrackerStatus(data)
            } else if (TextUtils.equals(eStatusCode, "Error")) {
                AppUtils.showInfoDialog(activity, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE)
            } else if (TextUtils.equals(eStatusCode, "8") || TextUtils.equals(eStatusCode, "9")) {
                AppUtils.showWebDialog(activity, eErrorMsg)
            } else {
                AppUtils.showInfoDialog(activity, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE)
            }
        }
    }

    /**
     * Maps currentStatus to the steps that get filled. "F" fills the form step and the third
     * tracker. "X" does the same but marks the third tracker rejected when trackEvent is "RC". "N"
     * also fills the bank step, rejected when trackEvent is "RB". "Y" fills all four steps, and
     * any other status changes nothing.
     */
    private fun applyTrackerStatus(data: RegMandateTrackerInfo?) {
        try {
            val trackerStatus: String? = data!!.currentStatus
            val trackEvent: String? = data.trackEvent
            val messages: String = data.message
            // Step messages are separated by "@#$"; trailing empty parts are dropped
            val split = messages.split("@#\\$".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Example: messages "a@#$b@#$" split to ["a","b"], which is enough for "F" or "X".
            // Status "N" then reads split[2] and throws; the catch leaves the form and third
            // trackers updated and the bank tracker untouched.
            if (TextUtils.equals(trackerStatus, "F")) {
                updateFormStatus(split[0])
                updateCamsStatus("Y", split[1])
            } else if (TextUtils.equals(trackerStatus, "X")) {
                updateFormStatus(split[0])
                updateCamsStatus(
                    if (TextUtils.equals(trackEvent, "RC")
                    ) "N" else "Y",
                    split[1]
                )
            } else if (TextUtils.equals(trackerStatus, "N")) {
                updateFormStatus(split[0])
                updateCamsStatus("Y", split[1])
                updateBankStatus(
                    if (TextUtils.equals(
                            trackEvent,
                            "RB"
                        )
                    ) "N" else "Y", split[2]
                )
            } else if (TextUtils.equals(trackerStatus, "Y")) {
                updateFormStatus(split[0])
                updateCamsStatus("Y", split[1])
                updateBankStatus("Y", split[2])
                updateActivationStatus(split[3])

            }
        } catch (e: Exception) {
            // A null data or an index past the split parts lands here. The error is only printed,
            // and any steps already updated stay as they are.
            e.printStackTrace()
        }
    }

    /**
     * Highlights the second tracker. Status "N" swaps in the rejected icon and label, hides this
     * tracker's imageOne, and hides the first tracker's status layout, so the activation step is
     * not shown.
     */
    private fun updateBankStatus(status: String, message: String) {
        binding!!.secondTracker.imageTwo.setImageResource(R.drawable.ic_bank_selected)
        binding!!.secondTracker.imageThree.setImageResource(R.drawable.ic_done_selected)
        binding!!.secondTracker.imageOne.setImageResource(R.color.colorAccent)
        binding!!.secondTracker.labelTwo.setTypeface(Typeface.DEFAULT_BOLD)
        binding!!.secondTracker.labelTwo.setTextColor(Color.BLACK)
        // Within one step's message, each "$#$" becomes a blank line; every update method applies
        // the same conversion.
        binding!!.secondTracker.labelOne.text = message.replace("\$#\$", "\n\n")
        if (TextUtils.equals(status, "N")) {
            binding!!.secondTracker.imageThree.setImageResource(R.drawable.ic_rejected)
            binding!!.secondTracker.labelTwo.text = getString(R.string.rejected_bank_label)
            binding!!.secondTracker.imageOne.visibility = View.GONE
            binding!!.firstTracker.statusLayout.visibility = View.GONE
        }
    }

    /**
     * Highlights the third tracker. On "N" it marks the tracker rejected and hides the status
     * layouts of both the second and first trackers.
     */
    private fun updateCamsStatus(status: String, message: String) {
        binding!!.thirdTracker.imageTwo.setImageResource(R.drawable.ic_cams_selected)
        binding!!.thirdTracker.imageThree.setImageResource(R.drawable.ic_done_selected)
        binding!!.thirdTracker.imageOne.setImageResource(R.color.colorAccent)
        binding!!.thirdTracker.labelTwo.setTypeface(Typeface.DEFAULT_BOLD)
        binding!!.thirdTracker.labelTwo.setTextColor(Color.BLACK)
        binding!!.thirdTracker.labelOne.text = message.replace("\$#\$", "\n\n")
        if (TextUtils.equals(status, "N")) {
            binding!!.thirdTracker.imageThree.setImageResource(R.drawable.ic_rejected)
            binding!!.thirdTracker.labelTwo.text = getString(R.string.rejected_cams_label)
            binding!!.thirdTracker.imageOne.visibility = View.GONE
            binding!!.secondTracker.statusLayout.visibility = View.GONE
            binding!!.firstTracker.statusLayout.visibility = View.GONE
        }
    }

    /**
     * Called only for status "Y"; unlike the bank and third-tracker updates, it has no rejected
     * branch.
     */
    private fun updateActivationStatus(message: String) {
        binding!!.firstTracker.imageTwo.setImageResource(R.drawable.ic_activated_selected)
        binding!!.firstTracker.imageThree.setImageResource(R.drawable.ic_done_selected)
        binding!!.firstTracker.imageOne.setImageResource(R.color.colorAccent)
        binding!!.firstTracker.labelTwo.setTypeface(Typeface.DEFAULT_BOLD)
        binding!!.firstTracker.labelTwo.setTextColor(Color.BLACK)
        binding!!.firstTracker.labelOne.text = message.replace("\$#\$", "\n\n")
    }

    /**
     * Called for every handled status. It is the only code shown that changes the fourth tracker,
     * which onActivityCreated does not reset.
     */
    private fun updateFormStatus(message: String) {
        binding!!.fourthTracker.imageTwo.setImageResource(R.drawable.ic_form_selected)
        binding!!.fourthTracker.imageThree.setImageResource(R.drawable.ic_done_selected)
        binding!!.fourthTracker.imageOne.setImageResource(R.color.colorAccent)
        binding!!.fourthTracker.labelTwo.setTypeface(Typeface.DEFAULT_BOLD)
        binding!!.fourthTracker.labelTwo.setTextColor(Color.BLACK)
        binding!!.fourthTracker.labelOne.text = message.replace("\$#\$", "\n\n")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without arguments fails here with a NullPointerException; a missing
        // "mandate_id" key only leaves mandateId null.
        val arguments = arguments ?: throw NullPointerException()
        mandateId = arguments.getString("mandate_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false, because the fragment returns the root and the
        // container attaches it.
        binding = DataBindingUtil.inflate<MandateTrackerBaseBinding>(
            inflater, R.layout.fragment_mandate_status_tracking, container, false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
