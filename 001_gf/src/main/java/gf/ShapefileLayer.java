/*
 * Exposes a loaded layer's source coordinate system, feature schema, feature source and rendering
 * style.
 */
package gf;

import org.geotools.data.FeatureSource;
import org.geotools.feature.FeatureType;
import org.geotools.styling.Style;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface ShapefileLayer {
	
	public CoordinateReferenceSystem getCRS();
	public FeatureType getSchema();
	public FeatureSource getFeatureSource();
	public Style getStyle();
	
	
}
