// A small working replacement for ksoap2's SoapEnvelope (not served by Maven Central): writes a SOAP 1.2
// envelope around bodyOut and parses a reply's body into bodyIn (SoapObject for elements with children,
// String for leaves).
package org.ksoap2;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
    public static final int VER12 = 120;
    public static final String ENV = "http://www.w3.org/2003/05/soap-envelope";

    public Object bodyOut;
    public Object bodyIn;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void write(XmlSerializer xw) throws IOException {
        xw.setPrefix("soap", ENV);
        // Always uses the SOAP 1.2 namespace: version is stored but never read, whereas ksoap2
        // picks the namespace by version.
        xw.startTag(ENV, "Envelope");
        xw.startTag(ENV, "Body");
        writeBody(xw);
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
    }

    protected void writeBody(XmlSerializer xw) throws IOException {
        if (bodyOut != null) {
            xw.text(bodyOut.toString());
        }
    }

    /** Reads up to the Body and keeps its first element; the parser must process namespaces. */
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        bodyIn = null;
        int e = p.getEventType();
        while (e != XmlPullParser.END_DOCUMENT && !(e == XmlPullParser.START_TAG && "Body".equals(p.getName()))) {
            e = p.next();
        }
        if (e == XmlPullParser.END_DOCUMENT) {
            throw new XmlPullParserException("no SOAP Body");
        }
        if (p.nextTag() == XmlPullParser.START_TAG) {
            String ns = p.getNamespace();
            String name = p.getName();
            Object body = read(p);
            bodyIn = body instanceof SoapObject ? body : new SoapObject(ns, name);
        }
    }

    private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapObject so = new SoapObject(p.getNamespace(), p.getName());
        boolean children = false;
        StringBuilder text = new StringBuilder();
        while (true) {
            int e = p.next();
            if (e == XmlPullParser.START_TAG) {
                children = true;
                String name = p.getName();
                so.addProperty(name, read(p));
            } else if (e == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (e == XmlPullParser.END_TAG) {
                // Leaves come back as String, where ksoap2 gives SoapPrimitive, so a cast to
                // SoapPrimitive fails with this stub.
                return children ? so : text.toString();
            } else if (e == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of reply");
            }
        }
    }
}
