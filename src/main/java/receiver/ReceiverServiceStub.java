/*
 * Server-side base for the receiver Binder interface, with a helper that turns an IBinder into a
 * usable IReceiverService.
 */
package receiver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverServiceStub extends Binder implements IReceiverService {
    public static final int DEFAULT_RESULT = 0;


    /**
     * Returns null for a null binder, the same-process implementation when one is registered under
     * the descriptor, and otherwise a ReceiverServiceProxy that marshals each call across the
     * binder.
     */
    public static IReceiverService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        if (localInterface != null && localInterface instanceof IReceiverService) {
            return (IReceiverService) localInterface;
        }
        ReceiverServiceProxy receiverServiceProxy = new ReceiverServiceProxy();
        receiverServiceProxy.remoteBinder = iBinder;
        return receiverServiceProxy;
    }

}
