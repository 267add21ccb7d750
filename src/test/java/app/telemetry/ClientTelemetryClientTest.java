/*
 * Puts a local Binder in place of the Play services telemetry service through Robolectric's
 * bindService hook, then checks that ClientTelemetryClient parcels a record to it and completes
 * its PendingTask, and that ClientTelemetryService reports its extras, interface wrapping,
 * required features and minimum APK version.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import org.robolectric.RuntimeEnvironment;
import app.features.TelemetryFeatures;
import app.request.ClientConfiguration;
import app.request.TelemetryConfig;
import app.request.TelemetryRecord;
import app.tasks.PendingTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientTelemetryClientTest {
    private static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    /** The telemetry service of Play services: keeps what it is sent. */
    private static final class Service extends Binder {
        /**
         * Set only by a transaction with code 1 whose leading int is 1; stays null otherwise.
         */
        TelemetryRecord logged;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws SecurityException unless the caller wrote this same interface token first.
            data.enforceInterface(DESCRIPTOR);
            // The leading 1 is the AIDL marker for a non-null parcelable, which follows it; every
            // code is still answered as handled.
            if (code == 1 && data.readInt() == 1) {
                logged = TelemetryRecord.CREATOR.createFromParcel(data);
            }
            return true;
        }
    }

    @Test
    public void enqueueTelemetryLogsTheRecordAndCompletesTheTask() {
        Application app = RuntimeEnvironment.getApplication();
        Service service = new Service();
        // A bindService call with this action and package connects to the Service binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.common.telemetry.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "TelemetryService"), service);
        PendingTask task = new ClientTelemetryClient(app, new TelemetryConfig("myapi"))
                .enqueueTelemetry(new TelemetryRecord(1, "search"));
        // Binding and sending run as main-thread work, so the task completes only once the looper
        // is idled.
        assertFalse(task.isComplete());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.isComplete());
        assertNull(task.getResult());
        assertEquals("search", service.logged.event);
    }

    @Test
    public void serviceDescribesItself() {
        Application app = RuntimeEnvironment.getApplication();
        ClientTelemetryService client = new ClientTelemetryService(app, Looper.getMainLooper(),
                new ClientConfiguration(), new TelemetryConfig("myapi"), null, null);
        assertEquals("myapi", client.getExtraArguments().getString("api"));
        // A null binder gives null; otherwise the interface wraps the very binder it was given.
        assertNull(client.createServiceInterface(null));
        Service service = new Service();
        assertSame(service, client.createServiceInterface(service).asBinder());
        assertSame(TelemetryFeatures.API_FEATURES, client.getRequiredFeatures());
        assertEquals(203400000, client.getMinApkVersion());
    }
}
