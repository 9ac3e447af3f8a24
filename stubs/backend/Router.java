/*
 * Backend stand-in (stubs/backend): sends each request to the handler of its part of the app, on
 * the method of the path and the operation code among the Input fields.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Router {
    private final Map<String, List<Handler>> routes = new LinkedHashMap<>();

    /** The handler answers every request to this method (several handlers may share one: see Handler.accepts). */
    public void on(String method, Handler h) {
        routes.computeIfAbsent(method.toUpperCase(), k -> new ArrayList<>()).add(h);
    }

    /** The handler answers requests to this method that carry this operation code in a field of Input. */
    public void on(String method, String op, Handler h) {
        on(method + " " + op, h);
    }

    /** As on(method, op, h), but asked before the handlers already registered for it. */
    public void first(String method, String op, Handler h) {
        routes.computeIfAbsent((method + " " + op).toUpperCase(), k -> new ArrayList<>()).add(0, h);
    }

    List<Map<String, String>> dispatch(Request r, State st) {
        String m = r.method.toUpperCase();
        Handler h = null;
        for (String field : r.in) {
            r.op = field.trim();
            h = pick(m + " " + r.op.toUpperCase(), r);
            if (h != null) break;
        }
        if (h == null) {
            r.op = "";
            h = pick(m, r);
        }
        if (h == null) {
            System.out.println("[backend] no handler for /" + r.method + " " + r.input);
            return Handler.notSupported(r);
        }
        r.token = st.liveToken(r.password);
        for (int i = 0; r.token == null && i < r.in.length; i++) r.token = st.liveToken(r.in[i].trim());
        r.user = r.token == null ? null : st.sessionUser(r.token);
        if (r.user == null && !h.open(r)) return Handler.status("8", "Your session has expired");
        return h.handle(r);
    }

    private Handler pick(String key, Request r) {
        for (Handler h : routes.getOrDefault(key, List.of())) if (h.accepts(r)) return h;
        return null;
    }
}
