/*
 * Describes the connection to the telemetry endpoint of Google Play services: the binder interface
 * name, the start action, the extra arguments taken from the configuration, and the required
 * features and minimum APK version. createServiceInterface turns the bound IBinder into a
 * TelemetryServiceStub, which TelemetryRequestCallback casts getService to before calling log.
 * Local-only connections are allowed.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.common.FeatureInfo;
import app.connection.ConnectionFailureListener;
import app.connection.ConnectionListener;
import app.features.TelemetryFeatures;
import app.request.ClientConfiguration;
import app.request.ServiceClient;
import app.request.TelemetryConfig;

public final class ClientTelemetryService
		extends ServiceClient {

	private final TelemetryConfig configProvider;

	public ClientTelemetryService(final Context context,
			final Looper looper, final ClientConfiguration clientSettings,
			final TelemetryConfig config,
			final ConnectionListener callbacks,
			final ConnectionFailureListener errors) {
		super(context, looper, 270, clientSettings, callbacks, errors);
		// Kept only so getExtraArguments can build the bundle.
		configProvider = config;
	}

	@Override
	protected final Bundle getExtraArguments() {
		// Built anew on each call from the config's current state.
		return configProvider.toBundle();
	}

	@Override
	protected final String getInterfaceDescriptor() {
		// The same string is used in createServiceInterface for the local lookup, so both must
		// stay equal.
		return "com.google.android.gms.common.internal.service."
				+ "IClientTelemetryService";
	}

	@Override
	protected final String getStartServiceAction() {
		/*
		 * Informs Google Play services about the action required.
		 */
		return "com.google.android.gms.common.telemetry.service.START";
	}

	@Override
	protected final boolean supportsLocalOnly() {
		return true;
	}

	@Override
	public final int getMinApkVersion() {
		return 203400000;
	}

	@Override
	protected final IInterface createServiceInterface(
			final IBinder iBinder) {
		/*
		 * Get the service interface (proxy) from AIDL magic.
		 */
		if (iBinder == null) {
			return null;
		}
		// If the binder lives in this process the local object comes back and is reused when it is
		// already a stub; otherwise a new stub proxies the remote binder.
		IInterface iInterface = iBinder.queryLocalInterface(
				getInterfaceDescriptor()
		);
		if (iInterface instanceof TelemetryServiceStub) {
			return (TelemetryServiceStub) iInterface;
		}
		return new TelemetryServiceStub(iBinder);
	}

	@Override
	public final FeatureInfo[] getRequiredFeatures() {
		return TelemetryFeatures.API_FEATURES;
	}

}
