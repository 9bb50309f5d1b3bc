/*
 * Checks dispatch types 11 to 20 by calling the shared run helper from WorkJobsTest, which builds
 * a DispatchRunnable from a target, a type number and an argument and runs it at once on the test
 * thread. Each test builds a real target, runs one or more types against it, then checks what is
 * left behind: a state holder and its posted callback, a network type observer fed by a broadcast,
 * a player's applied playback info and discontinuity, a pending message's flags, and the calls
 * reaching a mocked playback session. Robolectric supplies the context, system services, log
 * capture and the main looper, which tests idle by hand to drain posted work.
 */
package app.task;

import static app.task.WorkJobsTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import analytics.EventCollector;
import analytics.MetricsReporter;
import android.content.Context;
import android.content.Intent;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import media.MediaTimeline;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import player.CompositeTimeline;
import player.InfoUpdate;
import player.MediaHolder;
import player.PendingMessage;
import player.PlaybackSnapshot;
import player.PlayerCore;
import player.PlayerException;
import player.StateOperator;
import source.PeriodId;
import util.HandlerWrapper;
import util.NetworkTypeObserver;
import util.StateHolder;

/** Cases 11 to 20: state, network type, playback info, messages and metrics. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appliesOperatorAndPostsStateWhileDispatcherLives() throws InterruptedException {
        // Collects every state the holder's listener receives, so the test can check both what was
        // posted and how many times.
        List<Object> got = new ArrayList<>();
        StateHolder holder = new StateHolder(new HandlerWrapper(new Handler(Looper.getMainLooper())), got::add);
        holder.state = "a";
        // Appends b, so starting from a the expected new state is ab.
        StateOperator next = state -> state + "b";
        // Type 11 applies the operator at once, so the state is already ab before the looper runs.
        run(holder, 11, next);
        assertEquals("ab", holder.state);
        // The listener call is posted to the main looper, so it reaches got only after idling, and
        // exactly once.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("ab"), got);

        // The thread prepares a looper, stores it and ends without looping, so that looper's queue
        // is never run.
        Looper[] dead = new Looper[1];
        Thread thread = new Thread(() -> {
            Looper.prepare();
            dead[0] = Looper.myLooper();
        });
        thread.start();
        // Joining makes sure dead[0] is set before it is read.
        thread.join();
        // Running type 11 against a holder on that ended looper must not throw, and the check
        // below expects nothing queued on it.
        run(new StateHolder(new HandlerWrapper(new Handler(dead[0])), got::add), 11, next);
        assertTrue(dead[0].getQueue().isIdle());
    }

    /**
     * Registers a fresh observer through type 12, then changes the shadowed active network and
     * display info and sends the connectivity broadcast. Idling the main looper lets the
     * registered receiver run before networkType is read. Each call builds a new observer.
     */
    private int networkTypeAfterBroadcast(final NetworkInfo active, final int overrideType) {
        // Runnable::run makes the observer's executor run work on the calling thread.
        NetworkTypeObserver observer = new NetworkTypeObserver(Runnable::run);
        run(observer, 12, context);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(active);
        // The display info always reports LTE as its base type, so only the override and the
        // active network change between calls.
        shadowOf(context.getSystemService(TelephonyManager.class)).setTelephonyDisplayInfo(
                ShadowTelephonyManager.createTelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, overrideType));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        return observer.networkType;
    }

    /**
     * Builds a connected, available network info with the given type and subtype.
     */
    private static NetworkInfo network(final int type, final int subtype) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void followsNetworkTypeThroughRegisteredReceiver() {
        int none = TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE;
        assertEquals(2, networkTypeAfterBroadcast(network(ConnectivityManager.TYPE_WIFI, 0), none));
        // With no active network the test expects 1.
        assertEquals(1, networkTypeAfterBroadcast(null, none));
        NetworkInfo lte = network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(5, networkTypeAfterBroadcast(lte, none));
        // The same LTE network gives 9 instead of 5 once the NR NSA override is set, so the
        // override changes the result.
        assertEquals(9, networkTypeAfterBroadcast(lte, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA));
    }

    @Test
    public void appliesPlaybackInfoOnceLastOperationArrives() {
        MediaTimeline first = new MediaTimeline();
        first.periodOffsetsUs.put("a", 0L);
        MediaTimeline second = new MediaTimeline();
        // Period b starts 1,000,000 us into the composite timeline, and that offset is added to
        // the seek position below.
        second.periodOffsetsUs.put("b", 1_000_000L);
        CompositeTimeline timeline = new CompositeTimeline(first, second);
        PlayerCore player = new PlayerCore(new EventCollector(), new PlaybackSnapshot(timeline, new PeriodId("a", -1), 0L, 0L));
        player.mediaHolders.add(new MediaHolder());
        player.mediaHolders.add(new MediaHolder());
        // Two pending operations: the first update below is expected to change nothing, and the
        // snapshot is applied when the second arrives.
        player.pendingUpdateCount = 2;
        PlaybackSnapshot seek = new PlaybackSnapshot(timeline, new PeriodId("b", -1), 5_000_000L, 0L);
        // With one operation still counted, the player keeps period a.
        run(player, 14, new InfoUpdate(seek, 1, true, 2));
        assertEquals("a", player.playbackInfo.periodId.uid);

        // This update carries false and 0, yet the reason read below is 2, so the value from the
        // earlier update is kept.
        run(player, 14, new InfoUpdate(seek, 1, false, 0));
        assertSame(seek, player.playbackInfo);
        // Each media holder gets its own child of the composite, so holder 1 gets second.
        assertSame(second, player.mediaHolders.get(1).timeline);
        assertEquals(2, player.discontinuityReason);
        // 5,000,000 us seek position plus the 1,000,000 us offset of period b gives 6,000,000.
        assertEquals(6_000_000L, player.discontinuityPositionUs);

        player.pendingUpdateCount = 1;
        // A single update with true and 3 is expected to leave the reason at 2.
        run(player, 14, new InfoUpdate(new PlaybackSnapshot(timeline, new PeriodId("b", -1), 0L, 0L), 1, true, 3));
        assertEquals(2, player.discontinuityReason);

        // One holder is left against the composite's two child timelines, and applying an update
        // is then expected to throw IllegalStateException.
        player.mediaHolders.remove(0);
        player.pendingUpdateCount = 1;
        assertThrows(IllegalStateException.class, () -> run(player, 14, new InfoUpdate(seek, 1, false, 0)));
    }

    @Test
    public void deliversMessageAndMarksItProcessedEvenWhenTargetFails() {
        List<Object> got = new ArrayList<>();
        // The target joins type and payload into one string, so delivery shows up as 4 payload.
        PendingMessage message = new PendingMessage((type, payload) -> got.add(type + " " + payload), 4, "payload");
        // Type 15 needs no target object; everything comes from the message.
        run(null, 15, message);
        assertEquals(Arrays.asList("4 payload"), got);
        assertTrue(message.processed && message.delivered);

        PendingMessage failing = new PendingMessage((type, payload) -> {
            throw new PlayerException("failed");
        }, 0, null);
        // The target's PlayerException comes out wrapped in a RuntimeException, and the message is
        // still marked processed.
        RuntimeException error = assertThrows(RuntimeException.class, () -> run(null, 15, failing));
        assertTrue(error.getCause() instanceof PlayerException);
        assertTrue(failing.processed);
        // The same exception is also logged as the first entry under that tag.
        assertSame(error.getCause(), ShadowLog.getLogsForTag("ExoPlayerImplInternal").get(0).throwable);
    }

    @Test
    public void reportsEachMetricsEventToThePlaybackSession() {
        // A Mockito mock only records calls, so verify can check each report method.
        PlaybackSession session = mock(PlaybackSession.class);
        MetricsReporter reporter = new MetricsReporter(session);
        TrackChangeEvent track = mock(TrackChangeEvent.class);
        NetworkEvent network = mock(NetworkEvent.class);
        PlaybackErrorEvent error = mock(PlaybackErrorEvent.class);
        PlaybackMetrics metrics = mock(PlaybackMetrics.class);
        PlaybackStateEvent state = mock(PlaybackStateEvent.class);
        // Types 16 to 20 each forward one event kind to the matching report method on the session.
        run(reporter, 16, track);
        run(reporter, 17, network);
        run(reporter, 18, error);
        run(reporter, 19, metrics);
        run(reporter, 20, state);
        // verify expects exactly one call with that same event object.
        verify(session).reportTrackChangeEvent(track);
        verify(session).reportNetworkEvent(network);
        verify(session).reportPlaybackErrorEvent(error);
        verify(session).reportPlaybackMetrics(metrics);
        verify(session).reportPlaybackStateEvent(state);
    }
}
