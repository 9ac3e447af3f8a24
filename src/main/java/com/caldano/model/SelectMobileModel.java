/*
 * Pairs a non-null status string with a non-null list of SelectMobileSummaryResponse items. The
 * list is stored and returned by reference, so edits made through the getter or by the original
 * caller show up here and change what equals and hashCode report.
 */
package com.caldano.model;

import com.example.emandatelib.model.SelectMobileSummaryResponse;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class SelectMobileModel {

    private String status;
    private final ArrayList<SelectMobileSummaryResponse> regMandateMobileList;

    public SelectMobileModel(String status, ArrayList<SelectMobileSummaryResponse> regMandateMobileList) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(regMandateMobileList, "regMandateMobileList");

        this.status = status;
        this.regMandateMobileList = regMandateMobileList;
    }

    public final ArrayList<SelectMobileSummaryResponse> getRegMandateMobileList() {
        return regMandateMobileList;
    }

    public final String getStatus() {
        return status;
    }

    public int hashCode() {
        String currentStatus = status;
        // Status hash times 31 plus the list hash: a status hashing to 2 and a list hashing to 5
        // give 2*31 + 5 = 67; ArrayList's hash depends on its elements and their order.
        int result = (currentStatus != null ? currentStatus.hashCode() : 0) * 31;
        ArrayList<SelectMobileSummaryResponse> mobileList = regMandateMobileList;
        return result + (mobileList != null ? mobileList.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            // Equal only to another SelectMobileModel with an equal status and an equal list,
            // meaning the same elements in the same order.
            if (other instanceof SelectMobileModel) {
                SelectMobileModel that = (SelectMobileModel) other;
                if (Intrinsics.areEqual(status, that.status)
                        && Intrinsics.areEqual(regMandateMobileList, that.regMandateMobileList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public String toString() {
        return "SelectMobileModel(status="
                + status + ", regMandateMobileList="
                + regMandateMobileList + ")";
    }
}
