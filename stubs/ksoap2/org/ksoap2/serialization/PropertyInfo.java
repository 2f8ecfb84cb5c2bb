// Stand-in for the ksoap2 SOAP client library (org.ksoap2): one named request parameter.
package org.ksoap2.serialization;

public class PropertyInfo {
    String name;
    Object type;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
