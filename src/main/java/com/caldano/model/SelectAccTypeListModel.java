/*
 * Groups a status with a list of SelectAccTypeSummaryResponse items from the e-mandate library and
 * gives them value semantics. Two models are equal when both status strings are equal and both
 * lists hold equal items in the same order.
 */
package com.caldano.model;

import java.util.ArrayList;

import com.example.emandatelib.model.SelectAccTypeSummaryResponse;

import kotlin.jvm.internal.Intrinsics;

public final class SelectAccTypeListModel {
    private String status;
    private final ArrayList<SelectAccTypeSummaryResponse> selectAccTypeSummary;

    public SelectAccTypeListModel(String status, ArrayList<SelectAccTypeSummaryResponse> selectAccTypeSummary) {
        // Both arguments are checked for null, so an empty list, not a null one, stands for no
        // account types.
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(selectAccTypeSummary, "selectAccTypeSummary");
        this.status = status;
        this.selectAccTypeSummary = selectAccTypeSummary;
    }

    /**
     * Returns the stored list itself; changing it changes this model's equality and hash.
     */
    public final ArrayList<SelectAccTypeSummaryResponse> getSelectAccTypeSummary() {
        return this.selectAccTypeSummary;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof SelectAccTypeListModel) && Intrinsics.areEqual(this.status, ((SelectAccTypeListModel) obj).status) && Intrinsics.areEqual(this.selectAccTypeSummary, ((SelectAccTypeListModel) obj).selectAccTypeSummary)) {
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
        // The hash is 31 × status hash + list hash. For example, status "0" (hash 48) with an
        // empty list gives 1488 + 1 = 1489.
        int hash = (status != null ? status.hashCode() : 0) * 31;
        ArrayList<SelectAccTypeSummaryResponse> list = this.selectAccTypeSummary;
        if (list != null) {
            listHash = list.hashCode();
        }
        return hash + listHash;
    }

    @Override
    public String toString() {
        return "SelectAccTypeListModel(status=" + this.status + ", selectAccTypeSummary=" + this.selectAccTypeSummary + ")";
    }
}
