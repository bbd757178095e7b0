/*
 * Tests that GeoFeature turns a shapefile feature into World Wind shapes in latitude/longitude.
 * The first HRU of the UTM sample file is compared, vertex by vertex, with the same HRU from a
 * file already in degrees. An HRU with a hole must give a polygon of two boundaries. A polygon
 * shaded from an attribute must carry the expected blue, interior opacity and outline width.
 */
package gf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vividsolutions.jts.geom.Coordinate;

import gf.util.ShapeUtils;

import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.render.Polyline;
import gov.nasa.worldwind.render.ShapeAttributes;

import java.awt.Color;
import java.io.File;
import java.util.Iterator;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.feature.Feature;
import org.junit.jupiter.api.Test;

class GeoFeatureTest {

	/**
	 * Opens the file anew on each call and wraps the feature at the zero-based index in the file's
	 * own coordinate system.
	 */
	static GeoFeature feature(String filename, int index) {
		ShapefileDataStore store = ShapeUtils.openShapeFile(new File(filename));
		return new GeoFeature(store.getFeatureSource().getFeatures().get(index), store.getSchema().getDefaultGeometry().getCoordinateSystem());
	}

	@Test
	void shapesHoldTheVerticesInLatLon() throws Exception {
		GeoFeature hru = feature("sampledata/animation/wb_hrus.shp", 0);
		Iterator<? extends LatLon> polygon = hru.getSurfacePolygon(Color.RED, Color.WHITE).getLocations().iterator();
		Iterator<Position> line = ((Polyline) hru.getPolyline(Color.RED)).getPositions().iterator();
		// the same HRU in degrees
		Feature degrees = feature("sampledata/hrus_dd polygon/hrus_dd polygon.shp", 0).getFeature();
		// The loop walks the degrees file's vertices, so it needs both files to list the same
		// vertices in the same order; next() throws if the UTM shapes hold fewer.
		for (Coordinate c : degrees.getDefaultGeometry().getCoordinates()) {
			LatLon p = polygon.next(), l = line.next();
			assertEquals(c.y, p.getLatitude().degrees, 1e-5);
			assertEquals(c.x, p.getLongitude().degrees, 1e-5);
			// The polygon and the line come from the same vertices, so each pair must give the
			// same location.
			assertEquals(new LatLon(p), new LatLon(l));
		}
		// HRU 4's shell and hole are two boundaries, not one joined outline
		assertEquals(2, feature("sampledata/animation/wb_hrus.shp", 3).getSurfacePolygon(Color.RED, Color.WHITE).getBoundaries().size());
	}

	@Test
	void shadedPolygonBlueFollowsAttribute() throws Exception {
		// HRU 1's AREA_KM2 is 24.75
		ShapeAttributes shaded = feature("sampledata/hrus_dd polygon/hrus_dd polygon.shp", 0).getSurfacePolygon(23.875, 27.5, 2, 0.5).getAttributes();
		// Blue follows a linear scale over the range: (24.75 − 23.875) / (27.5 − 23.875) = 0.875 /
		// 3.625 ≈ 0.24, times 255 ≈ 62, within 1.
		assertEquals(255 * 0.875 / 3.625, shaded.getInteriorMaterial().getDiffuse().getBlue(), 1);
		assertEquals(0.5, shaded.getInteriorOpacity(), 0.01);
		assertEquals(4.0, shaded.getOutlineWidth());
	}
}
