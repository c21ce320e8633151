// A small working replacement for ksoap2's SoapSerializationEnvelope (not served by Maven Central): writes
// a SoapObject request (with dotNet, its properties are in the method's namespace) and gives the reply.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the reply's body element (the method's result), or null. */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
            return null;
        }
        // Faults are not thrown here as ksoap2 does, and several results give only the first, not
        // ksoap2's Vector.
        return ((SoapObject) bodyIn).getProperty(0);
    }

    @Override
    protected void writeBody(XmlSerializer xw) throws IOException {
        if (bodyOut instanceof SoapObject) {
            writeObject(xw, (SoapObject) bodyOut);
        } else {
            super.writeBody(xw);
        }
    }

    private void writeObject(XmlSerializer xw, SoapObject so) throws IOException {
        String ns = so.getNamespace() == null ? "" : so.getNamespace();
        xw.setPrefix("", ns);
        xw.startTag(ns, so.getName());
        String propertyNs = dotNet ? ns : "";
        for (int i = 0; i < so.getPropertyCount(); i++) {
            Object value = so.getProperty(i);
            if (value instanceof SoapObject) {
                // Written under the nested object's own name, not under the property key that
                // ksoap2 uses.
                writeObject(xw, (SoapObject) value);
            } else {
                xw.startTag(propertyNs, so.getPropertyName(i));
                if (value != null) {
                    xw.text(value.toString());
                }
                xw.endTag(propertyNs, so.getPropertyName(i));
            }
        }
        xw.endTag(ns, so.getName());
    }
}
