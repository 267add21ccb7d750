package app.functional;

import app.lang.FunctionBase;

/**
 * Pure virtual class: functional interface to be used with lambdas.
 */

public interface Combiner extends FunctionBase {

	/**
	 * Reduces two inputs to one result; callers cast the untyped result.
	 */
	Object combine(Object t1, Object t2);

}
