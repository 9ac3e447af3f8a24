/*
 * Bundles a fatcaStatus string, a list of CheckFATCAStatusResult entries and a popupMessage, each
 * required non-null at construction. The list reference is stored and returned as given, so the
 * model and its caller share one ArrayList. equals, hashCode and toString therefore reflect the
 * list's contents at the moment they run.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

import com.caldano.objects.CheckFATCAStatusResult;

import java.util.ArrayList;

public final class FatcaStatusModel {
    private final String fatcaStatus;
    private final ArrayList<CheckFATCAStatusResult> fatcaStatusResult;
    private final String popupMessage;

    public FatcaStatusModel(String fatcaStatus, ArrayList<CheckFATCAStatusResult> fatcaStatusResult, String popupMessage) {
        Intrinsics.checkParameterIsNotNull(fatcaStatus, "fatcaStatus");
        // An empty list passes this check. Only a null list throws.
        Intrinsics.checkParameterIsNotNull(fatcaStatusResult, "fatcaStatusResult");
        Intrinsics.checkParameterIsNotNull(popupMessage, "popupMessage");
        this.fatcaStatus = fatcaStatus;
        this.fatcaStatusResult = fatcaStatusResult;
        this.popupMessage = popupMessage;
    }

    /**
     * Returns the same ArrayList that the model holds, not a copy. Adding or removing entries
     * through it changes this object's equality and hash.
     */
    public final ArrayList<CheckFATCAStatusResult> getFatcaStatusResult() {
        return this.fatcaStatusResult;
    }

    public final String getPopupMessage() {
        return this.popupMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FatcaStatusModel) {
                FatcaStatusModel other = (FatcaStatusModel) o;
                // The list comparison goes through ArrayList.equals. It matches two lists of equal
                // size whose elements are equal pairwise, in order.
                if (Intrinsics.areEqual(this.fatcaStatus, other.fatcaStatus) && Intrinsics.areEqual(this.fatcaStatusResult, other.fatcaStatusResult) && Intrinsics.areEqual(this.popupMessage, other.popupMessage)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String fatcaStatus = this.fatcaStatus;
        int popupMessageHash = 0;
        int result = (fatcaStatus != null ? fatcaStatus.hashCode() : 0) * 31;
        ArrayList<CheckFATCAStatusResult> fatcaStatusResult = this.fatcaStatusResult;
        result = (result + (fatcaStatusResult != null ? fatcaStatusResult.hashCode() : 0)) * 31;
        String popupMessage = this.popupMessage;
        
        if (popupMessage != null) {
            popupMessageHash = popupMessage.hashCode();
        }
        return result + popupMessageHash;
    }

    public String toString() {
        return "FatcaStatusModel(fatcaStatus=" + this.fatcaStatus + ", fatcaStatusResult=" + this.fatcaStatusResult + ", popupMessage=" + this.popupMessage + ")";
    }
}
