/*
 * Stand-in for GeoTools' DefaultMapContext (GeoTools is served by no registry here).
 */
package org.geotools.map;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class DefaultMapContext extends MapContext {

	public DefaultMapContext(CoordinateReferenceSystem crs) {
		super(crs);
	}
}
