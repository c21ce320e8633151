// A small working replacement for ksoap2's HttpTransportSE (not served by Maven Central): posts a SOAP 1.2
// envelope over HTTP(S) with HttpURLConnection, parses the reply into the envelope and returns the reply's
// headers. HTTPS trusts what the JVM trusts (javax.net.ssl.trustStore).
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    protected final String url;
    public int timeout = 20000;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        KXmlSerializer xw = new KXmlSerializer();
        xw.setOutput(request, "UTF-8");
        xw.startDocument("UTF-8", true);
        envelope.write(xw);
        xw.endDocument();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Always the SOAP 1.2 type whatever envelope.version is; ksoap2 sends text/xml with a
            // SOAPAction header for SOAP 1.1.
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
            if (headers != null) {
                for (Object o : headers) {
                    HeaderProperty hp = (HeaderProperty) o;
                    connection.setRequestProperty(hp.getKey(), hp.getValue());
                }
            }
            connection.setFixedLengthStreamingMode(request.size());
            OutputStream out = connection.getOutputStream();
            out.write(request.toByteArray());
            out.close();

            int status = connection.getResponseCode();
            List<HeaderProperty> replyHeaders = new ArrayList<HeaderProperty>();
            for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
                for (String v : h.getValue()) {
                    replyHeaders.add(new HeaderProperty(h.getKey(), v));
                }
            }
            // Any status with a body is parsed; ksoap2 throws HttpResponseException for statuses
            // other than 200 and 500.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            try {
                KXmlParser parser = new KXmlParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(in, null);
                envelope.parse(parser);
            } finally {
                in.close();
            }
            // A Fault body throws IOException here, while ksoap2 keeps it in bodyIn as a
            // SoapFault.
            if (envelope.bodyIn instanceof SoapObject && "Fault".equals(((SoapObject) envelope.bodyIn).getName())) {
                throw new IOException("SOAP fault: " + envelope.bodyIn);
            }
            return replyHeaders;
        } finally {
            connection.disconnect();
        }
    }
}
