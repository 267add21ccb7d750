/*
 * Factory the API descriptor uses to build this service's client; it passes each argument straight
 * to ClientTelemetryService and casts the untyped options to TelemetryConfig.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import app.api.ApiDescriptor;
import app.connection.ConnectionFailureListener;
import app.connection.ConnectionListener;
import app.request.BaseServiceClient;
import app.request.ClientConfiguration;
import app.request.TelemetryConfig;

final class ClientTelemetryClientBuilder extends ApiDescriptor.ClientFactory {
	@Override
	public BaseServiceClient buildClient(Context context, Looper looper, ClientConfiguration configuration,
			Object options, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
		// A non-null options object of any other type fails here with ClassCastException.
		return new ClientTelemetryService(context, looper, configuration, (TelemetryConfig) options,
				connectionListener, failureListener);
	}
}
