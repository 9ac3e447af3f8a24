/*
 * Backend stand-in (stubs/backend): the calls of the main screen and portfolio part of the app (portfolio valuation, folio and scheme
 * details, NAVs, watchlist, favourites, notifications).
 * Not filled in yet: it registers no call, and would answer "not supported".
 */
package stubs.backend;

import java.util.List;
import java.util.Map;

public final class PortfolioHandler extends Handler {

    public PortfolioHandler(State st) {
        super(st);
    }

    /** Registers this part's calls, e.g. r.on("GetFolioDetails", this); r.on("GetDetails", "LOAD_NEW_WATCHLIST", this). */
    @Override
    public void register(Router r) {
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        return notSupported(r);
    }
}
