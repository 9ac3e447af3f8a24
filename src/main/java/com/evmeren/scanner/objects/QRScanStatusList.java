/*
 * Response holder for a QR scan: Gson parses detail into AadhaarScannedDetail and status into
 * Status, and either is null if its key is missing.
 */
package com.evmeren.scanner.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class QRScanStatusList {

    @Expose
    @SerializedName("detail")
    private AadhaarScannedDetail detail;

    @Expose
    @SerializedName("status")
    private Status status;

    public final AadhaarScannedDetail getDetail() {
        return detail;
    }

    public final Status getStatus() {
        return status;
    }
}
