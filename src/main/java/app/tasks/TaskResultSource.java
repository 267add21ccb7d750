package app.tasks;

/**
 * Completes the task it hands out.
 */
public final class TaskResultSource {
	private final PendingTask task = new PendingTask();

	public PendingTask getTask() {
		return task;
	}

	public void complete(Object result) {
		task.setResult(result);
	}
}
