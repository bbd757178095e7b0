/*
 * Puts image markers on the globe at shapefile points. spotsFromShapefile reads one coordinate of
 * each feature and transforms it from the file's coordinate system to latitude/longitude. The
 * constructor hands that array to a single billboard list.
 */
package gf;

import com.vividsolutions.jts.geom.Coordinate;

import gf.renderables.BillboardList;
import gf.util.ProjectionUtils;
import gf.util.ShapeUtils;

import gov.nasa.worldwind.WorldWindow;
import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.layers.RenderableLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.feature.Feature;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Layer that marks spots on the globe, such as the points of a shapefile.
 */
public class PointLayer extends RenderableLayer {

	public PointLayer(LatLon[] spots, WorldWindow wwd, String imagename) {
		addRenderable(new BillboardList(spots, 5.0f, imagename));
	}
	
	/**
	 * The location of each point feature in the shapefile.
	 */
	public static LatLon[] spotsFromShapefile(String filename) throws Exception {
		ShapefileDataStore shapeStore = ShapeUtils.openShapeFile(new File(filename));
		CoordinateReferenceSystem crs = shapeStore.getSchema().getDefaultGeometry().getCoordinateSystem();
		List<LatLon> spots = new ArrayList<LatLon>();
		for (Feature feature : shapeStore.getFeatureSource().getFeatures()) {
			// JTS getCoordinate gives one vertex, usually the first. So a line or polygon feature
			// is marked at that vertex, not at its centre.
			Coordinate c = feature.getDefaultGeometry().getCoordinate();
			spots.add(ProjectionUtils.toLatLon(new double[] { c.x, c.y }, crs));
		}
		// A shapefile with no features gives an empty array.
		return spots.toArray(new LatLon[0]);
	}
}
