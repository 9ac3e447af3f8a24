package com.evmeren.scanner.objects;

import z4.a_2;
import z4.c_2;

/**
 * Only status has a getter. The message, error and version fields are held but cannot be read
 * through this class.
 */
public final class Status {

    @a_2
    @c_2("message")
    private String message;

    @a_2
    @c_2("status")
    private String status;

    @a_2
    @c_2("resdatetime")
    private String resdatetime;

    @a_2
    @c_2("version")
    private String version;

    @a_2
    @c_2("msg")
    private String msg;

    @a_2
    @c_2("isBlocked")
    private String isBlocked;

    /**
     * A Boolean object, so it can be null as well as true or false.
     */
    @a_2
    @c_2("errorflag")
    private Boolean errorflag;

    @a_2
    @c_2("errormsg")
    private String errormsg;

    @a_2
    @c_2("errorcode")
    private String errorcode;

    public final String getStatus() {
        return status;
    }
}
