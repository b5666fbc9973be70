/*
 * Memberless deprecated interface, usable only as a type-level tag.
 */
package app.markers;

@Deprecated
public interface LegacyMarker {
}
