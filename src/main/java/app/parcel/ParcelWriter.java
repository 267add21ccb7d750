package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.BiConsumer;

/**
 * Writes objects as tagged fields: each field starts with a header int holding its id in the low
 * 16 bits and its size in the high 16 bits, or 0xFFFF there and the size in the next int.
 * ParcelReader reads them back by id.
 */
public final class ParcelWriter {
	private static final int OBJECT_HEADER = 0x4F45;

	private ParcelWriter() {
	}

	private static void writeHeader(Parcel parcel, int id, int size) {
		parcel.writeInt(size >= 0xFFFF ? 0xFFFF0000 | id : size << 16 | id);
		if (size >= 0xFFFF) {
			parcel.writeInt(size);
		}
	}

	/** Starts a field whose size is filled in by finish; returns where its data starts. */
	private static int begin(Parcel parcel, int id) {
		parcel.writeInt(0xFFFF0000 | id);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	private static void finish(Parcel parcel, int start) {
		int end = parcel.dataPosition();
		parcel.setDataPosition(start - 4);
		parcel.writeInt(end - start);
		parcel.setDataPosition(end);
	}

	public static int beginObjectHeader(Parcel parcel) {
		return begin(parcel, OBJECT_HEADER);
	}

	public static void finishObjectHeader(Parcel parcel, int start) {
		finish(parcel, start);
	}

	public static void writeInt(Parcel parcel, int id, int value) {
		writeHeader(parcel, id, 4);
		parcel.writeInt(value);
	}

	public static void writeBoolean(Parcel parcel, int id, boolean value) {
		writeHeader(parcel, id, 4);
		parcel.writeInt(value ? 1 : 0);
	}

	/**
	 * Writes a variable-size field with the writer. A null value is written as an empty field when
	 * writeNull is set, else left out.
	 */
	private static <T> void writeField(Parcel parcel, int id, T value, boolean writeNull, BiConsumer<Parcel, T> writer) {
		if (value == null) {
			if (writeNull) writeHeader(parcel, id, 0);
			return;
		}
		int start = begin(parcel, id);
		writer.accept(parcel, value);
		finish(parcel, start);
	}

	public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
		writeField(parcel, id, value, writeNull, Parcel::writeString);
	}

	public static void writeBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
		writeField(parcel, id, value, writeNull, Parcel::writeStrongBinder);
	}

	public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
		writeField(parcel, id, value, writeNull, Parcel::writeBundle);
	}

	public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
		writeField(parcel, id, value, writeNull, (p, v) -> v.writeToParcel(p, flags));
	}

	/** Parcel's own typed-array form, which Parcel.createTypedArray reads back. */
	public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] values, int flags, boolean writeNull) {
		writeField(parcel, id, values, writeNull, (p, v) -> p.writeTypedArray(v, flags));
	}
}
