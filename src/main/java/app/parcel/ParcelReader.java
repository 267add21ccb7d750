/*
 * Reads objects that ParcelWriter writes: readObjectEnd checks the object header and returns where
 * its fields end, and readFieldHeader gives each field's header. The typed readers or skipField
 * then consume that field, and ensureAtEnd checks that the position lands exactly on the end.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;

/**
 * Reads the tagged fields that ParcelWriter writes.
 */
public final class ParcelReader {
	private static final int OBJECT_HEADER = 0x4F45;

	private ParcelReader() {
	}

	public static int readFieldHeader(Parcel parcel) {
		return parcel.readInt();
	}

	public static int getFieldId(int header) {
		return header & 0xFFFF;
	}

	private static int readSize(Parcel parcel, int header) {
		// For header 0x00040007 the high bits give size 4 and the id is 7; for 0xFFFF4F45 the size
		// is read from the next int, which ParcelWriter writes for sizes of 0xFFFF or more and for
		// the fields it sizes afterwards.
		return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
	}

	/** Reads the object header and returns the position where the object's fields end. */
	public static int readObjectEnd(Parcel parcel) {
		int header = readFieldHeader(parcel);
		int size = readSize(parcel, header);
		if (getFieldId(header) != OBJECT_HEADER) {
			throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
		}
		int start = parcel.dataPosition();
		int end = start + size;
		// An end below start means start plus size overflowed int; an end past dataSize means the
		// size runs beyond the parcel.
		if (end < start || end > parcel.dataSize()) {
			throw new IllegalStateException("Size read is invalid start=" + start + " end=" + end);
		}
		return end;
	}

	public static void skipField(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		parcel.setDataPosition(parcel.dataPosition() + size);
	}

	public static void ensureAtEnd(Parcel parcel, int end) {
		if (parcel.dataPosition() != end) {
			throw new IllegalStateException("Overread allowed size end=" + end);
		}
	}

	public static int readInt(Parcel parcel, int header) {
		// The size is read only to consume the extra size int when one is present, so the position
		// is left at the value.
		readSize(parcel, header);
		return parcel.readInt();
	}

	public static boolean readBoolean(Parcel parcel, int header) {
		return readInt(parcel, header) != 0;
	}

	/** Reads a variable-size field with the reader; an empty field reads as null. */
	private static <T> T readField(Parcel parcel, int header, Function<Parcel, T> reader) {
		int size = readSize(parcel, header);
		int start = parcel.dataPosition();
		// ParcelWriter writes a zero size for a null when writeNull is set; the position is
		// already at the field end.
		if (size == 0) return null;
		T value = reader.apply(parcel);
		// Jumping to start plus size leaves the position at the field end, even if the reader
		// consumed a different number of bytes.
		parcel.setDataPosition(start + size);
		return value;
	}

	public static String readString(Parcel parcel, int header) {
		return readField(parcel, header, Parcel::readString);
	}

	public static IBinder readBinder(Parcel parcel, int header) {
		return readField(parcel, header, Parcel::readStrongBinder);
	}

	public static Bundle readBundle(Parcel parcel, int header) {
		return readField(parcel, header, Parcel::readBundle);
	}

	public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		return readField(parcel, header, p -> p.createTypedArray(creator));
	}

	public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		return readField(parcel, header, creator::createFromParcel);
	}
}
