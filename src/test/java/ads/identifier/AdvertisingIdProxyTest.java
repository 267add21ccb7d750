/*
 * Drives AdvertisingIdProxy against a local Binder that plays the remote service, so each proxy
 * call goes through a real transact with a parceled request and reply. The test checks that the
 * proxy reads the ID, the limit-tracking flag and the opt-out result from the shapes Service
 * writes. It also checks that the opt-out argument reaches the service.
 */
package ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdProxyTest {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** The remote service: answers the three calls from what it is sent. */
    private static final class Service extends Binder {
        boolean optOutArgument;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws unless the proxy wrote this descriptor first, so a wrong
            // interface token fails the call.
            data.enforceInterface(DESCRIPTOR);
            reply.writeNoException();
            switch (code) {
                case 1: reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d"); return true;
                // Code 2 records whether the int sent was non-zero and replies 0.
                case 2: optOutArgument = data.readInt() != 0; reply.writeInt(0); return true;
                // Code 6 replies 1, which isLimitAdTrackingEnabled is expected to report as true.
                case 6: reply.writeInt(1); return true;
                // Other codes return false, so the transact fails for any call the test does not
                // expect.
                default: return false;
            }
        }
    }

    @Test
    public void callsTheServiceThroughTheBinder() throws Exception {
        Service service = new Service();
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(service);
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", proxy.getId());
        assertTrue(proxy.isLimitAdTrackingEnabled());
        // The test passes false, yet expects the service to have received a non-zero int and
        // expects false from the 0 reply.
        assertFalse(proxy.setAdTrackingOptOut(false));
        assertTrue(service.optOutArgument);
        assertSame(service, proxy.asBinder());
    }
}
