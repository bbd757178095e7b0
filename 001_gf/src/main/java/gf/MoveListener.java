/*
 * Receives a World Wind position event through its single callback.
 */
package gf;

import gov.nasa.worldwind.event.PositionEvent;

import java.util.EventListener;

public interface MoveListener extends EventListener {
	void moved(PositionEvent e);
}
