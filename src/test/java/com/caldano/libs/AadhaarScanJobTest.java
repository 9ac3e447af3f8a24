/*
 * Runs the Aadhaar linking flow through its screens. A PAN is typed and submitted, and the capture
 * screen's result is answered with a QR XML payload. The scan screen then starts the insert screen
 * with a SUCCESS screen name. That screen shows the parsed details, and inserting them shows a
 * reference number while the backend marks the PAN linked.
 */
package com.caldano.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.evmeren.scanner.activity.InsertAadhaarActivity;
import com.evmeren.scanner.activity.ScanActivity;
import com.evmeren.scanner.cameraapi.CaptureActivityKot;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** PAN, scan (the camera's result supplied as zxing's result intent), details, insert, reference number. */
public class AadhaarScanJobTest extends AppTestBase {

    private static final String QR = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"999988887777\" "
            + "name=\"ASHA RAO\" gender=\"F\" yob=\"1985\" co=\"D/O Ravi Rao\" house=\"12\" street=\"LAKE VIEW ROAD\" lm=\"NEAR PARK\" "
            + "loc=\"INDIRANAGAR\" vtc=\"Bengaluru\" po=\"INDIRANAGAR\" dist=\"Bengaluru\" subdist=\"BENGALURU EAST\" state=\"KARNATAKA\" "
            + "pc=\"560001\" dob=\"15/01/1985\"/>";

    @Test
    public void scanInsertGivesReferenceNumber() {
        // The KRA_INFO extra is present but empty, so the PAN is typed by hand.
        ScanActivity scan = launch(ScanActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra("KRA_INFO", ""));
        ((EditText) scan.findViewById(R.id.et_pan)).setText("ABCPR1234K");
        scan.findViewById(R.id.btn_submit).performClick();
        // Submitting the PAN starts the capture screen for a result instead of scanning in place;
        // its intent is kept to answer it.
        ShadowActivity.IntentForResult capture = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(CaptureActivityKot.class.getName(), capture.intent.getComponent().getClassName());

        // Answers that request with the XML payload as SCAN_RESULT and QR_CODE as its format, as
        // the capture screen would return them.
        shadowOf(scan).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", QR).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        Intent[] insert = new Intent[1];
        // The insert screen starts only after the payload is handled, so each started activity is
        // polled and only the one for InsertAadhaarActivity is kept.
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(scan).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(InsertAadhaarActivity.class.getName())) insert[0] = next.intent;
            return insert[0] != null;
        });
        assertEquals("SUCCESS", insert[0].getStringExtra("screen_name"));

        InsertAadhaarActivity result = launch(InsertAadhaarActivity.class, insert[0]);
        String details = ((TextView) result.findViewById(R.id.tv_aadhaar_details)).getText().toString();
        // The name is expected in a capitalization other than the QR's uppercase attribute, and
        // the pincode and the typed PAN must both appear.
        assertTrue(details, details.contains("Asha rao") && details.contains("560001") && details.contains("ABCPR1234K"));
        result.findViewById(R.id.btn_insert_aadhaar).performClick();
        // The reference view appears only after the insert call returns, so its presence marks
        // completion.
        waitFor(() -> result.findViewById(R.id.tv_nft_ref_no) != null);
        String ref = ((TextView) result.findViewById(R.id.tv_nft_ref_no)).getText().toString();
        // The reference must be AAD followed only by digits: AAD123 passes, AAD12X fails.
        assertTrue(ref, ref.matches("Reference number: AAD\\d+"));
        assertEquals("Y", backend.state().find("aadhaar", "pan", "ABCPR1234K").get("linked"));
    }
}
