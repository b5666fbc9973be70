/*
 * Merges the Identifiable and Describable contracts into one memberless interface.
 */
package app.markers;

import app.lib.core.Identifiable;
import app.lib.core.Describable;

public interface CombinedMarker extends Identifiable, Describable {

}
