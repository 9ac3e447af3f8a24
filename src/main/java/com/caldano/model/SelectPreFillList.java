/*
 * Pairs a status string with a list of SelectPreFillSummaryResponse entries, with value equality
 * over both. The constructor stores the list reference it receives and the getter returns that
 * same reference, so changes to the list alter equality and hashing. Comparing elements depends on
 * SelectPreFillSummaryResponse's own equals and hashCode.
 */
package com.caldano.model;

import com.example.emandatelib.model.SelectPreFillSummaryResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SelectPreFillList {
    private final ArrayList<SelectPreFillSummaryResponse> selectPreFillSummary;
    private String status;

    public SelectPreFillList(String status, ArrayList<SelectPreFillSummaryResponse> selectPreFillSummary) {
        this.status = status;
        this.selectPreFillSummary = selectPreFillSummary;
    }

    public final ArrayList<SelectPreFillSummaryResponse> getSelectPreFillSummary() {
        return this.selectPreFillSummary;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectPreFillList) {
                SelectPreFillList selectPreFillList = (SelectPreFillList) other;
                // Lists are equal only when they hold equal elements in the same order, per
                // ArrayList.equals.
                if (!Intrinsics.areEqual(this.status, selectPreFillList.status) || !Intrinsics.areEqual(this.selectPreFillSummary, selectPreFillList.selectPreFillSummary)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int statusHash;
        int summaryHash = 0;
        String status = this.status;
        if (status != null) {
            statusHash = status.hashCode();
        } else {
            statusHash = 0;
        }
        // The result is 31*h(status) + h(list), with null contributing 0. An empty list hashes to
        // 1 under the List contract, so a null status with an empty list gives 1.
        int hash = statusHash * 31;
        ArrayList<SelectPreFillSummaryResponse> selectPreFillSummary = this.selectPreFillSummary;
        if (selectPreFillSummary != null) {
            summaryHash = selectPreFillSummary.hashCode();
        }
        return hash + summaryHash;
    }

    @Override
    public String toString() {
        return "SelectPreFillListModel(status=" + this.status + ", selectPreFillSummary=" + this.selectPreFillSummary + ")";
    }
}
