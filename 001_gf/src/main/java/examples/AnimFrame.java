/*
 * Shows one timestep of a time series on a shapefile map as grey-shaded polygons in a Swing
 * window, with a slider that picks the timestep. The constructor opens the shapefile into a map
 * context and loads the animation file. It also reads the minimum and maximum of one column, then
 * sets the slider range to the timestep count. Each slider change, input-method caret event or
 * Refresh click calls redraw. For each feature, redraw finds the feature's row in the selected
 * timestep by its HRU attribute and turns the column value into a grey level between the stored
 * minimum and maximum; drawFeature then paints the feature into an off-screen image, which is
 * copied onto the panel. The image, its Graphics2D and the minimum and maximum are fields shared
 * by all of these calls.
 */
package examples;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.util.LinearComponentExtracter;

import gf.animation.AnimationFile;
import gf.util.ShapeUtils;
import gf.util.StyleUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.feature.AttributeType;
import org.geotools.feature.Feature;
import org.geotools.map.MapContext;
import org.geotools.renderer.GTRenderer;
import org.geotools.renderer.lite.StreamingRenderer;
import org.geotools.styling.Style;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class AnimFrame extends JFrame
{
    // Test GeoTools Renderer
    ShapefileDataStore shapeStore;
    MapContext map;
    /**
     * Off-screen buffer of dim by dim pixels; redraw clears and refills it, then copies it to the
     * panel in one drawImage call.
     */
    BufferedImage img;
    /**
     * Graphics for img, created once and kept for the frame's lifetime; drawFeature leaves its
     * paint and stroke changed from one feature to the next.
     */
    Graphics2D ig;
    int dim = 512;
    GTRenderer draw = new StreamingRenderer();
    Graphics2D canvas;
    AnimationFile animationFile;
    /**
     * Row set for the slider's current value, replaced at the start of every redraw.
     */
    AnimationFile.Timestep currentTimestep = null;
    
    Style style;
    /**
     * Range of column attrNum as reported by the animation file, read once in the constructor and
     * used to scale each value to a grey level.
     */
    double attrMin, attrMax;
    
    String attrName = "soil_moist";
    /**
     * Index into the string array a timestep match returns; the same index goes to getMinDouble
     * and getMaxDouble, so the scale fits the values drawn.
     */
    int attrNum = 3;
    
    /** Creates new form AnimFrame */
    public AnimFrame() throws Exception
    {
        // Must run first: the slider and panel it creates are used at the end of this constructor,
        // and the slider's listeners call redraw.
        initComponents();
        
        // ARGB keeps the alpha of each fill colour; the size is fixed by dim and does not follow
        // the panel's size.
        img = new BufferedImage(dim, dim, BufferedImage.TYPE_INT_ARGB);
        File f;
        
        f = new File("sampledata/animation/wb_hrus.shp");
        
        shapeStore = ShapeUtils.openShapeFile(f);
        map = ShapeUtils.createMapContext(f, shapeStore);
        style = StyleUtils.createStyle(f, shapeStore.getSchema());
        // This is the only layer added, so it is the layer 0 that redraw iterates.
        map.addLayer(shapeStore.getFeatureSource(), style);
        
        for (AttributeType at : shapeStore.getSchema().getAttributeTypes())
            System.out.println(at);
        
        ig = img.createGraphics();
        draw.setContext(map);
        
        // Loaded after the map so the timestep, minimum and maximum below can be read from it.
        animationFile = new AnimationFile("sampledata/animation/wb_gis.out.nhru");
        
        // Timestep 0 matches the slider's initial value of 0.
        currentTimestep = animationFile.getTimestep(0);
        
        attrMin = animationFile.getMinDouble(attrNum);
        attrMax = animationFile.getMaxDouble(attrNum);
        
        // Replaces the placeholder maximum of 10 set in initComponents; slider values are timestep
        // indexes. The change redraws, so it comes after the min and max are known.
        animSlider.setMaximum(animationFile.getTimestepCount() - 1);
    }

    
    /**
     * Projects the feature's coordinates from the envelope onto image pixels and draws each ring
     * (the shell and holes of every part) as its own closed polygon; the even-odd fill leaves the
     * holes empty. The fill uses whatever paint the caller set. The outline is then drawn in blue,
     * which leaves the paint blue, so the caller has to set its fill paint again before each
     * feature.
     */
    private void drawFeature(Feature feature, Envelope envelope) throws Exception
    {
        Geometry geometry = feature.getDefaultGeometry();
        GeneralPath rings = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        
        for (Object ring : LinearComponentExtracter.getLines(geometry))
        {
            Coordinate[] coords = ((Geometry)ring).getCoordinates();
            
            int[] xc = new int[coords.length];
            int[] yc = new int[coords.length];
            
            for (int i = 0; i < coords.length; i++)
            {
                // Fraction across the envelope; y is flipped because image rows grow downward.
                // With minY 0 and height 100, y = 25 gives py = 1 - 0.25 = 0.75.
                double px = (coords[i].x - envelope.getMinX()) / envelope.getWidth();
                double py = 1 - (coords[i].y - envelope.getMinY()) / envelope.getHeight();

                // Scaled to pixels and truncated: px 0.25 on the 512-wide image gives x = 128, and
                // py 0.75 gives y = 384.
                xc[i] = (int)(px * img.getWidth());
                yc[i] = (int)(py * img.getHeight());
            }
            // connect false keeps each ring a separate subpath, so holes stay distinct under the
            // even-odd rule.
            rings.append(new Polygon(xc, yc, coords.length), false);
        }
        
        // A 2-pixel stroke, set before the outline draw below.
        ig.setStroke(new BasicStroke(2f));
        ig.fill(rings);
        ig.setPaint(Color.BLUE);
        ig.draw(rings);
    }
    
    
    
    private void redraw()
    {
        long startTime = new Date().getTime();
        
        // The slider value is used directly as the timestep index; the constructor's maximum of
        // count minus 1 keeps it in range.
        currentTimestep = animationFile.getTimestep(animSlider.getValue());
        
        // A fresh Graphics for the panel on every call, disposed once the image has been copied.
        canvas = (Graphics2D)drawPanel.getGraphics();
        
        try
        {
            // The bounds of the layers are the box that drawFeature stretches over the whole
            // square image, so x and y are scaled separately whatever the map's aspect ratio.
            Envelope e = map.getLayerBounds();
            
            // Clearing to black removes the previous timestep's polygons before the new ones are
            // drawn.
            ig.setBackground(Color.BLACK);
            ig.clearRect(0, 0, dim, dim);
            
            for (Object f : map.getLayer(0).getFeatureSource().getFeatures())
            {
                Feature feature = (Feature)f;
                
                // The feature's HRU attribute, as text, selects its row in this timestep; the
                // fields come back as strings, so the value is parsed below.
                String[] attrs = currentTimestep.match(1, feature.getAttribute("HRU").toString());
                
                double attr = Double.parseDouble(attrs[attrNum]);
                
                // Linear scale to 0..1: with attrMin 10 and attrMax 50, a value of 20 gives (20 -
                // 10) / 40 = 0.25, a dark grey.
                double percentage = (attr - attrMin) / (attrMax - attrMin);
                
                // Equal red, green and blue give grey, from black at the minimum to white at the
                // maximum; Color's float constructor accepts only components in 0..1.
                ig.setPaint(new Color((float)percentage, (float)percentage, (float)percentage, 1f));
                
                drawFeature(feature, e);
            }
        }
        catch (Exception e)
        {
            // Any failure ends the loop, but the image with the features drawn so far is still
            // copied below.
            e.printStackTrace();
        }
        
        canvas.drawImage(img, null, 0, 0);
        // Releases the Graphics obtained from getGraphics above.
        canvas.dispose();
        
        // Prints the elapsed milliseconds for the whole redraw.
        System.out.println(new Date().getTime() - startTime);
    }

    
    
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        animSlider = new JSlider();
        drawPanel = new JPanel();
        drawButton = new JButton();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        animSlider.setMajorTickSpacing(1);
        animSlider.setMaximum(10);
        animSlider.setMinorTickSpacing(1);
        animSlider.setPaintTicks(true);
        animSlider.setValue(0);
        // Fires on every value change, including while the thumb is dragged, and each one runs a
        // full redraw.
        animSlider.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                sliderChanged(evt);
            }
        });

        // Caret changes from an input method also trigger a redraw; text changes are ignored.
        animSlider.addInputMethodListener(new InputMethodListener()
        {
            public void caretPositionChanged(InputMethodEvent evt)
            {
                animationSliderChanged(evt);
            }
            public void inputMethodTextChanged(InputMethodEvent evt)
            {
            }
        });

        // The panel's preferred size is 485 by 384, while redraw copies the full 512-pixel image
        // at the panel's top-left corner.
        drawPanel.setBackground(new Color(102, 102, 255));
        GroupLayout drawPanelLayout = new GroupLayout(drawPanel);
        drawPanel.setLayout(drawPanelLayout);
        drawPanelLayout.setHorizontalGroup(
            drawPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 485, Short.MAX_VALUE)
        );
        drawPanelLayout.setVerticalGroup(
            drawPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 384, Short.MAX_VALUE)
        );
        drawButton.setText("Refresh");
        drawButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                drawButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(animSlider, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(drawButton))
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(drawPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(drawPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(drawButton)
                    .add(animSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void drawButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_drawButtonActionPerformed
    {//GEN-HEADEREND:event_drawButtonActionPerformed
        
        // Redraws the timestep the slider already shows, without changing it.
        redraw();
    }//GEN-LAST:event_drawButtonActionPerformed

    private void animationSliderChanged(InputMethodEvent evt)//GEN-FIRST:event_animationSliderChanged
    {//GEN-HEADEREND:event_animationSliderChanged
        redraw();
    }//GEN-LAST:event_animationSliderChanged

    private void sliderChanged(ChangeEvent evt)//GEN-FIRST:event_sliderChanged
    {//GEN-HEADEREND:event_sliderChanged
        redraw();
    }//GEN-LAST:event_sliderChanged
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[])
    {
        // Builds the frame on the event dispatch thread; the constructor loads files, so a failure
        // prints the trace and exits with status 1.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    new AnimFrame().setVisible(true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    System.exit(1);
                }
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JSlider animSlider;
    private JButton drawButton;
    private JPanel drawPanel;
    // End of variables declaration//GEN-END:variables
    
}
