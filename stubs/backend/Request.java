/*
 * Backend stand-in (stubs/backend): one decrypted request of the app, as the handlers see it.
 */
package stubs.backend;

import java.util.Map;

public final class Request {
    /** The method named by the path ("AdminDetails"), or by SOAPAction for Service.asmx. */
    public final String method;
    /** The raw (still encrypted) form fields, e.g. IMG of a SOAP UploadImage or Arg1. */
    public final Map<String, String> form;
    public final boolean soap;
    /** Decrypted Userid, Password (server password or session id), Input, DeviceID, OSID. */
    public final String userId, password, input, deviceId, osId;
    /** Input split on "#$#". */
    public final String[] in;
    /** The operation code the router matched among the fields ("" when routed on the method). */
    public String op = "";
    /** The session id found in Password or among the fields, and its investor (null without one). */
    public String token;
    public Map<String, String> user;

    Request(String method, Map<String, String> form, boolean soap, String userId, String password,
            String input, String deviceId, String osId) {
        this.method = method;
        this.form = form;
        this.soap = soap;
        this.userId = userId;
        this.password = password;
        this.input = input;
        this.deviceId = deviceId;
        this.osId = osId;
        this.in = input.split("#\\$#", -1);
    }

    /** Field i of Input, trimmed; "" when absent or "%20" (the app's blank). */
    public String f(int i) {
        if (i < 0 || i >= in.length) return "";
        String v = in[i].trim();
        return v.equals("%20") ? "" : v;
    }

    /** Whether some field of Input equals v. */
    public boolean has(String v) {
        for (String s : in) if (s.trim().equalsIgnoreCase(v)) return true;
        return false;
    }

    /** The app version, second part of OSID ("os$#$version$#$M$#$..."). */
    public String appVersion() {
        String[] p = osId.split("\\$#\\$");
        return p.length > 1 ? p[1].trim() : "";
    }
}
