package app.connection;

/**
 * A call run on a connected client; the second argument is the task source to complete.
 */
public interface RemoteOperation {
	void accept(Object client, Object result);
}
