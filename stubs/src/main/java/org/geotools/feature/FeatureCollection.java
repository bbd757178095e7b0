/*
 * Stand-in for GeoTools' FeatureCollection (GeoTools is served by no registry here): the features
 * of a feature source, in file order.
 */
package org.geotools.feature;

import java.util.ArrayList;

public class FeatureCollection extends ArrayList<Feature> {
}
