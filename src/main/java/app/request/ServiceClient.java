/*
 * Adds a service id to the binding client, along with defaults that subclasses may override: an
 * empty extra bundle, no local-only support, a minimum APK version of 0 and no required features.
 */
package app.request;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.connection.ConnectionFailureListener;
import app.connection.ConnectionListener;
import app.feature.FeatureInfo;

/**
 * A client of one Play services API, known by its service id.
 */
public abstract class ServiceClient extends BaseServiceClient {
	protected final int serviceId;

	protected ServiceClient(Context context, Looper looper, int serviceId, ClientConfiguration configuration,
			ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
		super(context);
		this.serviceId = serviceId;
	}

	protected Bundle getExtraArguments() {
		// A new Bundle is made on each call, so a caller may add to it without affecting later
		// calls.
		return new Bundle();
	}

	protected boolean supportsLocalOnly() {
		return false;
	}

	public int getMinApkVersion() {
		return 0;
	}

	public FeatureInfo[] getRequiredFeatures() {
		// Returns the shared empty array from ServiceRequest, so every client without an override
		// returns the same instance.
		return ServiceRequest.DEFAULT_FEATURES;
	}
}
