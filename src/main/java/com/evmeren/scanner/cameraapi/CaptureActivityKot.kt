/*
 * Runs a full-screen barcode scan by inflating the scanner layout and handing its
 * DecoratedBarcodeView to a ZXing CaptureManager, which reads scan options from the launching
 * intent and decodes. Each lifecycle, state-saving and permission callback is forwarded to that
 * manager, so onCreate must run first to set the lateinit fields every later callback reads.
 */
package com.evmeren.scanner.cameraapi

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import com.FenroTro.R
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

class CaptureActivityKot : Activity() {
    private lateinit var capture: CaptureManager
    private lateinit var barcodeScannerView: DecoratedBarcodeView

    /**
     * The layout is set before the lookup because findViewById can only find the scanner view once
     * the layout is inflated.
     */
    protected fun findBarcodeView(): DecoratedBarcodeView {
        setContentView(R.layout.zxing_capture)
        return findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        barcodeScannerView = findBarcodeView()
        capture = CaptureManager(this, barcodeScannerView)
        // Intent options and any saved state are applied before decode starts scanning.
        capture.initializeFromIntent(intent, savedInstanceState)
        capture.decode()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int,event: KeyEvent): Boolean {
        // The scanner view sees the key first, and the activity's default handling runs only when
        // that view returns false.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
