package gf;

import com.vividsolutions.jts.geom.Point;

import gf.util.ProjectionUtils;

import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.layers.AnnotationLayer;
import gov.nasa.worldwind.render.GlobeAnnotation;

import org.geotools.feature.Feature;

/**
 * Layer of labels over a shapefile layer: one at the centre of each feature, showing the feature's
 * first attribute after its geometry.
 */
public class ShapefileAnnotationLayer extends AnnotationLayer {

	public ShapefileAnnotationLayer(ShapefileLayer layer) throws Exception {
		for (Feature feature : layer.getFeatureSource().getFeatures()) {
			// The centroid is taken in the shapefile's own coordinates and only then projected to
			// latitude / longitude.
			Point centre = feature.getDefaultGeometry().getCentroid();
			LatLon ll = ProjectionUtils.toLatLon(new double[] { centre.getX(), centre.getY() }, layer.getCRS());
			// Index 1 is taken as the first field after the geometry; a null value there fails on
			// toString.
			addAnnotation(new GlobeAnnotation(feature.getAttribute(1).toString(), new Position(ll, 0)));
		}
	}
}
