/*
 * Stand-in for GeoTools' AttributeType (GeoTools is served by no registry here): an attribute's
 * name and the class of its values.
 */
package org.geotools.feature;

public class AttributeType {

	String localName;
	Class<?> type;

	public AttributeType(String localName, Class<?> type) {
		this.localName = localName;
		this.type = type;
	}

	public String getLocalName() {
		return localName;
	}

	public Class<?> getType() {
		return type;
	}

	public String toString() {
		return localName + " (" + type.getSimpleName() + ")";
	}
}
