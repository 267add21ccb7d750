package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends AdvertisingIdProxyBase implements AdvertisingIdService {
	
	AdvertisingIdProxy(IBinder binder) {
		super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	}
	
	@Override
	public final String getId() throws RemoteException {
		Parcel obtainParcel = this.obtainParcel();
		// Codes 1, 2 and 6 must match the remote service's transaction numbering. The reply is
		// recycled here; transact already recycled the request.
		Parcel from = this.transact(1, obtainParcel);
		String string = from.readString();
		from.recycle();
		return string;
	}
	
	@Override
	public final boolean setAdTrackingOptOut(boolean b) throws RemoteException {
		Parcel obtainParcel = this.obtainParcel();
		// The service is always called with true, whatever the argument
		c_2.a(obtainParcel, true);
		Parcel from = this.transact(2, obtainParcel);
		// Only the reply's boolean is read; the service's answer is returned as is.
		int n = c_2.b(from) ? 1 : 0;
		from.recycle();
		return n != 0;
	}
	
	@Override
	public final boolean isLimitAdTrackingEnabled() throws RemoteException {
		Parcel obtainParcel = this.obtainParcel();
		Parcel from = this.transact(6, obtainParcel);
		int n = c_2.b(from) ? 1 : 0;
		from.recycle();
		return n != 0;
	}
	
}
