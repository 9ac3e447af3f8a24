package consent;

import com.FenroTro.R;

/**
 * View ids of the consent widget.
 */
public final class ViewIds {
    public static final int fragmentContainer = R.id.fragment_container;

    private ViewIds() {
    }
}
