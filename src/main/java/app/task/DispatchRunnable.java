/*
 * Runs one of many unrelated deferred actions from a single Runnable, so a caller can post any of
 * them to a Handler or executor without a separate class. The constructor fixes an integer
 * selector plus two untyped slots, and run() switches on the selector, casts both slots to the
 * types that branch expects and does its work. The branches cover swapping a video surface,
 * polling picture-in-picture mode, starting a background Flutter engine and method channel,
 * advancing transfer and work state, detecting the network type, applying player updates and
 * forwarding playback metrics. No state is shared between branches beyond what the target and
 * argument objects themselves hold.
 */
package app.task;

import analytics.EventAction;
import analytics.EventCollector;
import analytics.MetricsReporter;

import audio.AudioServices;

import audiosink.AudioEventDispatcher;
import audiosink.AudioEventTask;
import audiosink.AudioRenderer;
import audiosink.AudioTrackConfig;

import checks.NullChecks;

import constraints.ConstraintListener;

import extraction.FixedDurationSeekInfo;
import extraction.SeekInfo;
import extraction.ValueHolder;

import launching.StopRequest;

import loading.CallbackHolder;

import media.MediaTimeline;
import media.PeriodDetails;
import media.TrackFormat;

import pip.PipController;
import pip.PipMonitor;

import player.ComponentListener;
import player.CompositeTimeline;
import player.InfoUpdate;
import player.PendingMessage;
import player.PlayerCore;
import player.PlayerException;
import player.StateOperator;
import player.StatsCounters;

import playlist.PlaylistController;
import playlist.PlaylistEntry;
import playlist.PlaylistLoader;

import refresh.PlaylistBundle;

import session.SessionManager;
import session.SessionReference;

import source.StreamPeriod;

import tracking.ConstraintTracker;
import tracking.StateReceiver;

import transfer.TransferRegistry;
import transfer.TransferState;
import transfer.TransferStatus;
import transfer.TransferTask;

import util.Completion;
import util.Diagnostics;
import util.ForwardingConsumer;
import util.HandlerWrapper;
import util.NetworkTypeObserver;
import util.StateHolder;
import util.StateRunnable;
import util.TelephonyDisplayCallback;

import work.ExecutionCallback;
import work.WorkProcessor;
import work.WorkRuntime;
import work.WorkToken;

import workid.WorkId;

