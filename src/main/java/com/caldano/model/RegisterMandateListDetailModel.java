/*
 * Holds a status string and a list of CommonMandate entries, with value-style equals, hashCode and
 * toString. Both fields are set once at construction, and the lists are compared element by
 * element through ArrayList.equals.
 */
package com.caldano.model;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterMandateListDetailModel {
    private final String status;
    private final ArrayList<CommonMandate> mandateDetailList;

    public RegisterMandateListDetailModel(String status, ArrayList<CommonMandate> mandateDetailList) {
        // Only status is required to be non-null; the list may be null, and a null list then
        // hashes as 0.
        Intrinsics.checkParameterIsNotNull(status, "status");
        this.status = status;
        this.mandateDetailList = mandateDetailList;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model's equality and
     * hash.
     */
    public final ArrayList<CommonMandate> getMandateDetailList() {
        return this.mandateDetailList;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof RegisterMandateListDetailModel) && Intrinsics.areEqual(this.status, ((RegisterMandateListDetailModel) obj).status) && Intrinsics.areEqual(this.mandateDetailList, ((RegisterMandateListDetailModel) obj).mandateDetailList)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Adds 31 times the status hash to the list hash. For example, status "1" (hash 49) with
        // an empty list (hash 1) gives 1519 + 1 = 1520.
        int listHash = 0;
        String status = this.status;
        int hash = (status != null ? status.hashCode() : 0) * 31;
        ArrayList<CommonMandate> list = this.mandateDetailList;
        if (list != null) {
            listHash = list.hashCode();
        }
        return hash + listHash;
    }

    @Override
    public String toString() {
        return "RegisterMandateListDetailModel(status=" + this.status + ", mandateDetailList=" + this.mandateDetailList + ")";
    }
}
