package receiver;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The receiver service's binder interface; written from its callers, ReceiverServiceStub (which
 * hands it out) and ReceiverServiceProxy (which implements its one call).
 */
public interface IReceiverService extends IInterface {
    int sendBundle(Bundle bundle) throws RemoteException;
}
