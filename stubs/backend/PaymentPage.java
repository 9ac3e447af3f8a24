/*
 * Backend stand-in (stubs/backend): the payment gateway's page, an outside site that the app opens in its web view
 * (WebViewClientDemoActivity) to pay a purchase by net banking or UPI, at the setting payment_url (other_rta_payment_url for
 * another registrar's fund) followed by amount|bank|reference|folio|type|account|scheme|amc|ANDROID (a scheduled transaction
 * adds |NA|NA|EBT, another registrar's |NA|NA|OTHERRTA, UPI ||||user|UPI|vpa); the web view sends the "|" encoded (%7C), so the
 * decoded path is read. A GET shows the payment of the purchase ([trxn] of that reference) with two buttons, Pay and Cancel, that
 * post the choice to the same address. Paid, the purchase stays as its upload made it (paid = Y); cancelled, the money never
 * came in: the purchase is failed (status N, paid = N) and its units leave the holding. A scheduled purchase paid now by net
 * banking comes with the reference of its [payment_log] entry (EBT_PAYMENT_FAILURE_LOG): paid, the purchase is made then
 * (StatementsHandler.purchase); cancelled, it stays scheduled. The answer page's script reports to the
 * app's JavaScript bridge as WebViewClientDemoActivity.finishWithResult reads it: MyHandler.setResult("reference#$#SUCCESS|FAILURE
 * #$#message") (field 1 the outcome; UPIPaymentActivity shows field 2 only when field 0 is X, which this page never sends).
 */
package stubs.backend;

import java.net.URI;
import java.util.Map;

public final class PaymentPage {
    private static final String HTML = "text/html; charset=utf-8";

    private final State st;
    private final StatementsHandler scheduled;

    PaymentPage(State st) {
        this.st = st;
        scheduled = new StatementsHandler(st);
    }

    /** Whether the request is for the gateway's page: a payment address followed by the payment's fields. */
    boolean serves(URI uri) {
        return fields(uri) != null;
    }

    /** {HTTP status, content type, body}: the payment's page (GET), or the answer to the button pressed (POST). */
    String[] answer(String method, URI uri, String body) {
        synchronized (st) {
            String[] f = fields(uri);
            String ref = f.length > 2 ? f[2] : "";
            Map<String, String> t = st.find("trxn", "ref", ref);
            if (t == null) t = st.find("payment_log", "ref", ref);  // a scheduled purchase paid now (EBT_PAYMENT_FAILURE_LOG's reference)
            Map<String, String> event = t == null ? null : st.find("scheduled", "ref", t.get("event"));
            if (t == null || f.length < 6 || !"P".equals(t.get("type")))
                return new String[]{"404", HTML, page("No purchase " + ref + " awaits a payment here.", "")};
            if (t.containsKey("paid"))
                return new String[]{"200", HTML, page("The payment of " + ref + " is already " + ("Y".equals(t.get("paid")) ? "made." : "cancelled."), "")};
            boolean upi = "UPI".equals(f[f.length - 2]);
            if (!"POST".equals(method))
                return new String[]{"200", HTML, page("Pay Rs. " + f[0] + " for purchase " + ref + " from " + bank(f[1]) + " account " + State.mask(f[5])
                        + (upi ? " by UPI: the request goes to " + f[f.length - 1] + "." : " by net banking."), "<form method='post'>"
                        + "<button name='decision' value='pay'>Pay</button> <button name='decision' value='cancel'>Cancel</button></form>")};
            boolean pay = "pay".equals(LibrariesHandler.form(body).get("decision"));
            t.put("paid", pay ? "Y" : "N");
            if (event != null) {
                if (pay && "A".equals(event.get("status"))) scheduled.purchase(event);
            } else if (!pay) {
                t.put("status", "N");
                for (Map<String, String> h : st.holdings(t.get("folio")))
                    if (h.get("scheme").equalsIgnoreCase(t.get("scheme"))) PurchaseHandler.change(h, -Double.parseDouble(t.get("units")), -Double.parseDouble(t.get("amount")));
            }
            String message = pay ? "Your payment of Rs. " + f[0] + " for purchase " + ref + " is received." : "You cancelled the payment of purchase " + ref + ". No money was taken.";
            String result = String.join("#$#", ref, pay ? "SUCCESS" : "FAILURE", message);
            String script = "MyHandler.setResult(\"" + result.replace("\\", "\\\\").replace("\"", "\\\"") + "\");";
            return new String[]{"200", HTML, page(message, "<script>" + script + "</script>")};
        }
    }

    /** The fields after the payment address in the decoded path, or null when the path is not a payment's. */
    private static String[] fields(URI uri) {
        for (String key : new String[]{"other_rta_payment_url", "payment_url"}) {
            String base = URI.create(System.getProperty("settings." + key, "")).getPath(), path = uri.getPath();
            if (!base.isEmpty() && path.startsWith(base) && path.indexOf('|', base.length()) > 0) return path.substring(base.length()).split("\\|", -1);
        }
        return null;
    }

    /** The bank of a bank code (the IFSC's first four letters) or of a branch, as the screens send it; else the text sent. */
    private String bank(String code) {
        for (Map<String, String> b : st.rows("ifsc"))
            if (!code.isEmpty() && (b.get("ifsc").startsWith(code) || b.get("branch").equalsIgnoreCase(code))) return b.get("bank");
        return code;
    }

    private static String page(String text, String more) {
        return "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>Payment</title></head>"
                + "<body><h3>Payment gateway</h3><p>" + text + "</p>" + more + "</body></html>";
    }
}
