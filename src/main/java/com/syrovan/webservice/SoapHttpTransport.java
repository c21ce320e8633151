/*
 * Replaces the HTTP send of ksoap's transport. The envelope is serialized to UTF-8 XML in memory
 * and sent through ClientManager's network layer to the configured server with the given
 * namespace. The reply text is then parsed back into the same envelope. A nonzero send state
 * leaves the envelope unparsed and throws nothing.
 */
package com.syrovan.webservice;

import android.util.Log;
import android.util.Xml;

import com.syrovan.task.ClientManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class SoapHttpTransport extends HttpTransportSE {
	
	XmlSerializer serializer = Xml.newSerializer();
	
	XmlPullParser parser = new KXmlParser();
	
	OutputStream outputBuffer = new ByteArrayOutputStream();

	public SoapHttpTransport(String url) {
		super(url);
	}

	public final void sendEnvelope(SoapEnvelope envelope, String namespace) throws IOException, XmlPullParserException {
		// A fresh buffer for each call keeps the previous request's bytes out of this one.
		outputBuffer = new ByteArrayOutputStream();
		serializer.setOutput(outputBuffer, "UTF-8");
		serializer.startDocument("UTF-8", true);
		
		envelope.write(serializer);
		
		serializer.endDocument();
		
		String sendBuffer = outputBuffer.toString();
		
		Log.d("HMHttpTransport", "send:" + sendBuffer);
		
		StringBuilder buffer = new StringBuilder();
		
		int state = ClientManager.getInstance().getNetwork().sendCmd2Server(ClientManager.getInstance().getConfig().serverId, namespace, sendBuffer, buffer);
		if (state == 0) {
			// Namespace processing lets the envelope match SOAP elements by namespace, and the
			// null input encoding lets the parser take the encoding from the XML declaration.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			InputStream receive = new ByteArrayInputStream(buffer.toString().getBytes("UTF-8"));
			parser.setInput(receive, null);
			
			Log.d("HMHttpTransport", "receive:" + buffer.toString());

			envelope.parse(parser);
			receive.close();
		}
		
		
	}
}
