/*
 * Empty, non-final class with no state, open for subclassing.
 */
package app.markers;

public class MarkerBase {}
