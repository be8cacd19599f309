/*
 * Packs many small unrelated adapters into one class. Each constructor sets kind and fills the two
 * untyped slots, first and second. The interface methods cast those slots back to the types the
 * matching constructor stored. Some methods switch on kind (onResult, onFailure, get), while the
 * rest assume one fixed layout, so calling them on a holder built another way throws a
 * ClassCastException. The jobs include a WebVTT parser that reads header, note, style and cue
 * blocks through a reused byte cursor and CSS parser, and a codec factory that picks a buffer
 * enqueuer by platform level. Others filter encoder profiles by an allowed size set, look up the
 * device id with a stored random fallback, finish an install-referrer setup, and keep small
 * registries for keys and camera image planes.
 */
package app.adapter;

import camera.ImageFrame;

import referral.DeviceId;
import referral.DeviceState;
import referral.ReferralSession;
import referral.StoreType;

import util.CueEmitter;
import util.Logger;
import util.ServiceLog;
import util.Text;
import util.Threads;

import media.MalformedDataException;
import media.MimeChecks;
import media.TrackFormat;

import recording.RecorderState;
import recording.VideoRecorder;

import channel.CallHandler;
import channel.DefaultCodec;
import channel.MessageBus;
import channel.MessageHandler;
import channel.StandardCallCodec;

import pigeon.BasicChannel;

import web.WebContext;

import encoder.Encoder;
import encoder.EncoderImpl;

import transform.ValueMapper;

import format.CaptionFormat;
import format.CaptionFormatBuilder;

import futures.ResultCallback;

import flow.MappingCollector;
import flow.ValueCollector;
import flow.ValueFlow;

import captions.CaptionParser;
import captions.ParseOptions;

import listener.ResultListener;

import hms.ResultData;

import mediacodec.AsyncBufferEnqueuer;
import mediacodec.BufferEnqueuer;
import mediacodec.CodecConfig;
import mediacodec.CodecFactory;

import provide.InstanceFactory;

import ipc.MessengerCompat;

import quirks.ResolutionQuirk;

import support.MultiHolder;

import extract.TrackSink;
import extract.TrackWriter;

import telemetry.LoggingOptions;

import api.ApiClient;

import settings.ClientSettings;

import mediautil.Assert;
import mediautil.ByteCursor;
import mediautil.ColorParser;
import mediautil.Platform;
import mediautil.Sink;

import webvtt.CssParser;
import webvtt.CssStyle;
import webvtt.CueEntry;
import webvtt.CueList;
import webvtt.CueParser;
import webvtt.Headers;

import codec.AsyncCodecAdapter;
import codec.ThreadSupplier;

import engine.EngineMessenger;

import handlers.DispatchHandler;

import log.CameraLog;

import state.PendingTask;
import state.StateStore;

import ids.TrackIdGenerator;

import services.Checks;
import services.ReferrerClient;

import inject.InstanceHolder;

import backend.BackendConfig;
import backend.ConfigProvider;
import backend.ContextBackend;

import time.ClockSource;
import time.TimeSource;

import store.EventStore;
import store.SchemaManager;
import store.StoreConfig;

import lazy.LazyValue;

import messaging.Reply;

import reply.ReplyBridge;

import charset.Charsets;

import coroutines.ResumeHandle;

import intrinsics.SuspendMarker;

import core.UnitValue;

import callbacks.CallbackHolder;

import common.ImagePlane;
import common.ReferrerInfo;

import crash.CrashFiles;

import deferred.Completable;
import deferred.CompletableResult;

import install.InstallReferrer;

import keys.HandleKey;

import listeners.ListObserver;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.BaseBundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.Trace;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.animation.Animation;

import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.EncoderProfilesProxy;
import androidx.work.impl.WorkDatabase_Impl;

import com.huawei.hms.support.api.PendingResultImpl;

