/*
 * A parcelable pair of a format version and an event string.
 */
package app.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One telemetry record: its format version and the logged event.
 */
public final class TelemetryRecord implements Parcelable {
	public static final Parcelable.Creator<TelemetryRecord> CREATOR = new Parcelable.Creator<TelemetryRecord>() {
		@Override
		public TelemetryRecord createFromParcel(Parcel parcel) {
			// The int is read before the string, matching writeToParcel; if the two sides fall out
			// of step, the fields are read into the wrong places.
			return new TelemetryRecord(parcel.readInt(), parcel.readString());
		}

		@Override
		public TelemetryRecord[] newArray(int size) {
			return new TelemetryRecord[size];
		}
	};

	public final int version;
	public final String event;

	public TelemetryRecord(int version, String event) {
		this.version = version;
		this.event = event;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(version);
		dest.writeString(event);
	}
}
