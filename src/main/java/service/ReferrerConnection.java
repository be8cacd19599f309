/*
 * ServiceConnection for ReferrerClient: on connect it stores the binder, moves the client to state
 * 2 and reports 0 to the listener.
 */
package service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import app.adapter.DispatchHolder;
import services.ReferrerClient;

public class ReferrerConnection implements ServiceConnection {
    final ReferrerClient client;
    final DispatchHolder listener;

    public ReferrerConnection(ReferrerClient client, DispatchHolder listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        client.service = binder;
        client.state = 2;
        listener.onReferrerSetupFinished(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the binder is cleared; the client's state and the listener are left untouched.
        client.service = null;
    }
}
