package app.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;

import app.request.BaseServiceClient;
import app.request.ClientConfiguration;
import app.tasks.TaskResultSource;
import app.tasks.PendingTask;

/**
 * The app's side of a Play services API: it builds the API's client on first use and runs calls
 * on it once connected.
 */
public abstract class ApiClient {
	private final Context context;
	private final ApiDescriptor api;
	private final Object options;
	private BaseServiceClient client;

	protected ApiClient(Context context, ApiDescriptor api, Object options, Settings settings) {
		this.context = context;
		this.api = api;
		this.options = options;
	}

	protected PendingTask submit(TaskApiCall call) {
		if (client == null) {
			client = api.factory.buildClient(context, context.getMainLooper(), new ClientConfiguration(), options, null, null);
		}
		TaskResultSource source = new TaskResultSource();
		BaseServiceClient connected = client;
		connected.whenConnected(() -> call.doExecute(connected, source));
		return source.getTask();
	}

	public static final class Settings {
		public static final Settings DEFAULT = new Settings();

		private Settings() {
		}
	}
}
