package app.request;

/**
 * An action prepared now and run later.
 */
public abstract class PendingAction {
	public abstract void execute();
}
