/*
 * Declares one telemetry feature at version 1 and lists that same instance as the only call
 * feature and the only API feature.
 */
package app.features;

import app.common.FeatureInfo;

/**
 * Features of the client telemetry API.
 */
public final class TelemetryFeatures {
	public static final FeatureInfo CLIENT_TELEMETRY = new FeatureInfo("CLIENT_TELEMETRY", 1);
	public static final FeatureInfo[] CALL_FEATURES = { CLIENT_TELEMETRY };
	public static final FeatureInfo[] API_FEATURES = { CLIENT_TELEMETRY };

	private TelemetryFeatures() {
	}
}
