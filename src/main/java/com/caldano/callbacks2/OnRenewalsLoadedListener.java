/*
 * Callback that delivers a list of SIPRenewalObjectResult entries with an integer type.
 */
package com.caldano.callbacks2;

import com.caldano.objects.SIPRenewalObjectResult;

import java.util.ArrayList;

public interface OnRenewalsLoadedListener {
    void onRenewalsLoaded(ArrayList<SIPRenewalObjectResult> renewals, int type);
}
