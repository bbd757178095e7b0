package gf;

import java.util.EventListener;

import org.geotools.feature.Feature;

/**
 * Listener notified when the user selects a feature.
 */
public interface FeatureSelectionListener extends EventListener {

    /**
     * Respond to selection of feature.
     * @return true if handled, false if no behavior defined.
     */
    boolean featureSelected(Feature feature);
    
}
