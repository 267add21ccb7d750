/*
 * A parcelable pair of a name and a version; app.common.FeatureInfo extends it and keeps this
 * parcel form.
 */
package app.feature;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named, versioned feature that a service offers or a call needs.
 */
public class FeatureInfo implements Parcelable {
	public static final Parcelable.Creator<FeatureInfo> CREATOR = new Parcelable.Creator<FeatureInfo>() {
		@Override
		public FeatureInfo createFromParcel(Parcel parcel) {
			// Reads the name and then the version, the order that writeToParcel writes them;
			// changing the order on one side only makes the other side misread the parcel.
			return new FeatureInfo(parcel.readString(), parcel.readLong());
		}

		@Override
		public FeatureInfo[] newArray(int size) {
			return new FeatureInfo[size];
		}
	};

	public final String name;
	public final long version;

	public FeatureInfo(String name, long version) {
		this.name = name;
		this.version = version;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeLong(version);
	}
}
