package org.ksoap2;

/**
 * Stand-in for ksoap2-android's SoapEnvelope (the library is not on Maven Central): a SOAP envelope
 * with its version and the body sent out and the body read back. Only the members the app calls.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** What the server sent back: a SoapObject, or a SoapFault when the server reported a fault. */
    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
