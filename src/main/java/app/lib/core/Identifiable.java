/*
 * Marker interface with no members, so implementing it adds nothing.
 */
package app.lib.core;

public interface Identifiable {
}
