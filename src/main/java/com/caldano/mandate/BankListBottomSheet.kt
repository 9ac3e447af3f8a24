/*
 * Shows a non-cancellable bottom sheet that lists mandate bank accounts and reports the user's
 * choice to a target fragment. onCreate reads the account list from the arguments, onCreateView
 * inflates the layout, and onActivityCreated wires the list and the new-mandate text.
 * MandateBankAdapter calls onItemMessage when a row is picked. Each outcome (picking an account,
 * tapping the new-mandate text, or confirming exit after a back press) puts extras in an Intent,
 * passes it to targetFragment.onActivityResult with RESULT_OK, and then dismisses the sheet. This
 * means the caller must set a target fragment before showing it.
 */
package com.caldano.mandate

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.FenroTro.R
import com.example.emandatelib.model.SelectPreFillSummaryResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.caldano.CamsApplication
import com.caldano.adapters.MandateBankAdapter
import com.caldano.callbacks2.OnItemMessageListener
import com.caldano.redemption.DividerItemDecoration

class BankListBottomSheet : BottomSheetDialogFragment(), OnItemMessageListener {
    /**
     * MandateBankAdapter calls this with the tapped row's position. It copies that account's
     * number, ECS number, amount limit, bank code, bank name, branch, IFSC, mandate type and
     * minimum gap into extras, so position must be a valid index into resultList.
     */
    override fun onItemMessage(position: Int, message: String) {
        CamsApplication.setCurrentScreen("SELECT_REGISTER_MANDATE_DETAIL_FRAGMENT")
        val bankCodeSplit: Array<String> = resultList!![position].accountType!!.split("@\\$#".toRegex()).toTypedArray()
        val accountResponse = Bundle()
        accountResponse.putString("RESULT_TYPE", "1")
        accountResponse.putString("SCREEN_NAME", "SELECT_REGISTER_MANDATE_DETAIL_FRAGMENT")
        accountResponse.putString("ACCNO", resultList!![position].accNo)
        accountResponse.putString("ECS_NO", resultList!![position].ecsNo)
        accountResponse.putString(
            "cm_maximum_amount_limit",
            resultList!![position].mandateAmount
        )
        accountResponse.putString("bank_code", resultList!![position].bankCode)
        accountResponse.putString("BankName", resultList!![position].bankName)
        accountResponse.putString("Branch", resultList!![position].branchName)
        accountResponse.putString("IFSC_CODE", resultList!![position].ifscCode)
        accountResponse.putString("MANDATE_TYPE", resultList!![position].mandateType)
        accountResponse.putString("MIN_GAP", resultList!![position].minGap)
        // The Intent is never started. It only carries the extras into
        // targetFragment.onActivityResult, so its component class does not affect delivery.
        val intent = Intent(
            activity,
            NewMandateRegistrationFragment::class.java
        )
        intent.putExtras(accountResponse)
        // targetRequestCode is whatever the caller passed with the target fragment. The !! throws
        // if no target fragment was set.
        targetFragment!!.onActivityResult(
            targetRequestCode, Activity.RESULT_OK,
            intent
        )
        dismiss()
    }

    private var binding: ViewDataBinding? = null
    /**
     * Holds the account rows read from the "resultant_list" argument in onCreate. onItemMessage
     * indexes it by adapter position.
     */
    private var resultList: ArrayList<SelectPreFillSummaryResponse>? = null
    private var adapter: MandateBankAdapter? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var newMandateTv: TextView
    /**
     * Set to the host activity in onCreateView. The back-key handler uses it as the AlertDialog
     * context.
     */
    private var context: Context? = null
    /**
     * Kept so the No button can dismiss the same confirmation dialog that was shown.
     */
    private var alertDialog: AlertDialog? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mLayoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        // The views are looked up on the dialog, whose content is the binding root returned from
        // onCreateView, so this must run after onCreateView.
        newMandateTv = dialog!!.findViewById(R.id.new_mandate_tv)
        recyclerView = dialog!!.findViewById(R.id.register_mandate_select_bank_rv)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.addItemDecoration(DividerItemDecoration(activity!!))
        adapter = MandateBankAdapter(resultList, this)
        recyclerView.adapter = adapter
        // A new-mandate tap sends the same RESULT_TYPE "1" as a row pick, but names the add-bank
        // screen and sends no account extras. The two cases differ only in SCREEN_NAME and in
        // which extras are present.
        newMandateTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val accountResponse = Bundle()
                accountResponse.putString("RESULT_TYPE", "1")
                accountResponse.putString("SCREEN_NAME", "SELECT_ADD_BANK_DETAIL_FRAGMENR")
                val intent = Intent(
                    activity,
                    NewMandateRegistrationFragment::class.java
                )
                intent.putExtras(accountResponse)
                targetFragment!!.onActivityResult(
                    targetRequestCode, Activity.RESULT_OK,
                    intent
                )
                dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // is called here in onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        resultList = arguments!!.getParcelableArrayList("resultant_list")
        arguments!!.getString("action_from")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_cim_bank_list, container, false
        )
        context = activity!!
        // Blocks dismissal by outside taps and the default back handling, so the sheet closes only
        // through the paths that send a result.
        isCancelable = false
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The listener is installed in onResume, when the dialog already exists. Setting it again
        // on a later resume replaces the earlier listener with an identical one.
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                // The method returns true for both the down and up events of the back key, so the
                // key is always consumed. The confirmation is built only on ACTION_DOWN, which
                // gives one dialog per press.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        // Ask before leaving the mandate registration flow
                        val builder =
                            AlertDialog.Builder(context!!)
                        builder.setMessage("Do you wish to exit eMandate registration?")
                            .setPositiveButton(
                                R.string.yes_label,
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        val accountResponse = Bundle()
                                        // The "back_event" result type, sent with no other extras,
                                        // tells the target that the user confirmed exiting.
                                        accountResponse.putString("RESULT_TYPE", "back_event")
                                        val intent = Intent(
                                            activity,
                                            NewMandateRegistrationFragment::class.java
                                        )
                                        intent.putExtras(accountResponse)
                                        targetFragment!!.onActivityResult(
                                            targetRequestCode, Activity.RESULT_OK,
                                            intent
                                        )
                                        CamsApplication.setCurrentScreen("SELECT_REGISTER_MANDATE_DETAIL_FRAGMENT")
                                        dismiss()
                                    }
                                })
                            .setNegativeButton(
                                R.string.no_label,
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        // Closes only the confirmation and leaves the sheet open.
                                        alertDialog!!.dismiss()
                                    }
                                })
                        builder.setCancelable(false)
                        alertDialog = builder.show()
                    }
                    return true
                }
                // Keys other than back fall through to the dialog's default handling.
                return false
            }
        })
    }

    companion object {
        /**
         * Builds a new sheet whose arguments Bundle holds num under the "num" key.
         */
        fun newInstance(num: Int): BankListBottomSheet {
            val f = BankListBottomSheet()
            // Supply num input as an argument.
            val args = Bundle()
            args.putInt("num", num)
            f.arguments = args
            return f
        }
    }
}
