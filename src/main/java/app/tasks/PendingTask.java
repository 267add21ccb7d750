package app.tasks;

/**
 * The result of a call that completes later.
 */
public final class PendingTask {
	private boolean complete;
	private Object result;

	PendingTask() {
	}

	void setResult(Object value) {
		result = value;
		complete = true;
	}

	public boolean isComplete() {
		return complete;
	}

	public Object getResult() {
		return result;
	}
}
