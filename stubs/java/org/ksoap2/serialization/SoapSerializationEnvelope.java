/*
 * Stand-in for ksoap2's SOAP envelope (org.ksoap2.serialization): writes the request (bodyOut) as
 * a SOAP 1.1 envelope and reads the reply's body into bodyIn.
 */
package org.ksoap2.serialization;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope {
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    public boolean dotNet;

    /** The app asks for SOAP 1.1, the one version written here. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** With dotNet the properties are in the method's namespace, else in none. */
    public void write(Writer out) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>");
        out.write("<" + request.name + " xmlns=\"" + escape(request.namespace) + "\">");
        for (int i = 0; i < request.propertyNames.size(); i++) {
            String name = request.propertyNames.get(i);
            out.write("<" + name + (dotNet ? "" : " xmlns=\"\"") + ">" + escape(String.valueOf(request.propertyValues.get(i))) + "</" + name + ">");
        }
        out.write("</" + request.name + "></soap:Body></soap:Envelope>");
    }

    /** Reads the first element of the reply's body into bodyIn. */
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("Malformed SOAP reply: " + e.getMessage(), e);
        }
        Element response = body == null ? null : firstElement(body.getFirstChild());
        if (response == null) {
            throw new IOException("SOAP reply without a body");
        }
        bodyIn = read(response);
    }

    private static SoapObject read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Element child = firstElement(element.getFirstChild()); child != null; child = firstElement(child.getNextSibling())) {
            object.addProperty(child.getLocalName(), child.getTextContent());
        }
        return object;
    }

    private static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
