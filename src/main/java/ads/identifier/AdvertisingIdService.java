/*
 * Calls offered by the advertising ID service; each one declares RemoteException for a failed
 * binder call.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
	String getId() throws RemoteException;
	
	boolean isLimitAdTrackingEnabled() throws RemoteException;
	
	boolean setAdTrackingOptOut(boolean optOut) throws RemoteException;
	
}
