/*
 * Pairs a message with a video URL. Only the message has a getter, yet both fields decide equals,
 * hashCode and toString.
 */
package com.example.emandatelib.model;

import java.util.Objects;

public final class RegMandateTermsInfo {
    private String message;
    private String videoUrl;

    public RegMandateTermsInfo(String message, String videoUrl) {
        this.message = message;
        this.videoUrl = videoUrl;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Null or a different type yields false through the instanceof check, and Objects.equals lets
     * two null fields match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegMandateTermsInfo)) {
            return false;
        }
        RegMandateTermsInfo regMandateTermsInfo = (RegMandateTermsInfo) obj;
        return Objects.equals(this.message, regMandateTermsInfo.message) && Objects.equals(this.videoUrl, regMandateTermsInfo.videoUrl);
    }

    /**
     * Computes the message hash times 31 plus the videoUrl hash, with nulls counting as 0; e.g.
     * message "a" with videoUrl null gives 97*31 = 3007.
     */
    public int hashCode() {
        String message = this.message;
        int lastHash = 0;
        int hash1 = (message != null ? message.hashCode() : 0) * 31;
        String videoUrl = this.videoUrl;
        if (videoUrl != null) {
            lastHash = videoUrl.hashCode();
        }
        return hash1 + lastHash;
    }

    public String toString() {
        return "RegMandateTermsandCondtionInfo(message=" + this.message + ", videoUrl=" + this.videoUrl + ")";
    }
}
