/*
 * Tests the method-channel plumbing over an in-process EngineMessenger. It covers calls reaching a
 * handler and exceptions coming back as error envelopes, and the platform-views channel answering
 * only once a handler is set. It also checks the codec's encoding of every value type, and a
 * result callback turning success, failure and cancellation into reply lists. The call helper
 * relies on replies being delivered before send returns.
 */
package app;

import static org.junit.Assert.*;

import app.adapter.ChannelBinding;
import app.adapter.DispatchHolder;
import app.delegate.TaggedHolder;
import cancellation.CancelledException;
import channel.CallHandler;
import channel.DefaultCodec;
import channel.StandardCallCodec;
import engine.EngineMessenger;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.*;
import messaging.ResultSink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    final DefaultCodec codec = new DefaultCodec();

    /**
     * Encodes the method name and then the arguments back to back, as a method call is laid out,
     * sends them on the named channel, and returns the reply; the empty buffer remains only if no
     * reply callback ran.
     */
    ByteBuffer call(EngineMessenger bus, String name, String m, Object args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.writeValue(out, m);
        codec.writeValue(out, args);
        ByteBuffer[] answer = {ByteBuffer.allocate(0)};
        bus.send(name, ByteBuffer.wrap(out.toByteArray()), b -> answer[0] = b);
        return answer[0];
    }

    @Test
    public void callReachesHandlerAndErrorsEncode() {
        EngineMessenger bus = new EngineMessenger();
        new ChannelBinding(bus, "ch", StandardCallCodec.INSTANCE, null).setHandler((c, r) -> {
            if (c.method.equals("boom")) throw new IllegalStateException("bad " + c.arguments);
            r.success(c.method + c.arguments);
        });
        ByteBuffer ok = call(bus, "ch", "add", Arrays.asList(1, 2));
        // A success envelope starts with byte 0, followed by the encoded result.
        assertEquals(0, ok.get());
        assertEquals("add[1, 2]", codec.decodeMessage(ok));
        ByteBuffer err = call(bus, "ch", "boom", 7);
        // An error envelope starts with byte 1, then the code "error", then the exception message.
        assertEquals(1, err.get());
        assertEquals("error", codec.readValue(err));
        assertEquals("bad 7", codec.readValue(err));
    }

    @Test
    public void platformViewsNeedAViewsHandler() {
        EngineMessenger bus = new EngineMessenger();
        DispatchHolder holder = new DispatchHolder(bus);
        // Before a views handler is set, the reply is null, so no envelope is produced at all.
        assertNull(call(bus, "flutter/platform_views", "create", null));
        holder.second = (CallHandler) (c, r) -> r.success(c.method);
        ByteBuffer answer = call(bus, "flutter/platform_views", "create", null);
        assertEquals(0, answer.get());
        assertEquals("create", codec.decodeMessage(answer));
    }

    @Test
    public void codecRoundTripsEveryType() {
        // 70000 bytes is more than a two-byte size can hold, so the array also exercises the
        // largest length form.
        byte[] big = new byte[70000];
        List<Object> in = new ArrayList<>(Arrays.asList(null, true, false, 7, 1L << 40, 2.5, "é", "x".repeat(300), Collections.singletonMap("k", 1L), big));
        List<?> out = (List<?>) codec.decodeMessage(codec.encodeMessage(in));
        // The byte array is checked on its own because List.equals compares arrays by identity; it
        // is removed from both lists before they are compared.
        assertArrayEquals(big, (byte[]) out.remove(9));
        in.remove(9);
        assertEquals(in, out);
        // double aligned to 8; size 300 is 254 + 2 bytes
        assertEquals(16, codec.encodeMessage(Arrays.asList(true, 2.5)).remaining());
        // Head of a 300-character string: type tag 7, marker 254, then 300 as two little-endian
        // bytes, 300 = 1*256 + 44, giving 44 and 1.
        byte[] head = new byte[4];
        codec.encodeMessage("x".repeat(300)).get(head);
        assertArrayEquals(new byte[] {7, (byte) 254, 44, 1}, head);
    }

    TaggedHolder callback(List<Object> got) {
        // Wraps a DispatchHolder whose result sink appends each reply to got, so each of the three
        // calls below appends exactly one reply list.
        return new TaggedHolder(8, new DispatchHolder(new ArrayList<>(), 0, (ResultSink) got::add));
    }

    @Test
    public void futureAnswersValueErrorOrNull() {
        List<Object> got = new ArrayList<>();
        callback(got).onSuccess(3);
        callback(got).onError(new IllegalStateException("x"));
        callback(got).onError(new CancelledException());
        // A success is wrapped in a one-element list, with the Integer 3 arriving as Long.
        assertEquals(Arrays.asList(3L), got.get(0));
        List<?> error = (List<?>) got.get(1);
        // A failure becomes the exception's toString, its simple class name, and a stack trace
        // text that mentions this test class.
        assertEquals(Arrays.asList("java.lang.IllegalStateException: x", "IllegalStateException"), error.subList(0, 2));
        assertTrue(error.get(2).toString().contains("ChannelsTest"));
        // Cancellation is not reported as an error but as a success carrying null.
        assertEquals(Arrays.asList((Object) null), got.get(2));
    }
}
