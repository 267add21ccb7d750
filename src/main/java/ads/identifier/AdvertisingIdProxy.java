/*
 * Client-side binder proxy for the advertising ID service. Each method starts a request parcel
 * with the interface token through obtainParcel, sends it with a fixed transaction code through
 * transact, reads one value from the reply and recycles the reply.
 */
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
		Parcel data = this.obtainParcel();
		Parcel reply = this.transact(1, data);
		String id = reply.readString();
		// transact has already recycled the request parcel, so only the reply is released here.
		reply.recycle();
		return id;
	}
	
	@Override
	public final boolean setAdTrackingOptOut(boolean optOut) throws RemoteException {
		Parcel data = this.obtainParcel();
		// The service is always called with true, whatever the argument
		ParcelBooleans.writeBoolean(data, true);
		Parcel reply = this.transact(2, data);
		boolean result = ParcelBooleans.readBoolean(reply);
		reply.recycle();
		return result;
	}
	
	@Override
	public final boolean isLimitAdTrackingEnabled() throws RemoteException {
		Parcel data = this.obtainParcel();
		Parcel reply = this.transact(6, data);
		boolean result = ParcelBooleans.readBoolean(reply);
		reply.recycle();
		return result;
	}
	
}
