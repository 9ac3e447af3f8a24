/*
 * Backend stand-in (stubs/backend): the fund house's web form on which the new fund offers of
 * [nfo_web] (ETFs) are bought, at the setting etf_form_url. The app's nfo/WebFormFragment loads a
 * self-submitting form that posts InputVal = AES/CBC (the pass phrase and IV of the app's
 * AppUtils.encryptUrlSafe; URL-safe Base64) of "user|password|%20|%20|session|AES(investor)|flow|
 * amc|amc name|scheme|scheme name|least amount". The page it answers checks the session and the
 * offer and asks for the amount; its order (.../etf/order: token, amount) buys units at the
 * scheme's latest NAV in the investor's folio of the fund (a new folio where there is none), adds
 * a [trxn] row and answers a page that hands "token#$#SUCCESS#$#folio#$#reference" to the app's
 * MyHandler.setResult, as the fund house's page would. Its paths come raw (no Router), like
 * LibrariesHandler's.
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class NfoWebForm {
    private static final String HTML = "text/html; charset=utf-8";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    private final State st;
    /** Orders the form was opened for: token -> {e-mail, scheme}. */
    private final Map<String, String[]> orders = new HashMap<>();

    public NfoWebForm(State st) {
        this.st = st;
    }

    /** {HTTP status, content type, body} for a path of the form, else null. */
    public String[] raw(String path, String body) {
        if (!path.contains("/etf/")) return null;
        synchronized (st) {
            try {
                Map<String, String> form = LibrariesHandler.form(body);
                return new String[]{"200", HTML, path.endsWith("/order") ? order(form) : offer(form)};
            } catch (Exception e) {
                System.out.println("[backend] " + path + ": " + e);
                return new String[]{"400", "text/plain; charset=utf-8", "Bad request"};
            }
        }
    }

    /** The form the app posts: the offer and the amount to buy it for. */
    private String offer(Map<String, String> form) throws Exception {
        String[] p = decrypt(form.getOrDefault("InputVal", "")).split("\\|", -1);
        if (p.length < 12) return page("The request is incomplete.", "");
        Map<String, String> inv = st.liveToken(p[4]) == null ? null : st.sessionUser(p[4]);
        if (inv == null || !inv.get("email").equalsIgnoreCase(p[0])) return page("Your session has ended. Please log in to the app again.", "");
        Map<String, String> s = st.find("scheme", "code", p[9]);
        if (s == null || st.find("nfo_web", "scheme", p[9]) == null) return page("This offer is not sold here.", "");
        String token = st.newToken();
        orders.put(token, new String[]{inv.get("email"), s.get("code")});
        return page(s.get("name"), orderForm(token, s, p[11]));
    }

    /** The order: units at the latest NAV in the investor's folio of the fund, and the result for the app. */
    private String order(Map<String, String> form) {
        String token = form.getOrDefault("token", "");
        String[] o = orders.get(token);
        if (o == null) return page("This order has ended. Please start again from the app.", "");
        Map<String, String> inv = st.investor(o[0]), s = st.find("scheme", "code", o[1]);
        double amount;
        try {
            amount = Double.parseDouble(form.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < Double.parseDouble(s.get("min_amount")))
            return page("The least you may invest in this offer is " + s.get("min_amount") + " rupees.", orderForm(token, s, s.get("min_amount")));
        orders.remove(token);
        Map<String, String> folio = null;
        for (Map<String, String> f : st.where("folio", "amc", s.get("amc"))) if (folio == null && f.get("pan").equalsIgnoreCase(inv.get("pan"))) folio = f;
        if (folio == null) {
            String no;
            do no = String.valueOf(40000000 + (int) (Math.random() * 9999999)); while (st.find("folio", "folio", no) != null);
            Map<String, String> bank = st.find("bank", "pan", inv.get("pan"));
            folio = Handler.row("folio", no, "chk", "00", "amc", s.get("amc"), "pan", inv.get("pan"), "holder", inv.get("name"), "joint1", "",
                    "joint2", "", "nominee", "", "bank", bank == null ? "" : bank.get("id"), "mode", "SI");
            st.rows("folio").add(folio);
        }
        Map<String, String> hold = null;
        for (Map<String, String> h : st.holdings(folio.get("folio"))) if (h.get("scheme").equalsIgnoreCase(s.get("code"))) hold = h;
        if (hold == null) st.rows("holding").add(hold = Handler.row("folio", folio.get("folio"), "scheme", s.get("code"), "units", "0", "cost", "0"));
        double nav = nav(s.get("code")), units = amount / nav;
        hold.put("units", String.format(Locale.ENGLISH, "%.3f", Double.parseDouble(hold.get("units")) + units));
        hold.put("cost", String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(hold.get("cost")) + amount));
        String ref = st.nextRef("ETF");
        st.rows("trxn").add(Handler.row("ref", ref, "folio", folio.get("folio"), "scheme", s.get("code"), "type", "P", "date", LocalDate.now().format(DAY),
                "amount", String.format(Locale.ENGLISH, "%.2f", amount), "units", String.format(Locale.ENGLISH, "%.3f", units),
                "nav", String.format(Locale.ENGLISH, "%.4f", nav), "status", "Y"));
        String result = token + "#$#SUCCESS#$#" + folio.get("folio") + "#$#" + ref;
        return page("Your purchase of " + String.format(Locale.ENGLISH, "%.2f", amount) + " rupees in " + s.get("name") + " is accepted in folio "
                + folio.get("folio") + ". Reference: " + ref + ".", "<script>MyHandler.setResult('" + result + "');</script>");
    }

    private String orderForm(String token, Map<String, String> s, String amount) {
        return "<form action='" + st.setting("etf_form_url") + "order' method='post'><input type='hidden' name='token' value='" + token + "'/>"
                + "<p>Amount (at least " + s.get("min_amount") + " rupees): <input name='amount' value='" + amount + "'/></p>"
                + "<input type='submit' value='Buy'/></form>";
    }

    /** The latest NAV of a scheme (the offer price 10 where it has none). */
    private double nav(String scheme) {
        LocalDate best = null;
        double nav = 10;
        for (Map<String, String> n : st.where("nav", "scheme", scheme)) {
            LocalDate d = LocalDate.parse(n.get("date"), DAY);
            if (best == null || d.isAfter(best)) {
                best = d;
                nav = Double.parseDouble(n.get("nav"));
            }
        }
        return nav;
    }

    private static String page(String heading, String content) {
        return "<html><body><h3>" + heading + "</h3>" + content + "</body></html>";
    }

    /** InputVal as AppUtils.encryptUrlSafe makes it. */
    private static String decrypt(String value) throws Exception {
        byte[] key = new byte[32];
        byte[] phrase = "AES_PASSWORD_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(phrase, 0, key, 0, Math.min(phrase.length, key.length));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec("globalaesvectors".getBytes(StandardCharsets.UTF_8)));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(value.replace('-', '+').replace('_', '/'))), StandardCharsets.UTF_8);
    }
}
