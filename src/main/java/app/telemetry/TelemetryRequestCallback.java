/*
 * Runs one telemetry log request on the connected service: it casts the client and the result
 * source, logs the stored record through the stub, then completes the task. A client or result of
 * another type fails with a ClassCastException.
 */
package app.telemetry;

import app.connection.RemoteOperation;
import app.request.BaseServiceClient;
import app.request.TelemetryRecord;
import app.tasks.TaskResultSource;

public final class TelemetryRequestCallback
		implements RemoteOperation {

	public final TelemetryRecord parameters;

	public TelemetryRequestCallback(final TelemetryRecord telemetryData) {
		parameters = telemetryData;
	}

	@Override
	public final void accept(final Object client,
			final Object result) {
		BaseServiceClient service = (ClientTelemetryService) client;
		TaskResultSource taskCompletionSource = (TaskResultSource) result;
		((TelemetryServiceStub) service.getService()).log(parameters);
		// Completion comes only after log returns; if log throws, the task is not completed here.
		taskCompletionSource.complete(null);
	}
}
