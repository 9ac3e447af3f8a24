/*
 * Backend stand-in (stubs/backend): the calls of the purchase and transactions part of the app (folio and scheme look-ups, purchase,
 * redemption, switch, STP / SWP, the SOAP UploadTrxnDet on Service.asmx; for a new folio the investor's PAN, details, KYC, tax statuses
 * and holding natures; the NFO offers; Invest Now before login: GET_NEWUSER takes a new investor in (from the KYC agency's record of
 * the PAN where it has one; a PAN without one does its KYC online first), and their new folio's calls (type FPP / NFO_FPP) come
 * without a session; the copy of a cheque of the account a new folio pays from, SOAP UploadImage, and the UPI apps' handles).
 * Row keys are those read by FolioLookupTask, SchemeNameTask, SchemeAvlDetailsTask, FatcaStatusTask, StaticDataTask, ServiceCallTask,
 * NetBankingDetailTask, NewFolioAmcTask, InvestorProfileTask, TransactionStatusTask, SystematicTransactionTask and UploadTrxnTask
 * (bank rows carry both spellings, as ServiceCallTask and NetBankingDetailTask read them). An upload checks the folio, the scheme
 * and the amount or units against the holding, changes the holding at the latest NAV, adds a [trxn] row and answers a new
 * reference number; STP and SWP join the [sip] table.
 */
