package com.evmeren.scanner.objects;

import z4.a_2;
import z4.c_2;

/**
 * Read-only pair of a Status and a reference number. Either getter returns null if its field was
 * never filled.
 */
public final class InsertStatusList {

    @a_2
    @c_2("status")
    private Status status;

    @a_2
    @c_2("ref_no")
    private String ref_no;


    public final String getRefNo() {
        return ref_no;
    }

    public final Status getStatus() {
        return status;
    }
}
