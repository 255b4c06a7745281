/*
 * Client-side Binder proxy: sendBundle writes the interface descriptor and a Bundle into a Parcel,
 * runs transaction code 1 on the remote binder, and returns the int the remote side replies with.
 */
package receiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReceiverServiceProxy implements IReceiverService {
    public IBinder remoteBinder;

    @Override
    public final IBinder asBinder() {
        return remoteBinder;
    }

    public final int sendBundle(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
            // A 1 written before the Bundle is the AIDL marker that a parcelable is present.
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
            boolean res = remoteBinder.transact(1, data, reply, 0);
            // transact returns false when the remote side does not handle code 1, and
            // DEFAULT_RESULT (0) is returned instead.
            if (!res) {
                return ReceiverServiceStub.DEFAULT_RESULT;
            }
            // Rethrows any exception the remote side wrote ahead of the int result.
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
