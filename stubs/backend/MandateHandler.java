/*
 * Backend stand-in (stubs/backend): the calls of the e-mandate part of the app (mandates, bank accounts, IFSC / MICR look-ups, default
 * bank, the SOAP UploadImage on Service.asmx).
 * Not filled in yet: it registers no call, and would answer "not supported".
 */
package stubs.backend;

import java.util.List;
import java.util.Map;

public final class MandateHandler extends Handler {

    public MandateHandler(State st) {
        super(st);
    }

    /** Registers this part's calls, e.g. r.on("UploadOTMTrxn", this); r.on("AdminDetails", "GET_OTM_DATA", this). */
    @Override
    public void register(Router r) {
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        return notSupported(r);
    }
}
