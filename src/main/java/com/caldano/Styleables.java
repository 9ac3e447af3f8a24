package com.caldano;

import com.FenroTro.R;

/**
 * Attribute sets read with obtainStyledAttributes; each array is in ascending id order, which the
 * indices its readers use follow.
 */
public final class Styleables {
    // background colour, item text colour, search hint, selected text colour
    public static final int[] SpinnerFilter = {
            R.attr.filterBackground, R.attr.filterItemTextColor, R.attr.filterSearchHint, R.attr.filterSelectedTextColor};

    private Styleables() {
    }
}
