/*
 * Response holder for an insert call: Gson fills the nested Status and the ref_no string, and
 * getters expose both.
 */
package com.evmeren.scanner.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class InsertStatusList {

    @Expose
    @SerializedName("status")
    private Status status;

    @Expose
    @SerializedName("ref_no")
    private String ref_no;


    public final String getRefNo() {
        return ref_no;
    }

    public final Status getStatus() {
        return status;
    }
}
