/*
 * Backend stand-in (stubs/backend): the calls of the calls of the bundled libraries and push (KYC, scanner).
 * Not filled in yet: it registers no call, and would answer "not supported".
 */
package stubs.backend;

import java.util.List;
import java.util.Map;

public final class LibrariesHandler extends Handler {

    public LibrariesHandler(State st) {
        super(st);
    }

    /** Registers this part's calls, e.g. r.on("AdminDetails", "KYC_PAN", this). */
    @Override
    public void register(Router r) {
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        return notSupported(r);
    }
}
