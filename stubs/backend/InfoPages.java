/*
 * Backend stand-in (stubs/backend): the pages the app only shows, of the registrar's site and others', at addresses that are
 * settings: the terms and conditions (the admin configuration's URL) and the privacy policy (PRIVACY_POLICY) of
 * fragments/TermsPrivacyFragment, the e-insurance page (CAMSREP_URL) of nfo/WebFormFragment, the survey (SURVEY_URL) of
 * SurveyActivity, the chatbot (chatbot_url of the app's settings, with its Sr_No) of CXChatbotActivity, and the pages opened in
 * the browser: a DigiSIP's registration (srn_url + reference) and a pending SIP's bank registration (EMANDATE_URL?srn=<SIP>,
 * utils/SystematicEnquiryDialogActivity). A GET of each answers a plain HTML page that says what it is (200, text/html).
 */
package stubs.backend;

import java.net.URI;

public final class InfoPages {
    private static final String HTML = "text/html; charset=utf-8";

    /** {setting of the address, query parameter that names what the page is for (or ""), title, text}. */
    private static final String[][] PAGES = {
            {"URL", "", "Terms and conditions", "The terms and conditions of the mobile service: how investors use the app to invest in, "
                    + "redeem and switch units of mutual funds, and what the registrar and the fund houses undertake."},
            {"PRIVACY_POLICY", "", "Privacy policy", "How the registrar collects, uses, keeps and protects the personal data of investors."},
            {"CAMSREP_URL", "", "e-Insurance account", "The insurance repository: open an e-insurance account to hold your insurance "
                    + "policies in electronic form."},
            {"SURVEY_URL", "", "Survey", "Tell us about your experience of the app."},
            {"chatbot_url", "", "Chat with us", "The registrar's chat assistant answers questions about your investments and requests."},
            {"srn_url", "ref", "SIP registration", "The registration of SIP request %s with your bank."},
            {"EMANDATE_URL", "srn", "e-Mandate", "The bank's page to register the mandate of SIP %s."},
    };

    private final State st;

    InfoPages(State st) {
        this.st = st;
    }

    /** Whether the request is for one of the pages: its address's path, and the parameter that page names. */
    boolean serves(URI uri) {
        return find(uri) != null;
    }

    /** {HTTP status, content type, body}: the page (GET); the pages take no posts. */
    String[] answer(String method, URI uri, String body) {
        if (!"GET".equals(method)) return new String[]{"405", HTML, ""};
        String[] p = find(uri);
        String text = p[1].isEmpty() ? p[3] : String.format(p[3], escape(BankPage.param(uri.getRawQuery(), p[1])));
        return new String[]{"200", HTML, "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>" + p[2]
                + "</title></head><body><h3>" + p[2] + "</h3><p>" + text + "</p></body></html>"};
    }

    private String[] find(URI uri) {
        for (String[] p : PAGES) {
            String address = address(p[0]);
            if (!address.isEmpty() && URI.create(address).getPath().equals(uri.getPath())
                    && (p[1].isEmpty() || BankPage.param(uri.getRawQuery(), p[1]) != null)) return p;
        }
        return null;
    }

    /** A setting of the seed, else of the app's settings (chatbot_url, which BackendServer points at this server). */
    private String address(String key) {
        String v = st.setting(key);
        return v.isEmpty() ? System.getProperty("settings." + key, "") : v;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
