/*
 * Client-side binder proxy for the remote barcode scanner interface named in the constructor. Each
 * method fills a request Parcel and sends it with a numeric transaction code through helpers
 * inherited from BinderProxyBase.
 */
package app.sizing;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.dynamic.ObjectWrapper;

import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyu;

import java.util.ArrayList;
import java.util.List;

public final class BarcodeScannerStub extends BinderProxyBase implements IInterface {

    BarcodeScannerStub(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
    }

    public final List scanBarcodes(ObjectWrapper wrapper, zzyu zzyu) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelCodec.writeStrongInterface(data, wrapper);
        ParcelCodec.writeParcelable(data, zzyu);
        Parcel reply = transactForReply(3, data);
        // The reply is read into the typed list before recycle, because a recycled Parcel must not
        // be read again.
        ArrayList<zzyb> results = reply.createTypedArrayList(zzyb.CREATOR);
        reply.recycle();
        return results;
    }

    public final void start() throws RemoteException {
        transactAndRecycle(1, obtainRequest());
    }

    public final void stop() throws RemoteException {
        transactAndRecycle(2, obtainRequest());
    }
}
