/*
 * Backend stand-in (stubs/backend): the bank's e-mandate page, an outside server that the app opens in its web view
 * (mandate/MandateWebDialogFragment) at the address /UploadOTMTrxn hands back for an internet-banking (IEN) mandate,
 * EMANDATE_URL?urn=<mandate>. A GET shows the mandate awaiting authorisation with two buttons, Authorise and Refuse, that post
 * the choice to the same address; the bank then marks the mandate registered (status Y, with a UMRN) or rejected (N) and answers
 * a page whose script reports the outcome through the app's JavaScript bridge as the app reads it:
 * MyHandler.setResult("Y|N#$#urn#$#message#$#UMRN#$#urn#$#PAN") (field 2 the message, 4 the mandate, 5 the PAN).
 */
package stubs.backend;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class BankPage {
    private static final String HTML = "text/html; charset=utf-8";

    private final State st;

    BankPage(State st) {
        this.st = st;
    }

    /** Whether the request is for the bank's page: the EMANDATE_URL address with a mandate reference. */
    boolean serves(URI uri) {
        return URI.create(st.setting("EMANDATE_URL")).getPath().equals(uri.getPath()) && param(uri.getRawQuery(), "urn") != null;
    }

    /** {HTTP status, content type, body}: the mandate's page (GET), or the answer to the button pressed (POST). */
    String[] answer(String method, URI uri, String body) {
        synchronized (st) {
            String urn = param(uri.getRawQuery(), "urn");
            Map<String, String> m = st.find("mandate", "urn", urn);
            Map<String, String> b = m == null ? null : st.find("bank", "id", m.get("bank"));
            if (m == null || b == null || !"IEN".equals(m.get("type")))
                return new String[]{"404", HTML, page("Bank", "No internet banking mandate " + urn + " is registered with this bank.", "")};
            String bank = b.get("bank");
            if (!"P".equals(m.get("status")))
                return new String[]{"200", HTML, page(bank, "Mandate " + urn + " is already " + ("Y".equals(m.get("status")) ? "authorised." : "refused."), "")};
            if (!"POST".equals(method))
                return new String[]{"200", HTML, page(bank, "Authorise mandate " + urn + " of " + m.get("holder") + ": debits of up to Rs. "
                        + m.get("amount") + " a transaction from account " + State.mask(b.get("account")) + ", valid from " + m.get("from")
                        + " to " + m.get("to") + ".", "<form method='post' action='?urn=" + urn + "'>"
                        + "<button name='decision' value='accept'>Authorise</button> <button name='decision' value='refuse'>Refuse</button></form>")};
            boolean accept = "accept".equals(param(body, "decision"));
            String message;
            if (accept) {
                m.put("status", "Y");
                m.put("umrn", b.get("ifsc").substring(0, 4) + "7" + String.format("%09d", Long.parseLong(urn.replaceAll("\\D", ""))));
                message = "Mandate " + urn + " is authorised. " + bank + " has registered it under UMRN " + m.get("umrn") + ".";
            } else {
                m.put("status", "N");
                message = "You refused mandate " + urn + " on " + bank + "'s page. It is not registered.";
            }
            String result = String.join("#$#", accept ? "Y" : "N", urn, message, m.get("umrn"), urn, m.get("pan"));
            String script = "MyHandler.setResult(\"" + result.replace("\\", "\\\\").replace("\"", "\\\"") + "\");";
            return new String[]{"200", HTML, page(bank, message, "<script>" + script + "</script>")};
        }
    }

    private static String page(String bank, String text, String more) {
        return "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>" + bank + " e-mandate</title></head>"
                + "<body><h3>" + bank + " internet banking</h3><p>" + text + "</p>" + more + "</body></html>";
    }

    /** A parameter of a query or a form body, or null (the other pages read theirs with it too). */
    static String param(String query, String name) {
        if (query != null)
            for (String pair : query.split("&"))
                if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        return null;
    }
}
