// Stand-in for the ksoap2 SOAP client library (org.ksoap2), which no registry here serves:
// only the members that apiWs calls, written from those calls.
package org.ksoap2;

/** The SOAP envelope version that a request is written in. */
public class SoapEnvelope {
    public static final int VER12 = 120;
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
