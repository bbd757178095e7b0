package gf.util;

import com.vividsolutions.jts.geom.Lineal;
import com.vividsolutions.jts.geom.Puntal;

import java.io.File;

import org.geotools.feature.FeatureType;
import org.geotools.styling.Style;

/**
 * Style utilities
 */
public class StyleUtils
{
	/**
	 * Holds only static methods and cannot be instantiated.
	 */
	private StyleUtils() {}

	/* Creates the default style for a shapefile, named after the file, with the symbolizer that
	 * fits the kind of geometry in its schema
	 */
	public static Style createStyle(File file, FeatureType schema)
	{
		Class<?> geometry = schema.getDefaultGeometry().getType();
		Style style = new Style();
		style.setName(file.getName());
		// Puntal covers Point and MultiPoint, and Lineal covers the line types. Any other class,
		// including plain Geometry, gets the polygon symbolizer.
		style.setSymbolizer(Puntal.class.isAssignableFrom(geometry) ? "PointSymbolizer"
				: Lineal.class.isAssignableFrom(geometry) ? "LineSymbolizer" : "PolygonSymbolizer");
		return style;
	}
}
