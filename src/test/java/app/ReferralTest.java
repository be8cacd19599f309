/*
 * Tests the referral helper: device ids from the Android id, from a stored random id or under an
 * override, the app version lookup, and the install-referrer client connecting to a store service.
 * connect() installs a fake service binding, or marks the component unbindable when service is
 * null. It then runs the connection through a DispatchHolder that completes a CompletableResult.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import app.adapter.DispatchHolder;
import deferred.CompletableResult;
import install.InstallReferrer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import referral.DeviceId;
import referral.DeviceState;
import referral.ReferralSession;
import referrer.ReferrerService;
import services.ReferrerClient;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceInfoIsAndroidIdElseStoredRandomId() {
        // init sets up the session that current() returns, so it must run first.
        ReferralSession.init(app);
        DispatchHolder h = DispatchHolder.current();
        // Without an Android id, the id is not real but random, and it is stored, so later calls
        // return the same value.
        DeviceId none = h.buildDeviceInfo();
        assertFalse(none.isReal);
        assertEquals(none.value, h.buildDeviceInfo().value);
        Settings.Secure.putString(app.getContentResolver(), "android_id", "a1");
        DeviceId real = h.buildDeviceInfo();
        assertTrue(real.isReal);
        assertEquals("a1", real.value);
        ((DeviceState) h.first).overrideId = "x";
        // With an override set, the id is not real and falls back to the stored random value, even
        // though an Android id now exists.
        DeviceId over = h.buildDeviceInfo();
        assertFalse(over.isReal);
        assertEquals(none.value, over.value);
    }

    @Test
    public void appVersionOrNoValue() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "2.5";
        // installPackage replaces the package info, so the next lookup sees the new versionName.
        shadowOf(app.getPackageManager()).installPackage(info);
        DispatchHolder h = ReferralSession.init(app).deviceHelper;
        assertEquals("2.5", h.getAppVersion());
        info.versionName = null;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A null version maps to the helper's no-value marker rather than to null.
        assertTrue(DispatchHolder.isNoValue(h.getAppVersion()));
    }

    CompletableResult connect(Binder service) {
        ReferrerClient client = new ReferrerClient(app);
        // Null makes the store component unbindable, to exercise the failed-bind path.
        if (service == null) shadowOf(app).declareComponentUnbindable(ReferrerClient.STORE);
        else shadowOf(app).setComponentNameAndServiceForBindService(ReferrerClient.STORE, service);
        CompletableResult result = new CompletableResult();
        // The holder completes result with the details, or with null on failure.
        client.startConnection(new DispatchHolder(client, result, 0, false));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the client must be in state 3 with its connection cleared, whether or not
        // the details were read.
        assertEquals(3, client.state);
        assertNull(client.connection);
        return result;
    }

    @Test
    public void referrerDetailsFromStoreService() {
        Bundle b = new Bundle();
        b.putString("install_referrer", "utm_source=x");
        b.putLong("install_begin_timestamp_seconds", 100);
        b.putLong("referrer_click_timestamp_seconds", 90);
        // The bundle keys fill referrer, install begin and click time, and the store field is a
        // fixed name.
        InstallReferrer r = (InstallReferrer) connect(new ReferrerService(b)).get();
        assertEquals("utm_source=x", r.referrer);
        assertEquals(100, r.installBegin);
        assertEquals(90, r.clickTime);
        assertEquals("Google_Play_Store", r.store);
        // The client unbinds after reading, leaving one unbound connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void failedBindOrDetailsCompleteWithNull() {
        // A plain Binder is not the referrer service, so reading the details fails and, like a
        // failed bind, completes with null.
        assertNull(connect(new Binder()).get());
        assertNull(connect(null).get());
    }
}
