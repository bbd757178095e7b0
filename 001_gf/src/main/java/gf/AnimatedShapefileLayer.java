package gf;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.util.LinearComponentExtracter;

import gf.animation.AnimationFile;
import gf.renderables.DynamicSurfaceImage;
import gf.util.ProjectionUtils;
import gf.util.ShapeUtils;
import gf.util.StyleUtils;

import gov.nasa.worldwind.WorldWindow;
import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Sector;
import gov.nasa.worldwind.layers.RenderableLayer;
import gov.nasa.worldwind.view.orbit.BasicOrbitView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.geotools.data.FeatureSource;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.feature.AttributeType;
import org.geotools.feature.Feature;
import org.geotools.feature.FeatureType;
import org.geotools.map.MapContext;
import org.geotools.styling.Style;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Layer that draws a shapefile's features into one off-screen image laid on the globe; with an
 * animation file each feature's fill color follows one attribute column per frame.
 */
public class AnimatedShapefileLayer
	extends RenderableLayer
	implements ShapefileLayer {
	
	ShapefileDataStore shapeStore;
	MapContext map;
	BufferedImage img;
	Graphics2D ig;
	int dim = 1024;
	/**
	 * Meters spanned by one degree along the equator, used to turn the sector size into a camera
	 * altitude.
	 */
	final static double DEG_IN_METER = 111131.745;
	CoordinateReferenceSystem originalCRS;
	AnimationFile animationFile;
	Style style;
	StyleInfo styleInfo;
	double attrMin;
	double attrMax;
	String attrName;
	int attrNum;
	Color attrMinColor = Color.BLACK;
	Color attrMaxColor = Color.WHITE;
	Envelope initialBounds;
	DynamicSurfaceImage surfaceImage;
	FeatureType schema;
	FeatureSource featureSource;
	int layerNumber = 0;
	
	Color borderColor = Color.WHITE;
	int borderWidth = 1;
	
	public AnimatedShapefileLayer(String filename, 
								  String animationFilename, 
								  int layerNumber,
								  int attrNumber,
								  Color attrMinColor,
								  Color attrMaxColor) throws Exception {
		this.attrMinColor = attrMinColor;
		this.attrMaxColor = attrMaxColor;
		attrNum = attrNumber;
		// This image is replaced again before the first redraw, so only the later allocation is
		// ever drawn into.
		img = new BufferedImage(dim, dim, BufferedImage.TYPE_INT_ARGB);
		File f = new File(filename);
		shapeStore = ShapeUtils.openShapeFile(f);
		this.layerNumber = layerNumber;
		schema = shapeStore.getSchema();
		featureSource = shapeStore.getFeatureSource();
		map = ShapeUtils.createMapContext(f, shapeStore);
		// create default SLD style
		style = StyleUtils.createStyle(f, schema);
		
		// dump style information to terminal
		styleInfo = new StyleInfo(); 
		styleInfo.visit(style);
		map.addLayer(featureSource, style);
		for (AttributeType at : shapeStore.getSchema().getAttributeTypes())
			System.out.println(at);
		if (animationFilename != null) {
			animationFile = new AnimationFile(animationFilename);
			
			// now compute min / max value for attribute in animation
			attrMin = animationFile.getMinDouble(attrNum);
			attrMax = animationFile.getMaxDouble(attrNum);
		}
		
		System.out.println("Minimum: " + attrMin);
		System.out.println("Maximum: " + attrMax);
		// Captured before the CRS switch below, so it stays in the source projection.
		initialBounds = map.getAreaOfInterest();
		
		// store original CRS
		originalCRS = map.getCoordinateReferenceSystem();
		// switch map to lat / lon for placing on globe
		map.setCoordinateReferenceSystem(ProjectionUtils.getDefaultCRS());
		System.out.println(getSector());
		img = new BufferedImage(dim, dim, BufferedImage.TYPE_INT_ARGB);
		// Runs before surfaceImage exists, so redraw skips its refresh; the image is already
		// filled when the surface image is built from it.
		redraw(0);
		surfaceImage = new DynamicSurfaceImage(img, getSector());
		addRenderable(surfaceImage);
	}
	
	/**
	 * Maps each vertex into image pixels with north at the top; e.g. a point at the sector's west
	 * edge and mid latitude lands at x=0, y=512 for a 1024 image. Each ring (the shell and holes of
	 * every part) is its own closed outline, and the even-odd fill leaves the holes empty. The
	 * caller must have set the fill paint; the border paint set here stays on the graphics
	 * afterwards.
	 */
	private void drawFeature(Feature feature, Sector sector) throws Exception {
		Geometry geometry = feature.getDefaultGeometry();
		GeneralPath rings = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		for (Object ring : LinearComponentExtracter.getLines(geometry)) {
			Coordinate[] coords = ((Geometry) ring).getCoordinates();
			int[] xc = new int[coords.length];
			int[] yc = new int[coords.length];
			for (int i = 0; i < coords.length; i++) {
				double[] c = { coords[i].x, coords[i].y };
				LatLon ll = ProjectionUtils.toLatLon(c, originalCRS);
				// Fraction 0..1 across the sector; points outside it fall off the image.
				double px = (ll.getLongitude().getDegrees() - sector.getMinLongitude().getDegrees()) / sector.getDeltaLonDegrees();
				double py = 1.0 - (ll.getLatitude().getDegrees() - sector.getMinLatitude().getDegrees()) / sector.getDeltaLatDegrees();
				xc[i] = (int) (px * img.getWidth());
				yc[i] = (int) (py * img.getHeight()); 
			}
			rings.append(new Polygon(xc, yc, coords.length), false);
		}
		BasicStroke stroke = new BasicStroke(borderWidth);
		ig.setStroke(stroke);
		// Fill goes first so the border is painted over the fill's edge.
		ig.fill(rings);
		ig.setPaint(borderColor);
		ig.draw(rings);
	}
	
	/**
	 * Returns 0 when the layer has no animation file.
	 */
	public int getFrameCount() {
		if (animationFile == null)
			return 0;
		return animationFile.getTimestepCount();
	}
	
	public CoordinateReferenceSystem getCRS() {
		return originalCRS;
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
	
	/**
	 * Mix colors together using percentage 0-1.0. 
	 */
	private Color mixColors(Color src, Color dest, float percentage) {
		float r = src.getRed() + (dest.getRed() - src.getRed()) * percentage;
		float g = src.getGreen() + (dest.getGreen() - src.getGreen()) * percentage;
		float b = src.getBlue() + (dest.getBlue() - src.getBlue()) * percentage;
		float a = src.getAlpha() + (dest.getAlpha() - src.getAlpha()) * percentage;
		return new Color(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
	}
	/**
	 * Redraw image with new color values from animation file.
	 * @param frameNum The animation frame number.
	 */
	public void redraw(int frameNum) {
		AnimationFile.Timestep currentTimestep = null;
		if (animationFile != null)
			currentTimestep = animationFile.getTimestep(frameNum);
		try {
			Sector sector = getSector();
			// A new graphics context is made on each call and disposed once the features are
			// drawn; the image is cleared to fully transparent first so areas without features
			// show the globe.
			ig = img.createGraphics();
			ig.setBackground(new Color(0.0f, 0.0f, 0.0f, 0.0f));
			ig.clearRect(0, 0, dim, dim);
			for (Object f : map.getLayer(layerNumber).getFeatureSource().getFeatures()) {
				Feature feature = (Feature) f;
				// match to animation data using layer dependent methods and column
				if (currentTimestep != null) {
					// Rows are matched on column 1 against the feature's HRU attribute; if no row
					// matches, s is null and this throws.
					String s[] = currentTimestep.match(1, feature.getAttribute("HRU").toString());
					double attr = Double.parseDouble(s[attrNum]);
					// Normalizes to 0..1, e.g. min 10, max 30, value 25 gives 0.75. When min
					// equals max this divides by zero.
					double percentage = (attr - attrMin) / (attrMax - attrMin);
					ig.setPaint(mixColors(attrMinColor, attrMaxColor, (float)percentage));
				} else {
					// Translucent red used when no animation data is loaded.
					ig.setPaint(new Color(1.0f, 0.0f, 0.0f, 0.25f));
				}
				drawFeature(feature, sector);
			}
			ig.dispose();
			if (surfaceImage != null)
				surfaceImage.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a sector from the map's area of interest, read as degrees; this holds only after the
	 * constructor has switched the map to the default lat/lon CRS.
	 */
	public Sector getSector() throws IOException {
		Envelope env = map.getAreaOfInterest();
		double aspect = 1.0;
		double halfWidth = env.getWidth() * 0.5 * aspect;
		double halfHeight = env.getHeight() * 0.5;
		double cx = env.getMinX() + env.getWidth() * 0.5;
		double cy = env.getMinY() + env.getHeight() * 0.5;
		Sector unprojectedSector = Sector.fromDegrees(cy - halfHeight, 
						cy + halfHeight, 
						cx - halfWidth, cx + halfWidth);
		return unprojectedSector;
	}
	public void flyTo(WorldWindow canvas) throws Exception {
		Sector sect = getSector();
		System.out.println("Flying to " + sect.toString());
		double majorDimension = (sect.getDeltaLatDegrees() > sect.getDeltaLonDegrees() ?
				                 sect.getDeltaLatDegrees() :
				                 sect.getDeltaLonDegrees());
		BasicOrbitView vw = (BasicOrbitView) canvas.getView();
		double fov = vw.getFieldOfView().getRadians();
		// about 111 KM for each degree along the equator
		double alt = majorDimension * DEG_IN_METER / Math.sin(fov);
		LatLon ll = sect.getCentroid();
		Position p = Position.fromDegrees(ll.getLatitude().getDegrees(), ll.getLongitude().getDegrees(), 0);
		vw.addPanToAnimator(p, Angle.ZERO, Angle.ZERO, alt);
	}
}
