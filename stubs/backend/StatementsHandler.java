/*
 * Backend stand-in (stubs/backend): the calls of the statements and service part of the app (account statements, queries and
 * complaints, redemption guide, scheduled transactions, SIP enquiry, scheme search).
 * Not filled in yet: it registers no call, and would answer "not supported".
 */
package stubs.backend;

import java.util.List;
import java.util.Map;

public final class StatementsHandler extends Handler {

    public StatementsHandler(State st) {
        super(st);
    }

    /** Registers this part's calls, e.g. r.on("CASSOARequest", this); r.on("GetDetails", "GET_NID_DATA_N", this). */
    @Override
    public void register(Router r) {
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        return notSupported(r);
    }
}
