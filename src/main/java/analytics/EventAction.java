package analytics;

/** The action of one analytics event: its type and an optional argument. */
public final class EventAction {

    public final int type;
    /**
     * Null when built with the type alone.
     */
    public final Object argument;

    public EventAction(final int type) {
        this(type, null);
    }

    public EventAction(final int type, final Object argument) {
        this.type = type;
        this.argument = argument;
    }
}
