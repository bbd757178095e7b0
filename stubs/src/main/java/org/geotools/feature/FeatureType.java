/*
 * Stand-in for GeoTools' FeatureType (GeoTools is served by no registry here): the attributes of a
 * shapefile's features, the geometry first.
 */
package org.geotools.feature;

public class FeatureType {

	AttributeType[] attributeTypes;

	public FeatureType(AttributeType[] attributeTypes) {
		this.attributeTypes = attributeTypes;
	}

	public AttributeType[] getAttributeTypes() {
		return attributeTypes;
	}

	/**
	 * Casts attribute 0 and throws if it is not geometry, unlike GeoTools, which gives null when
	 * there is none.
	 */
	public GeometryAttributeType getDefaultGeometry() {
		return (GeometryAttributeType) attributeTypes[0];
	}
}