import io.flutter.plugins.camerax.ChannelReply;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.camerax.InstanceManager;
import io.flutter.plugins.webviewflutter.z_2;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Shared holder whose behaviour in the multi-purpose methods depends on kind.
public final class DispatchHolder
    implements ResultCallback, MessageHandler, ValueFlow, CaptionParser, EncoderProfilesProvider, ResultListener, CodecFactory, InstanceFactory
{
    /**
     * Selects the behaviour in the methods that switch on it. Each constructor sets it once,
     * either from its int argument or as a fixed value, such as 26 for the binder constructor and
     * 14 for the profile filter.
     */
    public final int kind;
    /**
     * Untyped slot whose content depends on the constructor. For example, the profile filter holds
     * the wrapped provider here and a SharedPair of quirks in second, while the WebVTT parser
     * holds a ByteCursor here and a CssParser in second.
     */
    public Object first;
    /**
     * Partner of first, read by the same methods. Several constructors leave it null, such as the
     * char constructor and the platform-views one.
     */
    public Object second;

    /**
     * Leaves both slots null, and the char argument only picks this overload and is never read.
     * Callers must assign first and second themselves before using any method that casts them.
     */
    public DispatchHolder(char c, int i)
    {
        kind = i;
    }

    /**
     * General form: the caller supplies both slots directly, first then second in argument order.
     */
    public DispatchHolder(Object obj, int i, Object obj1)
    {
        kind = i;
        first = obj;
        second = obj1;
    }

    /**
     * The order is swapped here: obj goes to second and obj1 to first. The boolean only tells this
     * overload apart from the one above and is not read.
     */
    public DispatchHolder(Object obj, Object obj1, int i, boolean flag)
    {
        kind = i;
        second = obj;
        first = obj1;
    }

    /**
     * Wraps a binder by its interface descriptor so that exactly one slot is non-null. The
     * standard messenger descriptor puts a platform Messenger in first, and the compat descriptor
     * puts a MessengerCompat in second. Any other descriptor, including null, is logged and
     * rejected with RemoteException, so this holder is never built with both slots empty.
     */
    public DispatchHolder(IBinder ibinder)
        throws RemoteException
    {
        kind = 26;
        // The descriptor query is itself a binder call and may throw RemoteException, which this
        // constructor passes on to the caller.
        String descriptor = ibinder.getInterfaceDescriptor();
        if (Objects.equals(descriptor, "android.os.IMessenger"))
        {
            first = new Messenger(ibinder);
            second = null;
        } else
        if (Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat"))
        {
            second = new MessengerCompat(ibinder);
            first = null;
        } else
        {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: " + descriptor);
            throw new RemoteException();
        }
    }

    public DispatchHolder(WorkDatabase_Impl database)
    {
        // Kind 0 pairs the database with an EntityBinding built over it. The 3 is handed to
        // EntityBinding and is not interpreted here.
        kind = 0;
        first = database;
        second = new EntityBinding(database, 3);
    }

    public DispatchHolder(MessageBus messenger, InstanceManager manager)
    {
        // Kind 20 backs listPlanes: the manager here resolves image-frame ids. listPlanes reads
        // the SharedPair's first slot as the plane registry and its second as the plane Flutter
        // API.
        kind = 20;
        first = manager;
        second = new SharedPair(messenger, manager);
    }

    /**
     * The quirk list goes into the SharedPair that getAll and hasProfile read as their size filter.
     */
    public DispatchHolder(EncoderProfilesProvider provider, MultiHolder quirks)
    {
        kind = 14;
        first = provider;
        // findAll collects the quirks of the given class. The SharedPair built from this list is
        // read in two ways: its first as the list, for the emptiness check, and its second as a
        // Set of Size values. An empty list therefore turns filtering off in both getAll and
        // hasProfile.
        ArrayList list = quirks.findAll(ResolutionQuirk.class);
        second = new SharedPair(list);
    }

    public DispatchHolder(List formats)
    {
        // Kind 4 holds the format list and a writer array of the same length, all null at first.
        // applyCaptionFormats fills that array index by index, one slot per format.
        kind = 4;
        first = formats;
        second = new TrackWriter[formats.size()];
    }

    public DispatchHolder(Context context, int i)
    {
        // Kind 6 builds an API client with vision logging options, plus an AtomicLong starting at
        // -1. Every other kind stores the context in second and, in first, a fresh DeviceState
        // with no override id and mode 0. That is the layout getAppVersion and buildDeviceInfo
        // read.
        kind = i;
        switch (i)
        {
        case 6:
            second = new AtomicLong(-1L);
            LoggingOptions options = new LoggingOptions("mlkit:vision");
            first = new ApiClient(context, ApiClient.API, options, ClientSettings.DEFAULT);
            return;

        default:
            second = context;
            DeviceState state = new DeviceState();
            state.overrideId = null;
            state.mode = 0;
            first = state;
            return;
        }
    }

    public DispatchHolder(int i, byte b)
    {
        // Kind 23 starts two empty maps for removeKey: second maps keys to values, and first is
        // keyed by those values. Any other kind sets up the WebVTT parser state, a ByteCursor and
        // a CssParser that every parse call reuses. The byte argument is not read.
        kind = i;
        switch (i)
        {
        case 23:
            first = new HashMap<>();
            second = new HashMap<>();
            return;

        default:
            first = new ByteCursor();
            second = new CssParser();
            return;
        }
    }

    public DispatchHolder(int i)
    {
        // The kind is always 17, whatever i is. i goes to both ThreadSupplier instances, together
        // with 2 and 3. createCodec takes the thread from first for the adapter's callbacks, and
        // the thread from second for the asynchronous enqueuer.
        kind = 17;
        ThreadSupplier callbackThread = new ThreadSupplier(i, 2);
        ThreadSupplier queueingThread = new ThreadSupplier(i, 3);
        first = callbackThread;
        second = queueingThread;
    }

    public DispatchHolder(MediaCodec.CryptoInfo cryptoInfo)
    {
        // Kind 10 keeps the caller's CryptoInfo together with a reusable Pattern that starts with
        // 0 encrypted and 0 skipped blocks.
        kind = 10;
        first = cryptoInfo;
        second = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public DispatchHolder(Animation animation)
    {
        // Kind 5, with a view Animation in first and no animator set.
        kind = 5;
        first = animation;
        second = null;
    }

    public DispatchHolder(Animator animator)
    {
        // Also kind 5, but the animator is wrapped in a fresh AnimatorSet held in second, and
        // first stays null.
        kind = 5;
        first = null;
        AnimatorSet set = new AnimatorSet();
        second = set;
        set.play(animator);
    }

    public DispatchHolder(EngineMessenger messenger)
    {
        // Kind 8 binds a method channel on the platform-views name with the standard call codec.
        // The handler receives this holder with tag 18. second is never assigned here and stays
        // null.
        kind = 8;
        DispatchHandler handler = new DispatchHandler(18, this);
        ChannelBinding channel = new ChannelBinding(messenger, "flutter/platform_views", StandardCallCodec.INSTANCE, null);
        first = channel;
        // first is assigned before the handler is attached, so a call delivered through the
        // handler finds the channel already stored.
        channel.setHandler(handler);
    }

    public DispatchHolder(z_2 webView, WebContext context, BasicChannel channel)
    {
        // Kind 22 keeps the web view and the channel. The WebContext argument is not stored.
        kind = 22;
        first = webView;
        second = channel;
    }

    /**
     * Returns the device helper of the referral session singleton, or null when no session exists.
     * buildDeviceInfo dereferences this result directly, so that method needs a live session.
     */
    public static DispatchHolder current()
    {
        ReferralSession session = ReferralSession.getInstance();
        if (session != null)
        {
            return session.deviceHelper;
        }
        return null;
    }

    /**
     * Treats null, empty and the sentinel bnc_no_value alike. getAppVersion returns the same
     * sentinel when no version is known.
     */
    public static boolean isNoValue(String s)
    {
        if (TextUtils.isEmpty(s) || s.equals("bnc_no_value"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Creates an empty marker file, named by the string in first, under the root directory of the
     * CrashFiles in second. createNewFile leaves an existing file untouched. An IOException is
     * only logged, so callers get no signal that the file is missing.
     */
    public void createMarkerFile()
    {
        String name = (String)first;
        try
        {
            CrashFiles files = (CrashFiles)second;
            new File(files.rootDir, name).createNewFile();
        }
        catch (IOException ioexception)
        {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".concat(name), ioexception);
        }
    }

    @Override
    public void onResult(Object obj)
    {
        // Three behaviours by kind. Kind 7 releases a video encoder for the recorder, and kind 2
        // only casts the value to Void. Every other kind releases the Surface in first and then
        // the SurfaceTexture in second.
        switch (kind)
        {
        default:
            // The cast requires a Void result, so a non-null value of another type throws before
            // anything is released.
            obj = (Void)obj;
            ((Surface)first).release();
            ((SurfaceTexture)second).release();
            return;

        case 2:
            obj = (Void)obj;
            break;

        case 7:
            Encoder encoder = (Encoder)obj;
            CameraLog.debug("Recorder", "VideoEncoder can be released: " + encoder);
            // A null encoder means there is nothing to release, and the recorder is left
            // unchanged.
            if (encoder != null)
            {
                VideoRecorder recorder = (VideoRecorder)second;
                Future future = recorder.releaseFuture;
                // The encoder is released here directly only when two things hold: the pending
                // release future can still be cancelled, and the recorder's current encoder is
                // this same object. If the future already ran or was cancelled, this step is
                // skipped.
                if (future != null && future.cancel(false))
                {
                    EncoderImpl active = recorder.videoEncoder;
                    if (active != null && active == encoder)
                    {
                        VideoRecorder.releaseEncoder(active);
                    }
                }
                // Whether or not that release ran, the recorder takes the state stored in first,
                // drops its encoder reference and is told with false that the release finished.
                recorder.pendingState = (RecorderState)first;
                recorder.setVideoEncoder(null);
                recorder.onReleased(false);
            }
            return;
        }
    }

    @Override
    public EncoderProfilesProxy getAll(int i)
    {
        // When provider.hasProfile(i) is false this returns null without calling provider.getAll(i).
        EncoderProfilesProvider provider = (EncoderProfilesProvider)first;
        boolean hasProfile = provider.hasProfile(i);
        EncoderProfilesProxy filtered = null;
        if (!hasProfile)
        {
            return null;
        }
        // Example: with an allowed set of {1280x720} and video profiles of 1920x1080 and 1280x720,
        // the result keeps only the 1280x720 entry, with the original duration, file format and
        // audio profiles. If no entry matches, null is returned rather than an empty profile.
        EncoderProfilesProxy profiles = provider.getAll(i);
        SharedPair filter = (SharedPair)second;
        // An empty quirk list passes the provider's profiles through unchanged. Otherwise only
        // video entries whose Size, built from width and height, is in the set are kept.
        if (!((ArrayList) (filter.first)).isEmpty())
        {
            if (profiles != null)
            {
                if (((ArrayList) (filter.first)).isEmpty())
                {
                    filtered = profiles;
                } else
                {
                    ArrayList matching = new ArrayList<>();
                    for (EncoderProfilesProxy.VideoProfileProxy video : (List<EncoderProfilesProxy.VideoProfileProxy>) profiles.getVideoProfiles())
                    {
                        Size size = new Size(video.getWidth(), video.getHeight());
                        if (((Set) (filter.second)).contains(size))
                        {
                            matching.add(video);
                        }
                    }
                    if (!matching.isEmpty())
                    {
                        filtered = EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(profiles.getDefaultDurationSeconds(), profiles.getRecommendedFileFormat(), profiles.getAudioProfiles(), matching);
                    }
                }
            }
            // filtered stays null when the provider gave null or when nothing matched, so with
            // quirks present both cases return null.
            profiles = filtered;
        }
        return profiles;
    }

    @Override
    public AsyncCodecAdapter createCodec(CodecConfig config)
        throws IOException
    {
        // Creates the codec by its name and wraps it in an asynchronous adapter. The Trace section
        // covers creation only; initialize runs after endSection.
        String name = config.codecInfo.name;
        AsyncCodecAdapter adapter = null;
        MediaCodec mediacodec = null;
        try
        {
            Trace.beginSection("createCodec:" + name);
            mediacodec = MediaCodec.createByCodecName(name);
            TrackFormat format = config.format;
            int sdk = Platform.SDK_INT;
            BufferEnqueuer enqueuer;
            int flags;
            // Below level 34, every codec uses the asynchronous enqueuer on the thread from
            // second, with flag 0. At 34 only non-video codecs do. At 35 and above, and for video
            // at 34, a MultiHolder enqueuer is used with flag 4. Example: at 34 a video codec
            // takes the second branch and an audio codec the first.
            if (sdk < 34 || sdk < 35 && !MimeChecks.isVideoType(format.sampleMimeType))
            {
                enqueuer = new AsyncBufferEnqueuer(mediacodec, ((ThreadSupplier)second).get());
                flags = 0;
            }
            else
            {
                enqueuer = new MultiHolder(8, mediacodec);
                flags = 4;
            }
            adapter = new AsyncCodecAdapter(mediacodec, ((ThreadSupplier)first).get(), enqueuer);
            Trace.endSection();
            AsyncCodecAdapter.initialize(adapter, config.mediaFormat, config.surface, config.crypto, flags);
            return adapter;
        }
        catch (Exception exception)
        {
            // Cleanup matches how far creation got. Once the adapter exists it is released as a
            // whole; before that, only the raw codec is released, if it was created. The caught
            // exception is rethrown either way.
            if (adapter == null)
            {
                if (mediacodec != null)
                {
                    mediacodec.release();
                }
            } else
            {
                adapter.release();
            }
            throw exception;
        }
    }

    /**
     * Opens one track of type 3 per caption format, in list order, and stores each writer in
     * second at the same index. Each format's mime type must be CEA-608 or CEA-708, which
     * Checks.require checks before the track's format is written.
     */
    public void applyCaptionFormats(TrackSink sink, TrackIdGenerator idGenerator)
    {
        for (int i = 0; i < ((TrackWriter[])second).length; i++)
        {
            // nextId advances the generator before the track is opened, so each format is written
            // to a new track id.
            idGenerator.nextId();
            idGenerator.checkInitialized();
            TrackWriter writer = sink.track(idGenerator.trackId, 3);
            CaptionFormat format = (CaptionFormat)((List)first).get(i);
            String mimeType = format.mimeType;
            boolean isClosedCaption;
            if ("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType))
            {
                isClosedCaption = true;
            } else
            {
                isClosedCaption = false;
            }
            Checks.require("Invalid closed caption mime type provided: " + mimeType, isClosedCaption);
            String id = format.id;
            // A format without its own id takes the generator's current format id.
            if (id == null)
            {
                idGenerator.checkInitialized();
                id = idGenerator.formatId;
            }
            // The rebuilt format copies only the id, mime type, selection flags, language,
            // accessibility channel and initialization data; no other field of the source format
            // is copied here.
            CaptionFormatBuilder builder = new CaptionFormatBuilder();
            builder.id = id;
            builder.mimeType = mimeType;
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            writer.format(new CaptionFormat(builder));
            ((TrackWriter[])second)[i] = writer;
        }

    }

    @Override
    public Object get()
    {
        // Kind 18 builds a context backend from the held context and the config provider's current
        // value. Every other kind builds an event store from two clock sources, the default store
        // config, the schema from the MultiHolder in first and the lazy value in second. Each call
        // creates a new instance.
        switch (kind)
        {
        case 18:
            Context context = (Context)((InstanceHolder)first).instance;
            Object config = ((ConfigProvider)second).get();
            return new ContextBackend(context, (BackendConfig)config);

        default:
            TimeSource wallClock = new TimeSource(4);
            ClockSource clock = new ClockSource(4);
            StoreConfig storeConfig = StoreConfig.DEFAULT;
            Object schema = ((MultiHolder)first).get();
            return new EventStore(wallClock, clock, storeConfig, (SchemaManager)schema, (LazyValue)second);
        }
    }

    @Override
    public void onMessage(ByteBuffer buffer, Reply reply)
        throws Exception
    {
        // Decodes the incoming buffer into a method call with the channel's codec. The call goes
        // to the handler in first, together with a reply bridge wrapping the raw reply.
        ChannelBinding channel = (ChannelBinding)second;
        Envelope call = channel.codec.decodeCall(buffer);
        try
        {
            ((CallHandler)first).onMethodCall(call, new ReplyBridge(this, 1, reply));
        }
        catch (RuntimeException exception)
        {
            Log.e("MethodChannel#" + channel.name, "Failed to handle method call", exception);
            String message = exception.getMessage();
            String stackTrace = Log.getStackTraceString(exception);
            reply.reply(channel.codec.encodeError(message, stackTrace));
        }
    }

    @Override
    public void onFailure(Throwable throwable)
    {
        // Kind 2 clears the store's active task only if it is still the task held in first. A
        // failure from a task that has since been replaced therefore leaves the newer task in
        // place.
        switch (kind)
        {
        case 2:
            // checkMainThread runs before the store's active field is read or written, since this
            // path is meant for the main thread.
            Threads.checkMainThread();
            StateStore store = (StateStore)second;
            PendingTask active = store.active;
            if ((PendingTask)first == active)
            {
                store.active = null;
            }
            return;

        case 7:
            CameraLog.debug("Recorder", "Error in ReadyToReleaseFuture: " + throwable);
            return;

        default:
            // Every kind other than 2 and 7 treats a failure as a broken invariant and throws.
            throw new IllegalStateException("Future should never fail. Did it get completed by GC?", throwable);
        }
    }

    /**
     * Reads the version name from the package manager for the context in second. A null context, a
     * failed lookup and a null or empty name all map to the sentinel bnc_no_value, so this never
     * returns null or empty.
     */
    public String getAppVersion()
    {
        Context context = (Context)second;
        String versionName;
        if (context != null)
        {
            try
            {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            catch (Exception exception)
            {
                Logger.error("Error obtaining AppVersion", exception);
                versionName = "";
            }
        } else
        {
            versionName = "";
        }
        return TextUtils.isEmpty(versionName) ? "bnc_no_value" : versionName;
    }

    /**
     * Prefers the platform's secure android_id and marks the result real. It falls back to a
     * persisted random UUID, marked not real, in three cases: an override id is set, the context
     * is null, or the setting is null.
     */
    public DeviceId buildDeviceInfo()
    {
        DeviceId deviceId = new DeviceId();
        deviceId.isReal = true;
        deviceId.value = "bnc_no_value";
        boolean readAndroidId;
        // This reads the DeviceState of the helper that current() returns, not the DeviceState of
        // this holder.
        if (TextUtils.isEmpty(((DeviceState)current().first).overrideId))
        {
            readAndroidId = true;
        } else
        {
            readAndroidId = false;
        }
        String id = null;
        Context context = (Context)second;
        if (context != null && readAndroidId)
        {
            id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        if (id == null)
        {
            // No hardware id available: fall back to a stored random id.
            id = StateStore.from(context).getString("bnc_randomly_generated_uuid");
            // A UUID is generated and saved only when none is stored or the stored value is the
            // sentinel. Later calls read the same value back, so the fallback id stays stable
            // while the store keeps it.
            if (TextUtils.isEmpty(id) || id.equals("bnc_no_value"))
            {
                id = UUID.randomUUID().toString();
                StateStore.from(context).putString("bnc_randomly_generated_uuid", id);
            }
            deviceId.isReal = false;
        }
        deviceId.value = id;
        return deviceId;
    }

    /**
     * Parses one WebVTT document from the given slice. It validates the header, skips the rest of
     * the header block, then loops over blocks, adding STYLE rules to styles and cues to cues.
     * When input ends, it emits every cue in one CueList. The cursor and CSS parser in first and
     * second are reset and reused on every call, so one holder must not parse two documents at
     * once.
     */
    @Override
    public void parse(byte[] data, int offset, int length, ParseOptions options, Sink output)
    {
        ByteCursor cursor = (ByteCursor)first;
        // The limit is offset plus length and reading starts at offset, so bytes outside the slice
        // are never read.
        cursor.reset(data, offset + length);
        cursor.setPosition(offset);
        ArrayList styles = new ArrayList<>();
        try
        {
            // A header failure surfaces as an IllegalArgumentException wrapping the malformed-data
            // exception.
            Headers.validate(cursor);
        }
        catch (MalformedDataException exception)
        {
            throw new IllegalArgumentException(exception);
        }
        // Skip the rest of the header block.
        while (!TextUtils.isEmpty(cursor.readLine(Charsets.UTF_8))) {}
        ArrayList cues = new ArrayList<>();
        while (true)
        {
            // Peek at the next block: 0 = end of input, 1 = note, 2 = style, 3 = cue.
            int blockStart = cursor.position;
            String line = cursor.readLine(Charsets.UTF_8);
            int blockType;
            if (line == null)
            {
                blockType = 0;
            } else
            if ("STYLE".equals(line))
            {
                blockType = 2;
            } else
            if (line.startsWith("NOTE"))
            {
                blockType = 1;
            } else
            {
                blockType = 3;
            }
            // The position is rewound to the block start, so each branch reads the block's first
            // line again itself.
            cursor.setPosition(blockStart);
            if (blockType == 0)
            {
                // At end of input every collected cue is emitted at once, with 0 as the CueList's
                // first argument.
                CueEmitter.emit(new CueList(0, cues), options, output);
                return;
            }
            if (blockType == 1)
            {
                // A NOTE block is dropped up to and including its terminating blank line.
                while (!TextUtils.isEmpty(cursor.readLine(Charsets.UTF_8))) {}
                continue;
            }
            if (blockType == 2)
            {
                // Style blocks are allowed only before the first cue; one that follows a parsed
                // cue aborts the parse.
                if (!cues.isEmpty())
                {
                    throw new IllegalArgumentException("A style block was found after the first cue.");
                }
                // Consumes the STYLE line, then scans to the block's blank line so that the CSS
                // cursor can be limited to the end of the block.
                cursor.readLine(Charsets.UTF_8);
                CssParser cssParser = (CssParser)second;
                StringBuilder tokenBuilder = cssParser.builder;
                // The shared token builder is cleared so that no text from an earlier call leaks
                // into the first token.
                tokenBuilder.setLength(0);
                int styleStart = cursor.position;
                while (!TextUtils.isEmpty(cursor.readLine(Charsets.UTF_8))) {}
                ByteCursor styleCursor = cssParser.buffer;
                styleCursor.reset(cursor.data, cursor.position);
                styleCursor.setPosition(styleStart);
                // Rules of this block are gathered here and added to styles together once this
                // block's loop ends.
                ArrayList blockStyles = new ArrayList<>();
                while (true)
                {
                    // Read the "::cue" selector of the next rule.
                    CssParser.skipWhitespace(styleCursor);
                    String selector = null;
                    // A rule needs at least 5 bytes and the literal "::cue". Otherwise selector
                    // stays null and parsing of this block stops at the "{" check below.
                    if (styleCursor.bytesLeft() >= 5 && "::cue".equals(styleCursor.readString(5, Charsets.UTF_8)))
                    {
                        int mark = styleCursor.position;
                        String token = CssParser.nextToken(styleCursor, tokenBuilder);
                        if (token != null)
                        {
                            // A bare "::cue {" targets every cue with an empty selector. The "{"
                            // is rewound so the check below consumes it.
                            if ("{".equals(token))
                            {
                                styleCursor.setPosition(mark);
                                selector = "";
                            } else
                            {
                                // Example: for ::cue(v.loud) {, the scan stops just past ')' and
                                // the text v.loud, trimmed, becomes the selector. The next token
                                // must then be ')'. Any other token after ::cue, or a missing ')',
                                // leaves the selector null.
                                if ("(".equals(token))
                                {
                                    int end = styleCursor.position;
                                    int limit = styleCursor.limit;
                                    boolean closed = false;
                                    while (end < limit && !closed)
                                    {
                                        closed = (char)styleCursor.data[end] == ')';
                                        end++;
                                    }
                                    selector = styleCursor.readString(end - 1 - styleCursor.position, Charsets.UTF_8).trim();
                                }
                                if (!")".equals(CssParser.nextToken(styleCursor, tokenBuilder)))
                                {
                                    selector = null;
                                }
                            }
                        }
                    }
                    // A bad selector or a missing "{" ends the whole block, not just this rule.
                    // Rules already finished still reach styles.
                    if (selector == null || !"{".equals(CssParser.nextToken(styleCursor, tokenBuilder)))
                    {
                        break;
                    }
                    // Each rule starts from a fresh style with empty targets and -1 in the unset
                    // tri-state and unit fields, so only the declared properties change it.
                    CssStyle style = new CssStyle();
                    style.targetId = "";
                    style.targetTag = "";
                    style.targetClasses = Collections.emptySet();
                    style.targetVoice = "";
                    style.fontFamily = null;
                    style.hasFontColor = false;
                    style.hasBackgroundColor = false;
                    style.underline = -1;
                    style.bold = -1;
                    style.italic = -1;
                    style.fontSizeUnit = -1;
                    style.rubyPosition = -1;
                    style.combineUpright = false;
                    if (!"".equals(selector))
                    {
                        // The part from '[' on is matched against VOICE_PATTERN, and group 1
                        // becomes the target voice. The selector is cut at '[' whether or not it
                        // matches.
                        int bracket = selector.indexOf('[');
                        if (bracket != -1)
                        {
                            Matcher matcher = CssParser.VOICE_PATTERN.matcher(selector.substring(bracket));
                            if (matcher.matches())
                            {
                                style.targetVoice = Objects.requireNonNull(matcher.group(1));
                            }
                            selector = selector.substring(0, bracket);
                        }
                        // The limit -1 keeps empty segments. For example, "c#x.a.b"
                        // gives tag "c", id "x" and classes {a, b}, while "#x" gives an empty tag
                        // and id "x".
                        String[] parts = selector.split("\\.", -1);
                        String tagAndId = parts[0];
                        int hash = tagAndId.indexOf('#');
                        if (hash != -1)
                        {
                            style.targetTag = tagAndId.substring(0, hash);
                            style.targetId = tagAndId.substring(hash + 1);
                        } else
                        {
                            style.targetTag = tagAndId;
                        }
                        if (parts.length > 1)
                        {
                            int count = parts.length;
                            // With count equal to parts.length, the copy takes every segment after
                            // the first. An empty segment, as in a..b, becomes an empty class
                            // name, giving classes {"", b}.
                            Assert.checkArgument(count <= parts.length);
                            String[] classes = Arrays.copyOfRange(parts, 1, count);
                            style.targetClasses = new HashSet<>(Arrays.asList(classes));
                        }
                    }
                    // Read declarations until the closing brace.
                    boolean blockEnded = false;
                    String token = null;
                    while (!blockEnded)
                    {
                        int mark = styleCursor.position;
                        token = CssParser.nextToken(styleCursor, tokenBuilder);
                        // A null token means the style text ran out before '}', which also ends
                        // this loop.
                        blockEnded = token == null || "}".equals(token);
                        if (blockEnded)
                        {
                            continue;
                        }
                        styleCursor.setPosition(mark);
                        CssParser.skipWhitespace(styleCursor);
                        String property = CssParser.readIdentifier(styleCursor, tokenBuilder);
                        // A declaration without a property name or a ':' is skipped, and reading
                        // resumes after the token that follows the name.
                        String separator = CssParser.nextToken(styleCursor, tokenBuilder);
                        if ("".equals(property) || !":".equals(separator))
                        {
                            continue;
                        }
                        CssParser.skipWhitespace(styleCursor);
                        StringBuilder valueBuilder = new StringBuilder();
                        String value;
                        // The value is every token up to ';' or '}' joined together. The
                        // terminator is rewound for the check below, and null means the input ran
                        // out.
                        while (true)
                        {
                            int valueMark = styleCursor.position;
                            String part = CssParser.nextToken(styleCursor, tokenBuilder);
                            if (part == null)
                            {
                                value = null;
                                break;
                            }
                            if ("}".equals(part) || ";".equals(part))
                            {
                                styleCursor.setPosition(valueMark);
                                value = valueBuilder.toString();
                                break;
                            }
                            valueBuilder.append(part);
                        }
                        // An empty value, or one cut off by the end of input, drops the
                        // declaration without changing the style.
                        if (value == null || "".equals(value))
                        {
                            continue;
                        }
                        // A ';' is consumed. A '}' is rewound so the declaration loop sees it and
                        // closes the rule.
                        int endMark = styleCursor.position;
                        String terminator = CssParser.nextToken(styleCursor, tokenBuilder);
                        if (!";".equals(terminator))
                        {
                            if (!"}".equals(terminator))
                            {
                                continue;
                            }
                            styleCursor.setPosition(endMark);
                        }
                        // Only the listed properties are applied; any other property is read and
                        // ignored. Keyword properties change the style only for their exact
                        // keyword, so font-weight: normal leaves bold at -1 and ruby-position:
                        // auto leaves rubyPosition at -1.
                        if ("color".equals(property))
                        {
                            style.fontColor = ColorParser.parseCssColor(value, true);
                            style.hasFontColor = true;
                        } else
                        if ("background-color".equals(property))
                        {
                            style.backgroundColor = ColorParser.parseCssColor(value, true);
                            style.hasBackgroundColor = true;
                        } else
                        if ("ruby-position".equals(property))
                        {
                            if ("over".equals(value))
                            {
                                style.rubyPosition = 1;
                            } else
                            if ("under".equals(value))
                            {
                                style.rubyPosition = 2;
                            }
                        } else
                        if ("text-combine-upright".equals(property))
                        {
                            // On for all or for any value starting with digits, and off otherwise.
                            // A later declaration in the same rule replaces an earlier one.
                            style.combineUpright = "all".equals(value) || value.startsWith("digits");
                        } else
                        if ("text-decoration".equals(property))
                        {
                            if ("underline".equals(value))
                            {
                                style.underline = 1;
                            }
                        } else
                        if ("font-family".equals(property))
                        {
                            style.fontFamily = Text.normalize(value);
                        } else
                        if ("font-weight".equals(property))
                        {
                            if ("bold".equals(value))
                            {
                                style.bold = 1;
                            }
                        } else
                        if ("font-style".equals(property))
                        {
                            if ("italic".equals(value))
                            {
                                style.italic = 1;
                            }
                        } else
                        if ("font-size".equals(property))
                        {
                            // The normalized value must match FONT_SIZE_PATTERN, with the number
                            // in group 1 and the unit in group 2. '%' maps to 3, em to 2 and px to
                            // 1, and any other unit that passes the pattern throws
                            // IllegalStateException. Example: a normalized 1.5em gives size 1.5
                            // and unit 2.
                            String normalized = Text.normalize(value);
                            Matcher matcher = CssParser.FONT_SIZE_PATTERN.matcher(normalized);
                            if (!matcher.matches())
                            {
                                Assert.warn("WebvttCssParser", "Invalid font-size: '" + value + "'.");
                            } else
                            {
                                String unit = matcher.group(2);
                                switch (unit)
                                {
                                case "%":
                                    style.fontSizeUnit = 3;
                                    break;

                                case "em":
                                    style.fontSizeUnit = 2;
                                    break;

                                case "px":
                                    style.fontSizeUnit = 1;
                                    break;

                                default:
                                    throw new IllegalStateException();
                                }
                                style.fontSize = Float.parseFloat(matcher.group(1));
                            }
                        }
                    }
                    // token still holds the one that ended the declaration loop, so only a rule
                    // closed by '}' is kept. A rule cut off by the end of the text is dropped.
                    if ("}".equals(token))
                    {
                        blockStyles.add(style);
                    }
                }
                styles.addAll(blockStyles);
                continue;
            }
            // A cue, optionally preceded by an identifier line.
            Charset charset = Charsets.UTF_8;
            String firstLine = cursor.readLine(charset);
            CueEntry cue;
            if (firstLine == null)
            {
                cue = null;
            } else
            {
                // A first line that matches the cue header starts a cue without an id. Otherwise
                // that line is taken as the cue id and the next line must match. If neither
                // matches, both lines are consumed, nothing is added and the loop moves on.
                Pattern header = CueParser.CUE_HEADER;
                Matcher matcher = header.matcher(firstLine);
                if (matcher.matches())
                {
                    cue = CueParser.parseCue(null, matcher, cursor, styles);
                } else
                {
                    cue = null;
                    String secondLine = cursor.readLine(charset);
                    if (secondLine != null)
                    {
                        Matcher secondMatcher = header.matcher(secondLine);
                        if (secondMatcher.matches())
                        {
                            // The id line is trimmed and passed together with the matcher, the
                            // cursor and the styles gathered so far.
                            cue = CueParser.parseCue(firstLine.trim(), secondMatcher, cursor, styles);
                        }
                    }
                }
            }
            if (cue != null)
            {
                cues.add(cue);
            }
        }
    }

    /**
     * Only a yes from the wrapped provider is checked further. With an empty quirk list that yes
     * is returned unchanged; with quirks, a null profile set from getAll gives false. Example: an
     * allowed set of {640x480} with only 1920x1080 profiles gives false, even though the provider
     * reported a profile.
     */
    @Override
    public boolean hasProfile(int i)
    {
        EncoderProfilesProvider provider = (EncoderProfilesProvider)first;
        boolean hasProfile = provider.hasProfile(i);
        boolean result = false;
        if (!hasProfile)
        {
            return false;
        }
        SharedPair filter = (SharedPair)second;
        // The filter mirrors getAll. This returns true as soon as one entry's Size is in the set, and
        // false when none is.
        if (!((ArrayList) (filter.first)).isEmpty())
        {
            EncoderProfilesProxy profiles = provider.getAll(i);
            if (profiles != null)
            {
                if (!((ArrayList) (filter.first)).isEmpty())
                {
                    Iterator iterator = profiles.getVideoProfiles().iterator();
                    while (iterator.hasNext())
                    {
                        EncoderProfilesProxy.VideoProfileProxy video = (EncoderProfilesProxy.VideoProfileProxy)iterator.next();
                        Size size = new Size(video.getWidth(), video.getHeight());
                        if (((Set) (filter.second)).contains(size))
                        {
                            return true;
                        }
                    }
                    return result;
                }
                result = !profiles.getVideoProfiles().isEmpty();
            }
            return result;
        }
        return true;
    }

    /**
     * Forwards the status to the pending result unless the flag in first is already set. The latch
     * counts down in either case, so a thread waiting on it is released even when the result is
     * dropped.
     */
    @Override
    public void onStatus(int i, ResultData data)
    {
        boolean cancelled = ((AtomicBoolean)first).get();
        PendingResultImpl pending = (PendingResultImpl)second;
        if (!cancelled)
        {
            pending.setResult(i, data);
        }
        pending.countLatch.countDown();
    }

    /**
     * Wraps the downstream collector so each value passes through the mapper in second, then
     * collects the upstream flow in first into it. A suspension marker is passed straight back;
     * any other completion is reported as the unit value.
     */
    @Override
    public Object collect(ValueCollector collector, ResumeHandle continuation)
    {
        MappingCollector mapping = new MappingCollector(collector, (ValueMapper)second, 1);
        Object result = ((Envelope)first).collect(mapping, continuation);
        if (result == SuspendMarker.COROUTINE_SUSPENDED)
        {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Resolves the frame through the manager; requireNonNull throws if the id is unknown. For each
     * plane, the buffer's remaining bytes are copied into a new array, which moves the buffer's
     * position to its limit. The returned list holds each plane's identifier from
     * getIdentifierForStrongReference, in plane order.
     */
    @Override
    public ArrayList listPlanes(Long id)
    {
        long identifier = id;
        InstanceManager manager = (InstanceManager)first;
        ImageFrame frame = (ImageFrame)manager.getInstance(identifier);
        Objects.requireNonNull(frame);
        ImagePlane[] planes = frame.getPlanes();
        ArrayList list = new ArrayList<>();
        for (ImagePlane plane : planes)
        {
            ByteBuffer buffer = plane.getBuffer();
            int remaining = buffer.remaining();
            byte[] bytes = new byte[remaining];
            buffer.get(bytes, 0, remaining);
            Long pixelStride = (long)plane.pixelStride();
            Long rowStride = (long)plane.rowStride();
            // A new callback is made for every plane but is used only when a create message is
            // sent.
            CallbackHolder callback = new CallbackHolder(22);
            SharedPair api = (SharedPair)second;
            InstanceManager registry = (InstanceManager)api.first;
            // Register the plane with the Dart side when it is not known yet.
            if (!registry.containsInstance(plane))
            {
                // The new id, the copied bytes and both strides go out in that order on the create
                // channel, so the receiving side sees each plane once per registry.
                Long planeId = registry.addHostCreatedInstance(plane);
                GeneratedCameraXLibrary.PlaneProxyFlutterApi registrar = (GeneratedCameraXLibrary.PlaneProxyFlutterApi)api.second;
                DefaultCodec codec = new DefaultCodec();
                MessageBus messenger = registrar.binaryMessenger;
                BasicChannel channel = new BasicChannel(messenger, "dev.flutter.pigeon.PlaneProxyFlutterApi.create", codec, null);
                List arguments = Arrays.asList(planeId, bytes, pixelStride, rowStride);
                channel.send(new ArrayList<>(arguments), new ChannelReply(10, callback));
            }
            list.add(manager.getIdentifierForStrongReference(plane));
        }
        return list;
    }

    /**
     * Reports replacement behaviour 1 for every holder, whatever its kind.
     */
    @Override
    public int replacementBehavior()
    {
        return 1;
    }

    /**
     * With setup code 0, completes the result in first with the referrer details. It completes
     * with null for any other code, or when reading the details or the bundle throws, in which
     * case the exception is only logged. Afterwards the client in second moves to state 3, is
     * unbound from its connection if one exists and has its service cleared.
     */
    public void onReferrerSetupFinished(int code)
    {
        Logger.debug("getGooglePlayStoreReferrerDetails onInstallReferrerSetupFinished response code: " + code);
        ReferrerClient client = (ReferrerClient)second;
        Completable result = (CompletableResult)first;
        if (code == 0)
        {
            InstallReferrer details = null;
            Exception failure = null;
            ReferrerInfo info = null;
            try
            {
                info = client.getDetails();
            }
            catch (Exception exception)
            {
                failure = exception;
            }
            if (failure == null)
            {
                BaseBundle bundle = info.bundle;
                try
                {
                    String store = StoreType.Google_Play_Store.key();
                    // The timestamps are read in seconds from the bundle and passed along with the
                    // store key and the referrer string. A missing long key reads as 0.
                    long installBegin = bundle.getLong("install_begin_timestamp_seconds");
                    String referrer = bundle.getString("install_referrer");
                    long clickTime = bundle.getLong("referrer_click_timestamp_seconds");
                    details = new InstallReferrer(installBegin, clickTime, store, referrer);
                }
                catch (Exception exception)
                {
                    failure = exception;
                }
            }
            if (failure != null)
            {
                Logger.debug("getGooglePlayStoreReferrerDetails installReferrer exception: " + failure);
                details = null;
            }
            result.complete(details);
        } else
        {
            result.complete(null);
        }
        client.state = 3;
        if (client.connection != null)
        {
            ServiceLog.log("Unbinding from service.");
            client.context.unbindService(client.connection);
            client.connection = null;
        }
        client.service = null;
    }

    /**
     * Removes the key from second, and the value it mapped to from first, keeping the two maps in
     * step. For an unknown key the lookup gives null, so any null key in first is what gets
     * removed.
     */
    public void removeKey(HandleKey key)
    {
        HashMap keys = (HashMap)second;
        Object value = keys.get(key);
        keys.remove(key);
        ((HashMap)first).remove(value);
    }

    /**
     * Inserts the value at the front of the list in first, shifting earlier entries right, then
     * passes the whole list to the observer in second. Example: [5, 7] with 3 becomes [3, 5, 7].
     * The Long cast throws before the list changes if the value is another type.
     */
    public void prependValue(Object obj)
    {
        Long value = (Long)obj;
        ArrayList values = (ArrayList)first;
        values.add(0, value);
        ((ListObserver)second).onChanged(values);
    }

}