package stubs.backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PurchaseHandler extends Handler {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final String[] CANCELS = {"SIPCANCEL", "STPCANCEL", "SWPCANCEL", "EBT_CEASE", "EBT_CM_AM"};

    public PurchaseHandler(State st) {
        super(st);
    }

    @Override
    public void register(Router r) {
        for (String m : new String[]{"GetFolioNo", "GetSchemeCode", "GetAVLDetails", "BankDetails", "UploadTrxnDet"}) r.on(m, this);
        for (String op : new String[]{"P", "R", "S"}) r.on("UploadTrxn", op, this);
        for (String op : new String[]{"GET_FH_PAN", "GET_TAX_STATUS", "GET_HOLDING_NATURE", "GET_FP_HN", "CHECK_NFO_COUNT", "CHECK_NFO_SCHEME"})
            r.on("GetDetails", op, this);
        r.on("GetDigiSIP", "GET_CIM_DETAILS", this);
        r.on("AdminDetails", "KYC_PAN", this);
        for (String op : new String[]{"GET_NEWUSER", "VALIDATE_KYC_PAN_PHASE", "BANK_DET", "UPI_BANK_DET", "GET_FP_CHEQUE", "GET_UPI_HANDLE_NAME"}) r.on("AdminDetails", op, this);
        r.on("UploadImage", "UPDATE-IMAGE", this);
        for (String op : new String[]{"GET_ACC_TYPE", "STATE_MASTER", "GET_JH_PAN"}) r.on("GetDetails", op, this);
        r.first("AdminDetails", "GET_OTP", this);  // the pre-login new folio's OTP, before the login's
        for (String op : new String[]{"CHECK_FATCA_STATUS", "EXIT_LOAD_CALC", "GET_TEMP_TRXN", "RIA_CODE_VALIDATION", "AM_BANK_DET", "GET_TRXN_SUMMARY"})
            r.on("GetDetails", op, this);
        for (String op : new String[]{"GET_FP_AMC", "GET_FP_PRE_AMC", "GET_STP_AMC", "GET_SWP_AMC", "GET_CONTENT", "PAY_TYPE",
                "GET_CODE_VALIDATION", "OTM_VALIDATE", "CM_BANK_DETAIL", "COMMON_MSG", "BANK_DETAIL", "TRXN_DET"})
            r.on("AdminDetails", op, this);
    }

    /** Of the shared calls: the transaction folio list (a type in field 3), the payment banks (NB / UPI), uploads that are not cancellations. */
    @Override
    public boolean accepts(Request r) {
        switch (r.method.toUpperCase()) {
            case "GETFOLIONO": return !r.f(3).isEmpty();
            case "BANKDETAILS": return r.has("NB") || r.has("UPI");
            case "GETDETAILS": return !r.op.equalsIgnoreCase("GET_FH_PAN") || r.has("FP") || r.has("ISIP") || r.has("NFO_FP");
            case "UPLOADTRXN":
                for (String c : CANCELS) if (r.has(c)) return false;
                return true;
            case "ADMINDETAILS":
                if (r.op.equalsIgnoreCase("PAY_TYPE")) return !r.has("DIGI_AP");
                if (r.op.equalsIgnoreCase("GET_OTP")) return preLogin(r);
                if (r.op.equalsIgnoreCase("GET_CONTENT")) return !r.has("SIPPAUSE");
                if (r.op.equalsIgnoreCase("GET_CODE_VALIDATION")) return r.in.length != 6;
                if (r.op.equalsIgnoreCase("TRXN_DET")) return !r.f(3).equalsIgnoreCase("P") && !r.f(3).equalsIgnoreCase("BM") && !r.f(3).equalsIgnoreCase("R");
                return true;
            default: return true;
        }
    }

    /**
     * The SOAP new-folio upload carries the server password; the investor is named in its Input. Invest now (GET_NEWUSER, then the
     * new folio of type FPP / NFO_FPP) comes before any login: its investor is the one GET_NEWUSER took in, named by e-mail.
     */
    @Override
    public boolean open(Request r) {
        return r.soap || r.op.equalsIgnoreCase("GET_FP_PRE_AMC") || r.op.equalsIgnoreCase("GET_NEWUSER") || r.op.equalsIgnoreCase("GET_UPI_HANDLE_NAME") || preLogin(r);
    }

    private static boolean preLogin(Request r) {
        return r.has("FPP") || r.has("NFO_FPP");
    }

    /** The investor GET_NEWUSER took in (no login of their own yet) whose e-mail is among the fields. */
    private Map<String, String> prospect(Request r) {
        for (String v : r.in) {
            Map<String, String> inv = st.investor(v.trim());
            if (inv != null && "Y".equals(inv.get("prospect"))) return inv;
        }
        return null;
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        if (r.user == null && !r.soap) r.user = prospect(r);
        if (r.user == null && !r.soap && preLogin(r) && !r.op.equalsIgnoreCase("GET_FP_PRE_AMC") && !r.has("PLEKYC"))
            return status("0", "Please start again from Invest Now with your e-mail ID and PAN.");
        switch (r.method.toUpperCase()) {
            case "GETFOLIONO": return folios(r, r.f(2), r.f(3));
            case "GETSCHEMECODE": return schemes(r, r.f(2), r.f(3));
            case "GETAVLDETAILS": return avl(r);
            case "BANKDETAILS": return paymentBanks(r, r.f(3));
            case "UPLOADTRXN": return upload(r);
            case "UPLOADTRXNDET": return newFolio(r);
            default: break;
        }
        switch (r.op.toUpperCase()) {
            case "CHECK_FATCA_STATUS": return rows(row("VALUE", "1", "FATCASTATUS", st.where("fatca", "pan", r.user.get("pan")).isEmpty() ? "N" : "Y", "PAN", r.user.get("pan"), "URL", "",
                    "INV_NAME", r.user.get("name"), "INV_DOB", r.user.get("dob"), "MESSAGE", ""), row("VALUE", "2", "POPUP_MESSAGE", ""));
            case "EXIT_LOAD_CALC": return exitLoad(r);
            case "GET_TRXN_SUMMARY": return summary(r);
            case "GET_TEMP_TRXN": return heldFolio(r);
            case "GET_FH_PAN": return rows(row("VALUE", "1", "TAX_NO", r.user.get("pan"), "DATE_OF_BIRTH", r.user.get("dob"), "TAX_NO_MASK", r.user.get("pan")));
            case "GET_CIM_DETAILS": return investorMaster(r);
            case "CHECK_NFO_COUNT": case "CHECK_NFO_SCHEME": return nfo(r, r.op.equalsIgnoreCase("CHECK_NFO_SCHEME") ? r.f(2) : "");
            case "KYC_PAN": return kyc(r);
            case "GET_NEWUSER": return newUser(r);
            case "VALIDATE_KYC_PAN_PHASE": return r.has("PLEKYC") ? kraCheck(r) : kyc(r);
            case "GET_OTP": return preLoginOtp(r);
            case "GET_FP_CHEQUE": return chequeOnFile(r);
            case "GET_UPI_HANDLE_NAME":  // the UPI apps' handles (UPIPaymentActivity)
                List<Map<String, String>> handles = new ArrayList<>();
                for (Map<String, String> h : st.rows("upi_handle")) handles.add(row("VALUE", "1", "MERCHANT_NAME", h.get("app"), "HANDLE_NAME", h.get("handle")));
                return handles;
            case "GET_JH_PAN":  // the joint holders of the investor's folios, to hold the new folio with
                List<Map<String, String>> holders = new ArrayList<>();
                List<String> pans = new ArrayList<>();
                for (Map<String, String> f : st.where("folio", "pan", r.user.get("pan")))
                    for (Map<String, String> j : st.where("joint_holder", "folio", f.get("folio")))
                        if (!pans.contains(j.get("pan")) && pans.add(j.get("pan")))
                            holders.add(row("VALUE", "1", "TAX_NO", j.get("pan"), "DATE_OF_BIRTH", "", "TAX_NO_MASK", j.get("pan")));
                return holders.isEmpty() ? status("0", "No joint holder is known for your folios.") : holders;
            case "UPDATE-IMAGE": return chequeCopy(r);
            case "BANK_DET": case "UPI_BANK_DET":  // the banks of the IFSC directory, to pay from by net banking or UPI
                List<Map<String, String>> banks = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (Map<String, String> b : st.rows("ifsc"))
                    if (!seen.contains(b.get("bank")) && seen.add(b.get("bank")))
                        banks.add(row("VALUE", "1", "BANK_CODE", b.get("ifsc").substring(0, 4), "BANK_NAME", b.get("bank"), "BD_BANK_URL", ""));
                return banks;
            case "GET_ACC_TYPE":
                List<Map<String, String>> types = new ArrayList<>();
                for (Map<String, String> t : st.rows("account_type")) types.add(row("VALUE", "1", "ACCOUNTTYPEID", t.get("id"), "ACCOUNTTYPE", t.get("name")));
                return types;
            case "STATE_MASTER":
                List<Map<String, String>> states = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (String t : new String[]{"ifsc", "investor", "kyc"})
                    for (Map<String, String> x : st.rows(t))
                        if (!x.getOrDefault("state", "").isEmpty() && !names.contains(x.get("state")) && names.add(x.get("state")))
                            states.add(row("VALUE", "1", "STATE_CODE", x.get("state").substring(0, 2).toUpperCase(), "STATE_NAME", x.get("state")));
                return states;
            case "GET_TAX_STATUS":
                List<Map<String, String>> tax = new ArrayList<>();
                for (Map<String, String> t : st.rows("tax_status"))
                    if (t.get("minor").equals(r.f(7).equals("Y") ? "Y" : "N"))
                        tax.add(row("VALUE", "1", "TAX_STATUS_CODE", t.get("code"), "TAX_STATUS_DESC", t.get("desc"), "NOM_FLG", t.get("nominee")));
                return tax;
            case "GET_HOLDING_NATURE": case "GET_FP_HN":
                List<Map<String, String>> modes = new ArrayList<>();
                for (Map<String, String> h : st.rows("holding_nature"))
                    if (h.get("tax").equals("*") || h.get("tax").contains(r.f(9))) modes.add(row("VALUE", "1", "HN_CODE", h.get("code"), "HN_DESC", h.get("desc")));
                return modes.isEmpty() ? status("0", "Choose the tax status first.") : modes;
            case "RIA_CODE_VALIDATION": return rows(row("VALUE", "1", "MESSAGE", "", "STATUS", "Y"));
            case "GET_CODE_VALIDATION":
                return rows(row("VALUE", "1", "IFSCSTATUS", "Y", "IFSCCODE_MSG", "", "EUINSTATUS", "Y", "EUIN_MSG", "", "SUBBROKERSTATUS", "Y",
                        "SUBBROKER_MSG", "", "BROKERSTATUS", "Y", "BROKER_MSG", "", "RIASTATUS", "Y", "RIA_MSG", "", "DPIDSTATUS", "Y", "DPID_MSG", ""));
            case "GET_FP_AMC": case "GET_FP_PRE_AMC": case "GET_STP_AMC": case "GET_SWP_AMC": return amcs(r);
            case "PAY_TYPE": return payModes();
            case "AM_BANK_DET": case "CM_BANK_DETAIL": case "OTM_VALIDATE": return mandateBanks(r);
            case "GET_CONTENT": case "COMMON_MSG": case "BANK_DETAIL": case "TRXN_DET":
                return rows(row("VALUE", "1", "MESSAGE", st.setting("purchase_disclaimer")));
            default: return notSupported(r);
        }
    }

    // ---- look-ups ----

    /** /GetFolioNo "user#$#session#$#amc#$#type#$#otherRta": the investor's folios in the AMC, then the AMC's payment flags (Value 2). */
    private List<Map<String, String>> folios(Request r, String amcCode, String type) {
        Map<String, String> amc = st.find("amc", "code", amcCode);
        List<Map<String, String>> out = new ArrayList<>();
        boolean allowed = amc != null && "Y".equals(amc.get("mobile_trxn"));
        for (Map<String, String> f : st.where("folio", "amc", amcCode))
            if (f.get("pan").equalsIgnoreCase(r.user.get("pan")))
                out.add(row("Value", "1", "Folio", f.get("folio"), "ChkDigit", f.get("chk"), "INV_NAME", f.get("holder"), "AllowTrxn", allowed ? "Y" : "N",
                        "TrxnMessage", allowed ? "" : "This mutual fund takes no transactions from the app."));
        if (out.isEmpty()) return rows(row("Value", "0", "Message", "You have no folio in this mutual fund."));
        out.add(row("Value", "2", "Status", "N", "NB_DISABLED_SCHEMETYPE", "", "NB_REMARKS", "", "CCM_DISABLED_SCHEMETYPE", "", "CCM_REMARKS", "",
                "AM_DISABLED_SCHEMETYPE", "", "AMC_REMARKS", "", "PRESET_ENABLE", "Y", "PRESET_ENABLE_MAG", "", "PRESET_DISABLE_MSG", "",
                "FAV_ENABLE", allowed ? "Y" : "N", "UPI_DISABLE_MSG", "UPI payments are limited to 100000 rupees.", "UPI_MAX_AMT", "100000"));
        return out;
    }

    /** /GetSchemeCode "user#$#session#$#amc#$#folio#$#...": the schemes the folio holds, or the AMC's schemes without a folio. */
    private List<Map<String, String>> schemes(Request r, String amcCode, String folio) {
        List<Map<String, String>> out = new ArrayList<>();
        Map<String, String> f = own(r, folio);
        List<Map<String, String>> list = new ArrayList<>();
        if (f != null) for (Map<String, String> h : st.holdings(folio)) list.add(st.find("scheme", "code", h.get("scheme")));
        else for (Map<String, String> s : st.where("scheme", "amc", amcCode)) if (!"Y".equals(s.get("nfo"))) list.add(s);
        for (Map<String, String> s : list) {
            if (s == null) continue;
            String[] nav = nav(s.get("code"));
            out.add(row("Value", "1", "Scheme", s.get("name"), "SchemeCode", s.get("code"), "SchemeReinvest", s.get("reinvest"),
                    "Reinvest", s.get("reinvest"), "Plan_Type", s.get("plan").substring(0, 1), "SchemeType", s.get("type"), "NavValue", nav[0],
                    "NavDate", nav[1], "SchemeOption", s.get("option"), "navchange", "0", "Imps_redemption_allowed", "N"));
        }
        return out.isEmpty() ? rows(row("Value", "0", "Message", "No scheme is available in this folio.")) : out;
    }

    /** /GetAVLDetails "OP#$#type#$#user#$#session#$#amc#$#%20#$#folio#$#scheme#$#...": the folio's profile or a scheme's balance. */
    private List<Map<String, String>> avl(Request r) {
        String amcCode = r.f(4), folio = r.f(6), scheme = r.f(7);
        Map<String, String> f = own(r, folio);
        if (f == null && !folio.isEmpty()) return rows(row("Value", "0", "Message", "This folio is not yours."));
        if (f == null)  // invest more names no folio: the investor's folio in the AMC
            for (Map<String, String> x : st.where("folio", "amc", amcCode)) if (f == null && x.get("pan").equalsIgnoreCase(r.user.get("pan"))) f = x;
        Map<String, String> s = st.find("scheme", "code", scheme);
        double units = 0, nav = 1;
        if (f != null && s != null) {
            Map<String, String> h = holding(f.get("folio"), scheme);
            units = h == null ? 0 : Double.parseDouble(h.get("units"));
            nav = Double.parseDouble(nav(scheme)[0]);
        }
        String u = String.format(Locale.ENGLISH, "%.3f", units), a = String.format(Locale.ENGLISH, "%.2f", units * nav);
        String min = s == null ? "0" : s.get("min_amount");
        return rows(row("Value", "1", "Message", "", "InvName", f == null ? r.user.get("name") : f.get("holder"), "TaxStatus", r.user.get("tax_status"),
                "LastTrxnBrkCode", "DIRECT", "AllowTrxn", "Y", "LastEUIN", "", "PAN", r.user.get("pan"), "LastTrxnRiaCode", "", "ClearUnits", u,
                "ClearAmount", a, "HoldNature", f == null ? "SI" : f.get("mode"), "ClosingBalance", u, "ClosingAmt", a, "AVLUnits", u, "AVLAmount", a,
                "MinValue", min, "MinUnit", s == null ? "0" : s.get("min_units"), "AVLDecUnit", u, "AVLDecAmount", a, "MINOR_WHITELIST_FLAG", "Y",
                "MINOR_VALIDATION_MSG", "", "IMPSMinAmount", "0", "IMPSMaxAmount", "0", "IMPSAvailableBalance", "0", "CashLimits", CASH_LIMIT,
                "AlterMessage", CASH_LIMIT_NOTE, "NAV", nav(scheme)[0]));
    }

    /** GET_FP_AMC / GET_FP_PRE_AMC / GET_STP_AMC / GET_SWP_AMC: the AMCs that take transactions from the app, with their payment flags. */
    private List<Map<String, String>> amcs(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        boolean ownOnly = r.op.equalsIgnoreCase("GET_STP_AMC") || r.op.equalsIgnoreCase("GET_SWP_AMC");
        for (Map<String, String> a : st.rows("amc")) {
            if (!"Y".equals(a.get("mobile_trxn"))) continue;
            if (ownOnly) {
                boolean has = false;
                for (Map<String, String> f : st.where("folio", "amc", a.get("code"))) has |= f.get("pan").equalsIgnoreCase(r.user.get("pan"));
                if (!has) continue;
            }
            out.add(row("VALUE", "1", "AMC_CODE", a.get("code"), "AMC_NAME", a.get("name"), "CHEQUE_UPLOAD_ENABLE", st.setting("cheque_copy_modes"), "MIN_GAP", ownOnly ? gapDate("digisip_min_gap") : "7", "MAX_GAP", ownOnly ? gapDate("digisip_max_gap") : "60",
                    "SIP_DATES", st.setting("digisip_dates"), "STP_DATES", st.setting("digisip_dates"), "SWP_DATES", st.setting("digisip_dates"),
                    "IS_NB_OTP_ENABLED", "N", "IS_CCM_OTP_ENABLED", "N", "IS_AM_OTP_ENABLED", "N", "NB_DISABLED_SCHEMETYPE", "", "CCM_DISABLED_SCHEMETYPE", "",
                    "AM_DISABLED_SCHEMETYPE", "", "NB_REMARKS", "", "CCM_REMARKS", "", "AMC_REMARKS", "", "DIGI_SIP_CM_OTP_ENABLE", "N",
                    "DIGI_SIP_NB_OTP_ENABLE", "N", "DIGI_SIP_AM_OTP_ENABLE", "N", "UPI_OTP_ENABLE", "N", "UPI_DISABLE_MSG", "", "UPI_MAX_AMT", "100000"));
        }
        return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "No mutual fund takes transactions from the app.")) : out;
    }

    /** PAY_TYPE: net banking, UPI and the investor's mandate; OTP_ENABLED Y = the transaction is confirmed by an OTP to a mobile. */
    private List<Map<String, String>> payModes() {
        return rows(row("VALUE", "1", "PAY_TYPE", "NB", "PAY_DESC", "Net Banking", "PAY_TYPE_DEF", "", "OTP_ENABLED", "Y", "PRESET_ENABLED", "Y"),
                row("VALUE", "1", "PAY_TYPE", "UPI", "PAY_DESC", "UPI", "PAY_TYPE_DEF", "", "OTP_ENABLED", "Y", "PRESET_ENABLED", "N"),
                row("VALUE", "1", "PAY_TYPE", "CM", "PAY_DESC", "One Time Mandate", "PAY_TYPE_DEF", "", "OTP_ENABLED", "Y", "PRESET_ENABLED", "Y"));
    }

    /** /BankDetails "user#$#session#$#amc#$#folio#$#NB|UPI#$#...": the investor's accounts to pay from (both parsers' keys). */
    private List<Map<String, String>> paymentBanks(Request r, String folio) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> b : st.where("bank", "pan", r.user.get("pan"))) out.add(bankRow(b, ""));
        return out.isEmpty() ? status("0", "No bank account is registered with you.") : out;
    }

    /** AM_BANK_DET / CM_BANK_DETAIL / OTM_VALIDATE: the investor's accounts with an active mandate. */
    private List<Map<String, String>> mandateBanks(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : st.where("mandate", "pan", r.user.get("pan"))) {
            Map<String, String> b = st.find("bank", "id", m.get("bank"));
            if (b != null && "Y".equals(m.get("status"))) out.add(bankRow(b, m.get("urn")));
        }
        return out.isEmpty() ? status("0", "You have no active mandate.") : out;
    }

    /** A minor's account pays only when a folio of the minor is registered with it (MINOR_WHITELIST_FLAG, its message). */
    private Map<String, String> bankRow(Map<String, String> b, String urn) {
        Map<String, String> m = urn.isEmpty() ? null : st.find("mandate", "urn", urn);
        String code = b.get("ifsc").substring(0, 4);
        Map<String, String> holder = st.find("investor", "pan", b.get("pan")), tax = holder == null ? null : st.find("tax_status", "code", holder.get("tax_status"));
        boolean usable = tax == null || !"Y".equals(tax.get("minor")) || st.find("folio", "bank", b.get("id")) != null;
        return row("VALUE", "1", "Value", "1", "MESSAGE", "", "Message", "", "BANKNAME", b.get("bank"), "BANK_CODE", code, "ACTYPE", b.get("type"),
                "ACNO", b.get("account"), "BRANCHNAME", b.get("branch"), "CITY", b.get("city"), "RTGS_CODE", b.get("ifsc"), "NEFT_IFSC_CODE", b.get("ifsc"),
                "MINOR_VALIDATION_MSG", usable ? "" : "A minor's purchase is paid only from a bank account registered in the minor's folio.",
                "MINOR_WHITELIST_FLAG", usable ? "Y" : "N", "MICR_NO", b.get("micr"), "MICR_CODE", b.get("micr"),
                "UMRN_NO", m == null ? "" : m.get("umrn"), "OM_UMRN", m == null ? "" : m.get("umrn"), "AMOUNT", m == null ? "" : m.get("amount"),
                "OM_MAX_AMOUNT", m == null ? "" : m.get("amount"), "MANDATE_ID_NO", urn, "EXPIRY_DATE", m == null ? "" : m.get("to"),
                "PAYEE_PAYOUT_MECHANISM", "", "PAYOUT_IDENTIFIER", b.get("id"), "BankName", b.get("bank"), "BankCode", code, "ACCNO", b.get("account"),
                "AccTypeCode", b.get("type"), "AccType", b.get("type"), "Branch", b.get("branch"), "City", b.get("city"), "NEFTIFSCCode", b.get("ifsc"),
                "RTGSCode", b.get("ifsc"), "MICRCode", b.get("micr"), "PayoutIdentifierId", b.get("id"), "BillDeskCode", code,
                "BILLDESKBANKCODE", code, "BANKURL", "");
    }

    /** EXIT_LOAD_CALC "key#$#token#$#folio#$#EXIT_LOAD_CALC#$#amount#$#units#$#...#$#option#$#scheme#$#...": the load on a redemption. */
    private List<Map<String, String>> exitLoad(Request r) {
        Map<String, String> s = st.find("scheme", "code", r.f(10));
        if (s == null) s = st.find("scheme", "code", r.f(9));
        double load = s == null ? 0 : Double.parseDouble(s.get("exit_load"));
        String msg = load == 0 ? "No exit load applies to this redemption."
                : "An exit load of " + s.get("exit_load") + "% applies to units redeemed within " + s.get("load_days") + " days of purchase.";
        return rows(row("VALUE", "1", "COMMON_MESSAGE", "Please confirm the redemption.", "EXIT_LOAD_MESSAGE", msg, "TITLE", "Exit load", "MESSAGE", msg));
    }

    /** GET_TRXN_SUMMARY: per AMC the investor's purchases (with SIP instalments), switches and redemptions, then the totals (VALUE 2). */
    private List<Map<String, String>> summary(Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        int[] all = new int[3];
        double[] sums = new double[3];
        for (Map<String, String> a : st.rows("amc")) {
            int[] n = new int[3];
            double[] amt = new double[3];
            for (Map<String, String> f : st.where("folio", "amc", a.get("code")))
                if (f.get("pan").equalsIgnoreCase(r.user.get("pan")))
                    for (Map<String, String> t : st.where("trxn", "folio", f.get("folio"))) {
                        int k = t.get("type").equals("S") ? 1 : t.get("type").equals("R") ? 2 : 0;
                        n[k]++;
                        amt[k] += num(t.get("amount"));
                    }
            if (n[0] + n[1] + n[2] == 0) continue;
            for (int k = 0; k < 3; k++) { all[k] += n[k]; sums[k] += amt[k]; }
            out.add(row("VALUE", "1", "AMC_NAME", a.get("name"), "AMC_CODE", a.get("code"), "PURCHASE", String.valueOf(n[0]), "P_AMOUNT", money(amt[0]),
                    "SWITCH", String.valueOf(n[1]), "SI_AMOUNT", money(amt[1]), "REDEMPTION", String.valueOf(n[2]), "R_AMOUNT", money(amt[2])));
        }
        if (out.isEmpty()) return rows(row("VALUE", "0", "MESSAGE", "You have made no transactions."));
        out.add(row("VALUE", "2", "PURCHASE_COUNT", String.valueOf(all[0]), "PURCHASE_TOTAL_AMOUNT", money(sums[0]), "REDEMPTION_COUNT", String.valueOf(all[2]),
                "REDEMPTION_TOTAL_AMOUNT", money(sums[2]), "SWITCH_COUNT", String.valueOf(all[1]), "SWITCH_TOTAL_AMOUNT", money(sums[1]),
                "TRANSACTIONS", String.valueOf(all[0] + all[1] + all[2])));
        return out;
    }

    // ---- uploads ----

    /**
     * /UploadTrxn "P|R|S#$#user#$#session#$#amc#$#CAMSWEB#$#folio#$#scheme#$#name#$#%20 x3#$#amount#$#units#$#ALL#$#target scheme...":
     * a purchase, redemption or switch (an STP when the request carries STP, an SWP when it carries SWP).
     */
    private List<Map<String, String>> upload(Request r) {
        String type = r.f(0).toUpperCase(Locale.ENGLISH), folio = r.f(5), scheme = r.f(6);
        Map<String, String> f = own(r, folio), s = st.find("scheme", "code", scheme);
        if (f == null) return upAnswer("0", "This folio is not registered under your PAN.", "");
        if (s == null || !s.get("amc").equalsIgnoreCase(f.get("amc"))) return upAnswer("0", "Choose a scheme of this folio's mutual fund.", "");
        if (r.has("STP") || r.has("SWP")) return systematic(r, f, s, r.has("STP") ? "STP" : "SWP");
        double nav = Double.parseDouble(nav(scheme)[0]), amount = num(r.f(11)), units = num(r.f(12));
        Map<String, String> h = holding(folio, scheme);
        double held = h == null ? 0 : Double.parseDouble(h.get("units"));
        if (type.equals("P")) {
            if (amount < Double.parseDouble(s.get("min_amount"))) return upAnswer("0", "The least you may invest in this scheme is " + s.get("min_amount") + " rupees.", "");
            units = amount / nav;
            if (h == null) st.rows("holding").add(h = row("folio", folio, "scheme", scheme, "units", "0", "cost", "0"));
            change(h, units, amount);
            return done(r, folio, scheme, "P", amount, units, nav, "Your purchase of " + money(amount) + " rupees in " + s.get("name") + " is accepted.");
        }
        if (r.f(13).equalsIgnoreCase("ALL")) units = held;
        else if (units <= 0) units = amount / nav;
        if (units <= 0) return upAnswer("0", "Enter the amount or the units.", "");
        if (units > held + 0.0005) return upAnswer("0", "The " + (amount > 0 ? "amount" : "units") + " to " + (type.equals("R") ? "redeem" : "switch")
                + " exceed your holding of " + String.format(Locale.ENGLISH, "%.3f", held) + " units.", "");
        units = Math.min(units, held);
        amount = units * nav;
        if (type.equals("R")) {
            change(h, -units, -amount);
            return done(r, folio, scheme, "R", amount, units, nav, "Your redemption of " + String.format(Locale.ENGLISH, "%.3f", units) + " units of "
                    + s.get("name") + " is accepted.");
        }
        Map<String, String> to = st.find("scheme", "code", r.f(14));
        if (to == null || !to.get("amc").equalsIgnoreCase(f.get("amc")) || to == s) return upAnswer("0", "Choose another scheme of this mutual fund to switch to.", "");
        change(h, -units, -amount);
        Map<String, String> in = holding(folio, to.get("code"));
        double toNav = Double.parseDouble(nav(to.get("code"))[0]);
        if (in == null) st.rows("holding").add(in = row("folio", folio, "scheme", to.get("code"), "units", "0", "cost", "0"));
        change(in, amount / toNav, amount);
        return done(r, folio, scheme, "S", amount, units, nav, "Your switch of " + String.format(Locale.ENGLISH, "%.3f", units) + " units from "
                + s.get("name") + " to " + to.get("name") + " is accepted.");
    }

    /** STP (from the scheme in field 6 to the one in field 14) or SWP: registered in [sip] from the frequency, day and dates sent. */
    private List<Map<String, String>> systematic(Request r, Map<String, String> f, Map<String, String> s, String kind) {
        // both uploads carry the amount in field 11 and "kind#$#N#$#frequency#$#day#$#start#$#end#$#count"
        int at = indexOf(r, kind);
        String amount = r.f(11), target = kind.equals("STP") ? r.f(14) : "", freq = r.f(at + 2), day = r.f(at + 3), from = r.f(at + 4), to = r.f(at + 5);
        if (kind.equals("STP")) {
            Map<String, String> t = st.find("scheme", "code", target);
            if (t == null || !t.get("amc").equalsIgnoreCase(f.get("amc"))) return upAnswer("0", "Choose a scheme of this mutual fund to transfer to.", "");
        }
        if (num(amount) <= 0) return upAnswer("0", "Enter the amount of each instalment.", "");
        Map<String, String> h = holding(f.get("folio"), s.get("code"));
        if (h == null || Double.parseDouble(h.get("units")) <= 0) return upAnswer("0", "You hold no units of " + s.get("name") + ".", "");
        if (num(amount) > Double.parseDouble(h.get("units")) * Double.parseDouble(nav(s.get("code"))[0]))
            return upAnswer("0", "The amount of each instalment exceeds the value of your holding in " + s.get("name") + ".", "");
        String ref = st.nextRef(kind.substring(0, 2));
        st.rows("sip").add(row("ref", ref, "folio", f.get("folio"), "scheme", s.get("code"), "type", kind, "amount", amount, "day", day, "from", from,
                "to", to, "frequency", freq, "status", "A", "bank", f.get("bank"), "to_scheme", target, "mandate", ""));
        return upAnswer("1", "Your " + kind + " of " + amount + " rupees from " + s.get("name") + " is registered. Your reference number is " + ref + ".", ref);
    }

    /** SOAP UploadTrxnDet (FP_UPLOAD_TRXN): a purchase into a new folio of the AMC in field 3 and the scheme that follows it. */
    private List<Map<String, String>> newFolio(Request r) {
        Map<String, String> inv = null;
        for (String v : r.in) if (inv == null) inv = st.investor(v.trim());
        for (String v : r.in) if (inv == null) inv = st.find("investor", "pan", v.trim());
        if (inv == null) return upAnswer("0", "The investor of this purchase is not known.", "");
        Map<String, String> s = null;
        double amount = 0;
        for (int i = 0; i < r.in.length; i++) {
            Map<String, String> x = st.find("scheme", "code", r.f(i));
            if (s == null && x != null) s = x;
        }
        if (s == null) return upAnswer("0", "Choose a scheme.", "");
        for (int i = 0; i < r.in.length; i++) if (amount == 0 && r.f(i).matches("\\d+(\\.\\d+)?") && num(r.f(i)) >= Double.parseDouble(s.get("min_amount"))
                && num(r.f(i)) < 1e8) amount = num(r.f(i));
        if (amount <= 0) return upAnswer("0", "The least you may invest in this scheme is " + s.get("min_amount") + " rupees.", "");
        String folio;
        do folio = String.valueOf(40000000 + (int) (Math.random() * 9999999)); while (st.find("folio", "folio", folio) != null);
        Map<String, String> bank = st.find("bank", "pan", inv.get("pan"));
        st.rows("folio").add(row("folio", folio, "chk", "00", "amc", s.get("amc"), "pan", inv.get("pan"), "holder", inv.get("name"), "joint1", "",
                "joint2", "", "nominee", "", "bank", bank == null ? "" : bank.get("id"), "mode", "SI"));
        double nav = Double.parseDouble(nav(s.get("code"))[0]);
        Map<String, String> h = row("folio", folio, "scheme", s.get("code"), "units", "0", "cost", "0");
        st.rows("holding").add(h);
        change(h, amount / nav, amount);
        String ref = st.nextRef("FP");
        st.rows("trxn").add(row("ref", ref, "folio", folio, "scheme", s.get("code"), "type", "P", "date", LocalDate.now().format(DAY),
                "amount", money(amount), "units", String.format(Locale.ENGLISH, "%.3f", amount / nav), "nav", String.format(Locale.ENGLISH, "%.4f", nav), "status", "Y"));
        return upAnswer("1", "Your purchase of " + money(amount) + " rupees in " + s.get("name") + " is accepted in the new folio " + folio + ".", ref);
    }

    /** GET_TEMP_TRXN "user#$#session#$#amc#$#GET_TEMP_TRXN#$#...#$#PAN (9)...": the folio the PAN already holds in the AMC, if any. */
    private List<Map<String, String>> heldFolio(Request r) {
        for (Map<String, String> f : st.where("folio", "amc", r.f(2)))
            if (f.get("pan").equalsIgnoreCase(r.f(9)))
                return rows(row("VALUE", "1", "FOLIO_STATUS", "Y", "MAX_FOLIO_NO", f.get("folio"), "MESSAGE", "", "FOLIO_MSG", "You already hold folio "
                        + f.get("folio") + " in " + st.find("amc", "code", r.f(2)).get("name") + ". Open a new folio all the same?"));
        return rows(row("VALUE", "1", "FOLIO_STATUS", "N", "FOLIO_MSG", "", "MAX_FOLIO_NO", "", "MESSAGE", ""));
    }

    /**
     * CHECK_NFO_COUNT "user#$#pwd#$#ALL#$#CHECK_NFO_COUNT...": the AMCs with schemes on offer and their count; CHECK_NFO_SCHEME
     * "user#$#pwd#$#amc#$#CHECK_NFO_SCHEME...": the AMC's offers, with PURCHASE_TYPE AP where the investor holds a folio of the AMC;
     * an offer of [nfo_web] carries its ETF_TAG, message and the fund house's web form (NfoWebForm).
     */
    private List<Map<String, String>> nfo(Request r, String amcCode) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : st.rows("amc")) {
            if (!amcCode.isEmpty() && !a.get("code").equalsIgnoreCase(amcCode)) continue;
            boolean held = false;
            for (Map<String, String> f : st.where("folio", "amc", a.get("code"))) held |= f.get("pan").equalsIgnoreCase(r.user.get("pan"));
            int n = 0;
            for (Map<String, String> s : st.where("scheme", "amc", a.get("code"))) {
                if (!"Y".equals(s.get("nfo"))) continue;
                n++;
                Map<String, String> web = st.find("nfo_web", "scheme", s.get("code"));
                if (!amcCode.isEmpty()) out.add(row("VALUE", "1", "AMC_NAME", a.get("name"), "AMC_CODE", a.get("code"), "SCHEME_CODE", s.get("code"),
                        "SHORT_NAME", s.get("name"), "REINVEST", s.get("reinvest"), "SCHEMEREINVEST", s.get("code") + s.get("reinvest"),
                        "NEW_PURCH_MINVALUE", s.get("min_amount"), "NEW_PURCH_MAXVALUE", "10000000", "MIN_UNITS", s.get("min_units"), "MAX_UNITS", "1000000",
                        "SCHEME_TYPE", s.get("type"), "PLAN_TYPE", s.get("plan").substring(0, 1), "OTHERRTAFLAG", "N", "CAMSFLAG", "Y",
                        "ETF_TAG", web == null ? "N" : web.get("etf_tag"), "ETF_URL", web == null ? "" : st.setting("etf_form_url"),
                        "ETF_MESSAGE", web == null ? "" : web.get("message"), "SCHEME_AMT", CASH_LIMIT,
                        "ALTERMESSAGE", CASH_LIMIT_NOTE, "IMAGE_CAPTURE_ENABLED", "Y",
                        "IS_NB_OTP_ENABLED", "N", "NB_DISABLED_SCHEMETYPE", "", "IS_CCM_OTP_ENABLED", "N", "CCM_DISABLED_SCHEMETYPE", "",
                        "IS_AM_OTP_ENABLED", "N", "AM_DISABLED_SCHEMETYPE", "", "PURCHASE_TYPE", held ? "AP" : "FP", "NB_REMARKS", "", "CCM_REMARKS", "",
                        "AMC_REMARKS", "", "UPI_OTP_ENABLE", "N", "MESSAGE", ""));
            }
            if (amcCode.isEmpty() && n > 0) out.add(row("VALUE", "1", "AMC_NAME", a.get("name"), "AMC_CODE", a.get("code"), "CNT", String.valueOf(n)));
        }
        return out.isEmpty() ? status("2", "No new fund offer is open now.") : out;
    }

    /** GET_CIM_DETAILS "user#$#session#$#amc#$#GET_CIM_DETAILS#$#PAN": the investor's details, banks (2) and nominees (3) from the folios held. */
    private List<Map<String, String>> investorMaster(Request r) {
        Map<String, String> inv = st.find("investor", "pan", r.f(4));
        if (inv == null || !inv.get("pan").equalsIgnoreCase(r.user.get("pan")) || st.where("folio", "pan", inv.get("pan")).isEmpty())
            return status("0", "No folio holds the details of this PAN.");
        List<Map<String, String>> out = rows(row("VALUE", "1", "INVESTOR_PAN", inv.get("pan"), "INVESTOR_FIRST_NAME", inv.get("name"), "DATE_OF_BIRTH",
                inv.get("dob"), "ADDRESS1", inv.get("address"), "ADDRESS2", "", "ADDRESS3", "", "CITY", inv.get("city"), "STATE", inv.get("state"),
                "COUNTRY", "India", "TAX_STATUS_CODE", inv.get("tax_status"), "MOBILE_NO", inv.get("mobiles").split(";")[0]));
        for (Map<String, String> b : st.where("bank", "pan", inv.get("pan")))
            out.add(row("VALUE", "2", "BD_BANK_ID", b.get("id"), "BANK_NAME", b.get("bank"), "AC_NO", b.get("account"), "AC_TYPE", b.get("type"),
                    "BRANCH_NAME", b.get("branch"), "CITY", b.get("city"), "IFSC_CODE", b.get("ifsc"), "BD_BANK_URL", ""));
        List<String> seen = new ArrayList<>();
        for (Map<String, String> f : st.where("folio", "pan", inv.get("pan")))
            for (Map<String, String> n : st.where("nominee", "folio", f.get("folio")))
                if (!seen.contains(n.get("name")) && seen.add(n.get("name")))
                    out.add(row("VALUE", "3", "NOMINEE_NAME", n.get("name"), "DATE_OF_BIRTH", n.get("dob"), "NOMINEE_GUARDIAN", "", "ADDRESS1", inv.get("address"),
                            "ADDRESS2", "", "ADDRESS3", "", "CITY", inv.get("city"), "STATE", inv.get("state"), "COUNTRY", "India", "PINCODE", inv.get("pincode"),
                            "RELATION", n.get("relation")));
        return out;
    }

    /** KYC_PAN "KYC_PAN#$#user#$#name#$#type#$#PAN#$#second PAN#$#third PAN...": the KYC record of the investor and the joint holders found. */
    private List<Map<String, String>> kyc(Request r) {
        Map<String, String> inv = st.find("investor", "pan", r.f(4));
        if (inv == null) return status("0", "The PAN " + r.f(4) + " is not KYC compliant.");
        Map<String, String> j1 = st.find("joint_holder", "pan", r.f(5)), j2 = st.find("joint_holder", "pan", r.f(6));
        if ((!r.f(5).isEmpty() && j1 == null) || (!r.f(6).isEmpty() && j2 == null)) return status("0", "The joint holder's PAN is not KYC compliant.");
        String mobile = inv.get("mobiles").split(";")[0];
        return rows(row("VALUE", "1", "STATUS", "Y", "APP_PAN_NO", inv.get("pan"), "APP_NAME", inv.get("name"), "APP_DOB_DT", inv.get("dob"), "APP_GEN", "",
                "APP_PER_ADD1", inv.get("address"), "APP_PER_ADD2", "", "APP_PER_ADD3", "", "APP_PER_CITY", inv.get("city"), "APP_PER_PINCD", inv.get("pincode"),
                "APP_PER_STATE", inv.get("state"), "APP_PER_CTRY", "India", "APP_MOB_NO", mobile, "APP_OFF_NO", "", "APP_RES_NO", "",
                "JH1_PAN_NO", j1 == null ? "" : j1.get("pan"), "JH1_NAME", j1 == null ? "" : j1.get("name"), "APP_JH_MOB_NO", "",
                "JH2_PAN_NO", j2 == null ? "" : j2.get("pan"), "JH2_NAME", j2 == null ? "" : j2.get("name"), "APP_JH2_MOB_NO", "",
                "APP_IPV_FLAG", "Y", "APP_KYC_MODE", "K", "KRACODE", "CVLKRA", "APP_SIGN_FLAG", "Y", "APPKYCMODEMSG", "", "MESSAGE", ""));
    }

    /**
     * GET_NEWUSER "GET_NEWUSER#$#...#$#PAN (4)#$#...#$#e-mail (last)" (invest now): EU = the e-mail has a login, NU = the PAN holds
     * folios (register first), TRXN = a new investor, taken in for the new folio to come (with the KYC agency's record of the PAN if any).
     */
    private List<Map<String, String>> newUser(Request r) {
        String pan = r.f(4).toUpperCase(), email = r.f(r.in.length - 1).toLowerCase();
        Map<String, String> inv = st.investor(email);
        String status = "TRXN";
        if (inv != null && !inv.get("password").isEmpty()) status = "EU";
        else if (!st.where("folio", "pan", pan).isEmpty()) status = "NU";
        else if (inv != null && !inv.get("pan").equalsIgnoreCase(pan)) return status("0", "This e-mail ID is given with another PAN.");
        else if (inv == null && st.find("investor", "pan", pan) != null) status = "NU";
        else if (inv == null) {
            Map<String, String> k = st.find("kyc", "pan", pan) == null ? new java.util.HashMap<>() : st.find("kyc", "pan", pan);
            st.rows("investor").add(row("email", email, "password", "", "mpin", "", "pattern", "", "pan", pan, "name", k.get("name"), "mobiles", k.get("mobile"),
                    "dob", k.get("dob"), "terms", "N", "devices", "", "questions", "", "locked", "N", "history", "", "tax_status", "01",
                    "address", k.get("address"), "city", k.get("city"), "state", k.get("state"), "pincode", k.get("pincode"), "prospect", "Y"));
        }
        return rows(row("VALUE", "1", "STATUS", status, "PASSWORD", st.newToken(), "MESSAGE", ""));
    }

    /**
     * VALIDATE_KYC_PAN_PHASE with PLEKYC (invest now): 1 = the PAN's KYC is on record (with the KYC agency, or done online: the [ekyc]
     * row the KYC site made), go on; 2 = the PAN has no KYC record: do the KYC online (the KYC library); 3 = the PAN is not the one
     * given with the e-mail ID, the message says so.
     */
    private List<Map<String, String>> kraCheck(Request r) {
        String pan = r.f(4).toUpperCase();
        if (r.user == null || !r.user.get("pan").equalsIgnoreCase(pan))
            return rows(row("VALUE", "3", "MESSAGE", "The PAN " + pan + " is not the one given with your e-mail ID. Please start again from Invest Now."));
        if (st.find("kyc", "pan", pan) == null && st.find("ekyc", "pan", pan) == null)
            return rows(row("VALUE", "2", "MESSAGE", "The PAN " + pan + " has no KYC record. Complete your KYC online now to invest.",
                    "PLEKYCUSERID", r.user.get("email"), "PLEKYCPWD", ""));  // the KYC site signs in with the app's client id and key
        return rows(row("VALUE", "1", "MESSAGE", "Your KYC is on record" + (r.user.get("name").isEmpty() ? "" : " in the name of " + r.user.get("name"))
                + ". Proceed to give the details of your purchase."));
    }

    /** GET_OTP of the invest-now new folio "GET_OTP#$#country#$#e-mail#$#Y#$#...": an OTP to the mobile of the investor's KYC record. */
    private List<Map<String, String>> preLoginOtp(Request r) {
        String mobile = r.user.get("mobiles").split(";")[0];
        if (st.issueOtp(r.deviceId, r.user.get("email"), mobile, "OTP") == null)
            return rows(row("VALUE", "11", "MESSAGE", "You have reached the limit of OTPs for today. Please try again tomorrow."));
        return rows(row("VALUE", "1", "MESSAGE", "An OTP has been sent to your mobile number " + State.mask(mobile) + ".", "OTPVALUE", "",
                "OTPCALLDURATION", st.setting("otp_call_duration"), "OTPSMSDURATION", st.setting("otp_sms_duration")));
    }

    /** GET_FP_CHEQUE "GET_FP_CHEQUE#$#user#$#name#$#type#$#PAN#$#4 blanks#$#account#$#...": the copy of a cheque of that account on file (Y + image), or N. */
    private List<Map<String, String>> chequeOnFile(Request r) {
        for (Map<String, String> c : st.where("cheque", "pan", r.user.get("pan")))
            if (c.get("account").equals(r.f(9))) return rows(row("VALUE", "1", "STATUS", "Y", "MESSAGE", c.get("image")));
        return rows(row("VALUE", "1", "STATUS", "N", "MESSAGE", ""));
    }

    /**
     * SOAP UploadImage "UPDATE-IMAGE#$#user#$#name#$#amc#$#last#$#G#$#date#$#P#$#NA#$#scheme#$#name#$#reference (11)#$#branch#$#account (13)
     * #$#type#$#PAN (15)#$#E?#$#...": the copy of a cheque of the account a new folio is paid from, kept with the purchase (E = the copy on file).
     */
    private List<Map<String, String>> chequeCopy(Request r) {
        Map<String, String> t = st.find("trxn", "ref", r.f(11)), f = t == null ? null : st.find("folio", "folio", t.get("folio"));
        if (f == null || !f.get("pan").equalsIgnoreCase(r.f(15))) return rows(row("VALUE", "0", "MESSAGE", "This purchase is not yours.", "IMAGE_SEQ", ""));
        String image = r.form.getOrDefault("IMG_PLAIN", "");
        if (r.f(16).equals("E")) for (Map<String, String> c : st.where("cheque", "pan", f.get("pan"))) if (c.get("account").equals(r.f(13))) image = c.get("image");
        if (image.isBlank() || image.equals("empty image")) return rows(row("VALUE", "0", "MESSAGE", "The image of the cheque is missing.", "IMAGE_SEQ", ""));
        st.rows("cheque").add(row("ref", t.get("ref"), "pan", f.get("pan"), "amc", f.get("amc"), "account", r.f(13), "image", image));
        return rows(row("VALUE", "1", "MESSAGE", "The copy of your cheque is kept with your purchase " + t.get("ref") + ".",
                "IMAGE_SEQ", String.valueOf(st.where("cheque", "ref", t.get("ref")).size())));
    }

    private List<Map<String, String>> done(Request r, String folio, String scheme, String type, double amount, double units, double nav, String msg) {
        String ref = st.nextRef("TRX");
        st.rows("trxn").add(row("ref", ref, "folio", folio, "scheme", scheme, "type", type, "date", LocalDate.now().format(DAY), "amount", money(amount),
                "units", String.format(Locale.ENGLISH, "%.3f", units), "nav", String.format(Locale.ENGLISH, "%.4f", nav), "status", "Y"));
        return upAnswer("1", msg + " Your reference number is " + ref + ".", ref);
    }

    private static List<Map<String, String>> upAnswer(String value, String message, String ref) {
        String today = LocalDate.now().format(DAY);
        return rows(row("Value", value, "VALUE", value, "Message", message, "MESSAGE", message, "UserTRXNNO", ref, "TrxnNo", ref, "SYSDate", today,
                "SYS_DATE", today, "STATUS", value.equals("1") ? "Y" : "N", "Sr_No", ref, "Request_Ref_no", ref, "IMAGE_SEQ", ""));
    }

    // ---- helpers ----

    private Map<String, String> own(Request r, String folio) {
        Map<String, String> f = folio.isEmpty() ? null : st.find("folio", "folio", folio);
        return f == null || r.user == null || !f.get("pan").equalsIgnoreCase(r.user.get("pan")) ? null : f;
    }

    private Map<String, String> holding(String folio, String scheme) {
        for (Map<String, String> h : st.holdings(folio)) if (h.get("scheme").equalsIgnoreCase(scheme)) return h;
        return null;
    }

    static void change(Map<String, String> h, double units, double cost) {
        h.put("units", String.format(Locale.ENGLISH, "%.3f", Math.max(0, Double.parseDouble(h.get("units")) + units)));
        h.put("cost", String.format(Locale.ENGLISH, "%.2f", Math.max(0, Double.parseDouble(h.get("cost")) + cost)));
    }

    /** The latest NAV of a scheme and its date ({"10.0000", date}). */
    private String[] nav(String scheme) {
        String[] out = {"10.0000", LocalDate.now().format(DAY)};
        LocalDate best = null;
        for (Map<String, String> n : st.where("nav", "scheme", scheme)) {
            LocalDate d = LocalDate.parse(n.get("date"), DAY);
            if (best == null || d.isAfter(best)) {
                best = d;
                out = new String[]{n.get("nav"), n.get("date")};
            }
        }
        return out;
    }

    /** A date this many days (the setting) from today: the first and last start dates of an STP or SWP. */
    private String gapDate(String setting) {
        return LocalDate.now().plusDays(st.intSetting(setting, 7)).format(DAY);
    }

    private static int indexOf(Request r, String v) {
        for (int i = 0; i < r.in.length; i++) if (r.f(i).equalsIgnoreCase(v)) return i;
        return -1;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.ENGLISH, "%.2f", v);
    }
}
