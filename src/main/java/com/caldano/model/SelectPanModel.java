/*
 * Pairs a non-null status string with a RegMandatePanResponse that, unlike the status, is not
 * null-checked and may be null; hashCode counts a null response as 0, and equals treats two null
 * responses as equal.
 */
package com.caldano.model;

import com.example.emandatelib.model.RegMandatePanResponse;
import kotlin.jvm.internal.Intrinsics;

public final class SelectPanModel {

    private String status;
    private final RegMandatePanResponse regMandatePanResponse;

    public SelectPanModel(String status, RegMandatePanResponse regMandatePanResponse) {
        Intrinsics.checkNotNullParameter(status, "status");

        this.status = status;
        this.regMandatePanResponse = regMandatePanResponse;
    }

    public final RegMandatePanResponse getRegMandatePanResponse() {
        return regMandatePanResponse;
    }

    public final String getStatus() {
        return status;
    }

    public int hashCode() {
        String currentStatus = status;
        // With a null response the hash is just the status hash times 31, e.g. 3 becomes 93.
        int result = (currentStatus != null ? currentStatus.hashCode() : 0) * 31;
        RegMandatePanResponse panResponse = regMandatePanResponse;
        return result + (panResponse != null ? panResponse.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectPanModel) {
                SelectPanModel that = (SelectPanModel)other;
                if (Intrinsics.areEqual(status, that.status)
                        && Intrinsics.areEqual(regMandatePanResponse, that.regMandatePanResponse)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public String toString() {
        // The label reads regMandatePANResponse, capitalised differently from the field name, so a
        // text search for the field name will not match this output.
        return "SelectPanModel(status="
                + status + ", regMandatePANResponse="
                + regMandatePanResponse + ")";
    }
}
