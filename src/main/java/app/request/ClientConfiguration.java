package app.request;

/**
 * Settings a service client is built with.
 */
public final class ClientConfiguration {
}
