/*
 * Pairs a feature with the coordinate system its geometry is in and hands both to WorldWindUtils
 * to build globe renderables: outlines, a white line path, or filled surface polygons. One variant
 * shades its fill from a numeric attribute.
 */
package gf;

import gf.util.WorldWindUtils;

import gov.nasa.worldwind.render.Renderable;
import gov.nasa.worldwind.render.SurfacePolygon;

import java.awt.Color;

import org.geotools.feature.Feature;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class GeoFeature {

	Feature feature;
	CoordinateReferenceSystem crs;
	
	GeoFeature(Feature feature, CoordinateReferenceSystem crs) {
		this.feature = feature;
		this.crs = crs;
	}
	
    public Feature getFeature() {
        return feature;
    }
    
    
    public Renderable getRenderable(Color color) throws Exception
    {
        return WorldWindUtils.polylineFromFeature(feature, crs, color);
    }
	public Renderable getRenderable(double min, double max, int attrnum, double opacity) throws Exception
	{
		return WorldWindUtils.linePathFromFeature(feature, crs, Color.WHITE, 1);
	}
    public Renderable getPolyline(Color color)
    throws Exception {
        return WorldWindUtils.polylineFromFeature(feature, crs, color);
    }


	public SurfacePolygon getSurfacePolygon(Color inside, Color border) throws Exception
	{
		return WorldWindUtils.polygonFromFeature(feature, crs, inside, border);
	}
	/**
	 * The fill's blue channel is the attribute's position within min to max. For example, min 0,
	 * max 10 and a value of 5 give 0.5. Red and green stay 0, and the outline is black at the same
	 * opacity.
	 */
	public SurfacePolygon getSurfacePolygon(double min, double max, int attrnum, double opacity) throws Exception
	{
		// The attribute at this index must hold a Double, or the cast throws. The value must also
		// lie between min and max, because Color rejects components outside 0 to 1.
		Double attr = (Double)feature.getAttribute(attrnum);
		float percentage = (float)(attr - min) / (float)(max - min);
		SurfacePolygon p = WorldWindUtils.polygonFromFeature(feature, crs, new Color(0.0F, 0.0F, percentage, (float)opacity), new Color(0.0F, 0.0F, 0.0F, (float)opacity));
		p.getAttributes().setOutlineWidth(4.0);
		return p;
	}
}
