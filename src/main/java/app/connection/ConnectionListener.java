package app.connection;

/**
 * Told when a service client connects.
 */
public interface ConnectionListener {
}
