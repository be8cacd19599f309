/*
 * Robolectric tests for camera-side DispatchHolder and TaggedHolder behaviours. They cover
 * filtering encoder profiles through resolution quirks, announcing image planes over a Flutter
 * channel once per plane, releasing a recorder's encoder, and releasing a surface together with
 * its texture. Each test builds the holder through a different constructor and checks only
 * observable effects.
 */
package app;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;
import androidx.camera.core.impl.*;
import app.adapter.DispatchHolder;
import app.delegate.TaggedHolder;
import camera.ImageFrame;
import channel.DefaultCodec;
import common.ImagePlane;
import encoder.EncoderImpl;
import engine.EngineMessenger;
import io.flutter.plugins.camerax.InstanceManager;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import quirks.ResolutionQuirk;
import recording.*;
import support.MultiHolder;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Wraps a provider that claims every quality and always returns p, so any difference seen
     * through the holder comes from the quirks list alone.
     */
    static DispatchHolder filtered(EncoderProfilesProxy p, Object... quirks) {
        return new DispatchHolder(new EncoderProfilesProvider() {
            public boolean hasProfile(int q) { return true; }
            public EncoderProfilesProxy getAll(int q) { return p; }
        }, new MultiHolder(0, Arrays.asList(quirks)));
    }

    @Test
    public void quirks() {
        EncoderProfilesProxy.VideoProfileProxy small = new EncoderProfilesProxy.VideoProfileProxy(640, 480);
        EncoderProfilesProxy p = EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(30, 2, List.of(),
            List.of(small, new EncoderProfilesProxy.VideoProfileProxy(1920, 1080)));
        // With no quirks, the holder hands back the very same proxy object rather than a filtered
        // copy.
        assertSame(p, filtered(p).getAll(1));
        // A 640x480 quirk keeps only the matching video profile and carries over the default
        // duration of the original proxy.
        DispatchHolder one = filtered(p, new ResolutionQuirk(new Size(640, 480)));
        assertEquals(30, one.getAll(1).getDefaultDurationSeconds());
        assertEquals(List.of(small), one.getAll(1).getVideoProfiles());
        assertTrue(one.hasProfile(1));
        // Orientation matters: 480x640 matches neither profile, and when no profile is left getAll
        // returns null and hasProfile returns false.
        DispatchHolder none = filtered(p, new ResolutionQuirk(new Size(480, 640)));
        assertNull(none.getAll(1));
        assertFalse(none.hasProfile(1));
        // The int-only TaggedHolder constructor yields an Identifier target and the shared empty
        // config bundle.
        TaggedHolder tagged = new TaggedHolder(99);
        assertTrue(tagged.target instanceof Identifier);
        assertSame(OptionsBundle.emptyBundle(), tagged.getConfig());
    }

    @Test
    public void newPlanesSentOnce() {
        EngineMessenger bus = new EngineMessenger();
        List<Object> sent = new ArrayList<>();
        // Captures each create message the holder sends, decoded into an array of its arguments,
        // and replies with null so that the send completes.
        bus.setMessageHandler("dev.flutter.pigeon.PlaneProxyFlutterApi.create", (m, r) -> {
            sent.add(((List) new DefaultCodec().decodeMessage(m)).toArray());
            r.reply(null);
        });
        InstanceManager manager = new InstanceManager();
        // Listing the planes twice must return the same ids 1 and 2 and send only two create
        // messages in total, since a plane the manager already knows is not announced again.
        Long id = manager.addHostCreatedInstance(new ImageFrame(new ImagePlane(ByteBuffer.wrap(new byte[] {1, 2}), 1, 2),
            new ImagePlane(ByteBuffer.wrap(new byte[] {3}), 2, 4)));
        DispatchHolder holder = new DispatchHolder(bus, manager);
        assertEquals(List.of(1L, 2L), holder.listPlanes(id));
        assertEquals(List.of(1L, 2L), holder.listPlanes(id));
        // Each message carries the plane id, the plane's bytes, and the two ints the plane was
        // built with, as Long values.
        assertArrayEquals(new Object[] {new Object[] {1L, new byte[] {1, 2}, 1L, 2L},
            new Object[] {2L, new byte[] {3}, 2L, 4L}}, sent.toArray());
    }

    @Test
    public void encoderRelease() {
        VideoRecorder rec = new VideoRecorder();
        // The recorder is bound into the holder here; its encoder and release future are swapped
        // below to choose which branch onResult takes.
        DispatchHolder h = new DispatchHolder(RecorderState.IDLING, 7, rec);
        EncoderImpl kept = new EncoderImpl(), freed = new EncoderImpl();
        rec.videoEncoder = kept;
        // With the release future already complete, handing back the current encoder clears the
        // recorder's reference without releasing it and keeps the state at IDLING.
        rec.releaseFuture = CompletableFuture.completedFuture(null);
        h.onResult(kept);
        assertFalse(kept.released);
        assertNull(rec.videoEncoder);
        assertEquals(RecorderState.IDLING, rec.state);
        rec.videoEncoder = freed;
        // With a pending release future, a null result changes nothing, while handing back the
        // current encoder releases it.
        rec.releaseFuture = new CompletableFuture<>();
        h.onResult(null);
        assertSame(freed, rec.videoEncoder);
        h.onResult(freed);
        assertTrue(freed.released);
    }

    @Test
    public void surfaceReleased() {
        boolean[] done = {false};
        // This subclass records the call to release(), which the test could not otherwise observe.
        SurfaceTexture texture = new SurfaceTexture(0) {
            public void release() { done[0] = true; }
        };
        Surface surface = new Surface(texture);
        // onResult invalidates the surface and releases the texture it was built from, even when
        // the result is null.
        new DispatchHolder(surface, 0, texture).onResult(null);
        assertFalse(surface.isValid());
        assertTrue(done[0]);
    }
}
