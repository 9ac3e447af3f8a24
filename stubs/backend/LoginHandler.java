/*
 * Backend stand-in (stubs/backend): the start, login and registration calls of the app (splash
 * configuration and carousel log, version check, login by password / MPIN / pattern, two-factor
 * OTP, device reset, security questions, registration and reset of credentials, logout, password
 * change, terms acceptance, the status of fresh purchases pending at login).
 * Row keys are those read by SplashScreenActivity, LoginTask, ServiceResultTask2, OtpTask,
 * OTPDialogActivity, VersionCheckTask, QuestionServiceTask and ChangePasswordActivity.
 */
package stubs.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LoginHandler extends Handler {

    /** The splash's configuration (SplashScreenActivity.AdminRequestTask), all required. */
    private static final String[] ADMIN_KEYS = {"COLOR_CODE", "SURVEY_FLAG", "SURVEY_MESSAGE", "SCHEME_LENGTH",
            "PWD_REG_CHANGE", "PWD_EXT_CHANGE", "CAROUSEL_LINK", "URL", "PRIVACY_POLICY", "TWOWAYMESSAGE", "SIP_CONTENT",
            "SURVEY_URL", "EIA_CREATION_URL", "LOGIN_FOOTER", "SIP_CANCEL_PROCEED", "EMANDATE_URL", "CAMSREP_URL",
            "TOLLFREE_NO", "DESCLAIMER_MSG", "SURVEY_MONKEY_URL", "CAROUSEL_URL", "CHATBOT_ENABLE", "EMANDATE_FAILURE"};
    /** The login answer's keys that are settings of the service rather than of the investor (LoginTask). */
    private static final String[] LOGIN_FLAGS = {"RATE", "TcContent", "AllowedRta", "Cotmcontent", "RedeemGuideEnable",
            "IMPSEnable", "Aadhaarstatus", "CAMSREPMENUENABLE", "INAPPNOTIENABLE", "WHATSNEWENABLE", "WHATSNEWMENU",
            "CHATBOT_ENABLE", "SURVEYMONKEY", "NPS_ENABLE", "PORTFOLIO_TRXN_ENABLE", "DEVICE_RESTRICTION_MSG"};
    private static final String LOCKED = "Your account is locked after too many failed attempts. Please reset your password to unlock it.";
    private static final String OTP_LIMIT = "You have reached the limit of OTPs. Please try again after some time.";
    private static final String NO_MATCH = "The email ID and mobile number do not match our records.";
    private static final String BAD_LOGIN = "Invalid email ID or password.";

    /** Devices whose last login was answered 20 (fresh purchases pending), with the e-mail: FP_PENDING_STATUS answers them. */
    private final Map<String, String> fpLogins = new HashMap<>();

    public LoginHandler(State st) {
        super(st);
    }

    @Override
    public void register(Router r) {
        r.on("AdminDetails", "MESSAGE", this);
        r.on("AdminDetails", "GET_OTP", this);
        r.on("AdminDetails", "CAROUSEL_ACTIVITY_LOG", this);
        r.on("GetDetails", "GET_USER_OTPVALIADATE", this);
        r.on("GetDetails", "FP_PENDING_STATUS", this);
        for (String m : new String[]{"UserAuth", "UserValidate", "UserCreation", "GetOTPValue", "UserSessionOut",
                "GETONLINEDETAILS", "GetAMCDetails", "OTPOnCall", "ChangePassword"}) r.on(m, this);
    }

    /** Of /GetAMCDetails only the terms acceptance "user#$#session#$#ALL#$#Y" (TermsDialogFragment). */
    @Override
    public boolean accepts(Request r) {
        return !r.method.equalsIgnoreCase("GetAMCDetails") || (r.in.length == 4 && r.f(3).equals("Y"));
    }

    @Override
    public boolean open(Request r) {
        return !Set.of("GETONLINEDETAILS", "GETAMCDETAILS", "CHANGEPASSWORD").contains(r.method.toUpperCase());
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        switch (r.method.toUpperCase()) {
            case "ADMINDETAILS":
                if (r.op.equalsIgnoreCase("MESSAGE")) return configuration();
                if (r.op.equalsIgnoreCase("GET_OTP")) return otpByAdmin(r);
                // the splash carousel's "CAROUSEL_ACTIVITY_LOG#$#key#$#visitor#$#action"
                st.rows("activity").add(row("visitor", r.f(2), "action", r.f(3)));
                return rows(row("VALUE", "1", "MESSAGE", "Recorded"));
            case "USERAUTH": return login(r);
            case "USERVALIDATE": return validateUser(r);
            case "USERCREATION": return createCredential(r);
            case "GETOTPVALUE": return r.input.contains("VALIDATE_OTP") ? checkOtp(r) : sendOtp(r);
            case "GETDETAILS": return r.op.equalsIgnoreCase("FP_PENDING_STATUS") ? pendingPurchases(r) : otpForLogin(r);
            case "USERSESSIONOUT": return r.has("VERSION_CHECK") ? versionCheck(r) : logout(r);
            case "GETONLINEDETAILS": return questions(r);
            case "GETAMCDETAILS":
                r.user.put("terms", "Y");
                return status("1", "Terms and conditions accepted");
            case "OTPONCALL": return otpOnCall(r);
            case "CHANGEPASSWORD": return changePassword(r);
            default: return notSupported(r);
        }
    }

    // ---- start ----

    private List<Map<String, String>> configuration() {
        Map<String, String> row = row("VALUE", "1");
        for (String k : ADMIN_KEYS) row.put(k, st.setting(k));
        return rows(row);
    }

    /** "key#$#year#$#VERSION_CHECK": F = no longer supported, O = an update exists, E = up to date. */
    private List<Map<String, String>> versionCheck(Request r) {
        String v = r.appVersion(), type = "E", msg = "Your app is up to date.";
        if (!v.isEmpty() && older(v, st.setting("min_app_version"))) {
            type = "F";
            msg = "This version of the app is no longer supported. Please update the app to continue.";
        } else if (!v.isEmpty() && older(v, st.setting("latest_app_version"))) {
            type = "O";
            msg = "A new version of the app is available. Would you like to update now?";
        }
        return rows(row("Value", "1", "VersionType", type, "Message", msg));
    }

    private static boolean older(String v, String than) {
        String[] a = v.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = num(i < a.length ? a[i] : "0"), y = num(i < b.length ? b[i] : "0");
            if (x != y) return x < y;
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- login ----

    /** "email#$#secret#$#%20#$#E|M|P[#$#...]". */
    private List<Map<String, String>> login(Request r) {
        Map<String, String> inv = st.investor(r.f(0));
        if (inv == null || inv.get("password").isEmpty())
            return value("0", "This email ID is not registered. Please register to log in.");
        String email = inv.get("email").toLowerCase();
        if ("Y".equals(inv.get("locked"))) return value("14", LOCKED);
        String mode = r.f(3).toUpperCase();
        String col = mode.equals("M") ? "mpin" : mode.equals("P") ? "pattern" : "password";
        if (inv.get(col).isEmpty())
            return value("0", (col.equals("mpin") ? "MPIN" : "Pattern") + " is not registered for this email ID. Please register it first.");
        if (!inv.get(col).equals(r.f(1))) {
            int n = st.failures.merge(email, 1, Integer::sum), max = st.intSetting("login_attempts", 3);
            if (n >= max) {
                inv.put("locked", "Y");
                st.failures.remove(email);
                return value("14", LOCKED);
            }
            return value("0", (col.equals("password") ? BAD_LOGIN : "Invalid " + (col.equals("mpin") ? "MPIN." : "pattern."))
                    + " " + (max - n) + " attempt(s) left.");
        }
        st.failures.remove(email);
        String pan = inv.get("pan");
        if (st.where("folio", "pan", pan).isEmpty() && !st.where("fp_pending", "pan", pan).isEmpty()) {
            fpLogins.put(r.deviceId, email);
            return value("20", "Your first purchase is being processed. You can use the app once your folio is created.");
        }
        Set<String> amcs = new LinkedHashSet<>();
        for (Map<String, String> f : st.where("folio", "pan", pan)) amcs.add(f.get("amc"));
        List<String> names = new ArrayList<>(), trxn = new ArrayList<>();
        for (String a : amcs) {
            Map<String, String> amc = st.find("amc", "code", a);
            names.add(amc == null ? a : amc.get("name"));
            trxn.add(amc == null ? "N" : amc.get("mobile_trxn"));
        }
        int unread = 0;
        for (Map<String, String> n : st.where("notification", "pan", pan)) if (!"Y".equals(n.get("read"))) unread++;
        boolean mandate = false;
        for (Map<String, String> m : st.where("mandate", "pan", pan)) mandate |= "Y".equals(m.get("status"));
        LocalDate today = LocalDate.now();
        // a device the account is not known on, once the account's device allowance is used up
        boolean restricted = !trusted(inv, r.deviceId) && list(inv.get("devices")).size() >= st.intSetting("device_limit", 1);
        Map<String, String> row = row("Value", "1", "Message", "Login successful", "Email", inv.get("email"),
                "AMCCode", String.join(",", amcs), "AMCName", String.join(",", names), "MobileTrxnStatus", String.join(",", trxn),
                "TCCondition", "Y".equals(inv.get("terms")) ? "Y" : "N",
                "FINYEAR", String.valueOf(today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1),
                "INAPPCOUNT", String.valueOf(unread), "devicetype", trusted(inv, r.deviceId) ? "Y" : "N",
                "DEVICE_RESTRICTION_STATUS", restricted ? "Y" : "N", "MOBILECOUNT", String.valueOf(mobiles(inv).size()),
                "Securityenable", inv.get("questions").isEmpty() ? "N" : "Y", "Cotmstatus", mandate ? "Y" : "N",
                "TOKEN_NO", restricted ? "" : st.newSession(inv.get("email")));
        for (String k : LOGIN_FLAGS) row.put(k, st.setting(k));
        return rows(row);
    }

    /** Logout ("user#$#password#$#%20#$#MA", "user#$#session[#$#SURVEY]"): ends the session. */
    private List<Map<String, String>> logout(Request r) {
        st.endSession(r.token);
        return rows(row("Value", "1", "Message", "You have been logged out.", "Version", st.setting("SLIDE_VERSION"),
                "SlideCount", st.setting("SLIDE_COUNT"), "SlideUrl", st.setting("SLIDE_URL"), "EMAILTYPE", st.setting("EMAILTYPE"),
                "EMAILMASK", st.setting("EMAILMASK"), "IsSurvey", st.setting("IS_SURVEY")));
    }

    /** /GetDetails "user#$#session#$#%20#$#FP_PENDING_STATUS": the fresh purchases of the investor that logged in with code 20. */
    private List<Map<String, String>> pendingPurchases(Request r) {
        String email = r.user != null ? r.user.get("email") : fpLogins.get(r.deviceId);
        Map<String, String> inv = email == null || !email.equalsIgnoreCase(r.f(0)) ? null : st.investor(email);
        if (inv == null) return status("8", "Your session has expired");
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : st.where("fp_pending", "pan", inv.get("pan"))) {
            Map<String, String> amc = st.find("amc", "code", p.get("amc")), scheme = st.find("scheme", "code", p.get("scheme"));
            out.add(row("VALUE", "1", "AMC", p.get("amc"), "AMC_NAME", amc == null ? p.get("amc") : amc.get("name"), "SCHEME_CODE", p.get("scheme"),
                    "LONG_NAME", scheme == null ? p.get("scheme") : scheme.get("name"), "TRXN_TYPE", "Fresh Purchase", "AMOUNT", p.get("amount"),
                    "UNITS", "0", "STATUS", p.get("status"), "TRADE_DATE", p.get("date")));
        }
        return out.isEmpty() ? status("0", "You have no pending purchases.") : out;
    }

    // ---- OTP ----

    /** /GetDetails GET_USER_OTPVALIADATE: the mobiles for a two-factor (or device reset) OTP; the chosen one is field 10. */
    private List<Map<String, String>> otpForLogin(Request r) {
        Map<String, String> inv = r.user;
        if (inv == null) {
            inv = st.investor(r.f(0));
            if (inv == null || !secretMatches(inv, r.f(1))) return value("0", BAD_LOGIN);
        }
        String chosen = r.f(10);
        boolean reset = r.has("DEVICE_ID_RESET");
        if (!chosen.isEmpty() && !mobiles(inv).contains(chosen)) return value("0", "This mobile number is not registered for your account.");
        if (reset && chosen.isEmpty()) {
            // the device reset sheet lists the mobiles first; the OTP goes out with the password, once one is chosen
            List<Map<String, String>> out = new ArrayList<>();
            for (String m : mobiles(inv)) out.add(row("Value", "1", "Mobileno", m, "Mobileno_mask", State.mask(m)));
            return out.isEmpty() ? value("0", "No mobile number is registered for your account.") : out;
        }
        if (reset && !inv.get("password").equals(r.f(1))) return value("0", BAD_LOGIN);
        List<Map<String, String>> out = mobileRows(r, inv, chosen.isEmpty() ? mobiles(inv) : List.of(chosen), "B", reset ? "DEVICE" : "2FA");
        // a device reset's OTP goes to the e-mail and to the mobile; both are entered
        if (reset && out.get(0).containsKey("Mobileno"))
            out.get(0).putAll(row("Message", sentMessage("M", chosen), "EMAILMESSAGE", sentMessage("E", chosen)));
        // the security-question reset reads this answer as a password-type OTP answer (RegistrationActivity)
        for (Map<String, String> row : out) if (row.containsKey("Mobileno")) { row.put("OTPPwd", ""); row.put("TOKEN_NO", r.token != null ? r.token : ""); }
        return out;
    }

    /** /GetOTPValue without a VALIDATE_OTP code: a new OTP (OtpTask, or the mobile picked at registration). */
    private List<Map<String, String>> sendOtp(Request r) {
        Map<String, String> inv = r.user != null ? r.user : st.investor(r.f(0));
        if (inv == null) return value("0", "Unable to send the OTP. Please try again.");
        if (r.user == null && !r.f(1).isEmpty() && !r.f(1).equals(inv.get("password"))) return value("0", BAD_LOGIN);
        String mobile = first(mobiles(inv));
        for (int i = r.in.length - 1; i >= 0; i--) if (mobiles(inv).contains(r.f(i))) mobile = r.f(i);
        String mode = otpMode(r.f(3));
        if (st.issueOtp(r.deviceId, inv.get("email"), mobile, "OTP") == null) return value("11", OTP_LIMIT);
        return rows(row("Value", "1", "Message", sentMessage(mode, mobile), "OTPPwd", "", "OtpCallDuration", st.setting("otp_call_duration"),
                "OtpSmsDuration", st.setting("otp_sms_duration"), "Email", mode, "USER_OTP_MODE", mode,
                "TOKEN_NO", r.token != null ? r.token : st.newToken()));
    }

    /** /AdminDetails "GET_OTP#$#user#$#session#$#N#$#mobile" (OTPDialogActivity's pre-login and FP OTP). */
    private List<Map<String, String>> otpByAdmin(Request r) {
        String mobile = r.f(4);
        Map<String, String> inv = r.user != null ? r.user : st.investor(r.f(1));
        for (Map<String, String> i : st.rows("investor")) if (inv == null && !mobile.isEmpty() && mobiles(i).contains(mobile)) inv = i;
        if (inv == null) return rows(row("VALUE", "0", "MESSAGE", "This mobile number is not registered with us."));
        if (mobile.isEmpty()) mobile = first(mobiles(inv));
        if (st.issueOtp(r.deviceId, inv.get("email"), mobile, "OTP") == null) return rows(row("VALUE", "11", "MESSAGE", OTP_LIMIT));
        return rows(row("VALUE", "1", "MESSAGE", sentMessage("M", mobile), "OTPVALUE", "",
                "OTPCALLDURATION", st.setting("otp_call_duration"), "OTPSMSDURATION", st.setting("otp_sms_duration")));
    }

    /** /GetOTPValue with VALIDATE_OTP(_AP/_FP/_PRELOGIN): the OTP is field 4 (a device reset has the e-mail's in field 3). */
    private List<Map<String, String>> checkOtp(Request r) {
        State.Otp o = st.otp(r.deviceId);
        if (o == null) return value("0", "The OTP has expired. Please generate a new OTP.");
        if (!o.code.equals(r.f(4)) || (r.has("DEVICE_ID_RESET") && !o.code.equals(r.f(3)))) {
            if (++o.tries < st.intSetting("otp_attempts", 3)) return value("10", "The OTP entered is incorrect. Please try again.");
            st.clearOtp(r.deviceId, false);
            return value("12", "You have entered a wrong OTP too many times. Please generate a new OTP.");
        }
        st.clearOtp(r.deviceId, true);
        st.verified.add(o.subject.toLowerCase());
        Map<String, String> inv = st.investor(o.subject);
        if (inv != null && o.purpose.equals("DEVICE")) {
            // device reset: the account moves to this device; the others are logged out
            inv.put("devices", r.deviceId);
            st.endSessionsOf(o.subject);
        } else if (inv != null && !o.purpose.equals("OTP")) trust(inv, r.deviceId);
        return rows(row("Value", "1", "Message", "OTP validated successfully.", "Email", o.subject, "EMAIL_ID", o.subject,
                "USER_OTP_MODE", "B", "TOKEN_NO", r.token != null ? r.token : ""));
    }

    /** /OTPOnCall: the pending OTP is read out by a "call" (the console again). */
    private List<Map<String, String>> otpOnCall(Request r) {
        State.Otp o = st.otp(r.deviceId);
        if (o == null) return rows(row("VALUE", "0", "MESSAGE", "There is no OTP to read out. Please generate a new OTP."));
        System.out.println("[backend stand-in call] OTP " + o.code + " for " + o.subject);
        return rows(row("VALUE", "1", "MESSAGE", "You will receive a call with your OTP shortly."));
    }

    // ---- registration and credentials ----

    /** /UserValidate "email#$#mobile|%20#$#E|M|B#$#OP#$#password#$#mpin#$#Y..." */
    private List<Map<String, String>> validateUser(Request r) {
        String mobile = r.f(1), mode = otpMode(r.f(2)), op = r.f(3).toUpperCase();
        Map<String, String> inv = st.investor(r.f(0));
        boolean registered = inv != null && !inv.get("password").isEmpty();
        switch (op) {
            case "EMAIL_REGISTERATION":
                if (inv == null || !mobiles(inv).contains(mobile)) return value("0", NO_MATCH);
                if (registered) return value("0", "This email ID is already registered. Please log in, or reset your password.");
                return otpSent(r, inv, mobile, mode);
            case "FORGOT_PASSWORD_NEW":
                if (!registered || (!mobile.isEmpty() && !mobiles(inv).contains(mobile))) return value("0", NO_MATCH);
                return otpSent(r, inv, mobile.isEmpty() ? first(mobiles(inv)) : mobile, mode);
            case "FORGOT_MPIN":
            case "FORGOT_PATTERN":
                if (!registered || !mobiles(inv).contains(mobile)) return value("0", NO_MATCH);
                return mobileRows(r, inv, List.of(mobile), mode, "OTP");
            case "MPIN_REGISTRATION":
            case "PATTERN_REGISTRATION":
                if (!registered || !inv.get("password").equals(r.f(4))) return value("0", BAD_LOGIN);
                String col = op.startsWith("MPIN") ? "mpin" : "pattern";
                if (!inv.get(col).isEmpty() && !r.f(6).equals("Y"))
                    return value("0", "DIFF@" + (col.equals("mpin") ? "An MPIN" : "A pattern") + " is already registered for this account. Do you want to replace it?");
                return mobileRows(r, inv, mobiles(inv), mode, "OTP");
            default:
                return notSupported(r);
        }
    }

    /** /UserCreation "email#$#%20#$#mobile|%20#$#%20#$#OP#$#secret#$#session[#$#Y]", after an OTP check (or in a session). */
    private List<Map<String, String>> createCredential(Request r) {
        String email = r.f(0).toLowerCase(), op = r.f(4).toUpperCase(), secret = r.f(5);
        Map<String, String> inv = st.investor(email);
        if (inv == null || !(st.verified.contains(email) || inv == r.user))
            return value("0", "Your request has expired. Please verify the OTP again.");
        if (secret.isEmpty()) return value("0", "Please enter the new credential.");
        String msg;
        switch (op) {
            case "EMAIL_CREATION":
                if (!inv.get("password").isEmpty()) return value("0", "This email ID is already registered. Please log in.");
                inv.put("password", secret);
                msg = "Your registration is complete. Please log in with your new password.";
                break;
            case "CHANGE_PASSWORD_NEW":
                if (secret.equals(inv.get("password"))) return value("0", "The new password must be different from the current one.");
                setPassword(inv, secret);
                inv.put("locked", "N");
                st.endSessionsOf(email);
                msg = "Your password has been reset. Please log in with your new password.";
                break;
            case "MPIN_CREATION":
            case "CHANGE_MPIN":
                inv.put("mpin", secret);
                msg = "Your MPIN is set. Please log in with your MPIN.";
                break;
            case "PATTERN_CREATION":
            case "CHANGE_PATTERN":
                inv.put("pattern", secret);
                msg = "Your pattern is set. Please log in with your pattern.";
                break;
            default:
                return notSupported(r);
        }
        st.verified.remove(email);
        return value("1", msg);
    }

    /** /ChangePassword "user#$#old#$#new" in a session. */
    private List<Map<String, String>> changePassword(Request r) {
        Map<String, String> inv = r.user;
        if (!inv.get("password").equals(r.f(1))) return value("14", "The current password is incorrect.");
        List<String> last = list(inv.get("history"));
        last.add(inv.get("password"));
        if (last.subList(Math.max(0, last.size() - 3), last.size()).contains(r.f(2)))
            return value("14", "New password should not be same as last 3 passwords.");
        setPassword(inv, r.f(2));
        st.endSession(r.token);
        return value("1", "Password changed successfully.");
    }

    private static void setPassword(Map<String, String> inv, String password) {
        List<String> last = list(inv.get("history"));
        last.add(inv.get("password"));
        inv.put("history", String.join(";", last.subList(Math.max(0, last.size() - 3), last.size())));
        inv.put("password", password);
    }

    /** /GETONLINEDETAILS "OP#$#session[#$#%20 x4#$#question#$#answer ...]" (security questions). */
    private List<Map<String, String>> questions(Request r) {
        Map<String, String> inv = r.user;
        Map<String, String> mine = new LinkedHashMap<>();
        for (String qa : list(inv.get("questions"))) mine.put(qa.substring(0, qa.indexOf(':')), qa.substring(qa.indexOf(':') + 1));
        List<Map<String, String>> out = new ArrayList<>();
        switch (r.f(0).toUpperCase()) {
            case "GET_ONLINE_QUESTION":
                for (Map<String, String> q : st.rows("question")) out.add(row("VALUE", "1", "QUESTION", q.get("question"), "SLNO", q.get("slno")));
                return out;
            case "GETDETAILS":
                for (String q : mine.keySet()) {
                    Map<String, String> text = st.find("question", "slno", q);
                    if (out.size() < 2 && text != null) out.add(row("VALUE", "1", "QUESTION", text.get("question"), "QUESTIONCODE", q));
                }
                return out.isEmpty() ? rows(row("VALUE", "0", "MESSAGE", "Security questions are not set for this account.")) : out;
            case "UPDATEDETAILS": {
                Map<String, String> set = new LinkedHashMap<>();
                for (int i = 6; i + 1 < r.in.length; i += 2)
                    if (st.find("question", "slno", r.f(i)) != null && !r.f(i + 1).isEmpty()) set.put(r.f(i), r.f(i + 1));
                if (set.size() < 5) return rows(row("VALUE", "0", "MESSAGE", "Please choose five different questions and answer each of them."));
                List<String> qa = new ArrayList<>();
                set.forEach((q, a) -> qa.add(q + ":" + a));
                inv.put("questions", String.join(";", qa));
                return rows(row("VALUE", "1", "MESSAGE", "Your security questions and answers are saved."));
            }
            case "GET_QUESTION_VALIDATE": {
                boolean ok = r.in.length > 7;
                for (int i = 6; i + 1 < r.in.length; i += 2) ok &= r.f(i + 1).equalsIgnoreCase(mine.getOrDefault(r.f(i), "\u0000"));
                String email = inv.get("email").toLowerCase();
                if (ok) {
                    st.failures.remove(email);
                    trust(inv, r.deviceId);
                    return rows(row("VALUE", "1", "STATUS", "Y", "MESSAGE", "Your answers are verified."));
                }
                if (st.failures.merge(email, 1, Integer::sum) >= st.intSetting("login_attempts", 3)) {
                    st.failures.remove(email);
                    inv.put("locked", "Y");
                    st.endSessionsOf(email);
                    return rows(row("VALUE", "1", "STATUS", "L", "MESSAGE", LOCKED));
                }
                return rows(row("VALUE", "1", "STATUS", "N", "MESSAGE", "The answers do not match our records. Please try again."));
            }
            default:
                return notSupported(r);
        }
    }

    // ---- helpers ----

    /** A row with the mixed-case keys Value and Message. */
    private static List<Map<String, String>> value(String value, String message) {
        return rows(row("Value", value, "Message", message));
    }

    /** The answer of EMAIL_REGISTERATION / FORGOT_PASSWORD_NEW: an OTP is sent (ServiceResultTask2's password types). */
    private List<Map<String, String>> otpSent(Request r, Map<String, String> inv, String mobile, String mode) {
        if (st.issueOtp(r.deviceId, inv.get("email"), mobile, "OTP") == null) return value("11", OTP_LIMIT);
        return rows(row("Value", "1", "Message", sentMessage(mode, mobile), "OTPPwd", "", "OtpCallDuration", st.setting("otp_call_duration"),
                "OtpSmsDuration", st.setting("otp_sms_duration"), "Email", mode, "TOKEN_NO", st.newToken()));
    }

    /** One row per mobile (the app lets the user pick when there are several); the OTP goes out when there is one. */
    private List<Map<String, String>> mobileRows(Request r, Map<String, String> inv, List<String> mobiles, String mode, String purpose) {
        if (mobiles.isEmpty()) return value("0", "No mobile number is registered for your account.");
        String msg = "Select the mobile number to receive the OTP.";
        if (mobiles.size() == 1) {
            if (st.issueOtp(r.deviceId, inv.get("email"), mobiles.get(0), purpose) == null) return value("11", OTP_LIMIT);
            msg = sentMessage(mode, mobiles.get(0));
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (String m : mobiles)
            out.add(row("Value", "1", "Mobileno", m, "Mobileno_mask", State.mask(m), "OtpCallDuration", st.setting("otp_call_duration"),
                    "OtpSmsDuration", st.setting("otp_sms_duration"), "Message", msg, "Email", mode, "EMAILMESSAGE", ""));
        return out;
    }

    private static String sentMessage(String mode, String mobile) {
        String to = mode.equals("E") ? "your registered email ID" : mode.equals("M") ? "your mobile number " + State.mask(mobile)
                : "your registered email ID and mobile number " + State.mask(mobile);
        return "An OTP has been sent to " + to + ".";
    }

    private static String otpMode(String m) {
        return m.equals("E") || m.equals("M") ? m : "B";
    }

    private static List<String> list(String cell) {
        List<String> l = new ArrayList<>();
        for (String s : cell == null ? new String[0] : cell.split(";")) if (!s.isBlank()) l.add(s.trim());
        return l;
    }

    private static List<String> mobiles(Map<String, String> inv) {
        return list(inv.get("mobiles"));
    }

    private static String first(List<String> l) {
        return l.isEmpty() ? "" : l.get(0);
    }

    private static boolean secretMatches(Map<String, String> inv, String s) {
        return !s.isEmpty() && Arrays.asList(inv.get("password"), inv.get("mpin"), inv.get("pattern")).contains(s);
    }

    private static boolean trusted(Map<String, String> inv, String device) {
        List<String> d = list(inv.get("devices"));
        return d.contains("*") || d.contains(device);
    }

    private static void trust(Map<String, String> inv, String device) {
        if (!trusted(inv, device) && !device.isEmpty()) {
            List<String> d = list(inv.get("devices"));
            d.add(device);
            inv.put("devices", String.join(";", d));
        }
    }
}
