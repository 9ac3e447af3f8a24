/*
 * Backend stand-in (stubs/backend): the Aadhaar linking site's page, an outside site that the app opens in its web view
 * (fragments/AadhaarLinkFragment -> purchase/FatcaWebFragment) at the address each GET_AADHAAR_COUNT row carries,
 * AADHAAR_URL?pan=<PAN>. A GET shows the PAN (masked, with its holder) and a field for the Aadhaar number whose button posts it
 * to the same address. A number of 12 digits (spaces allowed) links that PAN (the [aadhaar] row's linked = Y); any other number
 * leaves it unlinked; a PAN already linked is shown as such. The answer is a page whose script reports the outcome through the
 * app's JavaScript bridge: MyHandler.setResult("Y|N#$#message") (the app takes any report as its cue to ask GET_AADHAAR_VALIDATE,
 * which answers from the state).
 */
package stubs.backend;

import java.net.URI;
import java.util.Map;

public final class AadhaarPage {
    private static final String HTML = "text/html; charset=utf-8";

    private final State st;

    AadhaarPage(State st) {
        this.st = st;
    }

    /** Whether the request is for the linking page: the AADHAAR_URL address with a PAN. */
    boolean serves(URI uri) {
        return URI.create(st.setting("AADHAAR_URL")).getPath().equals(uri.getPath()) && BankPage.param(uri.getRawQuery(), "pan") != null;
    }

    /** {HTTP status, content type, body}: the PAN's form (GET), or the answer to the number posted (POST). */
    String[] answer(String method, URI uri, String body) {
        synchronized (st) {
            String pan = BankPage.param(uri.getRawQuery(), "pan");
            Map<String, String> investor = st.find("investor", "pan", pan);
            if (investor == null || pan.isEmpty()) return new String[]{"404", HTML, page("No PAN " + pan + " is known to this site.", "")};
            Map<String, String> a = st.find("aadhaar", "pan", pan);
            String who = "PAN XXXXXX" + pan.substring(pan.length() - 4) + " of " + investor.get("name");
            boolean done = a == null || "Y".equals(a.get("linked"));  // a PAN without a row is linked, as GET_AADHAAR_COUNT shows it
            if (!done && !"POST".equals(method))
                return new String[]{"200", HTML, page("Link " + who + " with an Aadhaar number.", "<form method='post' action='" + uri.getPath() + "?pan=" + pan + "'>"
                        + "<input name='aadhaar' inputmode='numeric' maxlength='14' placeholder='12-digit Aadhaar number'> <button>Link</button></form>")};
            boolean linked = done || String.valueOf(BankPage.param(body, "aadhaar")).replace(" ", "").matches("\\d{12}");
            if (linked && a != null) a.put("linked", "Y");
            String message = linked ? who + " is linked with Aadhaar." : "An Aadhaar number has 12 digits. " + who + " is not linked.";
            String script = "MyHandler.setResult(\"" + (linked ? "Y" : "N") + "#$#" + message.replace("\"", "\\\"") + "\");";
            return new String[]{"200", HTML, page(message, "<script>" + script + "</script>")};
        }
    }

    private static String page(String text, String more) {
        return "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>Link Aadhaar</title></head>"
                + "<body><h3>Link PAN with Aadhaar</h3><p>" + text + "</p>" + more + "</body></html>";
    }
}
