package app.functional;

import app.lang.FunctionBase;

/**
 * Pure virtual class: functional interface to be used with lambdas.
 */

public interface Transformer extends FunctionBase {

	/**
	 * Maps one input to an output; callers cast the untyped result.
	 */
	Object apply(Object input);

}
