package analytics;

import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

import source.PeriodId;

/** Sends each analytics event to its listeners, in the order they were added. */
public final class EventCollector {

    public final PeriodTracker periodTracker = new PeriodTracker();
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Stamps with SystemClock.elapsedRealtime, which counts from boot, includes deep sleep and
     * ignores wall-clock changes.
     */
    public EventTime createEventTime(final PeriodId periodId) {
        return new EventTime(SystemClock.elapsedRealtime(), periodId);
    }

    /**
     * Iterates a snapshot of the list, so a listener added or removed during sending does not
     * change who gets this event. A throwing listener stops the later ones.
     */
    public void sendEvent(final EventTime eventTime, final int eventFlag, final EventAction action) {
        for (Listener listener : this.listeners) {
            listener.onEvent(eventTime, eventFlag, action);
        }
    }

    /** Receives the events that the collector sends. */
    public interface Listener {
        void onEvent(EventTime eventTime, int eventFlag, EventAction action);
    }

    /** Tracks the period that the player is reading. */
    public static final class PeriodTracker {

        public PeriodId readingPeriod;
    }

    /** When an event happened, and in which period. */
    public static final class EventTime {

        public final long realtimeMs;
        public final PeriodId periodId;

        public EventTime(final long realtimeMs, final PeriodId periodId) {
            this.realtimeMs = realtimeMs;
            this.periodId = periodId;
        }
    }
}
