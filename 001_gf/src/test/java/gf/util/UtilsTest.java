/*
 * Tests the projection and shapefile helpers. A point in the UTM sample file's coordinate system
 * must become the expected latitude/longitude. The degrees shapefile must give its AREA_KM2
 * minimum and maximum and a map in its own coordinate system, and a file that does not exist must
 * give null.
 */
package gf.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import gov.nasa.worldwind.geom.LatLon;

import java.io.File;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.feature.FeatureCollection;
import org.geotools.map.MapContext;
import org.junit.jupiter.api.Test;

class UtilsTest {

	@Test
	void toLatLonFromUtm() throws Exception {
		ShapefileDataStore utm = ShapeUtils.openShapeFile(new File("sampledata/animation/wb_hrus.shp"));
		// Easting 500000 lies on the central meridian of the file's UTM zone, hence a longitude of
		// exactly -105 to 1e-6.
		LatLon ll = ProjectionUtils.toLatLon(new double[] { 500000, 4400000 }, utm.getSchema().getDefaultGeometry().getCoordinateSystem());
		assertEquals(39.7499, ll.getLatitude().degrees, 1e-4);
		assertEquals(-105.0, ll.getLongitude().degrees, 1e-6);
	}

	@Test
	void attributeRangeAndMapOfShapefile() throws Exception {
		String filename = "sampledata/hrus_dd polygon/hrus_dd polygon.shp";
		ShapefileDataStore store = ShapeUtils.openShapeFile(new File(filename));
		FeatureCollection features = store.getFeatureSource().getFeatures();
		assertEquals(23.875, ShapeUtils.getAttrMin("AREA_KM2", features));
		assertEquals(27.5, ShapeUtils.getAttrMax("AREA_KM2", features));
		MapContext map = ShapeUtils.openMap(filename);
		assertEquals(store.getSchema().getDefaultGeometry().getCoordinateSystem(), map.getCoordinateReferenceSystem());
		assertNull(ShapeUtils.openMap("sampledata/missing.shp"));
	}
}
