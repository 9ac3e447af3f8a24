/*
 * Holds one scheme's details as ten strings: its name and codes, reinvest and plan settings, and a
 * NAV value, date and change. The class declares no accessors, so the fields show up through
 * toString and take part in equals and hashCode. Every method walks the fields in constructor
 * order, not in the alphabetical order they are declared in.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class DigiSipSchemeResult {
    private final String navChange;
    private final String navDate;
    private final String navValue;
    private final String planType;
    private final String reinvest;
    private final String scheme;
    private final String schemeCode;
    private final String schemeOption;
    private final String schemeReinvest;
    private final String schemeType;

    /**
     * Ten String parameters run in a row, so a misordered call compiles and silently stores values
     * in the wrong fields. This parameter order, not the declaration order above, is the order
     * every method here follows.
     */
    public DigiSipSchemeResult(String scheme, String schemeCode, String schemeReinvest, String reinvest, String planType, String schemeType, String navValue, String navDate, String schemeOption, String navChange) {
        this.scheme = scheme;
        this.schemeCode = schemeCode;
        this.schemeReinvest = schemeReinvest;
        this.reinvest = reinvest;
        this.planType = planType;
        this.schemeType = schemeType;
        this.navValue = navValue;
        this.navDate = navDate;
        this.schemeOption = schemeOption;
        this.navChange = navChange;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DigiSipSchemeResult) {
                DigiSipSchemeResult that = (DigiSipSchemeResult) other;
                // Fields compare with null-safe Intrinsics.areEqual and stop at the first
                // mismatch. The same reference returns true earlier, and null or another type
                // returns false.
                if (!Intrinsics.areEqual(this.scheme, that.scheme) || !Intrinsics.areEqual(this.schemeCode, that.schemeCode) || !Intrinsics.areEqual(this.schemeReinvest, that.schemeReinvest) || !Intrinsics.areEqual(this.reinvest, that.reinvest) || !Intrinsics.areEqual(this.planType, that.planType) || !Intrinsics.areEqual(this.schemeType, that.schemeType) || !Intrinsics.areEqual(this.navValue, that.navValue) || !Intrinsics.areEqual(this.navDate, that.navDate) || !Intrinsics.areEqual(this.schemeOption, that.schemeOption) || !Intrinsics.areEqual(this.navChange, that.navChange)) {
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
        int schemeHash;
        int schemeCodeHash;
        int schemeReinvestHash;
        int reinvestHash;
        int planTypeHash;
        int schemeTypeHash;
        int navValueHash;
        int navDateHash;
        int schemeOptionHash;
        int navChangeHash;
        String scheme = this.scheme;
        if (scheme != null) {
            schemeHash = scheme.hashCode();
        } else {
            schemeHash = 0;
        }
        // Each step multiplies the running total by 31 before the next field's hash is added. The
        // result is the sum of h(field_i)*31^(9-i) over the ten fields in constructor order, so
        // scheme is weighted by 31^9 and navChange by 1, with int overflow wrapping.
        int hash = schemeHash * 31;
        String schemeCode = this.schemeCode;
        if (schemeCode != null) {
            schemeCodeHash = schemeCode.hashCode();
        } else {
            schemeCodeHash = 0;
        }
        int hashWithSchemeCode = (hash + schemeCodeHash) * 31;
        String schemeReinvest = this.schemeReinvest;
        if (schemeReinvest != null) {
            schemeReinvestHash = schemeReinvest.hashCode();
        } else {
            schemeReinvestHash = 0;
        }
        int hashWithSchemeReinvest = (hashWithSchemeCode + schemeReinvestHash) * 31;
        String reinvest = this.reinvest;
        if (reinvest != null) {
            reinvestHash = reinvest.hashCode();
        } else {
            reinvestHash = 0;
        }
        int hashWithReinvest = (hashWithSchemeReinvest + reinvestHash) * 31;
        String planType = this.planType;
        if (planType != null) {
            planTypeHash = planType.hashCode();
        } else {
            planTypeHash = 0;
        }
        int hashWithPlanType = (hashWithReinvest + planTypeHash) * 31;
        String schemeType = this.schemeType;
        if (schemeType != null) {
            schemeTypeHash = schemeType.hashCode();
        } else {
            schemeTypeHash = 0;
        }
        int hashWithSchemeType = (hashWithPlanType + schemeTypeHash) * 31;
        String navValue = this.navValue;
        if (navValue != null) {
            navValueHash = navValue.hashCode();
        } else {
            navValueHash = 0;
        }
        int hashWithNavValue = (hashWithSchemeType + navValueHash) * 31;
        String navDate = this.navDate;
        if (navDate != null) {
            navDateHash = navDate.hashCode();
        } else {
            navDateHash = 0;
        }
        int hashWithNavDate = (hashWithNavValue + navDateHash) * 31;
        String schemeOption = this.schemeOption;
        if (schemeOption != null) {
            schemeOptionHash = schemeOption.hashCode();
        } else {
            schemeOptionHash = 0;
        }
        int hashWithSchemeOption = (hashWithNavDate + schemeOptionHash) * 31;
        String navChange = this.navChange;
        if (navChange != null) {
            navChangeHash = navChange.hashCode();
        } else {
            navChangeHash = 0;
        }
        // navChange is added after the last multiply, so it contributes its raw hash; an instance
        // with only navChange = "a" set hashes to 97.
        return hashWithSchemeOption + navChangeHash;
    }

    @Override
    public String toString() {
        // The printed label is DigiSipSchemeResultModel, not the class name.
        return "DigiSipSchemeResultModel(scheme=" + this.scheme + ", schemeCode=" + this.schemeCode + ", schemeReinvest=" + this.schemeReinvest + ", reinvest=" + this.reinvest + ", planType=" + this.planType + ", schemeType=" + this.schemeType + ", navValue=" + this.navValue + ", navDate=" + this.navDate + ", schemeOption=" + this.schemeOption + ", navChange=" + this.navChange + ")";
    }
}
