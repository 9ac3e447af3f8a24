/*
 * Pairs a status string with a list of RegisterSummaryResponse entries from the e-mandate library.
 * It gives value-style equals, hashCode and toString over both fields, which are set once at
 * construction.
 */
package com.caldano.model;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterMandateListModel {
    private final String status;
    private final ArrayList<com.example.emandatelib.model.RegisterSummaryResponse> registerSummaryList;

    public RegisterMandateListModel(String status, ArrayList<com.example.emandatelib.model.RegisterSummaryResponse> registerSummaryList) {
        // Here the list is the required argument and status may be null; a null status hashes as
        // 0, so the result is then just the list hash.
        Intrinsics.checkParameterIsNotNull(registerSummaryList, "registerSummaryList");
        this.status = status;
        this.registerSummaryList = registerSummaryList;
    }

    /**
     * Hands out the stored list itself; adding or removing entries through it changes how this
     * model compares and hashes.
     */
    public final ArrayList<com.example.emandatelib.model.RegisterSummaryResponse> getRegisterSummaryList() {
        return this.registerSummaryList;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof RegisterMandateListModel) && Intrinsics.areEqual(this.status, ((RegisterMandateListModel) obj).status) && Intrinsics.areEqual(this.registerSummaryList, ((RegisterMandateListModel) obj).registerSummaryList)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 × status hash + list hash; a null status with an empty list gives 0 + 1 =
        // 1.
        int listHash = 0;
        String status = this.status;
        int hash = (status != null ? status.hashCode() : 0) * 31;
        ArrayList<com.example.emandatelib.model.RegisterSummaryResponse> list = this.registerSummaryList;
        if (list != null) {
            listHash = list.hashCode();
        }
        return hash + listHash;
    }

    @Override
    public String toString() {
        // Each summary entry appears through its own toString, as ArrayList renders it.
        return "RegisterMandateListModel(status=" + this.status + ", registerSummaryList=" + this.registerSummaryList + ")";
    }
}
