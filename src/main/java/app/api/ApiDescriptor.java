/*
 * Describes one API by a name, a factory that builds its service clients, and a key object.
 */
package app.api;

import android.content.Context;
import android.os.Looper;

import app.connection.ConnectionFailureListener;
import app.connection.ConnectionListener;
import app.request.BaseServiceClient;
import app.request.ClientConfiguration;

/**
 * A Play services API: its name, the factory of its clients and its key.
 */
public final class ApiDescriptor {
	public final String name;
	/**
	 * Package-private: ApiClient.submit calls it on first use with the main looper, a new
	 * configuration and null listeners.
	 */
	final ClientFactory factory;
	public final Key key;

	public ApiDescriptor(String name, ClientFactory factory, Key key) {
		this.name = name;
		this.factory = factory;
		this.key = key;
	}

	/**
	 * It has no fields and no equals override, so two keys are equal only when they are the same
	 * instance.
	 */
	public static final class Key {
	}

	public abstract static class ClientFactory {
		public abstract BaseServiceClient buildClient(Context context, Looper looper, ClientConfiguration configuration,
				Object options, ConnectionListener connectionListener, ConnectionFailureListener failureListener);
	}
}
