/*
 * Wraps one required message string; its equality, hashing and text depend only on that message.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class RiaCodeValidationModel {
    private final String message;

    public RiaCodeValidationModel(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RiaCodeValidationModel) && Intrinsics.areEqual(this.message, ((RiaCodeValidationModel) obj).message);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String message = this.message;
        // The hash is the message's own hash; the null branch is not reached for instances built
        // through the checked constructor.
        return message != null ? message.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "RiaCodeValidationModel(message=" + this.message + ")";
    }
}
