/*
 * Checks the ServiceRequest parcel format, written as a header-framed object of id-tagged fields.
 * A full round trip restores each field. A hand-built parcel shows how the reader treats extra,
 * repeated and absent ids. The file also checks that StartActivityTask passes its request code to
 * the host and starts nothing without an intent.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import app.feature.FeatureInfo;
import app.host.ActivityHost;
import app.parcel.ParcelWriter;
import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceRequestTest {
    private static ServiceRequest roundTrip(Parcel parcel) {
        // Rewinds to the start, since writing left the position at the end.
        parcel.setDataPosition(0);
        return (ServiceRequest) ServiceRequest.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void writesAndReadsEveryField() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        FeatureInfo[] features = { new FeatureInfo("CLIENT_TELEMETRY", 1) };
        ServiceRequest request = new ServiceRequest(6, 270, 12451000, "com.example", null,
                new Scope[] { new Scope("https://www.googleapis.com/auth/games") }, extras,
                new Account("a@b.c", "com.google"), features, features, true, 7, false, "tag");
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // A trailing int after the object lets the test see whether reading stops at the object's
        // end.
        parcel.writeInt(99);
        ServiceRequest read = roundTrip(parcel);
        // Reading 99 here shows createFromParcel consumed only the object's own bytes.
        assertEquals(99, parcel.readInt());
        assertEquals(List.of(6, 270, 12451000, 7), List.of(read.version, read.serviceId, read.clientVersion, read.requestId));
        assertEquals("com.example", read.callingPackage);
        assertEquals("https://www.googleapis.com/auth/games", read.scopes[0].uri);
        assertEquals("v", read.extras.getString("k"));
        assertEquals(new Account("a@b.c", "com.google"), read.account);
        assertEquals("CLIENT_TELEMETRY", read.apiFeatures[0].name);
        assertEquals(1, read.defaultFeatures[0].version);
        assertEquals(List.of(true, false), List.of(read.connectionInfoRequested, read.thirdPartyAccess));
        assertEquals("tag", read.getAttributionTag());
    }

    @Test
    public void absentFieldsTakeDefaultsAndUnknownOrRepeatedIdsAreHandled() {
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader returns the position that finishObjectHeader needs to fill in the
        // object's length.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 9, 123);
        ParcelWriter.writeInt(parcel, 2, 1);
        // Id 2 is written twice, and the later value, 270, is the one read back as serviceId.
        ParcelWriter.writeInt(parcel, 2, 270);
        // A null string written with the flag true comes back as a null callingPackage.
        ParcelWriter.writeString(parcel, 4, null, true);
        ParcelWriter.finishObjectHeader(parcel, start);
        ServiceRequest read = roundTrip(parcel);
        assertEquals(270, read.serviceId);
        assertNull(read.callingPackage);
        // Absent arrays come back as the shared default instances, and apiFeatures is the same
        // array as defaultFeatures.
        assertSame(ServiceRequest.DEFAULT_SCOPES, read.scopes);
        assertSame(ServiceRequest.DEFAULT_FEATURES, read.defaultFeatures);
        assertSame(read.defaultFeatures, read.apiFeatures);
        assertEquals(0, read.extras.size());
        assertEquals(3, ((Object[]) ServiceRequest.CREATOR.newArray(3)).length);
    }

    @Test
    public void startActivityTaskUsesItsRequestCode() {
        List<Integer> codes = new ArrayList<>();
        ActivityHost host = (intent, code) -> codes.add(code);
        new StartActivityTask(new Intent("x"), host, 9).execute();
        // A null intent starts nothing, so only the first task's code 9 is recorded.
        new StartActivityTask(null, host, 9).execute();
        assertEquals(List.of(9), codes);
    }
}
