package consent;

import com.FenroTro.R;

/**
 * Layout ids of the consent widget.
 */
public final class Layouts {
    public static final int consentActivity = R.layout.activity_base_layout;

    private Layouts() {
    }
}
