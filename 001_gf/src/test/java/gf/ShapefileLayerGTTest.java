/*
 * Tests ShapefileLayerGT on the four-HRU degrees file, using a proxy WorldWindow that only records
 * select listeners, so no real window is needed. It covers one shape per feature in filled or line
 * form, the feature cap and opacity. It also checks that a left click reaches the feature
 * listeners only while picking is enabled.
 */
package gf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.nasa.worldwind.WorldWindow;
import gov.nasa.worldwind.event.SelectEvent;
import gov.nasa.worldwind.event.SelectListener;
import gov.nasa.worldwind.pick.PickedObject;
import gov.nasa.worldwind.pick.PickedObjectList;
import gov.nasa.worldwind.render.Polyline;
import gov.nasa.worldwind.render.Renderable;
import gov.nasa.worldwind.render.SurfacePolygon;

import java.awt.Point;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.geotools.feature.Feature;
import org.junit.jupiter.api.Test;

class ShapefileLayerGTTest {

	static final String HRUS = "sampledata/hrus_dd polygon/hrus_dd polygon.shp";

	/**
	 * JUnit 5 makes a fresh test instance per test, so index 0 is the listener of the first layer
	 * built in that test.
	 */
	List<SelectListener> selectListeners = new ArrayList<SelectListener>();
	/**
	 * A window that only keeps the select listeners added to it.
	 */
	WorldWindow wwd = (WorldWindow) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WorldWindow.class },
			(proxy, method, args) -> {
				// Every other method does nothing and returns null, so the layer may call only
				// addSelectListener; a method with a primitive return type would throw on that
				// null.
				if (method.getName().equals("addSelectListener"))
					selectListeners.add((SelectListener) args[0]);
				return null;
			});

	@Test
	void oneShapePerFeatureFilledOrNot() throws Exception {
		ShapefileLayerGT filled = new ShapefileLayerGT(HRUS, wwd, 1024, true);
		assertEquals(4, filled.getNumRenderables());
		filled.setOpacity(0.25);
		for (Renderable shape : filled.getRenderables())
			assertEquals(0.25, ((SurfacePolygon) shape).getAttributes().getInteriorOpacity());
		ShapefileLayerGT lines = new ShapefileLayerGT(HRUS, wwd);
		assertEquals(4, lines.getNumRenderables());
		assertTrue(lines.getRenderables().iterator().next() instanceof Polyline);
		// A cap of 2 stops the constructor's loop after two features.
		assertEquals(2, new ShapefileLayerGT(HRUS, wwd, 2, true).getNumRenderables());
	}

	@Test
	void clickOnShapeSelectsItsFeatureOnlyWhilePickingIsEnabled() throws Exception {
		ShapefileLayerGT layer = new ShapefileLayerGT(HRUS, wwd, 1024, true);
		List<Feature> selected = new ArrayList<Feature>();
		layer.addFeatureSelectionListener(selected::add);
		PickedObjectList picked = new PickedObjectList();
		// The picked object is the layer's first shape, which the layer maps back to feature 0.
		picked.add(new PickedObject(1, layer.getRenderables().iterator().next()));
		SelectEvent click = new SelectEvent(wwd, SelectEvent.LEFT_CLICK, new Point(), picked);
		layer.setPickEnabled(false);
		// With picking off, the layer finds the feature but must not pass it on.
		selectListeners.get(0).selected(click);
		assertTrue(selected.isEmpty());
		layer.setPickEnabled(true);
		selectListeners.get(0).selected(click);
		assertEquals(List.of(layer.getFeatureSource().getFeatures().get(0)), selected);
	}
}
