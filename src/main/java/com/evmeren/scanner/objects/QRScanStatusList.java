package com.evmeren.scanner.objects;

import z4.a_2;
import z4.c_2;

/**
 * Holds scan detail and status. Either getter can return null, so callers must check before
 * dereferencing.
 */
public final class QRScanStatusList {

    @a_2
    @c_2("detail")
    private AadhaarScannedDetail detail;

    @a_2
    @c_2("status")
    private Status status;

    public final AadhaarScannedDetail getDetail() {
        return detail;
    }

    public final Status getStatus() {
        return status;
    }
}
