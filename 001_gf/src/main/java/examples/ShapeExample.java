/*
 * Shows a polygon shapefile on a WorldWind globe with a text box that lists the attributes of a
 * picked feature. The constructor adds an annotation layer built on the shapefile layer, the
 * shapefile layer itself, and a point layer of icons read from a second shapefile. It also
 * registers the frame as the shapefile layer's selection listener. Picking on the shapefile layer
 * starts off and follows the Enable Selection box, and each featureSelected call with a feature
 * fills the text box. The opacity slider sets the layer's opacity to its value over its maximum,
 * and Focus Camera flies to the layer.
 */
package examples;

import gf.FeatureSelectionListener;
import gf.PointLayer;
import gf.ShapefileAnnotationLayer;
import gf.ShapefileLayerGT;

import gov.nasa.worldwind.Model;
import gov.nasa.worldwind.WorldWind;
import gov.nasa.worldwind.avlist.AVKey;
import gov.nasa.worldwind.awt.WorldWindowGLJPanel;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.geotools.feature.Feature;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ShapeExample extends JFrame implements FeatureSelectionListener
{
    /**
     * The polygon layer that every control in this frame acts on.
     */
    ShapefileLayerGT sf;
    /**
     * Annotation layer built on sf, limited by altitude in the constructor.
     */
    ShapefileAnnotationLayer sal;

    public ShapeExample() throws Exception
    {
        initComponents();

        // A model is created from the WorldWind configuration only when the panel has none.
        if (wwpanel.getModel() == null)
            wwpanel.setModel((Model) WorldWind.createConfigurationComponent(AVKey.MODEL_CLASS_NAME));
        
        sf = new ShapefileLayerGT("sampledata/hrus_dd polygon/hrus_dd polygon.shp", wwpanel, 1024, true);

        sal = new ShapefileAnnotationLayer(sf);
        // Above 75000 the annotation layer is inactive, so its annotations are not drawn when
        // zoomed out; WorldWind altitudes are in meters.
        sal.setMaxActiveAltitude(75000.);

        // Registers this frame, so the layer passes each selection to featureSelected.
        sf.addFeatureSelectionListener(this);

        // Layers are drawn in list order: the annotation layer first, then the polygons, then the
        // points.
        wwpanel.getModel().getLayers().add(sal);
        wwpanel.getModel().getLayers().add(sf);

        // A point layer of spots read from the gages shapefile, each drawn with the given image.
        wwpanel.getModel().getLayers().add(new PointLayer(PointLayer.spotsFromShapefile("sampledata/wk_tmp/gages.shp"), wwpanel, "sampledata/images/face.png"));
        
        // Picking starts off, matching the unchecked Enable Selection box, until the checkbox
        // turns it on.
        sf.setPickEnabled(false);
    }

    /**
     * Writes one "name: value" line per attribute, in schema order, and replaces the text box
     * contents; a null selection leaves the box as it was, and the result is true in both cases.
     * For a feature with attributes ID = 7 and AREA = 3.5, the text is "ID: 7" and "AREA: 3.5" on
     * two lines.
     */
    public boolean featureSelected(Feature selected)
    {
        if (selected != null)
        {
            String txt = "";

            // Index i pairs the i-th attribute type's name with getAttribute(i), so each name
            // stays aligned with its value.
            for (int i = 0; i < selected.getFeatureType().getAttributeTypes().length; i++)
            {
                txt += selected.getFeatureType().getAttributeTypes()[i].getLocalName() + ": " + selected.getAttribute(i).toString() + "\n";
            }

            // setText replaces the whole box, so only the latest selection is shown.
            textbox.setText(txt);
        }

        return true;
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        wwpanel = new WorldWindowGLJPanel();
        jScrollPane1 = new JScrollPane();
        textbox = new JTextArea();
        opacitySlider = new JSlider();
        selectionCheckbox = new JCheckBox();
        focusButton = new JButton();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        GroupLayout wwpanelLayout = new GroupLayout(wwpanel);
        wwpanel.setLayout(wwpanelLayout);
        wwpanelLayout.setHorizontalGroup(
            wwpanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 474, Short.MAX_VALUE)
        );
        wwpanelLayout.setVerticalGroup(
            wwpanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 296, Short.MAX_VALUE)
        );

        textbox.setColumns(20);
        textbox.setFont(new Font("SansSerif", 0, 10));
        textbox.setRows(5);
        jScrollPane1.setViewportView(textbox);

        // The slider keeps JSlider's default range 0..100 and value 50; no opacity is set from it
        // until the user moves it.
        opacitySlider.setPaintTicks(true);
        opacitySlider.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                opacitySliderChanged(evt);
            }
        });

        // Starts unchecked, in step with the picking that the constructor turns off.
        selectionCheckbox.setText("Enable Selection");
        selectionCheckbox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                selectionCheckboxActionPerformed(evt);
            }
        });

        focusButton.setText("Focus Camera");
        focusButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                focusButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, wwpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(opacitySlider, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                            .add(selectionCheckbox)
                            .add(focusButton, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(wwpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(opacitySlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(selectionCheckbox)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(focusButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void focusButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_focusButtonActionPerformed
    {//GEN-HEADEREND:event_focusButtonActionPerformed
        // Flies the camera to the shapefile layer in the panel.
        sf.flyTo(wwpanel);
    }//GEN-LAST:event_focusButtonActionPerformed

    private void selectionCheckboxActionPerformed(ActionEvent evt)//GEN-FIRST:event_selectionCheckboxActionPerformed
    {//GEN-HEADEREND:event_selectionCheckboxActionPerformed
        // The checkbox state is copied straight to the layer's picking flag.
        sf.setPickEnabled(selectionCheckbox.isSelected());
    }//GEN-LAST:event_selectionCheckboxActionPerformed

    private void opacitySliderChanged(ChangeEvent evt)//GEN-FIRST:event_opacitySliderChanged
    {//GEN-HEADEREND:event_opacitySliderChanged
        // Double division gives a fraction: a value of 30 with a maximum of 100 sets opacity 0.3,
        // whereas integer division would give 0 for every value below the maximum.
        sf.setOpacity((double)opacitySlider.getValue() / (double)opacitySlider.getMaximum());
        // Forces an immediate repaint, so the new opacity shows while the slider is dragged.
        wwpanel.redrawNow();
    }//GEN-LAST:event_opacitySliderChanged

    
    /**
    * @param args the command line arguments
    */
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
                    new ShapeExample().setVisible(true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton focusButton;
    private JScrollPane jScrollPane1;
    private JSlider opacitySlider;
    private JCheckBox selectionCheckbox;
    private JTextArea textbox;
    private WorldWindowGLJPanel wwpanel;
    // End of variables declaration//GEN-END:variables
    
}
