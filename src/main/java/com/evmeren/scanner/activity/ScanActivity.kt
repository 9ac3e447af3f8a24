package com.evmeren.scanner.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.evmeren.scanner.objects.AadhaarScannedDetail
import com.evmeren.scanner.objects.BulkArrayDetailsAadhar
import com.evmeren.scanner.objects.QRScanStatusList
import com.google.android.material.textfield.TextInputEditText
import com.FenroTro.R
import scan.QrScanIntegrator
import utils.Validations
import viewmodel.AadhaarViewModel
import java.util.Locale

/**
 * ScanActivity
 * This activity handles the user interface for scanning Aadhaar QR codes
 * and performing client-side input validation before initiating the KRA
 * eKYC process. It manages the PAN input field and launches the QR scanner.
 *
 * Implements View.OnClickListener for button interaction and TextWatcher for
 * text change callbacks on the PAN input field.
 */
class ScanActivity : AppCompatActivity(), View.OnClickListener, TextWatcher {

    // UI Components
    private lateinit var submitButton: Button
    private lateinit var viewModel: AadhaarViewModel

    // QR Scanner Integrator - used to start the camera/scanning process
    private var qrScanner: QrScanIntegrator? = null

    // Data variables for processing and passing to InsertAadhaarActivity
    private var panNumber: String? = null
    private var resultStatus: String? = null

    // Details object to hold the final successful scan result, initialized for safe use
    private var scannedDetails: BulkArrayDetailsAadhar = BulkArrayDetailsAadhar()

    // Optional KRA information string passed from the previous activity
    private var kraInfo: String? = null
    private var qrData: String? = null

