package ads.identifier;

import android.os.Parcel;

/**
 * Booleans in parcels, as ints.
 */
final class c_2 {
	static void a(Parcel parcel, boolean value) {
		parcel.writeInt(value ? 1 : 0);
	}

	static boolean b(Parcel parcel) {
		return parcel.readInt() != 0;
	}
}
