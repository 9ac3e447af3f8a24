/*
 * Backend stand-in (stubs/backend): the calls of the DigiSIP and dashboard actions part of the app (SIP registration and renewal).
 * Not filled in yet: it registers no call, and would answer "not supported".
 */
package stubs.backend;

import java.util.List;
import java.util.Map;

public final class DigiSipHandler extends Handler {

    public DigiSipHandler(State st) {
        super(st);
    }

    /** Registers this part's calls, e.g. r.on("GetDigiSIP", this); r.on("AdminDetails", "FREQ_LOAD", this). */
    @Override
    public void register(Router r) {
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        return notSupported(r);
    }
}
