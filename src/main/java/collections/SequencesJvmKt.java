package collections;

/**
 * Part of the sequence functions, between SequenceKt and SequencesKt.
 */
abstract class SequencesJvmKt extends SequenceKt {
}
