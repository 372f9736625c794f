/*
 * Declares no methods, so implementing it adds a type tag and no obligations.
 */
package playerviews;

public interface PlayerViewMarker {
}
