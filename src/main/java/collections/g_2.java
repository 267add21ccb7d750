package collections;

/**
 * Part of the sequence functions.
 */
abstract class g_2 extends SequenceKt {
}
