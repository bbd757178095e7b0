/*
 * Sets up the application's single frame view with an empty 400 by 300 panel as its content.
 */
package garnovel;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame, titled from the application's resources.
 */
public class GarnoVelView extends FrameView {

    public GarnoVelView(SingleFrameApplication app) {
        super(app);
        JPanel mainPanel = new JPanel();
        // The framework injects resources by component name, so this name ties the panel to its
        // resource entries.
        mainPanel.setName("mainPanel");
        mainPanel.setPreferredSize(new Dimension(400, 300));
        setComponent(mainPanel);
    }
}
