/*
 * Holds a message string read through getMessage; no equals is declared, so instances compare by
 * reference.
 */
package com.caldano.model;

public final class ResultMessage {
    private final String message;

    public ResultMessage(String resultString, String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
