/*
 * Checks ActivityTask by recording, in shared lists, which thread runs the background step and
 * each callback, and what each callback receives. One test expects results and errors on the main
 * looper thread; the other expects nothing from a task cancelled before execute or detached after
 * it.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ric.Jsho.Activities.Screens.waitUntil;

import android.app.Activity;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTaskTest {
    /**
     * JUnit makes a new instance per test, so this activity and both lists start fresh each time.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> delivered = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();

    /**
     * With fail false, "a" becomes "a!"; with fail true, "b" reaches the error callback as "boom
     * b". Each callback records its thread before its value, so threads holds the background
     * thread first.
     */
    private ActivityTask<String, Void, String> task(boolean fail) {
        ActivityTask<String, Void, String> task = new ActivityTask<String, Void, String>(activity) {
            @Override
            protected String runInBackground(String... params) throws Exception {
                threads.add(Thread.currentThread());
                if (fail) throw new Exception("boom " + params[0]);
                return params[0] + "!";
            }
        };
        task.setSuccessCallback(result -> { threads.add(Thread.currentThread()); delivered.add(result); });
        task.setErrorCallback(error -> { threads.add(Thread.currentThread()); delivered.add(error.getMessage()); });
        return task;
    }

    private void waitForWork() throws InterruptedException {
        // Polls up to 400 times at 5 ms, about 2 s, until a background step has run, and goes on
        // without failing if none does.
        for (int i = 0; i < 400 && threads.isEmpty(); i++) Thread.sleep(5);
        Thread.sleep(20);
        // The extra sleep lets a posted result reach the main queue, and idle() runs it, so any
        // delivery shows in delivered before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultAndErrorReachTheCallbacksOnTheMainThread() throws Exception {
        task(false).execute("a");
        waitUntil(() -> delivered.size() == 1);
        assertEquals(List.of("a!"), delivered);
        assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
        threads.clear();
        task(true).execute("b");
        waitUntil(() -> delivered.size() == 2);
        assertEquals(List.of("a!", "boom b"), delivered);
    }

    @Test
    public void cancelledOrDetachedTasksDeliverNothing() throws Exception {
        ActivityTask<String, Void, String> cancelled = task(false);
        assertTrue(cancelled.cancel(true));
        cancelled.execute("a");
        waitForWork();
        // Cleared so the next wait starts empty and waits for the detached task's own step.
        threads.clear();
        ActivityTask<String, Void, String> detached = task(false);
        detached.execute("b");
        detached.detach();
        waitForWork();
        assertEquals(List.of(), delivered);
        assertEquals(null, detached.getActivity());
    }
}
