package examples;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Point;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class AnimFrameTest {

	/**
	 * The pixel drawn at the given point of the shapefile's coordinate system.
	 */
	static int rgbAt(AnimFrame frame, double x, double y) throws Exception {
		Envelope e = frame.map.getLayerBounds();
		// x runs left to right over the bounds and y is flipped, because image rows run downward.
		// A point exactly on the maximum edge gives index dim, which lies outside the image.
		return frame.img.getRGB((int) ((x - e.getMinX()) / e.getWidth() * frame.dim), (int) ((1 - (y - e.getMinY()) / e.getHeight()) * frame.dim));
	}

	@Test
	void lastSliderPositionShadesHruByItsValue() throws Exception {
		AnimFrame frame = new AnimFrame();
		// Every slider at its maximum selects the last timestep.
		for (Component c : frame.getContentPane().getComponents())
			if (c instanceof JSlider)
				((JSlider) c).setValue(((JSlider) c).getMaximum());
		// Red is expected at (1.30 − 0.80) / (3.60 − 0.80) = 0.179 of full, about 45.5, within 1.
		Point hru3 = frame.map.getLayer(0).getFeatureSource().getFeatures().get(2).getDefaultGeometry().getCentroid();
		// HRU 3 holds soil_moist 1.30 in the last timestep, between 0.80 and 3.60
		assertEquals(255 * 0.5 / 2.8, new Color(rgbAt(frame, hru3.getX(), hru3.getY())).getRed(), 1);
		// HRU 4 is one grey along this row: no border joins its shell's first vertex
		// (474500, 4425500) to its hole's (477500, 4421500), a line that would cross it at x = 476000
		for (int x = 475000; x <= 477000; x += 10)
			assertEquals(rgbAt(frame, 475000, 4423500), rgbAt(frame, x, 4423500));
		// This is not reached if an assertion above fails.
		frame.dispose();
	}
}
