package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2-android's SoapObject: an XML element by namespace and name with its child
 * properties in order (a property value is a String, or a SoapObject for a nested element).
 */
public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> propertyNames = new ArrayList<>();
    private final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    public Object getProperty(String name) {
        int index = propertyNames.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return propertyValues.get(index);
    }

    public String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(name).append("{");
        for (int i = 0; i < propertyValues.size(); i++) {
            buf.append(propertyNames.get(i)).append("=").append(propertyValues.get(i)).append("; ");
        }
        return buf.append("}").toString();
    }
}
