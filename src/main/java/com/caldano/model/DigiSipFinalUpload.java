/*
 * Bundles a DigiSipUploadTrxnModel with a list of strings, and compares and hashes instances by
 * both. The constructor stores the list reference it receives and the getter returns that same
 * reference, so adding or removing elements later changes what equals and hashCode return. An
 * instance used as a hash key or set member must not have its list altered afterwards.
 */
package com.caldano.model;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DigiSipFinalUpload {
    private final ArrayList<String> commonList;
    private final DigiSipUploadTrxnModel digiSipUploadTrxnModel;

    public DigiSipFinalUpload(DigiSipUploadTrxnModel digiSipUploadTrxnModel, ArrayList<String> commonList) {
        this.digiSipUploadTrxnModel = digiSipUploadTrxnModel;
        this.commonList = commonList;
    }

    public final ArrayList<String> getCommonList() {
        return this.commonList;
    }

    public final DigiSipUploadTrxnModel getDigiSipUploadTrxnModel() {
        return this.digiSipUploadTrxnModel;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DigiSipFinalUpload) {
                DigiSipFinalUpload that = (DigiSipFinalUpload) other;
                // The model part relies on DigiSipUploadTrxnModel's own equals. The list compares
                // element by element in order, per ArrayList.equals.
                if (!Intrinsics.areEqual(this.digiSipUploadTrxnModel, that.digiSipUploadTrxnModel) || !Intrinsics.areEqual(this.commonList, that.commonList)) {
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
        int modelHash;
        DigiSipUploadTrxnModel digiSipUploadTrxnModel = this.digiSipUploadTrxnModel;
        int commonListHash = 0;
        if (digiSipUploadTrxnModel != null) {
            modelHash = digiSipUploadTrxnModel.hashCode();
        } else {
            modelHash = 0;
        }
        // The result is 31*h(model) + h(list). A null model or list contributes 0, while an empty
        // list contributes 1 under the List hash contract.
        int hash = modelHash * 31;
        ArrayList<String> commonList = this.commonList;
        if (commonList != null) {
            commonListHash = commonList.hashCode();
        }
        return hash + commonListHash;
    }

    @Override
    public String toString() {
        return "DigiSIPFinalUploadModel(digiSipUploadTrxnModel=" + this.digiSipUploadTrxnModel + ", commonList=" + this.commonList + ")";
    }
}
