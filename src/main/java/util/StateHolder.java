package util;

import java.util.function.Consumer;

/** Holds a state and tells its observer of each new one on the dispatcher. */
public final class StateHolder {

    public final HandlerWrapper dispatcher;
    public final Consumer<Object> observer;
    /**
     * Not final; a StateRunnable passes its own captured state, not this field.
     */
    public Object state;

    public StateHolder(final HandlerWrapper dispatcher, final Consumer<Object> observer) {
        this.dispatcher = dispatcher;
        this.observer = observer;
    }
}