    /**
     * Initializes the ViewModel and its status observer using a factory pattern.
     */
    private fun initViewModel() {
        try {
            // Use the factory to pass the Application and Activity context to the ViewModel
            viewModel = ViewModelProvider(this, AadhaarViewModel.Factory(this.application, this)).get(
                AadhaarViewModel::class.java
            )

            // Start observing LiveData status
            observeScanStatus(viewModel)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lower-cases the string and capitalizes its first character.
     */
    private fun capitalizeFirst(text: String): String {
        // Only the first character of the whole string is capitalised, not each word. For example,
        // "NEW DELHI" becomes "New delhi", and an empty string stays empty.
        val lowerCased = if (text.length > 0) text.lowercase() else ""

        // Capitalize first character using Kotlin extension functions
        return lowerCased.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }
    }


    /**
     * Sets up all UI elements and click listeners, and shows the KRA information if present.
     */
    private fun setupViews() {
        try {
            // Initialize UI views and assign listeners
            submitButton = findViewById(R.id.btn_submit)
            submitButton.setOnClickListener(this)

            // Assign TextWatcher listener to PAN input field
            findViewById<TextInputEditText>(R.id.et_pan).addTextChangedListener(this)

            // Capitalize all characters for PAN entry
            findViewById<TextInputEditText>(R.id.et_pan).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)

            // Assign listener for the PAN toggle switch
            val panSwitch = findViewById<SwitchCompat>(R.id.switch_pan_option)
            panSwitch.setOnClickListener(this)

            // If KRA info is empty/null, hide the KRA details section.
            if (kraInfo.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_aadhaar_qr).setText("")
                findViewById<NestedScrollView>(R.id.ll_qr_info).setVisibility(View.GONE)
            } else {
                findViewById<NestedScrollView>(R.id.ll_qr_info).setVisibility(View.VISIBLE)
                // kraInfo is rendered as HTML, so markup in it is interpreted rather than shown
                // literally.
                findViewById<TextView>(R.id.tv_aadhaar_qr).setText(
                    HtmlCompat.fromHtml(kraInfo!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
                )

                // Define the message text for a click-able span (special click action)
                val mess: String = getString(R.string.kra_info_message)

                // Set up a ClickableSpan for the part of the message that acts as a button
                val ss = SpannableString(mess)
                val clickableSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // Ends this screen with RESULT_OK and FLAG "eKYC" instead of scanning.
                        returnEkycResult()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Remove underline styling for the click-able area
                        ds.isUnderlineText = false
                    }
                }
                // The span covers characters 67 to 107 of kra_info_message, since the end index is
                // exclusive. The string must be at least 108 characters long, or setSpan throws
                // and the catch below skips the remaining setup.
                ss.setSpan(clickableSpan, 67, 108, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                findViewById<TextView>(R.id.tv_info_msg).text = ss
                // Without LinkMovementMethod the TextView does not deliver taps to the
                // ClickableSpan.
                findViewById<TextView>(R.id.tv_info_msg).movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the InsertAadhaarActivity, passing the scan result status and details.
     */
    private fun openInsertScreen() {
        try {
            val intent = Intent(this, InsertAadhaarActivity::class.java)
            // Pass the final scan status (SUCCESS/FAILURE) to the next screen
            intent.putExtra("screen_name", resultStatus)
            // Pass the detailed scanned object
            intent.putExtra("AadharDetailBulkList", scannedDetails)
            // Start the activity and listen for a result (request code 1000)
            startActivityForResult(intent, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets up the LiveData observer to receive the result of the Aadhaar fetch operation.
     */
    private fun observeScanStatus(viewModel: AadhaarViewModel) {
        // Get the LiveData object holding the scan result from the ViewModel
        val scanStatusLiveData = viewModel.scanStatus!!

        // Observe data changes.
        scanStatusLiveData.observe(this) { detailList ->
            // Pass the entire list result to the status handler method
            onScanStatusChanged(detailList)
        }
    }

    /**
     * Handles the scan status. Determines success/failure and launches the next screen.
     */
    private fun onScanStatusChanged(detailList: QRScanStatusList) {
        try {
            // A SUCCESS status must come with a non-null detail. Otherwise the !! throws and the
            // insert screen is not opened.
            if (detailList.status!!.status == "SUCCESS") {
                // If successful, set status and copy detailed data for the next screen
                resultStatus = "SUCCESS"
                copyScannedDetail(detailList.detail!!)
            } else {
                // If failure, set status to FAILURE
                resultStatus = "FAILURE"
            }
            // Launch the next screen (InsertAadhaarActivity)
            openInsertScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by the clickable part of the info message to finish the activity and return a result.
     */
    private fun returnEkycResult() {
        // Create an Intent to hold the result data
        val intent = Intent()

        // Set an identifier to let the previous activity know the result is from 'eKYC'
        intent.putExtra("FLAG", "eKYC")

        // Set the result code to indicate success and return the intent
        setResult(Activity.RESULT_OK, intent)

        // Terminate the current activity
        finish()
    }

    override fun afterTextChanged(editable: Editable) {
        // Get the current PAN input text
        val panText = findViewById<TextInputEditText>(R.id.et_pan).getText().toString()

        // Validate if the PAN input meets length and format requirements
        if (panText.length == 10) {
            // The field is highlighted only when it holds exactly 10 characters that pass
            // isValidPan. Nothing removes the highlight when the text later becomes invalid.
            if (Validations.isValidPan(panText)) {
                val pan = findViewById<TextInputEditText>(R.id.et_pan)
                Validations.highlightField(this, pan)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { /* No implementation needed */
    }

    /**
     * Handles the result returned from the QR scanner.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Check for result from the InsertAadhaarActivity (code 1000)
        if (requestCode == 1000) {
            // Reset UI state (PAN input and switch) to allow a new scan
            val pan = findViewById<TextInputEditText>(R.id.et_pan)
            // This reset runs whatever resultCode the insert screen returned.
            pan.setText("")
            pan.setEnabled(true)
            findViewById<SwitchCompat>(R.id.switch_pan_option).setChecked(false)
            pan.requestFocus()
        } else {
            // Parse the result returned by the QR scanner
            val scanResult = QrScanIntegrator.parseActivityResult(requestCode, resultCode, data)

            // Continue only if the scan returned content
            if (scanResult!!.contents != null) {
                // Empty content: start the scanner again
                if (scanResult.contents.length == 0) {
                    // Empty content restarts the scanner automatically. Null content, as from a
                    // cancelled scan, leaves the screen as it is.
                    launchQrScanner()
                } else {
                    // Scan successful! Extract the QR data content
                    qrData = scanResult.contents.toString()
                    if (qrData!!.length == 0) {
                        Validations.showMessage(this, "We are unable to process")
                    } else {
                        // Get the PAN number from the text field
                        panNumber = findViewById<TextInputEditText>(
                            R.id.et_pan
                        ).getText().toString().trim().toString()

                        // Pass the PAN and QR data to the ViewModel
                        viewModel.fetchAadhaarDetails(panNumber ?: "", qrData ?: "", this)
                    }
                }
            }
        }
    }

    /**
     * Handles all click events (Submit button and PAN switch).
     */
    override fun onClick(v: View) {
        // With the switch off, a valid PAN is required. With the switch on, the field is cleared
        // and disabled, and any text still present must be a valid PAN.
        if (v.getId() == R.id.btn_submit) {
            try {
                // Get and normalize the PAN number for validation
                panNumber = findViewById<TextInputEditText>(
                    R.id.et_pan
                ).getText().toString().trim().toString()

                // PAN validation logic (only required if switch is off)
                if (!findViewById<SwitchCompat>(R.id.switch_pan_option).isChecked) {
                    if (panNumber == null || panNumber!!.length == 0) {
                        Validations.showMessage(this, "Please Enter PAN")
                        findViewById<TextInputEditText>(R.id.et_pan).requestFocus()
                        return
                    } else if (!Validations.isValidPan(panNumber!!))
                    {
                        Validations.showMessage(this, "Please enter valid PAN")

                        findViewById<TextInputEditText>(R.id.et_pan).requestFocus()
                        return
                    }
                } else {
                    // Validation when the PAN switch is ON (only checks format if input is present)
                    if (!panNumber!!.isEmpty() && !Validations.isValidPan(panNumber!!))
                    {
                        Validations.showMessage(this, "Please enter valid PAN")

                        findViewById<TextInputEditText>(R.id.et_pan).requestFocus()
                        return
                    }
                }

                // If input is valid, launch the QR scanner
                launchQrScanner()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (v.getId() == R.id.switch_pan_option) {
            // Handle PAN switch click: Enable/disable PAN field and clear text if switch is ON.
            findViewById<TextInputEditText>(R.id.et_pan).setEnabled(true)
            // Switching on clears and disables the PAN field. Switching off re-enables it with the
            // text left empty.
            if (findViewById<SwitchCompat>(R.id.switch_pan_option).isChecked) {
                findViewById<TextInputEditText>(R.id.et_pan).setText("")
                findViewById<TextInputEditText>(R.id.et_pan).setEnabled(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve KRA info if the activity was launched with an intent containing that info
        if (this.intent != null) {
            // The launching intent must carry an extras bundle, or extras!! throws outside any
            // catch. A missing KRA_INFO inside it is allowed and hides the info section.
            kraInfo = this.intent.extras!!.getString("KRA_INFO")
        }

        // Set the content view layout
        setContentView(R.layout.activity_qr_scan)

        // Perform initial setup
        initViewModel()
        // This must follow setContentView and the kraInfo read, because it looks up views and
        // branches on kraInfo.
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Re-initialize the QrScanIntegrator when the activity resumes
        try {
            // launchQrScanner builds and configures its own integrator, so this instance is always
            // replaced before a scan starts.
            this.qrScanner = QrScanIntegrator(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Configures and starts the camera-based QR scanner.
     */
    private fun launchQrScanner() {
        try {
            qrScanner = QrScanIntegrator(this)

            // Set the scan configuration parameters
            qrScanner!!.setBarcodeFormat("QR_CODE")
            qrScanner!!.setPrompt(getString(R.string.scan_instruction))
            qrScanner!!.setBeepEnabled(false) // Disable default beep sound
            // The scanner is given camera id 0.
            qrScanner!!.setCameraId(0) // Camera 0

            qrScanner!!.setOrientationLocked(true) // Prevent screen rotation
            qrScanner!!.setAutoFocus(true) // Enable auto-focus for better scanning
            qrScanner!!.setRotationEnabled(true) // Allow scanner rotation if device is rotated

            // Start the scan activity
            qrScanner!!.initiateScan()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies data from the API response object into a serializable local details object.
     */
    private fun copyScannedDetail(details: AadhaarScannedDetail) {
        // panNumber and qrData are read here, so they must already be set from onActivityResult
        // before the fetch.
        try {
            // A fresh object is built on every call. A null text field below that is capitalised
            // is stored as an empty string, so the remaining fields are still copied.
            scannedDetails = BulkArrayDetailsAadhar()
            scannedDetails.pan = panNumber
            scannedDetails.aadhaarQrCode = qrData
            scannedDetails.isPanPresent = details.isPanPresent
            scannedDetails.referenceId = details.referenceId
            scannedDetails.aadhaarVersion = details.version
            scannedDetails.aadhaarName = capitalizeFirst(details.name ?: "")
            scannedDetails.aadhaarDob = details.dateOfBirth
            scannedDetails.aadhaarGender = details.gender
            scannedDetails.aadhaarCareOf = details.careOf
            scannedDetails.aadhaarDistrict = details.district
            scannedDetails.aadhaarLandmark = capitalizeFirst(details.landmark ?: "")
            scannedDetails.aadhaarHouseNo = details.houseNo
            scannedDetails.aadhaarLocation = capitalizeFirst(details.location ?: "")
            scannedDetails.aadhaarPinCode = details.pincode
            scannedDetails.aadhaarPostOffice = capitalizeFirst(details.postOffice ?: "")
            scannedDetails.aadhaarState = capitalizeFirst(details.state ?: "")
            scannedDetails.aadhaarStreet = capitalizeFirst(details.street ?: "")
            scannedDetails.aadhaarSubDistrict = capitalizeFirst(details.subDistrict ?: "")
            scannedDetails.aadhaarVtc = details.vtc
            scannedDetails.aadhaarMobileFourDigit = details.mobileFourDigits
            scannedDetails.aadhaarImage = details.photos
            scannedDetails.aadhaarEmailMobileIndicator = details.emailMobileIndicator
            scannedDetails.aadhaarResXml = details.outputXML

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { /* No implementation needed */
    }
}
