/*
 * Declares an interface with no methods, so implementing it adds no behaviour.
 */
package adhoc.app.ctnrbuzzv2;

public interface OnBackButtonPressed {
}
