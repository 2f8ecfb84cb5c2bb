// Stand-in for the ksoap2 SOAP client library (org.ksoap2): posts a SOAP 1.2 request over HTTP.
package org.ksoap2.transport;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // The SOAP 1.2 content type is sent whatever the envelope's version, unlike ksoap2,
            // which picks its headers by version.
            connection.setRequestProperty("Content-Type",
                    "application/soap+xml; charset=utf-8; action=\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try (InputStream reply = in) {
                envelope.parse(reply);
            } catch (SoapFault fault) {
                throw fault;
            } catch (IOException notSoap) {
                throw status < 400 ? notSoap : new IOException("HTTP request failed, HTTP status: " + status, notSoap);
            }
        } finally {
            connection.disconnect();
        }
    }
}
