/*
 * Status block nested in both the insert and the scan responses; Gson fills all nine fields, but
 * only status is exposed through a getter.
 */
package com.evmeren.scanner.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Status {

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("resdatetime")
    private String resdatetime;

    @Expose
    @SerializedName("version")
    private String version;

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("isBlocked")
    private String isBlocked;

    /**
     * A boxed Boolean, so a missing errorflag key leaves null rather than false, and unboxing it
     * directly would throw.
     */
    @Expose
    @SerializedName("errorflag")
    private Boolean errorflag;

    @Expose
    @SerializedName("errormsg")
    private String errormsg;

    @Expose
    @SerializedName("errorcode")
    private String errorcode;

    public final String getStatus() {
        return status;
    }
}
