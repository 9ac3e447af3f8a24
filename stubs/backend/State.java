/*
 * Backend stand-in (stubs/backend): the state every answer is computed from. It is seeded from
 * one text file (stubs/data/backend-seed.txt): "[table]" starts a table, its next line names the
 * columns, each further line is a row; cells are split on "|", "#" starts a comment line. Rows are
 * kept as maps (column -> value) that the handlers read and change; lists inside a cell use ";".
 * Besides the tables it holds the sessions, the pending OTPs and counters.
 */
package stubs.backend;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final String baseUrl, serviceUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sessions = new HashMap<>();   // session id -> email
    private final Map<String, Long> lastUse = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();          // device id -> pending OTP
    private final Map<String, Integer> otpCount = new HashMap<>();  // subject -> OTPs sent
    /** E-mails whose OTP was validated, until they set a credential (UserCreation). */
    final Set<String> verified = new HashSet<>();
    /** Failed logins or answers in a row, by e-mail. */
    final Map<String, Integer> failures = new HashMap<>();
    private String lastOtp;
    private int refSeq = 1000;

    /** An OTP made for one request, bound to the device that asked for it. */
    static final class Otp {
        final String subject, code, purpose;
        int tries;

        Otp(String subject, String code, String purpose) {
            this.subject = subject;
            this.code = code;
            this.purpose = purpose;
        }
    }

    private State(String baseUrl, String serviceUrl) {
        this.baseUrl = baseUrl;
        this.serviceUrl = serviceUrl;
    }

    static State load(Path file, String baseUrl, String serviceUrl) throws IOException {
        State st = new State(baseUrl, serviceUrl);
        List<Map<String, String>> table = null;
        String[] cols = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                table = st.tables.computeIfAbsent(line.substring(1, line.indexOf(']')).trim(), k -> new ArrayList<>());
                cols = null;
            } else if (cols == null) {
                cols = line.split("\\|", -1);
            } else if (table != null) {
                String[] cells = line.split("\\|", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < cols.length; i++) row.put(cols[i].trim(), i < cells.length ? cells[i].trim() : "");
                table.add(row);
            }
        }
        return st;
    }

    // ---- tables ----

    /** The rows of a table (live: changes stay). */
    public synchronized List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The rows whose column equals the value (case-insensitive). */
    public synchronized List<Map<String, String>> where(String table, String col, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows(table)) if (r.getOrDefault(col, "").equalsIgnoreCase(value)) out.add(r);
        return out;
    }

    /** The first row whose column equals the value, or null. */
    public synchronized Map<String, String> find(String table, String col, String value) {
        List<Map<String, String>> l = where(table, col, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public Map<String, String> investor(String email) {
        return email == null || email.isEmpty() ? null : find("investor", "email", email);
    }

    /** The holdings of a folio (scheme, units, cost). */
    public List<Map<String, String>> holdings(String folio) {
        return where("holding", "folio", folio);
    }

    /** A value of the [setting] table, with {base} and {service} replaced by the stand-in's URLs. */
    public String setting(String key) {
        Map<String, String> r = find("setting", "key", key);
        return r == null ? "" : r.get("value").replace("{base}", baseUrl).replace("{service}", serviceUrl);
    }

    public int intSetting(String key, int otherwise) {
        try {
            return Integer.parseInt(setting(key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A new reference number, e.g. nextRef("TRX") = "TRX1001". */
    public synchronized String nextRef(String prefix) {
        return prefix + (++refSeq);
    }

    // ---- sessions ----

    /** A random id (sessions, and the token of a registration in progress). */
    synchronized String newToken() {
        return String.format("%032X", new BigInteger(128, random));
    }

    synchronized String newSession(String email) {
        sessions.values().removeIf(e -> e.equalsIgnoreCase(email));  // a new login ends the older session
        String token = newToken();
        sessions.put(token, email);
        lastUse.put(token, System.currentTimeMillis());
        return token;
    }

    /** The token if it is a session that has not ended or idled out, else null. */
    synchronized String liveToken(String token) {
        if (token == null || !sessions.containsKey(token)) return null;
        long idle = intSetting("session_minutes", 30) * 60_000L;
        if (System.currentTimeMillis() - lastUse.getOrDefault(token, 0L) > idle) {
            sessions.remove(token);
            return null;
        }
        lastUse.put(token, System.currentTimeMillis());
        return token;
    }

    synchronized Map<String, String> sessionUser(String token) {
        return investor(sessions.get(token));
    }

    synchronized void endSession(String token) {
        if (token != null) sessions.remove(token);
    }

    synchronized void endSessionsOf(String email) {
        sessions.values().removeIf(e -> e.equalsIgnoreCase(email));
    }

    // ---- OTPs ----

    /** Makes an OTP for the subject (e-mail or mobile) and "sends" it; null past the OTP limit. */
    synchronized String issueOtp(String device, String subject, String mobile, String purpose) {
        int sent = otpCount.merge(subject.toLowerCase(), 1, Integer::sum);
        if (sent > intSetting("otp_limit", 5)) return null;
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(device, new Otp(subject, code, purpose));
        lastOtp = code;
        System.out.println("[backend stand-in SMS] OTP " + code + " for " + subject + (mobile.isEmpty() ? "" : " to " + mask(mobile)));
        return code;
    }

    synchronized Otp otp(String device) {
        return otps.get(device);
    }

    /** Ends the pending OTP of a device; a validated one also resets its subject's OTP count. */
    synchronized void clearOtp(String device, boolean validated) {
        Otp o = otps.remove(device);
        if (o != null && validated) otpCount.remove(o.subject.toLowerCase());
    }

    /** The last OTP issued. */
    public synchronized String lastOtp() {
        return lastOtp;
    }

    static String mask(String mobile) {
        return mobile.length() <= 4 ? mobile : "X".repeat(mobile.length() - 4) + mobile.substring(mobile.length() - 4);
    }
}
