/*
 * Gives the tests a polling wait for work that finishes off the main thread.
 */
package ric.Jsho.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Waits for the app's background work, running the main thread meanwhile. */
public final class Screens {
    private Screens() {
    }

    /**
     * Polls up to 1000 times with 5 ms sleeps, about five seconds in all, idling the main looper
     * each round so posted callbacks run. A final idle and check throws AssertionError if done
     * never holds.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
