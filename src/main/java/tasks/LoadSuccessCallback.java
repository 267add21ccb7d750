package tasks;

/**
 * Receives a task's result on the main thread.
 */
public interface LoadSuccessCallback {
	void onLoadSuccess(Object result);
}
