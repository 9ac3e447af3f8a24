/*
 * Holds a mobile-number lookup result as three strings: a message, the number and a masked form of
 * it. The constructor rejects nulls, and all three fields take part in equals, hashCode and
 * toString.
 */
package com.example.emandatelib.model;

import kotlin.jvm.internal.Intrinsics;

public final class SelectMobileSummaryResponse {

    private String message;

    private String mobileNo;

    /**
     * The masked form is stored exactly as passed; it is not derived from mobileNo, so the two can
     * disagree.
     */
    private String mobilenoMask;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectMobileSummaryResponse) {
                SelectMobileSummaryResponse that = (SelectMobileSummaryResponse)other;
                // All three fields must match, with two nulls counting as equal, so the same
                // number with a different message is a different value.
                if (Intrinsics.areEqual(this.message, that.message) && Intrinsics.areEqual(this.mobileNo, that.mobileNo) && Intrinsics.areEqual(this.mobilenoMask, that.mobilenoMask)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getMobileNo() {
        return this.mobileNo;
    }

    @Override
    public int hashCode() {
        String value = this.message;
        int mobilenoMaskHash = 0;
        int messageHash;
        if (value != null) {
            messageHash = value.hashCode();
        } else {
            messageHash = 0;
        }

        value = this.mobileNo;
        int mobileNoHash;
        if (value != null) {
            mobileNoHash = value.hashCode();
        } else {
            mobileNoHash = 0;
        }

        value = this.mobilenoMask;
        if (value != null) {
            mobilenoMaskHash = value.hashCode();
        }

        // Example: message "A" (65), mobileNo "B" (66) and mobilenoMask "C" (67) give
        // (65*31+66)*31+67 = 2081*31+67 = 64578.
        return (messageHash * 31 + mobileNoHash) * 31 + mobilenoMaskHash;
    }

    @Override
    public String toString() {
        // Prints both the full mobileNo and its masked form, so the mask does not hide the number
        // in this output.
        return "SelectMobileSummaryResponse(message=" + this.message + ", mobileNo=" + this.mobileNo + ", mobilenoMask=" + this.mobilenoMask + ")";
    }

    public SelectMobileSummaryResponse(String message, String mobileNo, String mobilenoMask) {
        // A null argument throws naming that parameter before any field is set.
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(mobileNo, "mobileNo");
        Intrinsics.checkParameterIsNotNull(mobilenoMask, "mobilenoMask");
        this.message = message;
        this.mobileNo = mobileNo;
        this.mobilenoMask = mobilenoMask;
    }
}
