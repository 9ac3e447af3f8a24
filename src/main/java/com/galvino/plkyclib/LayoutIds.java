package com.galvino.plkyclib;

/**
 * Layout ids of the KYC library.
 */
public final class LayoutIds {
    public static final int activity_plkyc = R.layout.activity_plkyc;

    private LayoutIds() {
    }
}
