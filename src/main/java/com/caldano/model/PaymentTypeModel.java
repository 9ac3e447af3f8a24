/*
 * Describes one payment type with five Strings: payType, payDesc, defaultPayType and two flags,
 * otpEnableFlag and presetEnableFlag. The constructor rejects null for each value and sets the
 * private fields, which have getters but no setters in this class. Value equality and hashing
 * cover all five fields in constructor order. The flags stay raw text and are never tested here.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentTypeModel {
    /**
     * The fields are not declared final, but only the constructor assigns them, so each instance
     * keeps its values.
     */
    private String payType;
    private String payDesc;
    private String defaultPayType;
    private String otpEnableFlag;
    private String presetEnableFlag;

    /**
     * The parameter is spelled otpEnbleFlag and is stored in otpEnableFlag. That spelling also
     * appears in the name given to Intrinsics.checkParameterIsNotNull and in toString.
     */
    public PaymentTypeModel(String payType, String payDesc, String defaultPayType, String otpEnbleFlag, String presetEnableFlag) {
        // A null in any of the five arguments throws before any field is assigned. Empty strings
        // are accepted.
        Intrinsics.checkParameterIsNotNull(payType, "payType");
        Intrinsics.checkParameterIsNotNull(payDesc, "payDesc");
        Intrinsics.checkParameterIsNotNull(defaultPayType, "defaultPayType");
        Intrinsics.checkParameterIsNotNull(otpEnbleFlag, "otpEnbleFlag");
        Intrinsics.checkParameterIsNotNull(presetEnableFlag, "presetEnableFlag");
        this.payType = payType;
        this.payDesc = payDesc;
        this.defaultPayType = defaultPayType;
        this.otpEnableFlag = otpEnbleFlag;
        this.presetEnableFlag = presetEnableFlag;
    }

    /**
     * defaultPayType is returned as text. Nothing here compares it with payType.
     */
    public final String getDefaultPayType() {
        return this.defaultPayType;
    }

    public final String getOtpEnableFlag() {
        return this.otpEnableFlag;
    }

    public final String getPayDesc() {
        return this.payDesc;
    }

    public final String getPayType() {
        return this.payType;
    }

    public final String getPresetEnableFlag() {
        return this.presetEnableFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PaymentTypeModel) {
                PaymentTypeModel other = (PaymentTypeModel) o;
                // All five fields, both flags included, must be equal for a match.
                if (Intrinsics.areEqual(this.payType, other.payType) && Intrinsics.areEqual(this.payDesc, other.payDesc) && Intrinsics.areEqual(this.defaultPayType, other.defaultPayType) && Intrinsics.areEqual(this.otpEnableFlag, other.otpEnableFlag) && Intrinsics.areEqual(this.presetEnableFlag, other.presetEnableFlag)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds payType, payDesc, defaultPayType and otpEnableFlag with * 31 after each one, then adds
     * presetEnableFlag. These are the same five fields that equals compares.
     */
    @Override
    public int hashCode() {
        String payType = this.payType;
        int presetEnableFlagHash = 0;
        int result = (payType != null ? payType.hashCode() : 0) * 31;
        String payDesc = this.payDesc;
        result = (result + (payDesc != null ? payDesc.hashCode() : 0)) * 31;
        String defaultPayType = this.defaultPayType;
        result = (result + (defaultPayType != null ? defaultPayType.hashCode() : 0)) * 31;
        String otpEnableFlag = this.otpEnableFlag;
        result = (result + (otpEnableFlag != null ? otpEnableFlag.hashCode() : 0)) * 31;
        String presetEnableFlag = this.presetEnableFlag;
        
        if (presetEnableFlag != null) {
            presetEnableFlagHash = presetEnableFlag.hashCode();
        }
        return result + presetEnableFlagHash;
    }

    /**
     * Prints all five values as name=value pairs in constructor order.
     */
    public String toString() {
        return "PaymentTypeModel(payType=" + this.payType + ", payDesc=" + this.payDesc + ", defaultPayType=" + this.defaultPayType + ", otpEnbleFlag=" + this.otpEnableFlag + ", presetEnableFlag=" + this.presetEnableFlag + ")";
    }
}
