// Stand-in for the ksoap2 SOAP client library (org.ksoap2): a fault that the service answered.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String reason) {
        super(reason);
    }
}
