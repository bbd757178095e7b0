/*
 * Stand-in for GeoTools' ShapefileDataStore (GeoTools is served by no registry here): reads the
 * .shp point, polyline and polygon records into JTS geometries, the .dbf fields into attributes
 * and the .prj into a coordinate reference system through Apache SIS.
 */
package org.geotools.data.shapefile;

import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.sis.referencing.CRS;
import org.geotools.data.FeatureSource;
import org.geotools.feature.AttributeType;
import org.geotools.feature.Feature;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureType;
import org.geotools.feature.GeometryAttributeType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.util.FactoryException;

public class ShapefileDataStore {

	static final GeometryFactory FACTORY = new GeometryFactory();

	FeatureSource featureSource;

	/**
	 * Reads the whole shapefile named by the .shp URL; the .dbf beside it is required, the .prj
	 * optional.
	 */
	public ShapefileDataStore(URL url) throws IOException, FactoryException {
		// Reads every record of the .shp and .dbf at once, unlike GeoTools, whose store opens the
		// files only when features are requested.
		String base = url.getPath().substring(0, url.getPath().length() - 4);
		ByteBuffer shp = read(Paths.get(base + ".shp"));
		ByteBuffer dbf = read(Paths.get(base + ".dbf"));
		Path prj = Paths.get(base + ".prj");
		CoordinateReferenceSystem crs = Files.exists(prj) ? CRS.fromWKT(Files.readString(prj)) : null;

		// the geometry comes first, then one attribute per .dbf field
		List<AttributeType> types = new ArrayList<AttributeType>();
		int shapeType = shp.getInt(32);
		// Only point (1) and polyline (3) are told apart here; any other type, multipoint and Z or
		// M variants included, is read as polygons, unlike GeoTools, which reads those types too.
		types.add(new GeometryAttributeType("the_geom", shapeType == 1 ? Point.class
				: shapeType == 3 ? MultiLineString.class : MultiPolygon.class, crs));
		int headerLength = dbf.getShort(8), recordLength = dbf.getShort(10);
		List<int[]> fields = new ArrayList<int[]>();
		for (int p = 32; dbf.get(p) != 0x0D; p += 32) {
			// type, length, decimal count
			int[] field = { dbf.get(p + 11), dbf.get(p + 16) & 0xFF, dbf.get(p + 17) };
			fields.add(field);
			boolean numeric = field[0] == 'N' || field[0] == 'F';
			// Fields other than N and F, such as date and logical, stay strings here, whereas
			// GeoTools gives them as Date and Boolean values.
			types.add(new AttributeType(text(dbf, p, 11), !numeric ? String.class
					: field[2] > 0 ? Double.class : field[1] < 10 ? Integer.class : Long.class));
		}
		FeatureType schema = new FeatureType(types.toArray(new AttributeType[0]));

		FeatureCollection features = new FeatureCollection();
		for (int pos = 100, r = 0; pos < shp.limit(); r++) {
			int length = shp.order(ByteOrder.BIG_ENDIAN).getInt(pos + 4) * 2;
			shp.order(ByteOrder.LITTLE_ENDIAN).position(pos + 8);
			Object[] values = new Object[types.size()];
			values[0] = readShape(shp);
			int p = headerLength + r * recordLength + 1;
			for (int i = 0; i < fields.size(); i++) {
				String s = text(dbf, p, fields.get(i)[1]);
				Class<?> type = types.get(i + 1).getType();
				values[i + 1] = type == Double.class ? Double.valueOf(s) : type == Integer.class ? Integer.valueOf(s)
						: type == Long.class ? (Object) Long.valueOf(s) : s;
				p += fields.get(i)[1];
			}
			features.add(new Feature(schema, values));
			pos += 8 + length;
		}
		featureSource = new FeatureSource(schema, features);
	}

	private static ByteBuffer read(Path path) throws IOException {
		return ByteBuffer.wrap(Files.readAllBytes(path)).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static String text(ByteBuffer buf, int offset, int length) {
		return new String(buf.array(), offset, length, StandardCharsets.ISO_8859_1).trim();
	}

	/**
	 * Reads one record's content at the buffer's position: a point, or parts of a polyline or
	 * polygon. Clockwise polygon rings are shells, the others holes of the shell before them.
	 */
	private static Geometry readShape(ByteBuffer buf) {
		int type = buf.getInt();
		if (type == 1)
			return FACTORY.createPoint(new Coordinate(buf.getDouble(), buf.getDouble()));
		buf.position(buf.position() + 32); // bounding box
		int[] parts = new int[buf.getInt() + 1];
		Coordinate[] points = new Coordinate[buf.getInt()];
		for (int i = 0; i < parts.length - 1; i++)
			parts[i] = buf.getInt();
		parts[parts.length - 1] = points.length;
		for (int i = 0; i < points.length; i++)
			points[i] = new Coordinate(buf.getDouble(), buf.getDouble());
		List<LineString> lines = new ArrayList<LineString>();
		List<Polygon> polygons = new ArrayList<Polygon>();
		List<LinearRing> rings = new ArrayList<LinearRing>();
		for (int i = 0; i < parts.length - 1; i++) {
			Coordinate[] part = Arrays.copyOfRange(points, parts[i], parts[i + 1]);
			if (type == 3) {
				lines.add(FACTORY.createLineString(part));
				continue;
			}
			// A hole joins the shell read just before it, whereas GeoTools assigns each hole to a
			// shell that contains it.
			if (!CGAlgorithms.isCCW(part) && !rings.isEmpty()) {
				polygons.add(polygon(rings));
				rings.clear();
			}
			rings.add(FACTORY.createLinearRing(part));
		}
		if (type == 3)
			return FACTORY.createMultiLineString(lines.toArray(new LineString[0]));
		polygons.add(polygon(rings));
		return FACTORY.createMultiPolygon(polygons.toArray(new Polygon[0]));
	}

	private static Polygon polygon(List<LinearRing> rings) {
		return FACTORY.createPolygon(rings.get(0), rings.subList(1, rings.size()).toArray(new LinearRing[0]));
	}

	public FeatureType getSchema() {
		return featureSource.getSchema();
	}

	public FeatureSource getFeatureSource() {
		return featureSource;
	}
}
