// Stand-in for the ksoap2 SOAP client library (org.ksoap2): a result that is plain text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    final String text;

    public SoapPrimitive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
