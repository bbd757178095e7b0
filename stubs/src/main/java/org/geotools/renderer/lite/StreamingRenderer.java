/*
 * Plain stand-in for GeoTools' StreamingRenderer (GeoTools is served by no registry here); it
 * keeps its map context and draws nothing.
 */
package org.geotools.renderer.lite;

import org.geotools.map.MapContext;
import org.geotools.renderer.GTRenderer;

public class StreamingRenderer implements GTRenderer {

	MapContext context;

	public void setContext(MapContext context) {
		this.context = context;
	}
}
