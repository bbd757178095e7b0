package gf.util;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.util.LinearComponentExtracter;

import gf.renderables.LinePath;

import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.render.BasicShapeAttributes;
import gov.nasa.worldwind.render.Material;
import gov.nasa.worldwind.render.Polyline;
import gov.nasa.worldwind.render.ShapeAttributes;
import gov.nasa.worldwind.render.SurfacePolygon;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.geotools.feature.Feature;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Turns features into World Wind renderables
 */
public class WorldWindUtils
{
	/**
	 * Holds only static methods and cannot be instantiated.
	 */
	private WorldWindUtils() {}

	/* The geometry's vertices on the ground, in latitude / longitude
	 * 
	 */
	private static List<Position> positions(Geometry geometry, CoordinateReferenceSystem crs) throws Exception
	{
		List<Position> positions = new ArrayList<Position>();
		for (Coordinate c : geometry.getCoordinates())
		{
			// Only x and y are used; any z is dropped and every altitude is 0. Each vertex is
			// projected through a fresh lookup in toLatLon.
			positions.add(new Position(ProjectionUtils.toLatLon(new double[] {c.x, c.y}, crs), 0));
		}
		return positions;
	}

	/* A line through the feature's vertices, following the terrain
	 * 
	 */
	public static Polyline polylineFromFeature(Feature feature, CoordinateReferenceSystem crs, Color color) throws Exception
	{
		Polyline line = new Polyline(positions(feature.getDefaultGeometry(), crs));
		// Without this, the altitude-0 vertices would sit at sea level and could be hidden under
		// higher ground.
		line.setFollowTerrain(true);
		line.setColor(color);
		return line;
	}

	public static LinePath linePathFromFeature(Feature feature, CoordinateReferenceSystem crs, Color color, int width) throws Exception
	{
		return new LinePath(positions(feature.getDefaultGeometry(), crs).toArray(new Position[0]), color, width);
	}

	/* A polygon laid on the surface over the feature's outline; each color's alpha is its opacity.
	 * Every ring is a boundary of its own: addInnerBoundary appends, so the first ring is the outer
	 * boundary, and the odd winding rule leaves holes empty and keeps parts apart.
	 */
	public static SurfacePolygon polygonFromFeature(Feature feature, CoordinateReferenceSystem crs, Color inside, Color border) throws Exception
	{
		ShapeAttributes attributes = new BasicShapeAttributes();
		attributes.setInteriorMaterial(new Material(inside));
		// For example, an alpha of 128 gives 128 / 255 ≈ 0.50, and an opaque color gives 1.0.
		attributes.setInteriorOpacity(inside.getAlpha() / 255.0);
		attributes.setOutlineMaterial(new Material(border));
		attributes.setOutlineOpacity(border.getAlpha() / 255.0);
		SurfacePolygon polygon = new SurfacePolygon(attributes);
		// The extracter returns every polygon's shell and then its holes, with each ring closed by
		// repeating its first vertex. A point geometry has no linear parts, so its polygon gets no
		// boundary. The list is untyped, hence the cast.
		for (Object ring : LinearComponentExtracter.getLines(feature.getDefaultGeometry()))
			polygon.addInnerBoundary(positions((Geometry) ring, crs));
		return polygon;
	}
}