import workutil.SequentialExecutor;
import workutil.WorkActions;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.q_2;
import android.telephony.TelephonyManager;
import android.view.Surface;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;
import io.flutter.view.FlutterCallbackInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import vn.hunghd.flutterdownloader.DownloadWorker;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(): 0 to 28 pick a case, and any other value, negative ones
     * included, falls through to the stream-period seek branch.
     */
    public final int type;

    /**
     * Receiver of the action; each branch casts it to its own expected type, so pairing a type
     * code with the wrong object fails with a ClassCastException only when run() executes.
     */
    public final Object target;
    /**
     * Second input of the action, cast per branch like target; for some branches it is a payload,
     * for others a lock or an owning executor.
     */
    public final Object argument;

    /**
     * The parameter order is target, type, argument, which differs from the field order, so
     * callers must pass the selector in the middle.
     */
    public DispatchRunnable(final Object target, final int type, final Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0: {
                SurfaceRelay relay = (SurfaceRelay)this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture)this.argument;
                SurfaceTexture oldSurfaceTexture = relay.surfaceTexture;
                Surface oldSurface = relay.surface;
                // Wraps the incoming texture in a new Surface before anything is released, so the
                // previous pair stays intact until every player has moved over.
                Surface surface = new Surface(surfaceTexture);
                relay.surfaceTexture = surfaceTexture;
                relay.surface = surface;

                // Each listener's player is pointed at the new surface before the old texture and
                // surface are released, so no player is left rendering to a released surface.
                for(ComponentListener listener : relay.listeners) {
                    listener.player.setVideoSurface(surface);
                }

                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }

                if (oldSurface != null) {
                    oldSurface.release();
                }

                return;
            }
            case 1: {
                PipMonitor monitor = (PipMonitor)this.target;
                Activity activity = monitor.activity;
                NullChecks.checkNotNull(activity);
                // Polling loop: while the activity stays in picture-in-picture, the same checker
                // is re-posted every 100 ms, and the exit branch runs once the mode ends.
                if (activity.isInPictureInPictureMode()) {
                    // Still in picture-in-picture mode: check again later.
                    Handler handler = monitor.handler;
                    NullChecks.checkNotNull(handler);
                    DispatchRunnable runner = monitor.checker;
                    NullChecks.checkNotNull(runner);
                    handler.postDelayed(runner, 100L);
                } else {
                    // Exit path: deactivates the controller, drops its media session, then removes
                    // every pending callback on the monitor's handler and clears both handler and
                    // checker, which ends the polling loop.
                    PipController controller = (PipController)this.argument;
                    controller.setActive(false);
                    q_2 mediaSession = controller.mediaSession;
                    if (mediaSession != null) {
                        mediaSession.i();
                    }

                    controller.mediaSession = null;
                    Handler handler = monitor.handler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        monitor.handler = null;
                    }

                    monitor.checker = null;
                }

                return;
            }
            case 2: {
                DownloadWorker worker = (DownloadWorker)this.target;
                Context context = (Context)this.argument;
                // The engine is created at most once per process under the DownloadWorker.z lock,
                // so concurrent workers share the one instance stored in DownloadWorker.B.
                synchronized (DownloadWorker.z) {
                    if (DownloadWorker.B == null) {
                        SharedPreferences preferences = context.getSharedPreferences("vn.sample.downloader.pref", Context.MODE_PRIVATE);
                        NullChecks.checkValueNotNull(preferences, "getSharedPreferences(...)");
                        // Reads the saved callback handle, defaulting to 0 when the key is
                        // missing; lookupCallbackInformation is then expected to find the
                        // registered Dart callback for that handle.
                        long callbackHandle = preferences.getLong("callback_dispatcher_handle_key", 0L);
                        // The engine is stored in the static field before the callback lookup, so
                        // the field is already non-null if the lookup below fails and this case
                        // returns early.
                        DownloadWorker.B = new FlutterEngine(worker.b, null, false);
                        FlutterCallbackInformation callbackInfo = FlutterCallbackInformation.lookupCallbackInformation(callbackHandle);
                        if (callbackInfo == null) {
                            worker.s("Fatal: failed to find callback");
                            return;
                        }

                        String appBundlePath = FlutterInjector.instance().flutterLoader().findAppBundlePath();
                        NullChecks.checkValueNotNull(appBundlePath, "findAppBundlePath(...)");
                        AssetManager assets = worker.b.getAssets();
                        FlutterEngine flutterEngine = DownloadWorker.B;
                        if (flutterEngine != null) {
                            DartExecutor dartExecutor = flutterEngine.getDartExecutor();
                            if (dartExecutor != null) {
                                // Starts the Dart side by running the looked-up callback with the
                                // app bundle path and assets; the null checks only guard against a
                                // missing engine or executor.
                                dartExecutor.executeDartCallback(new DartExecutor.DartCallback(assets, appBundlePath, callbackInfo));
                            }
                        }
                    }
                }

                // Past the lock, every worker builds its own channel on the shared engine's
                // executor and registers itself as the handler, so incoming calls reach the worker
                // that ran this case last on that channel.
                FlutterEngine flutterEngine = DownloadWorker.B;
                NullChecks.checkNotNull(flutterEngine);
                DartExecutor dartExecutor = flutterEngine.getDartExecutor();
                MethodChannel channel = new MethodChannel(dartExecutor, "vn.sample/downloader_background");
                worker.i = channel;
                channel.setMethodCallHandler(worker);

                return;
            }
            case 3: {
                DownloadWorker worker = (DownloadWorker)this.target;
                MethodChannel backgroundChannel = worker.i;
                // Skips sending when the channel has not yet been set by the engine-setup branch;
                // otherwise the argument list is passed as the call arguments.
                if (backgroundChannel != null) {
                    backgroundChannel.invokeMethod("", (ArrayList)this.argument);
                }

                return;
            }
            case 4: {
                TransferTask task = (TransferTask)this.target;
                TransferState next = (TransferState)this.argument;
                // The state's action runs before the state is stored, and onUpdate runs after, so
                // update observers only ever see a state whose action has already executed.
                next.action.run();
                task.state = next;
                task.onUpdate.run();
                return;
            }
            case 5: {
                TransferRegistry registry = (TransferRegistry)this.target;
                TransferTask transfer = (TransferTask)this.argument;
                synchronized (registry) {
                    // Snapshots the completed set before this transfer is added, so the loop below
                    // re-dispatches only transfers that were completed earlier, not this one
                    // twice.
                    HashSet<TransferTask> previouslyCompleted = new HashSet<>(registry.completed);
                    registry.pending.remove(transfer);
                    registry.completed.add(transfer);
                    TransferState state = transfer.state;
                    ValueHolder holder;
                    // The key mapping is dropped when there is no state, no status holder, or the
                    // status is not active; an active transfer keeps its key entry even though it
                    // moves to the completed set.
                    if (state == null || (holder = state.holder) == null || !((TransferStatus)holder.value).isActive()) {
                        if (state != null && state.key() != null) {
                            registry.byKey.remove(state.key());
                        }
                    }

                    // Dispatches the newly completed transfer first, then each earlier one, all
                    // while holding the registry lock.
                    registry.dispatch(transfer);

                    for(TransferTask remaining : previouslyCompleted) {
                        registry.dispatch(remaining);
                    }

                    return;
                }
            }
            case 6: {
                WorkProcessor processor = (WorkProcessor)this.target;
                WorkId workId = (WorkId)this.argument;
                // Every registered callback is told the given work id finished with false, under
                // the processor lock so the listener list cannot change during the loop.
                synchronized (processor.lock) {
                    Iterator<ExecutionCallback> iterator = processor.listeners.iterator();

                    while(iterator.hasNext()) {
                        ExecutionCallback callback = iterator.next();
                        callback.onExecuted(workId, false);
                    }

                    return;
                }
            }
            case 7: {
                StopRequest request = (StopRequest)this.target;
                WorkToken tokenInfo = (WorkToken)this.argument;
                request.launcher.stopWork(tokenInfo, 3);
                return;
            }
            case 8: {
                // Passes the tracker's current value to each listener in list order; the value is
                // read again on each iteration rather than cached once.
                Iterator iterator = ((List)this.target).iterator();

                while(iterator.hasNext()) {
                    ConstraintListener listener = (ConstraintListener)iterator.next();
                    listener.onConstraintChanged(((ConstraintTracker)this.argument).currentValue);
                }

                return;
            }
            case 9: {
                Context context = (Context)this.target;
                Completion completion = (Completion)this.argument;
                // Stores the audio manager in a static field before completing, so any code
                // waiting on the completion sees the field already set.
                AudioServices.audioManager = (AudioManager) context.getSystemService("audio");
                completion.complete();
                return;
            }
            case 10: {
                WorkRuntime work = (WorkRuntime)this.target;
                UUID uuid = (UUID)this.argument;
                // The UUID is converted to its string form because processWorkId takes the id as a
                // String.
                String id = uuid.toString();
                NullChecks.checkValueNotNull(id, "id.toString()");
                WorkActions.processWorkId(work, id);
                return;
            }
            case 11: {
                StateHolder holder = (StateHolder)this.target;
                StateOperator operator = (StateOperator)this.argument;
                Object oldState = holder.state;
                // The operator computes the new state from the old one, and the holder is updated
                // even if the dispatcher thread has already died.
                Object newState = operator.apply(oldState);
                holder.state = newState;
                StateRunnable dataRunner = new StateRunnable(holder, newState, 1);
                HandlerWrapper dispatcherThread = holder.dispatcher;
                // The StateRunnable is posted only if the dispatcher's looper thread is still
                // alive; after that thread ends, state changes stay local and no runnable is
                // queued.
                if (dispatcherThread.handler.getLooper().getThread().isAlive()) {
                    dispatcherThread.post(dataRunner);
                }

                return;
            }
            case 12: {
                NetworkTypeObserver observer = (NetworkTypeObserver)this.target;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Registers a receiver for connectivity-change broadcasts that carries the
                // observer as its owner; the receiver's kind is passed as 1.
                StateReceiver receiver = new StateReceiver(1, observer);
                Context context = (Context)this.argument;
                context.registerReceiver(receiver, intentFilter);
                return;
            }
            case 13: {
                NetworkTypeObserver observer = (NetworkTypeObserver)((StateReceiver)this.target).owner;
                Context applicationContext = (Context)this.argument;
                ConnectivityManager connectivityManager = (ConnectivityManager)applicationContext.getSystemService("connectivity");
                // Map the active connection to a network type code.
                int networkType;
                // The labeled block assigns networkType exactly once: 0 with no connectivity
                // manager or when reading the active network is refused, 1 when there is no
                // connected network, otherwise a code chosen from the network type and subtype.
                resolve: {
                    if (connectivityManager == null) {
                        networkType = 0;
                        break resolve;
                    }

                    NetworkInfo activeNetworkInfo;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException securityException) {
                        networkType = 0;
                        break resolve;
                    }

                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        networkType = 1;
                        break resolve;
                    }

                    switch(activeNetworkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                        case ConnectivityManager.TYPE_MOBILE_DUN:
                        case ConnectivityManager.TYPE_MOBILE_HIPRI:
                            // Mobile connections are mapped by subtype: for example EDGE gives 3,
                            // HSPA gives 4, LTE gives 5, IWLAN gives 2, and an unlisted subtype
                            // gives 6.
                            switch(activeNetworkInfo.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                    networkType = 3;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                    networkType = 4;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    networkType = 5;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_IWLAN:
                                    networkType = 2;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_NR:
                                    // NR gives 9 only on Android Q and later; on older releases it
                                    // falls back to 0.
                                    networkType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 9 : 0;
                                    break;
                                default:
                                    networkType = 6;
                            }
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            networkType = 2;
                            break;
                        case ConnectivityManager.TYPE_WIMAX:
                            networkType = 5;
                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            networkType = 7;
                            break;
                        default:
                            networkType = 8;
                    }
                }

                // On Android S and later a result of 5 is not reported directly. A display
                // callback is registered and then unregistered, and only if that throws is 5
                // reported; on success this case itself makes no update call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager)applicationContext.getSystemService("phone");
                        TelephonyDisplayCallback telephonyCallback = new TelephonyDisplayCallback(observer);
                        telephonyManager.registerTelephonyCallback(observer.executor, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                    } catch (RuntimeException runtimeException) {
                        observer.updateNetworkType(5);
                    }
                } else {
                    // Every other case, including 5 on releases before S, reports the computed
                    // code directly; for example a connected Wi-Fi network reports 2.
                    observer.updateNetworkType(networkType);
                }

                return;
            }
            case 14: {
                PlayerCore player = (PlayerCore)this.target;
                InfoUpdate positionUpdate = (InfoUpdate)this.argument;
                // Several operations can be batched into one update; the count drops by
                // operationCount, and the update is applied only when it reaches zero. For
                // example, with 2 pending and operationCount 1, only the reason is recorded and
                // nothing is applied.
                player.pendingUpdateCount -= positionUpdate.operationCount;
                if (positionUpdate.hasReason) {
                    player.pendingReason = positionUpdate.reason;
                    player.hasPendingReason = true;
                }

                if (player.pendingUpdateCount == 0) {
                    MediaTimeline newTimeline = positionUpdate.info.timeline;
                    // When a non-empty timeline becomes empty, the masked window index is reset to
                    // -1 and the masked position to 0, so no stale position survives the emptied
                    // playlist.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskedIndex = -1;
                        player.maskedPositionMs = 0L;
                    }

                    if (!newTimeline.isEmpty()) {
                        // The non-empty timeline is treated as composite, and its child timelines
                        // are assigned to the media holders by index; the size check requires one
                        // child per holder.
                        List<MediaTimeline> filteredTimelines = Arrays.asList(((CompositeTimeline)newTimeline).timelines);
                        Diagnostics.check(filteredTimelines.size() == player.mediaHolders.size());

                        for(int i = 0; i < filteredTimelines.size(); ++i) {
                            player.mediaHolders.get(i).timeline = filteredTimelines.get(i);
                        }
                    }

                    boolean positionDiscontinuity;
                    // Starts at the same value given to FixedDurationSeekInfo in the default
                    // branch, and is passed unchanged when no discontinuity is reported.
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (player.hasPendingReason) {
                        // A discontinuity is reported only when a reason is pending and either the
                        // period id or the requested position differs from current playback info.
                        if (positionUpdate.info.periodId.equals(player.playbackInfo.periodId)
                                && positionUpdate.info.requestedPositionUs == player.playbackInfo.positionUs) {
                            positionDiscontinuity = false;
                        } else {
                            positionDiscontinuity = true;
                        }

                        if (positionDiscontinuity) {
                            if (!newTimeline.isEmpty() && !positionUpdate.info.periodId.isAd()) {
                                Object periodUid = positionUpdate.info.periodId.uid;
                                PeriodDetails period = player.period;
                                newTimeline.loadPeriod(periodUid, period);
                                // For a non-ad period, the period offset is added to the requested
                                // position; for example, requested 5,000,000 µs with an offset of
                                // 1,000,000 µs gives 6,000,000 µs.
                                discontinuityPositionUs = positionUpdate.info.requestedPositionUs + period.offsetUs;
                            } else {
                                discontinuityPositionUs = positionUpdate.info.requestedPositionUs;
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                    }

                    // The pending reason is cleared before the update is applied, so a later batch
                    // starts without a stale reason.
                    player.hasPendingReason = false;
                    player.applyUpdate(positionUpdate.info, 1, positionDiscontinuity, player.pendingReason, discontinuityPositionUs, -1, false);
                }

                return;
            }
            case 15: {
                PendingMessage message = (PendingMessage)this.argument;
                try {
                    // Acquire and release the message lock before delivery.
                    synchronized(message) {
                    }

                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // The message is marked processed even if the handler throws, so a thread
                        // waiting on it is not left blocked.
                        message.markProcessed(true);
                    }

                    return;
                } catch (PlayerException deliveryException) {
                    Diagnostics.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", deliveryException);
                    // The checked PlayerException is logged and rethrown unchecked, so the failure
                    // surfaces on the thread that runs this runnable.
                    throw new RuntimeException(deliveryException);
                }
            }
            case 16: {
                MetricsReporter manager = (MetricsReporter)this.target;
                TrackChangeEvent trackChangeEvent = (TrackChangeEvent)this.argument;
                // Cases 16 to 20 each hand one prebuilt event or metrics object straight to the
                // reporter's playback session, with no filtering.
                manager.playbackSession.reportTrackChangeEvent(trackChangeEvent);
                return;
            }
            case 17: {
                MetricsReporter manager = (MetricsReporter)this.target;
                NetworkEvent event = (NetworkEvent)this.argument;
                manager.playbackSession.reportNetworkEvent(event);
                return;
            }
            case 18: {
                MetricsReporter manager = (MetricsReporter)this.target;
                PlaybackErrorEvent errorEvent = (PlaybackErrorEvent)this.argument;
                manager.playbackSession.reportPlaybackErrorEvent(errorEvent);
                return;
            }
            case 19: {
                MetricsReporter manager = (MetricsReporter)this.target;
                PlaybackMetrics playbackMetrics = (PlaybackMetrics)this.argument;
                manager.playbackSession.reportPlaybackMetrics(playbackMetrics);
                return;
            }
            case 20: {
                PlaybackStateEvent playbackStateEvent = (PlaybackStateEvent)this.argument;
                MetricsReporter manager = (MetricsReporter)this.target;
                manager.playbackSession.reportPlaybackStateEvent(playbackStateEvent);
                return;
            }
            case 21: {
                flushPending();
                return;
            }
            case 22: {
                ValueHolder rendererHolder = (ValueHolder)this.target;
                AudioTrackConfig config = (AudioTrackConfig)this.argument;
                AudioEventDispatcher dispatcher = ((AudioRenderer)rendererHolder.value).eventDispatcher;
                Handler handler = dispatcher.handler;
                if (handler != null) {
                    // The audio event task is posted with the dispatcher and config under code 9;
                    // with no handler, the event is dropped silently.
                    handler.post(new AudioEventTask(dispatcher, config, 9));
                }

                return;
            }
            case 23: {
                JavaScriptChannel channel = (JavaScriptChannel)this.target;
                String value = (String)this.argument;
                JavaScriptChannel.a(channel, value);
                return;
            }
            case 24: {
                SessionReference reference = (SessionReference)this.target;
                SessionManager manager = reference.manager;
                // A session is acquired only while the manager has a nonzero reference count and
                // this reference has not been released; otherwise the request is ignored and the
                // reference is not added to the list.
                if (manager.referenceCount != 0 && !reference.released) {
                    Looper playerLooper = manager.playbackLooper;
                    // The manager's playback looper must be set by now; a null looper throws
                    // NullPointerException here.
                    Objects.requireNonNull(playerLooper);
                    TrackFormat format = (TrackFormat)this.argument;
                    reference.session = manager.acquireSession(playerLooper, reference.eventDispatcher, format, false);
                    manager.references.add(reference);
                }

                return;
            }
            case 25: {
                CallbackHolder callback = ((PlaylistLoader)this.target).callback;
                PlaylistEntry entry = (PlaylistEntry)this.argument;
                // The bundle is looked up by the entry's url and refreshed at once; the code
                // expects a bundle to exist for that url.
                PlaylistBundle bundle = ((PlaylistController)callback.owner).tracker.bundles.get(entry.url);
                bundle.refresh(true);
                return;
            }
            case 26: {
                PlaylistBundle bundle = (PlaylistBundle)this.target;
                Uri uri = (Uri)this.argument;
                // The pending flag is cleared before loading, so the flag no longer shows this
                // load as queued while it runs.
                bundle.loadPending = false;
                bundle.loadPlaylist(uri);
                return;
            }
            case 27: {
                Runnable command = (Runnable)this.target;
                NullChecks.checkParameterNotNull(command, "$command");
                SequentialExecutor executor = (SequentialExecutor)this.argument;
                NullChecks.checkParameterNotNull(executor, "this$0");

                try {
                    command.run();
                    return;
                } finally {
                    // scheduleNext runs in finally, so the executor moves to its next command even
                    // when this command throws; the exception still propagates afterwards.
                    executor.scheduleNext();
                }
            }
            case 28: {
                ForwardingConsumer consumer = (ForwardingConsumer)this.target;
                Object value = this.argument;
                consumer.accept(value);
                return;
            }
            default: {
                StreamPeriod period = (StreamPeriod)this.target;
                SeekInfo seekInfo = (SeekInfo)this.argument;
                // When metadata is present, the stored seek info is replaced by a fixed-duration
                // one, but the duration below is still read from the seek info passed in.
                period.seekInfo = period.metadata == null ? seekInfo : new FixedDurationSeekInfo(-9223372036854775807L);
                period.durationUs = seekInfo.getDurationUs();
                boolean unbounded;
                // The period is unbounded only when its length is unknown and the seek info
                // reports the same duration value used for FixedDurationSeekInfo above; unbounded
                // periods get data type 7, others 1.
                if (!period.lengthKnown && seekInfo.getDurationUs() == -9223372036854775807L) {
                    unbounded = true;
                } else {
                    unbounded = false;
                }

                period.unbounded = unbounded;
                period.dataType = unbounded ? 7 : 1;
                // An already prepared period reports the refreshed info to its listener; one not
                // yet prepared instead attempts to finish preparation.
                if (period.prepared) {
                    period.listener.onSourceInfoRefreshed(period.durationUs, seekInfo, unbounded);
                } else {
                    period.maybeFinishPrepare();
                }

                return;
            }
        }
    }

    /**
     * Handles case 21: target is the audio event dispatcher and argument is a StatsCounters object
     * used only as a lock.
     */
    private final void flushPending() {
        AudioEventDispatcher dispatcher = (AudioEventDispatcher)this.target;
        StatsCounters lock = (StatsCounters)this.argument;
        // Entering the counters' monitor makes updates done under that lock by other threads
        // visible before the event is sent.
        synchronized(lock) {
        }

        ComponentListener listener = dispatcher.listener;
        EventCollector collector = listener.player.analytics;
        // Builds the event time from the collector's current reading period and sends event 1013
        // with an action built from code 17 through the player's analytics collector.
        collector.sendEvent(collector.createEventTime(collector.periodTracker.readingPeriod), 1013, new EventAction(17));
    }
}
