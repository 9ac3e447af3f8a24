/*
 * Backend stand-in (stubs/backend): the calls of the statements and service part of the app
 * (account statements by e-mail, recent transactions and service requests, queries, complaints
 * and feedback, the redemption guide, scheduled transactions, the SIP / STP / SWP enquiry with
 * pause, cancel and renewal offer, and the scheme search), all computed from the seeded folios, holdings, NAVs,
 * transactions, SIPs and scheduled transactions, and changed by the requests: a statement, query
 * or complaint gets a new reference and shows among the service requests, a redemption reduces
 * the units held, a pause or cancel changes the SIP, a cancelled scheduled transaction leaves the
 * list and one booked for a later day (invest more, switch, redeem) joins it. Uploads that carry
 * an OTP check it against the OTP last sent to the device.
 * Row keys are those read by StatementTask, RecentTransactionTask, SchemeNameTask, QueryFragment,
 * ComplaintFragment, ServiceCallTask, RedemptionRequestTask, MandateInfoTask, FatcaStatusTask2,
 * FundEnquiryTask, SystematicTransactionTask, SystematicPauseFragment, ScheduleTransactionTask,
 * TransactionStatusTask and SchemeSearchTask. The day of valuation is the latest NAV date of the
 * seed, as in PortfolioHandler.
 */
