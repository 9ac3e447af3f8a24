/*
 * Holds a PAN status string and a message, with value equality and hashing on both, status first.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class ValidatePan {
    private final String message;
    private final String panStatus;

    /**
     * Status comes first here, though message is declared first; both are String, so a swap
     * compiles.
     */
    public ValidatePan(String panStatus, String message) {
        this.panStatus = panStatus;
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getPanStatus() {
        return this.panStatus;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ValidatePan) {
                ValidatePan that = (ValidatePan) other;
                if (!Intrinsics.areEqual(this.panStatus, that.panStatus) || !Intrinsics.areEqual(this.message, that.message)) {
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
        int panStatusHash;
        String panStatus = this.panStatus;
        int messageHash = 0;
        if (panStatus != null) {
            panStatusHash = panStatus.hashCode();
        } else {
            panStatusHash = 0;
        }
        // The result is 31*h(panStatus) + h(message), with nulls as 0; panStatus "a" with a null
        // message gives 3007.
        int hash = panStatusHash * 31;
        String message = this.message;
        if (message != null) {
            messageHash = message.hashCode();
        }
        return hash + messageHash;
    }

    @Override
    public String toString() {
        // The printed label is ValidatePANModel, not the class name.
        return "ValidatePANModel(panStatus=" + this.panStatus + ", message=" + this.message + ")";
    }
}
