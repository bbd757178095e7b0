package gf.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.geotools.data.FeatureSource;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.feature.Feature;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureType;
import org.geotools.gui.swing.JMapPane;
import org.geotools.map.DefaultMapContext;
import org.geotools.map.MapContext;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Shape File Utilities 
 */

public class ShapeUtils
{
	/**
	 * Holds only static methods and cannot be instantiated.
	 */
	private ShapeUtils() {}
	

	/* Opens a shapefile from the specified file
	 * 
	 */
	public static ShapefileDataStore openShapeFile(File file)
	{
		// Any failure is printed and null is returned, so callers must check the result.
		try
		{
			ShapefileDataStore shapefile = new ShapefileDataStore(file.toURL());
			return shapefile;
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/* Returns the min attribute value for all features in 'features' corresponding to 'attrname' 
	 * 
	 */
	public static double getAttrMin(String attrname, FeatureCollection features)
	{
		// An empty collection returns Double.MAX_VALUE. The attribute must be a Double, and a null
		// value throws NullPointerException on unboxing.
		Double min = Double.MAX_VALUE;
		Iterator it = features.iterator();
		while (it.hasNext())
		{
			Feature f = (Feature) it.next();
			Double value = (Double) f.getAttribute(attrname);
			if (value < min)
			{
				min = value;
			}
		}
		return min;
	}

	/* Returns the max attribute value for all features in 'features' corresponding to 'attrname'
	 * 
	 */
	public static double getAttrMax(String attrname, FeatureCollection features)
	{
		// Starts at the most negative finite double; Double.MIN_VALUE would be positive. An empty
		// collection returns -Double.MAX_VALUE.
		Double max = -Double.MAX_VALUE;
		Iterator it = features.iterator();
		while (it.hasNext())
		{
			Feature f = (Feature) it.next();
			Double value = (Double) f.getAttribute(attrname);
			if (value > max)
			{
				max = value;
			}
		}
		return max;
	}
	
	/* Makes a BufferedImage from the given JMapPane
	 * 
	 */
	public static BufferedImage makeImage(JMapPane mapPane)
	{
		//Create buffered image to draw into
		BufferedImage img = new BufferedImage(mapPane.getWidth(),
				mapPane.getHeight(), BufferedImage.TYPE_4BYTE_ABGR);

		//Draw the map pane into the buffered image
		mapPane.print(img.getGraphics());

		// The image has the pane's current size, and a pane with zero width or height makes the
		// BufferedImage constructor throw.
		return img;
	}

	/*
	 * Opens a shape file and returns a MapContext in its coordinate system
	 */
	public static MapContext openMap(String filename)
	{

		File f = new File(filename);
		// If opening fails this is null, and the failure has already been printed.
		ShapefileDataStore shapefile = openShapeFile(f);
		if (shapefile == null)
			return null;
		try
		{
			return createMapContext(f, shapefile);
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/*
	 * Creates a MapContext in the coordinate system of the given ShapefileDataStore
	 */
	public static MapContext createMapContext(File file,
			ShapefileDataStore ds) throws IOException
	{
		FeatureSource featureSource = ds.getFeatureSource();
		FeatureType schema = featureSource.getSchema();
		CoordinateReferenceSystem crs = schema.getDefaultGeometry()
				.getCoordinateSystem();

		// The context takes only the schema's coordinate system; no layer is added to it.
		MapContext map = new DefaultMapContext(crs);
		return map;
	}

}
