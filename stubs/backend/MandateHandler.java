/*
 * Backend stand-in (stubs/backend): the calls of the e-mandate part of the app (mandates, bank accounts, IFSC / MICR look-ups, default
 * bank, the SOAP UploadImage on Service.asmx).
 * Row keys are those read by app.task.* (MandateStatusTask, MandateSummaryTask, MandateDetailTask, RegMandateTrackerTask,
 * RegMandatePanTask, MandateMobileTask, SelectPreFillSummaryTask, BankSummaryTask, AccountTypeTask, IfscSummaryTask,
 * BankValidationTask, MandateTermsTask, OtmSummaryTask with its lower-case status keys, ImageUploadTask). A mandate registered
 * through /UploadOTMTrxn joins the [mandate] table as pending; a physical (CM) mandate moves on in the tracker once its signed
 * form is uploaded, an internet-banking (IEN) one once the investor authorises or refuses it on the bank's page (BankPage).
 */
package stubs.backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MandateHandler extends Handler {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final String NOT_YOURS = "This mandate is not registered under your PAN.";

    public MandateHandler(State st) {
        super(st);
    }

    @Override
    public void register(Router r) {
        for (String op : new String[]{"GET_OTM_PAN", "GET_OTM_DATA", "GET_OTM_URN_DETAILS", "COTM_TRACKER", "GET_OTM_PREFILLING_DETAILS",
                "GET_OTM_BANK_DET", "GET_OTM_ACC_TYPE", "GET_NEFT_IFSC", "GET_CODE_VALIDATION", "TRXN_DET"})
            r.on("AdminDetails", op, this);
        for (String op : new String[]{"GET_FH_PAN", "GET_MANDATE_INV_MOB_LIST"})
            r.on("GetDetails", op, this);
        r.on("UploadOTMTrxn", this);
        r.on("UploadImage", "UPDATE_MANDATE_PH_COPY", this);
        r.on("AdminDetails", "GET_MANDATE_AMC", this);
        for (String op : new String[]{"GET_MANDATE_FOLIO", "GET_MANDATE_DEFAULT_BANK", "GET_MANDATE_BANKS"})
            r.on("GetDetails", op, this);
        r.on("ChangeDeafultBank", this);
    }

    /**
     * Of the shared codes only the add-bank IFSC check ("GET_CODE_VALIDATION#$#u#$#s#$#IFSC#$#%20#$#%20") and the terms of a
     * mandate ("TRXN_DET...#$#P#$#O") and of the default bank change ("TRXN_DET...#$#BM#$#BM").
     */
    @Override
    public boolean accepts(Request r) {
        if (r.op.equalsIgnoreCase("GET_CODE_VALIDATION")) return r.in.length == 6;
        if (r.op.equalsIgnoreCase("TRXN_DET")) return r.f(3).equalsIgnoreCase("P") || r.f(3).equalsIgnoreCase("BM");
        return true;
    }

    /** The SOAP upload carries the server password, not a session: it names its investor in the Input (handled below). */
    @Override
    public boolean open(Request r) {
        return r.soap;
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        if (r.method.equalsIgnoreCase("UploadOTMTrxn")) return register(r);
        if (r.method.equalsIgnoreCase("ChangeDeafultBank")) return changeDefaultBank(r, r.f(3), r.f(5));
        switch (r.op.toUpperCase()) {
            case "GET_OTM_PAN": return pans(r);
            case "GET_OTM_DATA": return summary(r, r.f(4).isEmpty() ? r.user.get("pan") : r.f(4));
            case "GET_OTM_URN_DETAILS": return details(r, r.f(3));
            case "COTM_TRACKER": return tracker(r, r.f(4));
            case "GET_FH_PAN": return panDetails(r);
            case "GET_MANDATE_INV_MOB_LIST": return mobiles(r, r.f(r.in.length - 1));
            case "GET_OTM_PREFILLING_DETAILS": return savedBanks(r, r.f(4), r.f(3).equalsIgnoreCase("IEN"));
            case "GET_OTM_BANK_DET": return banks(r.has("IEN"));
            case "GET_OTM_ACC_TYPE": return accountTypes();
            case "GET_NEFT_IFSC": return ifscOfMicr(r.f(3));
            case "GET_CODE_VALIDATION": return validateIfsc(r, r.f(3));
            case "TRXN_DET":
                return rows(row("VALUE", "1", "MESSAGE", st.setting(r.f(3).equalsIgnoreCase("BM") ? "default_bank_terms" : "cotm_terms"),
                        "VIDEO_URL", st.setting("EMANDATE_URL") + "video.html"));
            case "UPDATE_MANDATE_PH_COPY": return uploadForm(r);
            case "GET_MANDATE_AMC": return mandateAmcs(r);
            case "GET_MANDATE_FOLIO": return mandateFolios(r, r.f(2));
            case "GET_MANDATE_DEFAULT_BANK": return defaultBank(r, r.f(4));
            case "GET_MANDATE_BANKS": return otherMandateBanks(r, r.f(4));
            default: return notSupported(r);
        }
    }

    // ---- the mandate list, details and tracker ----

    /** GET_OTM_PAN: the investor's PAN, STATUS Y when it has a mandate (the list shows), N when not (registration opens). */
    private List<Map<String, String>> pans(Request r) {
        String pan = r.user.get("pan");
        return rows(row("VALUE", "1", "PAN", pan, "STATUS", st.where("mandate", "pan", pan).isEmpty() ? "N" : "Y"));
    }

    /** GET_OTM_DATA: the PAN's mandates; one row with STATUS N when it has none. */
    private List<Map<String, String>> summary(Request r, String pan) {
        if (!pan.equalsIgnoreCase(r.user.get("pan"))) return rows(row("VALUE", "0", "MESSAGE", "This PAN is not registered under your account."));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : st.where("mandate", "pan", pan)) {
            Map<String, String> b = bankOf(m);
            out.add(row("VALUE", "1", "STATUS", "Y", "OM_URN", m.get("urn"), "PAYEE_BANK_NAME", b.get("bank"), "COTM_STATUS_DESC", statusText(m),
                    "PAYEE_AC_NO", b.get("account"), "PAN", pan, "COTM_STATUS_FLAG", flag(m), "PHY_COPY_RECEIVED", copyReceived(m) ? "Y" : "N"));
        }
        return out.isEmpty() ? rows(row("VALUE", "1", "STATUS", "N")) : out;
    }

    /** GET_OTM_URN_DETAILS: one mandate with its bank account and investor. */
    private List<Map<String, String>> details(Request r, String urn) {
        Map<String, String> m = own(r, urn);
        if (m == null) return rows(row("VALUE", "0", "MESSAGE", NOT_YOURS));
        Map<String, String> b = bankOf(m), inv = r.user;
        return rows(row("VALUE", "1", "PAN", m.get("pan"), "INV_NAME", inv.get("name"), "OM_MAX_AMOUNT", m.get("amount"),
                "OM_START_DATE", m.get("from"), "OM_TO_DATE", m.get("to"), "OM_STATUS", statusText(m), "OM_URN", urn, "UMRN_NO", m.get("umrn"),
                "PAYEE_BANK_NAME", b.get("bank"), "PAYEE_BRANCH_NAME", b.get("branch"), "PAYEE_AC_TYPE", b.get("type"),
                "PAYEE_AC_NO", b.get("account"), "PAYEE_BANK_CODE", bankCode(b), "PAYEE_MICR_CODE", b.get("micr"),
                "PAYEE_IFSC_CODE", b.get("ifsc"), "STATUS", m.get("status"), "PHONE_NO", inv.get("mobiles").split(";")[0],
                "EMAIL_ID", inv.get("email"), "ACCOUNT_HOLDER_NAME", m.get("holder"), "CAMSOM_NO", urn, "MANDATE_TYPE", m.get("type")));
    }

    /**
     * COTM_TRACKER: the step the mandate has reached (CURRENT_STATUS F = form in, waiting for the signed copy of a CM mandate; N =
     * with the bank, where an IEN mandate awaits the investor's authorisation, COTM_TRACK RB when the bank rejected it; Y = active)
     * and one message per step reached, "@#$" apart.
     */
    private List<Map<String, String>> tracker(Request r, String urn) {
        Map<String, String> m = own(r, urn);
        if (m == null) return rows(row("VALUE", "0", "MESSAGE", NOT_YOURS));
        String bank = bankOf(m).get("bank"), form = "Mandate form submitted on " + m.get("created") + ".";
        boolean cm = "CM".equals(m.get("type"));
        String received = cm ? "Signed mandate form received." : "Sent to " + bank + " for your authorisation.";
        String current, track = "", message;
        if ("Y".equals(m.get("status"))) {
            current = "Y";
            message = String.join("@#$", form, received, "Registered by " + bank + ".", "Mandate active. UMRN " + m.get("umrn") + ".");
        } else if ("N".equals(m.get("status"))) {
            current = "N";
            track = "RB";
            message = String.join("@#$", form, received, "Rejected by " + bank + ".$#$Register a new mandate with another account.");
        } else if (!cm) {
            current = "N";
            message = String.join("@#$", form, received, "Awaiting your authorisation on " + bank + "'s internet banking page.");
        } else if (!copyReceived(m)) {
            current = "F";
            message = String.join("@#$", form, "Upload the signed mandate form to send it to " + bank + ".");
        } else {
            current = "N";
            message = String.join("@#$", form, received, "Sent to " + bank + " for registration.");
        }
        return rows(row("VALUE", "1", "CURRENT_STATUS", current, "COTM_TRACK", track, "MESSAGE", message));
    }

    /** SOAP UploadImage "UPDATE_MANDATE_PH_COPY#$#user#$#secret#$#...#$#mandate id (11)...#$#PAN (15)...": the signed CM form. */
    private List<Map<String, String>> uploadForm(Request r) {
        Map<String, String> inv = st.investor(r.f(1));
        if (inv == null || r.f(2).isEmpty() || !(r.f(2).equals(inv.get("password")) || r.f(2).equals(inv.get("mpin")) || r.f(2).equals(inv.get("pattern"))))
            return uploadAnswer("0", "Your session has expired. Please log in again.");
        Map<String, String> m = st.find("mandate", "urn", r.f(11));
        if (m == null || !m.get("pan").equalsIgnoreCase(inv.get("pan"))) return uploadAnswer("0", NOT_YOURS);
        if (r.form.getOrDefault("IMG", "").isBlank()) return uploadAnswer("0", "The image of the signed mandate form is missing.");
        if (!"CM".equals(m.get("type")) || !"P".equals(m.get("status"))) return uploadAnswer("0", "This mandate needs no signed form.");
        m.put("phy_copy", "Y");
        return uploadAnswer("1", "The signed form of mandate " + m.get("urn") + " is uploaded. It goes to " + bankOf(m).get("bank") + " for registration.");
    }

    private static List<Map<String, String>> uploadAnswer(String value, String message) {
        return rows(row("VALUE", value, "MESSAGE", message, "status", value, "message", message));
    }

    // ---- registration ----

    /** GET_FH_PAN "user#$#pwd#$#AMC1$#$AMC2#$#GET_FH_PAN": the PAN (code 1) and the mandate limit, start date and note (code 2). */
    private List<Map<String, String>> panDetails(Request r) {
        Map<String, String> inv = r.user;
        String pan = inv.get("pan"), amc = "";
        List<Map<String, String>> folios = st.where("folio", "pan", pan);
        for (String a : r.f(2).split("\\$#\\$"))
            for (Map<String, String> f : folios) if (amc.isEmpty() && f.get("amc").equalsIgnoreCase(a.trim())) amc = f.get("amc");
        if (amc.isEmpty() && !folios.isEmpty()) amc = folios.get(0).get("amc");
        return rows(row("VALUE", "1", "TAX_NO", pan, "INVESTOR_NAME", inv.get("name"), "MOBILE_NO", inv.get("mobiles").split(";")[0], "AMC", amc),
                row("VALUE", "2", "CM_MAX_AMOUNT", st.setting("cotm_max_amount"), "COTMDATE", LocalDate.now().format(DAY), "POPUP", st.setting("cotm_popup")));
    }

    /** GET_MANDATE_INV_MOB_LIST: the mobiles of the PAN's investor (the PAN is the last field). */
    private List<Map<String, String>> mobiles(Request r, String pan) {
        if (!pan.equalsIgnoreCase(r.user.get("pan"))) return rows(row("VALUE", "0", "MESSAGE", "This PAN is not registered under your account."));
        List<Map<String, String>> out = new ArrayList<>();
        for (String mobile : r.user.get("mobiles").split(";"))
            if (!mobile.isBlank()) out.add(row("VALUE", "1", "MESSAGE", "", "Mobileno", mobile.trim(), "Mobileno_mask", State.mask(mobile.trim())));
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "No mobile number is registered with your account.")) : out;
    }

    /** GET_OTM_PREFILLING_DETAILS: the PAN's bank accounts to pre-fill a mandate with (only internet-banking ones for IEN); code 0 when none. */
    private List<Map<String, String>> savedBanks(Request r, String pan, boolean ienOnly) {
        if (!pan.equalsIgnoreCase(r.user.get("pan"))) return rows(row("VALUE", "0", "MESSAGE", "This PAN is not registered under your account."));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> b : st.where("bank", "pan", pan)) {
            Map<String, String> mb = st.find("mandate_bank", "code", bankCode(b));
            String type = mb == null ? "CM" : mb.get("type");
            if (ienOnly && !"IEN".equals(type)) continue;
            String ecs = "";
            for (Map<String, String> m : st.where("mandate", "bank", b.get("id"))) if ("Y".equals(m.get("status"))) ecs = m.get("urn");
            Map<String, String> at = st.find("account_type", "id", b.get("type"));
            out.add(row("VALUE", "1", "AC_NO", b.get("account"), "ACCOUNT_TYPE", b.get("type") + "@$#" + r.user.get("name").toUpperCase(Locale.ENGLISH),
                    "BANK_NAME", b.get("bank"), "BANK_CODE", bankCode(b), "BRANCH_NAME", b.get("branch"), "IFSC_CODE", b.get("ifsc"),
                    "MANDATE_TYPE", type, "ECS_NO", ecs, "OTM_MIN_GAP", at == null ? "0" : at.get("min_gap"), "EM_MAX_AMOUNT", limit(type, mb)));
        }
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "No bank account is saved for this PAN. Add one.")) : out;
    }

    /** GET_OTM_BANK_DET: the banks that take mandates (only internet-banking ones when IEN is asked). */
    private List<Map<String, String>> banks(boolean ienOnly) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> mb : st.rows("mandate_bank"))
            if (!ienOnly || "IEN".equals(mb.get("type")))
                out.add(row("VALUE", "1", "BANK_CODE", mb.get("code"), "BANK_NAME", mb.get("name"), "EM_MANDATE_TYPE", mb.get("type"),
                        "MANDATE_TYPE", mb.get("type"), "EM_MAX_AMOUNT", limit(mb.get("type"), mb)));
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "No bank takes mandates at present.")) : out;
    }

    private List<Map<String, String>> accountTypes() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : st.rows("account_type"))
            out.add(row("VALUE", "1", "ACCOUNTTYPEID", t.get("id"), "ACCOUNTTYPE", t.get("name"), "OTM_MIN_GAP", t.get("min_gap")));
        return out;
    }

    /** GET_NEFT_IFSC: the branch of a MICR code. */
    private List<Map<String, String>> ifscOfMicr(String micr) {
        Map<String, String> i = st.find("ifsc", "micr", micr);
        if (i == null) return rows(row("VALUE", "0", "MESSAGE", "No bank branch has the MICR code " + micr + "."));
        return rows(row("VALUE", "1", "IFSC_CODE", i.get("ifsc"), "NEFT_IFSC_CODE", i.get("ifsc"), "BANK_NAME", i.get("bank"),
                "BANK_CITY", i.get("city"), "BRANCH_NAME", i.get("branch")));
    }

    /** GET_CODE_VALIDATION of the add-bank sheet: IFSCSTATUS N with a message for an unknown IFSC; no broker codes are sent. */
    private List<Map<String, String>> validateIfsc(Request r, String ifsc) {
        boolean known = st.find("ifsc", "ifsc", ifsc) != null;
        return rows(row("VALUE", "1", "IFSCSTATUS", known ? "Y" : "N", "IFSCCODE_MSG", known ? "" : "The IFSC code " + ifsc + " is not valid.",
                "INVESTOR_PAN", r.user.get("pan"), "EUINSTATUS", "Y", "EUIN_MSG", "", "SUBBROKERSTATUS", "Y", "SUBBROKER_MSG", "",
                "BROKERSTATUS", "Y", "BROKER_MSG", "", "RIASTATUS", "Y", "RIA_MSG", "", "DPIDSTATUS", "Y", "DPID_MSG", ""));
    }

    /**
     * /UploadOTMTrxn "P#$#user#$#pwd#$#AMC#$#CAMSWEB#$#amount#$#from#$#to#$#bank#$#branch#$#account type#$#account#$#holder#$#bank
     * code#$#MICR#$#IFSC#$#PAN#$#name#$#frequency#$#mobile#$#amount in words#$#user#$#CM|IEN#$#MYCAMSMOBILEAPP": a new pending
     * mandate (and the bank account, when new). An internet-banking mandate gets the bank page to complete it on.
     */
    private List<Map<String, String>> register(Request r) {
        String pan = r.f(16), type = r.f(22).toUpperCase(Locale.ENGLISH), ifsc = r.f(15).toUpperCase(Locale.ENGLISH);
        if (!pan.equalsIgnoreCase(r.user.get("pan"))) return otmAnswer("0", "This PAN is not registered under your account.");
        if (st.find("ifsc", "ifsc", ifsc) == null) return otmAnswer("0", "The IFSC code " + ifsc + " is not valid.");
        if (!type.equals("CM") && !type.equals("IEN")) return otmAnswer("0", "Choose a physical or an internet banking mandate.");
        Map<String, String> mb = st.find("mandate_bank", "code", ifsc.substring(0, 4));
        if (type.equals("IEN") && (mb == null || !"IEN".equals(mb.get("type")))) return otmAnswer("0", "This bank takes physical mandates only.");
        double amount;
        LocalDate from, to;
        try {
            amount = Double.parseDouble(r.f(5).replace(",", ""));
            from = LocalDate.parse(r.f(6), DAY);
            to = LocalDate.parse(r.f(7), DAY);
        } catch (RuntimeException e) {
            return otmAnswer("0", "Enter a valid amount and valid dates.");
        }
        if (amount < 1 || amount > Double.parseDouble(limit(type, mb))) return otmAnswer("0", "The amount must be between 1 and " + limit(type, mb) + " rupees.");
        if (to.isBefore(from)) return otmAnswer("0", "The valid-to date must come after the valid-from date.");
        Map<String, String> bank = null;
        for (Map<String, String> b : st.where("bank", "pan", pan)) if (b.get("account").equals(r.f(11)) && b.get("ifsc").equalsIgnoreCase(ifsc)) bank = b;
        if (bank == null) {
            Map<String, String> i = st.find("ifsc", "ifsc", ifsc);
            bank = row("id", st.nextRef("B"), "pan", pan, "bank", i.get("bank"), "account", r.f(11), "type", r.f(10), "branch", i.get("branch"),
                    "city", i.get("city"), "ifsc", ifsc, "micr", r.f(14).isEmpty() ? i.get("micr") : r.f(14), "default", "N");
            st.rows("bank").add(bank);
        }
        String urn;
        do urn = st.nextRef("OTM"); while (st.find("mandate", "urn", urn) != null);
        String today = LocalDate.now().format(DAY);
        st.rows("mandate").add(row("urn", urn, "pan", pan, "bank", bank.get("id"), "amount", String.valueOf((long) amount), "from", r.f(6),
                "to", r.f(7), "status", "P", "type", type, "umrn", "", "frequency", r.f(18), "holder", r.f(12), "phy_copy", "N", "created", today));
        String message = type.equals("IEN") ? "Mandate " + urn + " is created. Authorise it on " + bank.get("bank") + "'s page."
                : "Mandate " + urn + " is registered. Upload the signed mandate form from the mandate list to send it to " + bank.get("bank") + ".";
        return rows(row("status", "1", "message", message, "USER_TRXN_NO", urn, "SYS_DATE", today,
                "REDIRECTURL", type.equals("IEN") ? st.setting("EMANDATE_URL") + "?urn=" + urn : "", "MANDATE_TYPE", type));
    }

    private static List<Map<String, String>> otmAnswer(String status, String message) {
        return rows(row("status", status, "message", message));
    }

    // ---- the default bank mandate of a folio ----

    /** GET_MANDATE_AMC: the fund houses of the investor's folios. */
    private List<Map<String, String>> mandateAmcs(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, String> f : st.where("folio", "pan", r.user.get("pan"))) {
            Map<String, String> amc = st.find("amc", "code", f.get("amc"));
            if (amc != null && !seen.contains(amc.get("code"))) {
                seen.add(amc.get("code"));
                out.add(row("VALUE", "1", "AMC_CODE", amc.get("code"), "AMC_NAME", amc.get("name")));
            }
        }
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "You have no folio.")) : out;
    }

    /**
     * GET_MANDATE_FOLIO: the investor's folios of a fund house; VALID Y (mandates may be changed), ALLOWED_MOBILE_TRXN Y, or
     * "N#$#reason" when the fund house takes no transactions from the app.
     */
    private List<Map<String, String>> mandateFolios(Request r, String amcCode) {
        Map<String, String> amc = st.find("amc", "code", amcCode);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : st.where("folio", "pan", r.user.get("pan")))
            if (f.get("amc").equalsIgnoreCase(amcCode))
                out.add(row("VALUE", "1", "FOLIO_NO", f.get("folio"), "INVESTOR_NAME", f.get("holder"), "VALID", "Y", "MSG", "",
                        "ALLOWED_MOBILE_TRXN", amc != null && "Y".equals(amc.get("mobile_trxn")) ? "Y"
                                : "N#$#" + (amc == null ? amcCode : amc.get("name")) + " takes no transactions from the app."));
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "You have no folio with this fund house.")) : out;
    }

    /** GET_MANDATE_DEFAULT_BANK: the folio's default bank account. */
    private List<Map<String, String>> defaultBank(Request r, String folio) {
        Map<String, String> f = ownFolio(r, folio), b = f == null ? null : st.find("bank", "id", f.get("bank"));
        if (b == null) return rows(row("VALUE", "0", "MESSAGE", "No default bank is registered for this folio."));
        return rows(row("VALUE", "1", "BANK_NAME", b.get("bank"), "AC_NO", b.get("account"), "AC_TYPE", b.get("type"),
                "BRANCH_NAME", b.get("branch"), "URL_BANK", ""));
    }

    /** GET_MANDATE_BANKS: the investor's other bank accounts with an active mandate, which may become the folio's default. */
    private List<Map<String, String>> otherMandateBanks(Request r, String folio) {
        Map<String, String> f = ownFolio(r, folio);
        List<Map<String, String>> out = new ArrayList<>();
        if (f != null)
            for (Map<String, String> b : st.where("bank", "pan", f.get("pan"))) {
                boolean active = false;
                for (Map<String, String> m : st.where("mandate", "bank", b.get("id"))) active |= "Y".equals(m.get("status"));
                if (active && !b.get("id").equals(f.get("bank")))
                    out.add(row("VALUE", "1", "BANK_NAME", b.get("bank"), "AC_NO", b.get("account"), "PAYEE_AC_TYPE", b.get("type"),
                            "BRANCH_NAME", b.get("branch"), "PAYOUT_IDENTIFIER", b.get("id"), "URL_BANK", ""));
            }
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "No other bank account of yours has an active mandate.")) : out;
    }

    /** /ChangeDeafultBank "user#$#session#$#AMC#$#folio#$#%20#$#bank#$#%20#$#MBMR": the bank becomes the folio's default. */
    private List<Map<String, String>> changeDefaultBank(Request r, String folio, String bankId) {
        Map<String, String> f = ownFolio(r, folio), b = st.find("bank", "id", bankId);
        if (f == null || b == null || !b.get("pan").equalsIgnoreCase(f.get("pan")))
            return rows(row("VALUE", "0", "MESSAGE", "Choose one of your bank accounts with an active mandate."));
        f.put("bank", bankId);
        return rows(row("VALUE", "1", "STATUS", "Y", "MESSAGE", b.get("bank") + " account " + b.get("account")
                + " is now the default bank mandate of folio " + folio + "."));
    }

    private Map<String, String> ownFolio(Request r, String folio) {
        Map<String, String> f = st.find("folio", "folio", folio);
        return f == null || !f.get("pan").equalsIgnoreCase(r.user.get("pan")) ? null : f;
    }

    // ---- helpers ----

    /** The mandate if it is the session investor's, else null. */
    private Map<String, String> own(Request r, String urn) {
        Map<String, String> m = st.find("mandate", "urn", urn);
        return m == null || !m.get("pan").equalsIgnoreCase(r.user.get("pan")) ? null : m;
    }

    private Map<String, String> bankOf(Map<String, String> m) {
        Map<String, String> b = st.find("bank", "id", m.get("bank"));
        return b != null ? b : row("bank", "", "account", "", "type", "", "branch", "", "ifsc", "", "micr", "");
    }

    private static String bankCode(Map<String, String> b) {
        return b.get("ifsc").length() >= 4 ? b.get("ifsc").substring(0, 4) : b.get("ifsc");
    }

    /** The most a mandate may debit: the bank's internet-banking limit for IEN, the physical mandate limit for CM. */
    private String limit(String type, Map<String, String> mb) {
        return "IEN".equals(type) && mb != null ? mb.get("em_max_amount") : st.setting("cotm_max_amount");
    }

    private static boolean copyReceived(Map<String, String> m) {
        return "Y".equals(m.get("phy_copy"));
    }

    /** The list's status flag: Y active, R rejected, P pending. */
    private static String flag(Map<String, String> m) {
        return "Y".equals(m.get("status")) ? "Y" : "N".equals(m.get("status")) ? "R" : "P";
    }

    private static String statusText(Map<String, String> m) {
        if ("Y".equals(m.get("status"))) return "Active";
        if ("N".equals(m.get("status"))) return "Rejected by the bank";
        return "CM".equals(m.get("type")) && !copyReceived(m) ? "Signed form awaited" : "Pending with the bank";
    }
}
