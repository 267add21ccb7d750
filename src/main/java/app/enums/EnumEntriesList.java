/*
 * Read-only list over an enum array. Lookups use the element's ordinal as the index and compare by
 * identity, which assumes entries[i].ordinal() equals i. Non-Enum arguments give false or -1.
 */
package app.enums;

import app.internal.Checks;

import java.io.Serializable;

import app.collections.ArraysUtil;
import app.collections.ReadOnlyList;

/**
 * Read-only list of enum entries backed by an array.
 */
final class EnumEntriesList extends ReadOnlyList implements EnumEntries, Serializable {
	private final Enum[] entries;

	public EnumEntriesList(Enum[] entries) {
		Checks.checkParam(entries, "entries");
		this.entries = entries;
	}

	@Override
	public final boolean contains(Object element) {
		if(!(element instanceof Enum)){
			return false;
		}
		return containsEntry((Enum)element);
	}

	@Override
	public int size() {
		return entries.length;
	}

	public boolean containsEntry(Enum element) {
		Checks.checkParam(element, "element");
		Enum e =  ArraysUtil.getOrNull(entries, element.ordinal());
		// A constant from another enum with the same ordinal is a different object, so the result
		// is false.
		return e == element;
	}

	@Override
	public Enum get(int index) {
		Companion.checkElementIndex(index, entries.length);
		return entries[index];
	}

	@Override
	public final int indexOf(Object element) {
		if(!(element instanceof Enum)){
			return -1;
		}
		return indexOfEntry((Enum)element);
	}

	public int indexOfEntry(Enum element) {
		Checks.checkParam(element, "element");
		int ordinal = element.ordinal();
		Enum e =  ArraysUtil.getOrNull(entries, ordinal);
		// With ordinal 2 and entries[2] being that same constant, the result is 2; otherwise it is
		// -1.
		return e == element ? ordinal : -1;
	}

	public int indexOfEnum(Enum element) {
		Checks.checkParam(element, "element");
		return this.indexOf(element);
	}

	@Override
	public final int lastIndexOf(Object element) {
		if(!(element instanceof Enum)){
			return -1;
		}
		// Gives the same result as indexOf, since lookup by ordinal finds at most one position.
		return indexOfEnum((Enum) element);
	}
}
