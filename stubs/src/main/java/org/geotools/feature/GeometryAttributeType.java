/*
 * Stand-in for GeoTools' GeometryAttributeType (GeoTools is served by no registry here): the
 * geometry attribute and the coordinate system its coordinates are in.
 */
package org.geotools.feature;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class GeometryAttributeType extends AttributeType {

	CoordinateReferenceSystem coordinateSystem;

	public GeometryAttributeType(String localName, Class<?> type, CoordinateReferenceSystem coordinateSystem) {
		super(localName, type);
		this.coordinateSystem = coordinateSystem;
	}

	public CoordinateReferenceSystem getCoordinateSystem() {
		return coordinateSystem;
	}
}
