/*
 * Receiving side of a binder interface. onTransact lets the base Binder answer system codes,
 * checks the interface token on application codes, then hands every call to dispatchTransaction
 * for a subclass to decode.
 */
package app.api.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub
    extends Binder
    implements IInterface
{

    protected BinderStub(
            String interfaceName
        ) {

        attachInterface(
                this,
                "com.google.android.gms.wallet.internal.IWalletServiceCallbacks"
            );

    }

    @Override

    public final IBinder asBinder() {

        return this;

    }

    @Override

    public final boolean onTransact(
            int transactionCode,
            Parcel data,
            Parcel reply,
            int flags
        )
    throws
        RemoteException
    {

        // 0x00ffffff is Binder.LAST_CALL_TRANSACTION, so larger codes are system requests such as
        // the descriptor query; if Binder.onTransact declines one, it still reaches
        // dispatchTransaction.
        if (transactionCode > 0x00ffffff) {
            if (super.onTransact(transactionCode, data, reply, flags)) {
                return true;
            }
        } else {
            // A token that does not match the attached descriptor raises SecurityException before
            // any arguments are read.
            data.enforceInterface(
                    getInterfaceDescriptor()
                );
        }

        return dispatchTransaction(transactionCode, data, reply, flags);

    }

    protected boolean dispatchTransaction(
            int transactionCode,
            Parcel data,
            Parcel reply,
            int flags
        )
    throws
        RemoteException
    {

        throw null;

    }

}
