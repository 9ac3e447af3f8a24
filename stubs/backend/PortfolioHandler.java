/*
 * Backend stand-in (stubs/backend): the calls of the main screen and portfolio part of the app
 * (portfolio valuation by AMC, asset class, folio and scheme; NAVs, returns, loads and IDCW; the
 * account-info tabs; favourites; watchlist; notifications; what's new; Aadhaar link status, as the Aadhaar page leaves it), all
 * computed from the seeded folios, holdings, NAV history and transactions.
 * Row keys are those read by MutualFundFragment, AmcListFragment, FolioListFragment,
 * SchemeListFragment, AssetValueTask, ServiceCallTask, NavDividendTask, MutualFundNameTask,
 * ProfileDetailTask, FolioLookupTask, SchemeResultTask, NomineeDetailTask, BankDetailTask,
 * JointHolderTask, AmcValidationTask, FavouriteTask, WatchListTask, NotificationTask and
 * FatcaStatusTask. Valuation is at the latest NAV of each scheme; the day it is made is the latest
 * NAV date of the seed, so answers do not change with the clock.
 */
package stubs.backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class PortfolioHandler extends Handler {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final Set<String> OPEN = Set.of("MF_NAV", "MF_RETURNS", "MF_LOAD", "MF_DIV", "GET_AMC");
    private static final Map<String, String> ASSET_CLASS = Map.of("EQUITY", "Equity", "DEBT", "Debt", "LIQUID", "Liquid",
            "ELSS", "Equity Linked Savings", "HYBRID", "Hybrid", "INDEX", "Index");

    private static final String AADHAAR_HELP = "Linking takes a minute:\\n\\nTap the PAN and enter its Aadhaar number on the linking site.";

    public PortfolioHandler(State st) {
        super(st);
    }

    @Override
    public void register(Router r) {
        for (String op : new String[]{"GET_PF_PAN", "GET_AADHAAR_COUNT", "FAV_DETAILS", "LOAD_NEW_WATCHLIST", "PROFILE_DATA"})
            r.on("GetDetails", op, this);
        for (String op : new String[]{"GET_MENU_DETAILS", "GET_INAPP_DETAILS", "UPDATE_COTM_STATUS", "GET_LOG", "GET_AADHAAR_VALIDATE"})
            r.on("AdminDetails", op, this);
        for (String op : new String[]{"FAV", "FAV_UPLOAD", "FAV_DEL", "WATCHLIST", "WATCHLISTDELETE"})
            r.on("UploadTrxnCommon", op, this);
        for (String op : OPEN)
            r.on("GetCommonDetails", op, this);
        for (String m : new String[]{"GetAMCDetails", "GetAssetDetails", "GetFolioDetails", "GetSchemeDetails",
                "GetProfileDetails", "NomineeDetails", "BankDetails", "GetFolioNo", "GETAMCDetailsEnable"})
            r.on(m, this);
    }

    /**
     * Of the methods other parts share: /GetAMCDetails but the terms acceptance
     * "user#$#session#$#ALL#$#Y", /BankDetails but the payment banks (NB, UPI), and /GetFolioNo
     * but the transaction screens' form (a transaction type in the fourth field).
     */
    @Override
    public boolean accepts(Request r) {
        switch (r.method.toUpperCase()) {
            case "GETAMCDETAILS": return !(r.in.length == 4 && r.f(3).equals("Y"));
            case "BANKDETAILS": return !r.has("NB") && !r.has("UPI");
            case "GETFOLIONO": return r.f(3).isEmpty();
            default: return true;
        }
    }

    /** The NAV screen works before login too. */
    @Override
    public boolean open(Request r) {
        return OPEN.contains(r.op.toUpperCase());
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        switch (r.method.toUpperCase()) {
            case "GETAMCDETAILS": return amcHoldings(r);
            case "GETASSETDETAILS": return assetClasses(r);
            case "GETFOLIODETAILS": return folioHoldings(r);
            case "GETSCHEMEDETAILS": return schemeHoldings(r);
            case "GETPROFILEDETAILS": return profile(r);
            case "NOMINEEDETAILS": return nominees(r);
            case "BANKDETAILS": return bank(r);
            case "GETFOLIONO": return folioNumbers(r);
            case "GETAMCDETAILSENABLE": return amcList(r);
            case "GETCOMMONDETAILS": return common(r);
            default: break;
        }
        switch (r.op.toUpperCase()) {
            case "GET_PF_PAN": return pans(r);
            case "GET_AADHAAR_COUNT": return aadhaar(r);
            case "GET_AADHAAR_VALIDATE": return aadhaarLinked(r);
            case "PROFILE_DATA": return jointHolders(r);
            case "FAV_DETAILS": return favourites(r);
            case "FAV": return addFavourite(r);
            case "FAV_UPLOAD": return buyFavourite(r);
            case "FAV_DEL": return deleteFavourite(r);
            case "LOAD_NEW_WATCHLIST": return watchlist(r);
            case "WATCHLIST": return addToWatchlist(r);
            case "WATCHLISTDELETE": return removeFromWatchlist(r);
            case "GET_MENU_DETAILS": return whatsNew();
            case "GET_INAPP_DETAILS": return notifications(r);
            case "UPDATE_COTM_STATUS":
                r.user.put("cotm", r.f(4));
                return rows(row("VALUE", "1", "MESSAGE", "Your choice is saved."));
            case "GET_LOG":
                st.rows("activity").add(row("visitor", r.user.get("email"), "action", r.f(3)));
                return rows(row("VALUE", "1", "MESSAGE", "Recorded"));
            default: return notSupported(r);
        }
    }

    // ---- holdings ----

    /** One holding valued: its folio, scheme, units, cost, market value and weighted days. */
    private static final class Value {
        final Map<String, String> folio, scheme;
        final double units, cost, market, days;

        Value(Map<String, String> folio, Map<String, String> scheme, double units, double cost, double market, double days) {
            this.folio = folio;
            this.scheme = scheme;
            this.units = units;
            this.cost = cost;
            this.market = market;
            this.days = days;
        }
    }

    /** Sums of several holdings. */
    private static final class Total {
        double cost, market, costDays;

        Total add(Value v) {
            cost += v.cost;
            market += v.market;
            costDays += v.cost * v.days;
            return this;
        }

        double days() {
            return cost > 0 ? costDays / cost : 0;
        }
    }

    /**
     * The investor's holdings: of one PAN (blank = all the investor's PANs), one AMC (blank = all),
     * CAMS-serviced AMCs only unless otherRta is "Y", one asset class (blank = all), zero-balance
     * ones only when asked.
     */
    private List<Value> holdings(Request r, String pan, String amc, boolean otherRta, String assetClass, boolean zeroBalance) {
        List<Value> out = new ArrayList<>();
        for (Map<String, String> folio : st.rows("folio")) {
            if (!isMine(r, folio) || (!pan.isEmpty() && !pan.equalsIgnoreCase(folio.get("pan")))) continue;
            if (!amc.isEmpty() && !amc.equalsIgnoreCase(folio.get("amc"))) continue;
            if (!otherRta && !cams(folio.get("amc"))) continue;
            for (Map<String, String> h : st.holdings(folio.get("folio"))) {
                Map<String, String> scheme = st.find("scheme", "code", h.get("scheme"));
                if (scheme == null || (!assetClass.isEmpty() && !assetClass.equalsIgnoreCase(scheme.get("type")))) continue;
                double units = num(h.get("units")), cost = num(h.get("cost"));
                if (units <= 0 && !zeroBalance) continue;
                out.add(new Value(folio, scheme, units, cost, units * nav(scheme.get("code")), days(folio.get("folio"), scheme.get("code"))));
            }
        }
        return out;
    }

    /** The folios the investor holds: as first holder (the folio's PAN) or as a joint holder. */
    private boolean isMine(Request r, Map<String, String> folio) {
        if (r.user == null) return false;
        if (r.user.get("pan").equalsIgnoreCase(folio.get("pan"))) return true;
        for (Map<String, String> j : st.where("joint_holder", "folio", folio.get("folio")))
            if (j.get("pan").equalsIgnoreCase(r.user.get("pan"))) return true;
        return false;
    }

    private boolean cams(String amc) {
        Map<String, String> a = st.find("amc_rta", "amc", amc);
        return a == null || "Y".equals(a.get("cams"));
    }

    /** /GetAMCDetails "user#$#session#$#ALL#$#N#$#Y#$#pan#$#otherRta[#$#A#$#assetClass]": per AMC, then the total. */
    private List<Map<String, String>> amcHoldings(Request r) {
        boolean otherRta = r.f(6).equalsIgnoreCase("Y");
        String assetClass = r.f(7).equalsIgnoreCase("A") ? r.f(8) : "";
        Map<String, Total> byAmc = new LinkedHashMap<>();
        Total all = new Total();
        for (Value v : holdings(r, r.f(5), "", otherRta, assetClass, false)) {
            byAmc.computeIfAbsent(v.folio.get("amc"), k -> new Total()).add(v);
            all.add(v);
        }
        if (byAmc.isEmpty()) return rows(row("Value", "0", "Message", "You have no holdings to show."));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, Total> e : byAmc.entrySet()) {
            Total t = e.getValue();
            out.add(row("Value", "1", "AMCCode", e.getKey(), "AMCName", amcName(e.getKey()), "Net_invested", money(t.cost),
                    "Current_mkt_Value", money(t.market), "APPRECIATION_AMC", money(t.market - t.cost), "XIRR_AMC", xirr(t),
                    "WeightDays", days(t), "CamsFlag", cams(e.getKey()) ? "Y" : "N", "Message", ""));
        }
        out.add(row("Value", "2", "Net_invested", money(all.cost), "Current_mkt_Value", money(all.market),
                "APPRECIATION_TOT_AMC", money(all.market - all.cost), "XIRR_TOT_AMC", xirr(all), "WeightDays", days(all), "Message", ""));
        return out;
    }

    /** /GetAssetDetails "user#$#session#$#ALL#$#pan#$#otherRta": per asset class (3), then the total (4). */
    private List<Map<String, String>> assetClasses(Request r) {
        Map<String, Total> byClass = new LinkedHashMap<>();
        Total all = new Total();
        for (Value v : holdings(r, r.f(3).equalsIgnoreCase("ALL") ? "" : r.f(3), "", r.f(4).equalsIgnoreCase("Y"), "", false)) {
            byClass.computeIfAbsent(v.scheme.get("type"), k -> new Total()).add(v);
            all.add(v);
        }
        if (byClass.isEmpty()) return rows(row("Value", "0", "Message", "You have no holdings to show."));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, Total> e : byClass.entrySet()) {
            Total t = e.getValue();
            out.add(row("Value", "3", "Scheme", ASSET_CLASS.getOrDefault(e.getKey(), e.getKey()), "SchemeCode", e.getKey(),
                    "Net_invested", money(t.cost), "Current_mkt_Value", money(t.market), "APPRECIATION_AMC", money(t.market - t.cost),
                    "XIRR_AMC", xirr(t), "WeightDays", days(t), "CamsFlag", "Y"));
        }
        out.add(row("Value", "4", "Net_invested", money(all.cost), "Current_mkt_Value", money(all.market),
                "APPRECIATION_TOT_AMC", money(all.market - all.cost), "TOT_WGT_AVG_DAYS", days(all), "XIRR_TOT_AMC", xirr(all)));
        return out;
    }

    /** /GetFolioDetails "user#$#session#$#amc#$#zeroBalance#$#pan#$#otherRta#$#assetClass": per folio. */
    private List<Map<String, String>> folioHoldings(Request r) {
        Map<String, Total> byFolio = new LinkedHashMap<>();
        Map<String, Map<String, String>> folios = new LinkedHashMap<>();
        for (Value v : holdings(r, r.f(4), r.f(2), true, r.f(6), r.f(3).equalsIgnoreCase("Y"))) {
            byFolio.computeIfAbsent(v.folio.get("folio"), k -> new Total()).add(v);
            folios.put(v.folio.get("folio"), v.folio);
        }
        if (byFolio.isEmpty()) return rows(row("Value", "15", "Message", "No folio of this mutual fund has holdings."));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, Total> e : byFolio.entrySet()) {
            Total t = e.getValue();
            Map<String, String> f = folios.get(e.getKey());
            out.add(row("Value", "1", "Message", "", "AMCCode", f.get("amc"), "AMCName", amcName(f.get("amc")), "Folio", f.get("folio"),
                    "Chk_Dig_No", f.get("chk"), "Net_invested", money(t.cost), "Current_mkt_Value", money(t.market),
                    "APPRECIATION_FOLIO", money(t.market - t.cost), "XIRR_FOLIO", xirr(t), "WeightDays", days(t)));
        }
        return out;
    }

    /**
     * /GetSchemeDetails "user#$#session#$#amc#$#folio[/check digit]#$#zeroBalance#$#pan#$#otherRta#$#assetClass"
     * (the account-info valuation ends after the folio and flag): per scheme.
     */
    private List<Map<String, String>> schemeHoldings(Request r) {
        String folio = r.f(3).contains("/") ? r.f(3).substring(0, r.f(3).indexOf('/')).trim() : r.f(3);
        List<Map<String, String>> out = new ArrayList<>();
        for (Value v : holdings(r, "", r.f(2), true, r.f(7), r.f(4).equalsIgnoreCase("Y"))) {
            if (!folio.isEmpty() && !folio.equals(v.folio.get("folio"))) continue;
            Total t = new Total().add(v);
            out.add(row("Value", "1", "Message", "", "Scheme", v.scheme.get("name"), "SchemeCode", v.scheme.get("code"),
                    "Reinvest", v.scheme.get("reinvest"), "Plan_Type", v.scheme.get("plan"), "Net_invested", money(v.cost),
                    "Current_mkt_Value", money(v.market), "APPRECIATION_SCHEME", money(v.market - v.cost), "XIRR_SCHEME", xirr(t),
                    "CLOSING_BALANCE", String.format(Locale.ENGLISH, "%.3f", v.units), "WeightDays", days(t)));
        }
        return out.isEmpty() ? rows(row("Value", "15", "Message", "This folio holds no units.")) : out;
    }

    /**
     * "user#$#session#$#%20#$#GET_PF_PAN#$#...#$#otherRta": all PANs first, then the PAN of each
     * first holder of the folios the investor holds (the investor's own, another's held jointly).
     */
    private List<Map<String, String>> pans(Request r) {
        String flag = r.f(r.in.length - 1).equalsIgnoreCase("Y") ? "Y" : "N";
        List<Map<String, String>> out = rows(row("VALUE", "1", "TAX_NO", "ALL", "DATE_OF_BIRTH", "", "TAX_NO_MASK", "All PANs", "OTHERRTAFLAG", "N"));
        List<String> listed = new ArrayList<>();
        for (Map<String, String> f : st.rows("folio")) {
            String pan = f.get("pan").toUpperCase(Locale.ENGLISH);
            if (!isMine(r, f) || listed.contains(pan)) continue;
            listed.add(pan);
            boolean own = pan.equalsIgnoreCase(r.user.get("pan"));
            out.add(row("VALUE", "1", "TAX_NO", pan, "DATE_OF_BIRTH", own ? r.user.get("dob") : "", "TAX_NO_MASK",
                    maskPan(pan) + " - " + f.get("holder"), "OTHERRTAFLAG", flag));
        }
        return out;
    }

    // ---- NAV ----

    /** The NAV history of a scheme, newest first. */
    private List<Map<String, String>> navs(String scheme) {
        List<Map<String, String>> l = new ArrayList<>(st.where("nav", "scheme", scheme));
        l.sort(Comparator.comparing((Map<String, String> n) -> date(n.get("date"))).reversed());
        return l;
    }

    private double nav(String scheme) {
        List<Map<String, String>> l = navs(scheme);
        return l.isEmpty() ? 0 : num(l.get(0).get("nav"));
    }

    /** The day of valuation: the latest NAV date of the seed. */
    private LocalDate today() {
        LocalDate d = LocalDate.MIN;
        for (Map<String, String> n : st.rows("nav")) if (date(n.get("date")).isAfter(d)) d = date(n.get("date"));
        return d;
    }

    /** /GetCommonDetails "...#$#amc#$#type#$#scheme#$#MF_NAV|MF_RETURNS|MF_LOAD|MF_DIV[#$#from#$#to...]", "...#$#GET_AMC#$#...". */
    private List<Map<String, String>> common(Request r) {
        if (r.op.equalsIgnoreCase("GET_AMC")) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> a : st.rows("amc"))
                out.add(row("Value", "1", "Message", "", "AMCCode", a.get("code"), "AMCName", a.get("name"), "CamsFlag", cams(a.get("code")) ? "Y" : "N"));
            return out;
        }
        Map<String, String> scheme = st.find("scheme", "code", r.f(4));
        List<Map<String, String>> navs = scheme == null ? List.of() : navs(scheme.get("code"));
        if (navs.isEmpty()) return rows(row("Value", "14", "Message", "No NAV is available for this scheme."));
        switch (r.op.toUpperCase()) {
            case "MF_NAV": return navHistory(r, navs);
            case "MF_RETURNS": {
                double latest = num(navs.get(0).get("nav"));
                LocalDate on = date(navs.get(0).get("date"));
                Map<String, String> row = row("Value", "1", "Message", "");
                for (int d : new int[]{30, 60, 90, 180, 365}) {
                    String ret = "N.A.";
                    for (Map<String, String> n : navs)
                        if (!date(n.get("date")).isAfter(on.minusDays(d)) && num(n.get("nav")) > 0) {
                            ret = String.format(Locale.ENGLISH, "%.2f", (latest / num(n.get("nav")) - 1) * 100);
                            break;
                        }
                    row.put("Days" + d, ret);
                }
                return rows(row);
            }
            case "MF_LOAD": {
                String load = num(scheme.get("exit_load")) > 0
                        ? "Exit load: " + scheme.get("exit_load") + "% of the redemption value if redeemed within " + scheme.get("load_days") + " days of allotment."
                        : "Exit load: nil.";
                return rows(row("Value", "1", "Message", "", "LoadFees", load + " Minimum investment: " + scheme.get("min_amount") + " rupees."));
            }
            default: {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> d : st.where("dividend", "scheme", scheme.get("code")))
                    out.add(row("Value", "1", "Message", "", "NavDate", d.get("date"), "RDivident", d.get("rate"), "CDividend", d.get("rate")));
                return out.isEmpty() ? rows(row("Value", "14", "Message", "No IDCW has been declared in this scheme.")) : out;
            }
        }
    }

    /** The NAVs of a period (fields 6 and 7, dd-MMM-yyyy; blank = all), newest first, each with the period's low and high. */
    private List<Map<String, String>> navHistory(Request r, List<Map<String, String>> navs) {
        LocalDate from = r.f(6).isEmpty() ? LocalDate.MIN : date(r.f(6)), to = r.f(7).isEmpty() ? LocalDate.MAX : date(r.f(7));
        List<Map<String, String>> period = new ArrayList<>();
        for (Map<String, String> n : navs)
            if (!date(n.get("date")).isBefore(from) && !date(n.get("date")).isAfter(to)) period.add(n);
        if (period.isEmpty()) return rows(row("Value", "14", "Message", "No NAV was declared in this period."));
        double min = Double.MAX_VALUE, max = 0;
        for (Map<String, String> n : period) {
            min = Math.min(min, num(n.get("nav")));
            max = Math.max(max, num(n.get("nav")));
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 0; i < period.size(); i++) {
            Map<String, String> n = period.get(i);
            int at = navs.indexOf(n);
            double pre = at + 1 < navs.size() ? num(navs.get(at + 1).get("nav")) : num(n.get("nav"));
            out.add(row("Value", "1", "Message", "", "NavDate", n.get("date"), "NavValue", n.get("nav"), "NavSerial", String.valueOf(i + 1),
                    "PreNav", String.format(Locale.ENGLISH, "%.4f", pre), "Change", String.format(Locale.ENGLISH, "%.4f", num(n.get("nav")) - pre),
                    "MinNav", String.format(Locale.ENGLISH, "%.4f", min), "Maxnav", String.format(Locale.ENGLISH, "%.4f", max), "Schemecode", n.get("scheme")));
        }
        return out;
    }

    // ---- account info ----

    /** The investor's folio, or null. */
    private Map<String, String> folio(Request r, String folio) {
        Map<String, String> f = st.find("folio", "folio", folio.contains("/") ? folio.substring(0, folio.indexOf('/')).trim() : folio);
        return f != null && isMine(r, f) ? f : null;
    }

    /** /GETAMCDetailsEnable "user#$#password#$#screen#$#ALL#$#Y": the AMCs the investor has folios in, then the screens' flags. */
    private List<Map<String, String>> amcList(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : st.rows("amc")) {
            boolean has = false;
            for (Map<String, String> f : st.where("folio", "amc", a.get("code"))) has |= isMine(r, f);
            if (has) out.add(row("VALUE", "1", "MESSAGE", "", "AMCCode", a.get("code"), "AMCName", a.get("name"), "ENABLE", "Y",
                    "CAMSFLAG", cams(a.get("code")) ? "Y" : "N", "DEMAT_FLAG", "N"));
        }
        if (out.isEmpty()) return rows(row("VALUE", "0", "MESSAGE", "You have no folios."));
        Map<String, String> flags = row("VALUE", "2", "MESSAGE", "");
        for (String k : new String[]{"ACITVE", "CANS", "CAMS", "CAS", "PORT_FOLIO", "PAYIN_PAYOUT", "RELESE_GAIN", "TRXN_DETAILS", "SINGLE_FOLIO", "CG", "ELSS"})
            flags.put(k, "Y");
        flags.put("RED_SURVEY_ENABLE", "N");
        flags.put("RED_SURVEY_URL", "");
        out.add(flags);
        return out;
    }

    /** /GetFolioNo "user#$#session#$#amc[#$#%20#$#jointHolderFlag]": the investor's folios in the AMC. */
    private List<Map<String, String>> folioNumbers(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : st.where("folio", "amc", r.f(2)))
            if (isMine(r, f))
                out.add(row("Value", "1", "Folio", f.get("folio"), "INV_NAME", f.get("holder"), "AllowTrxn", "Y", "TrxnMessage", ""));
        return out.isEmpty() ? rows(row("Value", "0", "Message", "You have no folio in this mutual fund.")) : out;
    }

    /** /GetProfileDetails "user#$#session#$#amc#$#folio#$#jointHolderFlag". */
    private List<Map<String, String>> profile(Request r) {
        Map<String, String> f = folio(r, r.f(3));
        if (f == null) return rows(row("Value", "0", "Message", "This folio is not yours."));
        String mobile = r.user.get("mobiles").split(";")[0];
        return rows(row("Value", "1", "Folio", f.get("folio"), "ChkDigit", f.get("chk"), "Name", f.get("holder"), "PAN", f.get("pan"),
                "Mobile", State.mask(mobile), "KYCStatus", "Verified", "TaxStatus", "01".equals(r.user.get("tax_status")) ? "Individual" : r.user.get("tax_status"),
                "Nom_Flag", f.get("nominee").isEmpty() ? "N" : "Y", "BANK_CHECK", f.get("bank").isEmpty() ? "N" : "Y", "ZERO_FLAG", "N",
                "JH_HOLDERS_CHECK", f.get("joint1").isEmpty() ? "N" : "Y"));
    }

    /** /NomineeDetails "user#$#session#$#device#$#folio#$#token". */
    private List<Map<String, String>> nominees(Request r) {
        Map<String, String> f = folio(r, r.f(3));
        List<Map<String, String>> out = new ArrayList<>();
        if (f != null)
            for (Map<String, String> n : st.where("nominee", "folio", f.get("folio")))
                out.add(row("Value", "1", "NomineeNo", n.get("no"), "NomineeName", n.get("name"), "NomDob", n.get("dob"),
                        "Relation", n.get("relation"), "NomPercentage", n.get("percent")));
        return out.isEmpty() ? rows(row("Value", "0", "Message", "No nominee is registered for this folio.")) : out;
    }

    /** /BankDetails "user#$#session#$#device#$#folio#$#%20 x4#$#token": the folio's payout bank. */
    private List<Map<String, String>> bank(Request r) {
        Map<String, String> f = folio(r, r.f(3));
        Map<String, String> b = f == null ? null : st.find("bank", "id", f.get("bank"));
        if (b == null) return rows(row("Value", "0", "Message", "No bank account is registered for this folio."));
        Map<String, String> ifsc = st.find("ifsc", "ifsc", b.get("ifsc"));
        return rows(row("Value", "1", "BankName", b.get("bank"), "Branch", b.get("branch"), "ACCNO", b.get("account"),
                "AccType", "SB".equals(b.get("type")) ? "Savings" : "CA".equals(b.get("type")) ? "Current" : b.get("type"),
                "City", b.get("city"), "State", ifsc == null ? "" : ifsc.get("state"), "Country", "India",
                "PinCode", b.get("micr").length() >= 6 ? b.get("micr").substring(0, 6) : ""));
    }

    /** GetDetails "user#$#session#$#device#$#PROFILE_DATA#$#folio#$#...". */
    private List<Map<String, String>> jointHolders(Request r) {
        Map<String, String> f = folio(r, r.f(4));
        Map<String, String> row = row("VALUE", "1");
        for (int i = 1; i <= 2; i++) {
            Map<String, String> jh = null;
            if (f != null)
                for (Map<String, String> j : st.where("joint_holder", "folio", f.get("folio"))) if (j.get("no").equals(String.valueOf(i))) jh = j;
            row.put("JH" + i + "_NAME", jh == null ? "" : jh.get("name"));
            row.put("JH" + i + "_PAN", jh == null ? "" : maskPan(jh.get("pan")));
            row.put("JH" + i + "_KYCSTATUS", jh == null ? "" : jh.get("kyc"));
        }
        return rows(row);
    }

    /** GetDetails "user#$#session#$#%20#$#GET_AADHAAR_COUNT": each PAN's Aadhaar link, then the prompt. */
    private List<Map<String, String>> aadhaar(Request r) {
        Map<String, String> a = st.find("aadhaar", "pan", r.user.get("pan"));
        String linked = a == null ? "Y" : a.get("linked");
        return rows(row("VALUE", "1", "STATUS", linked, "PAN_MASK", maskPan(r.user.get("pan")), "INVESTOR_NAME", r.user.get("name"),
                        "URL", aadhaarUrl(r.user.get("pan"))),
                row("VALUE", "2", "MESSAGE", "Link your Aadhaar#$#A PAN not linked with Aadhaar cannot be used for new investments.",
                        "DESCRIPTION", AADHAAR_HELP));
    }

    /**
     * AdminDetails "GET_AADHAAR_VALIDATE#$#key#$#token#$#...#$#A (12)#$#amc#$#PAN (14, as its row shows it: masked PAN/name)#$#...":
     * asked once the Aadhaar page (AadhaarPage) has reported; the PAN's link as that page left it (the app keeps the list while one is
     * still to link), then the prompt.
     */
    private List<Map<String, String>> aadhaarLinked(Request r) {
        String pan = r.user.get("pan"), sent = r.f(14).split("/")[0].trim();
        if (!sent.equalsIgnoreCase(pan) && !sent.equalsIgnoreCase(maskPan(pan))) return rows(row("VALUE", "0", "MESSAGE", "This PAN is not yours."));
        Map<String, String> a = st.find("aadhaar", "pan", pan);
        boolean linked = a == null || "Y".equals(a.get("linked"));
        String text = linked ? "Your PAN is linked with Aadhaar." : "Your PAN is not linked with Aadhaar yet.";
        return rows(row("VALUE", "1", "STATUS", linked ? "Y" : "N", "MESSAGE", text, "URL", aadhaarUrl(pan),
                        "PANMASK", maskPan(pan), "PANNAME", r.user.get("name")),
                row("VALUE", "2", "MESSAGE", (linked ? "Aadhaar linked" : "Link your Aadhaar") + "#$#" + text, "DESCRIPTION", linked ? "" : AADHAAR_HELP));
    }

    /** The Aadhaar linking site's address for the PAN (AadhaarPage). */
    private String aadhaarUrl(String pan) {
        return st.setting("AADHAAR_URL") + "?pan=" + pan;
    }

    // ---- favourites and watchlist ----

    /** GetDetails "user#$#session#$#P#$#FAV_DETAILS#$#...#$#FAV#$#P": the investor's favourites with the latest NAV. */
    private List<Map<String, String>> favourites(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> fav : st.where("favourite", "email", r.user.get("email"))) {
            Map<String, String> s = st.find("scheme", "code", fav.get("scheme"));
            Map<String, String> b = st.find("bank", "id", fav.get("bank"));
            if (s == null) continue;
            Map<String, String> row = row("VALUE", "1", "MESSAGE", "", "AMC", fav.get("amc"), "AMCNAME", amcName(fav.get("amc")),
                    "PAYMENT_MODE", "NB".equals(fav.get("mode")) ? "Net Banking" : "One Time Mandate", "PAYMENT_CODE", fav.get("mode"),
                    "FOLIO_NO", fav.get("folio"), "SCHEME_TYPE", s.get("type"), "SCHEME_CODE", s.get("code"), "SCHEME_NAME", s.get("name"),
                    "REINVEST", s.get("reinvest"), "AMOUNT", fav.get("amount"), "BANK", b == null ? "" : b.get("bank"),
                    "BANK_CODE", b == null ? "" : b.get("ifsc"), "INVESTOR_FIRST_NAME", r.user.get("name").split(" ")[0],
                    "USER_TRXNNO", fav.get("id"), "INSTRM_NO", "", "OTP_ENABLE", "Y", "AC_TYPE", b == null ? "" : b.get("type"),
                    "AC_NO", b == null ? "" : b.get("account"));
            row.putAll(navRow(s.get("code")));
            out.add(row);
        }
        return out.isEmpty() ? rows(row("VALUE", "2", "MESSAGE", "You have no favourites yet. Mark a purchase as a favourite to repeat it here.")) : out;
    }

    /** NAV, PRE_NAV, NAV_DATE, PREV_NAV_DATE, CHANGE of a scheme. */
    private Map<String, String> navRow(String scheme) {
        List<Map<String, String>> l = navs(scheme);
        Map<String, String> now = l.isEmpty() ? row("nav", "0", "date", "") : l.get(0), pre = l.size() > 1 ? l.get(1) : now;
        return row("NAV", now.get("nav"), "PRE_NAV", pre.get("nav"), "NAV_DATE", now.get("date"), "PREV_NAV_DATE", pre.get("date"),
                "CHANGE", String.format(Locale.ENGLISH, "%.4f", num(now.get("nav")) - num(pre.get("nav"))));
    }

    /**
     * UploadTrxnCommon "user#$#session#$#amc#$#...#$#folio#$#ref#$#FAV#$#%20#$#scheme#$#...#$#amount#$#%20#$#bankCode#$#type#$#account...":
     * keeps a purchase as a favourite.
     */
    private List<Map<String, String>> addFavourite(Request r) {
        Map<String, String> f = folio(r, r.f(6));
        if (f == null || st.find("scheme", "code", r.f(10)) == null) return rows(row("VALUE", "0", "MESSAGE", "This purchase cannot be kept as a favourite."));
        String bank = f.get("bank");
        for (Map<String, String> b : st.where("bank", "account", r.f(19))) bank = b.get("id");
        for (Map<String, String> fav : st.where("favourite", "email", r.user.get("email")))
            if (fav.get("folio").equals(f.get("folio")) && fav.get("scheme").equalsIgnoreCase(r.f(10)))
                return rows(row("VALUE", "0", "MESSAGE", "This scheme of this folio is already a favourite."));
        st.rows("favourite").add(row("id", st.nextRef("F"), "email", r.user.get("email"), "amc", f.get("amc"), "folio", f.get("folio"),
                "scheme", r.f(10).toUpperCase(), "amount", r.f(15), "bank", bank, "mode", "NB"));
        return rows(row("VALUE", "1", "MESSAGE", "The purchase is added to your favourites."));
    }

    /** UploadTrxnCommon "user#$#session#$#amc#$#%20#$#%20#$#P#$#folio#$#account#$#FAV_UPLOAD#$#%20#$#%20#$#scheme#$#...#$#amount": buys a favourite again. */
    private List<Map<String, String>> buyFavourite(Request r) {
        Map<String, String> f = folio(r, r.f(6));
        Map<String, String> s = st.find("scheme", "code", r.f(11));
        double amount = num(r.f(15)), nav = s == null ? 0 : nav(s.get("code"));
        if (f == null || s == null || nav <= 0) return rows(row("VALUE", "0", "MESSAGE", "This favourite cannot be bought."));
        if (amount < num(s.get("min_amount")))
            return rows(row("VALUE", "0", "MESSAGE", "The minimum amount for this scheme is " + s.get("min_amount") + " rupees."));
        double units = amount / nav;
        Map<String, String> h = null;
        for (Map<String, String> x : st.holdings(f.get("folio"))) if (x.get("scheme").equalsIgnoreCase(s.get("code"))) h = x;
        if (h == null) st.rows("holding").add(h = row("folio", f.get("folio"), "scheme", s.get("code"), "units", "0", "cost", "0"));
        h.put("units", String.format(Locale.ENGLISH, "%.3f", num(h.get("units")) + units));
        h.put("cost", String.format(Locale.ENGLISH, "%.2f", num(h.get("cost")) + amount));
        String ref = st.nextRef("T");
        st.rows("trxn").add(row("ref", ref, "folio", f.get("folio"), "scheme", s.get("code"), "type", "P", "date", today().format(DAY),
                "amount", money(amount), "units", String.format(Locale.ENGLISH, "%.3f", units), "nav", String.format(Locale.ENGLISH, "%.4f", nav), "status", "Y"));
        return rows(row("VALUE", "1", "MESSAGE", "Your purchase of " + money(amount) + " rupees in " + s.get("name") + " is accepted.", "USERTRXNNO", ref));
    }

    /** UploadTrxnCommon "user#$#session#$#amc#$#%20#$#%20#$#P#$#folio#$#account#$#FAV_DEL". */
    private List<Map<String, String>> deleteFavourite(Request r) {
        for (Map<String, String> fav : st.where("favourite", "email", r.user.get("email"))) {
            Map<String, String> b = st.find("bank", "id", fav.get("bank"));
            if (fav.get("amc").equalsIgnoreCase(r.f(2)) && fav.get("folio").equals(r.f(6)) && (r.f(7).isEmpty() || b == null || b.get("account").equals(r.f(7)))) {
                st.rows("favourite").remove(fav);
                return rows(row("VALUE", "1", "MESSAGE", "The favourite is deleted."));
            }
        }
        return rows(row("VALUE", "0", "MESSAGE", "This favourite was not found."));
    }

    /** GetDetails "user#$#user code#$#%20#$#LOAD_NEW_WATCHLIST". */
    private List<Map<String, String>> watchlist(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> w : st.where("watchlist", "email", r.user.get("email"))) {
            Map<String, String> s = st.find("scheme", "code", w.get("scheme"));
            if (s == null) continue;
            Map<String, String> row = row("VALUE", "1", "MESSAGE", "", "AMCNAME", amcName(s.get("amc")), "AMC", s.get("amc"),
                    "SCHEMECODE", s.get("code"), "SCHEME_NAME", s.get("name"), "REINVEST", s.get("reinvest"));
            row.putAll(navRow(s.get("code")));
            out.add(row);
        }
        return out.isEmpty() ? rows(row("VALUE", "2", "MESSAGE", "Your watchlist is empty. Add a scheme with the + button.")) : out;
    }

    /** UploadTrxnCommon "user#$#user code#$#amc#$#%20#$#%20#$#P#$#%20#$#%20#$#WATCHLIST#$#%20 x3#$#scheme#$#%20". */
    private List<Map<String, String>> addToWatchlist(Request r) {
        Map<String, String> s = st.find("scheme", "code", r.f(12));
        if (s == null) return rows(row("VALUE", "0", "MESSAGE", "This scheme was not found."));
        for (Map<String, String> w : st.where("watchlist", "email", r.user.get("email")))
            if (w.get("scheme").equalsIgnoreCase(s.get("code"))) return rows(row("VALUE", "0", "MESSAGE", "This scheme is already in your watchlist."));
        st.rows("watchlist").add(row("email", r.user.get("email"), "amc", s.get("amc"), "scheme", s.get("code")));
        return rows(row("VALUE", "1", "MESSAGE", s.get("name") + " is added to your watchlist."));
    }

    /** UploadTrxnCommon, as WATCHLIST with WATCHLISTDELETE. */
    private List<Map<String, String>> removeFromWatchlist(Request r) {
        for (Map<String, String> w : st.where("watchlist", "email", r.user.get("email")))
            if (w.get("scheme").equalsIgnoreCase(r.f(12))) {
                st.rows("watchlist").remove(w);
                return rows(row("VALUE", "1", "MESSAGE", "The scheme is removed from your watchlist."));
            }
        return rows(row("VALUE", "0", "MESSAGE", "This scheme is not in your watchlist."));
    }

    // ---- notifications and what's new ----

    /** AdminDetails "GET_INAPP_DETAILS#$#user#$#session" lists; "...#$#%20#$#Y#$#...#$#id" marks one read. */
    private List<Map<String, String>> notifications(Request r) {
        List<Map<String, String>> mine = st.where("notification", "pan", r.user.get("pan"));
        if (r.f(4).equalsIgnoreCase("Y")) {
            for (Map<String, String> n : mine) if (n.get("id").equals(r.f(r.in.length - 1))) n.put("read", "Y");
            return rows(row("VALUE", "1", "MESSAGE", "Marked as read."));
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> n : mine) {
            Map<String, String> sip = st.find("sip", "ref", n.get("sip"));  // a notification about a SIP names its scheme and reference
            out.add(row("VALUE", "1", "MESSAGE", n.get("message"), "HEADER", n.get("header"), "SEQ_ID", n.get("id"),
                    "CREATED_DATE", n.get("date"), "READ_STATUS", n.get("read"), "MESSAGE_TYPE", n.get("type"), "AMC", n.get("amc"),
                    "SCHEME_CODE", sip == null ? "" : sip.get("scheme"), "USERTRXNNO", sip == null ? "" : sip.get("ref")));
        }
        return out.isEmpty() ? rows(row("VALUE", "2", "MESSAGE", "You have no notifications.")) : out;
    }

    /** AdminDetails "GET_MENU_DETAILS#$#user#$#session": the cards of what's new. */
    private List<Map<String, String>> whatsNew() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : st.rows("whats_new"))
            out.add(row("VALUE", "1", "MENU_NAME", m.get("menu"), "TITLE", m.get("title"), "MESSAGE", m.get("message"), "ACTION", m.get("action")));
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "Nothing new at the moment.")) : out;
    }

    // ---- helpers ----

    private String amcName(String code) {
        Map<String, String> a = st.find("amc", "code", code);
        return a == null ? code : a.get("name");
    }

    /** The amount-weighted days since the purchases (P, SIP) of a holding; a year without any. */
    private double days(String folio, String scheme) {
        double amount = 0, amountDays = 0;
        LocalDate on = today();
        for (Map<String, String> t : st.where("trxn", "folio", folio))
            if (t.get("scheme").equalsIgnoreCase(scheme) && (t.get("type").equals("P") || t.get("type").equals("SIP"))) {
                amount += num(t.get("amount"));
                amountDays += num(t.get("amount")) * Math.max(0, ChronoUnit.DAYS.between(date(t.get("date")), on));
            }
        return amount > 0 ? amountDays / amount : 365;
    }

    private static String days(Total t) {
        return String.valueOf(Math.round(t.days()));
    }

    /** The annualised return over the weighted days, e.g. "12.34%". */
    private static String xirr(Total t) {
        if (t.cost <= 0 || t.days() < 1) return "0.00%";
        return String.format(Locale.ENGLISH, "%.2f%%", (Math.pow(t.market / t.cost, 365 / t.days()) - 1) * 100);
    }

    private static String money(double v) {
        return String.format(Locale.ENGLISH, "%.2f", v);
    }

    private static String maskPan(String pan) {
        return pan == null || pan.length() < 4 ? "" : "XXXXXX" + pan.substring(pan.length() - 4);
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
