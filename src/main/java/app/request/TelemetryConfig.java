package app.request;

import android.os.Bundle;

/**
 * Options of the telemetry API: the name of the API that logs.
 */
public final class TelemetryConfig {
	private final String api;

	public TelemetryConfig(String api) {
		this.api = api;
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		if (api != null) {
			bundle.putString("api", api);
		}
		return bundle;
	}
}
