/*
 * Holds a mandate maximum amount, a cotmdate string, a pop-up message and a list of PanSummaryItem
 * entries, built once by the constructor and read through getters. equals and hashCode cover all
 * four fields, and the list is compared by ArrayList's element-wise, order-sensitive equality.
 */
package com.example.emandatelib.model;

import java.util.ArrayList;
import java.util.Objects;

public final class RegMandatePanResponse {
    private String cotmdate;
    private String mandateMaxAmount;
    private ArrayList<PanSummaryItem> panDetails;
    private String popUpMessage;

    /**
     * The argument order (amount, cotmdate, message, list) differs from the field declaration
     * order, and the list reference is stored as given, not copied.
     */
    public RegMandatePanResponse(String mandateMaxAmount, String cotmdate, String popUpMessage, ArrayList<PanSummaryItem> panDetails) {
        this.mandateMaxAmount = mandateMaxAmount;
        this.cotmdate = cotmdate;
        this.popUpMessage = popUpMessage;
        this.panDetails = panDetails;
    }

    public final String getCotmdate() {
        return this.cotmdate;
    }

    public final String getMandateMaxAmount() {
        return this.mandateMaxAmount;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object's
     * equals and hashCode results.
     */
    public final ArrayList<PanSummaryItem> getPanDetails() {
        return this.panDetails;
    }

    public final String getPopUpMessage() {
        return this.popUpMessage;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegMandatePanResponse)) {
            return false;
        }
        RegMandatePanResponse regMandatePanResponse = (RegMandatePanResponse) obj;
        return Objects.equals(this.mandateMaxAmount, regMandatePanResponse.mandateMaxAmount) && Objects.equals(this.cotmdate, regMandatePanResponse.cotmdate) && Objects.equals(this.popUpMessage, regMandatePanResponse.popUpMessage) && Objects.equals(this.panDetails, regMandatePanResponse.panDetails);
    }

    /**
     * Chains amount, cotmdate and popUpMessage, then the list's own hash, with multiplier 31. A
     * null field contributes 0, and int overflow simply wraps.
     */
    public int hashCode() {
        String mandateMaxAmount = this.mandateMaxAmount;
        int lastHash = 0;
        int hash1 = (mandateMaxAmount != null ? mandateMaxAmount.hashCode() : 0) * 31;
        String cotmdate = this.cotmdate;
        int hash2 = (hash1 + (cotmdate != null ? cotmdate.hashCode() : 0)) * 31;
        String popUpMessage = this.popUpMessage;
        int hash3 = (hash2 + (popUpMessage != null ? popUpMessage.hashCode() : 0)) * 31;
        ArrayList<PanSummaryItem> panDetails = this.panDetails;
        if (panDetails != null) {
            lastHash = panDetails.hashCode();
        }
        return hash3 + lastHash;
    }

    public String toString() {
        return "RegMandatePANResponse(mandateMaxAmount=" + this.mandateMaxAmount + ", cotmdate=" + this.cotmdate + ", popUpMessage=" + this.popUpMessage + ", panDetails=" + this.panDetails + ")";
    }
}
