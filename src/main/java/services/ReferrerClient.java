/*
 * Binds to the store app's referrer service and reads referrer details over raw Binder
 * transactions. startConnection sets state 1 and starts the bind; ReferrerConnection completes it
 * asynchronously, and getDetails needs service set, which happens only in that callback.
 */
package services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import app.adapter.DispatchHolder;
import common.ReferrerInfo;
import service.ReferrerConnection;

// Client of the store app's install-referrer service; state 0 idle, 1 connecting, 2 connected, 3 closed.
public class ReferrerClient {
    public static final ComponentName STORE = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    public int state;
    public ReferrerConnection connection;
    public Context context;
    public IBinder service;

    public ReferrerClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startConnection(DispatchHolder listener) {
        connection = new ReferrerConnection(this, listener);
        state = 1;
        if (!context.bindService(new Intent().setComponent(STORE), connection, Context.BIND_AUTO_CREATE)) {
            // A refused bind resets to state 0 and reports 2 to the listener synchronously, inside
            // this call.
            connection = null;
            state = 0;
            listener.onReferrerSetupFinished(2);
        }
    }

    public ReferrerInfo getDetails() throws RemoteException {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            Bundle args = new Bundle();
            args.putString("package_name", context.getPackageName());
            // 1 marks the Bundle as present before its contents, the way Parcelable arguments are
            // written in AIDL transactions.
            data.writeInt(1);
            args.writeToParcel(data, 0);
            service.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply before the result is read.
            reply.readException();
            // A nonzero int means a Bundle follows; 0 yields a ReferrerInfo wrapping null.
            return new ReferrerInfo(reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null);
        } finally {
            // Both parcels go back to the pool even when transact or reading throws.
            data.recycle();
            reply.recycle();
        }
    }
}
