/*
 * Backend stand-in (stubs/backend): a small HTTPS server that plays the app's backend on this
 * machine, for the start command and the tests.
 *
 * README: The app talks to its backend over HTTPS; that backend can't be had here, so
 * stubs/backend holds a stand-in written from the app's own callers. BackendServer.start() runs
 * it in-process on 127.0.0.1 at a free port, with the certificate that the build makes with
 * keytool (System property stub.keystore, else target/stub-keystore.p12), and points the app at
 * it by setting the System properties settings.server_url, settings.service_url (and the other
 * URL settings) to https://localhost:<port>/MFService/...; the app reads them over its
 * src/main/assets/settings.properties, whose two AES keys and server user the stand-in shares.
 * It decrypts the form fields the app posts (Userid, Password, Input, DeviceID, OSID), splits
 * Input on "#$#", routes on the method in the path and the operation code among the fields to
 * one handler per part of the app, and answers "{" + Base64(AES(JSON array of rows)) + "}" (SOAP
 * calls on Service.asmx get the same payload in a SOAP envelope). The bundled libraries' own
 * services (the Aadhaar scanner's server, the KYC site) keep their protocols: LibrariesHandler.raw; so do the bank's e-mandate
 * page (BankPage) and the fund house's NFO web form (NfoWebForm). Every answer is computed from
 * a state seeded from stubs/data/backend-seed.txt (investors, credentials, AMCs, schemes and
 * NAVs, folios, holdings, banks, mandates, transactions, notifications) and changed by the
 * requests: logins issue session ids that later calls need, OTPs are made per request and
 * printed on the console (the SMS stand-in). Run alone with
 * `java -cp <test classes> stubs.backend.BackendServer` (it prints its URL and keeps running).
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** Settings whose URLs are pointed at the stand-in's port. */
    private static final String[] URL_KEYS = {"server_url", "service_url", "payment_url",
            "other_rta_payment_url", "post_form_url", "scanner_url", "kyc_url", "chatbot_url"};
    private static final Pattern SOAP_FIELD = Pattern.compile("<(?:\\w+:)?(\\w+)(?:\\s[^>]*)?>([^<]*)</");

    private final HttpsServer server;
    private final State state;
    private final Router router;
    private final LibrariesHandler libraries;
    private final BankPage bankPage;
    private final AadhaarPage aadhaarPage;
    private final PaymentPage paymentPage;
    private final NfoWebForm nfoWebForm;
    private final InfoPages infoPages;
    private final byte[] key, replyKey;
    private final String serverUser;

    private BackendServer(Properties settings, Path data) throws Exception {
        key = keyBytes(setting(settings, "encryption_key"));
        replyKey = keyBytes(setting(settings, "secondary_encryption_key"));
        serverUser = setting(settings, "server_username");
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        int port = server.getAddress().getPort();
        for (String k : URL_KEYS) {
            String v = setting(settings, k);
            if (v != null) System.setProperty("settings." + k, v.replaceFirst("^https?://[^/]+", "https://localhost:" + port));
        }
        state = State.load(data, System.getProperty("settings.server_url"), System.getProperty("settings.service_url"));
        router = new Router();
        libraries = new LibrariesHandler(state);
        bankPage = new BankPage(state);
        aadhaarPage = new AadhaarPage(state);
        paymentPage = new PaymentPage(state);
        nfoWebForm = new NfoWebForm(state);
        infoPages = new InfoPages(state);
        for (Handler h : new Handler[]{new LoginHandler(state), new PortfolioHandler(state), new PurchaseHandler(state),
                new TransactHandler(state), new DigiSipHandler(state), new StatementsHandler(state), new MandateHandler(state), libraries}) {
            h.register(router);
        }
    }

    /** Starts the stand-in on a free port with a fresh state from the seed file. */
    public static BackendServer start() {
        try {
            Properties settings = new Properties();
            try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("settings.file", "src/main/assets/settings.properties")))) {
                settings.load(in);
            }
            BackendServer s = new BackendServer(settings, Paths.get(System.getProperty("stub.data", "stubs/data/backend-seed.txt")));
            s.server.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The state the answers are computed from (investors, folios, holdings ...). */
    public State state() {
        return state;
    }

    /** The last OTP issued (also printed on the console). */
    public String lastOtp() {
        return state.lastOtp();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in at " + System.getProperty("settings.server_url"));
        Thread.currentThread().join();
    }

    private static String setting(Properties p, String k) {
        return System.getProperty("settings." + k, p.getProperty(k));
    }

    private static SSLContext sslContext() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stub.keystore", "target/stub-keystore.p12")))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- crypto: AES/CBC/PKCS5Padding, key = IV = the first 16 UTF-8 bytes of the key ----

    private static byte[] keyBytes(String k) {
        byte[] out = new byte[16];
        byte[] b = k.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, out, 0, Math.min(16, b.length));
        return out;
    }

    private static byte[] aes(int mode, byte[] k, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return c.doFinal(data);
    }

    /** A field as the app encrypts it (URL-safe Base64; the plain alphabet is taken too). */
    private String decrypt(String s) throws Exception {
        if (s == null || s.isBlank()) return "";
        byte[] b = Base64.getMimeDecoder().decode(s.replace('-', '+').replace('_', '/'));
        return new String(aes(Cipher.DECRYPT_MODE, key, b), StandardCharsets.UTF_8);
    }

    private String encryptReply(String json) throws Exception {
        return "{" + Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, replyKey, json.getBytes(StandardCharsets.UTF_8))) + "}";
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] out;
            String type = "text/plain; charset=utf-8";
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String path = ex.getRequestURI().getPath();
                String[] raw = page(ex.getRequestMethod(), ex.getRequestURI(), body);
                if (raw == null && !"POST".equals(ex.getRequestMethod())) {
                    ex.sendResponseHeaders(405, -1);
                    return;
                }
                if (raw == null) raw = libraries.raw(path, body);  // the libraries' own services (scanner, KYC site)
                if (raw == null) raw = nfoWebForm.raw(path, body);
                if (raw != null) {
                    out = raw[2].getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", raw[1]);
                    ex.sendResponseHeaders(Integer.parseInt(raw[0]), out.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(out);
                    }
                    return;
                }
                String method = path.substring(path.lastIndexOf('/') + 1);
                boolean soap = ex.getRequestHeaders().getFirst("SOAPAction") != null;
                Map<String, String> form = new LinkedHashMap<>();
                if (soap) {
                    String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
                    method = action.substring(action.lastIndexOf('/') + 1);
                    Matcher m = SOAP_FIELD.matcher(body);
                    while (m.find()) form.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
                } else {
                    for (String pair : body.trim().split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) form.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
                String payload = encryptReply(Handler.json(answer(method, form, soap)));
                if (soap) {
                    type = "text/xml; charset=utf-8";
                    payload = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><"
                            + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + payload + "</" + method + "Result></"
                            + method + "Response></soap:Body></soap:Envelope>";
                }
                out = payload.getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                ex.sendResponseHeaders(500, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    /** The outside sites' pages that the app opens in its web views, GET and POST: {HTTP status, content type, body}, or null. */
    private String[] page(String method, java.net.URI uri, String body) {
        if (bankPage.serves(uri)) return bankPage.answer(method, uri, body);  // the bank's e-mandate page (EMANDATE_URL?urn=...)
        if (aadhaarPage.serves(uri)) return aadhaarPage.answer(method, uri, body);  // the Aadhaar linking site (AADHAAR_URL?pan=...)
        if (paymentPage.serves(uri)) return paymentPage.answer(method, uri, body);  // the payment gateway's page (payment_url + amount|bank|reference|...)
        if (infoPages.serves(uri)) return infoPages.answer(method, uri, body);  // the pages the app only shows (terms, privacy, ...)
        return null;
    }

    private List<Map<String, String>> answer(String method, Map<String, String> form, boolean soap) {
        Request r;
        try {
            String device = form.getOrDefault("DeviceID", "");
            int vv = device.indexOf("$$VV$$");
            r = new Request(method, form, soap, decrypt(form.get("Userid")), decrypt(form.get("Password")),
                    decrypt(form.get("Input")), decrypt(vv < 0 ? device : device.substring(0, vv)), decrypt(form.get("OSID")));
            if (form.containsKey("IMG")) form.put("IMG_PLAIN", decrypt(form.get("IMG")));  // an UploadImage's image (Base64), as taken
        } catch (Exception e) {
            System.out.println("[backend] /" + method + ": fields that do not decrypt (" + e + ")");
            return Handler.status("0", "Invalid request");
        }
        if (!soap && !serverUser.equals(r.userId)) return Handler.status("0", "Invalid API user");
        synchronized (state) {
            return router.dispatch(r, state);
        }
    }
}
