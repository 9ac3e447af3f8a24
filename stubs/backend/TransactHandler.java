/*
 * Backend stand-in (stubs/backend): the calls of the transact screens that the purchase part does not answer: the
 * allowed dates of an STP or SWP (ALLOWED_DATE with STP / SWP among the fields; SIPs go to DigiSipHandler) and the
 * FATCA declaration (GET_FATCA_INFO lists the choices from [fatca_list], GETFATCA_UPDATE on /UploadTrxnCommon saves
 * the declaration of a PAN in [fatca], which CHECK_FATCA_STATUS reads). Row keys are those FATCAFragment and
 * ServiceCallTask read.
 */
package stubs.backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TransactHandler extends Handler {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    /** The keys of a [fatca_list] row of each kind (1 to 6): code, description. */
    private static final String[][] LIST_KEYS = {{"OCCUPATION_CODE", "OCCUPATION_DESC"}, {"APP_INCOME_CODE", "APP_INCOME_VALUE"},
            {"ADD_VAL", "ADD_TYPE"}, {"SOURCE_CODE", "SOURCE_OF_WEALTH"}, {"COUNTRY_CODE", "COUNTRY_DESC"}, {"IDENT_VAL", "IDENT_TYPE"}};

    public TransactHandler(State st) {
        super(st);
    }

    @Override
    public void register(Router r) {
        r.on("GetDetails", "ALLOWED_DATE", this);
        r.on("GetDetails", "GET_FATCA_INFO", this);
        r.on("UploadTrxnCommon", "GETFATCA_UPDATE", this);
    }

    @Override
    public boolean accepts(Request r) {
        return !r.op.equalsIgnoreCase("ALLOWED_DATE") || r.has("STP") || r.has("SWP");
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        switch (r.op.toUpperCase(Locale.ENGLISH)) {
            case "ALLOWED_DATE": return allowedDates(r, r.has("STP") ? "STP" : "SWP", r.f(4));
            case "GET_FATCA_INFO": return fatcaLists();
            default: return saveFatca(r);
        }
    }

    /** ALLOWED_DATE "user#$#session#$#amc#$#ALLOWED_DATE#$#scheme#$#frequency#$#STP|SWP...": days, fewest instalments, first date, amounts. */
    private List<Map<String, String>> allowedDates(Request r, String kind, String scheme) {
        Map<String, String> s = st.find("scheme", "code", scheme);
        if (s == null || !s.get("amc").equalsIgnoreCase(r.f(2))) return rows(row("VALUE", "0", "MESSAGE", "Select a scheme of this mutual fund."));
        return rows(row("VALUE", "1", kind + "_DATES", st.setting("digisip_dates"), "MIN_INSTALMENTS", st.setting("digisip_min_instalments"),
                kind + "_DT", LocalDate.now().plusDays(st.intSetting("digisip_min_gap", 7)).format(DAY), "MIN_AMOUNT", s.get("min_amount"),
                "MAX_AMOUNT", st.setting("digisip_max_amount"), "MESSAGE", ""));
    }

    /** GET_FATCA_INFO: every choice of the declaration form, one row each, VALUE = its kind. */
    private List<Map<String, String>> fatcaLists() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> l : st.rows("fatca_list")) {
            String[] keys = LIST_KEYS[Integer.parseInt(l.get("kind")) - 1];
            out.add(row("VALUE", l.get("kind"), keys[0], l.get("code"), keys[1], l.get("desc")));
        }
        return out;
    }

    /**
     * GETFATCA_UPDATE "user#$#session#$#amc#$#I#$#...#$#GETFATCA_UPDATE#$#%20#$#%20#$#pan#$#name#$#dob#$#birth country#$#birth place
     * #$#address type#$#income#$#occupation#$#pep#$#net worth#$#date#$#%20#$#wealth#$#other#$#tax country 1#$#tax id 1#$#id type 1...":
     * the declaration of a PAN of the investor's folios, each choice one of the lists'; it replaces an earlier one.
     */
    private List<Map<String, String>> saveFatca(Request r) {
        int at = 0;
        while (at < r.in.length && !r.f(at).equalsIgnoreCase("GETFATCA_UPDATE")) at++;
        String pan = r.f(at + 3);
        if (!ownPan(r, pan)) return rows(row("VALUE", "0", "MESSAGE", "This PAN is not a holder of your folios."));
        String[][] checks = {{"5", r.f(at + 6)}, {"3", r.f(at + 8)}, {"2", r.f(at + 9)}, {"1", r.f(at + 10)}, {"4", r.f(at + 15)}};
        for (String[] c : checks)
            if (!listed(c[0], c[1])) return rows(row("VALUE", "0", "MESSAGE", "Choose each detail from its list."));
        if (!r.f(at + 11).equals("Y") && !r.f(at + 11).equals("N")) return rows(row("VALUE", "0", "MESSAGE", "Tell whether you are a politically exposed person."));
        st.rows("fatca").removeIf(f -> f.get("pan").equalsIgnoreCase(pan));
        st.rows("fatca").add(row("pan", pan.toUpperCase(Locale.ENGLISH), "name", r.f(at + 4), "birth_country", r.f(at + 6), "birth_place", r.f(at + 7),
                "address_type", r.f(at + 8), "income", r.f(at + 9), "occupation", r.f(at + 10), "pep", r.f(at + 11), "wealth", r.f(at + 15),
                "tax_country", r.f(at + 17), "tax_id", r.f(at + 18), "id_type", r.f(at + 19), "date", LocalDate.now().format(DAY)));
        return rows(row("VALUE", "1", "MESSAGE", "FATCA details updated."));
    }

    private boolean listed(String kind, String code) {
        for (Map<String, String> l : st.where("fatca_list", "kind", kind)) if (l.get("code").equalsIgnoreCase(code)) return true;
        return false;
    }

    /** The investor's own PAN or a joint holder's in one of the investor's folios. */
    private boolean ownPan(Request r, String pan) {
        if (pan.equalsIgnoreCase(r.user.get("pan"))) return true;
        for (Map<String, String> f : st.where("folio", "pan", r.user.get("pan")))
            for (Map<String, String> j : st.where("joint_holder", "folio", f.get("folio"))) if (j.get("pan").equalsIgnoreCase(pan)) return true;
        return false;
    }
}
