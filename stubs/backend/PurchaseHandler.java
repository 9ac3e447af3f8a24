/*
 * Backend stand-in (stubs/backend): the calls of the purchase and transactions part of the app (folio and scheme look-ups, purchase,
 * redemption, switch, STP / SWP, NFO, the SOAP UploadTrxnDet on Service.asmx).
 * Not filled in yet: it registers no call, and would answer "not supported".
 */
package stubs.backend;

import java.util.List;
import java.util.Map;

public final class PurchaseHandler extends Handler {

    public PurchaseHandler(State st) {
        super(st);
    }

    /** Registers this part's calls, e.g. r.on("UploadTrxn", this); r.on("UploadTrxnDet", this) (SOAP: the method is the SOAPAction). */
    @Override
    public void register(Router r) {
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        return notSupported(r);
    }
}
