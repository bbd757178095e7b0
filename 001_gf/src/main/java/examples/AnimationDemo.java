/*
 * Plays a time series over shapefile polygons on a WorldWind globe. The constructor adds an
 * animated shapefile layer, and an annotation layer built on it, to the globe model. It then flies
 * the camera to the layer and sets the slider range to the layer's frame count. Any slider change
 * redraws that frame and repaints the canvas at once. The Play button starts or stops a Swing
 * timer that moves the slider forward one step per tick, so playback goes through the same slider
 * path, and Focus flies back to the layer.
 */
package examples;

import gf.AnimatedShapefileLayer;
import gf.ShapefileAnnotationLayer;
import gf.ShapefileLayerGT;

import gov.nasa.worldwind.Model;
import gov.nasa.worldwind.WorldWind;
import gov.nasa.worldwind.avlist.AVKey;
import gov.nasa.worldwind.awt.WorldWindowGLCanvas;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class AnimationDemo extends JFrame
{
    /**
     * Holds the frames; the slider value is used as its frame index.
     */
    AnimatedShapefileLayer animatedLayer;
    ShapefileLayerGT gtLayer;
    ShapefileAnnotationLayer annotationLayer;
    /**
     * A Swing timer ticks on the event dispatch thread, so its slider update runs on the same
     * thread as the button and slider handlers.
     */
    Timer timer;
    
    public AnimationDemo() throws Exception
    {
        initComponents();
        
        // A model is created from the WorldWind configuration only when the canvas has none, so
        // the layers below have a list to join.
        if (canvas.getModel() == null)
            canvas.setModel((Model) WorldWind.createConfigurationComponent(AVKey.MODEL_CLASS_NAME));
        
        animatedLayer = new AnimatedShapefileLayer("sampledata/animation/wb_hrus.shp", "sampledata/animation/wb_gis.out.nhru", 0, 3, new Color(0f, 0f, 0f, 0.75f), new Color(0f, 0.5f, 1f, 0.75f));
        gtLayer = new ShapefileLayerGT("sampledata/animation/wb_hrus.shp", canvas);
        // The annotation layer is built on the animated layer rather than on a separate copy of
        // the shapefile.
        annotationLayer = new ShapefileAnnotationLayer(animatedLayer);
        
        // WorldWind draws layers in list order, so the annotation layer is drawn after the
        // animated polygons.
        canvas.getModel().getLayers().add(animatedLayer);
        canvas.getModel().getLayers().add(annotationLayer);
        
        // Moves the camera to the layer at startup; the Focus button repeats the same call.
        animatedLayer.flyTo(canvas);
        
        animationSlider.setMinimum(0);
        // Frames are indexed 0 to count minus 1; with 120 frames the slider runs 0..119.
        animationSlider.setMaximum(animatedLayer.getFrameCount() - 1);
        // A new JSlider starts at 50, so this fires the change listener unless the value is
        // already 0, and that draws frame 0.
        animationSlider.setValue(0);
        
        // advances the slider by one frame per tick while playing
        timer = new Timer(10, new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    // At the last frame the slider clamps the value to its maximum, so it stops
                    // changing and no more redraws fire while the timer keeps ticking; Play stops
                    // it.
                    animationSlider.setValue(animationSlider.getValue() + 1);
                }
                catch (Exception e) { }
            }
        });
    }
    
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        animationSlider = new JSlider();
        playButton = new JButton();
        canvas = new WorldWindowGLCanvas();
        flyToButton = new JButton();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Tick spacing is set here, before the constructor sets the real range.
        animationSlider.setMajorTickSpacing(200);
        animationSlider.setPaintTicks(true);
        animationSlider.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                animationSliderChanged(evt);
            }
        });

        playButton.setText("Play");
        playButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                playButtonActionPerformed(evt);
            }
        });

        flyToButton.setText("Focus");
        flyToButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                flyToButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(canvas, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(playButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(animationSlider, GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(flyToButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(canvas, GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(animationSlider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(playButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(flyToButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void animationSliderChanged(ChangeEvent evt)//GEN-FIRST:event_animationSliderChanged
    {//GEN-HEADEREND:event_animationSliderChanged
        // Each change, from a drag, the timer or setValue, redraws that frame and forces an
        // immediate repaint instead of waiting for the canvas's next scheduled one.
        animatedLayer.redraw(animationSlider.getValue());
        canvas.redrawNow();
    }//GEN-LAST:event_animationSliderChanged

    private void flyToButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_flyToButtonActionPerformed
    {//GEN-HEADEREND:event_flyToButtonActionPerformed
        try
        {
            // Errors while flying are printed and the window stays open.
            animatedLayer.flyTo(canvas);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }//GEN-LAST:event_flyToButtonActionPerformed

    private void playButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_playButtonActionPerformed
    {//GEN-HEADEREND:event_playButtonActionPerformed
        // One button both starts and stops playback, depending on whether the timer is running.
        if (timer.isRunning())
            timer.stop();
        else
            timer.start();
    }//GEN-LAST:event_playButtonActionPerformed

    
    public static void main(String args[]) throws Exception
    {
        // Set before any component is created, so the whole frame uses the system look and feel.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    // The frame is built on the event dispatch thread; a constructor failure is
                    // printed and no window is shown.
                    new AnimationDemo().setVisible(true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JSlider animationSlider;
    private WorldWindowGLCanvas canvas;
    private JButton flyToButton;
    private JButton playButton;
    // End of variables declaration//GEN-END:variables
    
}
