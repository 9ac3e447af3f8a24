/*
 * Backend stand-in (stubs/backend): the calls of the DigiSIP and dashboard actions part of the app (SIP registration and renewal,
 * the scheme settings of the dashboard's transaction screen).
 * Row keys are those read by tasks/ServiceCallTask2 (the digi_sip_* results), callbacks/ApiCallTask (the dashboard view models),
 * digisip/DigiSipRenewalFragment (SIP_DATA_FOLIO) and DashboardTransactionActivity (GET_PI_FOLIO_SCHEME_DETAILS). A SIP
 * registered through /GetDigiSIP UPLOAD_TRXN joins the [sip] table (so the SIP enquiry lists it); a renewal
 * ("...#$#SIP_RENEWAL#$#x#$#ref...") registers the next run of an existing SIP and marks the old one with it. SIP days, the
 * gap to the first instalment, the fewest instalments and the largest amount are the digisip_* settings of the seed.
 */
package stubs.backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DigiSipHandler extends Handler {

    private static final DateTimeFormatter DAY = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("dd-MMM-yyyy").toFormatter(Locale.ENGLISH);
    private static final String[][] FREQUENCIES = {{"M", "Monthly", "1"}, {"Q", "Quarterly", "3"}};
    private static final String PERPETUAL = "31-Dec-2099";

    public DigiSipHandler(State st) {
        super(st);
    }

    @Override
    public void register(Router r) {
        r.on("GetDigiSIP", this);
        for (String op : new String[]{"GET_FH_PAN", "ALLOWED_DATE", "GET_NO_OF_INS", "GET_PI_FOLIO_SCHEME_DETAILS", "AM_BANK_DET_OTM"})
            r.on("GetDetails", op, this);
        for (String op : new String[]{"FREQ_LOAD", "GET_SRN_LINK", "PAY_TYPE_REN_SIP", "PAY_TYPE", "CM_BANK_DET"})
            r.on("AdminDetails", op, this);
        r.on("BankDetails", "NB", this);
    }

    /** Of the shared codes only the DigiSIP PAN list and payment modes (the DIGI_AP channel among the fields). */
    @Override
    public boolean accepts(Request r) {
        if (r.op.equalsIgnoreCase("GET_FH_PAN") || r.op.equalsIgnoreCase("PAY_TYPE") || r.op.equalsIgnoreCase("NB")) return r.has("DIGI_AP");
        return true;
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        switch (r.op.isEmpty() ? r.f(3).toUpperCase() : r.op.toUpperCase()) {
            case "GET_FH_PAN": return pans(r);
            case "GET_AP_AMC": return amcs(r);
            case "GET_FOLIO_NOMINEE_JH_DET": return folios(r, r.f(2));
            case "FREQ_LOAD": return frequencies();
            case "ALLOWED_DATE": return allowedDates(r.f(4));
            case "GET_NO_OF_INS": return instalmentCount(r.f(5), r.f(6), r.f(7), r.f(8));
            case "GET_NO_OF_INSTALLMENTS": return startEnd(r);
            case "GET_DIGISIP_VALIDATION": return validate(r, r.f(2), r.f(6), r.f(7), r.f(8), r.f(11));
            case "COTM_VALIDATE": return cotmValidate(r);
            case "PAY_TYPE":
            case "PAY_TYPE_REN_SIP": return payTypes(r);
            case "NB": return netBanks(r);
            case "CM_BANK_DET": return mandateBanks(r, false);
            case "AM_BANK_DET_OTM": return mandateBanks(r, true);
            case "UPLOAD_TRXN": return upload(r);
            case "GET_SRN_LINK": return srnLink(r, r.f(5));
            case "SIP_DATA_FOLIO": return sipData(r);
            case "GET_PI_FOLIO_SCHEME_DETAILS": return schemeSettings(r, r.f(2), r.f(4), r.f(5));
            default: return notSupported(r);
        }
    }

    // ---- investor, AMCs, folios ----

    /** GET_FH_PAN: the PANs asked for ("$#$" apart) that are the investor's, with the date of birth. */
    private List<Map<String, String>> pans(Request r) {
        String pan = r.user.get("pan");
        for (String p : r.f(2).split("\\$#\\$"))
            if (p.trim().isEmpty() || p.trim().equalsIgnoreCase(pan)) return rows(row("VALUE", "1", "TAX_NO", pan, "DATE_OF_BIRTH", r.user.get("dob")));
        return rows(row("VALUE", "0", "MESSAGE", "This PAN is not registered under your account."));
    }

    /** GET_AP_AMC: the AMCs of the investor's folios that take transactions through the app, with their SIP settings. */
    private List<Map<String, String>> amcs(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, String> f : st.where("folio", "pan", r.user.get("pan"))) {
            Map<String, String> a = st.find("amc", "code", f.get("amc"));
            if (a == null || seen.contains(a.get("code")) || !"Y".equals(a.get("mobile_trxn"))) continue;
            seen.add(a.get("code"));
            out.add(row("VALUE", "1", "AMC_CODE", a.get("code"), "AMC_NAME", a.get("name"), "CHEQUE_UPLOAD_ENABLE", "N",
                    "MIN_GAP", st.setting("digisip_min_gap"), "MAX_GAP", st.setting("digisip_max_gap"), "SIP_DATES", st.setting("digisip_dates"),
                    "IS_NB_OTP_ENABLED", "Y", "IS_CCM_OTP_ENABLED", "Y", "IS_AM_OTP_ENABLED", "Y", "NB_DISABLED_SCHEMETYPE", "",
                    "CCM_DISABLED_SCHEMETYPE", "", "AM_DISABLED_SCHEMETYPE", "", "NB_REMARKS", "", "CCM_REMARKS", "", "AMC_REMARKS", "",
                    "IOP1_ENABLED", "N", "DIGI_SIP_CM_OTP_ENABLE", "Y", "DIGI_SIP_NB_OTP_ENABLE", "Y", "DIGI_SIP_AM_OTP_ENABLE", "Y"));
        }
        if (out.isEmpty()) return rows(row("VALUE", "0", "MESSAGE", "You have no folio with a fund that takes a SIP online."));
        out.add(row("VALUE", "2", "STATUS", "Y"));
        return out;
    }

    /** GET_FOLIO_NOMINEE_JH_DET: the investor's folios in the AMC, with nominees and joint holders. */
    private List<Map<String, String>> folios(Request r, String amc) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : st.where("folio", "pan", r.user.get("pan"))) {
            if (!f.get("amc").equalsIgnoreCase(amc)) continue;
            List<String> nominees = new ArrayList<>();
            for (Map<String, String> n : st.where("nominee", "folio", f.get("folio"))) nominees.add(n.get("name"));
            while (nominees.size() < 3) nominees.add("");
            out.add(row("VALUE", "1", "FOLIO_NO", f.get("folio"), "NM1_NAME", nominees.get(0), "NM2_NAME", nominees.get(1),
                    "NM3_NAME", nominees.get(2), "JH1_NAME", f.get("joint1"), "JH2_NAME", f.get("joint2"), "ALLOW_TRXN", "Y",
                    "SIP_RENEWAL", sipsOf(f.get("folio")).isEmpty() ? "N" : "Y"));
        }
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "You have no folio with this fund.")) : out;
    }

    // ---- SIP terms: frequencies, days, dates, instalments ----

    private static List<Map<String, String>> frequencies() {
        List<Map<String, String>> out = new ArrayList<>();
        for (String[] f : FREQUENCIES) out.add(row("VALUE", "1", "PERIODICITY", f[0], "PERIODICITY_DESC", f[1]));
        return out;
    }

    /** ALLOWED_DATE: the SIP days, fewest instalments, first possible start and the amount range of the scheme. */
    private List<Map<String, String>> allowedDates(String scheme) {
        Map<String, String> s = st.find("scheme", "code", scheme);
        if (s == null) return rows(row("VALUE", "0", "MESSAGE", "Select a scheme."));
        return rows(row("VALUE", "1", "SIP_DATES", st.setting("digisip_dates"), "MIN_INSTALMENTS", st.setting("digisip_min_instalments"),
                "SIP_DT", LocalDate.now().plusDays(st.intSetting("digisip_min_gap", 7)).format(DAY), "MIN_AMOUNT", s.get("min_amount"),
                "MAX_AMOUNT", st.setting("digisip_max_amount")));
    }

    /** GET_NO_OF_INS: the instalments from start to end on the SIP day. */
    private List<Map<String, String>> instalmentCount(String day, String freq, String start, String end) {
        LocalDate from = date(start), to = date(end);
        String refused = dayRefused(from != null ? String.valueOf(from.getDayOfMonth()) : day);
        if (refused != null) return rows(row("VALUE", "0", "MESSAGE", refused));
        if (from == null || to == null || to.isBefore(from)) return rows(row("VALUE", "0", "MESSAGE", "SIP end date should be after the start date."));
        int n = 0;
        for (LocalDate d = from; !d.isAfter(to) && n < 10000; d = d.plusMonths(Math.max(1, months(freq)))) n++;
        return rows(row("VALUE", "1", "NO_OF_COUNTS", String.valueOf(n)));
    }

    /**
     * GET_NO_OF_INSTALLMENTS "...#$#freq#$#start#$#day#$#count...#$#scheme#$#DIGI_AP": the first and last instalment dates (from
     * the start date, else the next SIP day after the least gap) and the scheme's amount range.
     */
    private List<Map<String, String>> startEnd(Request r) {
        String freq = r.f(4), day = r.f(6);
        LocalDate from = date(r.f(5));
        if (from == null) {
            int d = parseInt(day);
            String refused = dayRefused(day);
            if (refused != null) return rows(row("VALUE", "0", "MESSAGE", refused));
            from = LocalDate.now().plusDays(st.intSetting("digisip_min_gap", 7));
            while (from.getDayOfMonth() != d) from = from.plusDays(1);
        } else {
            String refused = dayRefused(String.valueOf(from.getDayOfMonth()));
            if (refused != null) return rows(row("VALUE", "0", "MESSAGE", refused));
        }
        int count = parseInt(r.f(7));
        int min = st.intSetting("digisip_min_instalments", 6);
        if (count < min) return rows(row("VALUE", "0", "MESSAGE", "A SIP needs at least " + min + " instalments."));
        Map<String, String> s = st.find("scheme", "code", r.f(r.in.length - 2));
        return rows(row("VALUE", "1", "FROM_DATE", from.format(DAY), "TO_DATE", from.plusMonths((long) months(freq) * (count - 1)).format(DAY),
                "MIN_AMOUNT", s == null ? "" : s.get("min_amount"), "MAX_AMOUNT", st.setting("digisip_max_amount")));
    }

    /** GET_DIGISIP_VALIDATION: the folio is the investor's in the AMC, the scheme the AMC's, the amount in range. */
    private List<Map<String, String>> validate(Request r, String amc, String folio, String scheme, String amount, String freq) {
        String refused = refusal(r, amc, folio, scheme, amount, freq);
        return rows(refused == null ? row("VALUE", "1", "MESSAGE", "Y") : row("VALUE", "0", "MESSAGE", refused));
    }

    private String refusal(Request r, String amc, String folio, String scheme, String amount, String freq) {
        Map<String, String> f = folio(r, folio);
        if (f == null || (!amc.isEmpty() && !f.get("amc").equalsIgnoreCase(amc))) return "This folio is not registered under your PAN.";
        Map<String, String> s = st.find("scheme", "code", scheme);
        if (s == null || !s.get("amc").equalsIgnoreCase(f.get("amc"))) return "This scheme is not offered in the folio's fund.";
        if (!freq.isEmpty() && months(freq) == 0) return "This frequency is not offered.";
        double a = num(amount), min = num(s.get("min_amount")), max = st.intSetting("digisip_max_amount", 1000000);
        if (a < min) return "The SIP amount should be at least " + s.get("min_amount") + ".";
        if (a > max) return "The SIP amount should be at most " + (long) max + ".";
        return null;
    }

    /** The refusal of a SIP day that is not one of the allowed days, or null. */
    private String dayRefused(String day) {
        if (day.isEmpty()) return null;
        for (String d : st.setting("digisip_dates").split(",")) if (d.trim().equals(String.valueOf(parseInt(day)))) return null;
        return "The SIP date " + day + " is not allowed. Choose one of " + st.setting("digisip_dates").replace(",", ", ") + ".";
    }

    // ---- payment ----

    /** COTM_VALIDATE: per scheme whether the investor's active one-time mandate covers it (VALUE 0 rows when not). */
    private List<Map<String, String>> cotmValidate(Request r) {
        String[] folios = r.f(6).split("\\$"), schemes = r.f(7).split("\\$");
        Map<String, String> m = activeMandate(r.user.get("pan"));
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 0; i < schemes.length; i++) {
            String folio = folios[Math.min(i, folios.length - 1)].trim(), scheme = schemes[i].trim();
            if (m == null) out.add(row("VALUE", "0", "SCHEME", scheme, "FOLIO", folio, "STATUS", "N", "MESSAGE", "You have no active one-time mandate."));
            else out.add(row("VALUE", "1", "SCHEME", scheme, "FOLIO", folio, "STATUS", "Y", "MESSAGE", "Mandate " + m.get("urn") + " is active."));
        }
        return out;
    }

    /** PAY_TYPE / PAY_TYPE_REN_SIP: net banking always; the one-time mandate (CM) when the investor has an active one. */
    private List<Map<String, String>> payTypes(Request r) {
        List<Map<String, String>> out = rows(row("VALUE", "1", "PAY_TYPE", "NB", "PAY_DESC", "Net Banking", "PAY_TYPE_DEF", "Y", "OTP_ENABLED", "Y", "PRESET_ENABLED", "N"));
        if (activeMandate(r.user.get("pan")) != null)
            out.add(row("VALUE", "1", "PAY_TYPE", "CM", "PAY_DESC", "One Time Mandate", "PAY_TYPE_DEF", "N", "OTP_ENABLED", "Y", "PRESET_ENABLED", "N"));
        return out;
    }

    /** /BankDetails "...#$#NB#$#...#$#DIGI_AP": the investor's accounts to pay by net banking from, with their net-banking code. */
    private List<Map<String, String>> netBanks(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> b : st.where("bank", "pan", r.user.get("pan"))) {
            String code = b.get("ifsc").substring(0, Math.min(4, b.get("ifsc").length()));
            out.add(row("VALUE", "1", "Value", "1", "BankName", b.get("bank"), "BankCode", code, "AccTypeCode", b.get("type"), "ACCNO", b.get("account"),
                    "Branch", b.get("branch"), "City", b.get("city"), "RTGSCode", b.get("ifsc"), "NEFTIFSCCode", b.get("ifsc"),
                    "BILLDESKBANKCODE", code, "BANKURL", "", "MINOR_VALIDATION_MSG", "", "MINOR_WHITELIST_FLAG", "Y"));
        }
        return out.isEmpty() ? rows(row("VALUE", "0", "Value", "0", "MESSAGE", "No bank account is registered with you.", "Message", "No bank account is registered with you.")) : out;
    }

    /** CM_BANK_DET / AM_BANK_DET_OTM: the bank accounts of the investor's active mandates. */
    private List<Map<String, String>> mandateBanks(Request r, boolean am) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : st.where("mandate", "pan", r.user.get("pan"))) {
            Map<String, String> b = st.find("bank", "id", m.get("bank"));
            if (!"Y".equals(m.get("status")) || b == null) continue;
            String code = b.get("ifsc").substring(0, Math.min(4, b.get("ifsc").length()));
            Map<String, String> row = row("VALUE", "1", "BANKNAME", b.get("bank"), "BANK_CODE", code, "BRANCHNAME", b.get("branch"),
                    "CITY", b.get("city"), "ACNO", b.get("account"), "ACTYPE", b.get("type"), "RTGS_CODE", b.get("ifsc"),
                    "NEFT_IFSC_CODE", b.get("ifsc"), "MICR_NO", b.get("micr"), "UMRN_NO", m.get("umrn"), "AMOUNT", m.get("amount"),
                    "MANDATE_ID_NO", m.get("urn"), "EXPIRY_DATE", m.get("to"), "MANDATE_TYPE", m.get("type"));
            if (am) row.putAll(row("OM_UMRN", m.get("umrn"), "OM_MAX_AMOUNT", m.get("amount"), "MICR_CODE", b.get("micr"),
                    "PAYEE_PAYOUT_MECHANISM", "", "PAYOUT_IDENTIFIER", "", "MINOR_VALIDATION_MSG", "", "MINOR_WHITELIST_FLAG", "N"));
            out.add(row);
        }
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "You have no active mandate. Register one first.")) : out;
    }

    // ---- registration, renewal ----

    /**
     * UPLOAD_TRXN "user#$#session#$#amc#$#UPLOAD_TRXN#$#pan#$#SIP#$#folio#$#schemes#$#amounts#$#starts#$#ends#$#frequencies#$#days..."
     * (lists "$" apart, one entry per scheme): each SIP joins [sip]; with "SIP_RENEWAL#$#x#$#ref" it renews the SIP ref.
     */
    private List<Map<String, String>> upload(Request r) {
        String folio = r.f(6);
        String[] schemes = r.f(7).split("\\$");
        Map<String, String> old = null;
        for (int i = 8; i < r.in.length; i++)
            if (r.in[i].trim().equalsIgnoreCase("SIP_RENEWAL") && (old = mySip(r, r.f(i + 2))) == null)
                return rows(row("VALUE", "0", "MESSAGE", "The SIP to renew was not found."));
        Map<String, String> f = folio(r, folio.isEmpty() && old != null ? old.get("folio") : folio);
        List<Map<String, String>> sips = new ArrayList<>();
        for (int i = 0; i < schemes.length; i++) {
            String scheme = schemes[i].trim(), amount = at(r, 8, i), freq = at(r, 11, i), day = at(r, 12, i);
            LocalDate from = date(at(r, 9, i)), to = date(at(r, 10, i));
            if (freq.isEmpty()) freq = old != null ? old.get("frequency") : "M";
            if (from == null) from = LocalDate.now().plusDays(st.intSetting("digisip_min_gap", 7));
            if (day.isEmpty()) day = String.valueOf(from.getDayOfMonth());
            if (to == null) to = date(PERPETUAL);
            String refused = f == null ? "This folio is not registered under your PAN." : refusal(r, f.get("amc"), f.get("folio"), scheme, amount, freq);
            if (refused == null) refused = dayRefused(String.valueOf(from.getDayOfMonth()));
            if (refused == null) refused = dayRefused(day);
            if (refused == null && from.isBefore(LocalDate.now())) refused = "The SIP start date has passed.";
            if (refused != null) return rows(row("VALUE", "0", "MESSAGE", refused));
            Map<String, String> mandate = activeMandate(r.user.get("pan"));
            sips.add(row("ref", st.nextRef("S"), "folio", f.get("folio"), "scheme", scheme, "type", "SIP", "amount", String.valueOf((long) num(amount)),
                    "day", String.valueOf(parseInt(day)), "from", from.format(DAY), "to", to.format(DAY), "frequency", freq, "status", "A",
                    "bank", f.get("bank"), "to_scheme", "", "mandate", mandate == null ? "" : mandate.get("urn")));
        }
        List<Map<String, String>> out = new ArrayList<>();
        String today = LocalDate.now().format(DAY);
        for (Map<String, String> s : sips) {
            st.rows("sip").add(s);
            if (old != null) old.put("renewed", s.get("ref"));
            Map<String, String> sc = st.find("scheme", "code", s.get("scheme")), amc = st.find("amc", "code", sc.get("amc"));
            Map<String, String> b = st.find("bank", "id", s.get("bank"));
            out.add(row("VALUE", "1", "STATUS", "Y", "MESSAGE", "Your SIP is registered.", "TRADEDATE", today, "ENTRYDATE", today,
                    "INVESTORNAME", r.user.get("name"), "MOBILE_NO", r.user.get("mobiles").split(";")[0], "CONTACT_EMAIL", r.user.get("email"),
                    "AMC_NAME", amc.get("name"), "SCHEME_NAME", sc.get("name"), "AMC_EMAIL", "service@" + amc.get("code").toLowerCase() + ".example.com",
                    "TAX_NO", r.user.get("pan"), "SYS_DATE", today, "SCHEME_CODE", s.get("scheme"), "AUTO_TRXN_NO", s.get("ref"),
                    "FOLIO_NO", s.get("folio"), "FROM_DATE", s.get("from"), "TO_DATE", s.get("to"), "PERIODICITY", frequencyName(s.get("frequency")),
                    "BANK_NAME", b == null ? "" : b.get("bank"), "REQ_REF_NO", s.get("ref"), "AMT", s.get("amount")));
        }
        out.add(row("VALUE", "2", "MSG", old != null ? "SIP renewed" : "SIP registered", "MESSAGE",
                "Your SIP request is accepted. Use the SRN link to complete it.", "FOOTER", "Instalments are debited on the SIP date."));
        return out;
    }

    /** GET_SRN_LINK "...#$#amc#$#x#$#ref": the page of the registration (URL in MESSAGE). */
    private List<Map<String, String>> srnLink(Request r, String ref) {
        if (mySip(r, ref) == null) return rows(row("VALUE", "0", "MESSAGE", "No SIP with this reference number."));
        return rows(row("VALUE", "1", "MESSAGE", st.setting("srn_url") + ref));
    }

    /**
     * SIP_DATA_FOLIO "...#$#amc#$#SIP_DATA_FOLIO#$#...#$#scheme#$#...#$#ref": one registered SIP, for its renewal, with the run the
     * renewal proposes (EXECUTED_FROM_DATE / EXECUTED_TO_DATE): as many instalments again, from the first instalment day after this
     * run, or after the least gap from today when that comes later. MIN_GAP / MAX_GAP: the dates of the least and greatest gap from today.
     */
    private List<Map<String, String>> sipData(Request r) {
        Map<String, String> s = mySip(r, r.f(r.in.length - 1));
        if (s == null)
            for (Map<String, String> x : mySips(r)) if (x.get("scheme").equalsIgnoreCase(r.f(7)) && s == null) s = x;
        if (s == null) return rows(row("VALUE", "0", "MESSAGE", "No SIP of this scheme is registered in your folios."));
        Map<String, String> sc = st.find("scheme", "code", s.get("scheme")), amc = st.find("amc", "code", sc.get("amc"));
        Map<String, String> b = st.find("bank", "id", s.get("bank"));
        if (b == null) b = row("bank", "", "branch", "", "city", "", "account", "", "ifsc", "", "type", "");
        Map<String, String> at = st.find("account_type", "id", b.get("type"));
        LocalDate from = date(s.get("from")), to = date(s.get("to")), next = from;
        int total = 0;
        for (LocalDate d = from; d != null && to != null && !d.isAfter(to) && total < 10000; d = d.plusMonths(Math.max(1, months(s.get("frequency"))))) {
            total++;
            if (d.isBefore(LocalDate.now())) next = d.plusMonths(Math.max(1, months(s.get("frequency"))));
        }
        int step = Math.max(1, months(s.get("frequency")));
        LocalDate earliest = LocalDate.now().plusDays(st.intSetting("digisip_min_gap", 7)), start = to == null ? earliest : to.plusMonths(step);
        while (start.isBefore(earliest)) start = start.plusMonths(step);
        Map<String, String> m = s.get("mandate").isEmpty() ? null : st.find("mandate", "urn", s.get("mandate"));
        return rows(row("VALUE", "1", "FOLIO_NO", s.get("folio"), "SCHEME_CODE", s.get("scheme"), "FROM_DATE", s.get("from"), "TO_DATE", s.get("to"),
                "PERIODICITY", s.get("frequency"), "PERIOD_DAY", s.get("day"), "BROK_DLR_CODE", "DIRECT", "PERIODICITY_DESC", frequencyName(s.get("frequency")),
                "TOTAL_INST", String.valueOf(total), "TO_SCHEME", s.get("to_scheme"), "PLAN_TYPE", sc.get("plan"), "REINVEST", sc.get("reinvest"),
                "SCHEMETYPE", sc.get("type"), "SCHEMEREINVEST", sc.get("code") + sc.get("reinvest"), "NEXT_EXECUTED_DATE", next == null ? "" : next.format(DAY),
                "TOPUP_ENABLE", "N", "DAYS", s.get("day"), "AUTO_AMOUNT", s.get("amount"), "AUTO_TRXN_NO", s.get("ref"), "SUB_BROKER_ARN", "",
                "EUIN_OPTED", "N", "ARN_EMP_CODE", "", "EXECUTED_FROM_DATE", start.format(DAY),
                "EXECUTED_TO_DATE", start.plusMonths((long) step * Math.max(0, total - 1)).format(DAY),
                "SCHEME_NAME", sc.get("name"), "REQUEST_REF_NO", m == null ? s.get("ref") : m.get("urn"), "PAYMENT_TYPE", m == null ? "NB" : "CM",
                "PAYMENT_DESC", m == null ? "Net Banking" : "One Time Mandate", "BANKNAME", b.get("bank"), "BRANCHNAME", b.get("branch"),
                "BRANCHADDRESS1", b.get("branch"), "BRANCHADDRESS2", "", "BRANCHADDRESS3", "", "CITY", b.get("city"), "PINCODE", "", "COUNTRY", "India",
                "ACNO", b.get("account"), "RTGS_CODE", b.get("ifsc"), "NEFT_IFSC_CODE", b.get("ifsc"), "ACTYPE", at == null ? b.get("type") : at.get("name"),
                "ACTYPECODE", b.get("type"), "BANK_CODE", b.get("ifsc").substring(0, Math.min(4, b.get("ifsc").length())),
                "MIN_GAP", earliest.format(DAY), "MAX_GAP", LocalDate.now().plusDays(st.intSetting("digisip_max_gap", 60)).format(DAY), "CASHLIMITS", "0", "ALTERMESSAGE", "",
                "MIN_AMOUNT", sc.get("min_amount"), "UMRN", m == null ? "" : m.get("umrn"), "APPLICATION_NO", s.get("ref"),
                "MAX_AMOUNT", st.setting("digisip_max_amount"), "AMC_NAME", amc.get("name"), "AMC_CODE", amc.get("code"),
                "INV_NAME", r.user.get("name"), "TAX_NO", r.user.get("pan"), "MOBILE_NO", r.user.get("mobiles").split(";")[0],
                "MIN_INSTALMENTS", st.setting("digisip_min_instalments")));
    }

    // ---- the dashboard's transaction screen ----

    /** GET_PI_FOLIO_SCHEME_DETAILS: the scheme's transaction settings for the folio (code 0 when the fund takes no online transaction). */
    private List<Map<String, String>> schemeSettings(Request r, String amc, String folio, String scheme) {
        Map<String, String> f = folio(r, folio), s = st.find("scheme", "code", scheme), a = st.find("amc", "code", amc);
        if (f == null || !f.get("amc").equalsIgnoreCase(amc)) return rows(row("VALUE", "0", "MESSAGE", "This folio is not registered under your PAN."));
        if (s == null || !s.get("amc").equalsIgnoreCase(amc)) return rows(row("VALUE", "0", "MESSAGE", "This scheme is not offered in the folio's fund."));
        if (a == null || !"Y".equals(a.get("mobile_trxn")))
            return rows(row("VALUE", "0", "MESSAGE", "Online transactions are not allowed for this fund."));
        LocalDate today = LocalDate.now();
        return rows(row("VALUE", "1", "MESSAGE", "", "REINVEST", s.get("reinvest"), "SCHEME_REINVEST", s.get("reinvest"),
                "SCHEME_TYPE", s.get("type"), "NEW_PURCH_MINVALUE", s.get("min_amount"), "IOP_PHASE1_ENABLE", "N", "ALLOW_MOBLE_TRXN", "Y",
                "ALTERMESSAGE", "", "NB_DISABLED_SCHEMETYPE", "", "AM_DISABLED_SCHEMETYPE", "", "CCM_DISABLED_SCHEMETYPE", "",
                "NB_REMARKS", "", "CCM_REMARKS", "", "AMC_REMARKS", "", "UPI_DISABLE_MSG", "", "UPI_MAX_AMT", "100000",
                "MINGAPDATE", today.plusDays(st.intSetting("digisip_min_gap", 7)).format(DAY),
                "MAXGAPDATE", today.plusDays(st.intSetting("digisip_max_gap", 60)).format(DAY), "ALLOWEDDATE", st.setting("digisip_dates")));
    }

    // ---- helpers ----

    private Map<String, String> folio(Request r, String folio) {
        String no = folio.contains("/") ? folio.substring(0, folio.indexOf('/')).trim() : folio.trim();
        for (Map<String, String> f : st.where("folio", "pan", r.user.get("pan"))) if (f.get("folio").equals(no)) return f;
        return null;
    }

    private List<Map<String, String>> sipsOf(String folio) {
        return st.where("sip", "folio", folio);
    }

    private List<Map<String, String>> mySips(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : st.where("folio", "pan", r.user.get("pan"))) out.addAll(sipsOf(f.get("folio")));
        return out;
    }

    private Map<String, String> mySip(Request r, String ref) {
        for (Map<String, String> s : mySips(r)) if (s.get("ref").equalsIgnoreCase(ref.trim()) && "SIP".equals(s.get("type"))) return s;
        return null;
    }

    private Map<String, String> activeMandate(String pan) {
        for (Map<String, String> m : st.where("mandate", "pan", pan)) if ("Y".equals(m.get("status"))) return m;
        return null;
    }

    /** Entry i of the "$"-list in field n (the last entry when the list is shorter). */
    private static String at(Request r, int n, int i) {
        String[] l = r.f(n).split("\\$");
        String v = l[Math.min(i, l.length - 1)].trim();
        return v.equals("%20") || v.equalsIgnoreCase("null") ? "" : v;
    }

    private static int months(String freq) {
        for (String[] f : FREQUENCIES) if (f[0].equalsIgnoreCase(freq) || f[1].equalsIgnoreCase(freq)) return Integer.parseInt(f[2]);
        return freq.isEmpty() ? 1 : 0;
    }

    private static String frequencyName(String freq) {
        for (String[] f : FREQUENCIES) if (f[0].equalsIgnoreCase(freq)) return f[1];
        return freq;
    }

    private static LocalDate date(String s) {
        try {
            return s == null || s.isBlank() ? null : LocalDate.parse(s.trim(), DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
