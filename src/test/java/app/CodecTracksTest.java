/*
 * Tests codec creation and caption track setup through DispatchHolder. A MediaCodec shadow S
 * records configure flags and release counts and can be told to fail configuration. The codec test
 * checks that an adapter starts receiving input buffers, is configured with flag 4, and leaves no
 * Codec threads behind after release or after a failed configure. The captions test checks the ids
 * and types given per caption format and the rejection of other mime types.
 */
package app;

import static org.junit.Assert.*;

import android.media.*;
import app.adapter.DispatchHolder;
import codec.AsyncCodecAdapter;
import extract.TrackWriter;
import format.*;
import ids.TrackIdGenerator;
import java.util.*;
import mediacodec.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowMediaCodec;
import support.MultiHolder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CodecTracksTest.S.class)
public class CodecTracksTest {
    @Implements(MediaCodec.class)
    public static class S extends ShadowMediaCodec {
        /**
         * Static so that the test can reset and read them across shadow instances; fail above zero
         * makes configure throw.
         */
        static int released, flags, fail;

        @Implementation
        protected void native_configure(String[] k, Object[] v, android.view.Surface s, MediaCrypto c, Object b, int f) {
            flags = f;
            // flags is stored before the throw, so a failed configure still records what was
            // requested.
            if (fail > 0) throw new IllegalStateException();
            super.native_configure(k, v, s, c, b, f);
        }

        @Implementation
        protected void native_release() {
            // Counts releases without calling the real native release.
            released++;
        }
    }

    /**
     * Resets the shadow counters before each creation, so gone() can expect exactly one release.
     */
    static AsyncCodecAdapter create(int fail) throws Exception {
        var c = new CodecConfig();
        c.codecInfo = new CodecInfo();
        c.codecInfo.name = "c";
        c.mediaFormat = new MediaFormat();
        S.fail = fail;
        S.released = 0;
        return new DispatchHolder(2).createCodec(c);
    }

    @Test(timeout = 9000)
    public void codec() throws Exception {
        // Callbacks start asynchronously, so the loop below polls until input buffers arrive; the
        // test timeout bounds the wait.
        var a = create(0);
        while (a.inputs.isEmpty()) Thread.sleep(5);
        assertEquals(4, S.flags);
        assertEquals(8, ((MultiHolder) a.enqueuer).kind);
        a.release();
        gone();
        // A failed configure must propagate its exception and still release the codec once and
        // stop its threads.
        assertThrows(IllegalStateException.class, () -> create(1));
        gone();
    }

    static void gone() throws Exception {
        assertEquals(1, S.released);
        // Every thread whose name starts with Codec must end within two seconds.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().startsWith("Codec")) {
                t.join(2000);
                assertFalse(t.isAlive());
            }
    }

    static CaptionFormat format(String id, String mime) {
        var b = new CaptionFormatBuilder();
        b.id = id;
        b.mimeType = mime;
        return new CaptionFormat(b);
    }

    @Test
    public void captions() {
        var in = List.of(format("cc", "application/cea-608"), format(null, "application/cea-708"));
        List got = new ArrayList();
        var h = new DispatchHolder(in);
        h.applyCaptionFormats((id, type) -> {
            // Each writer records itself, then the id, type and format it receives, so got
            // interleaves the writers with their format lines.
            TrackWriter w = f -> got.add(id + "/" + type + f.id + f.mimeType);
            got.add(w);
            return w;
        }, new TrackIdGenerator());
        // Both tracks get type 3 and consecutive ids 1 and 2 from the generator, and the format
        // whose id was null reaches its writer with id 2.
        assertEquals(List.of(got.get(0), "1/3ccapplication/cea-608", got.get(2), "2/32application/cea-708"), got);
        // The created writers are kept in second, in track order.
        assertArrayEquals(new Object[] {got.get(0), got.get(2)}, (Object[]) h.second);
        h.first = List.of(format("x", "text/vtt"));
        // Only the CEA caption mime types are accepted; any other makes applyCaptionFormats throw
        // with that mime type in the message.
        assertEquals("Invalid closed caption mime type provided: text/vtt",
                assertThrows(IllegalArgumentException.class, () -> h.applyCaptionFormats((id, type) -> null, new TrackIdGenerator())).getMessage());
    }
}
