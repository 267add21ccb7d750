/*
 * Holds every field of a request exactly as passed to the constructor. Writing it to a parcel and
 * reading it back both go through ServiceRequestCreator, since CREATOR is an instance of that
 * class.
 */
package app.request;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.feature.FeatureInfo;
import com.google.android.gms.common.api.Scope;

/**
 * A request to a remote service: who calls, with which account, scopes and features.
 */
public final class ServiceRequest implements Parcelable {
	/**
	 * It is declared with a raw type, so a createFromParcel result needs a cast to ServiceRequest.
	 */
	public static final Parcelable.Creator CREATOR = new ServiceRequestCreator();
	/**
	 * These are shared empty arrays; ServiceClient.getRequiredFeatures returns DEFAULT_FEATURES.
	 */
	static final Scope[] DEFAULT_SCOPES = new Scope[0];
	static final FeatureInfo[] DEFAULT_FEATURES = new FeatureInfo[0];

	final int version;
	final int serviceId;
	final int clientVersion;
	final String callingPackage;
	final IBinder accountBinder;
	final Scope[] scopes;
	final Bundle extras;
	final Account account;
	final FeatureInfo[] defaultFeatures;
	final FeatureInfo[] apiFeatures;
	final boolean connectionInfoRequested;
	final int requestId;
	final boolean thirdPartyAccess;
	/**
	 * This field is private with a getter, while the others are package-private so that
	 * ServiceRequestCreator in this package can read them.
	 */
	private final String attributionTag;

	public ServiceRequest(int version, int serviceId, int clientVersion, String callingPackage, IBinder accountBinder,
			Scope[] scopes, Bundle extras, Account account, FeatureInfo[] defaultFeatures, FeatureInfo[] apiFeatures,
			boolean connectionInfoRequested, int requestId, boolean thirdPartyAccess, String attributionTag) {
		this.version = version;
		this.serviceId = serviceId;
		this.clientVersion = clientVersion;
		this.callingPackage = callingPackage;
		this.accountBinder = accountBinder;
		this.scopes = scopes;
		this.extras = extras;
		this.account = account;
		this.defaultFeatures = defaultFeatures;
		this.apiFeatures = apiFeatures;
		this.connectionInfoRequested = connectionInfoRequested;
		this.requestId = requestId;
		this.thirdPartyAccess = thirdPartyAccess;
		this.attributionTag = attributionTag;
	}

	public String getAttributionTag() {
		return attributionTag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nothing is written here; the field layout lives in ServiceRequestCreator, the same class
		// that reads it back.
		ServiceRequestCreator.writeToParcel(this, dest, flags);
	}
}