package stubs.backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class StatementsHandler extends Handler {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    /** The statement codes of /CASSOARequest's eighth field; any other code there (SY, CF, PF, SP) asks for the CAS of all RTAs. */
    private static final Map<String, String> STATEMENTS = Map.of("CA", "active statement", "SA", "single folio statement",
            "CAS-CAMS", "consolidated account statement", "PVS", "portfolio valuation statement", "CRGS", "realised gains statement",
            "CE", "ELSS statement", "CTD", "transaction details statement", "PP", "pay-in / pay-out statement",
            "CAN", "CAN statement", "CG", "grandfathered gains statement");
    private static final Map<String, String> PERIODS = Map.of("CF", "for the current financial year", "CY", "for the current financial year",
            "PF", "for the previous financial year", "PY", "for the previous financial year", "2FY", "for the second last financial year",
            "3FY", "for the third last financial year", "SI", "since inception");
    private static final Map<String, String> TRXN = Map.of("P", "Purchase", "SIP", "Systematic Investment", "R", "Redemption",
            "S", "Switch Out", "SI", "Switch In");
    private static final Set<String> EQUITY = Set.of("EQUITY", "ELSS", "INDEX", "HYBRID");
    private static final Set<String> OPEN = Set.of("GET_SCHEMECODE_PLAN", "GET_SCHEME_WATCHLIST", "MF_SCHEME_TYPE", "MF_SCHEME_CODE",
            "SCHEME_TYPE", "SCHEME_CODE");
    private static final String[] CANCELS = {"SIPCANCEL", "STPCANCEL", "SWPCANCEL"};
    private static final Map<String, String> PAY_MODES = Map.of("NB", "Net banking", "CM", "One Time Mandate", "AM", "AMC mandate");

    public StatementsHandler(State st) {
        super(st);
    }

    @Override
    public void register(Router r) {
        for (String m : new String[]{"CASSOARequest", "SubmitQry", "SubmitComplaints", "NotificationMsg", "NotificationMsgAll",
                "GetSchemeCode", "GETREDEMPTIONGUIDE"})
            r.on(m, this);
        for (String op : new String[]{"GET_MB_PAN", "SIP_AMC", "GET_NID_DATA_N", "GET_SYS_PAUSE_TODATE", "CHECK_SIP_PAUSE_STATUS",
                "PAUSE_SYS_TRXN", "GET_EVENT_BASED", "EBT_COUNT", "PRESET_VALIDATION", "INV_MOB_LIST", "GET_REDEMPTION_AMOUNT", "SCHEME_TYPE", "SCHEME_CODE"})
            r.on("GetDetails", op, this);
        for (String op : new String[]{"CAN_STATEMENT", "GET_CALDANO_FEEDBACK", "GET_CONTENT", "GET_BANK_URL", "TRXN_DET", "VALIDATE_FOLIO_PAN"})
            r.on("AdminDetails", op, this);
        for (String op : new String[]{"GET_SCHEMECODE_PLAN", "GET_SCHEME_WATCHLIST", "MF_SCHEME_TYPE", "MF_SCHEME_CODE"})
            r.on("GetCommonDetails", op, this);
        r.on("UploadTrxnCommon", "EBT_PAYMENT_FAILURE_LOG", this);
        for (String op : new String[]{"SIPCANCEL", "STPCANCEL", "SWPCANCEL", "EBT_CEASE", "EBT_CM_AM"})
            r.on("UploadTrxn", op, this);
        for (String op : new String[]{"P", "R", "S"}) r.first("UploadTrxn", op, this);  // booked for a later day (EBT): see accepts
    }

    /** Of the shared codes only the SIP pause's content and the redemption terms ("TRXN_DET...#$#R#$#RG|R"). */
    @Override
    public boolean accepts(Request r) {
        if (r.method.equalsIgnoreCase("UploadTrxn") && r.op.length() == 1) return r.has("EBT");
        if (!r.method.equalsIgnoreCase("AdminDetails")) return true;
        if (r.has("GET_CONTENT")) return r.has("SIPPAUSE");
        if (r.has("TRXN_DET")) return r.f(3).equalsIgnoreCase("R");
        return true;
    }

    /** The scheme search also serves the NAV and fresh-purchase screens before login. */
    @Override
    public boolean open(Request r) {
        return OPEN.contains(r.op.toUpperCase());
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        switch (r.method.toUpperCase()) {
            case "CASSOAREQUEST": return statement(r);
            case "SUBMITQRY": return submit(r, "QRY", "Query");
            case "SUBMITCOMPLAINTS": return submit(r, "CMP", "Complaint");
            case "NOTIFICATIONMSG": return recent(r, "", r.f(2));
            case "NOTIFICATIONMSGALL": return recent(r, r.f(2), "");
            case "GETSCHEMECODE": return folioSchemes(r);
            case "GETREDEMPTIONGUIDE": return redemptionGuide(r);
            default: break;
        }
        switch (r.op.toUpperCase()) {
            case "GET_MB_PAN": return statementPans(r);
            case "CAN_STATEMENT": return canCheck(r);
            case "GET_CALDANO_FEEDBACK":
                st.rows("feedback").add(row("email", r.user.get("email"), "date", today().format(DAY), "text", r.f(4)));
                return rows(row("VALUE", "1", "MESSAGE", "Thank you for your feedback."));
            case "TRXN_DET": return redemptionTerms(r);
            case "GET_REDEMPTION_AMOUNT": return redemptionLimit(r);
            case "VALIDATE_FOLIO_PAN": return validateFolioPan(r);
            case "INV_MOB_LIST": return mobiles(r);
            case "SIP_AMC": return sipAmcs(r);
            case "GET_NID_DATA_N": return sipEnquiry(r);
            case "GET_SYS_PAUSE_TODATE": return pauseToDate(r);
            case "GET_CONTENT":
                return rows(row("VALUE", "1", "MESSAGE", "<b>Pausing your SIP</b><br>The instalments from the pause start date are skipped "
                        + "and the SIP resumes by itself after the last paused instalment. The mandate stays registered.<br>"
                        + "A SIP can be paused for up to " + st.intSetting("sip_pause_max", 6) + " instalments."));
            case "CHECK_SIP_PAUSE_STATUS": return pauseCheck(r);
            case "PAUSE_SYS_TRXN": return pause(r);
            case "GET_BANK_URL": {
                Map<String, String> s = sipOf(r, r.f(4).trim().replaceFirst("(?i)^SRN", ""));  // the enquiry's REQUEST_REF_NO
                if (s == null) return rows(row("VALUE", "0", "MESSAGE", "This registration is not yours."));
                return rows(row("VALUE", "1", "MESSAGE", "", "BD_BANK_URL", st.setting("EMANDATE_URL") + "?srn=" + s.get("ref")));
            }
            case "SIPCANCEL": case "STPCANCEL": case "SWPCANCEL": return cancelSip(r);
            case "EBT_COUNT": return scheduledCounts(r);
            case "GET_EVENT_BASED": return scheduled(r);
            case "PRESET_VALIDATION": return scheduleDay(r);
            case "P": case "R": case "S": return schedule(r);
            case "EBT_PAYMENT_FAILURE_LOG": {
                String ref = st.nextRef("EBT");
                st.rows("payment_log").add(row("ref", ref, "event", r.f(4), "type", r.f(5), "folio", r.f(6), "amount", r.f(7)));
                return rows(row("VALUE", "1", "MESSAGE", "", "USER_TRXN_NO", ref));
            }
            case "EBT_CEASE": case "EBT_CM_AM": return scheduledUpload(r);
            case "GET_SCHEMECODE_PLAN": case "GET_SCHEME_WATCHLIST": case "MF_SCHEME_CODE": return schemeSearch(r);
            case "MF_SCHEME_TYPE": return schemeTypes(r, false);
            case "SCHEME_TYPE": return schemeTypes(r, true);
            case "SCHEME_CODE": return legacySchemes(r);
            default: return notSupported(r);
        }
    }

    // ---- statements ----

    /**
     * /CASSOARequest "user#$#session#$#password#$#funds|*|amc#$#folio|code#$#...#$#period#$#type#$#delivery#$#PAN|CAN#$#listing":
     * the investor's folios in the funds are counted and the request gets a reference.
     */
    private List<Map<String, String>> statement(Request r) {
        String code = r.f(7).toUpperCase(), password = r.f(2);
        String name = STATEMENTS.getOrDefault(code, "consolidated account statement of all registrars");
        if (password.length() < 6 || password.replaceAll("\\D", "").length() < 2)
            return rows(row("Value", "0", "Message", "The statement password must have at least six characters with two digits."));
        String pan = r.f(9);
        if (code.equals("CAN")) {
            Map<String, String> can = st.find("can", "can", pan);
            if (can == null || !can.get("pan").equalsIgnoreCase(r.user.get("pan")))
                return rows(row("Value", "0", "Message", "This CAN is not registered with your account."));
            pan = can.get("pan");
        } else if (!pan.isEmpty() && !pan.equalsIgnoreCase(r.user.get("pan"))) {
            return rows(row("Value", "0", "Message", "The PAN " + pan + " is not registered with your account."));
        }
        Set<String> funds = new LinkedHashSet<>();
        if (!r.f(3).equals("*")) for (String f : r.f(3).split(",")) if (!f.isBlank()) funds.add(f.trim().toUpperCase());
        List<Map<String, String>> folios = new ArrayList<>();
        for (Map<String, String> f : myFolios(r))
            if ((funds.isEmpty() || funds.contains(f.get("amc").toUpperCase())) && (!code.equals("SA") || f.get("folio").equals(r.f(4))))
                folios.add(f);
        if (folios.isEmpty()) return rows(row("Value", "0", "Message", "You have no folios in the selected mutual funds."));
        int limit = st.intSetting("statement_limit", 10), asked = 0;
        for (Map<String, String> s : st.where("service_request", "pan", r.user.get("pan")))
            if (s.get("type").equals("STATEMENT") && s.get("date").equals(LocalDate.now().format(DAY))) asked++;
        if (asked >= limit)
            return rows(row("Value", "-1", "Message", "#LT#b#GT#Limit reached#LT##SL#b#GT##LT#br#GT#You can ask for " + limit
                    + " statements a day. Please try again tomorrow."));
        String ref = st.nextRef("STM");
        Set<String> amcs = new LinkedHashSet<>();
        for (Map<String, String> f : folios) amcs.add(f.get("amc"));
        st.rows("service_request").add(row("ref", ref, "pan", r.user.get("pan"), "amc", amcs.size() == 1 ? folios.get(0).get("amc") : "",
                "folio", folios.size() == 1 ? folios.get(0).get("folio") : "", "scheme", "", "type", "STATEMENT",
                "date", LocalDate.now().format(DAY), "text", "Request for the " + name, "status", "Y"));
        return rows(row("Value", "1", "Message", "Your request for the " + name + " " + period(r) + " is registered under reference " + ref
                + ". It covers " + folios.size() + " folio(s) and will be e-mailed to " + maskEmail(r.user.get("email"))
                + " as a file protected by the password you set."));
    }

    /** The period a statement request names: a "from#D#to" range, a period code, a label, or today. */
    private String period(Request r) {
        for (int i = 4; i <= 6; i++) {
            String v = r.f(i);
            if (v.contains("#D#")) {
                String[] d = v.split("#D#");
                return "from " + d[0].trim() + " to " + (d.length > 1 ? d[1].trim() : "");
            }
            if (PERIODS.containsKey(v.toUpperCase())) return PERIODS.get(v.toUpperCase());
        }
        if (r.f(7).equalsIgnoreCase("SY") && !r.f(6).isEmpty()) return "as on " + r.f(6);
        if (!r.f(6).isEmpty()) return "for " + r.f(6);
        return "as on " + today().format(DAY);
    }

    /** /GetDetails "user#$#session#$#funds#$#GET_MB_PAN": the PANs of the investor's folios in those funds (AMC or scheme codes). */
    private List<Map<String, String>> statementPans(Request r) {
        Set<String> funds = new LinkedHashSet<>();
        for (String f : r.f(2).split(",")) {
            if (f.isBlank()) continue;
            Map<String, String> s = st.find("scheme", "code", f.trim());
            funds.add(s != null ? s.get("amc").toUpperCase() : f.trim().toUpperCase());
        }
        Set<String> pans = new LinkedHashSet<>();
        for (Map<String, String> f : myFolios(r)) if (funds.isEmpty() || funds.contains(f.get("amc").toUpperCase())) pans.add(f.get("pan"));
        if (pans.isEmpty()) return rows(row("VALUE", "0", "MESSAGE", "No PAN is registered in the selected mutual funds."));
        List<Map<String, String>> out = new ArrayList<>();
        for (String p : pans) out.add(row("VALUE", "1", "MESSAGE", "", "PAN_NO", p));
        return out;
    }

    /** /AdminDetails "CAN_STATEMENT#$#user#$#session#$#%20#$#CAN". */
    private List<Map<String, String>> canCheck(Request r) {
        Map<String, String> can = st.find("can", "can", r.f(4));
        if (can == null || !can.get("pan").equalsIgnoreCase(r.user.get("pan")))
            return rows(row("VALUE", "0", "MESSAGE", "This CAN is not registered with your account.", "Message", ""));
        return rows(row("VALUE", "1", "MESSAGE", "CAN " + can.get("can") + " of " + can.get("holder") + " is verified."));
    }

    // ---- customer care ----

    /** /SubmitQry and /SubmitComplaints "user#$#session#$#amc#$#folio#$#scheme#$#text": a reference number. */
    private List<Map<String, String>> submit(Request r, String prefix, String kind) {
        Map<String, String> f = folio(r, r.f(3));
        if (f == null || !f.get("amc").equalsIgnoreCase(r.f(2)) || r.f(5).isEmpty() || st.find("scheme", "code", r.f(4)) == null)
            return rows(row("Value", "0", "Message", "The " + kind.toLowerCase() + " could not be registered."));
        String ref = st.nextRef(prefix);
        st.rows("service_request").add(row("ref", ref, "pan", r.user.get("pan"), "amc", f.get("amc"), "folio", f.get("folio"),
                "scheme", r.f(4), "type", kind.toUpperCase(), "date", LocalDate.now().format(DAY), "text", kind + ": " + r.f(5), "status", "P"));
        return rows(row("Value", "1", "Message", "", "RefNo", ref));
    }

    // ---- recent transactions ----

    /**
     * /NotificationMsgAll "user#$#session#$#FT|NF|P" (one kind, all funds) and /NotificationMsg
     * "user#$#session#$#amc" (every kind of one fund): financial transactions, service requests and
     * pending transactions, newest first. An empty list means none.
     */
    private List<Map<String, String>> recent(Request r, String flag, String amc) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : myFolios(r)) {
            if (!amc.isEmpty() && !f.get("amc").equalsIgnoreCase(amc)) continue;
            for (Map<String, String> t : st.where("trxn", "folio", f.get("folio"))) {
                if ("N".equals(t.get("status"))) continue;  // a purchase whose payment failed: neither made nor pending
                String kind = "Y".equals(t.get("status")) ? "FT" : "P";
                if (!flag.isEmpty() && !flag.equalsIgnoreCase(kind)) continue;
                Map<String, String> s = st.find("scheme", "code", t.get("scheme"));
                out.add(recentRow(kind, f, t.get("scheme"), s == null ? t.get("scheme") : s.get("name"), t.get("amount"), t.get("units"),
                        t.get("nav"), t.get("date"), TRXN.getOrDefault(t.get("type"), t.get("type")) + ("P".equals(kind) ? " (pending)" : ""),
                        "R".equals(t.get("type")) || "S".equals(t.get("type")) ? "D" : "C"));
            }
        }
        if (flag.isEmpty() || flag.equalsIgnoreCase("NF"))
            for (Map<String, String> s : st.where("service_request", "pan", r.user.get("pan"))) {
                if (!amc.isEmpty() && !s.get("amc").equalsIgnoreCase(amc)) continue;
                Map<String, String> f = s.get("folio").isEmpty() ? null : st.find("folio", "folio", s.get("folio"));
                Map<String, String> sc = s.get("scheme").isEmpty() ? null : st.find("scheme", "code", s.get("scheme"));
                Map<String, String> row = recentRow("NF", f, s.get("scheme"), sc == null ? "" : sc.get("name"), "0", "0", "0", s.get("date"),
                        s.get("text") + " (" + s.get("ref") + ")", "");
                if (f == null) row.put("AMC_NAME", s.get("amc").isEmpty() ? "All funds" : amcName(s.get("amc")));
                if (f == null) row.put("AMC_CODE", s.get("amc"));
                out.add(row);
            }
        out.sort(Comparator.comparing((Map<String, String> m) -> date(m.get("TradeDate"))).reversed());
        return out;
    }

    private Map<String, String> recentRow(String flag, Map<String, String> f, String scheme, String schemeName, String amount, String units,
                                          String nav, String date, String desc, String dbCr) {
        return row("Value", "1", "Flag", flag, "AMC_NAME", f == null ? "" : amcName(f.get("amc")), "AMC_CODE", f == null ? "" : f.get("amc"),
                "Folio", f == null ? "" : f.get("folio"), "ChkDigit", f == null ? "" : f.get("chk"), "Schemecode", scheme, "Schemename", schemeName,
                "Amt", numeric(amount), "Units", numeric(units), "Nav", numeric(nav), "TradeDate", date, "TrxnDesc", desc, "Trxn_DB_CR", dbCr,
                "nfo_flag", "N", "nfo_msg", "");
    }

    /** /GetSchemeCode "user#$#session#$#amc#$#folio": the schemes the folio holds. */
    private List<Map<String, String>> folioSchemes(Request r) {
        Map<String, String> f = folio(r, r.f(3));
        if (f == null) return rows(row("Value", "0", "Message", "This folio is not yours."));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> h : st.holdings(f.get("folio"))) {
            Map<String, String> s = st.find("scheme", "code", h.get("scheme"));
            if (s == null) continue;
            Map<String, String> row = schemeRow(s);
            row.put("SchemeReinvest", s.get("reinvest"));
            row.put("Imps_redemption_allowed", "N");
            out.add(row);
        }
        return out.isEmpty() ? rows(row("Value", "14", "Message", "This folio holds no schemes.")) : out;
    }

    // ---- redemption guide ----

    /** One holding the guide can redeem from, valued on the day of valuation. */
    private final class Holding {
        final Map<String, String> folio, scheme;
        final double units, cost, nav, days;

        Holding(Map<String, String> folio, Map<String, String> scheme, double units, double cost) {
            this.folio = folio;
            this.scheme = scheme;
            this.units = units;
            this.cost = cost;
            this.nav = nav(scheme.get("code"));
            this.days = heldDays(folio.get("folio"), scheme.get("code"));
        }

        double value() {
            return units * nav;
        }

        /** ELSS units are locked in for three years. */
        boolean free() {
            return !scheme.get("type").equals("ELSS") || days >= 3 * 365;
        }

        double exitLoad(double amount) {
            return days < num(scheme.get("load_days")) ? amount * num(scheme.get("exit_load")) / 100 : 0;
        }

        double gain(double amount) {
            return value() > 0 ? (value() - cost) * amount / value() : 0;
        }

        boolean longTerm() {
            return days >= (EQUITY.contains(scheme.get("type")) ? 365 : 730);
        }

        /** Equity-oriented gains: 20% short term, 12.5% long term; others 30%. */
        double tax(double amount) {
            double g = Math.max(0, gain(amount));
            return g * (EQUITY.contains(scheme.get("type")) ? (longTerm() ? 0.125 : 0.20) : 0.30);
        }
    }

    private List<Holding> redeemable(Request r, String pan) {
        List<Holding> out = new ArrayList<>();
        for (Map<String, String> f : myFolios(r)) {
            if (!pan.isEmpty() && !pan.equalsIgnoreCase(f.get("pan"))) continue;
            for (Map<String, String> h : st.holdings(f.get("folio"))) {
                Map<String, String> s = st.find("scheme", "code", h.get("scheme"));
                if (s != null && num(h.get("units")) > 0) out.add(new Holding(f, s, num(h.get("units")), num(h.get("cost"))));
            }
        }
        return out;
    }

    /** /GETREDEMPTIONGUIDE "user#$#session#$#amc#$#RG_...#$#...". */
    private List<Map<String, String>> redemptionGuide(Request r) {
        String op = r.f(3).toUpperCase(), pan = r.f(4).contains("/") ? r.f(4).substring(0, r.f(4).indexOf('/')).trim() : r.f(4);
        switch (op) {
            case "RG_GET_PAN": {
                double cost = 0, market = 0, units = 0, free = 0;
                for (Holding h : redeemable(r, "")) {
                    cost += h.cost;
                    market += h.value();
                    units += h.units;
                    if (h.free()) free += h.value();
                }
                if (market <= 0) return rows(row("VALUE", "0", "MESSAGE", "You have no units to redeem."));
                return rows(row("VALUE", "1", "TAX_NO", r.user.get("pan") + "/" + r.user.get("name"), "AMC_CODE", "", "COST_VALUE", money(cost),
                        "MARKET_VALUE", money(market), "AVAIL_UNITS", String.format(Locale.ENGLISH, "%.3f", units), "AVAIL_AMOUNT", money(free)));
            }
            case "RG_GET_ASSET_CLASS": {
                Map<String, Double> byType = new LinkedHashMap<>();
                for (Holding h : redeemable(r, pan)) if (h.free()) byType.merge(h.scheme.get("type"), h.value(), Double::sum);
                if (byType.isEmpty()) return rows(row("VALUE", "0", "MESSAGE", "You have no units free to redeem."));
                List<Map<String, String>> out = new ArrayList<>();
                for (Map.Entry<String, Double> e : byType.entrySet())
                    out.add(row("VALUE", "1", "SCHEME_TYPE", e.getKey(), "AVAIL_AMOUNT", money(e.getValue())));
                return out;
            }
            case "RG_GET_EXIT_LOAD_DETAILS": return exitLoadPlan(r, pan);
            case "RG_BANK_DET": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> f : myFolios(r)) {
                    Map<String, String> b = st.find("bank", "id", f.get("bank"));
                    if (b == null) continue;
                    out.add(row("VALUE", "1", "FOLIO_NO", f.get("folio"), "BANKNAME", b.get("bank"), "BANK_CODE", b.get("id"), "ACNO", b.get("account"),
                            "ACTYPECODE", b.get("type"), "BRANCHNAME", b.get("branch"), "CITY", b.get("city"), "NEFT_IFSC_CODE", b.get("ifsc"),
                            "RTGS_CODE", b.get("micr"), "MINOR_WHITELIST_FLAG", "Y", "MINOR_VALIDATION_MSG", ""));
                }
                return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "No bank account is registered in your folios.")) : out;
            }
            case "RG_INV_MOBILE_NO_PAN": return mobiles(r);
            case "RG_GET_TOTAL_COST": {
                Map<String, String> f = folio(r, r.f(6));
                Holding h = null;
                if (f != null) for (Holding x : redeemable(r, "")) if (x.folio == f && x.scheme.get("code").equalsIgnoreCase(r.f(5))) h = x;
                double amount = num(r.f(9));
                if (h == null || amount <= 0 || amount > h.value() + 0.005)
                    return rows(row("VALUE", "0", "MESSAGE", "The amount is more than the value of this holding."));
                return rows(row("VALUE", "1", "TDS", "0.00", "EXIT_LOAD", money(h.exitLoad(amount)), "TOTAL_COST", money(h.exitLoad(amount) + h.tax(amount))));
            }
            case "RG_UPLOAD_TRXN": return redeem(r);
            default: return notSupported(r);
        }
    }

    /**
     * "...#$#RG_GET_EXIT_LOAD_DETAILS#$#pan#$#TYPES($$)#$#%20#$#%20#$#%20#$#amount": the free holdings of
     * the asset classes, cheapest to redeem first (no exit load, then the least gain), with the
     * amount suggested from each until the requested amount is reached.
     */
    private List<Map<String, String>> exitLoadPlan(Request r, String pan) {
        Set<String> types = new LinkedHashSet<>();
        for (String t : r.f(5).split("\\$\\$")) if (!t.isBlank()) types.add(t.trim().toUpperCase());
        double left = num(r.f(9));
        List<Holding> hs = new ArrayList<>();
        for (Holding h : redeemable(r, pan)) if (h.free() && types.contains(h.scheme.get("type").toUpperCase())) hs.add(h);
        hs.sort(Comparator.comparingDouble((Holding h) -> h.exitLoad(h.value())).thenComparingDouble(h -> h.gain(h.value())));
        if (hs.isEmpty() || left <= 0) return rows(row("VALUE", "0", "MESSAGE", "No holding of the selected asset classes can be redeemed."));
        List<Map<String, String>> out = new ArrayList<>();
        for (Holding h : hs) {
            double amount = Math.min(left, h.value());
            left -= amount;
            double load = h.exitLoad(amount), tax = h.tax(amount), gain = h.gain(amount);
            Total t = new Total(h.cost, h.value(), h.days);
            out.add(row("VALUE", "1", "AMC_CODE", h.folio.get("amc"), "AMC_NAME", amcName(h.folio.get("amc")), "FOLIO_NO", h.folio.get("folio"),
                    "SCHEME_CODE", h.scheme.get("code"), "SCHEME_NAME", h.scheme.get("name"), "AVAIL_AMOUNT", money(h.value()),
                    "SUGGESTED_REDEMPTION", money(amount), "REDEMPTION_VALUE", money(amount - load),
                    "EXIT_LOAD_PERC", h.days < num(h.scheme.get("load_days")) ? h.scheme.get("exit_load") : "0",
                    "EXIT_LOAD_UNIT", h.nav > 0 ? String.format(Locale.ENGLISH, "%.3f", load / h.nav) : "0", "EXIT_LOAD_AMOUNT", money(load),
                    "TAX_AMOUNT", money(tax), "TOTAL_COST", money(load + tax),
                    "TAX_EXITLOAD_PERC", amount > 0 ? String.format(Locale.ENGLISH, "%.2f", (load + tax) * 100 / amount) : "0",
                    "APPRECIATION_AMOUNT", money(h.value() - h.cost), "XIRR", t.xirr(), "WTG_AVG_DAYS", String.valueOf(Math.round(h.days)),
                    "SHORT_TERM_GAIN", money(h.longTerm() ? 0 : gain), "SHORT_TERM_TAX", money(h.longTerm() ? 0 : tax),
                    "LONG_TERM_GAIN", money(h.longTerm() ? gain : 0), "LONG_TERM_TAX", money(h.longTerm() ? tax : 0),
                    "IOP1_ENABLED", h.folio.get("joint1").isEmpty() ? "N" : "Y"));
        }
        return out;
    }

    /**
     * "user#$#session#$#amcs#$#RG_UPLOAD_TRXN#$#%20#$#%20#$#R#$#folios#$#schemes#$#amounts#$#bankIds#$#...#$#mobile#$#...":
     * the values of a field are "$$"-joined, one per redemption. Each accepted one becomes a
     * pending redemption and leaves the holding at once.
     */
    private List<Map<String, String>> redeem(Request r) {
        String[] folios = r.f(7).split("\\$\\$"), schemes = r.f(8).split("\\$\\$"), amounts = r.f(9).split("\\$\\$");
        List<Map<String, String>> out = new ArrayList<>();
        List<String> refs = new ArrayList<>();
        for (int i = 0; i < folios.length; i++) {
            Map<String, String> f = folio(r, folios[i].trim());
            String scheme = i < schemes.length ? schemes[i].trim() : "";
            double amount = i < amounts.length ? num(amounts[i]) : 0;
            Map<String, String> s = st.find("scheme", "code", scheme), hold = null;
            if (f != null) for (Map<String, String> h : st.holdings(f.get("folio"))) if (h.get("scheme").equalsIgnoreCase(scheme)) hold = h;
            double nav = nav(scheme), units = nav > 0 ? amount / nav : 0;
            boolean ok = f != null && s != null && hold != null && amount > 0 && units <= num(hold.get("units")) + 0.0005;
            if (ok) {
                String ref = st.nextRef("RED");
                refs.add(ref);
                double left = num(hold.get("units")) - units;
                hold.put("cost", money(num(hold.get("cost")) * left / num(hold.get("units"))));
                hold.put("units", String.format(Locale.ENGLISH, "%.3f", Math.max(0, left)));
                st.rows("trxn").add(row("ref", ref, "folio", f.get("folio"), "scheme", scheme, "type", "R", "date", today().format(DAY),
                        "amount", money(amount), "units", String.format(Locale.ENGLISH, "%.3f", units), "nav", String.format(Locale.ENGLISH, "%.4f", nav),
                        "status", "P"));
            }
            out.add(row("VALUE", "1", "FOLIO_NO", folios[i].trim(), "AMC_NAME", f == null ? "" : amcName(f.get("amc")), "SCHEME", scheme,
                    "SCHEME_NAME", s == null ? "" : s.get("name"), "AMOUNT", money(amount), "STATUS", ok ? "Y" : "N"));
        }
        out.add(row("VALUE", "2", "MESSAGE", refs.isEmpty() ? "No redemption could be registered."
                : "Your redemption request(s) " + String.join(", ", refs) + " are registered and will be paid to the chosen bank account."));
        return out;
    }

    /** /AdminDetails "TRXN_DET#$#user#$#session#$#R#$#RG": the guide's welcome text; "...#$#R#$#R": its terms. */
    private List<Map<String, String>> redemptionTerms(Request r) {
        if (r.f(4).equalsIgnoreCase("RG"))
            return rows(row("VALUE", "1", "MESSAGE", "The redemption guide suggests which of your holdings to redeem for the amount you need."
                            + "@$#It picks the holdings with no exit load and the least tax first, and shows the exit load and tax of each."
                            + "@$#Choose the holdings and payout banks, confirm with the OTP sent to your mobile, and the redemptions are registered.",
                    "RED_SURVEY_ENABLE", "N", "RED_SURVEY_URL", "", "VIDEO_URL", ""));
        return rows(row("VALUE", "1", "MESSAGE", "Redemptions are processed at the NAV of the day the request is received before the cut-off time. "
                + "Exit load, where it applies, is deducted from the redemption value. The amount is paid to the registered bank account of the folio.",
                "VIDEO_URL", ""));
    }

    /** /GetDetails "user#$#session#$#%20#$#GET_REDEMPTION_AMOUNT": what may still be redeemed through the app this month. */
    private List<Map<String, String>> redemptionLimit(Request r) {
        double limit = st.intSetting("redemption_month_limit", 500000), used = 0;
        LocalDate now = today();
        for (Map<String, String> f : myFolios(r))
            for (Map<String, String> t : st.where("trxn", "folio", f.get("folio")))
                if ("R".equals(t.get("type")) && date(t.get("date")).getMonth() == now.getMonth() && date(t.get("date")).getYear() == now.getYear())
                    used += num(t.get("amount"));
        double left = Math.max(0, limit - used);
        return rows(row("VALUE", "1", "STATUS", left > 0 ? "Y" : "N", "MESSAGE", left > 0
                ? "You can redeem up to " + money(left) + " rupees more this month through the app."
                : "You have reached this month's redemption limit of " + money(limit) + " rupees through the app."));
    }

    /**
     * /AdminDetails "VALIDATE_FOLIO_PAN#$#key#$#token#$#type#$#...#$#folio#$#...#$#amc" (ServerRequests):
     * the folio is the investor's and every joint holder's KYC is verified.
     */
    private List<Map<String, String>> validateFolioPan(Request r) {
        String folioNo = "";
        for (int i = 4; i < r.in.length && folioNo.isEmpty(); i++) if (st.find("folio", "folio", r.f(i)) != null) folioNo = r.f(i);
        Map<String, String> f = folio(r, folioNo);
        if (f == null) return rows(row("VALUE", "1", "STATUS", "N", "MESSAGE", "This folio is not registered with your PAN."));
        for (Map<String, String> j : st.where("joint_holder", "folio", f.get("folio")))
            if (!"Verified".equalsIgnoreCase(j.get("kyc")))
                return rows(row("VALUE", "1", "STATUS", "N", "MESSAGE", "The KYC of joint holder " + j.get("name") + " is not verified."));
        return rows(row("VALUE", "1", "STATUS", "Y", "MESSAGE", "The PANs of the folio are verified."));
    }

    /** The investor's mobile numbers (INV_MOB_LIST, RG_INV_MOBILE_NO_PAN). */
    private List<Map<String, String>> mobiles(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String m : r.user.get("mobiles").split(";"))
            if (!m.isBlank()) out.add(row("VALUE", "1", "MOBILE_NO", m.trim(), "MOBILE_NO_MASK", State.mask(m.trim())));
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "No mobile number is registered with your account.")) : out;
    }

    // ---- SIP / STP / SWP enquiry ----

    /** /GetDetails "...#$#SIP_AMC#$#...#$#SIP": the AMCs of the investor's registrations. */
    private List<Map<String, String>> sipAmcs(Request r) {
        Set<String> amcs = new LinkedHashSet<>();
        for (Map<String, String> s : mySips(r)) amcs.add(st.find("folio", "folio", s.get("folio")).get("amc"));
        if (amcs.isEmpty()) return rows(row("VALUE", "0", "MESSAGE", "You have no SIP, STP or SWP registrations."));
        List<Map<String, String>> out = new ArrayList<>();
        for (String a : amcs) out.add(row("VALUE", "1", "AMC_CODE", a, "SHORT_NAME", amcName(a)));
        return out;
    }

    /** The enquiry status of a registration: Pending, Active, Completed, Cancelled or Paused. */
    private String sipStatus(Map<String, String> s) {
        switch (s.get("status")) {
            case "C": return "Cancelled";
            case "P": return "Paused";
            case "N": return "Pending";
            default: return date(s.get("to")).isBefore(today()) ? "Completed" : "Active";
        }
    }

    /** The instalment dates of a registration, from its start to its end. */
    private List<LocalDate> instalments(Map<String, String> s) {
        List<LocalDate> out = new ArrayList<>();
        for (LocalDate d = date(s.get("from")); !d.isAfter(date(s.get("to"))); d = d.plusMonths(1)) out.add(d);
        return out;
    }

    /** /GetDetails "user#$#session#$#amc#$#GET_NID_DATA_N#$#status#$#SIP|STP|SWP#$#%20". */
    private List<Map<String, String>> sipEnquiry(Request r) {
        String status = r.f(4), type = r.f(5);
        int pauseMax = st.intSetting("sip_pause_max", 6);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : mySips(r)) {
            Map<String, String> f = st.find("folio", "folio", s.get("folio")), sc = st.find("scheme", "code", s.get("scheme"));
            if (!f.get("amc").equalsIgnoreCase(r.f(2)) || !s.get("type").equalsIgnoreCase(type) || !sipStatus(s).equalsIgnoreCase(status)) continue;
            List<LocalDate> all = instalments(s);
            List<LocalDate> done = new ArrayList<>(), due = new ArrayList<>();
            for (LocalDate d : all) (d.isAfter(today()) ? due : done).add(d);
            if (s.get("status").equals("C")) due.clear();
            double amount = num(s.get("amount"));
            Map<String, String> b = st.find("bank", "id", s.get("bank")), to = st.find("scheme", "code", s.get("to_scheme"));
            List<String> pauseStarts = new ArrayList<>();
            for (int i = 0; i < Math.min(3, due.size()); i++) pauseStarts.add(due.get(i).format(DAY));
            boolean active = sipStatus(s).equals("Active");
            boolean paused = s.get("status").equals("P");
            out.add(row("VALUE", "1", "AMC_CODE", f.get("amc"), "AMC_NAME", amcName(f.get("amc")), "FOLIO_NO", f.get("folio"), "INV_NAME", f.get("holder"),
                    "SCHEME_CODE", s.get("scheme"), "SCHEME_NAME", sc == null ? "" : sc.get("name"), "AUTO_TRXN_NO", s.get("ref"),
                    "REQUEST_REF_NO", "SRN" + s.get("ref"), "AUTO_AMOUNT", money(amount), "FROM_DATE", s.get("from"), "TO_DATE", s.get("to"),
                    "MAX_DATE_OF_EXEC", done.isEmpty() ? "" : done.get(done.size() - 1).format(DAY), "PERIODICITY", s.get("frequency"),
                    "PERIODICITY_DESC", "M".equals(s.get("frequency")) ? "Monthly" : s.get("frequency"), "PERIOD_DAY", s.get("day"),
                    "STATUS", sipStatus(s), "TOTAL_INST", String.valueOf(all.size()), "C_INST", String.valueOf(done.size()),
                    "P_INST", String.valueOf(due.size()), "TOT_AMOUNT", money(amount * all.size()), "C_AMOUNT", money(amount * done.size()),
                    "P_AMOUNT", money(amount * due.size()), "NEXT_INS_DATE", paused ? resumeDate(s) : due.isEmpty() ? "" : due.get(0).format(DAY),
                    "BANK", b == null ? "" : b.get("bank") + " - " + State.mask(b.get("account")), "SIP/STP_ENABLE", "Y",
                    "IS_ONLINE_CANCEL_ENABLED", active || sipStatus(s).equals("Pending") ? "Y" : "N",
                    "CANCELLATION_DISABLED_MSG", active ? "" : "Only an active or pending registration can be cancelled online.",
                    "TOPUP_RENEWAL", renewable(s) ? "Y" : "N", "PAYMENT_DESC", s.get("mandate").isEmpty() ? "Standing instruction" : "One-time mandate " + s.get("mandate"),
                    "TO_SCHEME", s.get("to_scheme"), "TO_SCHEME_NAME", to == null ? "" : to.get("name"),
                    "PAUSE_FROM_DATE", paused ? s.getOrDefault("pause_from", "") : String.join("@#$", pauseStarts),
                    "ALLOW_SYS_PAUSE", active && type.equalsIgnoreCase("SIP") && !pauseStarts.isEmpty() ? "Y" : "N",
                    "SYS_PAUSE_INST_COUNT", String.valueOf(Math.min(pauseMax, due.size())),
                    "SIP_PAUSE_MSG", active ? "" : "Only an active SIP can be paused.", "PAUSE_FROM_DATE_1", s.getOrDefault("pause_from", ""),
                    "PAUSE_TO_DATE", s.getOrDefault("pause_to", ""), "NEXT_ACT_INST_DATE", paused ? resumeDate(s) : ""));
        }
        if (out.isEmpty()) return rows(row("VALUE", "0", "MESSAGE", "No " + status.toLowerCase() + " " + type + " registrations found in this mutual fund."));
        return out;
    }

    /** A SIP may be renewed once, while active or after it completes, when it has an end (a perpetual SIP never needs one). */
    private boolean renewable(Map<String, String> s) {
        String status = sipStatus(s);
        return s.get("type").equals("SIP") && (status.equals("Active") || status.equals("Completed")) && !s.containsKey("renewed")
                && date(s.get("to")).isBefore(LocalDate.of(2099, 12, 31));
    }

    private String resumeDate(Map<String, String> s) {
        LocalDate d = date(s.getOrDefault("pause_to", "")).plusMonths(1);
        return d.isAfter(date(s.get("to"))) ? "" : d.format(DAY);
    }

    /** "session#$#PAN#$#amc#$#GET_SYS_PAUSE_TODATE#$#folio#$#scheme#$#%20#$#%20#$#count#$#autoTrxnNo#$#start#$#...": the last paused instalment. */
    private List<Map<String, String>> pauseToDate(Request r) {
        Map<String, String> s = sipOf(r, r.f(9));
        int count = (int) num(r.f(8));
        LocalDate start = date(r.f(10));
        if (s == null || count <= 0 || start.equals(LocalDate.MIN)) return rows(row("VALUE", "0", "MESSAGE", "The pause period could not be worked out."));
        return rows(row("VALUE", "1", "MESSAGE", "", "PAUSE_TO_DATE", start.plusMonths(count - 1).format(DAY)));
    }

    /** "user#$#session#$#amc#$#CHECK_SIP_PAUSE_STATUS#$#folio#$#scheme#$#...#$#autoTrxnNo#$#...#$#SIP". */
    private List<Map<String, String>> pauseCheck(Request r) {
        Map<String, String> s = null;
        for (String v : r.in) if (s == null) s = sipOf(r, v.trim());
        if (s == null || !sipStatus(s).equals("Active") || !s.get("type").equals("SIP"))
            return rows(row("VALUE", "0", "MESSAGE", "Only an active SIP can be paused."));
        return rows(row("VALUE", "1", "STATUS", "Y", "MESSAGE", ""));
    }

    /**
     * "user#$#session#$#amc#$#PAUSE_SYS_TRXN#$#folio#$#scheme#$#periodicity#$#day#$#pauseFrom#$#autoTrxnNo#$#pauseTo#$#count#$#type#$#mobile#$##$#srn#$#regDate#$#user#$#branch#$#otp#$#...":
     * with the right OTP the SIP is paused over the period.
     */
    private List<Map<String, String>> pause(Request r) {
        Map<String, String> s = sipOf(r, r.f(9));
        if (s == null || !sipStatus(s).equals("Active")) return rows(row("VALUE", "0", "MESSAGE", "Only an active SIP can be paused."));
        String otp = checkOtp(r, r.f(19));
        if (otp != null) return rows(row("VALUE", "0", "MESSAGE", otp));
        LocalDate from = date(r.f(8)), to = date(r.f(10));
        int count = (int) num(r.f(11));
        if (from.equals(LocalDate.MIN) || to.isBefore(from) || count <= 0 || count > st.intSetting("sip_pause_max", 6))
            return rows(row("VALUE", "0", "MESSAGE", "The pause period is not valid."));
        s.put("status", "P");
        s.put("pause_from", from.format(DAY));
        s.put("pause_to", to.format(DAY));
        String ref = serviceRequest(r, s, "SIP pause from " + from.format(DAY) + " to " + to.format(DAY));
        return rows(row("VALUE", "1", "MESSAGE", "Your SIP " + s.get("ref") + " is paused for " + count + " instalment(s) from " + from.format(DAY)
                + " to " + to.format(DAY) + ". Reference: " + ref + "."));
    }

    /**
     * /UploadTrxn "P|S|R#$#user#$#session#$#amc#$#CAMSWEB#$#folio#$#scheme#$#suffix#$#autoTrxnNo#$#...#$#otp#$#%20#$#SIPCANCEL|STPCANCEL|SWPCANCEL#$#...#$#mobile[#$#%20#$#%20#$#Y]":
     * the first request asks for confirmation (STATUS Y); the one ending in "Y" cancels.
     */
    private List<Map<String, String>> cancelSip(Request r) {
        int at = indexOf(r, CANCELS);
        Map<String, String> s = sipOf(r, r.f(8));
        if (s == null || !(sipStatus(s).equals("Active") || sipStatus(s).equals("Pending")))
            return rows(row("Value", "0", "Message", "Only an active or pending registration can be cancelled.", "STATUS", "N"));
        String otp = checkOtp(r, r.f(at - 2));
        if (otp != null) return rows(row("Value", otp.startsWith("The OTP entered") ? "10" : "13", "Message", otp, "STATUS", "N"));
        if (!r.f(r.in.length - 1).equalsIgnoreCase("Y"))
            return rows(row("Value", "0", "Message", st.setting("SIP_CANCEL_PROCEED") + " Do you want to proceed?", "STATUS", "Y"));
        st.clearOtp(r.deviceId, true);
        s.put("status", "C");
        String ref = serviceRequest(r, s, s.get("type") + " cancellation");
        return rows(row("Value", "1", "Message", "Your " + s.get("type") + " " + s.get("ref") + " is cancelled. Reference: " + ref + "."));
    }

    private String serviceRequest(Request r, Map<String, String> s, String text) {
        String ref = st.nextRef("SR");
        Map<String, String> f = st.find("folio", "folio", s.get("folio"));
        st.rows("service_request").add(row("ref", ref, "pan", r.user.get("pan"), "amc", f.get("amc"), "folio", f.get("folio"),
                "scheme", s.get("scheme"), "type", "NF", "date", LocalDate.now().format(DAY), "text", text, "status", "Y"));
        return ref;
    }

    /** null when the OTP is the one last sent to the device, else the reason. */
    private String checkOtp(Request r, String entered) {
        State.Otp o = st.otp(r.deviceId);
        if (o == null) return "The OTP has expired. Please generate a new OTP.";
        if (!o.code.equals(entered.trim())) {
            if (++o.tries >= st.intSetting("otp_attempts", 3)) st.clearOtp(r.deviceId, false);
            return "The OTP entered is incorrect. Please try again.";
        }
        return null;
    }

    // ---- scheduled transactions ----

    private List<Map<String, String>> myScheduled(Request r, String type) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : myFolios(r))
            for (Map<String, String> e : st.where("scheduled", "folio", f.get("folio")))
                if ("A".equals(e.get("status")) && (type.isEmpty() || type.equalsIgnoreCase(e.get("type")))) out.add(e);
        out.sort(Comparator.comparing((Map<String, String> e) -> date(e.get("date"))));
        return out;
    }

    /** /GetDetails "user#$#session#$#%20#$#EBT_COUNT". */
    private List<Map<String, String>> scheduledCounts(Request r) {
        return rows(row("VALUE", "1", "PURCHASE", String.valueOf(myScheduled(r, "P").size()), "SWITCH", String.valueOf(myScheduled(r, "S").size()),
                "REDEMPTION", String.valueOf(myScheduled(r, "R").size()), "MSG", "", "MESSAGE", ""));
    }

    /** /GetDetails "appId#$#version#$#%20#$#GET_EVENT_BASED#$#...#$#P|S|R": the scheduled transactions of the kind. */
    private List<Map<String, String>> scheduled(Request r) {
        String type = r.f(r.in.length - 1);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : myScheduled(r, type)) {
            Map<String, String> f = st.find("folio", "folio", e.get("folio")), s = st.find("scheme", "code", e.get("scheme"));
            Map<String, String> b = st.find("bank", "id", f.get("bank")), to = st.find("scheme", "code", e.get("to_scheme"));
            String mode = "P".equals(e.get("type")) ? e.getOrDefault("mode", "NB") : "";  // the seed's purchases are paid by net banking
            out.add(row("VALUE", "1", "AMC_CODE", f.get("amc"), "AMC_NAME", amcName(f.get("amc")), "TRXN_TYPE", e.get("type"), "EVENT_NO", e.get("ref"),
                    "FOLIO_NO", f.get("folio"), "SCHEME_CODE", e.get("scheme"), "SCHEME_NAME", s == null ? "" : s.get("name"), "SPEC_DATE", e.get("date"),
                    "DAYCOUNT", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(today(), date(e.get("date"))))), "AMOUNT", e.get("amount"),
                    "UNITS", e.get("units"), "BANK_CODE", b == null ? "" : b.get("id"), "BANK_NAME", b == null ? "" : b.get("bank"),
                    "AC_NO", b == null ? "" : b.get("account"), "AC_TYPE", b == null ? "" : b.get("type"), "USER_TRXNNO", e.get("ref"),
                    "PAY_TYPE", PAY_MODES.getOrDefault(mode, mode), "PAYMENT_MECHANISM", mode,
                    "INVESTOR_NAME", f.get("holder"), "TO_SCHEME", e.get("to_scheme"), "TO_SCHEME1", to == null ? "" : to.get("name"),
                    "PAYMENT_TYPE", "N", "PAYMENT_ENABLE", "P".equals(e.get("type")) ? "Y" : "N", "PAY_CANCEL_ENABLE", "Y"));
        }
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "You have no scheduled transactions of this kind.")) : out;
    }

    /** /GetDetails "user#$#session#$#amc#$#PRESET_VALIDATION#$#date#$#scheme#$#...#$#type": whether a transaction may be booked for that day. */
    private List<Map<String, String>> scheduleDay(Request r) {
        LocalDate day = date(r.f(4));
        Map<String, String> s = st.find("scheme", "code", r.f(5));
        String refusal = day.equals(LocalDate.MIN) ? "Enter a valid date." : day.isBefore(today()) ? "Choose a day from " + today().format(DAY) + " onward."
                : s == null || !s.get("amc").equalsIgnoreCase(r.f(2)) ? "Choose a scheme of this mutual fund." : null;
        if (refusal != null) return rows(row("VALUE", "0", "COMMON_MSG", refusal, "MESSAGE", refusal));
        return rows(row("VALUE", "1", "STATUS", "Y", "MESSAGE", "", "COMMON_MSG", ""));
    }

    /**
     * /UploadTrxn "P|R|S#$#user#$#session#$#amc#$#CAMSWEB#$#folio#$#scheme#$#...#$#amount (11)#$#units#$#ALL#$#target scheme...#$#EBT#$#date...":
     * a purchase, redemption or switch booked for a later day is kept among the scheduled transactions (a purchase with the pay
     * mode sent second to last) until it is paid or cancelled; the holding is not touched.
     */
    private List<Map<String, String>> schedule(Request r) {
        String type = r.f(0).toUpperCase(Locale.ENGLISH), day = r.f(indexOf(r, new String[]{"EBT"}) + 1);
        Map<String, String> f = folio(r, r.f(5)), s = st.find("scheme", "code", r.f(6)), to = st.find("scheme", "code", r.f(14));
        String refusal = f == null ? "This folio is not registered under your PAN." : s == null || !s.get("amc").equalsIgnoreCase(f.get("amc"))
                ? "Choose a scheme of this folio's mutual fund." : date(day).isBefore(today()) ? "Choose a later day for the transaction."
                : type.equals("P") && num(r.f(11)) < num(s.get("min_amount")) ? "The least you may invest in this scheme is " + s.get("min_amount") + " rupees."
                : !type.equals("P") && num(r.f(11)) <= 0 && num(r.f(12)) <= 0 && !r.f(13).equalsIgnoreCase("ALL") ? "Enter the amount or the units."
                : type.equals("S") && (to == null || to == s || !to.get("amc").equalsIgnoreCase(f.get("amc"))) ? "Choose another scheme of this mutual fund to switch to." : null;
        if (refusal != null) return rows(row("Value", "0", "Message", refusal));
        String ref = st.nextRef("E");
        st.rows("scheduled").add(row("ref", ref, "folio", f.get("folio"), "scheme", s.get("code"), "type", type, "date", date(day).format(DAY),
                "amount", r.f(11), "units", r.f(12), "to_scheme", type.equals("S") ? to.get("code") : "",
                "status", "A", "mode", type.equals("P") ? r.f(r.in.length - 2) : ""));
        return rows(row("Value", "1", "Message", "Your " + TRXN.get(type).toLowerCase(Locale.ENGLISH).replace(" out", "") + " in " + s.get("name")
                + " is scheduled for " + date(day).format(DAY) + ". Your reference number is " + ref + ".", "UserTRXNNO", ref));
    }

    /**
     * /UploadTrxn "type#$#appId#$#version#$#amc#$#CAMSWEB#$#folio#$#scheme#$#mode#$#ref|payAmount#$#...#$#otp#$#%20#$#EBT_CEASE|EBT_CM_AM#$#...":
     * with the right OTP the scheduled transaction is cancelled (EBT_CEASE) or paid now (EBT_CM_AM).
     */
    private List<Map<String, String>> scheduledUpload(Request r) {
        int at = indexOf(r, new String[]{"EBT_CEASE", "EBT_CM_AM"});
        boolean payNow = r.f(at).equalsIgnoreCase("EBT_CM_AM");
        Map<String, String> e = null;
        for (Map<String, String> x : myScheduled(r, r.f(0)))
            if (x.get("folio").equals(r.f(5).split("/")[0].trim()) && x.get("scheme").equalsIgnoreCase(r.f(6)) && (payNow || x.get("ref").equals(r.f(8))))
                e = x;
        if (e == null) return rows(row("Value", "0", "Message", "This scheduled transaction is no longer pending."));
        String otp = checkOtp(r, r.f(at - 2));
        if (otp != null) return rows(row("Value", otp.startsWith("The OTP entered") ? "10" : "13", "Message", otp));
        st.clearOtp(r.deviceId, true);
        if (!payNow) {
            e.put("status", "C");
            return rows(row("Value", "1", "Message", "Your scheduled transaction " + e.get("ref") + " is cancelled.", "UserTRXNNO", e.get("ref")));
        }
        String made = purchase(e);
        return rows(row("Value", "1", "Message", "Your scheduled purchase of " + money(num(e.get("amount"))) + " rupees is processed: "
                + made, "UserTRXNNO", e.get("paid_ref")));
    }

    /** Makes the scheduled purchase now (paid by its mandate, or on the payment page): its units at today's NAV; "N units. Reference: R.". */
    String purchase(Map<String, String> e) {
        double amount = num(e.get("amount")), nav = nav(e.get("scheme")), units = nav > 0 ? amount / nav : 0;
        String ref = st.nextRef("TRX");
        e.put("paid_ref", ref);
        e.put("status", "Y");
        st.rows("trxn").add(row("ref", ref, "folio", e.get("folio"), "scheme", e.get("scheme"), "type", "P", "date", today().format(DAY),
                "amount", money(amount), "units", String.format(Locale.ENGLISH, "%.3f", units), "nav", String.format(Locale.ENGLISH, "%.4f", nav), "status", "Y"));
        Map<String, String> hold = null;
        for (Map<String, String> h : st.holdings(e.get("folio"))) if (h.get("scheme").equalsIgnoreCase(e.get("scheme"))) hold = h;
        if (hold == null) st.rows("holding").add(row("folio", e.get("folio"), "scheme", e.get("scheme"), "units", String.format(Locale.ENGLISH, "%.3f", units), "cost", money(amount)));
        else {
            hold.put("units", String.format(Locale.ENGLISH, "%.3f", num(hold.get("units")) + units));
            hold.put("cost", money(num(hold.get("cost")) + amount));
        }
        return String.format(Locale.ENGLISH, "%.3f", units) + " units. Reference: " + ref + ".";
    }

    // ---- scheme search ----

    /** A scheme row with every key the searches read, in the mixed-case spelling. */
    private Map<String, String> schemeRow(Map<String, String> s) {
        List<Map<String, String>> navs = new ArrayList<>(st.where("nav", "scheme", s.get("code")));
        navs.sort(Comparator.comparing((Map<String, String> n) -> date(n.get("date"))).reversed());
        String nav = navs.isEmpty() ? "" : navs.get(0).get("nav"), navDate = navs.isEmpty() ? "" : navs.get(0).get("date");
        String change = navs.size() < 2 ? "0.0000" : String.format(Locale.ENGLISH, "%.4f", num(navs.get(0).get("nav")) - num(navs.get(1).get("nav")));
        return row("Value", "1", "Message", "", "Scheme", s.get("name"), "SchemeName", s.get("name"), "SchemeCode", s.get("code"),
                "Reinvest", s.get("reinvest"), "Plan_Type", s.get("plan"), "SchemeType", s.get("type"), "NavValue", nav, "NavDate", navDate,
                "SchemeOption", s.get("option"), "navchange", change, "min_value", s.get("min_amount"), "MIN_UNITS", s.get("min_units"),
                "AMOUNT", CASH_LIMIT, "ALTERMESSAGE", CASH_LIMIT_NOTE);
    }

    /** The schemes of an AMC (blank = all), of a type (blank = all) and plan (G growth, V IDCW, blank = both), other than one code. */
    private List<Map<String, String>> schemes(String amc, String type, String plan, String except, String text) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : st.rows("scheme")) {
            if (!amc.isEmpty() && !amc.equalsIgnoreCase(s.get("amc"))) continue;
            if (!type.isEmpty() && !type.equalsIgnoreCase(s.get("type"))) continue;
            if (plan.equalsIgnoreCase("G") && !s.get("option").equals("G") || plan.equalsIgnoreCase("V") && !s.get("option").equals("D")) continue;
            if (!except.isEmpty() && except.equalsIgnoreCase(s.get("code"))) continue;
            if (!text.isEmpty() && !s.get("name").toLowerCase().contains(text.toLowerCase())) continue;
            out.add(s);
        }
        return out;
    }

    /**
     * /GetCommonDetails "user#$#password#$#amc#$#type#$#plan#$#GET_SCHEMECODE_PLAN|GET_SCHEME_WATCHLIST#$#trxn#$#schemeCode#$#name[...]"
     * and "...#$#amc#$#type#$#%20#$#MF_SCHEME_CODE#$#...": the matching schemes.
     */
    private List<Map<String, String>> schemeSearch(Request r) {
        boolean byCode = r.op.equalsIgnoreCase("MF_SCHEME_CODE");
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : schemes(r.f(2), r.f(3), byCode ? "" : r.f(4), byCode ? "" : r.f(7), byCode ? "" : r.f(8)))
            out.add(schemeRow(s));
        return out.isEmpty() ? rows(row("Value", "0", "Message", "No scheme matches your search.")) : out;
    }

    /** MF_SCHEME_TYPE (GetCommonDetails) and SCHEME_TYPE (GetDetails, upper-case keys): the scheme types of an AMC. */
    private List<Map<String, String>> schemeTypes(Request r, boolean legacy) {
        Set<String> types = new LinkedHashSet<>();
        for (Map<String, String> s : schemes(r.f(2), "", "", "", "")) types.add(s.get("type"));
        List<Map<String, String>> out = new ArrayList<>();
        for (String t : types) out.add(legacy ? row("VALUE", "1", "MESSAGE", "", "SCHEME_TYPE", t) : row("Value", "1", "Message", "", "SchemeType", t));
        if (out.isEmpty()) return rows(legacy ? row("VALUE", "0", "MESSAGE", "This mutual fund has no schemes.") : row("Value", "0", "Message", "This mutual fund has no schemes."));
        return out;
    }

    /** /GetDetails "user#$#password#$#amc#$#SCHEME_CODE#$#%20#$#%20#$#%20#$#type#$#%20#$#P#$#plan#$#%20#$#trxn": upper-case scheme rows. */
    private List<Map<String, String>> legacySchemes(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : schemes(r.f(2), r.f(7), r.f(10), "", "")) {
            Map<String, String> m = schemeRow(s);
            out.add(row("VALUE", "1", "MESSAGE", "", "SHORT_NAME", s.get("name"), "SCHEME_CODE", s.get("code"), "REINVEST", s.get("reinvest"),
                    "PLAN_TYPE", s.get("plan"), "NEW_PURCH_MINVALUE", s.get("min_amount"), "SCHEME_AMT", CASH_LIMIT, "ALTERMESSAGE", CASH_LIMIT_NOTE,
                    "NAV_DATE", m.get("NavDate"), "NAV_VALUE", m.get("NavValue"), "SCHEME_OPTION", s.get("option"), "NAV_CHANGE", m.get("navchange"),
                    "SCHEME_TYPE", s.get("type")));
        }
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "No scheme matches your search.")) : out;
    }

    // ---- helpers ----

    /** A small sum of a holding's cost, value and days, for the annualised return. */
    private static final class Total {
        final double cost, market, days;

        Total(double cost, double market, double days) {
            this.cost = cost;
            this.market = market;
            this.days = days;
        }

        String xirr() {
            if (cost <= 0 || days < 1) return "0.00%";
            return String.format(Locale.ENGLISH, "%.2f%%", (Math.pow(market / cost, 365 / days) - 1) * 100);
        }
    }

    private List<Map<String, String>> myFolios(Request r) {
        return r.user == null ? List.of() : st.where("folio", "pan", r.user.get("pan"));
    }

    /** The investor's folio ("folio" or "folio/check digit"), or null. */
    private Map<String, String> folio(Request r, String folio) {
        String no = folio.contains("/") ? folio.substring(0, folio.indexOf('/')).trim() : folio.trim();
        for (Map<String, String> f : myFolios(r)) if (f.get("folio").equals(no)) return f;
        return null;
    }

    private List<Map<String, String>> mySips(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : myFolios(r)) out.addAll(st.where("sip", "folio", f.get("folio")));
        return out;
    }

    /** The investor's registration with this reference, or null. */
    private Map<String, String> sipOf(Request r, String ref) {
        for (Map<String, String> s : mySips(r)) if (s.get("ref").equalsIgnoreCase(ref.trim())) return s;
        return null;
    }

    /** The index of the first field holding one of the codes (the fields are positional around it). */
    private static int indexOf(Request r, String[] codes) {
        for (int i = 0; i < r.in.length; i++) for (String c : codes) if (r.in[i].trim().equalsIgnoreCase(c)) return i;
        return -1;
    }

    private String amcName(String code) {
        Map<String, String> a = st.find("amc", "code", code);
        return a == null ? code : a.get("name");
    }

    private double nav(String scheme) {
        LocalDate latest = LocalDate.MIN;
        double nav = 0;
        for (Map<String, String> n : st.where("nav", "scheme", scheme))
            if (date(n.get("date")).isAfter(latest)) {
                latest = date(n.get("date"));
                nav = num(n.get("nav"));
            }
        return nav;
    }

    /** The day of valuation: the latest NAV date of the seed. */
    private LocalDate today() {
        LocalDate d = LocalDate.MIN;
        for (Map<String, String> n : st.rows("nav")) if (date(n.get("date")).isAfter(d)) d = date(n.get("date"));
        return d;
    }

    /** Days since the first purchase (P, SIP) of a holding; a year without any. */
    private double heldDays(String folio, String scheme) {
        LocalDate first = null;
        for (Map<String, String> t : st.where("trxn", "folio", folio))
            if (t.get("scheme").equalsIgnoreCase(scheme) && (t.get("type").equals("P") || t.get("type").equals("SIP")))
                if (first == null || date(t.get("date")).isBefore(first)) first = date(t.get("date"));
        return first == null ? 365 : Math.max(0, ChronoUnit.DAYS.between(first, today()));
    }

    private static String maskEmail(String email) {
        int at = email.indexOf('@');
        return at <= 2 ? email : email.substring(0, 2) + "*".repeat(at - 2) + email.substring(at);
    }

    private static String money(double v) {
        return String.format(Locale.ENGLISH, "%.2f", v);
    }

    /** A number for the fields the app parses as one; blank becomes 0. */
    private static String numeric(String s) {
        return s == null || s.isBlank() ? "0" : s.replace(",", "").trim();
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim(), DAY);
        } catch (RuntimeException e) {
            return LocalDate.MIN;
        }
    }
}
