package collections;

/**
 * Base of the sequence functions.
 */
abstract class SequencesBaseKt {
}
