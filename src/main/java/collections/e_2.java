package collections;

/**
 * Part of the sequence functions.
 */
abstract class e_2 {
}
