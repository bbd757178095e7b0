/*
 * Stand-in for GeoTools' Feature (GeoTools is served by no registry here): one record, its values
 * in the order of its feature type's attributes.
 */
package org.geotools.feature;

import com.vividsolutions.jts.geom.Geometry;

public class Feature {

	FeatureType featureType;
	Object[] values;

	public Feature(FeatureType featureType, Object[] values) {
		this.featureType = featureType;
		this.values = values;
	}

	public FeatureType getFeatureType() {
		return featureType;
	}

	/**
	 * Always value 0, unlike GeoTools, which looks up the default geometry attribute wherever it
	 * stands.
	 */
	public Geometry getDefaultGeometry() {
		return (Geometry) values[0];
	}

	public Object getAttribute(int index) {
		return values[index];
	}

	/**
	 * Returns null when the feature type has no attribute of that name.
	 */
	public Object getAttribute(String name) {
		AttributeType[] types = featureType.getAttributeTypes();
		for (int i = 0; i < types.length; i++)
			if (types[i].getLocalName().equals(name))
				return values[i];
		return null;
	}
}
