package com.caldano.model;

/**
 * The constructor and setters pass each value with its name to g.t.c.f_2.b. This class declares no
 * fields of its own.
 */
public final class SipRegistrationModel extends androidx.databinding.a {

    public SipRegistrationModel(String accHolderName, String frequency, String validFrom, String validTo, String amount) {
        g.t.c.f_2.b(accHolderName, "accHolderName");
        g.t.c.f_2.b(frequency, "frequency");
        g.t.c.f_2.b(validFrom, "validFrom");
        g.t.c.f_2.b(validTo, "validTo");
        g.t.c.f_2.b(amount, "amount");
    }

    public final void setAccHolderName(String accHolderName) {
        g.t.c.f_2.b(accHolderName, "accHolderName");
    }

    public final void setAmount(String amount) {
        g.t.c.f_2.b(amount, "amount");
    }

    public final void setFrequency(String frequency) {
        g.t.c.f_2.b(frequency, "frequency");
    }
}
