// Stands in for the store app's install-referrer service: the binder it hands out on bind.
package referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public class ReferrerService extends Binder {
    final Bundle details;

    public ReferrerService(Bundle details) {
        this.details = details;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) return super.onTransact(code, data, reply, flags);
        data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        reply.writeNoException();
        reply.writeInt(1);
        details.writeToParcel(reply, 0);
        return true;
    }
}
