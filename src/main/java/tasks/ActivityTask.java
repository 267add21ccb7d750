package tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs work off the main thread for an activity and hands its result, or the exception it threw,
 * to the callbacks on the main thread. The activity can be detached and attached again while the
 * work runs.
 */
public abstract class ActivityTask<Params, Progress, Result> {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final Executor WORKERS = AsyncTask.THREAD_POOL_EXECUTOR;

	private Activity activity;
	private LoadSuccessCallback successCallback;
	private LoadErrorCallback errorCallback;
	private volatile boolean cancelRequested;
	private boolean started;
	private Exception failure;

	protected ActivityTask(Activity activity) {
		this.activity = activity;
	}

	protected abstract Result runInBackground(Params... params) throws Exception;

	/**
	 * Starts the work once; a second call throws IllegalStateException.
	 */
	@SafeVarargs
	public final ActivityTask<Params, Progress, Result> execute(final Params... params) {
		if (started) {
			throw new IllegalStateException("Task already executed");
		}
		started = true;
		WORKERS.execute(() -> {
			Result result = null;
			try {
				result = runInBackground(params);
			} catch (Exception e) {
				failure = e;
			}
			final Result finished = result;
			MAIN.post(() -> finish(finished));
		});
		return this;
	}

	private void finish(Result result) {
		if (cancelRequested) {
			onCancelled();
		} else {
			onPostExecute(result);
		}
	}

	/**
	 * Hands the exception to the error callback, else the result to the success callback; a
	 * detached task drops both.
	 */
	protected void onPostExecute(Result result) {
		if (failure != null) {
			if (errorCallback != null) {
				errorCallback.onLoadError(failure);
			}
		} else if (successCallback != null) {
			successCallback.onLoadSuccess(result);
		}
	}

	protected void onCancelled() {
	}

	/**
	 * The work goes on, but its result is not delivered.
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		boolean wasCancelled = cancelRequested;
		cancelRequested = true;
		return !wasCancelled;
	}

	protected boolean isCancelled() {
		return cancelRequested;
	}

	public final void attachActivity(Activity activity) {
		this.activity = activity;
	}

	public final void detach() {
		activity = null;
		successCallback = null;
		errorCallback = null;
	}

	public final Activity getActivity() {
		return activity;
	}

	public final void setSuccessCallback(LoadSuccessCallback callback) {
		successCallback = callback;
	}

	public final void setErrorCallback(LoadErrorCallback callback) {
		errorCallback = callback;
	}
}
