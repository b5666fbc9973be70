/*
 * Final, deprecated, empty class implementing the combined, legacy and deprecated markers plus
 * Cloneable.
 */
package app.markers;

@Deprecated
public final class LegacyMarkerSet implements CombinedMarker, LegacyMarker, DeprecatedMarker, Cloneable {

}
