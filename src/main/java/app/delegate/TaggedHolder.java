/*
 * A single adapter class answers many unrelated callback interfaces, picking its behaviour from an
 * integer kind and casting one shared, untyped target to the type that kind expects. A holder is
 * built in one of three ways: with a given target, with a target the constructor builds for the
 * kind, or by wrapping a ContentInfo as kind 20. Callbacks then cast target to whatever they need:
 * a latch, view state, a menu router or host, a DASH media source, an event receiver or a regex
 * cache. Most methods ignore kind entirely, so calling one on a holder whose target has another
 * type throws ClassCastException.
 */
package app.delegate;

import observer.ItemListener;

import tasks.DelayedRemoval;

import media.Format;
import media.MimeTypes;
import media.PlaybackException;

import datasource.DataReadException;
import datasource.DataSourceException;

import util.Util;
import util.Diagnostics;

import capability.FormatSupport;

import app.adapter.DispatchHolder;
import app.adapter.ErrorMapper;
import app.adapter.EventDispatcher;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.Identifier;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ContentInfo;
import android.view.Window;

import metadata.MetadataListener;

import results.ResultListener;
import results.ErrorListener;
import results.ProgressListener;

import ui.ViewListener;

import actions.ActionListener;

import toolbar.ToolbarMenu;

import overlay.ViewState;

import cancellation.CancelledException;

import messaging.ResultSink;

import callbacks.DashCallback;

import errors.ManifestError;

import parsing.TimingParser;

import registry.ComponentRegistry;

import components.ManagedComponent;

import async.Completer;

import buffers.BufferPool;

import pooling.ObjectPool;

import menu.MenuCallback;
import menu.MenuNode;
import menu.NodeInfo;
import menu.Router;
import menu.Route;
import menu.SubMenuNode;

import widget.MenuPresenterHost;
import widget.PresenterCallback;

import items.ItemCallback;

import data.DataCallback;

import state.StateListener;

import scan.ScanListener;

import tracks.TrackListener;

import views.ViewCallback;

import audio.AudioRenderer;
import audio.ErrorNotifier;

import crash.EventReceiver;
import crash.BreadcrumbSource;
import crash.BreadcrumbEvent;
import crash.LogController;

import checks.Preconditions;

import logging.Logger;

import events.LoadEventInfo;

import loading.LoadCallback;
import loading.Loadable;
import loading.LoadRequest;
import loading.InvalidResponseException;
import loading.LoadErrorAction;

import retry.RetryAction;

import manifest.Manifest;
import manifest.UtcTiming;

import holder.Holder;

import ids.Ids;

import patterns.PatternSpec;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

