/*
 * Extends androidx.databinding.BaseObservable, so instances can take part in Android data binding
 * as observable objects. The constructor takes five String values, and setters exist for three of
 * them.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * The constructor and setters pass each value with its name to
 * Intrinsics.checkParameterIsNotNull. This class declares no fields of its own.
 */
public final class SipRegistrationModel extends androidx.databinding.BaseObservable {

    /**
     * Construction throws if any of the five arguments is null. validFrom and validTo have no
     * setter.
     */
    public SipRegistrationModel(String accHolderName, String frequency, String validFrom, String validTo, String amount) {
        Intrinsics.checkParameterIsNotNull(accHolderName, "accHolderName");
        Intrinsics.checkParameterIsNotNull(frequency, "frequency");
        Intrinsics.checkParameterIsNotNull(validFrom, "validFrom");
        Intrinsics.checkParameterIsNotNull(validTo, "validTo");
        Intrinsics.checkParameterIsNotNull(amount, "amount");
    }

    /**
     * Passing null throws; a non-null value returns normally.
     */
    public final void setAccHolderName(String accHolderName) {
        Intrinsics.checkParameterIsNotNull(accHolderName, "accHolderName");
    }

    public final void setAmount(String amount) {
        Intrinsics.checkParameterIsNotNull(amount, "amount");
    }

    public final void setFrequency(String frequency) {
        Intrinsics.checkParameterIsNotNull(frequency, "frequency");
    }
}
