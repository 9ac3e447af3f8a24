/*
 * Carries one tracker step: a position value, a current status, a track event and a message, all
 * set once by the constructor. Getters exist for status, event and message but not for
 * positionValue, which still takes part in equals, hashCode and toString.
 */
package com.example.emandatelib.model;

import java.util.Objects;

public final class RegMandateTrackerInfo {
    private String currentStatus;
    private String message;
    private String positionValue;
    private String trackEvent;

    /**
     * Parameters come in position, status, event, message order, unlike the field declarations;
     * equals, hashCode and toString follow this same order.
     */
    public RegMandateTrackerInfo(String positionValue, String currentStatus, String trackEvent, String message) {
        this.positionValue = positionValue;
        this.currentStatus = currentStatus;
        this.trackEvent = trackEvent;
        this.message = message;
    }

    public final String getCurrentStatus() {
        return this.currentStatus;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getTrackEvent() {
        return this.trackEvent;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegMandateTrackerInfo)) {
            return false;
        }
        RegMandateTrackerInfo regMandateTrackerInfo = (RegMandateTrackerInfo) obj;
        return Objects.equals(this.positionValue, regMandateTrackerInfo.positionValue) && Objects.equals(this.currentStatus, regMandateTrackerInfo.currentStatus) && Objects.equals(this.trackEvent, regMandateTrackerInfo.trackEvent) && Objects.equals(this.message, regMandateTrackerInfo.message);
    }

    /**
     * Folds the four fields in constructor order with multiplier 31, with null as 0, so the
     * position of each field in the chain matters; e.g. position "a" alone gives ((97*31)*31)*31 =
     * 2889727.
     */
    public int hashCode() {
        String positionValue = this.positionValue;
        int lastHash = 0;
        int hash1 = (positionValue != null ? positionValue.hashCode() : 0) * 31;
        String currentStatus = this.currentStatus;
        int hash2 = (hash1 + (currentStatus != null ? currentStatus.hashCode() : 0)) * 31;
        String trackEvent = this.trackEvent;
        int hash3 = (hash2 + (trackEvent != null ? trackEvent.hashCode() : 0)) * 31;
        String message = this.message;
        if (message != null) {
            lastHash = message.hashCode();
        }
        return hash3 + lastHash;
    }

    public String toString() {
        return "RegMandateTrackerInfo(positionValue=" + this.positionValue + ", currentStatus=" + this.currentStatus + ", trackEvent=" + this.trackEvent + ", message=" + this.message + ")";
    }
}
