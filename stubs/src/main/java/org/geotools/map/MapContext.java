/*
 * Stand-in for GeoTools' MapContext (GeoTools is served by no registry here): layers of features
 * shown in one coordinate reference system, their bounds transformed into it through Apache SIS.
 */
package org.geotools.map;

import com.vividsolutions.jts.geom.Envelope;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.sis.geometry.Envelopes;
import org.apache.sis.geometry.GeneralEnvelope;
import org.geotools.data.FeatureSource;
import org.geotools.feature.Feature;
import org.geotools.styling.Style;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.TransformException;

public class MapContext {

	CoordinateReferenceSystem crs;
	List<MapLayer> layers = new ArrayList<MapLayer>();

	public MapContext(CoordinateReferenceSystem crs) {
		this.crs = crs;
	}

	public void addLayer(FeatureSource featureSource, Style style) {
		layers.add(new MapLayer(featureSource, style));
	}

	public MapLayer getLayer(int index) {
		return layers.get(index);
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return crs;
	}

	/**
	 * Later bounds are answered in this system; the features keep their own coordinates.
	 */
	public void setCoordinateReferenceSystem(CoordinateReferenceSystem crs) {
		this.crs = crs;
	}

	/**
	 * The union of the layers' feature bounds, in this context's coordinate reference system.
	 */
	public Envelope getLayerBounds() throws IOException {
		Envelope bounds = new Envelope();
		for (MapLayer layer : layers) {
			Envelope e = new Envelope();
			for (Feature feature : layer.getFeatureSource().getFeatures())
				e.expandToInclude(feature.getDefaultGeometry().getEnvelopeInternal());
			GeneralEnvelope source = new GeneralEnvelope(new double[] { e.getMinX(), e.getMinY() },
					new double[] { e.getMaxX(), e.getMaxY() });
			source.setCoordinateReferenceSystem(layer.getFeatureSource().getSchema().getDefaultGeometry().getCoordinateSystem());
			try {
				org.opengis.geometry.Envelope t = Envelopes.transform(source, crs);
				bounds.expandToInclude(new Envelope(t.getMinimum(0), t.getMaximum(0), t.getMinimum(1), t.getMaximum(1)));
			} catch (TransformException ex) {
				throw new IOException(ex);
			}
		}
		return bounds;
	}

	/**
	 * No area is ever set apart from the layers, so this is their bounds.
	 */
	public Envelope getAreaOfInterest() throws IOException {
		return getLayerBounds();
	}
}
