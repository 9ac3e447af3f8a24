/*
 * Holds a required status and a required list of SelectIfscCodeSummaryResponse items. The class
 * has no getters and exposes both fields only through equals, hashCode and toString.
 */
package com.caldano.model;

import java.util.ArrayList;

import com.example.emandatelib.model.SelectIfscCodeSummaryResponse;

import kotlin.jvm.internal.Intrinsics;

public final class SelectIfscCodeListModel {
    private String status;
    private final ArrayList<SelectIfscCodeSummaryResponse> selectIfscCodeSummary;

    public SelectIfscCodeListModel(String status, ArrayList<SelectIfscCodeSummaryResponse> selectIfscCodeSummary) {
        // Both arguments must be non-null; an empty list stands for no IFSC entries.
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(selectIfscCodeSummary, "selectIfscCodeSummary");
        this.status = status;
        this.selectIfscCodeSummary = selectIfscCodeSummary;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equal when the statuses match and both lists hold equal items in the same order.
            if ((obj instanceof SelectIfscCodeListModel) && Intrinsics.areEqual(this.status, ((SelectIfscCodeListModel) obj).status) && Intrinsics.areEqual(this.selectIfscCodeSummary, ((SelectIfscCodeListModel) obj).selectIfscCodeSummary)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int listHash = 0;
        String status = this.status;
        // The hash is 31 × status hash + list hash; status "1" with an empty list gives 1519 + 1 =
        // 1520.
        int hash = (status != null ? status.hashCode() : 0) * 31;
        ArrayList<SelectIfscCodeSummaryResponse> list = this.selectIfscCodeSummary;
        if (list != null) {
            listHash = list.hashCode();
        }
        return hash + listHash;
    }

    @Override
    public String toString() {
        return "SelectIfscCodeListModel(status=" + this.status + ", selectIfscCodeSummary=" + this.selectIfscCodeSummary + ")";
    }
}
