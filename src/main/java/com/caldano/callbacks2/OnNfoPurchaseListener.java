/*
 * Callback that delivers one NFOPurchaseResult paired with its NewFolioAmcResult.
 */
package com.caldano.callbacks2;

import com.caldano.objects.NFOPurchaseResult;
import com.caldano.objects.NewFolioAmcResult;

public interface OnNfoPurchaseListener {
    void onNfoPurchased(NFOPurchaseResult purchase, NewFolioAmcResult amcResult);
}
