/*
 * Builds labels from the UTM sample HRUs through an AnimatedShapefileLayer. Each label is checked
 * against the same HRU in a degrees file: its text must equal the HRU attribute, and its position
 * must be the centroid within 1e-3 degrees.
 */
package gf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vividsolutions.jts.geom.Point;

import gf.util.ShapeUtils;

import gov.nasa.worldwind.render.Annotation;
import gov.nasa.worldwind.render.GlobeAnnotation;

import java.awt.Color;
import java.io.File;
import java.util.List;

import org.geotools.feature.Feature;
import org.junit.jupiter.api.Test;

class ShapefileAnnotationLayerTest {

	@Test
	void oneLabelPerHruAtItsCentreWithItsNumber() throws Exception {
		ShapefileAnnotationLayer labels = new ShapefileAnnotationLayer(
				new AnimatedShapefileLayer("sampledata/animation/wb_hrus.shp", null, 0, 3, Color.BLACK, Color.WHITE));
		// the same HRUs in degrees
		List<Feature> hrus = ShapeUtils.openShapeFile(new File("sampledata/hrus_dd polygon/hrus_dd polygon.shp")).getFeatureSource().getFeatures();
		int i = 0;
		for (Annotation a : labels.getAnnotations()) {
			GlobeAnnotation label = (GlobeAnnotation) a;
			Point centre = hrus.get(i).getDefaultGeometry().getCentroid();
			// The layer labels with attribute 1, the first after the geometry, so this holds only
			// while HRU is that field.
			assertEquals(hrus.get(i++).getAttribute("HRU").toString(), label.getText());
			assertEquals(centre.getY(), label.getPosition().getLatitude().degrees, 1e-3);
			assertEquals(centre.getX(), label.getPosition().getLongitude().degrees, 1e-3);
		}
		// Guards against a loop that never ran: all four HRUs must have been labelled.
		assertEquals(4, i);
	}
}