// Callback adapter whose behaviour depends on `kind`; `target` holds the wrapped object.
public final class TaggedHolder
        implements LoadCallback,
                ReadableConfig,
                ResultListener,
                ErrorListener,
                ProgressListener,
                MetadataListener,
                ViewListener,
                ActionListener,
                MenuCallback,
                PresenterCallback,
                ItemCallback,
                DataCallback,
                StateListener,
                ScanListener,
                TrackListener,
                ViewCallback
{
    /**
     * Fixed at construction, kind chooses the branches in onDispatch, onSubMenuSelected, onError,
     * onSuccess and toString; every other method ignores it.
     */
    public final int kind;
    /**
     * Public and mutable, so registerEventReceiver can replace it at any time; its runtime type
     * must match the cast made by each method that is called.
     */
    public Object target;

    /**
     * Stores the target exactly as given, with no check against the kind; a null target makes the
     * first cast-and-use throw NullPointerException.
     */
    public TaggedHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public TaggedHolder(int kind) {
        this.kind = kind;
        // Only the listed kinds get a target built here. Kind 22 leaves target null, and any
        // unlisted kind gets an Identifier of its own lock.
        switch (kind) {
            case 2:
                // A count of one means the first countDown, from onSuccess for kind 2, onFailure
                // or signal, releases all waiters; later calls leave the latch at zero and do
                // nothing more.
                this.target = new CountDownLatch(1);
                return;
            case 3: {
                final ViewState viewState = new ViewState();
                viewState.visible = true;
                viewState.enabled = true;
                // The state starts visible and enabled but fully transparent; this direct write
                // bypasses the range check that setAlpha applies later.
                viewState.alpha = 0.0F;
                this.target = viewState;
                return;
            }
            case 4:
                this.target = new SparseArray<>();
                return;
            case 5:
                // matchesPattern casts target to this cache to obtain compiled patterns, so only
                // holders of kind 5 can use it.
                this.target = new RegexCache(100);
                return;
            case 6:
                this.target = new BufferPool(7);
                return;
            case 15:
                this.target = new SparseIntArray();
                return;
            case 18:
                this.target = new ObjectPool(13);
                return;
            case 19:
                this.target = null;
                return;
            case 22:
                return;
            case 27:
                // The set is backed by a WeakHashMap, so an element disappears once nothing else
                // references it; the synchronized wrapper serialises single calls, but iterating
                // still needs a lock on the set itself.
                this.target = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
                return;
            default: {
                final Object lock = new Object();
                // Each holder of an unlisted kind gets an Identifier built from its own new
                // Object, so no two such holders share an identity.
                this.target = Identifier.create(lock);
                return;
            }
        }
    }

    public TaggedHolder(ContentInfo info) {
        this.kind = 20;
        // getClass() serves as a null check, so a null info throws here and a holder built this
        // way never stores a null target.
        info.getClass();
        this.target = info;
    }

    /**
     * Copies every bundle entry into a parameters object and nests it under the event name; for
     * example, a bundle {a=1} with name "x" becomes {"name":"x","parameters":{"a":1}}, though
     * JSONObject does not fix the key order.
     */
    public static String buildEventJson(Bundle params, String name) throws JSONException {
        JSONObject parameters = new JSONObject();
        for (String key : params.keySet()) {
            parameters.put(key, params.get(key));
        }

        JSONObject event = new JSONObject();
        event.put("name", name);
        event.put("parameters", parameters);

        return event.toString();
    }

    @Override
    public void onEvent(Bundle bundle, String name) {
        // Until registerEventReceiver sets target, it is null and events are dropped without
        // logging.
        final EventReceiver receiver = (EventReceiver) this.target;
        if (receiver != null) {
            try {
                final String message = "$A$:" + buildEventJson(bundle, name);
                final BreadcrumbSource core = receiver.core;
                // The breadcrumb timestamp is measured in milliseconds from the source's
                // startTime, not from the epoch.
                final long timestamp = System.currentTimeMillis() - core.startTime;
                final LogController controller = core.controller;
                final BreadcrumbEvent event = new BreadcrumbEvent(controller, timestamp, message);
                // The event is only queued on the controller's worker, so it is written after this
                // method returns and off the caller's thread.
                controller.worker.submit(event);
            } catch (JSONException e) {
                // A serialisation failure only logs a warning; the event is lost and nothing is
                // rethrown.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    public void onAudioSinkError(Exception exception) {
        Logger.error("MediaCodecAudioRenderer", "Audio sink error", exception);

        // Logging always happens; the error reaches listeners only when the dispatcher has a
        // handler, and then it is posted rather than delivered on this thread.
        final EventDispatcher eventDispatcher = ((AudioRenderer) this.target).eventDispatcher;
        final Handler handler = eventDispatcher.handler;
        if (handler != null) {
            handler.post(new ErrorNotifier(eventDispatcher, exception, 6));
        }
    }

    @Override
    public int getFlags() {
        // Delegates to the wrapped ContentInfo, so only holders built from a ContentInfo (kind 20)
        // can answer this.
        return ((ContentInfo)this.target).getFlags();
    }

    public void onRemove(ItemListener item) {
    }

    // Posts the action for the route after the hovered menu, tagged with that menu as token.
    @Override
    public void schedulePending(MenuNode node, NodeInfo info) {
        final Router router = (Router) this.target;
        final Handler handler = router.handler;
        // A null token clears every pending callback and message, including removals scheduled for
        // other nodes, so at most one scheduled removal is pending after this call.
        handler.removeCallbacksAndMessages(null);
        final ArrayList routes = router.routes;
        final int size = routes.size();
        int index = -1;
        // Routes are compared by identity, and the first route whose menu is the node wins.
        for (int i = 0; i < size; i++) {
            if (node == ((Route) routes.get(i)).menu) {
                index = i;
                break;
            }
        }
        // For a node that has no route, the handler has already been cleared but nothing new is
        // scheduled.
        if (index == -1) {
            return;
        }

        index++;
        // next is null when the hovered node belongs to the last route.
        final Route next = index < routes.size() ? (Route) routes.get(index) : null;
        final DelayedRemoval removal = new DelayedRemoval(this, next, info, node, 12);
        // The removal runs 200 ms from now on the uptime clock, and it is posted with the node as
        // its token so that cancelPending can remove it.
        final long uptime = SystemClock.uptimeMillis() + 200L;
        router.handler.postAtTime(removal, node, uptime);
    }

    @Override
    public void onManifestLoaded(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        LoadRequest request = (LoadRequest) loadable;
        final DashMediaSource dashMediaSource = (DashMediaSource)this.target;
        final LoadEventInfo loadEventInfo = new LoadEventInfo(loadDurationMs);
        // getClass() is used only as a null check, so a missing policy throws here, before any
        // load event is reported.
        dashMediaSource.loadErrorPolicy.getClass();
        dashMediaSource.mediaEvents.loadCompleted(loadEventInfo, request.type);

        final Manifest manifest = (Manifest) request.result;
        final Manifest previous = dashMediaSource.manifest;
        // Counts the periods of the manifest held before this load, or 0 on the first load.
        final int size = previous == null ? 0 : previous.periods.size();
        final long firstStartMs = manifest.getPeriod(0).startMs;
        int i = 0;
        // dashMediaSource.manifest is still the old one here, so i counts the old periods that
        // start before the new manifest's first period; for example, old starts 0, 10, 20 and a
        // new first start of 10 give i = 1.
        while (i < size && dashMediaSource.manifest.getPeriod(i).startMs < firstStartMs) {
            i++;
        }

        if (manifest.dynamic) {
            boolean outdated;
            // When more old periods remain than the new manifest contains, it is missing periods
            // the old one had; for example, with size 3, i = 1 and one new period, 2 > 1 counts as
            // out of sync.
            if (size - i > manifest.periods.size()) {
                Diagnostics.warn("DashMediaSource", "Loaded out of sync manifest");
                outdated = true;
            }
            else {
                long expiredPublishTimeUs = dashMediaSource.expiredManifestPublishTimeUs;
                // The publish time is multiplied by 1000 to match the microsecond field, and an
                // unset expired time accepts any manifest.
                if (expiredPublishTimeUs == -9223372036854775807L || manifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                    dashMediaSource.staleManifestReloadAttempt = 0;
                    outdated = false;
                }
                else {
                    Diagnostics.warn("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.publishTimeMs + ", " + dashMediaSource.expiredManifestPublishTimeUs);
                    outdated = true;
                }
            }

            if (outdated) {
                // The post-increment compares the old attempt count, so the delay after the
                // increment is 0 ms for the first retry and 2000 ms for the third, capped at 5000
                // ms. Once retries are used up, the fatal error is stored and the previous
                // manifest is kept.
                if (dashMediaSource.staleManifestReloadAttempt++ < dashMediaSource.loadErrorPolicy.retryCount(request.type)) {
                    final long delay = Math.min((dashMediaSource.staleManifestReloadAttempt - 1) * 1000, 5000);
                    dashMediaSource.handler.postDelayed(dashMediaSource.refreshManifestRunnable, delay);
                    return;
                }

                dashMediaSource.manifestFatalError = new ManifestError();
                return;
            }
        }

        dashMediaSource.manifest = manifest;
        final boolean pending = dashMediaSource.manifestLoadPending;
        // A static manifest always clears the pending flag, while a dynamic one keeps whatever
        // value it had.
        dashMediaSource.manifestLoadPending = manifest.dynamic & pending;
        // The load ended at elapsedRealtimeMs and took loadDurationMs, so their difference is when
        // the load started.
        dashMediaSource.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs;
        dashMediaSource.manifestLoadEndTimestampMs = elapsedRealtimeMs;
        // Advancing by the count of dropped periods keeps the ids of the retained periods
        // unchanged.
        dashMediaSource.firstPeriodId += i;
        // The URI is replaced only when this request was made for the URI object still held,
        // compared by reference under the lock; it becomes the manifest's location if present,
        // otherwise the last URI the data source read.
        synchronized (dashMediaSource.manifestUriLock) {
            if (request.dataSpec.uri == dashMediaSource.manifestUri) {
                final Uri location = dashMediaSource.manifest.location;
                dashMediaSource.manifestUri = location == null ? request.dataSource.lastUri : location;
            }
        }

        final Manifest current = dashMediaSource.manifest;
        // Only a dynamic manifest whose clock offset is still unset needs clock resolution. The
        // nested checks accept the 2014 and 2012 forms of each standard DASH scheme: direct parses
        // the value, http-iso and http-xsdate fetch the time, ntp asks for an NTP offset, and any
        // other scheme reports an error.
        if (current.dynamic && dashMediaSource.elapsedRealtimeOffsetMs == -9223372036854775807L) {
            final UtcTiming utcTiming = current.utcTiming;
            if (utcTiming != null) {
                final String scheme = utcTiming.schemeIdUri;
                if (!Util.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014") && !Util.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                    if (!Util.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                            && !Util.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                        if (!Util.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2014")
                                && !Util.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                            if (!Util.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014")
                                    && !Util.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                                dashMediaSource.onUtcTimestampResolutionError(new IOException("Unsupported UTC timing scheme"));
                            }
                            else {
                                // Both this branch and a manifest without UTC timing fall back to
                                // an NTP offset.
                                dashMediaSource.loadNtpTimeOffset();
                            }
                        }
                        else {
                            final TimingParser timingParser = new TimingParser(17);
                            final LoadRequest timingRequest = new LoadRequest(dashMediaSource.dataSource, Uri.parse(utcTiming.value), 5, timingParser);
                            final DashCallback dashCallback = new DashCallback(25, dashMediaSource);
                            // The loader's return value becomes the start time in the loadStarted
                            // event, and the reply is handled by a DashCallback of kind 25.
                            final long started = dashMediaSource.loader.startLoading(timingRequest, dashCallback, 1);
                            dashMediaSource.mediaEvents.loadStarted(new LoadEventInfo(timingRequest.taskId, timingRequest.dataSpec, started), timingRequest.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
                        }
                    }
                    else {
                        final UtcHttpParser utcHttpParser = new UtcHttpParser();
                        final LoadRequest timingRequest = new LoadRequest(dashMediaSource.dataSource, Uri.parse(utcTiming.value), 5, utcHttpParser);
                        final DashCallback dashCallback = new DashCallback(25, dashMediaSource);
                        final long started = dashMediaSource.loader.startLoading(timingRequest, dashCallback, 1);
                        dashMediaSource.mediaEvents.loadStarted(new LoadEventInfo(timingRequest.taskId, timingRequest.dataSpec, started), timingRequest.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
                    }
                }
                else {
                    try {
                        // The offset is server time minus the local time the load ended; for
                        // example, a server time of 10500 and a load end of 10000 give 500 ms.
                        dashMediaSource.elapsedRealtimeOffsetMs = Util.parseDateTime(utcTiming.value) - dashMediaSource.manifestLoadEndTimestampMs;
                        dashMediaSource.processManifest(true);
                    }
                    catch (PlaybackException ex) {
                        dashMediaSource.onUtcTimestampResolutionError(ex);
                    }
                }
            }
            else {
                dashMediaSource.loadNtpTimeOffset();
            }
        }
        else {
            // Static manifests, and dynamic ones whose offset is already known, are processed at
            // once.
            dashMediaSource.processManifest(true);
        }
    }

    @Override
    public void registerEventReceiver(EventReceiver recv) {
        // Replaces target whatever the kind, which is how onEvent finds its receiver.
        this.target = recv;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public void onDispatch(MenuNode node, boolean allMenusAreClosing) {
        // Kind 13 only tells the toolbar that the menu closed; every other kind first closes the
        // root of a submenu, then passes the event to the host's callback if one is set.
        switch (this.kind) {
            case 13: ((ToolbarMenu) this.target).onMenuClosed(node); break;
            default: {
                if (node instanceof SubMenuNode) {
                    ((SubMenuNode) node).parentMenu.getRootMenu().close(false);
                }

                final MenuCallback callback = ((MenuPresenterHost) this.target).callback;
                if (callback != null) {
                    callback.onDispatch(node, allMenusAreClosing);
                }
            }
        }
    }

    public void onAdd(ItemListener item) {
    }

    @Override
    public RetryAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        LoadRequest request = (LoadRequest) loadable;
        DashMediaSource dashMediaSource = (DashMediaSource) this.target;
        final LoadEventInfo loadEventInfo = new LoadEventInfo(loadDurationMs);
        dashMediaSource.loadErrorPolicy.getClass();
        long min = -9223372036854775807L;
        // These exception types, and a read error with reason 2008 anywhere in the cause chain,
        // keep min at the unset value, so no retry happens. For other errors, the delay grows with
        // the error count: 3 gives 2000 ms, and 7 or more gives 5000 ms.
        if (!(error instanceof PlaybackException) && !(error instanceof FileNotFoundException) && !(error instanceof DataSourceException) && !(error instanceof InvalidResponseException)) {
            final int reasonBase = DataReadException.reasonBase;
            Throwable cause = error;
            while (true) {
                if (cause == null) {
                    min = Math.min((errorCount - 1) * 1000, 5000);
                    break;
                }
                // A read position beyond the end of the resource is not retried.
                if (cause instanceof DataReadException && ((DataReadException) cause).reason == 2008) {
                    break;
                }
                cause = cause.getCause();
            }
        }
        // With min unset the action is NO_RETRY; otherwise min becomes the retry delay.
        RetryAction action = min == -9223372036854775807L ? LoadErrorAction.NO_RETRY : new RetryAction(0, 5, min, false);
        // A load that will not be retried is reported to listeners as canceled.
        final boolean wasCanceled = !action.isRetry();
        dashMediaSource.mediaEvents.loadError(loadEventInfo, request.type, error, wasCanceled);
        return action;
    }

    /**
     * Removes only the callbacks posted with this node as their token, such as the removal
     * scheduled in schedulePending; removals for other nodes stay queued.
     */
    @Override
    public void cancelPending(MenuNode node, NodeInfo info) {
        ((Router) this.target).handler.removeCallbacksAndMessages(node);
    }

    @Override
    public boolean onSubMenuSelected(MenuNode node) {
        // Kind 13 tells the window callback that the menu opened and always reports the event as
        // handled. Other kinds return false for the host's own menu without asking the callback,
        // and cast any other node to SubMenuNode, so a node of any other type throws.
        switch (kind) {
            case 13: {
                final Window.Callback callback = ((ToolbarMenu) this.target).window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, node);
                }

                return true;
            }

            default: {
                final MenuPresenterHost host = (MenuPresenterHost) this.target;
                boolean handled = false;
                if (node != host.menu) {
                    ((SubMenuNode) node).item.getClass();
                    final MenuCallback callback = host.callback;
                    if (callback != null) {
                        handled = callback.onSubMenuSelected(node);
                    }
                }

                return handled;
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Kind 7 fails the completer. Kind 8 turns a cancellation into a null result and replies
        // with a wrapped error list for any other error. Every other kind releases the component,
        // releases every member that comes before it in a registry snapshot (all members if it is
        // absent), and finally unregisters it under the registry lock.
        switch (this.kind) {
            case 7: {
                final Completer completer = (Completer) this.target;
                completer.fail(throwable);
                return;
            }

            case 8: {
                final DispatchHolder holder = (DispatchHolder) this.target;
                if (throwable instanceof CancelledException) {
                    holder.prependValue(null);
                }
                else {
                    final ArrayList list = ErrorMapper.wrapError(throwable);
                    ((ResultSink) holder.second).reply(list);
                }

                return;
            }

            default: {
                final ManagedComponent component = (ManagedComponent) this.target;
                component.release();
                final ComponentRegistry registry = component.registry;
                for (final ManagedComponent member : (ArrayList<ManagedComponent>) registry.snapshot()) {
                    if (member == component) {
                        break;
                    }

                    member.release();
                }

                synchronized (registry.lock) {
                    registry.members.remove(component);
                }
            }
        }
    }

    @Override
    public void onSuccess(final Object o) {
        // Kinds other than 2, 7 and 8 ignore success; kind 8 expects an Integer, widens it to a
        // Long and prepends it.
        switch (kind) {
            case 2:
                ((CountDownLatch)target).countDown();
                break;

            case 7: {
                ((Completer) this.target).complete(null);
                break;
            }

            case 8: {
                ((DispatchHolder) target).prependValue(Long.valueOf(((Integer) o).longValue()));
                break;
            }
        }
    }

    @Override
    public int getSource() {
        return ((ContentInfo)this.target).getSource();
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch)target).countDown();
    }

    @Override
    public void signal() {
        ((CountDownLatch)target).countDown();
    }

    @Override
    public void setEnabled(boolean enabled) {
        ((ViewState)target).enabled = enabled;
    }

    @Override
    public void setAlpha(float alpha) {
        final ViewState viewState = (ViewState) this.target;
        // The range check includes both ends; NaN fails both comparisons and is rejected.
        Preconditions.checkArgument("Transparency must be in the range [0..1]", alpha >= 0.0f && alpha <= 1.0f);
        viewState.alpha = alpha;
    }

    @Override
    public void setVisible(boolean visible) {
        ((ViewState)target).visible = visible;
    }

    @Override
    public void setScale(float scale) {
        ((ViewState)target).scale = scale;
    }

    @Override
    public Config getConfig() {
        // Always an empty bundle, whatever the target.
        return OptionsBundle.emptyBundle();
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo)target).getClip();
    }

    public int getPriority() {
        return 1;
    }

    public Holder getHolder() {
        return (Holder)target;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Only kind 20 prints the wrapped ContentInfo; every other kind uses the default
            // identity string.
            case 20: return "ContentInfoCompat{" + this.target + "}";
            default: return super.toString();
        }
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo)this.target;
    }

    public UUID getUuid() {
        return Ids.DEFAULT_UUID;
    }

    /**
     * Counts the groups of {@code sub} items within {@code total} items.
     */
    public static int countGroups(int total, int sub) {
        // For sub of 1 or more, remaining climbs one at a time and resets at each full group, so
        // it never exceeds sub and the final test adds nothing; the result is total / sub rounded
        // down, for example total 5 and sub 2 give 2.
        int remaining = 0;
        int groups = 0;
        for (int i = 0; i < total; i++) {
            remaining += 1;
            if (remaining == sub) {
                groups += 1;
                remaining = 0;
            } else if (remaining > sub) {
                groups += 1;
                remaining = 1;
            }
        }

        return remaining + 1 > sub ? groups + 1 : groups;
    }

    /**
     * An empty pattern never matches, and any other pattern is compiled through the RegexCache
     * held by a kind-5 holder.
     */
    public boolean matchesPattern(final CharSequence charSequence, final PatternSpec patternBase) {
        final String pattern = patternBase.pattern;
        if (pattern.length() == 0) {
            return false;
        }

        final Matcher matcher = ((RegexCache)target).get(pattern).matcher(charSequence);
        // lookingAt() checks the prefix first, but the result is true only when matches() accepts
        // the whole input.
        return matcher.lookingAt() ? matcher.matches() : false;
    }

    public int getImageFormatSupport(Format format) {
        final String mimeType = format.mimeType;
        // A missing or non-image MIME type gets all-zero support, so the switch below never sees
        // null.
        if (mimeType == null || !MimeTypes.isImage(mimeType)) {
            return FormatSupport.create(0, 0, 0, 0);
        }

        final int sdkInt = Util.SDK_INT;
        // JPEG, WebP, BMP and PNG are always given level 4, AVIF only from SDK 34 and HEIC/HEIF
        // from SDK 26; for example, HEIC on SDK 25 breaks out and gets level 1, like any other
        // image type.
        switch (mimeType) {
            case "image/avif":
                if (sdkInt >= 34) {
                    return FormatSupport.create(4, 0, 0, 0);
                }
                break;

            case "image/heic":
            case "image/heif":
                if (sdkInt >= 26) {
                    return FormatSupport.create(4, 0, 0, 0);
                }
                break;

            case "image/jpeg":
            case "image/webp":
            case "image/bmp":
            case "image/png":
                return FormatSupport.create(4, 0, 0, 0);

            default:
                break;
        }

        return FormatSupport.create(1, 0, 0, 0);
    }

    @Override
    public void onLoadFinished(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        // The cast and the call expect a DashMediaSource target, which handles the finished load.
        LoadRequest request = (LoadRequest)loadable;
        ((DashMediaSource)this.target).onLoadEnded(request, elapsedRealtimeMs, loadDurationMs);
    }

}
