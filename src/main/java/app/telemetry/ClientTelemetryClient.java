/*
 * Logs telemetry records through an asynchronous task call. A static descriptor pairs one shared
 * key with the client builder, and every instance is built on it. enqueueTelemetry wraps each
 * record in a TelemetryRequestCallback, which runs once the service connection is available.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;

import app.api.ApiClient;
import app.api.ApiDescriptor;
import app.features.TelemetryFeatures;
import app.request.TelemetryConfig;
import app.request.TelemetryLogger;
import app.request.TelemetryRecord;
import app.tasks.PendingTask;

public final class ClientTelemetryClient extends ApiClient
		implements TelemetryLogger {

	private static final ApiDescriptor.Key CLIENT_KEY =
			new ApiDescriptor.Key();
	private static final ApiDescriptor.ClientFactory CLIENT_BUILDER =
			new ClientTelemetryClientBuilder();
	private static final ApiDescriptor API =
			new ApiDescriptor("ClientTelemetry.API",
					CLIENT_BUILDER,
					CLIENT_KEY
			);

	public ClientTelemetryClient(final Context context,
			final TelemetryConfig configProvider) {
		super(context, API, configProvider, ApiClient.Settings.DEFAULT);
	}

	@Override
	public final PendingTask enqueueTelemetry(final TelemetryRecord parameters) {
		TaskApiCall.Builder builder = TaskApiCall.builder();
		// The call is gated on the telemetry features, and missing ones are not resolved
		// automatically.
		builder.setFeatures(TelemetryFeatures.CALL_FEATURES);
		builder.setAutoResolveMissingFeatures(false);
		builder.run(new TelemetryRequestCallback(parameters));
		// The returned task is completed by the callback with null after the record is logged.
		return submit(builder.build());
	}

}
