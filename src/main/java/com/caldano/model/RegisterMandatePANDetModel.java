/*
 * Carries a status and a list of PAN strings, with equality, hashing and text built from both
 * fields.
 */
package com.caldano.model;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterMandatePANDetModel {
    private String status;
    private final ArrayList<String> panList;

    public RegisterMandatePANDetModel(String status, ArrayList<String> panList) {
        // Both arguments must be non-null, so the null branches in hashCode are not reached for
        // objects built here.
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(panList, "panList");
        this.status = status;
        this.panList = panList;
    }

    public final ArrayList<String> getPanList() {
        return this.panList;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // The lists are equal only when they hold the same strings in the same order, as
            // ArrayList.equals decides.
            if ((obj instanceof RegisterMandatePANDetModel) && Intrinsics.areEqual(this.status, ((RegisterMandatePANDetModel) obj).status) && Intrinsics.areEqual(this.panList, ((RegisterMandatePANDetModel) obj).panList)) {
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
        // With status "1" and the list ["A"]: 49 × 31 = 1519, the list hash is 31 × 1 + 65 = 96,
        // and the total is 1615.
        int hash = (status != null ? status.hashCode() : 0) * 31;
        ArrayList<String> list = this.panList;
        if (list != null) {
            listHash = list.hashCode();
        }
        return hash + listHash;
    }

    @Override
    public String toString() {
        return "RegisterMandatePANDetModel(status=" + this.status + ", panList=" + this.panList + ")";
    }
}
