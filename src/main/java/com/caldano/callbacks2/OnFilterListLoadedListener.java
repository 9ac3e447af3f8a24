/*
 * Callback that hands a list of SpinnerItem entries to its implementer.
 */
package com.caldano.callbacks2;

import com.caldano.spinnerwithfilter.SpinnerItem;

import java.util.List;

public interface OnFilterListLoadedListener {
    void onFilterListLoaded(List<SpinnerItem> filterList);
}
