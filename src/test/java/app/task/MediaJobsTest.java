/*
 * Drives the shared run helper from WorkJobsTest with one code per test and checks the effect on
 * real objects: analytics events caught by a listener, posting through Robolectric's main looper,
 * session acquisition, playlist files in a temporary folder, sequential execution and stream
 * period preparation.
 */
package app.task;

import static app.task.WorkJobsTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import analytics.EventCollector;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import audiosink.AudioEventDispatcher;
import audiosink.AudioRenderer;
import audiosink.AudioTrackConfig;
import extraction.SeekInfo;
import extraction.ValueHolder;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import loading.CallbackHolder;
import media.TrackFormat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import player.ComponentListener;
import player.PlayerCore;
import player.StatsCounters;
import playlist.PlaylistController;
import playlist.PlaylistEntry;
import playlist.PlaylistLoader;
import playlist.PlaylistTracker;
import refresh.PlaylistBundle;
import session.SessionManager;
import session.SessionReference;
import source.PeriodId;
import source.StreamPeriod;
import util.ForwardingConsumer;
import workutil.SequentialExecutor;

/** Cases 21 to 28 and the default case: audio events, channels, sessions, playlists and periods. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Gives each test a fresh folder for its playlist file and deletes it afterwards.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each recorded event is the list of period id, flag, action type and action argument, so a
     * test compares the whole tuple at once.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * An ad group index of -1 makes this a non-ad period.
     */
    private final PeriodId reading = new PeriodId("reading", -1);

    /**
     * Builds a listener whose player's collector takes the period from its tracker, so every event
     * is stamped with the reading period; the player starts with a null snapshot.
     */
    private ComponentListener analyticsListener() {
        EventCollector analytics = new EventCollector();
        analytics.periodTracker.readingPeriod = reading;
        analytics.listeners.add((time, flag, action) -> events.add(Arrays.asList(time.periodId, flag, action.type, action.argument)));
        return new ComponentListener(new PlayerCore(analytics, null));
    }

    @Test
    public void reportsAudioDisabledAtTheReadingPeriod() {
        run(new AudioEventDispatcher(null, analyticsListener()), 21, new StatsCounters());
        // Code 21 should send exactly one event with flag 1013, action type 17 and no argument.
        assertEquals(Arrays.asList(Arrays.asList(reading, 1013, 17, null)), events);
    }

    @Test
    public void postsAudioTrackEventOnlyWithAHandler() {
        AudioTrackConfig config = new AudioTrackConfig();
        // With a null handler nothing is posted, so no event is recorded.
        run(new ValueHolder(new AudioRenderer(new AudioEventDispatcher(null, analyticsListener()))), 22, config);
        AudioEventDispatcher dispatcher = new AudioEventDispatcher(new Handler(Looper.getMainLooper()), analyticsListener());
        run(new ValueHolder(new AudioRenderer(dispatcher)), 22, config);
        // With a handler the event is only posted, so nothing is recorded until the main looper is
        // idled.
        assertTrue(events.isEmpty());
        ShadowLooper.idleMainLooper();
        // Here flag and action type are both 9, and the argument is the config object itself.
        assertEquals(Arrays.asList(Arrays.asList(reading, 9, 9, config)), events);
    }

    @Test
    public void passesJavaScriptMessageOnItsChannel() {
        DartExecutor dart = new DartExecutor();
        // The message reaches the channel's Dart executor unchanged.
        run(new JavaScriptChannel(new MethodChannel(dart, "webview"), "Print"), 23, "hello");
        assertEquals(Arrays.asList("hello"), dart.messages);
    }

    @Test
    public void acquiresSessionOnlyForALiveReference() {
        SessionManager manager = new SessionManager();
        manager.playbackLooper = Looper.getMainLooper();
        // A live reference needs a count above zero; the session must come out on the manager's
        // playback looper.
        manager.referenceCount = 1;
        TrackFormat format = new TrackFormat();
        SessionReference reference = new SessionReference(manager, null);
        run(reference, 24, format);
        assertSame(format, reference.session.format);
        assertSame(manager.playbackLooper, reference.session.looper);
        assertEquals(Arrays.asList(reference), manager.references);

        SessionReference released = new SessionReference(manager, null);
        released.released = true;
        // A released reference, and one made once the count is 0, get no session and are not added
        // to references.
        run(released, 24, format);
        manager.referenceCount = 0;
        SessionReference unreferenced = new SessionReference(manager, null);
        run(unreferenced, 24, format);
        assertNull(released.session);
        assertNull(unreferenced.session);
        assertEquals(1, manager.references.size());
    }

    private Uri playlistFile() throws Exception {
        File file = folder.newFile("list.m3u8");
        // Writes a two-line playlist so loading goes through a real file url.
        Files.write(file.toPath(), Arrays.asList("#EXTM3U", "segment.ts"));
        return Uri.fromFile(file);
    }

    @Test
    public void refreshesTheBundleUnderTheEntrysUrl() throws Exception {
        Uri uri = playlistFile();
        PlaylistTracker tracker = new PlaylistTracker();
        PlaylistBundle bundle = new PlaylistBundle(uri);
        tracker.bundles.put(uri, bundle);
        PlaylistLoader loader = new PlaylistLoader(new CallbackHolder(new PlaylistController(tracker)));
        // The entry's url selects the bundle from the tracker, and the file's lines are read into
        // it.
        run(loader, 25, new PlaylistEntry(uri));
        assertEquals(Arrays.asList("#EXTM3U", "segment.ts"), bundle.playlist);
        // A url with no bundle in the tracker ends in NullPointerException instead of creating a
        // bundle.
        assertThrows(NullPointerException.class, () -> run(loader, 25, new PlaylistEntry(Uri.parse("file:///none"))));
    }

    @Test
    public void loadsWaitingPlaylistAndKeepsItWhenUnreadable() throws Exception {
        Uri uri = playlistFile();
        PlaylistBundle bundle = new PlaylistBundle(uri);
        bundle.loadPending = true;
        // Code 26 clears loadPending and loads the given uri into the bundle.
        run(bundle, 26, uri);
        assertFalse(bundle.loadPending);
        List<String> read = bundle.playlist;
        assertEquals(Arrays.asList("#EXTM3U", "segment.ts"), read);
        // An unreadable file leaves the very same list object in place.
        run(bundle, 26, Uri.parse("file:///none"));
        assertSame(read, bundle.playlist);
    }

    @Test
    public void runsCommandsOneAtATimeEvenWhenOneThrows() {
        List<Runnable> handedOn = new ArrayList<>();
        // handedOn::add records commands instead of running them, so the test steps through them
        // by hand.
        SequentialExecutor executor = new SequentialExecutor(handedOn::add);
        List<String> ran = new ArrayList<>();
        executor.execute(() -> {
            ran.add("first");
            throw new IllegalStateException();
        });
        executor.execute(() -> ran.add("second"));
        // While the first command is active, the second waits in the queue.
        assertEquals(1, handedOn.size());
        assertThrows(IllegalStateException.class, handedOn.get(0)::run);
        // The second command is handed on only after the first throws, which shows the chain
        // continues past a failure.
        handedOn.get(1).run();
        assertEquals(Arrays.asList("first", "second"), ran);
    }

    @Test
    public void forwardsValueToTheWrappedConsumer() {
        List<Object> got = new ArrayList<>();
        // Code 28 makes the ForwardingConsumer pass the value to the wrapped consumer.
        run(new ForwardingConsumer(got::add), 28, "value");
        assertEquals(Arrays.asList("value"), got);
    }

    @Test
    public void takesSeekInfoThenPreparesOrReportsTheRefresh() {
        List<Object> calls = new ArrayList<>();
        StreamPeriod period = new StreamPeriod(new StreamPeriod.Listener() {
            @Override
            public void onSourceInfoRefreshed(final long durationUs, final SeekInfo seekInfo, final boolean unbounded) {
                calls.add(Arrays.asList(durationUs, seekInfo, unbounded));
            }

            @Override
            public void onPrepared(final StreamPeriod prepared) {
                calls.add(prepared);
            }
        });
        SeekInfo known = () -> 10L;
        // A known duration of 10 sets seekInfo, durationUs and dataType 1, and prepares the
        // period, so onPrepared fires once.
        run(period, 29, known);
        assertSame(known, period.seekInfo);
        assertEquals(10L, period.durationUs);
        assertEquals(1, period.dataType);
        assertEquals(Arrays.asList(period), calls);

        period.metadata = "metadata";
        SeekInfo unset = () -> -9223372036854775807L;
        // With metadata set and this duration, seekInfo becomes a different object with the same
        // duration, dataType becomes 7, and the listener receives a refresh with unbounded true
        // rather than a second onPrepared.
        run(period, 29, unset);
        assertNotSame(unset, period.seekInfo);
        assertEquals(-9223372036854775807L, period.seekInfo.getDurationUs());
        assertEquals(7, period.dataType);
        assertEquals(Arrays.asList(-9223372036854775807L, unset, true), calls.get(1));
    }
}
