/*
 * Checks dispatch types 0 to 10 and holds the run helper both test classes use to build a
 * DispatchRunnable for a target, a type and an argument and run it on the calling thread. Each
 * test sets a target's fields directly, runs one type, then checks the fields, collections or
 * recorded calls it leaves behind: a player's video surface, a picture-in-picture monitor and its
 * media session, the downloader's shared engine and background channel, transfer tasks and their
 * registry, work listeners, a stop reason, constraint listeners, the audio manager and a work
 * runtime. The downloader's engine and the callback table are static, so an After method clears
 * them between tests.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.q_2;
import android.view.Surface;

import analytics.EventCollector;
import audio.AudioServices;
import constraints.ConstraintListener;
import extraction.ValueHolder;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterCallbackInformation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import launching.StopRequest;
import launching.WorkLauncher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import pip.PipController;
import pip.PipMonitor;
import player.ComponentListener;
import player.PlayerCore;
import tracking.ConstraintTracker;
import transfer.TransferRegistry;
import transfer.TransferState;
import transfer.TransferStatus;
import transfer.TransferTask;
import util.Completion;
import vn.hunghd.flutterdownloader.DownloadWorker;
import work.WorkProcessor;
import work.WorkRuntime;
import work.WorkToken;
import workid.WorkId;

/** Cases 0 to 10: surfaces, picture-in-picture, the downloader's engine, transfers and work. */
@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the task synchronously, so its effects can be checked right after the call.
     */
    static void run(final Object target, final int type, final Object argument) {
        new DispatchRunnable(target, type, argument).run();
    }

    /**
     * Static state outlives each test. Without clearing it, a later test would find the engine
     * already built or a callback registered.
     */
    @After
    public void resetEngine() {
        DownloadWorker.B = null;
        FlutterCallbackInformation.callbacks.clear();
    }

    @Test
    public void swapsSurfaceForEachPlayerThenReleasesTheOldOne() {
        SurfaceRelay relay = new SurfaceRelay();
        PlayerCore player = new PlayerCore(new EventCollector(), null);
        // The listener links the relay to this player, so a new surface reaches
        // player.videoSurface.
        relay.listeners.add(new ComponentListener(player));
        // Type 0 wraps the texture in a new surface and hands it to each listener's player.
        run(relay, 0, new SurfaceTexture(1));
        Surface first = player.videoSurface;
        assertTrue(first.isValid());

        // A second texture replaces the surface. The player is expected to hold the relay's
        // current surface, and the first one is released and no longer valid.
        run(relay, 0, new SurfaceTexture(2));
        assertSame(relay.surface, player.videoSurface);
        assertTrue(player.videoSurface.isValid());
        assertFalse(first.isValid());
    }

    @Test
    public void pollsWhileInPictureInPictureThenReleasesTheSession() {
        PipMonitor monitor = new PipMonitor();
        monitor.activity = Robolectric.setupActivity(Activity.class);
        // While the activity is in picture-in-picture, the first check keeps polling.
        monitor.activity.enterPictureInPictureMode();
        Handler handler = new Handler(Looper.getMainLooper());
        monitor.handler = handler;
        PipController controller = new PipController();
        controller.active = true;
        q_2 session = new q_2();
        controller.mediaSession = session;
        // The checker is the type 1 task itself, which lets it post itself again on the handler.
        monitor.checker = new DispatchRunnable(monitor, 1, controller);
        monitor.checker.run();
        assertTrue(handler.hasCallbacks(monitor.checker));

        // A fresh activity is not in picture-in-picture. The check that runs when the looper idles
        // 100 ms is expected to deactivate the controller, release and clear the session, and null
        // the monitor's handler and checker.
        monitor.activity = Robolectric.setupActivity(Activity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(controller.active);
        assertTrue(session.released);
        assertNull(controller.mediaSession);
        assertNull(monitor.handler);
        assertNull(monitor.checker);
    }

    @Test
    public void startsTheSharedEngineOnceWithTheSavedCallback() {
        // Saves handle 7 under the key the worker reads. The callback table maps 7 to the callback
        // the engine should run.
        context.getSharedPreferences("vn.sample.downloader.pref", 0).edit().putLong("callback_dispatcher_handle_key", 7L).commit();
        FlutterCallbackInformation callback = new FlutterCallbackInformation();
        FlutterCallbackInformation.callbacks.put(7L, callback);
        DownloadWorker worker = new DownloadWorker(context);
        // Type 2 is expected to build the engine, run the saved callback from the loader's bundle
        // path, and make the worker the handler of its channel i.
        run(worker, 2, context);
        FlutterEngine engine = DownloadWorker.B;
        DartExecutor.DartCallback started = engine.getDartExecutor().callback;
        assertSame(callback, started.callbackHandle);
        assertEquals("flutter_assets", started.pathToBundle);
        assertSame(worker, worker.i.handler);

        // A second worker reuses the engine in B, yet still gets its own channel with itself as
        // handler.
        DownloadWorker second = new DownloadWorker(context);
        run(second, 2, context);
        assertSame(engine, DownloadWorker.B);
        assertSame(second, second.i.handler);
    }

    @Test
    public void unknownCallbackIsLoggedAndGivesNoChannel() {
        // Nothing is registered in the callback table, so the lookup finds nothing, i stays null
        // and the message below is logged.
        DownloadWorker worker = new DownloadWorker(context);
        run(worker, 2, context);
        assertNull(worker.i);
        assertEquals("Fatal: failed to find callback", ShadowLog.getLogsForTag("DownloadWorker").get(0).msg);
    }

    @Test
    public void sendsArgumentsOnTheBackgroundChannelWhenThereIsOne() {
        DownloadWorker worker = new DownloadWorker(context);
        ArrayList<Object> arguments = new ArrayList<>(Arrays.asList(1, "done"));
        // With i still null this call is expected to do nothing and not throw.
        run(worker, 3, arguments);
        DartExecutor dart = new DartExecutor();
        worker.i = new MethodChannel(dart, "vn.sample/downloader_background");
        run(worker, 3, arguments);
        // Only the second call reaches Dart, so the whole list is recorded as exactly one message.
        assertEquals(Arrays.asList(arguments), dart.messages);
    }

    @Test
    public void advancesTransferAfterItsActionRuns() {
        List<Object> seen = new ArrayList<>();
        TransferTask[] task = new TransferTask[1];
        // The array lets the lambda reach its own task. The action records the task's state at the
        // moment it runs.
        task[0] = new TransferTask(() -> seen.add(task[0].state));
        TransferState next = new TransferState("key", () -> seen.add(task[0].state), null);
        run(task[0], 4, next);
        // null then next: the task's own action runs before its state moves to next, and the new
        // state's action runs after that.
        assertEquals(Arrays.asList(null, next), seen);
    }

    @Test
    public void completesTransferAndDispatchesItBeforeEarlierOnes() {
        TransferRegistry registry = new TransferRegistry();
        List<String> order = new ArrayList<>();
        registry.completed.add(new TransferTask(() -> order.add("earlier")));
        TransferTask inactive = new TransferTask(() -> order.add("inactive"));
        // With a status built from false, completing this task is expected to drop its key from
        // byKey.
        inactive.state = new TransferState("gone", null, new ValueHolder(new TransferStatus(false)));
        registry.pending.add(inactive);
        registry.byKey.put("gone", inactive);
        run(registry, 5, inactive);
        // The newly completed task is dispatched before the one already in completed, and it moves
        // from pending to completed.
        assertEquals(Arrays.asList("inactive", "earlier"), order);
        assertFalse(registry.pending.contains(inactive));
        assertTrue(registry.completed.contains(inactive));
        assertFalse(registry.byKey.containsKey("gone"));

        TransferTask active = new TransferTask(() -> { });
        // With a status built from true, the key stays mapped to the task.
        active.state = new TransferState("kept", null, new ValueHolder(new TransferStatus(true)));
        registry.byKey.put("kept", active);
        run(registry, 5, active);
        assertSame(active, registry.byKey.get("kept"));
    }

    @Test
    public void tellsEachProcessorListenerTheWorkRan() {
        WorkProcessor processor = new WorkProcessor();
        List<Object> calls = new ArrayList<>();
        processor.listeners.add((id, reschedule) -> calls.add(Arrays.asList(id, reschedule)));
        processor.listeners.add((id, reschedule) -> calls.add(Arrays.asList(id, reschedule)));
        WorkId id = new WorkId("sync");
        // Type 6 calls every listener once, with the id and false.
        run(processor, 6, id);
        assertEquals(Arrays.asList(Arrays.asList(id, false), Arrays.asList(id, false)), calls);
    }

    @Test
    public void stopsWorkWithReasonThree() {
        WorkLauncher launcher = new WorkLauncher();
        WorkToken token = new WorkToken(new WorkId("sync"));
        // The target here is a StopRequest around the launcher. Type 7 records stop reason 3 for
        // the token.
        new DispatchRunnable(new StopRequest(launcher), 7, token).run();
        assertEquals(Integer.valueOf(3), launcher.stopReasons.get(token));
    }

    @Test
    public void tellsConstraintListenersTheValueWhenTheTaskRuns() {
        ConstraintTracker tracker = new ConstraintTracker();
        List<Object> got = new ArrayList<>();
        // The task is built before currentValue is set, so listeners get the value read when it
        // runs.
        DispatchRunnable task = new DispatchRunnable(Arrays.<ConstraintListener>asList(got::add, got::add), 8, tracker);
        tracker.currentValue = "met";
        task.run();
        assertEquals(Arrays.asList("met", "met"), got);
    }

    @Test
    public void fetchesAudioManagerThenOpensCompletion() {
        Completion completion = new Completion();
        // The target is the context itself. Type 9 stores its audio service in
        // AudioServices.audioManager, then opens the completion.
        run(context, 9, completion);
        assertSame(context.getSystemService(Context.AUDIO_SERVICE), AudioServices.audioManager);
        // block is expected to return true because the task has already opened the completion.
        assertTrue(completion.block(1));
    }

    @Test
    public void processesWorkIdGivenAsUuid() {
        WorkRuntime runtime = new WorkRuntime();
        UUID uuid = UUID.randomUUID();
        // Type 10 takes a UUID and is expected to record its string form as the processed id.
        run(runtime, 10, uuid);
        assertEquals(Arrays.asList(uuid.toString()), runtime.processedIds);
    }
}
