/*
 * Callback that delivers two lists at once: NewFolioAmcResult entries and NFOPurchaseResult
 * entries, both as ArrayList.
 */
package com.caldano.callbacks2;

import com.caldano.objects.NFOPurchaseResult;
import com.caldano.objects.NewFolioAmcResult;

import java.util.ArrayList;

public interface OnFoliosLoadedListener {
    void onFoliosLoaded(ArrayList<NewFolioAmcResult> amcList,
                        ArrayList<NFOPurchaseResult> nfoList);
}
