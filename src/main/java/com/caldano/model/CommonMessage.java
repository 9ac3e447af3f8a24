/*
 * Wraps one message string with value equality, so two instances are equal when their messages are
 * equal or both null.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class CommonMessage {
    private String message;

    public CommonMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CommonMessage) {
                CommonMessage that = (CommonMessage) other;
                if (!Intrinsics.areEqual(this.message, that.message)) {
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
        // The hash is the message's own hash, or 0 when it is null, which matches equals: equal
        // messages give equal hashes.
        String message = this.message;
        if (message != null) {
            return message.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "CommonMessageModel(message=" + this.message + ")";
    }
}
