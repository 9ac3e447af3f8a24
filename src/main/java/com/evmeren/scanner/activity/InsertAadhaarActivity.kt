package com.evmeren.scanner.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.evmeren.scanner.objects.BulkArrayDetailsAadhar
import com.evmeren.scanner.objects.InsertStatusList
import fragments.InsertAadhaarFragment
import fragments.NftSuccessDialogFragment
import com.FenroTro.R
import viewmodel.AadhaarViewModel

/**
 * InsertAadhaarActivity
 * This activity displays the result of the Aadhaar QR scan after the scan operation is completed.
 *
 * It decides whether to display the success screen (InsertAadhaarFragment)
 * with the scanned details or the failure screen (NftSuccessDialogFragment).
 */
class InsertAadhaarActivity : AppCompatActivity() {

    // Declare the ViewModel
    private lateinit var viewModel: AadhaarViewModel

    // Store the final status ("SUCCESS" or "FAILURE")
    private var screenName: String? = null

    // Detail object containing the scanned Aadhaar/PAN data.
    // It is initialized with an empty object and replaced with the one
    // passed by the calling activity upon success.
    private var bulkDetails: BulkArrayDetailsAadhar = BulkArrayDetailsAadhar()

    /**
     * Initializes the ViewModel and sets up the observation for the insertion status.
     */
    private fun initViewModel() {
        // If this fails, viewModel stays uninitialized and no status is observed, but the result
        // screen is still shown.
        try {
            // Initialize the ViewModel using the Factory pattern
            viewModel = ViewModelProvider(this, AadhaarViewModel.Factory(application, this)).get(
                AadhaarViewModel::class.java
            )

            // Start observing the LiveData status
            observeInsertStatus(viewModel)

        } catch (e: Exception) {
            // Log any initialization errors
            e.printStackTrace()
        }
    }

    /**
     * This method determines which final screen (Success Fragment or Failure Dialog)
     * to show to the user and loads it into the fragment container.
     */
    private fun showResultScreen() {
        // Retrieve the intent passed from the previous screen
        if (intent != null) {
            // Get the final result status ("SUCCESS" or "FAILURE")
            screenName = intent.getStringExtra("screen_name")

            val fragment: Fragment
            val tag: String

            // Any value other than exactly "SUCCESS", including a missing extra, takes the failure
            // path. A SUCCESS intent must also carry "AadharDetailBulkList" as a
            // BulkArrayDetailsAadhar, or the cast below throws outside any catch.
            if (screenName == "SUCCESS")
            {
                // --- SUCCESS PATH ---
                // Display the detailed success screen (InsertAadhaarFragment)

                // Retrieve the serializable data object containing scanned details
                bulkDetails =
                    intent.getSerializableExtra("AadharDetailBulkList") as BulkArrayDetailsAadhar
                fragment = InsertAadhaarFragment()
                tag = "insert_aadhaar_frag_tag"

                // Pass the scanned data object to the fragment via a Bundle
                fragment.arguments = Bundle().apply {
                    putSerializable("AadharDetailBulkList", bulkDetails)

                }
            }
            else {
                // --- FAILURE PATH ---
                // Display the failure screen (NftSuccessDialogFragment)
                fragment = NftSuccessDialogFragment()

                // onBackPressed compares against this tag, so back does nothing while this screen
                // is shown. Renaming it changes that behaviour.
                tag = "nft_success_dialog_frag_tag"

                // Pass the failure status and an empty "ref_no_bs" value
                fragment.arguments = Bundle().apply {
                    // The fragment always receives "FAILURE" here, whatever screen_name actually
                    // held.
                    putString("screen_name", "FAILURE")
                    putString("ref_no_bs",
                       ""
                    )
                }
            }

            // Use FragmentManager to replace the content view with the final screen
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                // Add the fragment to the back stack so the user can navigate back if needed
                .addToBackStack(tag)
                .commit()

        }
    }

    /**
     * Sets up the LiveData observer for the insertion status.
     */
    private fun observeInsertStatus(viewModel: AadhaarViewModel) {
        // Get the LiveData object holding the result of the insertion operation
        val dataLiveData = viewModel.insertStatus!!

        // Observe the result
        dataLiveData.observe(this) { detailList ->
            // Pass the entire list result to the status handler
            onInsertStatusChanged(detailList)
        }
    }


    /**
     * Handles the insertion status received from the ViewModel.
     */
    private fun onInsertStatusChanged(detailList: InsertStatusList) {
        try {
            // A null status or a null refNo throws here and is only printed. Any status other than
            // "SUCCESS" is ignored.
            if (detailList.status!!.status == "SUCCESS") {

                // Fails when the returned value is missing
                detailList.refNo!!

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Overrides the default back button behavior to manage fragment history.
     */
    override fun onBackPressed() {
        // super.onBackPressed() is never called, so the default back action never runs. Each
        // result screen is added with addToBackStack, so after the first transaction the count is
        // 1 and back finishes the activity. If the container is empty, the !! throws and back does
        // nothing.
        try {
            // Get the current FragmentManager to manage fragments
            val fm = supportFragmentManager

            // Get the fragment currently visible in the container
            val fragment: Fragment? = fm.findFragmentById(R.id.fragment_container)

            // Back is ignored while the failure screen is shown
            if (fragment!!.getTag() != "nft_success_dialog_frag_tag") {

                // If there are previous entries in the back stack, pop the current one
                if (fm.backStackEntryCount > 1) {
                    // Popping only while more than one entry remains keeps the container from
                    // being left empty.
                    fm.popBackStack()
                } else {
                    // At most one entry left: terminate the activity entirely.
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Build the screen UI
        setContentView(R.layout.activity_base_layout)

        // Perform initial setup
        initViewModel() // Initialize ViewModel and status observer
        // This must run after setContentView, because the transaction replaces into
        // R.id.fragment_container of that layout.
        if (savedInstanceState == null) showResultScreen() // Determine and load the correct result fragment
    }
}
