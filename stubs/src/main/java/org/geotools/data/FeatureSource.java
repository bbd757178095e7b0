/*
 * Stand-in for GeoTools' FeatureSource (GeoTools is served by no registry here): the schema and
 * the features of one shapefile, held in memory.
 */
package org.geotools.data;

import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureType;

public class FeatureSource {

	FeatureType schema;
	FeatureCollection features;

	public FeatureSource(FeatureType schema, FeatureCollection features) {
		this.schema = schema;
		this.features = features;
	}

	public FeatureType getSchema() {
		return schema;
	}

	public FeatureCollection getFeatures() {
		return features;
	}
}
