/*
 * Exercises SearchTaskManager's static bookkeeping of tasks per activity and tag: duplicates are
 * refused, one activity's task displaces another's under the same tag, different tags run
 * independently, and binding an activity detaches its own tasks and cancels others until a
 * recreated activity takes them back. Each Task blocks in the background on a latch, so the test
 * decides when it finishes, and reports success into delivered. The manager's state outlives a
 * test, so tearDown cancels everything and lets blocked threads end.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ric.Jsho.Activities.Screens.waitUntil;

import android.app.Activity;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTaskManagerTest {
    private final List<Object> delivered = new ArrayList<>();
    /**
     * Every Task made with the three-argument constructor waits on this latch, so one countDown
     * frees them all at once.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    private final class Task extends SearchTaskManager.SearchTask<Void, Void, String> {
        private final String name;
        private final CountDownLatch finish;

        Task(Activity activity, int tag, String name) {
            this(activity, tag, name, release);
        }

        Task(Activity activity, int tag, String name, CountDownLatch finish) {
            super(activity, tag);
            this.name = name;
            this.finish = finish;
            setSuccessCallback(delivered::add);
        }

        @Override
        protected String runInBackground(Void... params) throws Exception {
            finish.await();
            return name;
        }
    }

    private static Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Opens the shared latch, then idles the main looper twenty times with 10 ms pauses (about 200
     * ms) so results posted back to the main thread are delivered; it waits a fixed time, not for
     * a condition.
     */
    private void finishAll() throws InterruptedException {
        release.countDown();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() throws InterruptedException {
        SearchTaskManager.cancelAll();
        finishAll();
    }

    @Test
    public void duplicatesAreRefusedAndAWaitingTaskReplacesTheRunningResult() throws Exception {
        Activity first = newActivity();
        Activity second = newActivity();
        SearchTaskManager.enqueue(new Task(first, 0, "one"));
        assertTrue(SearchTaskManager.isRunning(first, 0));
        assertTrue(SearchTaskManager.isDuplicate(new Task(first, 0, "again")));
        // The same tag from another activity becomes the running task for tag 0, and once released
        // only its result is delivered.
        SearchTaskManager.enqueue(new Task(second, 0, "waiting"));
        assertFalse(SearchTaskManager.isRunning(first, 0));
        assertTrue(SearchTaskManager.isRunning(second, 0));
        finishAll();
        assertTrue(delivered.contains("waiting"));
        assertFalse(delivered.contains("one"));
    }

    @Test
    public void aTaskOfAnotherTagDeliversAndLeavesTheWaitingTaskQueued() throws Exception {
        Activity first = newActivity();
        CountDownLatch otherFinish = new CountDownLatch(1);
        SearchTaskManager.enqueue(new Task(first, 1, "running"));
        // Tag 2 has its own latch, so opening it delivers "other" while both tag 1 tasks stay
        // blocked on release.
        SearchTaskManager.enqueue(new Task(first, 2, "other", otherFinish));
        SearchTaskManager.enqueue(new Task(newActivity(), 1, "waiting"));
        otherFinish.countDown();
        waitUntil(() -> !delivered.isEmpty());
        assertEquals(List.of("other"), delivered);
        finishAll();
        assertEquals(List.of("other", "waiting"), delivered);
    }

    @Test
    public void bindingDetachesOwnTasksAndCancelsOthersUntilReattached() throws Exception {
        Activity mine = newActivity();
        Activity other = newActivity();
        Task own = new Task(mine, 0, "own");
        Task foreign = new Task(other, 1, "foreign");
        SearchTaskManager.enqueue(own);
        SearchTaskManager.enqueue(foreign);
        // After binding, the bound activity's own task has no activity and the other activity's
        // task is no longer running.
        SearchTaskManager.bindActivity(mine);
        assertEquals(null, own.getActivity());
        assertFalse(SearchTaskManager.isRunning(other, 1));
        Activity recreated = newActivity();
        List<Object> afterRotation = new ArrayList<>();
        // Reattaches the detached task to the recreated activity with afterRotation as both
        // callbacks; its result then lands there and not in its original success callback.
        SearchTaskManager.executeAll(recreated, afterRotation::add, afterRotation::add);
        assertTrue(SearchTaskManager.isRunning(recreated, 0));
        finishAll();
        assertEquals(List.of("own"), afterRotation);
        assertEquals(List.of(), delivered);
    }
}
