package ui;

import com.FenroTro.R;

/**
 * View ids of the QR capture screen: the DecoratedBarcodeView of its capture layout.
 */
public final class ViewIds {
    public static final int barcodeScanner = R.id.zxing_barcode_scanner;

    private ViewIds() {
    }
}
