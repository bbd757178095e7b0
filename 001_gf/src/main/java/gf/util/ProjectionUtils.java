package gf.util;

import gov.nasa.worldwind.geom.LatLon;

import org.apache.sis.referencing.CRS;
import org.apache.sis.referencing.CommonCRS;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.TransformException;
import org.opengis.util.FactoryException;

/**
 * Coordinate reference system utilities
 */
public class ProjectionUtils
{
	/**
	 * Holds only static methods and cannot be instantiated.
	 */
	private ProjectionUtils() {}

	/* WGS84 latitude / longitude in degrees, with longitude as the first axis
	 * 
	 */
	public static CoordinateReferenceSystem getDefaultCRS()
	{
		// Because longitude comes first, toLatLon reads its result swapped.
		return CommonCRS.WGS84.normalizedGeographic();
	}

	/* Transforms the coordinate pair c, given in crs, to a latitude / longitude
	 * 
	 */
	public static LatLon toLatLon(double[] c, CoordinateReferenceSystem crs) throws FactoryException, TransformException
	{
		double[] lonLat = new double[2];
		// The operation is looked up on every call. The count 1 transforms one point, read from
		// c[0..1] in crs's axis order and written to lonLat.
		CRS.findOperation(crs, getDefaultCRS(), null).getMathTransform().transform(c, 0, lonLat, 0, 1);
		// For example, (500000, 4400000) in the sample UTM file gives 39.7499, -105.0.
		return LatLon.fromDegrees(lonLat[1], lonLat[0]);
	}
}
