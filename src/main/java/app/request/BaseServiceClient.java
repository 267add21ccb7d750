/*
 * Queues work passed to whenConnected until a service is bound. The first queued call binds, with
 * BIND_AUTO_CREATE, to the Play services package using the subclass's start action. On connection
 * the binder is wrapped by createServiceInterface and the queue is run in order. The binding flag
 * stops a second bind while one is pending, and a disconnect clears both the service and the flag.
 */
package app.request;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds to a Play services service by its start action and runs the waiting work once the
 * service is connected.
 */
public abstract class BaseServiceClient {
	private final Context context;
	private final List<Runnable> pending = new ArrayList<>();
	private IInterface service;
	private boolean binding;

	protected BaseServiceClient(Context context) {
		this.context = context;
	}

	protected abstract String getStartServiceAction();

	protected abstract String getInterfaceDescriptor();

	protected abstract IInterface createServiceInterface(IBinder binder);

	public IInterface getService() {
		if (service == null) {
			throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
		}
		return service;
	}

	/** Runs the work now when connected, else once the service connects. */
	public void whenConnected(Runnable work) {
		if (service != null) {
			work.run();
			return;
		}
		pending.add(work);
		// A bind has already started, so this work waits in pending until it connects.
		if (binding) return;
		binding = true;
		Intent intent = new Intent(getStartServiceAction()).setPackage("com.google.android.gms");
		context.bindService(intent, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = createServiceInterface(binder);
				// The list is copied and cleared first, so it is empty while the queued work runs;
				// service is already set by then, so a whenConnected call made from that work runs
				// at once.
				List<Runnable> waiting = new ArrayList<>(pending);
				pending.clear();
				for (Runnable runnable : waiting) {
					runnable.run();
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Clearing binding lets the next whenConnected call bind again.
				service = null;
				binding = false;
			}
		}, Context.BIND_AUTO_CREATE);
	}
}
