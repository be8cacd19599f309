/*
 * Tests small DispatchHolder and TaggedHolder behaviours selected by an int kind: failure handling
 * per kind, status setting unless cancelled, and flow mapping. It also covers fresh instances on
 * each get, removal across two maps, and constructors that choose a wrapper by binder descriptor
 * or animator. The rest checks latch and completer callbacks, release order in a component
 * registry, and pattern, image format and alpha checks.
 */
package app;

import static org.junit.Assert.*;

import android.animation.*;
import android.os.*;
import app.adapter.*;
import app.delegate.TaggedHolder;
import components.ManagedComponent;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.robolectric.*;
import patterns.PatternSpec;
import state.*;

@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class SmallJobsTest {
    /**
     * Shorthand for the three-argument constructor, whose middle int selects the behaviour.
     */
    static DispatchHolder h(Object a, int k, Object b) {
        return new DispatchHolder(a, k, b);
    }

    @Test
    public void failureByKind() {
        var s = StateStore.from(RuntimeEnvironment.getApplication());
        var task = new PendingTask();
        s.active = task;
        // Run on a pool thread, kind 2 throws; join reports it as a CompletionException.
        assertThrows(CompletionException.class, CompletableFuture.runAsync(() -> h(task, 2, s).onFailure(null))::join);
        // On the test thread, only the task that is currently active gets cleared; a different
        // pending task leaves it set.
        h(new PendingTask(), 2, s).onFailure(null);
        assertNotNull(s.active);
        h(task, 2, s).onFailure(null);
        assertNull(s.active);
        // Kind 7 ignores a failure with null arguments, while kind 3 throws IllegalStateException.
        h(null, 7, null).onFailure(null);
        assertThrows(IllegalStateException.class, () -> h(null, 3, null).onFailure(null));
    }

    @Test
    public void statusSetUnlessCancelled() {
        for (var cancel : new boolean[] {false, true}) {
            var p = new com.huawei.hms.support.api.PendingResultImpl();
            // The flag is the cancelled state: status 5 is stored only when it is false, and the
            // latch is counted down either way.
            h(new java.util.concurrent.atomic.AtomicBoolean(cancel), 0, p).onStatus(5, null);
            assertEquals(cancel ? 0 : 5, p.status);
            assertEquals(0, p.countLatch.getCount());
        }
    }

    @Test
    public void collectMapsEachValueAndPassesSuspension() {
        // The envelope's values pass through the mapper, so 1 and 2 are collected as 2 and 4.
        var flow = h(new Envelope("m", List.of(1, 2)), 0, (transform.ValueMapper) v -> (int) v * 2);
        var got = new ArrayList<>();
        // Once every value is collected, collect returns the unit value.
        assertSame(core.UnitValue.INSTANCE, flow.collect((v, k) -> got.add(v), null));
        assertEquals(List.of(2, 4), got);
        var mark = intrinsics.SuspendMarker.COROUTINE_SUSPENDED;
        // If the collector returns the suspension marker, collect passes that marker back to its
        // caller.
        assertSame(mark, flow.collect((v, k) -> mark, null));
    }

    @Test
    public void getBuildsNewInstanceEachCall() {
        // Kind 18 calls the provider on every get, so two gets give different objects; the kind-0
        // form with a schema manager does the same.
        var d = h(new inject.InstanceHolder(null), 18, (backend.ConfigProvider) backend.BackendConfig::new);
        assertNotSame(d.get(), d.get());
        d = h(new support.MultiHolder(0, new store.SchemaManager()), 0, null);
        assertNotSame(d.get(), d.get());
    }

    @Test
    public void removeKeyUpdatesBothMaps() {
        var d = new DispatchHolder(23, (byte) 0);
        var key = new keys.HandleKey();
        ((Map) d.second).put(key, 1);
        ((Map) d.first).putAll(Map.of(1, 3, 2, 4));
        // The key's value in second, 1, is the key removed from first, so only 2=4 remains.
        d.removeKey(key);
        assertEquals(Map.of(), d.second);
        assertEquals(Map.of(2, 4), d.first);
    }

    @Test
    public void constructorsByBinderDescriptorAndAnimator() throws Exception {
        var m = new Binder();
        // A binder with the IMessenger descriptor is wrapped as a Messenger in first; with the
        // compat descriptor, it goes into a MessengerCompat in second that holds the same binder.
        m.attachInterface(null, "android.os.IMessenger");
        assertTrue(new DispatchHolder(m).first instanceof Messenger);
        m.attachInterface(null, "com.google.android.gms.iid.IMessengerCompat");
        assertSame(m, ((ipc.MessengerCompat) new DispatchHolder(m).second).binder);
        // A binder with neither descriptor makes the constructor throw RemoteException.
        assertThrows(RemoteException.class, () -> new DispatchHolder(new Binder()));
        var anim = new ValueAnimator();
        // An animator is wrapped in an AnimatorSet that has it as its only child.
        assertEquals(List.of(anim), ((AnimatorSet) new DispatchHolder(anim).second).getChildAnimations());
    }

    @Test
    public void latchCompleterAndReleaseOrder() {
        var info = new android.view.ContentInfo.Builder(android.content.ClipData.newPlainText("", ""), 0).build();
        // The single-argument form wraps a ContentInfo and prints it inside
        // ContentInfoCompat{...}.
        assertEquals("ContentInfoCompat{" + info + "}", new TaggedHolder(info).toString());
        var n = new CountDownLatch(3);
        // Kind 2 counts the latch down on success, on failure and on signal, so three calls take
        // it from 3 to 0.
        var t = new TaggedHolder(2, n);
        t.onSuccess(null);
        t.onFailure(null);
        t.signal();
        assertEquals(0, n.getCount());
        var done = new async.Completer();
        // Kind 7 marks the completer done on success and stores the error on onError.
        t = new TaggedHolder(7, done);
        t.onSuccess(1);
        assertTrue(done.done);
        var e = new Error();
        t.onError(e);
        assertSame(e, done.error);

        var r = new registry.ComponentRegistry();
        var a = new ManagedComponent(r);
        var b = new ManagedComponent(r);
        var c = new ManagedComponent(r);
        // Erroring b releases a and b but not c; on a, the first error leaves c alone and the
        // second releases it.
        new TaggedHolder(0, b).onError(e);
        assertTrue(a.released && b.released && !c.released);
        t = new TaggedHolder(0, a);
        t.onError(e);
        assertFalse(c.released);
        t.onError(e);
        assertTrue(c.released);
    }

    @Test
    public void patternsFormatsAndAlpha() {
        assertEquals(1, TaggedHolder.countGroups(3, 3));
        assertEquals(2, TaggedHolder.countGroups(7, 3));
        var p = new TaggedHolder(5);
        // The whole input must match: a.c matches abc but not abcd, and an empty pattern does not
        // match an empty string.
        assertTrue(p.matchesPattern("abc", new PatternSpec("a.c")));
        assertFalse(p.matchesPattern("abcd", new PatternSpec("a.c")));
        assertFalse(p.matchesPattern("", new PatternSpec("")));
        var mimes = Arrays.asList(null, "text/x", "image/avif", "image/heic", "image/png", "image/gif");
        // Support levels by mime: null and unknown give 0, AVIF, HEIC and PNG give 4, and GIF
        // gives 1.
        assertEquals(List.of(0, 0, 4, 4, 4, 1), mimes.stream().map(x -> p.getImageFormatSupport(new media.Format(x))).toList());
        var v = new TaggedHolder(3);
        for (var bad : new float[] {1.1f, Float.NaN}) {
            assertThrows(IllegalArgumentException.class, () -> v.setAlpha(bad));
        }
    }
}
