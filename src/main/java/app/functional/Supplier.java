package app.functional;

import app.lang.FunctionBase;

/**
 * Pure virtual class: functional interface to be used with lambdas.
 */

public interface Supplier extends FunctionBase {

	/**
	 * Takes no input; the result is untyped, so callers cast it.
	 */
	Object get();

}
