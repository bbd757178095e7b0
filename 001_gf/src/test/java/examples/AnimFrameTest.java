package examples;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Point;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class AnimFrameTest {

	@Test
	void lastSliderPositionShadesHruByItsValue() throws Exception {
		AnimFrame frame = new AnimFrame();
		for (Component c : frame.getContentPane().getComponents())
			if (c instanceof JSlider)
				((JSlider) c).setValue(((JSlider) c).getMaximum());
		Envelope e = frame.map.getLayerBounds();
		Point hru3 = frame.map.getLayer(0).getFeatureSource().getFeatures().get(2).getDefaultGeometry().getCentroid();
		int x = (int) ((hru3.getX() - e.getMinX()) / e.getWidth() * frame.dim);
		int y = (int) ((1 - (hru3.getY() - e.getMinY()) / e.getHeight()) * frame.dim);
		// HRU 3 holds soil_moist 1.30 in the last timestep, between 0.80 and 3.60
		assertEquals(255 * 0.5 / 2.8, new Color(frame.img.getRGB(x, y)).getRed(), 1);
		frame.dispose();
	}
}
