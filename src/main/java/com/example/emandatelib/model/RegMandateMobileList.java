/*
 * Holds a message, a mobile number and a masked mobile number, all set only in the constructor.
 * The class has no getters or setters, so equals, hashCode and toString are its only behaviour,
 * and all three use all three fields.
 */
package com.example.emandatelib.model;

import java.util.Objects;

public final class RegMandateMobileList {
    private String MESSAGE;
    private String Mobileno;
    private String Mobileno_mask;

    public RegMandateMobileList(String message, String mobileno, String mobilenoMask) {
        this.MESSAGE = message;
        this.Mobileno = mobileno;
        this.Mobileno_mask = mobilenoMask;
    }

    /**
     * Null or any other type returns false because the instanceof check fails; the class is final,
     * so no subclass can break symmetry.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegMandateMobileList)) {
            return false;
        }
        RegMandateMobileList regMandateMobileList = (RegMandateMobileList) obj;
        return Objects.equals(this.MESSAGE, regMandateMobileList.MESSAGE) && Objects.equals(this.Mobileno, regMandateMobileList.Mobileno) && Objects.equals(this.Mobileno_mask, regMandateMobileList.Mobileno_mask);
    }

    /**
     * Folds the three fields in declaration order with multiplier 31, and a null field adds 0;
     * e.g. message "a" (hash 97) with both others null gives (97*31)*31 = 93217.
     */
    public int hashCode() {
        String message = this.MESSAGE;
        int lastHash = 0;
        int hash1 = (message != null ? message.hashCode() : 0) * 31;
        String mobileno = this.Mobileno;
        int hash2 = (hash1 + (mobileno != null ? mobileno.hashCode() : 0)) * 31;
        String mobilenoMask = this.Mobileno_mask;
        if (mobilenoMask != null) {
            lastHash = mobilenoMask.hashCode();
        }
        return hash2 + lastHash;
    }

    public String toString() {
        return "RegMandateMobileList(MESSAGE=" + this.MESSAGE + ", Mobileno=" + this.Mobileno + ", Mobileno_mask=" + this.Mobileno_mask + ")";
    }
}
