package app.lang;

/**
 * Marker of the functional interfaces; it declares no method, so they stay usable as lambdas.
 */
public interface FunctionBase {
}
