/*
 * Backend stand-in (stubs/backend): the outside services of the bundled libraries, which speak
 * their own protocols rather than the app's encrypted forms, so BackendServer hands their paths
 * here raw (raw() answers them; they go through no Router).
 * - The Aadhaar QR scanner's server (setting scanner_url), JSON in and out:
 *   .../scanner/ScanAadhaarQR reads the QR payload (the XML form of the Aadhaar QR, the attributes
 *   of <PrintLetterBarcodeData .../>) into the details and a reference id, IsPanPresent telling
 *   whether the PAN sent is an investor's; .../scanner/InsertAadhaarDetails stores the details of
 *   a scanned reference id, links the PAN with Aadhaar and returns a new reference number.
 * - The KYC site (setting kyc_url), a sign-in-like outside service, as a plain stand-in: it makes
 *   an RSA key pair at start and hands the public key to the app as settings.kyc_public_key. The
 *   form the KYC screen posts carries kyc_data = RSA(key|iv) | AES(pan|email|mobile|appId|user|
 *   password|intermediary|MFKYC3) | AES(its SHA-256); the page it answers holds the result
 *   (Y/N|eKYC number|message|PAN, AES with the form's key, after a one-time token) and hands it to
 *   MyHandler.setResult(result, data, session) once the photo or video is in, as the site would.
 *   .../kyc/api/rsa/decrypt takes that token and answers Base64("ok|key|iv"). The client id and
 *   key must be the settings kyc_client_id / kyc_client_key.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LibrariesHandler extends Handler {
    private static final Pattern QR = Pattern.compile("<PrintLetterBarcodeData\\s([^>]*)/?>");
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final String JSON = "application/json; charset=utf-8";

    private final KeyPair kycKeys;
    /** One-time tokens of the KYC results: token -> {key, iv}. */
    private final Map<String, byte[][]> kycTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    public LibrariesHandler(State st) {
        super(st);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            kycKeys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("settings.kyc_public_key", Base64.getEncoder().encodeToString(kycKeys.getPublic().getEncoded()));
    }

    /** None of this part's calls use the app's form protocol. */
    @Override
    public void register(Router r) {
    }

    @Override
    public List<Map<String, String>> handle(Request r) {
        return notSupported(r);
    }

    /** {HTTP status, content type, body} for a scanner or KYC path, else null. */
    public String[] raw(String path, String body) {
        try {
            synchronized (st) {
                if (path.contains("/scanner/")) {
                    JsonObject in = gson.fromJson(body, JsonObject.class);
                    if (path.endsWith("/ScanAadhaarQR")) return new String[]{"200", JSON, scan(in).toString()};
                    if (path.endsWith("/InsertAadhaarDetails")) return new String[]{"200", JSON, insert(in).toString()};
                    return new String[]{"404", JSON, answer("FAILURE", "Unknown call", null).toString()};
                }
                if (path.contains("/kyc/")) {
                    if (path.endsWith("/api/rsa/decrypt")) return decrypt(body.trim());
                    return new String[]{"200", "text/html; charset=utf-8", kycPage(form(body))};
                }
            }
        } catch (Exception e) {
            System.out.println("[backend] " + path + ": " + e);
            return new String[]{"400", "text/plain; charset=utf-8", "Bad request"};
        }
        return null;
    }

    // ---- Aadhaar QR scanner ----

    private JsonObject scan(JsonObject in) {
        Matcher m = QR.matcher(text(in, "aadhar_scan_qrcode"));
        if (!m.find()) return answer("FAILURE", "This is not the QR code of an Aadhaar card", null);
        Map<String, String> a = new HashMap<>();
        for (Matcher attr = ATTRIBUTE.matcher(m.group(1)); attr.find(); ) a.put(attr.group(1), attr.group(2));
        String pan = text(in, "pan").toUpperCase();
        String ref = st.nextRef("AQR");
        JsonObject d = new JsonObject();
        String[][] fields = {{"Name", "name"}, {"Gender", "gender"}, {"CareOf", "co"}, {"HouseNo", "house"}, {"Street", "street"},
                {"Landmark", "lm"}, {"Location", "loc"}, {"VTC", "vtc"}, {"PostOffice", "po"}, {"District", "dist"},
                {"SubDistrict", "subdist"}, {"State", "state"}, {"Pincode", "pc"}};
        for (String[] f : fields) d.addProperty(f[0], a.getOrDefault(f[1], ""));
        d.addProperty("DateOfBirth", a.getOrDefault("dob", a.getOrDefault("yob", "")));
        d.addProperty("MobileFourDigits", "");
        d.addProperty("Photos", "");
        d.addProperty("Version", "1");
        d.addProperty("EmailMobileIndicator", "0");
        d.addProperty("OutputXML", m.group());
        d.addProperty("IsPanPresent", !pan.isEmpty() && st.find("investor", "pan", pan) != null ? "Y" : "N");
        d.addProperty("ReferenceId", ref);
        String uid = a.getOrDefault("uid", "");
        st.rows("aadhaar_scan").add(row("reference_id", ref, "pan", pan, "name", a.getOrDefault("name", ""),
                "uid", uid.length() > 4 ? uid.substring(uid.length() - 4) : uid, "ref_no", ""));
        return answer("SUCCESS", "Aadhaar details read", d);
    }

    private JsonObject insert(JsonObject in) {
        Map<String, String> scan = st.find("aadhaar_scan", "reference_id", text(in, "reference_id"));
        if (scan == null) return answer("FAILURE", "Scan the Aadhaar QR code first", null);
        if (!scan.get("ref_no").isEmpty()) return answer("FAILURE", "These Aadhaar details are already saved", null);
        if (!scan.get("name").equalsIgnoreCase(text(in, "aadhaar_name"))) return answer("FAILURE", "The details do not match the QR code", null);
        String refNo = st.nextRef("AAD");
        scan.put("ref_no", refNo);
        String pan = text(in, "pan").toUpperCase();
        if (!pan.isEmpty()) {
            Map<String, String> link = st.find("aadhaar", "pan", pan);
            if (link == null) st.rows("aadhaar").add(row("pan", pan, "linked", "Y"));
            else link.put("linked", "Y");
        }
        JsonObject out = answer("SUCCESS", "Aadhaar details saved", null);
        out.addProperty("ref_no", refNo);
        return out;
    }

    private static JsonObject answer(String status, String message, JsonObject detail) {
        JsonObject s = new JsonObject();
        s.addProperty("status", status);
        s.addProperty("message", message);
        s.addProperty("msg", message);
        s.addProperty("resdatetime", LocalDateTime.now().withNano(0).toString());
        s.addProperty("version", "1.0");
        s.addProperty("isBlocked", "N");
        s.addProperty("errorflag", !status.equals("SUCCESS"));
        s.addProperty("errormsg", status.equals("SUCCESS") ? "" : message);
        s.addProperty("errorcode", status.equals("SUCCESS") ? "" : "E01");
        JsonObject out = new JsonObject();
        out.add("status", s);
        if (detail != null) out.add("detail", detail);
        return out;
    }

    private static String text(JsonObject in, String key) {
        return in != null && in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString().trim() : "";
    }

    // ---- KYC site ----

    private String kycPage(Map<String, String> form) throws Exception {
        String[] data = form.getOrDefault("kyc_data", "").split("\\|");
        if (data.length != 3) return page("The KYC request is incomplete.", null);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, kycKeys.getPrivate());
        String[] keys = new String(rsa.doFinal(Base64.getDecoder().decode(data[0])), StandardCharsets.UTF_8).split("\\|");
        byte[] key = Base64.getDecoder().decode(keys[0]);
        byte[] iv = Base64.getDecoder().decode(keys[1]);
        String param = aes(Cipher.DECRYPT_MODE, key, iv, data[1]);
        String[] p = param.split("\\|", -1);
        String status = "Y", message = "Your KYC is verified.";
        if (!sha256Hex(param).equals(aes(Cipher.DECRYPT_MODE, key, iv, data[2])) || p.length != 8 || !p[7].equals("MFKYC3")) {
            status = "N";
            message = "The KYC request was altered.";
        } else if (!p[4].equals(setting("kyc_client_id")) || !p[5].equals(setting("kyc_client_key"))) {
            status = "N";
            message = "The KYC service refused the client id or key.";
        } else if (!p[0].toUpperCase().matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            status = "N";
            message = "The PAN is not valid.";
        }
        String ekycNo = "";
        if (status.equals("Y")) {
            ekycNo = st.nextRef("EKYC");
            st.rows("ekyc").add(row("ekyc_no", ekycNo, "pan", p[0].toUpperCase(), "email", p[1], "mobile", p[2], "intermediary", p[6]));
        }
        String token = String.format("%032x", new java.math.BigInteger(128, random));
        kycTokens.put(token, new byte[][]{key, iv});
        String plain = status + "|" + ekycNo + "|" + message + "|" + (p.length > 0 ? p[0].toUpperCase() : "");
        return page(message, token + "|" + Base64.getEncoder().encodeToString(
                aesBytes(Cipher.ENCRYPT_MODE, key, iv, plain.getBytes(StandardCharsets.UTF_8))));
    }

    /** The site's page: the photo or video step, then the result to the app's MyHandler. */
    private static String page(String message, String result) {
        if (result == null) return "<html><body><p>" + message + "</p></body></html>";
        return "<html><body><p>Please take a photo or record a short video to complete your KYC.</p>"
                + "<button onclick=\"MyHandler.setResult('INVPHOTO')\">Take photo</button>"
                + "<button onclick=\"MyHandler.setResult('INVVIDEO')\">Record video</button>"
                + "<script>var result='" + result + "';"
                + "function finish(){MyHandler.setResult(result,'MFKYC3','');}"
                + "function AndroidCallBack(type,data){finish();}"
                + "function UploadVideoCallBack(type,a,b,c,d,e){finish();}</script></body></html>";
    }

    private String[] decrypt(String token) {
        byte[][] k = kycTokens.remove(token);
        if (k == null) return new String[]{"404", "text/plain; charset=utf-8", "Unknown token"};
        Base64.Encoder b64 = Base64.getEncoder();
        return new String[]{"200", "text/plain; charset=utf-8",
                b64.encodeToString(("ok|" + b64.encodeToString(k[0]) + "|" + b64.encodeToString(k[1])).getBytes(StandardCharsets.UTF_8))};
    }

    /** The fields of a URL-encoded form body. */
    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.trim().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String aes(int mode, byte[] key, byte[] iv, String base64) throws Exception {
        return new String(aesBytes(mode, key, iv, Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static byte[] aesBytes(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c.doFinal(data);
    }

    private static String sha256Hex(String value) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** A setting of the app's settings file (the system property settings.<key> first). */
    private static String setting(String key) {
        String v = System.getProperty("settings." + key);
        if (v != null) return v;
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("settings.file", "src/main/assets/settings.properties")))) {
            p.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p.getProperty(key, "");
    }
}
