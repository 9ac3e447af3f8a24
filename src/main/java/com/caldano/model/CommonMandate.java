/*
 * Pairs a label with a data string, comparing and hashing instances by both values in
 * label-then-data order.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class CommonMandate {
    private final String data;
    private final String label;

    /**
     * The argument order is label then data, the reverse of the field declarations; both are
     * String, so a swap is not caught at compile time.
     */
    public CommonMandate(String label, String data) {
        this.label = label;
        this.data = data;
    }

    public final String getData() {
        return this.data;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CommonMandate) {
                CommonMandate that = (CommonMandate) other;
                if (!Intrinsics.areEqual(this.label, that.label) || !Intrinsics.areEqual(this.data, that.data)) {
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
        int labelHash;
        String label = this.label;
        int dataHash = 0;
        if (label != null) {
            labelHash = label.hashCode();
        } else {
            labelHash = 0;
        }
        // The result is 31*h(label) + h(data), with null as 0; label "a" (97) and data "b" (98)
        // give 3007 + 98 = 3105.
        int hash = labelHash * 31;
        String data = this.data;
        if (data != null) {
            dataHash = data.hashCode();
        }
        return hash + dataHash;
    }

    @Override
    public String toString() {
        return "CommonMandateModel(label=" + this.label + ", data=" + this.data + ")";
    }
}
