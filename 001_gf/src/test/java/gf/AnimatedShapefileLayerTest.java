package gf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vividsolutions.jts.geom.Point;

import gf.util.ProjectionUtils;

import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.geom.Sector;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class AnimatedShapefileLayerTest {

	static final String HRUS = "sampledata/animation/wb_hrus.shp";

	/**
	 * The color painted at the centre of the feature with the given index.
	 */
	static Color colorAt(AnimatedShapefileLayer layer, int index) throws Exception {
		Point c = layer.getFeatureSource().getFeatures().get(index).getDefaultGeometry().getCentroid();
		return colorAt(layer, c.getX(), c.getY());
	}

	/**
	 * The color painted at the given point of the shapefile's coordinate system.
	 */
	static Color colorAt(AnimatedShapefileLayer layer, double x, double y) throws Exception {
		Sector sector = layer.getSector();
		LatLon ll = ProjectionUtils.toLatLon(new double[] { x, y }, layer.getCRS());
		// The fraction of the way across the sector, in longitude and latitude, scaled to the
		// image's dim pixels below.
		double px = (ll.getLongitude().degrees - sector.getMinLongitude().degrees) / sector.getDeltaLonDegrees();
		double py = 1 - (ll.getLatitude().degrees - sector.getMinLatitude().degrees) / sector.getDeltaLatDegrees();
		// The true argument keeps the alpha byte, so pixels outside every shape read alpha 0.
		return new Color(layer.img.getRGB((int) (px * layer.dim), (int) (py * layer.dim)), true);
	}

	@Test
	void redrawPaintsHruInTheColorOfItsValue() throws Exception {
		AnimatedShapefileLayer layer = new AnimatedShapefileLayer(HRUS, "sampledata/animation/wb_gis.out.nhru", 0, 3, Color.BLACK, Color.BLUE);
		// The five timesteps match those counted in AnimationFileTest.
		assertEquals(5, layer.getFrameCount());
		Sector sector = layer.getSector();
		assertEquals(39.9296, sector.getMinLatitude().degrees, 1e-3);
		assertEquals(40.0200, sector.getMaxLatitude().degrees, 1e-3);
		assertEquals(-105.3516, sector.getMinLongitude().degrees, 1e-3);
		assertEquals(-105.2341, sector.getMaxLongitude().degrees, 1e-3);
		// In the last frame, HRU 3's value is 0.5 / 2.8 = 0.179 of the way from black to blue, so
		// its blue is about 45.5.
		layer.redraw(4);
		// HRU 3 holds soil_moist 1.30 in the last frame, between 0.80 and 3.60
		assertEquals(255 * 0.5 / 2.8, colorAt(layer, 2).getBlue(), 1);
		// HRU 4 holds the maximum, 3.60, in the fourth frame
		layer.redraw(3);
		// The maximum value maps to full blue.
		assertEquals(255, colorAt(layer, 3).getBlue());
		// HRU 4's hole stays empty, and no border joins the shell's first vertex (474500, 4425500)
		// to the hole's (477500, 4421500), a line that would cross this row at x = 476000
		assertEquals(0, colorAt(layer, 477750, 4421750).getAlpha());
		// Samples every 5 units from 475800 to 476200 cover the crossing point at 476000.
		for (int x = 475800; x <= 476200; x += 5)
			assertEquals(Color.BLUE, colorAt(layer, x, 4423500));
	}

	@Test
	void withoutAnimationFeaturesAreTranslucentRed() throws Exception {
		AnimatedShapefileLayer layer = new AnimatedShapefileLayer(HRUS, null, 0, 3, Color.BLACK, Color.BLUE);
		assertEquals(0, layer.getFrameCount());
		// Alpha 64 of 255 is an opacity of about 0.25.
		assertEquals(new Color(255, 0, 0, 64), colorAt(layer, 0));
	}
}
