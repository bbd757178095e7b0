/*
 * Checks that the two gage points of the sample shapefile come out of spotsFromShapefile in file
 * order, as latitude/longitude within a millionth of a degree.
 */
package gf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gov.nasa.worldwind.geom.LatLon;

import org.junit.jupiter.api.Test;

class PointLayerTest {

	@Test
	void spotsAreTheGagesLatLon() throws Exception {
		LatLon[] spots = PointLayer.spotsFromShapefile("sampledata/wk_tmp/gages.shp");
		assertEquals(2, spots.length);
		assertEquals(39.992746, spots[0].getLatitude().degrees, 1e-6);
		assertEquals(-105.316275, spots[0].getLongitude().degrees, 1e-6);
		assertEquals(39.952334, spots[1].getLatitude().degrees, 1e-6);
		assertEquals(-105.263407, spots[1].getLongitude().degrees, 1e-6);
	}
}
