/*
 * Holds a status and a list of SelectBankNameSummaryResponse items from the e-mandate library,
 * with equality, hashing and text derived from both fields.
 */
package com.caldano.model;

import java.util.ArrayList;

import com.example.emandatelib.model.SelectBankNameSummaryResponse;

import kotlin.jvm.internal.Intrinsics;

public final class SelectBankNameListModel {
    private String status;
    private final ArrayList<SelectBankNameSummaryResponse> selectBankNameSummary;

    public SelectBankNameListModel(String status, ArrayList<SelectBankNameSummaryResponse> selectBankNameSummary) {
        // Only status is checked; the bank list may be null, and two models with null lists and
        // equal statuses compare equal.
        Intrinsics.checkParameterIsNotNull(status, "status");
        this.status = status;
        this.selectBankNameSummary = selectBankNameSummary;
    }

    /**
     * Returns null when the model was built with a null list, so callers should check before
     * iterating.
     */
    public final ArrayList<SelectBankNameSummaryResponse> getSelectBankNameSummary() {
        return this.selectBankNameSummary;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof SelectBankNameListModel) && Intrinsics.areEqual(this.status, ((SelectBankNameListModel) obj).status) && Intrinsics.areEqual(this.selectBankNameSummary, ((SelectBankNameListModel) obj).selectBankNameSummary)) {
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
        // The hash is 31 × status hash + list hash, with a null list counting as 0; status "1"
        // with a null list gives 1519.
        int hash = (status != null ? status.hashCode() : 0) * 31;
        ArrayList<SelectBankNameSummaryResponse> list = this.selectBankNameSummary;
        if (list != null) {
            listHash = list.hashCode();
        }
        return hash + listHash;
    }

    @Override
    public String toString() {
        return "SelectBankNameListModel(status=" + this.status + ", selectBankNameSummary=" + this.selectBankNameSummary + ")";
    }
}
