/*
 * Binder plumbing shared by the advertising ID proxy. obtainParcel starts a request parcel with
 * the interface token, and transact sends it and hands back the reply, which the caller then owns
 * and must recycle.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdvertisingIdProxyBase implements IInterface {
	private final IBinder binder;
	private final String descriptor;
	
	protected AdvertisingIdProxyBase(IBinder binder, String descriptor) {
		this.binder = binder;
		this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
	}
	
	protected final Parcel transact(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			this.binder.transact(code, data, reply, 0);
			// If the remote side wrote an exception into the reply, it is rethrown here before any
			// result is read.
			reply.readException();
		} 
		catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} 
		finally {
			data.recycle();
		}
		return reply;
	}
	
	@Override
	public final IBinder asBinder() {
		return this.binder;
	}
	
	protected final Parcel obtainParcel() {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(descriptor);
		return parcel;
	}
	
}
