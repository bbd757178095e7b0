/*
 * Plain stand-in for GeoTools' GTRenderer (GeoTools is served by no registry here); it draws
 * nothing.
 */
package org.geotools.renderer;

import org.geotools.map.MapContext;

public interface GTRenderer {

	void setContext(MapContext context);
}
