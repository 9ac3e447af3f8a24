/*
 * Carries the results of four validations as eight immutable String fields, all checked non-null
 * when the object is built. equals, hashCode and toString each handle the eight fields in
 * constructor order. Equal instances therefore hash alike, and the printed form follows the same
 * sequence. No method here reads or interprets a status value; callers get the values through the
 * getters and decide what they mean.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * model class for fields validation
 */

public class FieldValidationModel {
    /**
     * Results come as status/message pairs, one pair each for ifsc, subBroker, euin and broker, in
     * constructor order.
     */
    private final String ifscStatus;
    private final String ifscMessage;
    private final String subBrokerStatus;
    private final String subBrokerMessage;
    private final String euinStatus;
    private final String euinMessage;
    private final String brokerStatus;
    private final String brokerMessage;

    /**
     * The eight positional String parameters alternate status and message. Swapping a pair still
     * compiles and stores the message as the status, so callers must keep this order. Empty
     * strings are accepted. A null argument throws before any field is set.
     */
    public FieldValidationModel(String ifscStatus, String ifscMessage, String subBrokerStatus, String subBrokerMessage, String euinStatus, String euinMessage, String brokerStatus, String brokerMessage) {
        Intrinsics.checkParameterIsNotNull(ifscStatus, "ifscStatus");
        Intrinsics.checkParameterIsNotNull(ifscMessage, "ifscMessage");
        Intrinsics.checkParameterIsNotNull(subBrokerStatus, "subBrokerStatus");
        Intrinsics.checkParameterIsNotNull(subBrokerMessage, "subBrokerMessage");
        Intrinsics.checkParameterIsNotNull(euinStatus, "euinStatus");
        Intrinsics.checkParameterIsNotNull(euinMessage, "euinMessage");
        Intrinsics.checkParameterIsNotNull(brokerStatus, "brokerStatus");
        Intrinsics.checkParameterIsNotNull(brokerMessage, "brokerMessage");
        this.ifscStatus = ifscStatus;
        this.ifscMessage = ifscMessage;
        this.subBrokerStatus = subBrokerStatus;
        this.subBrokerMessage = subBrokerMessage;
        this.euinStatus = euinStatus;
        this.euinMessage = euinMessage;
        this.brokerStatus = brokerStatus;
        this.brokerMessage = brokerMessage;
    }

    /**
     * Getters return the stored Strings directly. Because String is immutable and the fields are
     * final, readers cannot change the result.
     */
    public final String getBrokerStatus() {
        return this.brokerStatus;
    }

    public final String getEuinMessage() {
        return this.euinMessage;
    }

    public final String getEuinStatus() {
        return this.euinStatus;
    }

    public final String getSubBrokerMessage() {
        return this.subBrokerMessage;
    }

    public final String getSubBrokerStatus() {
        return this.subBrokerStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            // The class is not final, so an instance of a subclass also passes this instanceof
            // test.
            if (o instanceof FieldValidationModel) {
                FieldValidationModel other = (FieldValidationModel) o;
                // All eight fields must pass Intrinsics.areEqual. Two results that differ only in a
                // message text therefore do not match.
                if (Intrinsics.areEqual(this.ifscStatus, other.ifscStatus) && Intrinsics.areEqual(this.ifscMessage, other.ifscMessage) && Intrinsics.areEqual(this.subBrokerStatus, other.subBrokerStatus) && Intrinsics.areEqual(this.subBrokerMessage, other.subBrokerMessage) && Intrinsics.areEqual(this.euinStatus, other.euinStatus) && Intrinsics.areEqual(this.euinMessage, other.euinMessage) && Intrinsics.areEqual(this.brokerStatus, other.brokerStatus) && Intrinsics.areEqual(this.brokerMessage, other.brokerMessage)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Computes ((ifscStatus * 31 + ifscMessage) * 31 + ...) through all eight fields and ends by
     * adding brokerMessage without a multiply. Message texts take part, so results that differ
     * only in wording also hash apart, in line with equals.
     */
    @Override
    public int hashCode() {
        String ifscStatus = this.ifscStatus;
        int brokerMessageHash = 0;
        int result = (ifscStatus != null ? ifscStatus.hashCode() : 0) * 31;
        String ifscMessage = this.ifscMessage;
        result = (result + (ifscMessage != null ? ifscMessage.hashCode() : 0)) * 31;
        String subBrokerStatus = this.subBrokerStatus;
        result = (result + (subBrokerStatus != null ? subBrokerStatus.hashCode() : 0)) * 31;
        String subBrokerMessage = this.subBrokerMessage;
        result = (result + (subBrokerMessage != null ? subBrokerMessage.hashCode() : 0)) * 31;
        String euinStatus = this.euinStatus;
        result = (result + (euinStatus != null ? euinStatus.hashCode() : 0)) * 31;
        String euinMessage = this.euinMessage;
        result = (result + (euinMessage != null ? euinMessage.hashCode() : 0)) * 31;
        String brokerStatus = this.brokerStatus;
        result = (result + (brokerStatus != null ? brokerStatus.hashCode() : 0)) * 31;
        String brokerMessage = this.brokerMessage;
        
        // brokerMessage is last in the fold, so it is added after the final * 31 rather than being
        // multiplied itself.
        if (brokerMessage != null) {
            brokerMessageHash = brokerMessage.hashCode();
        }
        return result + brokerMessageHash;
    }

    /**
     * The string is split across two source lines but is a single expression. It lists each field
     * as name=value in constructor order.
     */
    public String toString() {
        return "FieldValidationModel(ifscStatus=" + this.ifscStatus + ", ifscMessage=" + this.ifscMessage + ", subBrokerStatus=" + this.subBrokerStatus + ", subBrokerMessage=" + this.subBrokerMessage

                + ", euinStatus=" + this.euinStatus + ", euinMessage=" + this.euinMessage + ", brokerStatus=" + this.brokerStatus + ", brokerMessage=" + this.brokerMessage + ")";
    }

    /**
     * These three getters are not final, unlike the earlier ones, and the class is not final, so a
     * subclass may override them.
     */
    public String getIfscStatus() {
        return ifscStatus;
    }

    public String getIfscMessage() {
        return ifscMessage;
    }

    public String getBrokerMessage() {
        return brokerMessage;
    }
}
