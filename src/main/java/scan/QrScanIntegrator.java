package scan;

import android.app.Activity;

import com.evmeren.scanner.cameraapi.CaptureActivityKot;
import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Starts the scanner's capture screen (CaptureActivityKot on zxing-android-embedded) for one
 * barcode format; the result comes back to the activity's onActivityResult and is read with
 * parseActivityResult.
 */
public class QrScanIntegrator extends IntentIntegrator {

    public QrScanIntegrator(Activity activity) {
        super(activity);
        setCaptureActivity(CaptureActivityKot.class);
    }

    public QrScanIntegrator setBarcodeFormat(String format) {
        setDesiredBarcodeFormats(format);
        return this;
    }

    /** Carried in the scan intent as AUTO_FOCUS. */
    public QrScanIntegrator setAutoFocus(boolean enabled) {
        addExtra("AUTO_FOCUS", enabled);
        return this;
    }

    /** Carried in the scan intent as ROTATION_ENABLED. */
    public QrScanIntegrator setRotationEnabled(boolean enabled) {
        addExtra("ROTATION_ENABLED", enabled);
        return this;
    }
}
