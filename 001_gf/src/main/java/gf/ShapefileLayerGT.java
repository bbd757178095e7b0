package gf;

import gf.util.ShapeUtils;
import gf.util.StyleUtils;

import gov.nasa.worldwind.WorldWindow;
import gov.nasa.worldwind.event.SelectEvent;
import gov.nasa.worldwind.event.SelectListener;
import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Sector;
import gov.nasa.worldwind.layers.RenderableLayer;
import gov.nasa.worldwind.render.Polyline;
import gov.nasa.worldwind.render.Renderable;
import gov.nasa.worldwind.render.SurfacePolygon;
import gov.nasa.worldwind.view.orbit.BasicOrbitView;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geotools.data.FeatureSource;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.feature.Feature;
import org.geotools.feature.FeatureType;
import org.geotools.styling.Style;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Layer that shows each feature of a shapefile on the globe, as a filled surface polygon or as a
 * line. While picking is enabled, a click on one of its shapes hands that shape's feature to the
 * feature selection listeners.
 */
public class ShapefileLayerGT
	extends RenderableLayer
	implements ShapefileLayer, SelectListener {

	FeatureType schema;
	FeatureSource featureSource;
	CoordinateReferenceSystem crs;
	Style style;
	/**
	 * The feature each shape of this layer was made from.
	 */
	Map<Renderable, Feature> features = new HashMap<Renderable, Feature>();
	List<FeatureSelectionListener> selectionListeners = new ArrayList<FeatureSelectionListener>();
	
	/**
	 * The float alpha 0.5 is stored as 128 of 255.
	 */
	Color insideColor = new Color(1.0f, 0.0f, 0.0f, 0.5f);
	Color borderColor = Color.WHITE;
	Color lineColor = Color.YELLOW;
	
	/**
	 * Integer.MAX_VALUE puts no limit on the features shown, and they are drawn as lines.
	 */
	public ShapefileLayerGT(String filename, WorldWindow wwd) throws Exception {
		this(filename, wwd, Integer.MAX_VALUE, false);
	}
	
	/**
	 * Shows at most maxFeatures features, as filled polygons when filled is true.
	 */
	public ShapefileLayerGT(String filename, WorldWindow wwd, int maxFeatures, boolean filled) throws Exception {
		File f = new File(filename);
		ShapefileDataStore shapeStore = ShapeUtils.openShapeFile(f);
		schema = shapeStore.getSchema();
		featureSource = shapeStore.getFeatureSource();
		crs = schema.getDefaultGeometry().getCoordinateSystem();
		style = StyleUtils.createStyle(f, schema);
		for (Feature feature : featureSource.getFeatures()) {
			// This is checked before each feature, so maxFeatures 0 adds none. The map's size is
			// never negative, so a negative maxFeatures never matches and every feature is shown.
			if (features.size() == maxFeatures)
				break;
			GeoFeature geoFeature = new GeoFeature(feature, crs);
			// The color fields are read here, once, so changing them later does not recolor shapes
			// already made.
			Renderable shape = filled ? geoFeature.getSurfacePolygon(insideColor, borderColor) : geoFeature.getPolyline(lineColor);
			// This entry is what lets selected() find the feature behind a picked shape.
			features.put(shape, feature);
			addRenderable(shape);
		}
		// Every select event on the window reaches selected(), including those for other layers'
		// shapes.
		wwd.addSelectListener(this);
	}
	
	public CoordinateReferenceSystem getCRS() {
		return crs;
	}

	public FeatureType getSchema() {
		return schema;
	}

	public FeatureSource getFeatureSource() {
		return featureSource;
	}

	public Style getStyle() {
		return style;
	}
	
	public void addFeatureSelectionListener(FeatureSelectionListener listener) {
		selectionListeners.add(listener);
	}
	
	public void selected(SelectEvent event) {
		// A top object that is null or belongs to another layer finds no entry here and gives
		// null.
		Feature feature = features.get(event.getTopObject());
		// Picking is checked when each click arrives, so turning it off stops selection without
		// removing the listener.
		if (event.isLeftClick() && isPickEnabled() && feature != null)
			for (FeatureSelectionListener listener : selectionListeners)
				listener.featureSelected(feature);
	}
	
	/**
	 * Applies the opacity to the inside and border of each polygon.
	 */
	@Override
	public void setOpacity(double opacity) {
		// Polylines are only affected through the layer opacity set here; their own colors keep
		// their alpha.
		super.setOpacity(opacity);
		// Interior and outline get the same value, replacing the opacities the polygons were made
		// with.
		for (Renderable shape : features.keySet())
			if (shape instanceof SurfacePolygon) {
				((SurfacePolygon) shape).getAttributes().setInteriorOpacity(opacity);
				((SurfacePolygon) shape).getAttributes().setOutlineOpacity(opacity);
			}
	}
	
	/**
	 * Moves the view over the sector that holds the layer's shapes.
	 */
	public void flyTo(WorldWindow wwd) {
		// Sector.union returns the other sector when one is null, so the first shape starts the
		// union. A layer with no shapes leaves sect null.
		Sector sect = null;
		// Any shape that is not a SurfacePolygon is cast to Polyline.
		for (Renderable shape : features.keySet())
			sect = Sector.union(sect, Sector.boundingSector(shape instanceof SurfacePolygon ?
					((SurfacePolygon) shape).getLocations() : ((Polyline) shape).getPositions()));
		// The window's view must be a BasicOrbitView, or this cast throws.
		BasicOrbitView vw = (BasicOrbitView) wwd.getView();
		// The larger of the two spans in degrees, e.g. 0.09° of latitude and 0.12° of longitude
		// give 0.12.
		double majorDimension = Math.max(sect.getDeltaLatDegrees(), sect.getDeltaLonDegrees());
		// With a 45° field of view, sin is 0.707, so a 0.12° span gives 0.12 × DEG_IN_METER /
		// 0.707, about 0.17 × DEG_IN_METER.
		double alt = majorDimension * AnimatedShapefileLayer.DEG_IN_METER / Math.sin(vw.getFieldOfView().getRadians());
		// Heading and pitch of zero leave the view facing north and looking straight down on the
		// centre.
		vw.addPanToAnimator(new Position(sect.getCentroid(), 0), Angle.ZERO, Angle.ZERO, alt);
	}
}
