package app.connection;

/**
 * Told when a service client fails to connect.
 */
public interface ConnectionFailureListener {
}
