package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for ksoap2-android's SoapSerializationEnvelope: writes the outgoing SoapObject as a SOAP
 * 1.1 envelope (dotNet: the request element carries its namespace as the default one, as .NET
 * services expect) and reads the reply body back into a SoapObject or a SoapFault.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request as envelope XML. */
    public String writeEnvelope() {
        SoapObject out = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\"")
                .append(" xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
        writeObject(xml, out, true);
        return xml.append("</v:Body></v:Envelope>").toString();
    }

    private void writeObject(StringBuilder xml, SoapObject obj, boolean top) {
        // ksoap2 also writes id and c:root attributes on a non-dotNet request element, and i:type
        // attributes on properties unless implicitTypes is set; this writer adds none of them.
        String tag = dotNet || !top ? obj.getName() : "n0:" + obj.getName();
        xml.append('<').append(tag);
        if (top) {
            xml.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(obj.getNamespace())).append('"');
        }
        xml.append('>');
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            Object value = obj.getProperty(i);
            if (value instanceof SoapObject) {
                writeObject(xml, (SoapObject) value, false);
            } else {
                String name = obj.getPropertyName(i);
                xml.append('<').append(name).append('>');
                if (value != null) {
                    xml.append(escape(value.toString()));
                }
                xml.append("</").append(name).append('>');
            }
        }
        xml.append("</").append(tag).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads the first element of the reply's Body: a Fault becomes a SoapFault, anything else a SoapObject. */
    public void parseBody(Element body) {
        Element first = firstChildElement(body);
        if (first == null) {
            bodyIn = null;
        } else if ("Fault".equals(localName(first))) {
            bodyIn = new SoapFault(childText(first, "faultcode"), childText(first, "faultstring"), childText(first, "faultactor"));
        } else {
            bodyIn = readObject(first);
        }
    }

    private static SoapObject readObject(Element element) {
        SoapObject obj = new SoapObject(element.getNamespaceURI(), localName(element));
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                Element e = (Element) child;
                // A leaf element becomes its text as a plain String, where ksoap2 reads it as a
                // SoapPrimitive; attributes are not read here.
                obj.addProperty(localName(e), firstChildElement(e) != null ? readObject(e) : e.getTextContent());
            }
        }
        return obj;
    }

    private static Element firstChildElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String childText(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(localName((Element) n))) {
                return n.getTextContent();
            }
        }
        return null;
    }

    private static String localName(Element e) {
        return e.getLocalName() != null ? e.getLocalName() : e.getTagName().replaceFirst("^.*:", "");
    }
}
