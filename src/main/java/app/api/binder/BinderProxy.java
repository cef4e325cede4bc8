/*
 * Wraps a remote IBinder for fire-and-forget calls. A subclass gets a parcel from
 * createRequestParcel, which writes the interface token first, adds its arguments, then passes the
 * parcel to sendTransaction, which sends it one-way with no reply parcel.
 */
package app.api.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected BinderProxy(
            IBinder binder,
            String descriptor
        ) {

        this.binder = binder;
        this.descriptor = descriptor;

    }

    @Override

    public final IBinder asBinder() {

        return binder;

    }

    protected final Parcel createRequestParcel() {

        Parcel input = Parcel.obtain();
        input.writeInterfaceToken(descriptor);
        return input;

    }

    protected final void sendTransaction(
            int transactionCode,
            Parcel data
        )
    throws
        RemoteException
    {

        try {
            binder.transact(
                    transactionCode,
                    data,
                    null,
                    IBinder.FLAG_ONEWAY
                );
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws, so
            // callers must not touch it after this call.
            data.recycle();
        }

    }

}
