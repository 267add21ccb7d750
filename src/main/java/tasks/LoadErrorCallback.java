package tasks;

/**
 * Receives the exception a task's work threw, on the main thread.
 */
public interface LoadErrorCallback {
	void onLoadError(Exception error);
}
