/*
 * Stand-in for GeoTools' MapLayer (GeoTools is served by no registry here): a feature source and
 * the style it is shown in.
 */
package org.geotools.map;

import org.geotools.data.FeatureSource;
import org.geotools.styling.Style;

public class MapLayer {

	FeatureSource featureSource;
	Style style;

	public MapLayer(FeatureSource featureSource, Style style) {
		this.featureSource = featureSource;
		this.style = style;
	}

	public FeatureSource getFeatureSource() {
		return featureSource;
	}
}
