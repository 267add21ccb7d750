/*
 * Takes one telemetry record and returns a PendingTask for sending it.
 */
package app.request;

import app.tasks.PendingTask;

/**
 * Sends telemetry records.
 */
public interface TelemetryLogger {
	PendingTask enqueueTelemetry(TelemetryRecord record);
}
