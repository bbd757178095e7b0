/*
 * Plain stand-in for GeoTools' JMapPane (GeoTools is served by no registry here): an empty panel.
 */
package org.geotools.gui.swing;

import javax.swing.JPanel;

public class JMapPane extends JPanel {
}
