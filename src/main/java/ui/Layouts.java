package ui;

import com.FenroTro.R;

/**
 * Layout ids of the QR capture screen: the capture layout of zxing-android-embedded.
 */
public final class Layouts {
    public static final int capture = R.layout.zxing_capture;

    private Layouts() {
    }
}
