// Stand-in for the ksoap2 SOAP client library (org.ksoap2): writes the request envelope and reads
// the reply's result, or its fault.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Unlike ksoap2, this stub writes and reads only the SOAP 1.2 namespace, whatever version was
 * passed.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Parameters are written in the method's namespace, as .NET services read them. */
    public boolean dotNet;
    SoapObject bodyOut;
    Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        return response;
    }

    public String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(ENV12).append("\"><soap:Body><").append(bodyOut.name)
                .append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
        for (PropertyInfo p : bodyOut.properties) {
            xml.append('<').append(p.name).append(dotNet ? "" : " xmlns=\"\"").append('>')
                    .append(escape(String.valueOf(p.value))).append("</").append(p.name).append('>');
        }
        return xml.append("</").append(bodyOut.name).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads a reply: the first element in the response is the result; a Fault is thrown. */
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = firstElement(factory.newDocumentBuilder().parse(in).getDocumentElement()
                    .getElementsByTagNameNS(ENV12, "Body").item(0));
        } catch (Exception e) {
            throw new IOException("Invalid SOAP reply: " + e.getMessage(), e);
        }
        if (body == null) {
            throw new IOException("Invalid SOAP reply: no body");
        }
        if ("Fault".equals(body.getLocalName())) {
            Node reason = body.getElementsByTagNameNS(ENV12, "Text").item(0);
            throw new SoapFault(reason == null ? body.getTextContent().trim() : reason.getTextContent());
        }
        Element result = firstElement(body);
        // Only the first result's text is kept, as a SoapPrimitive even if it has child elements,
        // where ksoap2 gives a SoapObject.
        response = result == null ? null : new SoapPrimitive(result.getTextContent());
    }

    private static Element firstElement(Node parent) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
