package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.request.TelemetryRecord;

/**
 * Proxy of the Play services telemetry service.
 */
final class TelemetryServiceStub implements IInterface {
	private final IBinder binder;

	TelemetryServiceStub(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public IBinder asBinder() {
		return binder;
	}

	/** Sends the record one way; a failed call is thrown unchecked. */
	public void log(TelemetryRecord record) {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.google.android.gms.common.internal.service.IClientTelemetryService");
			data.writeInt(1);
			record.writeToParcel(data, 0);
			binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		} finally {
			data.recycle();
		}
	}
}
