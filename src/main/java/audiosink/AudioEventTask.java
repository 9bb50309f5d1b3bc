package audiosink;

import analytics.EventAction;
import analytics.EventCollector;

/** Sends one audio event, with its type as flag, to the analytics of the dispatcher's player. */
public final class AudioEventTask implements Runnable {

    private final AudioEventDispatcher dispatcher;
    private final Object argument;
    private final int type;

    public AudioEventTask(final AudioEventDispatcher dispatcher, final Object argument, final int type) {
        this.dispatcher = dispatcher;
        this.argument = argument;
        this.type = type;
    }

    @Override
    public void run() {
        // The time and reading period are taken when the task runs, not when it was posted.
        EventCollector collector = this.dispatcher.listener.player.analytics;
        // The type serves as both the event flag and the action type.
        collector.sendEvent(collector.createEventTime(collector.periodTracker.readingPeriod), this.type, new EventAction(this.type, this.argument));
    }
}
